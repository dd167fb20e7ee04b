# Endpoints of the API stand-in: articles, doctors and duty slots, hospitals and places, products and
# my services, orders and payment, coupons, appointments, records and messages.
#
# Seed keys: provinces, hospitals, doctorTypes, doctorBanner, doctors, dutyPatterns (weekdays per doctor id, daily
#   half-hour slots [start, maxCount]), productCategories, products (projects, doctorIds), couponsForNewUser,
#   articleCategories, articles, healthReports, medicalRecords, doctorSummaries (records carry the owner's mobile),
#   systemMessages, remindersForNewUser, onlineDoctor, customerService.
# State: slots {duty id: slot}, slotkeys and orders [order] for everyone; per user id: coupons, products (paid
#   packages with their projects), face / detect (appointments), reminders, sysread, reports.
# Orders: status 0 unpaid, 1 paid, 2 cancelled. A payment provider reports a payment (Alipay to the notify_url in its
#   order string, naming out_trade_no; WeChat, played here too, by the prepay id it was handed); an order that coupons
#   bring to zero gets paid at once. Paying grants the package's projects.
import calendar, datetime, json, re, secrets, urllib.parse
from types import SimpleNamespace
from core import route, ApiError, paged, state, seed, next_id, now_ms, static_url, md5

DAY = 86400000
START = now_ms()


def ms(d):
    """Epoch ms of a local 'yyyy-MM-dd HH:mm' text or a naive datetime."""
    if isinstance(d, str):
        d = datetime.datetime.strptime(d, '%Y-%m-%d %H:%M')
    return int(d.timestamp() * 1000)


def arg(req, name, default=None):
    v = req.params.get(name, '').strip()
    if not v:
        if default is None:
            raise ApiError('缺少参数: ' + name)
        return default
    return int(float(v))


def find(items, key, value, what):
    hit = next((x for x in items if x[key] == value), None)
    if hit is None:
        raise ApiError(what + '不存在', 404)
    return hit


def mine(kind, req, init=list):
    d = state.setdefault(kind, {})
    if req.user['id'] not in d:
        d[req.user['id']] = init()
    return d[req.user['id']]


def whole(items):
    """A paged wrapper holding every item."""
    return paged(items, SimpleNamespace(params={'rows': str(max(1, len(items)))}))


def newest(items, key='createTime'):
    return sorted(items, key=lambda x: -x[key])


# ---- places, hospitals, doctors ----

def city_vo(cid):
    for p in seed['provinces']:
        for c in p['cities']:
            if c['id'] == cid:
                return {'id': cid, 'cityName': c['name'], 'provinceId': p['id'], 'provinceName': p['name']}


def hospital(i):
    return find(seed['hospitals'], 'id', i, '医院')


def doctor(i):
    return find(seed['doctors'], 'id', i, '医生')


def hospital_json(h):
    return dict(id=h['id'], name=h['name'], image=static_url('hospitals/%d.jpg' % h['id']), address=h['address'],
                latitude=h['latitude'], longitude=h['longitude'], cityId=h['cityId'], cityVO=city_vo(h['cityId']),
                doctorIdentity=int(any(d['hospitalId'] == h['id'] for d in seed['doctors'])))


def doctor_json(d):
    h = hospital(d['hospitalId'])
    return dict(id=d['id'], name=d['name'], title=d['title'], headImage=d['headImage'], typeId=d['typeIds'][0],
                doctorImgUrl=static_url('doctors/banner%d.jpg' % d['id']), hospitalId=h['id'], hospitalName=h['name'],
                address=h['address'], cityId=h['cityId'], cityVO=city_vo(h['cityId']), depict=d['depict'],
                professionalDescription=d['professionalDescription'], becomedoctorTime=d['years'],
                easemobVO=d['easemob'])


def in_city(req, items):
    cid = arg(req, 'cityId', -1)
    return [x for x in items if cid < 0 or x['cityId'] == cid]


