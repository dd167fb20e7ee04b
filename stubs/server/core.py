# Stand-in for the app's API server: HTTP(S) serving, request parsing, routing, the {status,code,msg,data}
# envelope, tokens, paging, seed + in-memory state, static images/pages and the SMS outbox.
# Endpoint modules register handlers with @route; see the contract in accounts.py's header.
import hashlib, json, math, os, secrets, ssl, threading, time, urllib.parse, zlib, struct
from email.parser import BytesParser
from email import policy
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
BUILD = os.path.join(HERE, 'build')
with open(os.path.join(HERE, 'seed.json'), encoding='utf-8') as f:
    seed = json.load(f)
state = {'users': [], 'tokens': {}, 'sms': {}, 'uploads': {}, 'ids': {}}
ROUTES = {}
LOCK = threading.RLock()


class ApiError(Exception):
    def __init__(self, msg, status=400, code=None):
        super().__init__(msg)
        self.msg, self.status, self.code = msg, status, status if code is None else code


class Req:
    def __init__(self, path, host, params, files):
        self.path, self.host, self.params, self.files = path, host, params, files
        self.msg = '成功'  # a handler may set another success message
        self.user = user_by_token(params.get('access_token'))


def route(path, auth=False, raw=False):
    """raw=True: the handler's return value is sent as JSON as it is (no envelope)."""
    def deco(fn):
        ROUTES[path] = (fn, auth, raw)
        return fn
    return deco


def md5(text):
    return hashlib.md5(text.encode('utf-8')).hexdigest()


def now_ms():
    return int(time.time() * 1000)


def next_id(kind):
    state['ids'][kind] = state['ids'].get(kind, 1000) + 1
    return state['ids'][kind]


def static_url(name):
    return 'http://static.example/' + name.lstrip('/')


def user_by_token(token):
    uid = state['tokens'].get(token) if token else None
    return next((u for u in state['users'] if u['id'] == uid), None)


def new_token(user):
    user['access_token'] = secrets.token_hex(16)
    state['tokens'][user['access_token']] = user['id']
    return user['access_token']


def save_upload(filename, data):
    """Keeps an uploaded file; returns its public URL (served by this server)."""
    ext = os.path.splitext(filename or '')[1].lower() or '.jpg'
    name = 'uploads/%d%s' % (next_id('upload'), ext)
    state['uploads']['/' + name] = data
    return static_url(name)


def send_sms(mobile, code, text):
    """The SMS gateway stand-in: appends `<mobile>\t<code>\t<text>` to the outbox file."""
    path = os.environ.get('SMS_OUTBOX') or os.path.join(HERE, '..', '..', 'target', 'sms-outbox.txt')
    os.makedirs(os.path.dirname(os.path.abspath(path)), exist_ok=True)
    with open(path, 'a', encoding='utf-8') as f:
        f.write('%s\t%s\t%s\n' % (mobile, code, text.replace('\n', ' ')))


def paged(items, req):
    p = req.params
    size = max(1, int(p.get('raw') or p.get('rows') or p.get('row') or 10))
    page = max(1, int(p.get('page') or 1))
    count = len(items)
    pages = max(1, math.ceil(count / size))
    start = (page - 1) * size
    return {'count': count, 'currentPage': page, 'pageSize': size, 'pageCount': pages,
            'startIndex': min(start, count), 'endIndex': min(start + size, count), 'nextPage': min(page + 1, pages),
            'priviousPage': max(page - 1, 1), 'dataList': items[start:start + size]}


