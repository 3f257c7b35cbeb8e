# Stand-in for the app's backend services: experiment sections (edmapi Editor/List, Section/Commit), the
# experiment lock (Experiment/Lock, Experiment/UnLock) and the edm host's web preview (/spa/index.html).
#
# Section store, shared with record.py (recorded content of a section):
#   store['sections']        [{modelId, experimentId, title, type, readOnly, content}]
#                            type 2 = basic info, content = the JSON object as text
#                            ({"TITLE", "KEYWORD", "TEMPERATURE", "HUMIDITY", "CONCLUSION" 0-3}); other types hold
#                            recorded content in sectionEntries and content "".
#   store['sectionEntries']  [{id, experimentId, modelId, content (HTML: <p>..</p> or <img src='..'>), creatorId,
#                            createTime}], oldest first.
# Lock: the experiment's `lockedBy` (account id) and `lockTime` (unix seconds); a lock not renewed for LOCK_TTL
# seconds is free again. The app renews it every 15 s while a section is open.
import json, time
from core import route, raw, store, find, page, user_for_token

LOCK_TTL = 60


def result(code, message, response=None):
    body = {'resultCode': code, 'resultMessage': message}
    if response is not None:
        body['response'] = response
    return body


def can_view(exp, user):
    proj = find('projects', id=exp.get('projectId')) or {}
    return user['ID'] in proj.get('memberIds', []) or user['ID'] == exp.get('creatorId')


def can_edit(exp, user):
    return exp.get('status') == 'editing' and (user['ID'] == exp.get('creatorId') or user['ID'] in exp.get('editorIds', []))


def sections_of(exp_id):
    return [s for s in store.get('sections', []) if s['experimentId'] == exp_id]


@route('POST', 'edmapi', r'/api/APP/V1/Editor/List')
def editor_list(req):
    exp = find('experiments', id=(req.json or {}).get('experimentId'))
    if exp is None or not can_view(exp, req.user):
        return {'total': 0, 'rows': []}
    writable = can_edit(exp, req.user)
    rows = [dict(s, readOnly=bool(s.get('readOnly')) or not writable) for s in sections_of(exp['id'])]
    return {'total': len(rows), 'rows': page(rows, req)}


@route('POST', 'edmapi', r'/api/APP/V1/Section/Commit')
def section_commit(req):
    b = req.json or {}
    exp = find('experiments', id=b.get('experimentId'))
    sec = find('sections', experimentId=b.get('experimentId'), modelId=b.get('modelId'))
    if exp is None or sec is None or sec.get('type') != 2:
        return result(101, 'Section not found')
    if not can_edit(exp, req.user):
        return result(101, 'You cannot edit this experiment')
    sec['content'] = json.dumps(json.loads(b.get('content') or '{}'), ensure_ascii=False)
    return result(100, 'Saved')


def _lock_holder(exp, user):
    """The account holding a live lock on exp other than user, else None."""
    if exp.get('lockedBy') not in (None, user['ID']) and time.time() - exp.get('lockTime', 0) < LOCK_TTL:
        return find('accounts', ID=exp['lockedBy'])
    return None


@route('POST', 'edmapi', r'/api/APP/V1/Experiment/Lock')
def lock(req):
    exps = [find('experiments', id=i) for i in (req.json or {}).get('experimentIds') or []]
    if not exps or None in exps:
        return result(101, 'Experiment not found')
    for exp in exps:
        holder = _lock_holder(exp, req.user)
        if holder:
            return result(100, '"%s" is being edited by %s' % (exp['title'], holder['RealName']), {'locked': True})
    for exp in exps:
        exp['lockedBy'], exp['lockTime'] = req.user['ID'], time.time()
    return result(100, 'Locked', {'locked': False})


@route('POST', 'edmapi', r'/api/APP/V1/Experiment/UnLock')
def unlock(req):
    for i in (req.json or {}).get('experimentIds') or []:
        exp = find('experiments', id=i)
        if exp and exp.get('lockedBy') == req.user['ID']:
            exp['lockedBy'] = None
    return result(100, 'Unlocked', {'locked': False})


def _cookie_user(req):
    try:
        return user_for_token(json.loads(req.cookies.get('ucStorage') or '{}').get('Token'))
    except (ValueError, AttributeError):
        return None

PAGE = '''<!DOCTYPE html><html><head><meta charset="utf-8"><title>Experiment</title>
<style>body{font-family:sans-serif;margin:12px}img{max-width:100%}h2{border-bottom:1px solid #ccc}</style></head>
<body><div id="app">Loading...</div><script>
var id = decodeURIComponent(location.hash.replace(/^#\\/?\\??/, ''));
function esc(s){return String(s == null ? '' : s).replace(/[&<>]/g, function(c){return {'&':'&amp;','<':'&lt;','>':'&gt;'}[c];});}
fetch('/spa/preview/' + encodeURIComponent(id), {credentials: 'same-origin'}).then(function(r){return r.json();}).then(function(d){
  var h = '<h1>' + esc(d.title) + '</h1><p>' + esc(d.status) + '</p>';
  if (d.error) { h = '<p>' + esc(d.error) + '</p>'; }
  (d.sections || []).forEach(function(s){
    h += '<h2>' + esc(s.title) + '</h2>';
    if (s.basicInfo) { h += '<table>'; for (var k in s.basicInfo) h += '<tr><th>' + esc(k) + '</th><td>' + esc(s.basicInfo[k]) + '</td></tr>'; h += '</table>'; }
    (s.entries || []).forEach(function(e){ h += '<div>' + e.content + '<small>' + esc(e.creatorName) + ' ' + esc(e.createTime) + '</small></div>'; });
  });
  document.getElementById('app').innerHTML = h;
});
</script></body></html>'''


@route('GET', 'edm', r'/spa/index\.html', public=True)
def spa_page(req):
    if _cookie_user(req) is None:
        return raw('<html><body><p>Please sign in.</p></body></html>', 'text/html; charset=utf-8', 401)
    return raw(PAGE, 'text/html; charset=utf-8')


@route('GET', 'edm', r'/spa/preview/([^/]+)', public=True)
def spa_preview(req):
    user = _cookie_user(req)
    if user is None:
        return 401, {'error': 'Please sign in.'}
    exp = find('experiments', id=req.groups[0])
    if exp is None or not can_view(exp, user):
        return 404, {'error': 'Experiment not found'}
    secs = []
    for s in sections_of(exp['id']):
        item = {'title': s['title']}
        if s.get('type') == 2:
            item['basicInfo'] = json.loads(s.get('content') or '{}')
        else:
            item['entries'] = [{'content': e['content'], 'createTime': e['createTime'],
                                'creatorName': (find('accounts', ID=e['creatorId']) or {}).get('RealName', '')}
                               for e in store.get('sectionEntries', []) if e['modelId'] == s['modelId']]
        secs.append(item)
    return {'id': exp['id'], 'title': exp['title'], 'status': exp['status'], 'sections': secs}
