#!/usr/bin/env python3
# Stand-in for the app's backend services: one plain-HTTP server answering the hosts ucapi., edmapi.,
# idsapi., cimsapi. and edm. (routed by the Host header's first label and the path).
# Usage: python3 stubs/server/server.py [--host 127.0.0.1] [--port 80]
import argparse, importlib, json, os, re, sys, traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import core
from core import route, log, store, lock


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        log('%s %s' % (self.address_string(), fmt % args))

    def _send(self, status, data, ctype, headers=None):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        for k, v in (headers or {}).items():
            for one in (v if isinstance(v, list) else [v]):
                self.send_header(k, one)
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def _dispatch(self):
        url = urlsplit(self.path)
        n = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(n) if n else b''
        if 'chunked' in (self.headers.get('Transfer-Encoding') or '').lower():
            while True:
                size = int(self.rfile.readline().split(b';')[0].strip() or b'0', 16)
                body += self.rfile.read(size)
                self.rfile.readline()
                if not size:
                    break
        label = (self.headers.get('Host') or '').split(':')[0].split('.')[0].lower()
        req = core.Request(self.command, label, url.path, dict(parse_qsl(url.query, keep_blank_values=True)),
                           self.headers, body)
        with lock:
            fault = next((f for f in FAULTS if f['times'] > 0 and re.search(f['path'], url.path)), None)
            if fault:
                fault['times'] -= 1
        if fault:
            log('fault %s for %s %s' % ('drop' if fault.get('drop') else fault.get('status', 500), self.command, url.path))
            if fault.get('drop'):     # a broken status line: the client fails at once, without a retry
                self.close_connection = True
                return self.wfile.write(b'BROKEN\r\n\r\n')
            return self._send(fault.get('status', 500), str(fault.get('body', '')).encode('utf-8'),
                              'application/json; charset=utf-8')
        allowed = None
        for method, host, rx, fn, public in core.ROUTES:
            if host not in ('*', label) and label in core.HOSTS:
                continue
            m = rx.fullmatch(url.path)
            if not m:
                continue
            if method != self.command:
                allowed = method
                continue
            req.groups = m.groups()
            try:
                with lock:
                    if public:
                        req.user = core.user_for_token(self.headers.get('Token'))
                    else:
                        err = core.check_auth(req)
                        if err:
                            log('401 %s for %s %s' % (err, self.command, url.path))
                            return self._send(401, json.dumps(err).encode(), 'application/json; charset=utf-8')
                    res = fn(req)
            except Exception:
                traceback.print_exc()
                sys.stderr.flush()
                return self._send(500, b'"SERVER_ERROR"', 'application/json; charset=utf-8')
            if not isinstance(res, tuple):
                res = (200, res)
            if len(res) >= 3:     # raw body
                data = res[1] if isinstance(res[1], bytes) else str(res[1]).encode('utf-8')
                return self._send(res[0], data, res[2], res[3] if len(res) > 3 else None)
            return self._send(res[0], json.dumps(res[1], ensure_ascii=False).encode('utf-8'),
                              'application/json; charset=utf-8')
        self._send(405 if allowed else 404, json.dumps('%s %s %s' % ('METHOD_NOT_ALLOWED' if allowed else 'NOT_FOUND',
                   self.command, url.path)).encode(), 'application/json; charset=utf-8')

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = _dispatch


# ---------------------------------------------------------------- admin routes (tests, README)
@route('POST', '*', r'/__admin/reset', public=True)
def admin_reset(req):
    core.load_seed()
    FAULTS.clear()
    return core.ok('reset')


@route('POST', '*', r'/__admin/expire-tokens', public=True)
def admin_expire(req):
    store[core.TOKENS].clear()
    return core.ok('tokens expired')


FAULTS = []


@route('POST', '*', r'/__admin/fault', public=True)
def admin_fault(req):
    f = dict(req.json or {})
    f.setdefault('times', 1)
    FAULTS.insert(0, f)
    return core.ok('fault set')


def load_routes():
    rdir = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'routes')
    for name in sorted(os.listdir(rdir)):
        if name.endswith('.py') and not name.startswith('_'):
            importlib.import_module('routes.' + name[:-3])


def main():
    ap = argparse.ArgumentParser(description='stand-in backend server')
    ap.add_argument('--host', default='127.0.0.1')
    ap.add_argument('--port', type=int, default=80)
    args = ap.parse_args()
    core.load_seed()
    load_routes()
    srv = ThreadingHTTPServer((args.host, args.port), Handler)
    srv.daemon_threads = True
    log('stub server listening on %s:%d' % (args.host, args.port))
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
