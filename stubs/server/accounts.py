# Endpoints of the API stand-in: accounts, version, home, adverts, temperatures, periods, physiology, health
# archive, follicle checks + upload, initial diagnosis, and WeChat's own API.
#
# A user (state['users'][i]) holds:
#   id, mobile ('' when unbound), password (md5 hex as the app sends it), nickName, avatar_url, access_token,
#   easemob {name, pwd}, wx (None or {openid, unionid, nickname, headImage, gender, city}), deviceNo, createTime,
#   physiology {lastDate (ms, 0 unset), cycleMin, cycleMax}, realName, certNo,
#   temps {'yyyy-mm-dd': '36.5'}, periods [{menstruatId, startTime, endTime, createTime}],
#   follicles [FollicleEntity dicts], diagnosis {section: {field: value}}, readMsgs [home message ids].
import datetime, re, secrets, time
from core import route, ApiError, paged, state, seed, next_id, now_ms, static_url, md5, new_token, save_upload, send_sms

DAY = 86400000


def num(v, default=0):
    """First number in a text ("28", "28天", "36.5"), else default."""
    m = re.search(r'-?\d+(\.\d+)?', str(v or ''))
    return (float(m.group()) if m.group(1) else int(m.group())) if m else default


def day_of(ms):
    return datetime.date.fromtimestamp(int(ms) / 1000)


def day_ms(d, hour=0):
    return int(time.mktime((d.year, d.month, d.day, hour, 0, 0, 0, 0, -1)) * 1000)


def need(req, *names):
    for n in names:
        if not req.params.get(n, '').strip():
            raise ApiError('缺少参数: ' + n)
    return [req.params[n].strip() for n in names]


def owned(items, key, value, what):
    hit = next((x for x in items if str(x[key]) == str(value)), None)
    if hit is None:
        raise ApiError(what + '不存在', 404)
    return hit


# ---- accounts ----

def new_user(mobile='', password='', nick='', avatar='', wx=None, device=''):
    uid = next_id('user')
    u = {'id': uid, 'mobile': mobile, 'password': password.lower(), 'nickName': nick or '用户' + (mobile[-4:] or str(uid)),
         'avatar_url': avatar, 'access_token': '', 'easemob': {'name': 'u%d' % uid, 'pwd': secrets.token_hex(6)},
         'wx': wx, 'deviceNo': device, 'createTime': now_ms(), 'physiology': {'lastDate': 0, 'cycleMin': 0, 'cycleMax': 0},
         'realName': '', 'certNo': '', 'temps': {}, 'periods': [], 'follicles': [], 'diagnosis': {}, 'readMsgs': []}
    state['users'].append(u)
    return u


def user_json(u):
    return {'user_id': u['id'], 'username': u['nickName'], 'phone': u['mobile'], 'avatar_url': u['avatar_url'],
            'access_token': u['access_token'], 'easemob': dict(u['easemob']), 'thirdAccount': u['wx']}


def by_mobile(mobile):
    return next((u for u in state['users'] if mobile and u['mobile'] == mobile), None)


def check_mobile(mobile):
    if not re.fullmatch(r'1\d{10}', mobile or ''):
        raise ApiError('手机号格式不正确')
    return mobile


def check_code(mobile, code):
    sms = state['sms'].get(mobile)
    if not sms or sms['code'] != code or sms['expires'] < now_ms():
        raise ApiError('验证码错误或已过期')
    del state['sms'][mobile]


def send_code(mobile):
    code = '%06d' % secrets.randbelow(1000000)
    state['sms'][mobile] = {'code': code, 'expires': now_ms() + 10 * 60000}
    send_sms(mobile, code, '您的验证码是%s，10分钟内有效，请勿泄露给他人。' % code)


def login(u, req):
    u['deviceNo'] = req.params.get('deviceNo', u['deviceNo'])
    new_token(u)
    return user_json(u)


for _a in seed.get('accounts', []):
    _u = new_user(_a['mobile'], md5(_a['password']), _a.get('nickName', ''))
    _u.update(realName=_a.get('realName', ''), certNo=_a.get('certNo', ''))
    if _a.get('physiology'):
        _p = _a['physiology']
        _u['physiology'] = {'lastDate': day_ms(datetime.date.today() - datetime.timedelta(_p['daysAgo'])),
                            'cycleMin': _p['cycleMin'], 'cycleMax': _p['cycleMax']}


