/*
 * Stand-in for the shop's backend (api.shop.example / api.mall.example and their juhe-api, api,
 * shop-api, mall-api and app-api prefixes). JDK only, state in memory, no SMS gateway and no
 * payment provider. Start: java stubs/server/ShopServer.java [port]   (default 8090)
 *
 * Every request is routed on the path after its first segment, whatever the host; form,
 * multipart and query parameters are read alike; the session is the form field "token".
 * Reply: {"status":"0","desc":"...","data":{...}}; "2" = mobile not registered, "401" = no
 * valid session, "1" = any other refusal. /img/*.png, /file/* and /apk/shop.apk are served too.
 *
 * Console commands (the shop's own side; tests call the same public methods):
 *   help                              this list
 *   list                              members, orders, after-sales requests, withdrawals
 *   adduser <mobile> <password>       register a member directly
 *   code <mobile>                     last SMS code sent to a mobile
 *   pay <orderNum> [payType]          the payment provider reports an unpaid order paid (payType 0 WeChat,
 *                                     the default, or 1 Alipay); only then does getExternalPayOrder say paid
 *   ship <orderNum> [expId] [trackNo] ship a paid order (carriers: 1 SF .. 5 EMS)
 *   approve <id> | reject <id> [reason] | finish <id>
 *                                     after-sales: approve / reject a request; finish = refund
 *                                     paid out, or exchange goods sent back to the buyer
 *   beans <mobile> <n>                credit (or, negative, debit) beans
 *   integral <mobile> <n>             credit integral
 *   coupon <mobile> <couponId>        give a coupon (1..3); it pops up at the next login
 *   cart <mobile> <goodsId> <num>     the web cart page's part: set a line of the member's cart (0 removes it);
 *                                     an order with sourceMode other than 0 takes the whole cart
 *   msg <mobile> <text>               add a system message
 *   withdraw <mobile> <amount>        record a withdrawal of beans (100 beans = 1 yuan)
 *   wpass <id> | wreject <id>         pay out / refuse a withdrawal
 *   advert on|off|<path>              start-up advert shown or not; a path (/mall/pro/2) makes it
 *                                     open that page of the app host (type 1) instead of a full URL
 *   version <x.y.z>                   version that CheckVersion offers (starts as 1.0.0)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    /** Beans (and integral) per yuan. */
    static final int RATE = 100;
    /** id, name, spec id, spec, price, equity ("1" = the VIP pack that H5 toOpen buys). */
    static final String[][] GOODS = {
            {"1", "五常大米 5kg", "101", "5kg/袋", "59.90", "0"},
            {"2", "山茶油 1L", "201", "1L/瓶", "128.00", "0"},
            {"3", "百花蜂蜜礼盒", "301", "500g×2", "88.00", "0"},
            {"100", "VIP权益礼包", "10001", "年卡", "199.00", "1"}};
    /** couponId, name, detail, money, threshold, send type. */
    static final String[][] COUPONS = {
            {"1", "新人券", "无门槛使用", "10", "0", "1"},
            {"2", "满减券", "满100元可用", "20", "100", "2"},
            {"3", "权益券", "VIP专享，满50元可用", "30", "50", "3"}};
    /** id, parent id ("0" = province), name. */
    static final String[][] AREAS = {
            {"11", "0", "北京市"}, {"1101", "11", "北京市"}, {"110101", "1101", "东城区"}, {"110105", "1101", "朝阳区"},
            {"31", "0", "上海市"}, {"3101", "31", "上海市"}, {"310104", "3101", "徐汇区"}, {"310115", "3101", "浦东新区"},
            {"33", "0", "浙江省"}, {"3301", "33", "杭州市"}, {"330106", "3301", "西湖区"}, {"330102", "3301", "上城区"},
            {"44", "0", "广东省"}, {"4401", "44", "广州市"}, {"440106", "4401", "天河区"}, {"440104", "4401", "越秀区"},
            {"4403", "44", "深圳市"}, {"440305", "4403", "南山区"}, {"440304", "4403", "福田区"}};
    /** expId, name, code. */
    static final String[][] CARRIERS = {{"1", "顺丰速运", "SF"}, {"2", "中通快递", "ZTO"}, {"3", "圆通速递", "YTO"},
            {"4", "韵达快递", "YD"}, {"5", "EMS", "EMS"}};
    static final String[][] BANKS = {{"1", "中国工商银行"}, {"2", "中国建设银行"}, {"3", "中国农业银行"}, {"4", "招商银行"}};
    static final String[][] MSG_TYPES = {{"1", "系统消息"}, {"2", "订单消息"}, {"3", "活动消息"}};
    static final String[] REFUND_FROM = {"return", "exchange", "", "returnMoney"};
    /** Endpoints the app calls without a session (CB needLogin false). */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("home/advertisingPage", "CheckVersion", "getAesKeyIv",
            "checkMobile", "loginCheck", "account/loginMobileCode", "mobileLogin", "account/signMobileCode",
            "memberregistered", "wechat/weixinBindMobile", "wechat/wxWebLogin", "account/getMobileCode",
            "account/forgotThePwd", "memberaddress/findarelist"));
    static final SecureRandom RND = new SecureRandom();

    final String aesKey = rnd(16), aesIv = rnd(16);
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Member> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    int seq = 1000;
    boolean advert = true;
    /** "" = the advert opens a full URL (type "0"); else a path on the app host (type "1"). */
    String advertPath = "";
    String version = "1.0.0";
    /** "http://host:port" of the latest request; image URLs are built on it. */
    String base = "http://127.0.0.1:8090";
    HttpServer http;

    static class Member {
        int id;
        String mobile, pwd, payPwd = "", nickName = "", avatar = "", type = "0", realName = "", idCard = "",
                openid = "", sCode = "", created, popup = "";
        long beans, integral;
        double lastTotal;
        Map<String, Object> bank;
        /** goodsId -> count. */
        final Map<String, Integer> cart = new LinkedHashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>(), msgs = new ArrayList<>(), beanRecs = new ArrayList<>();
    }

    static class Order {
        String id, num, created, payTime = "", payType = "", commonType = "0", expId = "", tracking = "", couponImage = "";
        Member m;
        /** The first line's goods and count (the app shows one goods where it shows an order's goods). */
        String[] g;
        int n, state;
        final Map<String[], Integer> items = new LinkedHashMap<>();
        boolean equity;
        double total, coupon, payPrice;
        long beans, integral, gift, createdMs;
        Coupon usedCoupon;
        Map<String, Object> address;
        final List<Object> track = new ArrayList<>();
    }

    static class Coupon {
        String id, created, end;
        String[] t;
        Member m;
        boolean used;

        double money() { return Double.parseDouble(t[3]); }

        Map<String, Object> json() {
            return m("id", id, "couponId", t[0], "couponName", t[1], "couponDetail", t[2], "couponMoney", t[3],
                    "couponSettingType", 1, "couponSendType", Integer.parseInt(t[5]), "createTime", created, "couponEndPeriod", end);
        }
    }

    static class Refund {
        String id, num, reason, explain, retMode, retReason = "", time, expNo = "", expId = "";
        Order o;
        int type, status, vouchers;
    }

    static class Withdraw {
        String id, time;
        Member m;
        double amount;
        int status;
    }

    /** A refusal: becomes the reply's status and desc. */
    static class Fail extends RuntimeException {
        final String status;

        Fail(String status, String desc) {
            super(desc);
            this.status = status;
        }
    }

    /** One request: its parameters, files, session member and the success text. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        Member member;
        String msg = "操作成功";

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        List<byte[]> files(String k) {
            List<byte[]> l = files.get(k);
            return l == null ? new ArrayList<byte[]>() : l;
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("ShopServer on port " + port + " (aesKey " + s.aesKey + ", aesIv " + s.aesIv + ")");
        System.out.println(s.command("help"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) System.out.println(s.command(line));
        }
    }

    /** Starts listening on the port (0 = a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ex.close();
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    // ------------------------------------------------------------------ transport

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") || path.startsWith("/file/") || path.startsWith("/apk/")) {
            byte[] b;
            String type;
            synchronized (this) {
                // The /apk/ reply is a short text body, not an Android package, so Android's
                // package installer cannot install the file that CheckVersion points to.
                b = path.startsWith("/img/") ? png(path.substring(5).replace(".png", ""))
                        : path.startsWith("/apk/") ? "stand-in apk".getBytes(UTF_8) : files.get(path.substring(6));
            }
            type = path.startsWith("/apk/") ? "application/vnd.android.package-archive"
                    : b != null && b.length > 1 && b[1] == 'P' ? "image/png" : "image/jpeg";
            if (b == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, type, b);
            return;
        }
        Req r = parse(ex);
        int i = path.indexOf('/', 1);
        String name = i < 0 ? path.substring(1) : path.substring(i + 1);
        String host = ex.getRequestHeaders().getFirst("Host");
        String out;
        synchronized (this) {
            if (host != null) base = "http://" + host;
            out = reply(name, r);
        }
        send(ex, "application/json;charset=utf-8", out.getBytes(UTF_8));
    }

    String reply(String name, Req r) {
        Map<String, Object> env;
        try {
            r.member = sessions.get(r.p("token"));
            if (r.member == null && !PUBLIC.contains(name)) throw new Fail("401", "登录已失效，请重新登录");
            Map<String, Object> data = call(name, r);
            env = m("status", "0", "desc", r.msg, "data", data);
        } catch (Fail f) {
            env = m("status", f.status, "desc", f.getMessage(), "data", m());
        }
        System.out.println("[api] " + name + " -> " + env.get("status") + " " + env.get("desc"));
        return json(env);
    }

    static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) bo.write(buf, 0, k);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            multipart(r, bo.toByteArray(), boundary);
        } else {
            form(r, new String(bo.toByteArray(), UTF_8));
        }
        String t = ex.getRequestHeaders().getFirst("token");
        if (t != null && r.p("token").isEmpty()) r.p.put("token", t);
        return r;
    }

    static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (head.contains("filename=")) r.files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(bytes);
            else r.p.put(n.group(1), new String(bytes, UTF_8));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        json(sb, o);
        return sb.toString();
    }

    static void json(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            for (Object x : (Collection<?>) o) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                json(sb, x);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    // ------------------------------------------------------------------ endpoints

    Map<String, Object> call(String name, Req r) {
        final Member u = r.member;
        switch (name) {
            case "home/advertisingPage":
                return m("advertisingImg", advert ? img("advert") : "", "advertisingUrl",
                        !advert ? "" : advertPath.isEmpty() ? "https://app.shop.example/mall/pro/1" : advertPath,
                        "advertisingType", advertPath.isEmpty() ? "0" : "1");
            case "CheckVersion":
                return m("version", version, "url", base + "/apk/shop.apk");
            case "getAesKeyIv":
                return m("aesKey", aesKey, "aesIv", aesIv);

            // ---- login, register, passwords
            case "checkMobile":
                registered(r.p("mobile"));
                r.msg = "该手机号已注册";
                return m();
            case "account/loginMobileCode":
            case "account/getMobileCode":
                return sms(r, registered(r.p("mobile")).mobile);
            case "account/signMobileCode":
                if (members.containsKey(r.p("mobile"))) throw fail("该手机号已注册，请直接登录");
                if (!r.p("mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号");
                return sms(r, r.p("mobile"));
            case "loginCheck": {
                Member x = registered(r.p("account"));
                if (!x.pwd.equals(dec(r.p("password")))) throw fail("账号或密码错误");
                if (!r.p("mobileCode").isEmpty()) checkCode(x.mobile, r.p("mobileCode"));
                return login(r, x);
            }
            case "mobileLogin": {
                Member x = registered(r.p("mobile"));
                checkCode(x.mobile, r.p("mobileCode"));
                return login(r, x);
            }
            case "memberregistered": {
                String mob = r.p("mobile");
                if (members.containsKey(mob)) throw fail("该手机号已注册，请直接登录");
                checkCode(mob, r.p("mobileCode"));
                Member x = member(mob, pwd(r.p("loginPWD"), false));
                if (members.containsKey(r.p("sCode"))) x.sCode = r.p("sCode");
                x.nickName = r.p("nickname");
                x.openid = r.p("openid");
                coupon(x, "1");
                message(x, "1", "欢迎加入示例商城", "注册成功，新人券已放入您的账户。");
                r.msg = "注册成功，请登录";
                return m("imageUrl", img("coupon"));
            }
            case "wechat/wxWebLogin": {
                // The code is taken as the openid itself; in WeChat's login flow a code is
                // single-use and has to be exchanged with WeChat's server for the openid.
                for (Member x : members.values()) if (!x.openid.isEmpty() && x.openid.equals(r.p("code"))) return login(r, x);
                r.msg = "请绑定手机号";
                return m("sessionId", "", "memberinfo", m(), "imageUrl", "", "openid", r.p("code"), "nickname", "微信用户", "headimgurl", "");
            }
            case "wechat/weixinBindMobile": {
                Member x = members.get(r.p("mobile"));
                if (x == null) throw new Fail("2", "该手机号未在本平台注册，绑定失败");
                checkCode(x.mobile, r.p("mobileCode"));
                x.openid = r.p("openid");
                if (x.nickName.isEmpty()) x.nickName = r.p("nickname");
                if (x.avatar.isEmpty()) x.avatar = r.p("headimgurl");
                r.msg = "绑定成功";
                return login(r, x);
            }
            case "account/forgotThePwd": {
                Member x = registered(r.p("mobile"));
                checkCode(x.mobile, r.p("mobileCode"));
                x.pwd = pwd(r.p("newPwd"), false);
                r.msg = "登录密码已重置，请重新登录";
                return m();
            }
            case "account/forgetPayPassword":
                checkCode(u.mobile, r.p("mobileCode"));
                u.payPwd = pwd(r.p("newPwd"), true);
                r.msg = "支付密码已重置";
                return m();
            case "account/addPayPassword":
                u.payPwd = pwd(r.p("payPwd"), true);
                r.msg = "支付密码设置成功";
                return m();
            case "account/updateLoginPassword":
            case "account/updatePayPassword": {
                boolean pay = name.endsWith("PayPassword");
                if (!dec(r.p("oldPwd")).equals(pay ? u.payPwd : u.pwd)) throw fail("原密码错误");
                if (pay) u.payPwd = pwd(r.p("newPwd"), true);
                else u.pwd = pwd(r.p("newPwd"), false);
                r.msg = "密码修改成功";
                return m();
            }
            case "wallet/verificationPayPwd":
                if (u.payPwd.isEmpty()) throw fail("请先设置支付密码");
                if (!u.payPwd.equals(dec(r.p("payPwd")))) throw fail("支付密码错误");
                r.msg = "验证成功";
                return m();
            case "logout":
                sessions.remove(r.p("token"));
                r.msg = "退出成功";
                return m();
            case "memberCancellation/addMemberCancellation":
                if (!r.p("mobileCode").isEmpty()) checkCode(u.mobile, r.p("mobileCode"));
                members.remove(u.mobile);
                sessions.values().removeIf(x -> x == u);
                r.msg = "账号已注销";
                return m();

            // ---- member
            case "account/getMemberinfo": {
                Map<String, Object> d = info(u);
                d.put("memberinfo", info(u));
                return d;
            }
            case "account/setAvatar": {
                if (r.files("avatar").isEmpty()) throw fail("请选择头像");
                u.avatar = store(r.files("avatar").get(0));
                r.msg = "头像修改成功";
                return m();
            }
            case "account/setNickname":
                if (r.p("nickName").trim().isEmpty()) throw fail("请输入昵称");
                u.nickName = r.p("nickName").trim();
                r.msg = "昵称修改成功";
                return m();
            case "account/getMemberSharePoster":
                return m("imageUrl", img("poster"));
            case "account/getMemberFans": {
                List<Object> l = new ArrayList<>();
                for (Member x : members.values()) {
                    if (x.sCode.equals(u.mobile)) l.add(m("nickName", x.nickName, "avatar", x.avatar,
                            "mobile", x.mobile.substring(0, 3) + "****" + x.mobile.substring(7), "type", x.type, "createTime", x.created));
                }
                return page(r, "fansList", l, "fansNum", l.size());
            }
            case "msg/mallmsglist": {
                List<Object> l = new ArrayList<>();
                for (String[] t : MSG_TYPES) {
                    int unread = 0;
                    Map<String, Object> last = null;
                    for (Map<String, Object> x : u.msgs) {
                        if (!t[0].equals(x.get("msgType"))) continue;
                        if (last == null) last = x;
                        if (!(Boolean) x.get("isRead")) unread++;
                    }
                    l.add(m("msgType", t[0], "msgTitle", t[1], "unReadNum", unread,
                            "title", last == null ? "暂无消息" : last.get("title"), "createTime", last == null ? "" : last.get("createTime")));
                }
                return m("msgTypeList", l);
            }
            case "msg/msgshow": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> x : u.msgs) if (r.p("msgType").isEmpty() || r.p("msgType").equals(x.get("msgType"))) l.add(x);
                return page(r, "msgList", l);
            }
            case "account/unMsg":
                for (Map<String, Object> x : u.msgs) {
                    if (x.get("id").equals(r.p("id")) || x.get("msgType").equals(r.p("msgType"))) x.put("isRead", true);
                }
                r.msg = "已读";
                return m();
            case "xfs/senCardInfo":
                if (r.p("realName").trim().isEmpty() || !r.p("idCard").matches("\\d{17}[\\dXx]")) throw fail("请填写正确的姓名和身份证号");
                u.realName = r.p("realName").trim();
                u.idCard = r.p("idCard");
                r.msg = "实名认证成功";
                return m();
            case "bank/showreqbank": {
                List<Object> l = new ArrayList<>();
                for (String[] b : BANKS) l.add(m("bankId", b[0], "bankName", b[1]));
                return m("bankList", l);
            }
            case "bank/showbank":
                return m("bankInfo", u.bank == null ? m() : u.bank);
            case "bank/bindbank": {
                if (u.realName.isEmpty()) throw fail("请先完成实名认证");
                String[] b = row(BANKS, r.p("bankId"));
                if (b == null || !r.p("bankCard").matches("\\d{12,19}")) throw fail("请填写正确的银行卡信息");
                u.bank = m("id", String.valueOf(++seq), "bankId", b[0], "bankName", b[1], "bankCard", r.p("bankCard"), "trueName", u.realName);
                r.msg = "银行卡绑定成功";
                return m();
            }
            case "bank/deletebank":
                u.bank = null;
                r.msg = "银行卡已解绑";
                return m();

            // ---- addresses
            case "memberaddress/showaddress":
                return m("addressList", u.addresses);
            case "memberaddress/findarelist": {
                List<Object> l = new ArrayList<>();
                String parent = r.p("parentId").isEmpty() ? "0" : r.p("parentId");
                for (String[] a : AREAS) if (a[1].equals(parent)) l.add(m("id", a[0], "name", a[2]));
                return m("areaList", l);
            }
            case "memberaddress/addaddress":
            case "memberaddress/editaddress": {
                String[] pr = area(r.p("provinceId"), "0"), ci = area(r.p("cityId"), pr[0]), ar = area(r.p("areaId"), ci[0]);
                if (r.p("trueName").trim().isEmpty() || !r.p("mobPhone").matches("1\\d{10}") || r.p("areaInfo").trim().isEmpty()) {
                    throw fail("请完整填写收货人、手机号和详细地址");
                }
                Map<String, Object> a = name.endsWith("addaddress") ? m("id", String.valueOf(++seq)) : address(u, r.p("id"));
                a.putAll(m("provinceId", pr[0], "cityId", ci[0], "areaId", ar[0], "trueName", r.p("trueName").trim(),
                        "mobPhone", r.p("mobPhone"), "address", pr[2] + " " + ci[2] + " " + ar[2], "areaInfo", r.p("areaInfo").trim(),
                        "buyerIdNo", r.p("buyerIdNo"), "isDefault", "1".equals(r.p("isDefault")) || u.addresses.isEmpty() ? "1" : "0"));
                if (name.endsWith("addaddress")) u.addresses.add(a);
                if ("1".equals(a.get("isDefault"))) for (Map<String, Object> x : u.addresses) if (x != a) x.put("isDefault", "0");
                r.msg = "地址已保存";
                return m("id", a.get("id"));
            }
            case "memberaddress/deleteaddress":
                u.addresses.remove(address(u, r.p("id")));
                if (defaultAddress(u) != null) defaultAddress(u).put("isDefault", "1");
                r.msg = "地址已删除";
                return m();

            // ---- goods order
            case "order/confirmOrderShow": {
                List<Object> lines = list(), conpon = list();
                double total = 0;
                for (Map.Entry<String[], Integer> e : items(u, r, false).entrySet()) {
                    String[] g = e.getKey();
                    total += price(g) * e.getValue();
                    lines.add(line(g, e.getValue()));
                    conpon.add(m("goodsId", g[0], "goodsNum", e.getValue(), "goodsPrice", g[4]));
                }
                total = money(total);
                u.lastTotal = total;
                Coupon c = "true".equals(r.p("useCoupon")) ? pickCoupon(u, r.p("couponReceiveId"), total) : null;
                double off = c == null ? 0 : Math.min(c.money(), total), sum = money(total - off);
                List<Object> detail = new ArrayList<>();
                if (c != null) detail.add(m("outin", false, "spName", "优惠券", "price", f2(off)));
                Map<String, Object> a = defaultAddress(u);
                return m("address", a == null ? m() : a, "listVos", lines, "receiveVo", c == null ? m() : c.json(),
                        "channels", channels(), "balaBeanProportion", RATE, "integralProportion", RATE, "balanceDetailList", "",
                        "integral", "" + u.integral, "balaBean", "" + u.beans, "maxIntegral", "" + Math.round(sum * RATE),
                        "maxBean", "" + Math.round(sum * RATE), "maxDiscount", f2(sum), "countPrice", f2(total), "sumPrice", f2(sum),
                        "preferentialPrice", f2(off), "detailList", detail, "delivery", false, "goodsDelivery", "",
                        "conponList", conpon);
            }
            case "couponReceive/queryUsable":
                return coupons(u, u.lastTotal);
            case "couponReceive/queryCoupon":
                return coupons(u, num(r.p("couponSumMoney")));
            case "order/submitOrder": {
                Order o = order(u, r, items(u, r, false));
                if (fromCart(r)) for (String[] g : o.items.keySet()) u.cart.remove(g[0]);
                o.commonType = r.p("commonType").isEmpty() ? "0" : r.p("commonType");
                r.msg = o.state == 0 ? "订单提交成功" : "下单成功";
                return payData(o);
            }
            case "order/getExternalPayOrder": {
                // Paid only once the provider's notice has reached the shop (console pay / pay()).
                if (myOrder(u, r.p("orderNum")).payTime.isEmpty()) throw fail("支付结果尚未确认，请稍后在订单中查看");
                r.msg = "支付成功";
                return m();
            }
            case "order/queryOrderCoupon": {
                Order o = null;
                if (!r.p("orderNum").isEmpty()) o = myOrder(u, r.p("orderNum"));
                else for (Order x : orders) if (x.m == u && x.equity) o = x;
                return m("imageUrl", o == null ? "" : o.couponImage);
            }

            // ---- equity (VIP) order
            case "goods/equityGoodsDetail": {
                String[] g = goods(r.p("goodsId"), true);
                Coupon c = pickCoupon(u, "", price(g));
                double off = c == null ? 0 : Math.min(c.money(), price(g)), pay = money(price(g) - off);
                Map<String, Object> a = defaultAddress(u);
                return m("goodsName", g[1], "goodsImage", img("goods" + g[0]), "goodsPrice", g[4], "price", f2(pay),
                        "couponAmount", f2(off), "balaBean", "" + u.beans, "maxBean", "" + Math.round(pay * RATE),
                        "maxBalaBean", "" + Math.round(pay * RATE), "balaBeanProportion", RATE,
                        "receiveVo", c == null ? m() : c.json(), "address", a == null ? m() : a, "channels", channels());
            }
            case "order/upgradeOrder": {
                Order o = order(u, r, items(u, r, true));
                r.msg = o.state == 0 ? "订单提交成功" : "权益开通成功";
                return payData(o);
            }
            case "order/clearOrPayEauityOrder": {
                Order o = myOrder(u, r.p("id"));
                if (!o.equity || o.state != 0) throw fail("订单状态已变更");
                if ("-1".equals(r.p("payType"))) {
                    // Nothing is left for a channel only when the beans cover what is due.
                    long need = Math.round(o.payPrice * RATE);
                    if (need > u.beans) throw fail("聚宝余额不足，请选择其他支付方式");
                    bean(u, -need, "开通权益抵扣");
                    o.beans += need;
                    o.payPrice = 0;
                    paid(o, "聚宝抵扣");
                }
                r.msg = "支付成功"; // the app shows it once the payment is through
                return payData(o);
            }

            // ---- order list and detail
            case "order/queryOrderList": {
                List<Object> l = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.m == u && !o.equity && (r.p("orderState").isEmpty() || r.p("orderState").equals("" + o.state))) l.add(orderJson(o));
                }
                return page(r, "orderList", l);
            }
            case "order/queryOrderListDetails":
                return m("orderDetail", orderJson(myOrder(u, r.p("orderId"))));
            case "order/findOrderDetail":
                return m("orderDetail", orderJson(myOrder(u, r.p("orderNum"))));
            case "pay/findPaymentChannel":
                return m("channels", channels());
            case "order/orderPayagain": {
                Order o = myOrder(u, r.p("orderNum"));
                if (o.state != 0) throw fail("订单状态已变更");
                r.msg = "请完成支付";
                return payData(o);
            }
            case "order/cancelOrder": {
                Order o = myOrder(u, r.p("orderNum"));
                if (o.state != 0) throw fail("订单当前状态不能取消");
                o.state = 6;
                bean(u, o.beans, "取消订单返还");
                u.integral += o.integral;
                if (o.usedCoupon != null) o.usedCoupon.used = false;
                r.msg = "订单已取消";
                return m();
            }
            case "order/confirmReceipt": {
                Order o = myOrder(u, r.p("orderNum"));
                if (o.state != 3) throw fail("订单当前状态不能确认收货");
                o.state = 5;
                o.track.add(0, m("acceptTime", now(), "acceptStation", "已签收，感谢使用"));
                r.msg = "确认收货成功";
                return m();
            }
            case "order/queryOrderExpressDetails": {
                for (Order o : orders) {
                    if (o.m == u && !o.tracking.isEmpty() && o.tracking.equals(r.p("shoppingCode"))) {
                        return m("com", row(CARRIERS, o.expId)[1], "condition", o.tracking, "data", o.track);
                    }
                }
                return m("com", r.p("shoppingName"), "condition", r.p("shoppingCode"), "data", list());
            }

            // ---- after-sales
            case "order/orderPayEnd": {
                List<Object> l = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.m == u && !o.equity && (o.state == 1 || o.state == 3 || o.state == 5)) {
                        l.add(m("orderId", o.id, "orderNum", o.num, "payPrice", f2(o.payPrice), "orderAmount", f2(o.total),
                                "goodsNum", "" + o.n, "beanDeduction", "" + o.beans, "employIntegral", "" + o.integral,
                                "createTime", o.created, "orderState", o.state, "orderStateMsg", state(o.state), "orderGoods", list(refundLine(o))));
                    }
                }
                return page(r, "data", l, "countNum", l.size());
            }
            case "order/applayRetGoods": {
                Order o = myOrder(u, r.p("orderId"));
                int type = (int) num(r.p("applayType"));
                if (o.equity || o.state != 1 && o.state != 3 && o.state != 5 || type != 0 && type != 1 && type != 3) {
                    throw fail("该订单不能申请售后");
                }
                if (type != 3 && o.state == 1) throw fail("商品尚未发货，请申请退款");
                if (openRefund(o) != null) throw fail("该订单已有售后申请在处理中");
                if (r.p("applyReason").isEmpty()) throw fail("请选择申请原因");
                Refund f = new Refund();
                f.id = String.valueOf(++seq);
                f.num = "TK" + day() + f.id;
                f.o = o;
                f.type = type;
                f.reason = r.p("applyReason");
                f.explain = r.p("applyExplain");
                f.retMode = r.p("retMode").isEmpty() ? "0" : r.p("retMode");
                for (byte[] v : r.files("retreatVoucher")) files.put("v" + f.id + "-" + ++f.vouchers + ".jpg", v);
                f.time = now();
                refunds.add(f);
                r.msg = "申请已提交，请等待商家审核";
                return m("id", f.id);
            }
            case "order/showApplayRet": {
                List<Object> l = new ArrayList<>();
                for (int i = refunds.size() - 1; i >= 0; i--) {
                    Refund f = refunds.get(i);
                    if (f.o.m == u && open(f) == "0".equals(r.p("returnSatus"))) l.add(refundJson(f));
                }
                return page(r, "data", l, "countNum", l.size());
            }
            case "order/showApplayRetDeail":
                return m("retGive", "", "retAddressInfo", m("trueName", "售后部", "mobPhone", "4008001234",
                        "address", "浙江省 杭州市 西湖区 ", "areaInfo", "文三路100号 示例商城售后仓"), "returnApplayVo", refundJson(myRefund(u, r.p("id"))));
            case "order/revokeApplay": {
                Refund f = myRefund(u, r.p("id"));
                if (f.status != 0) throw fail("申请已在处理中，不能撤销");
                f.status = -2;
                r.msg = "申请已撤销";
                return m();
            }
            case "order/showExpress": {
                List<Object> l = new ArrayList<>();
                for (String[] c : CARRIERS) l.add(m("expId", c[0], "expressName", c[1]));
                return m("showExpress", l);
            }
            case "order/applyRetExpre": {
                Refund f = myRefund(u, r.p("id"));
                if (f.status != 1 || f.type == 3) throw fail("当前状态无需填写物流");
                if (r.p("retApplayNum").trim().length() < 8 || row(CARRIERS, r.p("expId")) == null) throw fail("请填写正确的物流信息");
                f.expNo = r.p("retApplayNum").trim();
                f.expId = r.p("expId");
                f.status = 3;
                r.msg = "物流信息已提交";
                return m();
            }
            case "order/afterSaleUpd": {
                Refund f = myRefund(u, r.p("id"));
                if (f.type != 1 || f.status != 4) throw fail("当前状态不能确认收货");
                f.status = 2;
                r.msg = "确认收货成功";
                return m();
            }

            // ---- wallet
            case "wallet/balaBeanDetail":
                return page(r, "resultArry", u.beanRecs, "balaBean", "" + u.beans);
            case "withdraw/withdrawList": {
                List<Object> l = new ArrayList<>();
                for (int i = withdraws.size() - 1; i >= 0; i--) {
                    Withdraw w = withdraws.get(i);
                    if (w.m == u) l.add(m("id", w.id, "applyTypeName", "聚宝提现", "createTime", w.time,
                            "applyAmount", f2(w.amount), "taxName", wState(w.status), "taxStutas", w.status));
                }
                return page(r, "resultTaxs", l);
            }
            case "withdraw/withdrawDeatis": {
                Withdraw w = myWithdraw(u, r.p("id"));
                return m("witrdDeatis", m("applyType", 0, "applyTypeName", "聚宝提现", "applyAmount", f2(w.amount), "taxAmount", "0.00",
                        "actualAmount", f2(w.amount), "taxName", wState(w.status), "taxStutas", w.status, "invExpNum", "", "invExpName", ""));
            }
            case "withdraw/withdrawRevoke": {
                Withdraw w = myWithdraw(u, r.p("id"));
                if (w.status != 0) throw fail("提现已在处理中，不能撤销");
                w.status = -2;
                bean(u, Math.round(w.amount * RATE), "提现撤销返还");
                r.msg = "提现已撤销";
                return m();
            }
            default:
                throw new Fail("404", "接口不存在：" + name);
        }
    }

    // ------------------------------------------------------------------ helpers of the endpoints

    static Fail fail(String desc) {
        return new Fail("1", desc);
    }

    Member registered(String mobile) {
        Member x = members.get(mobile);
        if (x == null) throw new Fail("2", "该手机号未在本平台注册");
        return x;
    }

    Map<String, Object> sms(Req r, String mobile) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码 " + code);
        r.msg = "验证码已发送";
        return m();
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw fail("验证码错误");
    }

    /** Decrypts a password sent as Base64 of AES/CBC/PKCS5Padding with aesKey and aesIv. */
    String dec(String b64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(UTF_8), "AES"), new IvParameterSpec(aesIv.getBytes(UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(b64.trim().replace(' ', '+'))), UTF_8);
        } catch (Exception e) {
            throw fail("密码解析失败，请重试");
        }
    }

    String pwd(String b64, boolean pay) {
        String p = dec(b64);
        if (pay ? !p.matches("\\d{6}") : p.length() < 6 || p.length() > 16) throw fail(pay ? "支付密码须为6位数字" : "密码长度为6~16位");
        return p;
    }

    Map<String, Object> login(Req r, Member x) {
        String token = rnd(32);
        sessions.put(token, x);
        String popup = x.popup;
        x.popup = "";
        if (r.msg.equals("操作成功")) r.msg = "登录成功";
        return m("sessionId", token, "memberinfo", info(x), "imageUrl", popup);
    }

    Map<String, Object> info(Member x) {
        int[] c = new int[4];
        for (Order o : orders) if (o.m == x && !o.equity && o.state <= 3) c[o.state == 0 ? 0 : o.state == 1 ? 1 : 2]++;
        for (Refund f : refunds) if (f.o.m == x && open(f)) c[3]++;
        boolean vip = "1".equals(x.type);
        return m("secMemberId", "" + x.id, "type", x.type, "typeMsg", vip ? "VIP会员" : "普通会员",
                "typeInfo", vip ? "查看我的权益" : "开通VIP，享专属优惠", "typeShow", true, "seckill", vip,
                "avatar", x.avatar, "nickName", x.nickName, "account", x.mobile, "mobile", x.mobile,
                "balaBean", "" + x.beans, "integral", "" + x.integral, "notPayCount", c[0], "notExpressCount", c[1],
                "notPendingCount", c[2], "refundCount", c[3], "payPwd", !x.payPwd.isEmpty(),
                "realName", !x.realName.isEmpty());
    }

    Member member(String mobile, String pwd) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        Member x = new Member();
        x.id = ++seq;
        x.mobile = mobile;
        x.pwd = pwd;
        x.created = now();
        members.put(mobile, x);
        return x;
    }

    void message(Member x, String type, String title, String content) {
        x.msgs.add(0, m("id", String.valueOf(++seq), "msgType", type, "msgTitle", row(MSG_TYPES, type)[1],
                "title", title, "content", content, "createTime", now(), "isRead", false));
    }

    void bean(Member x, long delta, String title) {
        if (delta == 0) return;
        x.beans += delta;
        x.beanRecs.add(0, m("title", title, "time", now(), "content", (delta > 0 ? "+" : "") + delta, "outIn", delta > 0 ? "12" : "13"));
    }

    Coupon coupon(Member x, String couponId) {
        String[] t = row(COUPONS, couponId);
        if (t == null) throw fail("优惠券不存在");
        Coupon c = new Coupon();
        c.id = String.valueOf(++seq);
        c.t = t;
        c.m = x;
        c.created = now();
        c.end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000));
        coupons.add(c);
        return c;
    }

    /** The member's coupon with this record id, or (id "") the best one usable on the total. */
    Coupon pickCoupon(Member x, String id, double total) {
        Coupon best = null;
        for (Coupon c : coupons) {
            if (c.m != x || c.used || total < Double.parseDouble(c.t[4])) continue;
            if (c.id.equals(id)) return c;
            if (best == null || c.money() > best.money()) best = c;
        }
        if (!id.isEmpty()) throw fail("该优惠券不可用");
        return best;
    }

    Map<String, Object> coupons(Member x, double total) {
        List<Object> ok = new ArrayList<>(), no = new ArrayList<>();
        for (Coupon c : coupons) if (c.m == x && !c.used) (total >= Double.parseDouble(c.t[4]) ? ok : no).add(c.json());
        return m("usableList", ok, "notUsableList", no);
    }

    Map<String, Object> address(Member x, String id) {
        for (Map<String, Object> a : x.addresses) if (a.get("id").equals(id)) return a;
        throw fail("请选择收货地址");
    }

    Map<String, Object> defaultAddress(Member x) {
        for (Map<String, Object> a : x.addresses) if ("1".equals(a.get("isDefault"))) return a;
        return x.addresses.isEmpty() ? null : x.addresses.get(0);
    }

    static String[] area(String id, String parent) {
        for (String[] a : AREAS) if (a[0].equals(id) && a[1].equals(parent)) return a;
        throw fail("请选择所在地区");
    }

    static String[] goods(String id, boolean equity) {
        for (String[] g : GOODS) if (g[0].equals(id) && g[5].equals(equity ? "1" : "0")) return g;
        throw fail("商品不存在或已下架");
    }

    static double price(String[] g) {
        return Double.parseDouble(g[4]);
    }

    Map<String, Object> line(String[] g, int n) {
        return m("goodsId", g[0], "goodsSpeId", g[2], "goodsName", g[1], "goodsImage", img("goods" + g[0]),
                "goodsSpeIntro", g[3], "goodsPrice", g[4], "goodsNum", "" + n);
    }

    List<Object> channels() {
        return list(m("payId", "0", "payName", "微信支付", "payImg", img("wechat")),
                m("payId", "1", "payName", "支付宝", "payImg", img("alipay")));
    }

    static boolean fromCart(Req r) {
        return !r.p("sourceMode").isEmpty() && !"0".equals(r.p("sourceMode"));
    }

    /** Goods and counts of an order: goodsId and goodsNum (sourceMode 0 or none), else the member's cart. */
    Map<String[], Integer> items(Member x, Req r, boolean equity) {
        Map<String[], Integer> items = new LinkedHashMap<>();
        if (!fromCart(r)) {
            items.put(goods(r.p("goodsId"), equity), Math.max(1, (int) num(r.p("goodsNum"))));
            return items;
        }
        if (x.cart.isEmpty()) throw fail("购物车中没有商品");
        for (Map.Entry<String, Integer> e : x.cart.entrySet()) items.put(goods(e.getKey(), equity), e.getValue());
        return items;
    }

    /** Creates an order from submitOrder / upgradeOrder parameters; a zero price is paid at once. */
    Order order(Member x, Req r, Map<String[], Integer> items) {
        Order o = new Order();
        String[] g = items.keySet().iterator().next();
        // The older upgrade screen types its address but sends no addressID: a VIP order then has none.
        o.address = "1".equals(g[5]) && r.p("addressID").isEmpty() ? m() : new LinkedHashMap<>(address(x, r.p("addressID")));
        o.m = x;
        o.g = g;
        o.n = items.get(g);
        o.items.putAll(items);
        o.equity = "1".equals(g[5]);
        for (Map.Entry<String[], Integer> e : items.entrySet()) o.total += price(e.getKey()) * e.getValue();
        o.total = money(o.total);
        o.usedCoupon = r.p("couponReceiveId").isEmpty() ? null : pickCoupon(x, r.p("couponReceiveId"), o.total);
        o.coupon = o.usedCoupon == null ? 0 : Math.min(o.usedCoupon.money(), o.total);
        double sum = money(o.total - o.coupon);
        o.beans = Math.round(num(r.p("balaBean")));
        o.integral = o.equity ? 0 : Math.round(num(r.p("integral")));
        if (o.beans < 0 || o.integral < 0 || o.beans > x.beans || o.integral > x.integral) throw fail("聚宝或积分余额不足");
        if (o.beans + o.integral > Math.round(sum * RATE)) throw fail("抵扣金额超过订单金额");
        o.payPrice = money(sum - (o.beans + o.integral) / (double) RATE);
        if (o.usedCoupon != null) o.usedCoupon.used = true;
        o.id = String.valueOf(++seq);
        o.num = "JH" + day() + o.id;
        o.created = now();
        o.createdMs = System.currentTimeMillis();
        bean(x, -o.beans, o.equity ? "开通权益抵扣" : "购物抵扣");
        x.integral -= o.integral;
        orders.add(o);
        if (o.payPrice == 0) paid(o, "聚宝抵扣");
        return o;
    }

    void paid(Order o, String payType) {
        o.state = 1;
        o.payType = payType;
        o.payTime = now();
        if (o.equity) {
            o.m.type = "1";
            coupon(o.m, "3");
            o.couponImage = img("coupon");
            message(o.m, "2", "权益开通成功", "您已成为VIP会员，权益券已放入您的账户。");
        } else {
            o.gift = (long) Math.floor(o.total);
            // 满100元的订单付款后送一张满减券
            if (o.total >= 100) {
                coupon(o.m, "2");
                o.couponImage = img("coupon");
            }
            o.m.integral += o.gift;
            message(o.m, "2", "订单支付成功", "订单" + o.num + "已支付，商家将尽快发货。");
        }
    }

    Map<String, Object> payData(Order o) {
        // prepay_id, paySign and nonceStr are made up here and partnerid is fixed, and the WeChat
        // Pay SDK checks paySign against the merchant key, so this resultPay cannot open a real
        // payment; orderInfo likewise lacks the app_id and sign fields that the Alipay SDK
        // requires.
        Map<String, Object> d = m("orderId", o.id, "orderNum", o.num, "payPrice", f2(o.payPrice),
                "presenterIntegral", "" + (o.equity ? 0 : (long) Math.floor(o.total)), "isCoupon", o.equity || o.total >= 100 ? "1" : "0",
                "imageUrl", o.couponImage,
                "resultPay", m("prepay_id", "wx" + o.num, "paySign", rnd(32), "partnerid", "1900000109", "nonceStr", rnd(16),
                        "timeStamp", "" + System.currentTimeMillis() / 1000),
                "orderInfo", "out_trade_no=" + o.num + "&total_amount=" + f2(o.payPrice) + "&subject=" + o.g[1]);
        if ("1".equals(o.commonType)) d.putAll(m("shopKey", "shop", "request", m("orderNum", o.num, "payPrice", f2(o.payPrice)), "sign", rnd(32)));
        return d;
    }

    Order myOrder(Member x, String idOrNum) {
        for (Order o : orders) if (o.m == x && (o.num.equals(idOrNum) || o.id.equals(idOrNum))) return o;
        throw fail("订单不存在");
    }

    static String state(int s) {
        switch (s) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 3: return "待收货";
            case 5: return "已完成";
            case 6: return "已取消";
            default: return "已退款";
        }
    }

    Map<String, Object> orderJson(Order o) {
        List<Object> detail = new ArrayList<>();
        if (o.coupon > 0) detail.add(m("outin", false, "spName", "优惠券", "price", f2(o.coupon)));
        if (o.beans > 0) detail.add(m("outin", false, "spName", "聚宝抵扣", "price", f2(o.beans / (double) RATE)));
        if (o.integral > 0) detail.add(m("outin", false, "spName", "积分抵扣", "price", f2(o.integral / (double) RATE)));
        String[] c = row(CARRIERS, o.expId);
        return m("orderId", o.id, "orderNum", o.num, "orderState", o.state, "orderStateMsg", state(o.state),
                "commonType", o.commonType, "createTime", o.created, "payTime", o.payTime, "payName", o.payType,
                "sumPrice", f2(o.total), "couponAmount", f2(o.coupon), "beanDeduction", f2(o.beans / (double) RATE),
                "employIntegral", f2(o.integral / (double) RATE), "orderFee", "0.00", "payPrice", f2(o.payPrice),
                "presenterIntegral", "" + o.gift, "trueName", o.address.get("trueName"), "phone", o.address.get("mobPhone"),
                "address", o.address.get("address") + " " + o.address.get("areaInfo"), "goodsName", o.g[1],
                "goodsSpeIntros", o.g[3], "goodsPrice", o.g[4], "goodsNum", "" + o.n, "goodsImage", img("goods" + o.g[0]),
                "expressCode", c == null ? "" : c[2], "shoppingName", c == null ? "" : c[1], "shoppingCode", o.tracking,
                "payEndTime", "" + (o.createdMs + 30 * 60000L), "serverTime", "" + System.currentTimeMillis(),
                "detailList", detail, "orderGoods", lines(o));
    }

    List<Object> lines(Order o) {
        List<Object> l = list();
        for (Map.Entry<String[], Integer> e : o.items.entrySet()) l.add(line(e.getKey(), e.getValue()));
        return l;
    }

    Map<String, Object> refundLine(Order o) {
        int allowed = (o.state == 3 || o.state == 5) && openRefund(o) == null ? 0 : 1;
        Map<String, Object> l = line(o.g, o.n);
        l.putAll(m("orderId", o.id, "opId", o.id, "orderAmount", f2(o.total), "payPrice", f2(o.payPrice),
                "beanDeduction", "" + o.beans, "employIntegral", "" + o.integral, "type", allowed, "htype", allowed, "gift", false));
        return l;
    }

    static boolean open(Refund f) {
        return f.status == 0 || f.status == 1 || f.status == 3 || f.status == 4;
    }

    Refund openRefund(Order o) {
        for (Refund f : refunds) if (f.o == o && open(f)) return f;
        return null;
    }

    Refund myRefund(Member x, String id) {
        for (Refund f : refunds) if (f.o.m == x && f.id.equals(id)) return f;
        throw fail("售后申请不存在");
    }

    static String refundState(Refund f) {
        switch (f.status) {
            case 0: return "等待商家审核";
            case 1: return f.type == 3 ? "商家已同意，等待退款" : "商家已同意，请寄回商品";
            case 3: return "商家处理中";
            case 4: return "商家已发出换货商品";
            case 2: return f.type == 1 ? "换货完成" : "退款成功";
            case -1: return "商家已拒绝";
            default: return "申请已撤销";
        }
    }

    Map<String, Object> refundJson(Refund f) {
        Order o = f.o;
        return m("id", f.id, "applayType", f.type, "from", REFUND_FROM[f.type], "retreatStatus", f.status, "retReason", f.retReason,
                "orderStateMsg", refundState(f), "goodsImage", img("goods" + o.g[0]), "goodsName", o.g[1], "goodsSpeIntro", o.g[3],
                "applyReason", f.reason, "retMode", f.retMode, "payPrice", f2(o.payPrice), "beanDeduction", "" + o.beans,
                "employIntegral", "" + o.integral, "goodsNum", "" + o.n, "applyTime", f.time, "orderNum", f.num, "applyExplain", f.explain);
    }

    Withdraw myWithdraw(Member x, String id) {
        for (Withdraw w : withdraws) if (w.m == x && w.id.equals(id)) return w;
        throw fail("提现记录不存在");
    }

    static String wState(int s) {
        return s == 0 ? "审核中" : s == 3 ? "已到账" : s == -1 ? "审核未通过" : "已撤销";
    }

    /** One page of a list: pageTotal, the page under key, then any extra key-value pairs. */
    static Map<String, Object> page(Req r, String key, List<?> all, Object... extra) {
        int size = Math.max(1, (int) num(r.p("pageSize"))), no = Math.max(1, (int) num(r.p("pageNo")));
        Map<String, Object> d = m("pageTotal", (all.size() + size - 1) / size,
                key, new ArrayList<>(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size))));
        d.putAll(m(extra));
        return d;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String[] row(String[][] table, String id) {
        for (String[] t : table) if (t[0].equals(id)) return t;
        return null;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(double d) {
        return Math.max(0, Math.round(d * 100) / 100.0);
    }

    static String f2(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String rnd(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RND.nextInt(abc.length())));
        return sb.toString();
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String store(byte[] b) {
        String id = String.valueOf(++seq);
        files.put(id, b);
        return base + "/file/" + id;
    }

    /** A plain one-colour PNG per image name. */
    static byte[] png(String name) throws IOException {
        Map<String, Integer> colours = new HashMap<>();
        colours.put("advert", 0xFF8A3D);
        colours.put("poster", 0x1E88E5);
        colours.put("coupon", 0xE53935);
        colours.put("wechat", 0x2AAE67);
        colours.put("alipay", 0x1677FF);
        colours.put("goods1", 0x7CB342);
        colours.put("goods2", 0xF9A825);
        colours.put("goods3", 0x8D6E63);
        colours.put("goods100", 0x7E57C2);
        if (!colours.containsKey(name)) return null;
        boolean tall = name.equals("advert") || name.equals("poster");
        BufferedImage im = new BufferedImage(tall ? 360 : 200, tall ? 640 : 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D gr = im.createGraphics();
        gr.setColor(new Color(colours.get(name)));
        gr.fillRect(0, 0, im.getWidth(), im.getHeight());
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ the shop's side

    /** Runs one console line and returns what it prints. */
    public String command(String line) {
        String[] a = line.trim().split("\\s+");
        String tail = a.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
        try {
            switch (a[0]) {
                case "help":
                    return "commands: list | adduser <mobile> <password> | code <mobile> | pay <orderNum> [payType] | "
                            + "ship <orderNum> [expId] [trackNo] | approve <id> | reject <id> [reason] | finish <id> | "
                            + "beans <mobile> <n> | integral <mobile> <n> | coupon <mobile> <couponId> | cart <mobile> <goodsId> <num> | "
                            + "msg <mobile> <text> | withdraw <mobile> <amount> | wpass <id> | wreject <id> | advert on|off|<path> | "
                            + "version <x.y.z>";
                case "list": return summary();
                case "adduser": return addMember(a[1], a[2]);
                case "code": return a[1] + " " + lastCode(a[1]);
                case "pay": return pay(a[1], a.length > 2 ? a[2] : "0");
                case "ship": return ship(a[1], a.length > 2 ? a[2] : "1", a.length > 3 ? a[3] : "");
                case "approve": return approve(a[1]);
                case "reject": return reject(a[1], tail);
                case "finish": return finish(a[1]);
                case "beans": return credit(a[1], Long.parseLong(a[2]));
                case "integral": return creditIntegral(a[1], Long.parseLong(a[2]));
                case "coupon": return giveCoupon(a[1], a[2]);
                case "cart": return cart(a[1], a[2], Integer.parseInt(a[3]));
                case "msg": return message(a[1], tail);
                case "withdraw": return withdraw(a[1], Double.parseDouble(a[2]));
                case "wpass": return withdrawDone(a[1], true);
                case "wreject": return withdrawDone(a[1], false);
                case "advert":
                    setAdvert(!"off".equals(a[1]));
                    setAdvertPage(a[1].startsWith("/") ? a[1] : "");
                    return "advert " + a[1];
                case "version": setVersion(a[1]); return "version " + a[1];
                default: return "unknown command, type help";
            }
        } catch (Fail f) {
            return "error: " + f.getMessage();
        } catch (RuntimeException e) {
            return "error: " + e + " (type help)";
        }
    }

    public synchronized String addMember(String mobile, String password) {
        if (members.containsKey(mobile)) throw fail("该手机号已注册");
        member(mobile, password);
        return "member " + mobile + " added";
    }

    /** The last SMS code sent to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized String lastOrderNum(String mobile) {
        String num = null;
        for (Order o : orders) if (o.m.mobile.equals(mobile)) num = o.num;
        return num;
    }

    public synchronized String lastRefundId(String mobile) {
        String id = null;
        for (Refund f : refunds) if (f.o.m.mobile.equals(mobile)) id = f.id;
        return id;
    }

    public synchronized String pay(String orderNum) {
        return pay(orderNum, "0");
    }

    /** payType "1" Alipay, else WeChat. */
    public synchronized String pay(String orderNum, String payType) {
        Order o = anyOrder(orderNum);
        if (o.state != 0) throw fail("订单不是待付款");
        paid(o, "1".equals(payType) ? "支付宝" : "微信支付");
        return "order " + orderNum + " paid";
    }

    public synchronized String ship(String orderNum, String expId, String trackNo) {
        Order o = anyOrder(orderNum);
        String[] c = row(CARRIERS, expId);
        if (o.state != 1 || c == null) throw fail("订单不是待发货，或快递公司不存在");
        o.state = 3;
        o.expId = expId;
        o.tracking = trackNo.isEmpty() ? c[2] + (70000000 + ++seq) : trackNo;
        o.track.add(0, m("acceptTime", now(), "acceptStation", "【杭州仓】商家已发货，" + c[1] + "已揽收"));
        message(o.m, "2", "订单已发货", "订单" + o.num + "已由" + c[1] + "发出，运单号" + o.tracking + "。");
        return "order " + orderNum + " shipped, " + c[1] + " " + o.tracking;
    }

    public synchronized String approve(String refundId) {
        Refund f = anyRefund(refundId);
        if (f.status != 0) throw fail("申请不是待审核");
        f.status = 1;
        message(f.o.m, "2", "售后申请已通过", refundState(f) + "。");
        return "request " + refundId + " approved";
    }

    public synchronized String reject(String refundId, String reason) {
        Refund f = anyRefund(refundId);
        if (f.status != 0) throw fail("申请不是待审核");
        f.status = -1;
        f.retReason = reason.isEmpty() ? "不符合售后条件" : reason;
        message(f.o.m, "2", "售后申请未通过", f.retReason);
        return "request " + refundId + " rejected";
    }

    /** Refund paid out (returnMoney after approval, return after the goods came back), or exchange goods sent. */
    public synchronized String finish(String refundId) {
        Refund f = anyRefund(refundId);
        Order o = f.o;
        if (f.type == 1 && f.status == 3) {
            f.status = 4;
        } else if (f.type == 3 && f.status == 1 || f.type == 0 && f.status == 3) {
            f.status = 2;
            o.state = 7;
            bean(o.m, o.beans, "退款返还");
            if ("1".equals(f.retMode)) bean(o.m, Math.round(o.payPrice * RATE), "退款返回聚宝");
            o.m.integral = Math.max(0, o.m.integral + o.integral - o.gift);
        } else {
            throw fail("当前状态不能完成");
        }
        message(o.m, "2", refundState(f), "售后编号" + f.num + "：" + refundState(f) + "。");
        return "request " + refundId + ": " + refundState(f);
    }

    public synchronized String credit(String mobile, long beans) {
        Member x = registered(mobile);
        bean(x, beans, beans > 0 ? "平台赠送" : "平台扣除");
        return mobile + " beans " + x.beans;
    }

    public synchronized String creditIntegral(String mobile, long n) {
        Member x = registered(mobile);
        x.integral = Math.max(0, x.integral + n);
        return mobile + " integral " + x.integral;
    }

    public synchronized String giveCoupon(String mobile, String couponId) {
        Member x = registered(mobile);
        Coupon c = coupon(x, couponId);
        x.popup = img("coupon");
        return mobile + " got coupon " + c.id + " (" + c.t[1] + ")";
    }

    /** The web cart page's part: sets the count of one goods in the member's cart; 0 removes it. */
    public synchronized String cart(String mobile, String goodsId, int num) {
        Member x = registered(mobile);
        goods(goodsId, false);
        if (num > 0) x.cart.put(goodsId, num);
        else x.cart.remove(goodsId);
        return mobile + " cart " + x.cart;
    }

    public synchronized String message(String mobile, String text) {
        message(registered(mobile), "1", "系统通知", text);
        return "message sent";
    }

    public synchronized String withdraw(String mobile, double amount) {
        Member x = registered(mobile);
        long need = Math.round(amount * RATE);
        if (amount <= 0 || need > x.beans) throw fail("聚宝余额不足");
        Withdraw w = new Withdraw();
        w.id = String.valueOf(++seq);
        w.m = x;
        w.amount = money(amount);
        w.time = now();
        withdraws.add(w);
        bean(x, -need, "提现");
        return "withdrawal " + w.id;
    }

    public synchronized String withdrawDone(String id, boolean ok) {
        for (Withdraw w : withdraws) {
            if (!w.id.equals(id)) continue;
            if (w.status != 0) throw fail("提现不是审核中");
            w.status = ok ? 3 : -1;
            if (!ok) bean(w.m, Math.round(w.amount * RATE), "提现退回");
            return "withdrawal " + id + " " + wState(w.status);
        }
        throw fail("提现记录不存在");
    }

    public synchronized void setAdvert(boolean on) {
        advert = on;
    }

    public synchronized void setAdvertPage(String path) {
        advertPath = path;
    }

    public synchronized void setVersion(String v) {
        version = v;
    }

    public synchronized String summary() {
        StringBuilder sb = new StringBuilder();
        for (Member x : members.values()) {
            sb.append("member ").append(x.mobile).append(" type ").append(x.type).append(" beans ").append(x.beans)
                    .append(" integral ").append(x.integral).append('\n');
        }
        for (Order o : orders) {
            sb.append("order ").append(o.num).append(' ').append(o.equity ? "VIP" : state(o.state)).append(o.equity ? o.state == 0 ? "待付款" : "已支付" : "")
                    .append(" ￥").append(f2(o.payPrice)).append(' ').append(o.m.mobile).append('\n');
        }
        for (Refund f : refunds) {
            sb.append("after-sales ").append(f.id).append(' ').append(REFUND_FROM[f.type]).append(' ').append(refundState(f))
                    .append(" order ").append(f.o.num)
                    .append(f.expNo.isEmpty() ? "" : " sent back " + f.expNo);
            for (int i = 1; i <= f.vouchers; i++) sb.append(" photo /file/v").append(f.id).append('-').append(i).append(".jpg");
            sb.append('\n');
        }
        for (Withdraw w : withdraws) {
            sb.append("withdrawal ").append(w.id).append(" ￥").append(f2(w.amount)).append(' ').append(wState(w.status))
                    .append(' ').append(w.m.mobile).append('\n');
        }
        return sb.length() == 0 ? "(empty)" : sb.toString().trim();
    }

    Order anyOrder(String orderNum) {
        for (Order o : orders) if (o.num.equals(orderNum)) return o;
        throw fail("订单不存在");
    }

    Refund anyRefund(String id) {
        for (Refund f : refunds) if (f.id.equals(id)) return f;
        throw fail("售后申请不存在");
    }
}
