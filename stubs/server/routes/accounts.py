# Stand-in for the app's backend services: account service (ucapi host) - app version, server time,
# login, register, SMS codes (printed on the console), reset/modify password.
import random, re, time
from core import route, ok, fail, store, find, next_id, now_str, md5, log, issue_token

CODE_TTL = 600  # seconds an SMS code stays valid


def _codes():
    return store.setdefault('_codes', {})


def _password_ok(account, given):
    # MD5 hex as the app sends it; a local-account client ("UseLocalAccount") sends the plain password
    return bool(given) and account['Password'] in (given.lower(), md5(given))


def _take_code(phone, check_type, code):
    c = _codes().get(phone)
    if not c or c['type'] != check_type or c['code'] != (code or '').strip() or time.time() - c['time'] > CODE_TTL:
        return False
    del _codes()[phone]
    return True


@route('GET', 'ucapi', r'/api/AppVersion/Latest/([^/]+)/([^/]+)', public=True)
def app_version(req):
    v = store['appVersion']
    if v['App'].lower() != req.groups[0].lower() or v['AppType'].lower() != req.groups[1].lower():
        return fail('No version published for %s/%s' % req.groups)
    return ok(dict(v))


@route('POST', '*', r'/__admin/app-version', public=True)
def admin_app_version(req):
    v = store['appVersion']
    v.update({k: val for k, val in (req.json or {}).items() if k in v and k != 'ID'})
    v['ID'] += 1
    return ok(dict(v))


@route('GET', 'ucapi', r'/api/Account/TimeStamp', public=True)
def timestamp(req):
    return ok(str(int(time.time())))


@route('POST', 'ucapi', r'/api/Account/Login', public=True)
def login(req):
    b = req.json or {}
    acc = find('accounts', Account=(b.get('Account') or '').strip()) or find('accounts', MobilePhone=(b.get('Account') or '').strip())
    if acc is None or not _password_ok(acc, b.get('Password')):
        return fail('Incorrect account or password')
    org, policy = store['organization'], store['passwordPolicy']
    dept = find('departments', DeptId=acc.get('DeptId')) or {}
    last, acc['LastLoginTime'] = acc.get('LastLoginTime'), now_str()
    info = {k: acc.get(k) for k in ('ID', 'RealName', 'Account', 'IsOrganAdmin', 'MobilePhone', 'Email', 'Photo', 'RegTime')}
    info['LastLoginTime'] = last
    pwd = acc.get('PwdInfo') or {}
    return ok({
        'NoActionLogout': policy.get('NoActionLogout'), 'Lang': acc.get('Lang'),
        'ProductType': b.get('ProductType'), 'LoginClient': b.get('LoginClient'),
        'Token': issue_token(acc), 'Identity': acc.get('Identity'),
        'OrgCode': org['OrgCode'], 'OrgName': org['OrgName'], 'Logo': org['Logo'],
        'DeptInfo': {'IsDeptHeader': acc.get('IsDeptHeader', 0), 'DeptName': dept.get('DeptName', ''), 'DeptId': acc.get('DeptId')},
        'AccountInfo': info,
        'PwdInfo': {'IsModify': bool(pwd.get('IsModify')), 'Reason': pwd.get('Reason', 0),
                    'IsStrongCheck': bool(policy.get('IsStrongCheck')), 'StrongRule': policy.get('StrongRule', '')},
    })


@route('POST', 'ucapi', r'/api/account/isAuthorizeLogin')
def authorize_login(req):
    if ((req.json or {}).get('platform') or '').lower() != 'edm':
        return fail('This account is not authorised for this platform')
    return ok(message='Authorised')


@route('POST', 'ucapi', r'/api/Account/IsExistMobile', public=True)
def exist_mobile(req):
    phone = ((req.json or {}).get('Account') or '').strip()
    # the register screen shows the message when the number exists, the reset screen when it does not
    if find('accounts', MobilePhone=phone):
        return ok('true', 'This mobile number is already registered')
    return ok('false', 'This mobile number is not registered')


@route('POST', 'ucapi', r'/api/VerificationCode/Mobile', public=True)
def send_code(req):
    b = req.json or {}
    phone, kind = (b.get('Account') or '').strip(), b.get('CheckType')
    if not re.fullmatch(r'1\d{10}', phone):
        return fail('Invalid mobile number')
    exists = find('accounts', MobilePhone=phone) is not None
    if kind == 1 and exists:
        return fail('This mobile number is already registered')
    if kind == 2 and not exists:
        return fail('This mobile number is not registered')
    if kind not in (1, 2):
        return fail('Unknown CheckType')
    code = '%06d' % random.randrange(1000000)
    _codes()[phone] = {'code': code, 'type': kind, 'time': time.time()}
    log('SMS code for %s: %s' % (phone, code))
    return ok(message='Verification code sent')


@route('POST', 'ucapi', r'/api/Account', public=True)
def register(req):
    b = req.json or {}
    phone = (b.get('MobilePhone') or '').strip()
    if find('accounts', MobilePhone=phone):
        return fail('This mobile number is already registered')
    if not _take_code(phone, 1, b.get('VerificationCode')):
        return fail('Wrong or expired verification code')
    if not b.get('Password'):
        return fail('Password is empty')
    store['accounts'].append({
        'ID': next_id(), 'Account': phone, 'MobilePhone': phone, 'RealName': b.get('RealName') or '',
        'Email': b.get('Email') or '', 'Photo': '', 'RegTime': now_str(), 'LastLoginTime': '', 'IsOrganAdmin': 0,
        'DeptId': None, 'IsDeptHeader': 0, 'Identity': 'Member', 'Lang': 'en-US', 'Password': md5(b['Password']),
        'IsApprover': False, 'PwdInfo': {'IsModify': False, 'Reason': 0}})
    return ok(message='Registration succeeded')


@route('PUT', 'ucapi', r'/api/Account/ResetPassword', public=True)
def reset_password(req):
    b = req.json or {}
    acc = find('accounts', MobilePhone=(b.get('Account') or '').strip())
    if acc is None:
        return fail('This mobile number is not registered')
    if not _take_code(acc['MobilePhone'], 2, b.get('VerificationCode')):
        return fail('Wrong or expired verification code')
    if not b.get('NewPassword'):
        return fail('Password is empty')
    acc['Password'] = md5(b['NewPassword'])
    acc['PwdInfo'] = {'IsModify': False, 'Reason': 0}
    return ok(message='Password reset')


@route('PUT', 'ucapi', r'/api/Account/ModifyPassword')
def modify_password(req):
    b = req.json or {}
    acc, new = req.user, b.get('NewPassword') or ''
    if str(b.get('AccountId')) != str(acc['ID']):
        return fail('Account does not match the signed-in user')
    if not _password_ok(acc, b.get('OldPassword')):
        return fail('The old password is wrong')
    policy = store['passwordPolicy']
    if not new or (policy.get('IsStrongCheck') and not re.fullmatch(policy.get('StrongRule') or '.*', new)):
        return fail('The new password does not meet the password rule')
    acc['Password'] = md5(new)
    acc['PwdInfo'] = {'IsModify': False, 'Reason': 0}
    return ok(message='Password changed')