@route('/user/signIn')
def sign_in(req):
    mobile, pwd = need(req, 'cellPhone', 'password')
    u = by_mobile(mobile)
    if u is None:
        raise ApiError('该手机号尚未注册')
    if not u['password'] or u['password'] != pwd.lower():
        raise ApiError('手机号或密码错误')
    return login(u, req)


@route('/smsValidCode/add')
def sms_add(req):
    send_code(check_mobile(need(req, 'cellPhone')[0]))


@route('/smsValidCode/findback')
def sms_findback(req):
    mobile = check_mobile(need(req, 'cellPhone')[0])
    if by_mobile(mobile) is None:
        raise ApiError('该手机号尚未注册')
    send_code(mobile)


@route('/user/signUp')
def sign_up(req):
    mobile, code, pwd = need(req, 'cellPhone', 'smsCode', 'password')
    if by_mobile(check_mobile(mobile)):
        raise ApiError('该手机号已注册')
    check_code(mobile, code)
    new_user(mobile, pwd, device=req.params.get('deviceNo', ''))


@route('/user/retrieve')
def retrieve(req):
    mobile, code, pwd = need(req, 'cellPhone', 'smsCode', 'password')
    u = by_mobile(mobile)
    if u is None:
        raise ApiError('该手机号尚未注册')
    check_code(mobile, code)
    u['password'] = pwd.lower()


@route('/user/modifyPassword', auth=True)
def modify_password(req):
    mobile, code, pwd = need(req, 'cellPhone', 'smsCode', 'password')
    if mobile != req.user['mobile']:
        raise ApiError('手机号与当前账号不符')
    check_code(mobile, code)
    req.user['password'] = pwd.lower()


@route('/user/bindingMobile', auth=True)
def bind_mobile(req):
    mobile, code, pwd = need(req, 'cellPhone', 'smsCode', 'password')
    u = req.user
    if u['mobile']:
        raise ApiError('已绑定手机号')
    if by_mobile(check_mobile(mobile)):
        raise ApiError('该手机号已被其他账号使用')
    check_code(mobile, code)
    u.update(mobile=mobile, password=pwd.lower())
    return login(u, req)


def wx_account(req):
    p = req.params
    if not (p.get('unionid') or p.get('openid')):
        raise ApiError('缺少参数: openid')
    return {'openid': p.get('openid', ''), 'unionid': p.get('unionid', ''), 'nickname': p.get('nickname', ''),
            'headImage': p.get('headImage', ''), 'gender': int(num(p.get('gender'), 2)), 'city': p.get('city', '')}


def by_wx(wx):
    key = 'unionid' if wx['unionid'] else 'openid'
    return next((u for u in state['users'] if u['wx'] and u['wx'][key] == wx[key]), None)


@route('/thirdAccount/login')
def wx_login(req):
    wx = wx_account(req)
    u = by_wx(wx) or new_user(nick=wx['nickname'], avatar=wx['headImage'], wx=wx)
    u['wx'].update((k, v) for k, v in wx.items() if v)
    return login(u, req)


@route('/thirdAccount/bind', auth=True)
def wx_bind(req):
    wx = wx_account(req)
    other = by_wx(wx)
    if other and other is not req.user:
        raise ApiError('该微信已绑定其他账号')
    req.user['wx'] = wx
    return {'account': wx}


@route('/user/modifyNickname', auth=True)
def modify_nickname(req):
    req.user['nickName'] = need(req, 'nickname')[0]


@route('/user/modifyAvatar', auth=True)
def modify_avatar(req):
    if 'file' not in req.files or not req.files['file'][1]:
        raise ApiError('请选择图片')
    req.user['avatar_url'] = save_upload(*req.files['file'])
    return user_json(req.user)


def walk(o):
    """Every dict inside the seed."""
    if isinstance(o, dict):
        yield o
    for v in o.values() if isinstance(o, dict) else o if isinstance(o, list) else []:
        yield from walk(v)