@route('/city/list', auth=True)
def city_list(req):
    pid = arg(req, 'pid', -1)
    if pid < 0:
        return [dict(id=p['id'], name=p['name'], provinceName=p['name']) for p in seed['provinces']]
    p = find(seed['provinces'], 'id', pid, '省份')
    return [dict(id=c['id'], cityName=c['name'], name=c['name'], provinceId=pid, provinceName=p['name']) for c in p['cities']]


@route('/hospital/list', auth=True)
def hospital_list(req):
    return paged(in_city(req, [hospital_json(h) for h in seed['hospitals']]), req)


@route('/hospital/hospitaldoctor', auth=True)
def hospital_doctors(req):
    h = hospital(arg(req, 'id'))
    return paged([doctor_json(d) for d in seed['doctors'] if d['hospitalId'] == h['id']], req)


@route('/doctor/doctorhome', auth=True)
def doctor_home(req):
    banner = [doctor_json(doctor(i)) for i in seed.get('doctorBanner', [])]
    teams = [dict(id=t['id'], typeName=t['typeName'], type=t['id'], status=1,
                  doctors=whole([doctor_json(d) for d in seed['doctors'] if t['id'] in d['typeIds']]))
             for t in seed['doctorTypes']]
    return ([dict(id=0, typeName='brander', type=0, status=1, doctors=whole(banner))] if banner else []) + teams


@route('/doctor/list', auth=True)
def doctor_list(req):
    return paged(in_city(req, [doctor_json(d) for d in seed['doctors']]), req)


@route('/doctor/dlist', auth=True)
def doctor_dlist(req):
    t = arg(req, 'typeId', -1)
    return paged(in_city(req, [doctor_json(d) for d in seed['doctors'] if t < 0 or t in d['typeIds']]), req)


@route('/doctor/view', auth=True)
def doctor_view(req):
    return doctor_json(doctor(arg(req, 'id')))


@route('/user/onlineDoctor', auth=True)
def online_doctor(req):
    return account_json(seed['onlineDoctor'])


@route('/feedback/getService', auth=True)
def customer_service(req):
    return account_json(seed['customerService'])


def account_json(a):
    return dict(user_id=a['user_id'], username=a['username'], avatar_url=a['avatar_url'], phone=a.get('phone', ''),
                easemob=dict(a['easemob'], userId=a['user_id'], createTime=START, updateTime=START), thirdAccount=None)


# ---- duty slots and bookings ----

def month_slots(doctor_id, year, month):
    """The doctor's open (future) slots of a month by 'yyyy-MM-dd'; slots are made once, from the weekly pattern."""
    pat, keys = seed['dutyPatterns'], state.setdefault('slotkeys', {})
    slots, out, now = state.setdefault('slots', {}), {}, now_ms()
    for day in range(1, calendar.monthrange(year, month)[1] + 1):
        d = datetime.date(year, month, day)
        if d.isoweekday() not in pat['weekdays'].get(str(doctor_id), []):
            continue
        for start, cap in pat['slots']:
            t0 = datetime.datetime.combine(d, datetime.time.fromisoformat(start))
            k = (doctor_id, d.isoformat(), start)
            if k not in keys:
                keys[k] = next_id('duty')
                slots[keys[k]] = dict(id=keys[k], doctorId=doctor_id, dutyDate=ms(datetime.datetime.combine(d, datetime.time())),
                                      startTime=start, endTime=(t0 + datetime.timedelta(minutes=30)).strftime('%H:%M'),
                                      maxCount=cap, factCount=0, status=1, createTime=now, updateTime=now)
            if ms(t0) > now:
                out.setdefault(d.isoformat(), []).append(slots[keys[k]])
    return out


@route('/duty/list', auth=True)
def duty_list(req):  # the app parses the whole reply: {"data": {"yyyy-MM-dd": [slot]}}
    return month_slots(doctor(arg(req, 'doctorId'))['id'], arg(req, 'year'), arg(req, 'month'))


def my_project(req, upid, need, what):
    for p in mine('products', req):
        for j in p['projects']:
            if j['userProjectId'] == upid:
                if not j[need]:
                    raise ApiError('该项目无需选择' + what)
                return j
    raise ApiError('请先购买需要选择%s的服务' % what)


