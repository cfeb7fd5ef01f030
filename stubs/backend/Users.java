// Account endpoints (/m/user/14xx) of the stand-in for the app's HTTP backend. Passwords are the
// app's opaque cipher texts, stored and compared as sent; SMS codes are printed to standard output.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class Users extends Area {

    Users(Store s) {
        super(s);
    }

    @Override
    JsonElement call(String code, Req r) {
        Store.User u;
        switch (code) {
            case "1401":
                u = user(r);
                List<String> avatar = r.files("avatar");
                if (avatar.isEmpty()) {
                    throw fail("请选择头像");
                }
                u.logo = avatar.get(0);
                return new JsonPrimitive(u.logo);
            case "1402":
                u = user(r);
                u.nickname = required(r, "nickname", "请输入昵称");
                return null;
            case "1403":
                u = user(r);
                if (!u.pwd.equals(r.str("oldPassword"))) {
                    throw fail("原密码错误");
                }
                u.pwd = required(r, "newPassword", "请输入新密码");
                return null;
            case "1404":
                u = user(r);
                u.companyName = required(r, "companyName", "请输入公司名称");
                return null;
            case "1405":
                return certify(r);
            case "1406":
                u = s.userByMobile(r.str("username", ""));
                if (u == null || !u.pwd.equals(r.str("pwd"))) {
                    throw fail("账号或密码错误");
                }
                return userRow(u);
            case "1407":
                return register(r);
            case "1408":
                String mobile = r.str("username", "");
                u = s.userByMobile(mobile);
                if (u == null) {
                    throw fail("该手机号未注册，请先注册");
                }
                checkCode(mobile, "1", r.str("code"));
                return userRow(u);
            case "1409":
                return sendCode(r);
            case "1410":
                u = user(r);
                String newMobile = required(r, "mobile", "请输入手机号");
                if (s.userByMobile(newMobile) != null) {
                    throw fail("该手机号已注册");
                }
                checkCode(newMobile, "3", r.str("code"));
                u.mobile = newMobile;
                u.username = newMobile;
                return null;
            case "1412":
                u = s.userByMobile(r.str("mobile", ""));
                if (u == null) {
                    throw fail("用户不存在");
                }
                String pwd = required(r, "pwd", "请输入新密码");
                checkCode(u.mobile, "2", r.str("code"));
                u.pwd = pwd;
                return null;
            case "1414":
                return userRow(user(r));
            default:
                throw new IllegalArgumentException(code);
        }
    }

    private static String required(Req r, String key, String message) {
        String v = r.str(key);
        if (v == null) {
            throw fail(message);
        }
        return v;
    }

    static JsonObject userRow(Store.User u) {
        return obj("id", u.id, "username", u.username, "mobile", u.mobile, "nickname", u.nickname, "logo", u.logo,
                "companyName", u.companyName, "email", u.email, "realname", u.realname, "pwd", u.pwd,
                "isAuthen", u.isAuthen, "auditState", u.auditState);
    }

    /** Accepts only the latest unused, unexpired code of this mobile and kind, once. */
    private void checkCode(String mobile, String codeType, String code) {
        for (Store.SmsCode c : newest(s.smsCodes)) {
            if (c.mobile.equals(mobile) && c.codeType.equals(codeType)) {
                if (!c.used && c.code.equals(code) && c.expiresAt > System.currentTimeMillis()) {
                    c.used = true;
                    return;
                }
                break;
            }
        }
        throw fail("验证码错误");
    }

    /** codeType 0 register, 1 SMS login, 2 reset password, 3 change phone. */
    private JsonElement sendCode(Req r) {
        String mobile = required(r, "mobile", "请输入手机号");
        String type = r.str("codeType", "0");
        boolean known = s.userByMobile(mobile) != null;
        if (known && (type.equals("0") || type.equals("3"))) {
            throw fail("该手机号已注册");
        }
        if (!known && (type.equals("1") || type.equals("2"))) {
            throw fail("该手机号未注册");
        }
        Store.SmsCode c = new Store.SmsCode();
        c.mobile = mobile;
        c.codeType = type;
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expiresAt = System.currentTimeMillis() + 5 * 60000L;
        s.smsCodes.add(c);
        System.out.println("SMS " + mobile + " " + type + ": " + c.code);
        return null;
    }

    private JsonElement register(Req r) {
        String mobile = required(r, "username", "请输入手机号");
        String pwd = required(r, "pwd", "请输入密码");
        if (s.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        checkCode(mobile, "0", r.str("code"));
        Store.User u = new Store.User();
        u.id = s.nextId();
        u.username = mobile;
        u.mobile = mobile;
        u.pwd = pwd;
        u.nickname = mobile.replaceAll("^(\\d{3})\\d{4}", "$1****");
        u.createTime = now();
        s.users.add(u);
        return null;
    }

    /** Real-name certification: complete papers are approved at once ("已审核"). */
    private JsonElement certify(Req r) {
        Store.User u = user(r);
        String type = r.str("certificateType", "1");
        List<String> front = r.files("certificateFront");
        List<String> back = r.files("certificateBehind");
        if (r.str("realname") == null || r.str("certificateNumber") == null || front.isEmpty()
                || type.equals("1") && back.isEmpty()) {
            throw fail("认证资料不完整，请补充后重新提交");
        }
        u.realname = r.str("realname");
        u.certificateType = type;
        u.certificateNumber = r.str("certificateNumber");
        u.certificateFront = front.get(0);
        u.certificateBehind = back.isEmpty() ? null : back.get(0);
        u.isAuthen = "1";
        u.auditState = "1";
        message(u.id, "您的实名认证已审核通过。");
        r.message = "已审核";
        return null;
    }
}