@route('/user/getUserByEasemob', auth=True)
def user_by_easemob(req):
    name = need(req, 'easemobName')[0]
    u = next((u for u in state['users'] if u['easemob']['name'] == name), None)
    if u:
        return {'user_id': u['id'], 'username': u['nickName'], 'avatar_url': u['avatar_url'], 'easemob': {'name': name}}
    for x in walk(seed):  # doctors and service accounts of the seed carry easemob or easemobVO
        em = x.get('easemob') or x.get('easemobVO')
        if isinstance(em, dict) and em.get('name') == name:
            return {'user_id': x.get('user_id', x.get('id', 0)), 'username': x.get('username') or x.get('name', ''),
                    'avatar_url': x.get('avatar_url') or x.get('headImage', ''), 'easemob': {'name': name}}
    raise ApiError('用户不存在', 404)


# ---- version, home, adverts ----

def vtuple(v):
    return tuple(int(x) for x in re.findall(r'\d+', v or ''))


@route('/version/getLatestVersion')
def latest_version(req):
    v = seed.get('version')
    if v and str(v.get('appType', 1)) == req.params.get('appType', '1') and vtuple(v['version']) > vtuple(req.params.get('version')):
        return {'version': v['version'], 'downUrl': v['downUrl'], 'description': v['description']}
    return None


def last_period(u):
    """Latest known period start (ms): the physiology record or a later recorded period."""
    starts = [p['startTime'] for p in u['periods'] if p['startTime'] <= now_ms()]
    return max([u['physiology']['lastDate']] + starts)


MSG_TIME = day_ms(datetime.date.today(), 9)  # seeded home messages are dated relative to the server's start