def remind(req, title):
    mine('reminders', req, new_reminders).insert(0, dict(id=next_id('remind'), title=title, url='', createTime=now_ms(), status=0))


def new_reminders():
    return [dict(id=next_id('remind'), title=r['title'], url=r.get('url', ''), createTime=now_ms(), status=0)
            for r in seed.get('remindersForNewUser', [])]


@route('/duty/appointment', auth=True)
def duty_appointment(req):
    sid = arg(req, 'doctorDutyId', 0)
    if sid <= 0:
        raise ApiError('请选择预约时间')
    slot = state.get('slots', {}).get(sid)
    if slot is None:
        raise ApiError('排班不存在', 404)
    proj = my_project(req, arg(req, 'userProjectId', -1), 'needDoctor', '医生')
    at = ms(datetime.datetime.combine(datetime.date.fromtimestamp(slot['dutyDate'] / 1000), datetime.time.fromisoformat(slot['startTime'])))
    if at <= now_ms() or at > proj['endTime']:
        raise ApiError('该时段不可预约，请选择其他时段')
    if slot['factCount'] >= slot['maxCount']:
        raise ApiError('该时段已约满，请选择其他时段')
    if proj['doctorId'] and proj['doctorId'] != slot['doctorId']:
        raise ApiError('该项目已选择其他医生')
    if proj['times'] and proj['usedTimes'] >= proj['times']:
        raise ApiError('该项目的预约次数已用完')
    if any(a['dutyId'] == sid for a in mine('face', req)):
        raise ApiError('您已预约该时段')
    slot['factCount'] += 1
    slot['updateTime'] = now_ms()
    proj.update(doctorId=slot['doctorId'], usedTimes=proj['usedTimes'] + 1, updateTime=now_ms())
    d = doctor_json(doctor(slot['doctorId']))
    mine('face', req).insert(0, dict(id=next_id('face'), dutyId=sid, userProjectId=proj['userProjectId'], doctorId=d['id'],
                                     doctorName=d['name'], headImage=d['headImage'], date=slot['dutyDate'],
                                     startTime=slot['startTime'], endTime=slot['endTime'], hospitalName=d['hospitalName'],
                                     hospitalAddress=d['address'], createTime=now_ms()))
    day = datetime.date.fromtimestamp(slot['dutyDate'] / 1000)
    remind(req, '您已预约%s医生%s %s的面诊，请按时到%s就诊' % (d['name'], day, slot['startTime'], d['hospitalName']))


@route('/duty/advanceHospital', auth=True)
def advance_hospital(req):
    h = hospital_json(hospital(arg(req, 'hospitalId')))
    proj = my_project(req, arg(req, 'userProjectId', 0), 'needHospital', '医院')
    proj.update(hospitalId=h['id'], updateTime=now_ms())
    date = datetime.datetime.combine(datetime.date.today() + datetime.timedelta(1), datetime.time(9))
    mine('detect', req).insert(0, dict(id=next_id('detect'), userProjectId=proj['userProjectId'], hospitalId=h['id'],
                                       hospitalName=h['name'], hospitalAddress=h['address'], hospitalImage=h['image'],
                                       projectName=proj['name'], date=ms(date), prompt=proj['prompt'], createTime=now_ms()))
    remind(req, '您已选择%s进行%s，请于%s到院' % (h['name'], proj['name'], date.strftime('%Y-%m-%d %H:%M')))


@route('/advance/doctorList', auth=True)
def face_list(req):
    return paged(mine('face', req), req)


@route('/advance/hospitalList', auth=True)
def detect_list(req):
    return paged(mine('detect', req), req)


# ---- products and my services ----

def product(i):
    return find(seed['products'], 'id', i, '服务')


def product_json(p):
    cat = next((c['id'] for c in seed['productCategories'] if p['id'] in c['productIds']), 0)
    return dict(id=p['id'], name=p['name'], descript=p['descript'], image=static_url('products/%d.png' % p['id']),
                unitPrice=float(p['unitPrice']), consumeType=p.get('consumeType', 1), productTypeId=cat,
                comboType=1 if len(p['projects']) > 1 else 2, validDays=p['validDays'])


