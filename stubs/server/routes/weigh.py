# Stand-in for the app's backend services: network weighing. idsapi: the network instruments (Instrument/InstData),
# binding one to the user (Instrument/InstUser, Occupy follows) and its latest reading (Instrument/InstExamData),
# plus the device stand-in POST /__device/reading that records a reading (stubs/server/device.py posts it);
# edmapi: weighing points per experiment module (Measurment/List, Measurment/Commit); cimsapi: reagent bottles by
# barcode (api/Bottles/Barcode/{barcode}). Seed: weigh.json (modules, bottles), instruments.json (instruments).
from core import route, ok, fail, store, find, next_id, now_str
from routes.ble import collection_bean, readings_of
from routes.sections import can_view, can_edit, _lock_holder

EDM = r'/api/APP/V1'
POINT_KEYS = ('name', 'designValue', 'actualValue', 'signCode', 'comment', 'analysizeType', 'instrumentCode',
              'testTime', 'guuid', 'operator')


def _ids(result=None, message='', code=0):
    return {'Code': code, 'Message': message, 'Result': result}


def _edm(code, message):
    return {'resultCode': code, 'resultMessage': message}


# ---------------------------------------------------------------- instruments (network ones, ConnectionType "2")
@route('GET', 'idsapi', r'/Instrument/InstData')
def inst_data(req):
    q = req.query
    found = [i for i in store.get('instruments', []) if str(i.get('ConnectionType')) == '2'
             and (not q.get('InstrumentId') or str(i['InstrumentId']) == q['InstrumentId'])
             and (not q.get('SerialNumber') or q['SerialNumber'].lower() in i['SerialNumber'].lower())
             and (not q.get('InstrumentName') or q['InstrumentName'].lower() in i['InstrumentName'].lower())]
    limit = int(q.get('Limit') or 10)
    index = max(int(q.get('PageIndex') or 1), 1)
    rows = found[(index - 1) * limit: index * limit] if limit > 0 else found
    return _ids({'TotalCount': len(found), 'Collection': [collection_bean(i) for i in rows]})


@route('POST', 'idsapi', r'/Instrument/InstUser')
def inst_user(req):
    """OperateType 0 binds the instrument to the user (Occupy 1), 1 releases it (Occupy 0)."""
    b = req.json or {}
    inst = find('instruments', InstrumentId=b.get('InstrumentId'))
    if inst is None:
        return 404, _ids(None, 'Unknown instrument', 1)
    op = int(b.get('OperateType') or 0)
    if op == 0:
        if inst.get('Occupy') and inst.get('OccupiedBy') != req.user['ID']:
            return 409, _ids(None, 'The instrument is in use', 1)
        inst['Occupy'], inst['OccupiedBy'] = 1, req.user['ID']
    else:
        inst['Occupy'], inst['OccupiedBy'] = 0, None
    return {'InstrumentId': inst['InstrumentId'], 'Description': b.get('Description'), 'OperateType': op}


@route('POST', 'idsapi', r'/__device/reading', public=True)
def device_reading(req):
    """Device stand-in: records a reading {InstrumentId, ReadId, Data, Unit (default: the template's)}."""
    b = req.json or {}
    inst = find('instruments', InstrumentId=b.get('InstrumentId'))
    reading = next((r for r in readings_of(inst) if r['ReadId'] == str(b.get('ReadId'))), None) if inst else None
    if reading is None or str(b.get('Data', '')).strip() == '':
        return 400, _ids(None, 'Unknown instrument or reading, or no data', 1)
    record = {'INSTRUMENT_RECORD_KEY': str(next_id()), 'SYMBOL': reading['ReadingName'], 'DATA': str(b['Data']).strip(),
              'UNIT': b.get('Unit') or reading['Units'], 'CREATETIME': now_str(), 'CREATENAME': 'device',
              'USER_NAME': (find('accounts', ID=inst.get('OccupiedBy')) or {}).get('RealName', ''),
              'USE_DESCRIPTION': '', 'READ_IDENTITY': reading['ReadId'],
              'ORIGINAL_DATA_IDENTITY': str(inst['InstrumentId'])}
    store.setdefault('instrumentReadings', []).append(record)
    return _ids(record, 'Recorded')


@route('GET', 'idsapi', r'/Instrument/InstExamData')
def inst_exam_data(req):
    """The latest recorded reading of the instrument for ReadId (ServiceListResponse: message, result)."""
    inst_id, read_id = req.query.get('InstrumentId', ''), req.query.get('ReadId', '')
    if find('instruments', InstrumentId=inst_id) is None:
        return {'message': 'Unknown instrument', 'result': []}
    records = [r for r in store.get('instrumentReadings', [])
               if r['ORIGINAL_DATA_IDENTITY'] == inst_id and r['READ_IDENTITY'] == read_id]
    if not records:
        return {'message': 'No reading recorded yet', 'result': []}
    return {'message': '', 'result': [records[-1]]}


# ---------------------------------------------------------------- weighing points
@route('POST', 'edmapi', EDM + r'/Measurment/List')
def measurement_list(req):
    """One row per module of the experiments asked for, with all its points (committed ones have actualValue)."""
    rows = []
    for exp_id in (req.json or {}).get('experimentIds') or []:
        exp = find('experiments', id=exp_id)
        if exp is None or not can_view(exp, req.user):
            continue
        for m in store.get('weighModules', []):
            if m['expId'] == exp_id:
                rows.append({'expId': exp_id, 'moduleId': m['moduleId'], 'expTitle': exp['title'],
                             'serialNumber': m['serialNumber'], 'measureDetails': [dict(p) for p in m['points']]})
    return dict(_edm(100, ''), rows=rows)


@route('POST', 'edmapi', EDM + r'/Measurment/Commit')
def measurement_commit(req):
    """Stores a point's values; the point is found by guuid (a new guuid adds a point to the module)."""
    b = req.json or {}
    exp = find('experiments', id=b.get('expId'))
    module = find('weighModules', expId=b.get('expId'), moduleId=b.get('moduleId'))
    detail = b.get('measureDetail') or {}
    if exp is None or module is None:
        return _edm(101, 'Weighing module not found')
    if not can_edit(exp, req.user):
        return _edm(101, 'You cannot edit this experiment')
    holder = _lock_holder(exp, req.user)
    if holder:
        return _edm(101, '"%s" is being edited by %s' % (exp['title'], holder['RealName']))
    if not (detail.get('name') or '').strip() or not detail.get('guuid'):
        return _edm(101, 'The weighing point needs a name')
    point = next((p for p in module['points'] if p['guuid'] == detail['guuid']), None)
    if point is None:
        point = {}
        module['points'].append(point)
    point.update({k: detail.get(k) or '' for k in POINT_KEYS})
    return _edm(100, 'Saved')


# ---------------------------------------------------------------- reagent bottles
@route('GET', 'cimsapi', r'/api/Bottles/Barcode/([^/]+)')
def bottle_by_barcode(req):
    bottle = find('bottles', Barcode=req.groups[0])
    if bottle is None:
        return fail('No bottle with barcode %s' % req.groups[0])
    return ok(bottle)
