# Stand-in for the app's backend services: the record page of a section (edmapi Editor/History,
# Editor/EditorCompile, Editor/Commit), image upload (Experiment/Image, served back by the edm photo host
# under /upload/) and the materiel of an experiment's reaction (Experiment/Reaction/{experimentId}).
# Entries live in the section store of sections.py (store['sections'], store['sectionEntries'], oldest first);
# uploads in store['uploads'] (runtime), seeded files in store['seedUploads'] {path: base64}; materiel in
# store['reactions'] {experimentId: [items]} (seed/record.json).
import base64, mimetypes
from urllib.parse import quote
from core import route, raw, store, find, next_id, now_str, page
from routes.sections import result, can_view, can_edit

EDM = r'/api/APP/V1'


def entries_of(exp_id, model_id):
    return [e for e in store.get('sectionEntries', [])
            if e['experimentId'] == exp_id and e['modelId'] == model_id]


def section_for(req):
    """(experiment, section) named by the JSON body, or (None, None) when unknown or not visible."""
    b = req.json or {}
    exp = find('experiments', id=b.get('experimentId'))
    sec = find('sections', experimentId=b.get('experimentId'), modelId=b.get('modelId'))
    if exp is None or sec is None or not can_view(exp, req.user):
        return None, None
    return exp, sec


@route('POST', 'edmapi', EDM + r'/Editor/History')
def history(req):
    exp, sec = section_for(req)
    if sec is None:
        return {'total': 0, 'rows': []}
    rows = [{'createTime': e['createTime'], 'content': e['content'],
             'creatorName': (find('accounts', ID=e['creatorId']) or {}).get('RealName', '')}
            for e in reversed(entries_of(exp['id'], sec['modelId']))]
    return {'total': len(rows), 'rows': page(rows, req)}


@route('POST', 'edmapi', EDM + r'/Editor/EditorCompile')
def editor_compile(req):
    exp, sec = section_for(req)
    if sec is None:
        return result(101, 'Section not found', {'content': ''})
    return result(100, '', {'content': ''.join(e['content'] for e in entries_of(exp['id'], sec['modelId']))})


@route('POST', 'edmapi', EDM + r'/Editor/Commit')
def commit(req):
    exp, sec = section_for(req)
    if sec is None:
        return result(101, 'Section not found')
    if sec.get('readOnly') or sec.get('type') == 2 or not can_edit(exp, req.user):
        return result(101, 'You cannot edit this section')
    items = (req.json or {}).get('content') or []
    if not items:
        return result(101, 'Nothing to save')
    for html in items:
        store.setdefault('sectionEntries', []).append({
            'id': next_id(), 'experimentId': exp['id'], 'modelId': sec['modelId'], 'content': html,
            'creatorId': req.user['ID'], 'createTime': now_str()})
    return result(100, 'Saved')


@route('POST', 'edmapi', EDM + r'/Experiment/Image')
def upload_image(req):
    part = next((p for p in req.multipart() if p['name'] == 'image' and p['filename']), None)
    if part is None:
        return result(101, 'No image received')
    key = '%d/%s' % (next_id(), quote(part['filename']))
    store.setdefault('uploads', {})[key] = part['data']
    return result(100, 'Upload succeeded', {'name': part['filename'], 'url': '/upload/' + key})


@route('GET', 'edm', r'/upload/(.+)', public=True)
def uploaded_file(req):
    key = quote(req.groups[0], safe='/%')
    data = store.get('uploads', {}).get(key)
    if data is None and key in store.get('seedUploads', {}):
        data = base64.b64decode(store['seedUploads'][key])
    if data is None:
        return 404, 'NOT_FOUND'
    return raw(data, mimetypes.guess_type(req.groups[0])[0] or 'application/octet-stream')


@route('GET', 'edmapi', EDM + r'/Experiment/Reaction/([^/]+)')
def reaction(req):
    exp = find('experiments', id=req.groups[0])
    if exp is None or not can_view(exp, req.user):
        return result(101, 'Experiment not found', [])
    return result(100, '', store.get('reactions', {}).get(exp['id'], []))