@route('/product/allproduct', auth=True)
def all_products(req):
    return [dict(id=c['id'], name=c['name'], describe=c['describe'], typeIdentifier=c['typeIdentifier'], sorting=n,
                 displayModule=c['typeIdentifier'], status=1, productVOs=[product_json(product(i)) for i in c['productIds']])
            for n, c in enumerate(seed['productCategories'], 1)]


@route('/product/view', auth=True)
def product_view(req):
    return product_json(product(arg(req, 'id')))


@route('/product/doctoridproducts', auth=True)
def doctor_products(req):
    i = doctor(arg(req, 'id'))['id']
    return whole([product_json(p) for p in seed['products'] if i in p.get('doctorIds', [])])


def project_json(j):
    out = {k: v for k, v in j.items() if k not in ('prompt', 'doctorId', 'hospitalId')}
    out['doctorVO'] = doctor_json(doctor(j['doctorId'])) if j['doctorId'] else None
    out['hospitalVO'] = hospital_json(hospital(j['hospitalId'])) if j['hospitalId'] else None
    return out


def bought_json(p):
    return dict({k: v for k, v in p.items() if k != 'projects'}, userProjectList=[project_json(j) for j in p['projects']])


@route('/userProject/list', auth=True)
def user_projects(req):  # a plain array, though the app sends paging
    return [bought_json(p) for p in mine('products', req)]


@route('/consult/get', auth=True)
def consult_get(req):
    buys = [p for p in mine('products', req) if any(j['needDoctor'] for j in p['projects'])]
    ids = list(dict.fromkeys(j['doctorId'] for p in buys for j in p['projects'] if j['doctorId']))
    phy = req.user['physiology']
    return dict(doctor=[doctor_json(doctor(i)) for i in ids], userProductList=[bought_json(p) for p in buys],
                physiology={k: phy[k] for k in ('lastDate', 'cycleMin', 'cycleMax')})


def grant(req, o):
    """Paid: the package and its projects become the user's (needDoctor projects get the order's doctor)."""
    p, t, up = product(o['productId']), now_ms(), next_id('userProduct')
    end = t + p['validDays'] * DAY
    projects = [dict(userProjectId=next_id('userProject'), userProductId=up, orderId=o['id'], userId=o['userId'],
                     projectTypeId=n, name=j['name'], descript=p['descript'], image=static_url('products/%d.png' % p['id']),
                     unitPrice=0, times=j.get('times', 0), usedTimes=0, cycle=p['validDays'], needDoctor=j.get('needDoctor', 0),
                     needHospital=j.get('needHospital', 0), status=1, startTime=t, endTime=end, createTime=t, updateTime=t,
                     doctorId=o['doctorId'] if j.get('needDoctor') else 0, hospitalId=0, prompt=j.get('prompt'))
                for n, j in enumerate(p['projects'], 1)]
    pj = product_json(p)
    mine('products', req).insert(0, dict(userProductId=up, orderId=o['id'], userId=o['userId'], productId=p['id'],
                                         name=p['name'], descript=p['descript'], image=pj['image'], unitPrice=pj['unitPrice'],
                                         comboType=pj['comboType'], productTypeId=pj['productTypeId'], status=1, startTime=t,
                                         endTime=end, createTime=t, updateTime=t, projects=projects))
    remind(req, '您已成功购买「%s」，可在“我的服务”中选择医生或医院' % p['name'])


# ---- coupons ----

def coupons(req):
    def give():
        t = now_ms()
        return [dict(id=next_id('coupon'), type=c['type'], value=c['value'], productId=c['productId'], status=3,
                     startTime=t, endTime=t + c['days'] * DAY, orderId=0) for c in seed['couponsForNewUser']]
    return mine('coupons', req, give)


def usable(c, pid):
    return c['status'] == 3 and c['endTime'] > now_ms() and c['productId'] in (0, pid)


