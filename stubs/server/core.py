# Stand-in for the app's backend services (ucapi/edmapi/idsapi/cimsapi/edm hosts): core shared by the
# route modules. Route registry, in-memory store, request object, sign-in check, envelope helpers.
import glob, hashlib, json, os, re, threading, time, uuid
from urllib.parse import unquote

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_DIR = os.path.join(HERE, 'seed')
HOSTS = ('ucapi', 'edmapi', 'idsapi', 'cimsapi', 'edm')
TOKENS = '_tokens'          # runtime store keys (never in seed files)
SIGN_WINDOW = 300           # seconds a Timesamp may be off

ROUTES = []                 # (method, host or '*', compiled regex, handler, public)
store = {}                  # one dict: every seed file's top-level keys merged, plus runtime keys
lock = threading.RLock()    # the server runs every handler while holding this lock


def log(*a):
    print(*a, flush=True)


def route(method, host, pattern, public=False):
    """Register a handler. host: a first label from HOSTS or '*'. pattern: full path regex (case-insensitive)."""
    rx = re.compile(pattern, re.IGNORECASE)

    def deco(fn):
        ROUTES.append((method.upper(), host.lower(), rx, fn, public))
        return fn
    return deco


# ---------------------------------------------------------------- envelopes
def ok(response=None, message='', **extra):
    """Auth/CIMS style envelope, code 100 = OK."""
    body = {'code': 100, 'message': message, 'response': response}
    body.update(extra)
    return 200, body


def fail(message, code=101, response=None, status=200):
    return status, {'code': code, 'message': message, 'response': response}


def raw(data, content_type='application/octet-stream', status=200, headers=None):
    return status, data if isinstance(data, bytes) else data.encode('utf-8'), content_type, headers or {}


# ---------------------------------------------------------------- store
def load_seed():
    """(Re)load every seed/*.json into store, in place. Lists under the same key are joined, dicts merged."""
    with lock:
        store.clear()
        for path in sorted(glob.glob(os.path.join(SEED_DIR, '*.json'))):
            with open(path, encoding='utf-8') as f:
                for k, v in json.load(f).items():
                    if k.startswith('_'):
                        continue
                    if isinstance(v, list) and isinstance(store.get(k), list):
                        store[k].extend(v)
                    elif isinstance(v, dict) and isinstance(store.get(k), dict):
                        store[k].update(v)
                    else:
                        store[k] = v
        store[TOKENS] = {}
        store['_next_id'] = 100000


def next_id():
    """A new integer id, unique in this run."""
    with lock:
        store['_next_id'] += 1
        return store['_next_id']


def find(key, **match):
    """First item of store[key] (a list of dicts) whose fields equal match (compared as strings), else None."""
    for it in store.get(key, []):
        if all(str(it.get(k)) == str(v) for k, v in match.items()):
            return it
    return None


def now_str(t=None):
    return time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(t))


def md5(s):
    return hashlib.md5(s.encode('utf-8')).hexdigest()


def page(items, req, size_default=10):
    """Slice a list by the request's pageIndex (1-based) and pageSize; pageSize 0 means all."""
    b = req.json or {}
    size = int(b.get('pageSize') or req.query.get('pageSize') or 0)
    idx = max(int(b.get('pageIndex') or req.query.get('pageIndex') or 1), 1)
    return items[(idx - 1) * size: idx * size] if size else list(items)


# ---------------------------------------------------------------- sign-in
def issue_token(account):
    tok = uuid.uuid4().hex
    store[TOKENS][tok] = {'uid': account['ID'], 'time': time.time()}
    return tok


def user_for_token(token):
    t = store[TOKENS].get(token or '')
    return find('accounts', ID=t['uid']) if t else None


def check_auth(req):
    """None when the request is properly signed (req.user is set), else the 401 code string."""
    h = req.headers
    token = h.get('Token')
    if not token:
        return 'NO_TOKEN'
    user = user_for_token(token)
    if user is None:
        return 'TOKEN_EXP'
    uid, ts, sig = h.get('Uid', ''), h.get('Timesamp', ''), h.get('Signature', '')
    if uid != str(user['ID']):
        return 'AUTH_FAILED'
    try:
        if abs(time.time() - int(ts)) > SIGN_WINDOW:
            return 'SIGN_EXP'
    except ValueError:
        return 'SIGN_ERR'
    if sig.lower() != md5(token + uid + ts):
        return 'SIGN_ERR'
    req.user = user
    return None


# ---------------------------------------------------------------- request
class Request:
    def __init__(self, method, host, path, query, headers, body):
        self.method, self.host, self.path, self.query = method, host, path, query
        self.headers, self.body = headers, body       # headers: case-insensitive (http.client message)
        self.groups, self.user = (), None
        self.json = None
        ctype = headers.get('Content-Type', '') or ''
        if body and 'multipart/' not in ctype:
            try:
                self.json = json.loads(body.decode('utf-8'))
            except ValueError:
                pass
        self.cookies = {}
        for part in (headers.get('Cookie') or '').split(';'):
            if '=' in part:
                k, v = part.split('=', 1)
                self.cookies[k.strip()] = unquote(v.strip())

    def multipart(self):
        """List of parts: {'name', 'filename', 'content_type', 'data' (bytes)}."""
        m = re.search(r'boundary="?([^";]+)"?', self.headers.get('Content-Type', ''))
        if not m:
            return []
        parts = []
        for chunk in self.body.split(b'--' + m.group(1).encode())[1:]:
            if chunk.startswith(b'--'):
                break
            head, _, data = chunk.lstrip(b'\r\n').partition(b'\r\n\r\n')
            head = head.decode('utf-8', 'replace')
            g = lambda rx: (re.search(rx, head, re.I) or [None, None])[1]
            parts.append({'name': g(r'name="([^"]*)"'), 'filename': g(r'filename="([^"]*)"'),
                          'content_type': g(r'Content-Type:\s*([^\r\n]+)'),
                          'data': data[:-2] if data.endswith(b'\r\n') else data})
        return parts