def png(name):
    """A 48x48 solid-colour PNG, colour taken from the name so different images tell apart."""
    r, g, b = (96 + c % 128 for c in hashlib.md5(name.encode()).digest()[:3])
    rows = b''.join(b'\0' + bytes((r, g, b)) * 48 for _ in range(48))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 48, 48, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def parse_body(headers, body):
    ctype = headers.get('Content-Type', '')
    params, files = {}, {}
    if 'multipart/' in ctype or body.startswith(b'--'):
        if 'boundary=' not in ctype:  # a bare "multipart/form-data" header: take the boundary from the body
            ctype = 'multipart/form-data; boundary=' + body.split(b'\r\n', 1)[0][2:].decode('latin-1')
        msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + body)
        for part in msg.iter_parts():
            name, fname = part.get_param('name', header='content-disposition'), part.get_filename()
            data = part.get_payload(decode=True) or b''
            if fname is not None:
                files[name] = (fname, data)
            else:
                params[name] = data.decode('utf-8')
    elif body:
        params.update((k, v[-1]) for k, v in urllib.parse.parse_qs(body.decode('utf-8'), keep_blank_values=True).items())
    return params, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        print('%s %s' % (getattr(self, 'headers', None) and self.headers.get('Host', '-'), fmt % args), flush=True)

    def send(self, code, ctype, data):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def handle_any(self):
        url = urllib.parse.urlsplit(self.path)
        host = (self.headers.get('Host') or '').split(':')[0].lower()
        path = urllib.parse.unquote(url.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        hit = ROUTES.get(path)
        if not hit and (host.startswith('static.') or host == 'company.example' or path.startswith('/uploads/')
                        or path.lower().endswith(('.png', '.jpg', '.jpeg', '.html'))):
            return self.static(path)
        params = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        with LOCK:  # one request at a time touches the state; the reply is serialised before others run
            try:
                more, files = parse_body(self.headers, body)
                params.update(more)
                req = Req(path, host, params, files)
                if not hit:
                    raise ApiError('接口不存在: ' + path, 404)
                fn, auth, raw = hit
                if auth and req.user is None:
                    raise ApiError('登录已过期，请重新登录', 500, 10002)
                out = fn(req)
                if not raw:
                    out = {'status': 200, 'code': 0, 'msg': req.msg, 'data': out}
            except ApiError as e:
                out = {'status': e.status, 'code': e.code, 'msg': e.msg, 'data': None}
            except Exception as e:  # a bad parameter: answered in the envelope, logged
                import traceback; traceback.print_exc()
                out = {'status': 400, 'code': 400, 'msg': '参数错误: %s' % e, 'data': None}
            data = json.dumps(out, ensure_ascii=False).encode('utf-8')
        self.send(200, 'application/json;charset=UTF-8', data)

    def static(self, path):
        if path in state['uploads']:
            ext = path.rsplit('.', 1)[-1].lower()
            return self.send(200, {'png': 'image/png', 'gif': 'image/gif'}.get(ext, 'image/jpeg'), state['uploads'][path])
        if path.lower().endswith(('.png', '.jpg', '.jpeg', '.gif')):
            return self.send(200, 'image/png', png(path))
        title = os.path.basename(path.rstrip('/')) or 'index'
        self.send(200, 'text/html;charset=UTF-8', ('<html><head><meta charset="utf-8"><title>%s</title></head>'
                  '<body><h3>%s</h3><p>%s</p></body></html>' % (title, title, self.path)).encode('utf-8'))

    do_GET = do_POST = do_HEAD = do_PUT = do_DELETE = handle_any


def serve():
    """Serves, on API_BIND (127.0.0.1), HTTP on API_HTTP_PORT (80) and, when build/server.pem exists, HTTPS on API_HTTPS_PORT (443)."""
    host = os.environ.get('API_BIND', '127.0.0.1')
    servers = [ThreadingHTTPServer((host, int(os.environ.get('API_HTTP_PORT', 80))), Handler)]
    pem = os.path.join(BUILD, 'server.pem')
    if os.path.exists(pem):
        s = ThreadingHTTPServer((host, int(os.environ.get('API_HTTPS_PORT', 443))), Handler)
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(pem)
        s.socket = ctx.wrap_socket(s.socket, server_side=True, do_handshake_on_connect=False)
        servers.append(s)
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print('serving on', [s.server_address[1] for s in servers], flush=True)
    servers[0].serve_forever()