@route('/home/info', auth=True)
def home_info(req):
    u, phy = req.user, req.user['physiology']
    last, today = last_period(u), datetime.date.today()
    msgs = sorted(({'id': m['id'], 'title': m['title'], 'url': m.get('url', ''), 'createTime': MSG_TIME - m['daysAgo'] * DAY,
                    'status': 1 if m['id'] in u['readMsgs'] else 0} for m in seed.get('homeMessages', [])),
                  key=lambda m: -m['createTime'])
    out = {'mssages': msgs, 'physiology': dict(phy, lastDate=last), 'pregnant_date': '', 'easyDay': '', 'state': 1}
    if last <= 0 or phy['cycleMax'] <= 0:
        out['tip'] = seed['tips']['1']
        return out
    cycle = round((phy['cycleMin'] + phy['cycleMax']) / 2) if phy['cycleMin'] > 0 else phy['cycleMax']
    start = day_of(last)
    if start < today:
        start += datetime.timedelta((today - start).days // cycle * cycle)
    ovu = start + datetime.timedelta(cycle - 14)  # ovulation about 14 days before the next period
    if today > ovu + datetime.timedelta(4):
        ovu += datetime.timedelta(cycle)
    first, end = ovu - datetime.timedelta(5), ovu + datetime.timedelta(4)
    state_ = 3 if today == ovu else 2 if first <= today <= end else 0
    out.update(state=state_, pregnant_date=ovu.isoformat(), easyDay='%s至%s' % (first.isoformat(), end.isoformat()),
               tip=seed['tips'][str(state_)].format(day=(today - start).days + 1, days=(ovu - today).days, ovulation=ovu.isoformat()))
    return out


@route('/home/setMessageReaded', auth=True)
def message_read(req):
    mid = int(need(req, 'id')[0])
    owned(seed.get('homeMessages', []), 'id', mid, '消息')
    if mid not in req.user['readMsgs']:
        req.user['readMsgs'].append(mid)


@route('/advert/list', auth=True)
def advert_list(req):
    t = req.params.get('type')
    return paged([a for a in seed.get('adverts', []) if t is None or str(a['type']) == t], req)


# ---- temperatures, periods, physiology, archive ----

@route('/temperature/list', auth=True)
def temperature_list(req):
    y, m = (int(x) for x in need(req, 'year', 'month'))
    key = '%04d-%02d-' % (y, m)
    return {str(day_ms(datetime.date.fromisoformat(d), 12)): t for d, t in sorted(req.user['temps'].items()) if d.startswith(key)}


@route('/temperature/add', auth=True)
def temperature_add(req):
    y, m, d, t = need(req, 'year', 'month', 'day', 'temperature')
    t = float(t)
    if not 34 <= t <= 43:
        raise ApiError('体温数值不正确')
    day = datetime.date(int(y), int(m), int(d))
    if day > datetime.date.today():
        raise ApiError('不能记录未来日期的体温')
    req.user['temps'][day.isoformat()] = ('%.2f' % t).rstrip('0').rstrip('.')


@route('/temperature/delete', auth=True)
def temperature_delete(req):
    d = day_of(need(req, 'temperatureTime')[0]).isoformat()
    if req.user['temps'].pop(d, None) is None:
        raise ApiError('记录不存在', 404)


def period_json(p, u):
    return dict(p, userId=u['id'], updateTime=0)


@route('/menstruat/get', auth=True)
def menstruat_get(req):
    y = int(need(req, 'year')[0])
    ps = sorted((p for p in req.user['periods'] if day_of(p['startTime']).year == y), key=lambda p: p['startTime'])
    return {'menstruat': [period_json(p, req.user) for p in ps]}


@route('/menstruat/add', auth=True)
def menstruat_add(req):
    s, e = (int(x) for x in need(req, 'startTime', 'endTime'))
    if e < s:
        raise ApiError('结束时间不能早于开始时间')
    if any(s < p['endTime'] and p['startTime'] < e for p in req.user['periods']):
        raise ApiError('与已记录的经期重叠')
    req.user['periods'].append({'menstruatId': next_id('menstruat'), 'startTime': s, 'endTime': e, 'createTime': now_ms()})


@route('/menstruat/remove', auth=True)
def menstruat_remove(req):
    req.user['periods'].remove(owned(req.user['periods'], 'menstruatId', need(req, 'menstruatId')[0], '经期记录'))


def set_physiology(u, p):
    lo, hi = int(num(p.get('cycleMin'))), int(num(p.get('cycleMax')))
    lo, hi = min(lo or hi, hi or lo), max(lo, hi)
    if hi and not 15 <= lo <= hi <= 90:
        raise ApiError('月经周期不正确')
    last = int(num(p.get('lastDate')))
    if last > now_ms():
        raise ApiError('末次月经不能晚于今天')
    phy = u['physiology']
    phy['lastDate'] = last if last > 0 else phy['lastDate']
    if hi:
        phy.update(cycleMin=lo, cycleMax=hi)


@route('/physiology/add', auth=True)
def physiology_add(req):
    set_physiology(req.user, req.params)


@route('/health/info', auth=True)
def health_info(req):
    u, phy = req.user, req.user['physiology']
    lo, hi = phy['cycleMin'], phy['cycleMax']
    return {'real_name': u['realName'], 'id_card_no': u['certNo'], 'last_month': phy['lastDate'], 'min': lo, 'max': hi,
            'month_circle': '' if not hi else '%d天' % hi if lo == hi else '%d-%d天' % (lo, hi)}


@route('/health/modify', auth=True)
def health_modify(req):
    cert = req.params.get('certNo', '').strip()
    if cert and len(cert) not in (15, 18):
        raise ApiError('请填写正确的身份证号')
    set_physiology(req.user, req.params)
    req.user.update(realName=req.params.get('realName', req.user['realName']).strip(), certNo=cert or req.user['certNo'])


# ---- follicle checks + upload ----

FOLLICLE = ('checkTime', 'createTime', 'left', 'right', 'thickness', 'isOvulation', 'images')


def follicle_set(f, p):
    for k in FOLLICLE:
        if k in p:
            f[k] = int(num(p[k])) if k in ('checkTime', 'createTime', 'isOvulation') else p[k]


@route('/follicleCheck/list', auth=True)
def follicle_list(req):
    return paged(sorted(req.user['follicles'], key=lambda f: -f['checkTime']), req)


@route('/follicleCheck/add', auth=True)
def follicle_add(req):
    need(req, 'checkTime', 'thickness')
    f = {'id': next_id('follicle'), 'left': '0*0*0mm', 'right': '0*0*0mm', 'isOvulation': 0, 'images': ''}
    follicle_set(f, req.params)
    f['createTime'] = now_ms()
    req.user['follicles'].append(f)


@route('/follicleCheck/modify', auth=True)
def follicle_modify(req):
    f = owned(req.user['follicles'], 'id', need(req, 'id')[0], 'B超记录')
    follicle_set(f, {k: v for k, v in req.params.items() if k != 'createTime'})


@route('/follicleCheck/delete', auth=True)
def follicle_delete(req):
    req.user['follicles'].remove(owned(req.user['follicles'], 'id', need(req, 'id')[0], 'B超记录'))


@route('/upload/upload', auth=True)
def upload(req):
    files = [f for f in req.files.values() if f[1]]
    if not files:
        raise ApiError('请选择图片')
    return {'resultIds': ','.join(save_upload(*f) for f in files)}


# ---- initial diagnosis: section -> (int fields, long fields, text fields); marriageable is a float ----

SECTIONS = {
    'basic': ('gender age', 'checkDate', 'cellPhone name certNo address'),
    'menstruat': ('menarche cycleMin cycleMax min max volume color clot dysmenorrhea', 'lastMenstrual', ''),
    'childbirth': ('childbirth inducedAbortion medicineAbortion embryoDeath eccyesis naturalAbortion', 'lastChildbirth lastAbortion', ''),
    'operation': ('curettage hydrotubation laparoscope laparoscopeDate radiography', 'operationDate', 'conclusion'),
    'history': ('liver hysteromyoma pcos kidney cysts gas amenorrhoea thyroid endometriosis hmg gynaecology pelvic bacterial '
                'mycoplasma trichomonad chlamydia cervicitis hpv fungus', '', 'tct plus'),
    'owner': ('cohabit onanismHistory rhythmHistory condomHistory iucdHistory longTermDrugHistory prophylacticHistory smoke wine '
              'routine condom iucd longTermDrug onanism prophylactic rhythm', '', 'family routineDepict'),
}


@route('/diagnosis/view', auth=True)
def diagnosis_view(req):
    return {s: req.user['diagnosis'].get(s) for s in SECTIONS}


@route('/diagnosis/save', auth=True)
def diagnosis_save(req):
    p = req.params
    d = req.user['diagnosis']
    for s, (ints, longs, texts) in SECTIONS.items():
        got = {k: int(num(p[k])) for k in (ints + ' ' + longs).split() if k in p}
        got.update((k, p[k]) for k in texts.split() if k in p)
        if s == 'basic' and 'marriageable' in p:
            got['marriageable'] = float(num(p['marriageable']))
        if got:
            sec = d.setdefault(s, dict({k: 0 for k in (ints + ' ' + longs).split()}, **{k: '' for k in texts.split()},
                                       userId=req.user['id'], **({'createTime': now_ms(), 'marriageable': 0.0} if s == 'basic' else {})))
            sec.update(got)
            if s == 'basic':
                sec['updateTime'] = now_ms()
    req.msg = '保存成功'


# ---- WeChat's own API (not wrapped in the envelope) ----

def wx_ids(code):
    who = code.split('.')[0]  # the stand-in's code names the device's WeChat user before the dot
    return {'openid': 'o' + md5('wx:' + who)[:27], 'unionid': 'un' + md5('union:' + who)[:26]}


@route('/sns/oauth2/access_token', raw=True)
def wx_token(req):
    code = req.params.get('code', '')
    if not code or not req.params.get('appid'):
        return {'errcode': 40029, 'errmsg': 'invalid code'}
    tok = 'wxat' + secrets.token_hex(16)
    state.setdefault('wx_tokens', {})[tok] = wx_ids(code)
    return dict(state['wx_tokens'][tok], access_token=tok, expires_in=7200, refresh_token='wxrt' + secrets.token_hex(16),
                scope='snsapi_userinfo')


@route('/sns/userinfo', raw=True)
def wx_userinfo(req):
    ids = state.get('wx_tokens', {}).get(req.params.get('access_token'))
    if ids is None:
        return {'errcode': 40001, 'errmsg': 'invalid credential, access_token is invalid or not latest'}
    if req.params.get('openid', ids['openid']) != ids['openid']:
        return {'errcode': 40003, 'errmsg': 'invalid openid'}
    n = int(ids['openid'][1:9], 16)
    city = ('Beijing', 'Shanghai', 'Guangzhou', 'Shenzhen', 'Hangzhou', 'Chengdu')[n % 6]
    return dict(ids, nickname='微信用户' + ids['openid'][-4:], sex=1 + n % 2, language='zh_CN', city=city, province=city,
                country='CN', headimgurl=static_url('wx/%s.png' % ids['openid']), privilege=[])
