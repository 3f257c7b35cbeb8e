# Stand-in for the app's backend services: the approval flow of an experiment (edmapi Flow/PreSubmit, Submit,
# Recall, PreApprove, Approve, Reject).
#
# State kept on the experiment dict (store['experiments'], see README-server.md), read by home.py for
# Experiment/Page (status, showSubmitBtn from home.submit_flag), Experiment/PendingApprove/Page and Count:
#   status        'editing' -> Submit -> 'review' -> Approve at the last node -> 'finished';
#                 Reject or Recall -> 'editing'
#   approverIds   the approvers the current node waits on (pending for each of them while status is 'review')
#   applyId       id of the running approval request ('A<n>'), None while editing
#   flowNode      current node, 1..store['flow']['nodes'] (absent = 1)
#   approvedIds   who approved this request so far; flowLog [{userId, action, comment, time}]
# Submit needs showSubmitBtn 1 (an experiment the user may edit), Recall needs 2 (the user's experiment under review).
# Candidates for a node are the approvers (accounts with IsApprover) other than the experiment's creator.
# Passwords are checked as at login: the account's stored MD5 against the MD5 (or plain text) sent.
from core import route, store, find, md5, now_str, next_id
from routes.home import submit_flag
from routes.sections import result


def _password_ok(user, given):
    return bool(given) and user['Password'] in (given.lower(), md5(given))


def _candidates(exp):
    return [a for a in store['accounts'] if a.get('IsApprover') and a['ID'] != exp.get('creatorId')]


def _next_men(exp, show):
    cands = _candidates(exp) if show else []
    return {'response': {'isDisplayNextNode': bool(cands), 'isReadOnlyApprover': bool(store['flow'].get('readOnlyApprover')),
                         'approvers': [{'userId': a['ID'], 'userName': a['RealName']} for a in cands]}}


def _chosen(exp, ids):
    """The chosen approver ids when they are valid candidates, else None."""
    allowed = {a['ID'] for a in _candidates(exp)}
    ids = [int(i) for i in ids or []]
    return ids if ids and set(ids) <= allowed else None


def _log(exp, user, action, comment):
    exp.setdefault('flowLog', []).append({'userId': user['ID'], 'action': action, 'comment': comment, 'time': now_str()})


def _pending(req):
    """(experiment, None) when the signed-in user is an approver the experiment waits on, else (None, error)."""
    b = req.json or {}
    exp = find('experiments', id=b.get('experimentId'))
    if exp is None or exp.get('status') != 'review' or req.user['ID'] not in exp.get('approverIds', []) \
            or (b.get('applyId') and b['applyId'] != exp.get('applyId')):
        return None, result(101, 'This experiment is not waiting for your approval')
    return exp, None


@route('POST', 'edmapi', r'/api/APP/V1/Flow/PreSubmit')
def pre_submit(req):
    exp = find('experiments', id=(req.json or {}).get('experimentId'))
    return _next_men(exp, exp is not None and submit_flag(exp, req.user) == 1)


@route('POST', 'edmapi', r'/api/APP/V1/Flow/Submit')
def submit(req):
    b = req.json or {}
    exp = find('experiments', id=b.get('experimentId'))
    if exp is None or submit_flag(exp, req.user) != 1:
        return result(101, 'This experiment cannot be submitted')
    if not _password_ok(req.user, b.get('password')):
        return result(101, 'Incorrect password')
    approvers = _chosen(exp, b.get('approvers'))
    if approvers is None:
        return result(101, 'Please choose the approvers')
    exp.update(status='review', approverIds=approvers, applyId='A%d' % next_id(), flowNode=1, approvedIds=[])
    _log(exp, req.user, 'submit', b.get('comment'))
    return result(100, 'Submitted for approval')


@route('POST', 'edmapi', r'/api/APP/V1/Flow/Recall')
def recall(req):
    b = req.json or {}
    exp = find('experiments', id=b.get('experimentId'))
    if exp is None or submit_flag(exp, req.user) != 2:
        return result(101, 'This experiment cannot be recalled')
    if not _password_ok(req.user, b.get('password')):
        return result(101, 'Incorrect password')
    exp.update(status='editing', approverIds=[], applyId=None)
    _log(exp, req.user, 'recall', b.get('comment'))
    return result(100, 'Recalled')


@route('POST', 'edmapi', r'/api/APP/V1/Flow/PreApprove')
def pre_approve(req):
    exp, err = _pending(req)
    return _next_men(exp, exp is not None and exp.get('flowNode', 1) < store['flow']['nodes'])


@route('POST', 'edmapi', r'/api/APP/V1/Flow/Approve')
def approve(req):
    exp, err = _pending(req)
    if err:
        return err
    b = req.json
    if not _password_ok(req.user, b.get('password')):
        return result(101, 'Incorrect password')
    node = exp.get('flowNode', 1)
    if node < store['flow']['nodes']:
        approvers = _chosen(exp, b.get('approvers'))
        if approvers is None:
            return result(101, 'Please choose the approvers')
        exp.update(approverIds=approvers, flowNode=node + 1)
    else:
        exp.update(status='finished')
    exp['approvedIds'] = exp.get('approvedIds', []) + [req.user['ID']]
    _log(exp, req.user, 'approve', b.get('comment'))
    return result(100, 'Approved')


@route('POST', 'edmapi', r'/api/APP/V1/Flow/Reject')
def reject(req):
    exp, err = _pending(req)
    if err:
        return err
    b = req.json
    if not _password_ok(req.user, b.get('password')):
        return result(101, 'Incorrect password')
    exp.update(status='editing', approverIds=[], applyId=None)
    _log(exp, req.user, 'reject', b.get('comment'))
    return result(100, 'Rejected')