def coupon_json(c):
    return dict(c, productName=product(c['productId'])['name'] if c['productId'] else '')


@route('/coupon/list', auth=True)
def coupon_list(req):
    st, pid, cs = arg(req, 'status', 3), arg(req, 'productId', -1), coupons(req)
    if pid < 0:  # my coupons: 3 unused, 4 used
        items = [c for c in cs if c['status'] == st]
    else:  # for a product: 3 usable, 4 unused but not usable for it
        items = [c for c in cs if usable(c, pid) == (st == 3) and c['status'] == 3]
    return paged([coupon_json(c) for c in sorted(items, key=lambda c: c['endTime'])], req)


# ---- orders and payment ----

def buyable(req):
    p = product(arg(req, 'productDTO.id'))
    if p.get('consumeType', 1) == 2 or p['unitPrice'] <= 0:
        raise ApiError('该服务无需购买')
    return p


def priced(req, p):
    """The chosen coupons (couponList[i].id) and the price: percentages first, then cash, never below zero."""
    ids = dict.fromkeys(int(v) for k, v in req.params.items() if re.fullmatch(r'couponList\[\d+\]\.id', k))
    chosen = []
    for i in ids:
        c = next((c for c in coupons(req) if c['id'] == i), None)
        if c is None or not usable(c, p['id']):
            raise ApiError('所选优惠券不可用')
        chosen.append(c)
    price = fact = float(p['unitPrice'])
    for c in sorted(chosen, key=lambda c: c['type'] == 2):
        fact = fact - c['value'] if c['type'] == 2 else fact * c['value'] / 100
    fact = round(max(0.0, fact), 2)
    return chosen, price, round(price - fact, 2), fact


def orders(req):
    return [o for o in state.setdefault('orders', []) if o['userId'] == req.user['id']]


def my_order(req, i):
    o = next((o for o in orders(req) if o['id'] == i and o['status'] != 2), None)
    if o is None:
        raise ApiError('订单不存在', 404)
    return o


