# Stand-in for the app's backend services: weigher connection type (edmapi Conn, Conn/Set, per user) and the
# instrument service's Bluetooth side (idsapi): instrument lookup by Bluetooth name and parsing of the raw text a
# balance sends into the readings of the instrument's template (seed/instruments.json).
import re
from decimal import Decimal, InvalidOperation
from core import route, ok, fail, store, find

EDM = r'/api/APP/V1'
NUMBER = r'([-+]?\s*\d+(?:\.\d+)?)'


def _ids(result=None, message='', code=0):
    """IDS envelope (BaseResponse / AnalyzeBleBean): Code 0 = OK."""
    return {'Code': code, 'Message': message, 'Result': result}


# ---------------------------------------------------------------- connection type (0 none, 1 Bluetooth, 2 network)
@route('GET', 'edmapi', EDM + r'/Conn')
def conn(req):
    return ok({'connType': store.setdefault('connTypes', {}).get(str(req.user['ID']), 0)})


@route('POST', 'edmapi', EDM + r'/Conn/Set')
def conn_set(req):
    value = str((req.json or {}).get('connType', ''))
    if value not in ('0', '1', '2'):
        return fail('Unknown connection type: %s' % value)
    store.setdefault('connTypes', {})[str(req.user['ID'])] = int(value)
    return ok(message='Saved')


# ---------------------------------------------------------------- instruments
def readings_of(instrument):
    t = find('instrumentTemplates', TemplateId=instrument.get('TemplateId')) or {}
    return t.get('Readings', [])


def collection_bean(instrument):
    """CollectionBean: InstrumentModel (InstrumentModelBean fields) + InstrumentTemplateReadModelList."""
    model_keys = ('InstrumentId', 'InstrumentSouce', 'SerialNumber', 'DepartCode', 'DepartName', 'GroupId',
                  'GroupName', 'ConnectionType', 'Description', 'InstrumentType', 'TemplateId', 'InstrumentName',
                  'ModelNumber', 'Occupy')
    return {'InstrumentModel': {k: instrument.get(k) for k in model_keys},
            'InstrumentTemplateReadModelList': [
                {'ReadId': r['ReadId'], 'TemplateId': instrument.get('TemplateId'), 'ReadingName': r['ReadingName'],
                 'Units': r['Units'], 'CommandString': r.get('CommandString', '')} for r in readings_of(instrument)]}


@route('GET', 'idsapi', r'/Instrument/InstData/Cloud')
def inst_data_cloud(req):
    q = req.query
    found = [i for i in store.get('instruments', [])
             if (not q.get('InstrumentId') or str(i['InstrumentId']) == q['InstrumentId'])
             and (not q.get('BluetoothName') or i.get('BluetoothName') == q['BluetoothName'])
             and (not q.get('SerialNumber') or q['SerialNumber'].lower() in i['SerialNumber'].lower())
             and (not q.get('InstrumentName') or q['InstrumentName'].lower() in i['InstrumentName'].lower())]
    limit = int(q.get('Limit') or 10)
    index = max(int(q.get('PageIndex') or 1), 1)
    rows = found[(index - 1) * limit: index * limit] if limit > 0 else found
    return _ids({'TotalCount': len(found), 'Collection': [collection_bean(i) for i in rows]})


def parse_readings(instrument, text):
    """One {ParseReadId, Data} per template reading found in the balance's text. A reading with a Label takes the
    number right after that label (e.g. "N: +12.3456 g"); one without takes the first number of the text."""
    result = []
    for r in readings_of(instrument):
        label = r.get('Label') or ''
        rx = (r'(?<![A-Za-z])' + re.escape(label) + r'\s*[:=]?\s*' + NUMBER) if label else NUMBER
        m = re.search(rx, text)
        if not m:
            continue
        try:
            value = Decimal(m.group(1).replace(' ', '').lstrip('+'))
        except InvalidOperation:
            continue
        result.append({'ParseReadId': r['ReadId'], 'Data': str(value)})
    return result


def analyze(instrument, text):
    if instrument is None:
        return _ids(None, 'No instrument is registered for this Bluetooth device', 1)
    result = parse_readings(instrument, text or '')
    if not result:
        return _ids(None, 'The data could not be parsed: %r' % (text or ''), 2)
    return _ids(result)


@route('POST', 'idsapi', r'/Instrument/Bluetooth/Cloud')
def bluetooth_cloud(req):
    b = req.json or {}
    inst = find('instruments', InstrumentId=b.get('InstrumentId'))
    if inst is not None and inst.get('BluetoothName') != b.get('Bluetooth'):
        inst = None
    return analyze(inst, b.get('OriginalData'))


@route('POST', 'idsapi', r'/Instrument/Debugger/Cloud')
def debugger_cloud(req):
    b = req.json or {}
    inst = find('instruments', BluetoothName=b.get('Bluetooth')) if b.get('Bluetooth') else None
    return analyze(inst, b.get('OriginalData'))
