# Stand-in for the app's backend services: the home screen's lists (edmapi): the user's experiments with filter,
# search and paging (Experiment/Page), notebooks (Book/ALL, ProjectBook/Page), projects (Group/Project/Page) and the
# experiments waiting for the user's approval (Experiment/PendingApprove/Page and /Count). Catalog: seed/catalog.json.
# GET Conn lives in ble.py.
from core import route, ok, store, find, page

EDM = r'/api/APP/V1'

# Experiment/Page filterType (HomeActivity sxFlag): 0 all, 1 writable, 2 read-only (not awaiting my review),
# 3 awaiting my review, 4 one notebook (bookId).
WRITE, READ, REVIEW = 1, 2, 3


def member_projects(user):
    return [p for p in store.get('projects', []) if user['ID'] in p.get('memberIds', [])]


def can_edit(exp, user):
    return exp.get('status') == 'editing' and (user['ID'] == exp.get('creatorId') or user['ID'] in exp.get('editorIds', []))


def to_review(exp, user):
    return exp.get('status') == 'review' and user['ID'] in exp.get('approverIds', [])


def creator_name(exp):
    return (find('accounts', ID=exp.get('creatorId')) or {}).get('RealName', '')


def submit_flag(exp, user):
    """showSubmitBtn: 1 the user may sign/submit it, 2 the creator may recall it from review, 0 neither."""
    if can_edit(exp, user):
        return 1
    if exp.get('status') == 'review' and user['ID'] == exp.get('creatorId'):
        return 2
    return 0


def newest_first(items):
    return sorted(items, key=lambda x: x.get('createTime') or '', reverse=True)


def experiment_row(exp, user):
    return {'experimentId': exp['id'], 'experimentTitle': exp['title'], 'createTime': exp['createTime'],
            'creatorName': creator_name(exp), 'applyId': exp.get('applyId'),
            'isReadOnly': not can_edit(exp, user), 'isShowReviewBtn': to_review(exp, user),
            'measurement': bool(exp.get('measurement')), 'showSubmitBtn': submit_flag(exp, user)}


def book_row(book):
    return {'bookId': book['id'], 'bookName': book['name'], 'createTime': book['createTime']}


def paged(items, req):
    return {'total': len(items), 'rows': page(items, req)}


@route('POST', 'edmapi', EDM + r'/Experiment/Page')
def experiment_page(req):
    b, user = req.json or {}, req.user
    projects = {p['id'] for p in member_projects(user)}
    kind = int(b.get('filterType') or 0)
    text = (b.get('text') or '').strip().lower()
    found = []
    for exp in store.get('experiments', []):
        if exp.get('projectId') not in projects:
            continue
        if b.get('bookId') and exp.get('bookId') != b['bookId']:
            continue
        if b.get('projectId') and exp.get('projectId') != b['projectId']:
            continue
        if text and text not in exp['title'].lower():
            continue
        if kind == WRITE and not can_edit(exp, user):
            continue
        if kind == READ and (can_edit(exp, user) or to_review(exp, user)):
            continue
        if kind == REVIEW and not to_review(exp, user):
            continue
        found.append(exp)
    return paged([experiment_row(e, user) for e in newest_first(found)], req)


@route('POST', 'edmapi', EDM + r'/Book/ALL')
def book_all(req):
    projects = {p['id'] for p in member_projects(req.user)}
    books = [book_row(bk) for bk in store.get('books', []) if bk.get('projectId') in projects]
    return paged(books, req)


@route('POST', 'edmapi', EDM + r'/Group/Project/Page')
def project_page(req):
    rows = [{'projectId': p['id'], 'projectName': p['name']} for p in newest_first(member_projects(req.user))]
    return paged(rows, req)


@route('POST', 'edmapi', EDM + r'/ProjectBook/Page')
def project_book_page(req):
    project_id = (req.json or {}).get('projectId')
    if project_id not in {p['id'] for p in member_projects(req.user)}:
        return paged([], req)
    books = [book_row(bk) for bk in newest_first(store.get('books', [])) if bk.get('projectId') == project_id]
    return paged(books, req)


def pending(user):
    return newest_first([e for e in store.get('experiments', []) if to_review(e, user)])


@route('POST', 'edmapi', EDM + r'/Experiment/PendingApprove/Page')
def pending_page(req):
    rows = [{'experimentId': e['id'], 'applyId': e.get('applyId'), 'experimentTitle': e['title'],
             'createTime': e['createTime'], 'creatorName': creator_name(e), 'showSubmitBtn': 0}
            for e in pending(req.user)]
    return paged(rows, req)


@route('GET', 'edmapi', EDM + r'/Experiment/PendingApprove/Count')
def pending_count(req):
    return ok(len(pending(req.user)))