def pay_payload(o):
    """What the payment SDKs would be handed: WeChat PayReq fields (channel 2) or a signed Alipay order string (1)."""
    nonce, ts = secrets.token_hex(8), str(now_ms() // 1000)
    if o['channel'] == 2:
        prepay = 'wx%d%s' % (o['id'], nonce)
        o.setdefault('prepayIds', []).append(prepay)
        pay = dict(appid='wx_stub_app', partnerid='1900000109', prepayid=prepay, package='Sign=WXPay',
                   noncestr=nonce, timestamp=ts)
    else:
        pay = dict(app_id='2016000000000001', method='alipay.trade.app.pay', charset='utf-8', version='1.0', timestamp=ts,
                   notify_url='http://api.service.example/pay/notify',
                   biz_content=json.dumps({'out_trade_no': str(o['id']), 'total_amount': '%.2f' % o['factAmount'],
                                           'subject': product(o['productId'])['name']}, ensure_ascii=False, separators=(',', ':')))
    sign = md5('&'.join('%s=%s' % kv for kv in sorted(pay.items())) + '&key=stub').upper()
    if o['channel'] == 2:
        return dict(pay, sign=sign)
    return dict(orderInfo=urllib.parse.urlencode(sorted(pay.items())) + '&sign=' + sign, sign=sign, outTradeNo=str(o['id']))


def order_json(o):
    p = product_json(product(o['productId']))
    vo = dict(orderId=o['id'], productId=p['id'], name=p['name'], descript=p['descript'], image=p['image'],
              createTime=o['createTime'], status=2 if o['status'] == 1 else 1, price=o['amount'], doctorId=o['doctorId'])
    out = {k: o[k] for k in ('id', 'userId', 'amount', 'discount', 'factAmount', 'channel', 'couponCount', 'status',
                             'transId', 'createTime', 'updateTime', 'finishTime')}
    return dict(out, userProductVO=vo, productVO=p), vo


@route('/pay/verifyOrder', auth=True)
def verify_order(req):
    p, u = buyable(req), req.user
    cert = u['certNo'] or next((o['certNo'] for o in reversed(orders(req))), '')
    return dict(cellPhone=u['mobile'], info=dict(certNo=cert, realName=u['realName']),
                order=dict(amount=float(p['unitPrice']), couponCount=sum(usable(c, p['id']) for c in coupons(req)),
                           channel=next((o['channel'] for o in reversed(orders(req))), 2),  # last order's, else WeChat
                           productVO=product_json(p)))


@route('/pay/calAmount', auth=True)
def cal_amount(req):
    _, _, discount, fact = priced(req, buyable(req))
    return dict(discount=discount, factAmount=fact)


@route('/pay/addOrder', auth=True)
def add_order(req):
    p = buyable(req)
    phone, cert, channel = req.params.get('cellPhone', '').strip(), req.params.get('certNo', '').strip(), arg(req, 'channel')
    if not re.fullmatch(r'1\d{10}', phone):
        raise ApiError('请输入正确的手机号！')
    if len(cert) not in (15, 18):
        raise ApiError('请输入正确的身份证号！')
    if channel not in (1, 2):
        raise ApiError('请选择支付方式')
    doc = arg(req, 'doctorId', 0)
    doc = doctor(doc)['id'] if doc > 0 else 0
    chosen, price, discount, fact = priced(req, p)
    t = now_ms()
    o = dict(id=next_id('order'), userId=req.user['id'], productId=p['id'], amount=price, discount=discount, factAmount=fact,
             channel=channel, couponCount=len(chosen), couponIds=[c['id'] for c in chosen], status=0, cellPhone=phone,
             certNo=cert, doctorId=doc, transId='', createTime=t, updateTime=t, finishTime=0)
    state.setdefault('orders', []).append(o)
    for c in chosen:
        c.update(status=4, orderId=o['id'])
    if fact <= 0:  # nothing to pay
        paid(o, 'FREE%d' % o['id'])
    return dict(orderId=o['id'], pay=None if o['status'] else pay_payload(o))


def paid(o, trans):
    """Paid (a provider's notice, or nothing to pay): an unpaid order becomes paid and its package is granted (once)."""
    if o is not None and o['status'] == 0:
        t = now_ms()
        o.update(status=1, updateTime=t, finishTime=t, transId=trans)
        grant(SimpleNamespace(user=dict(id=o['userId'])), o)


@route('/pay/notify', raw=True)
def alipay_notify(req):
    """Alipay's notice to the notify_url: the order is its out_trade_no."""
    p = req.params
    if p.get('trade_status') in ('TRADE_SUCCESS', 'TRADE_FINISHED') and p.get('out_trade_no', '').isdigit():
        paid(next((o for o in state.get('orders', []) if o['id'] == int(p['out_trade_no'])), None), p.get('trade_no', ''))
    return 'success'


@route('/pay/wechat/paid', raw=True)
def wechat_paid(req):
    """WeChat's side of a payment made in the WeChat app: the order is the one its prepay id was handed for."""
    prepay = req.params.get('prepay_id', '')
    paid(next((o for o in state.get('orders', []) if prepay in o.get('prepayIds', ())), None), req.params.get('transaction_id', ''))
    return {'return_code': 'SUCCESS'}


@route('/pay/retry', auth=True)
def pay_retry(req):
    o = my_order(req, arg(req, 'id'))
    if o['status'] != 0:
        raise ApiError('该订单已支付')
    return dict(orderId=o['id'], pay=pay_payload(o))


@route('/pay/cancel', auth=True)
def pay_cancel(req):
    o = my_order(req, arg(req, 'id'))
    if o['status'] != 0:
        raise ApiError('已支付的订单不能取消')
    o.update(status=2, updateTime=now_ms())
    for c in coupons(req):
        if c['orderId'] == o['id']:
            c.update(status=3, orderId=0)


@route('/order/list', auth=True)
def order_list(req):
    st = arg(req, 'status', -1)
    return paged([order_json(o)[0] for o in newest(orders(req), 'id') if o['status'] == st or (st < 0 and o['status'] < 2)], req)


@route('/order/view', auth=True)
def order_view(req):
    o = my_order(req, arg(req, 'orderId'))
    out, vo = order_json(o)
    return dict(cellPhone=o['cellPhone'], certNo=o['certNo'], order=out, product=vo)


# ---- articles ----

@route('/articleCategory/list', auth=True)
def article_categories(req):
    t = arg(req, 'type', -1)
    return paged([dict(id=c['id'], name=c['name'], type=c['type'], isShow=1, createTime=START, updateTime=START)
                  for c in seed['articleCategories'] if t < 0 or c['type'] == t], req)


@route('/article/list', auth=True)
def article_list(req):
    cid = arg(req, 'categoryId')
    return paged(newest([dict(id=a['id'], categoryId=cid, title=a['title'], articleSummary=a['summary'],
                              imageUrl=static_url('articles/%d.jpg' % a['id']), createTime=ms(a['date']))
                         for a in seed['articles'] if a['categoryId'] == cid]), req)


# ---- records ----

def report_json(r, listed=False):
    """listed: a row of the user's list, which carries its detail address (the lookup's, when the report has no other)."""
    url = r['url'] or ('http://company.example/report/#/reportDetailapi/%s/%s' % (r['reportNumber'], r['pwd']) if listed else '')
    return dict(reportNumber=r['reportNumber'], reportName=r['reportName'], name=r['name'], dateTime=ms(r['date']), url=url)


@route('/healthReport/list', auth=True)
def health_reports(req):
    number, pwd, linked = req.params.get('name', '').strip(), req.params.get('pwd', '').strip(), mine('reports', req)
    if number and pwd:  # a lookup; the report found joins the user's list
        r = next((r for r in seed['healthReports'] if r['reportNumber'] == number and r['pwd'] == pwd), None)
        if r is None:
            raise ApiError('查询号或密码错误')
        if number not in linked:
            linked.append(number)
        return [report_json(r)]
    return newest([report_json(r, True) for r in seed['healthReports']
                   if r['reportNumber'] in linked or r.get('mobile') == req.user['mobile'] != ''], 'dateTime')


def journal(req, key):
    out = []
    for n, r in enumerate(seed.get(key, []), 1):
        if r.get('mobile') == req.user['mobile'] != '':
            t = START - r['daysAgo'] * DAY
            out.append(dict(id=n, userId=req.user['id'], projectId=0, sender=r['doctorId'], draftsman=r['doctorId'], status=1,
                            symptom=r.get('symptom', ''), advice=r['advice'], content=r.get('content', ''), createTime=t, updateTime=t,
                            nextTime=START + r['nextInDays'] * DAY if r.get('nextInDays') else 0,
                            doctorVO=doctor_json(doctor(r['doctorId'])),
                            summaryProjectModel=dict(summaryProjectId=n, title=r.get('project', ''), createTime=0, updateTime=0)))
    return newest(out)


@route('/medicalRecord/list', auth=True)
def medical_records(req):
    return paged(journal(req, 'medicalRecords'), req)


@route('/doctorSummary/list', auth=True)
def doctor_summaries(req):
    return paged(journal(req, 'doctorSummaries'), req)


# ---- messages ----

@route('/systemMsg/list', auth=True)
def system_messages(req):
    read = mine('sysread', req)
    return paged(newest([dict(id=m['id'], title=m['title'], url=m['url'], createTime=ms(m['date']), status=int(m['id'] in read))
                         for m in seed['systemMessages']]), req)


@route('/systemMsg/updateStatus', auth=True)
def system_message_read(req):
    i = find(seed['systemMessages'], 'id', arg(req, 'id'), '消息')['id']
    if i not in mine('sysread', req):
        mine('sysread', req).append(i)


@route('/remindService/list', auth=True)
def reminders(req):
    return paged(mine('reminders', req, new_reminders), req)


@route('/remindService/updateStatus', auth=True)
def reminder_read(req):
    find(mine('reminders', req, new_reminders), 'id', arg(req, 'id'), '提醒')['status'] = 1
