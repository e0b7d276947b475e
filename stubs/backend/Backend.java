// Stand-in for the 4dschool HTTPS server (https://203.0.113.10/4dschool/index.php/...), reached through the JVM proxy setting:
// its port is a small proxy that tunnels CONNECT 203.0.113.10:443 to the stand-in's TLS server (a certificate for that
// address, made once on this machine by the JDK's keytool) and hands plain HTTP requests to the same routes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
    public static final String BASE = "https://203.0.113.10/4dschool/";
    private static final String PREFIX = "/4dschool/index.php/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Random RND = new Random();
    private static final byte[] PNG = png(64, 64, 0xB0B0B0);   // 默认头像等占位图

    public interface Api { Map<String, Object> handle(Req r) throws Exception; }

    public final Store store;
    public final HelpApi help;
    public final ServiceApi service;
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer server;
    private HttpsServer tls;
    /** Requests for the app's backend that came in plain HTTP. */
    public volatile int cleartext;
    private ServerSocket front;

    private Backend() {
        store = new Store(this);
        help = new HelpApi(this);
        service = new ServiceApi(this);
        Store s = store;
        route("home/regist/getcode", r -> {
            if (!phone(r.str("telephone"))) return fail("手机号格式不正确");
            String code = String.format("%06d", RND.nextInt(1000000));
            s.smsCodes.put(r.str("telephone"), code);
            System.out.println("短信验证码 " + r.str("telephone") + ": " + code);
            return ok("验证码已发送");
        });
        route("home/regist/regist", r -> {
            String tel = r.str("telephone");
            int sid = r.num("schoolid", -1);
            if (!phone(tel)) return fail("手机号格式不正确");
            if (!r.has("password")) return fail("请输入密码");
            if (!r.str("password").equals(r.str("twopassword"))) return fail("两次密码不一致");
            if (s.schoolName(sid).isEmpty()) return fail("请选择学校");
            if (s.userByPhone(tel) != null) return fail("该手机号已注册");
            if (!s.smsCodes.remove(tel, r.str("usertempcode"))) return fail("验证码错误或已过期");
            Store.User u = new Store.User();
            for (Store.User o : s.users) u.userid = Math.max(u.userid, o.userid);
            u.userid++;
            u.telephone = tel;
            u.password = r.str("password");
            u.schoolid = sid;
            u.areaid = firstArea(sid);
            u.nickname = "用户" + tel.substring(7);
            u.headimg = BASE + "static/default_head.png";
            s.users.add(u);
            return ok("注册成功");
        });
        route("home/login/login", r -> {
            Store.User u = s.userByPhone(r.str("telephone"));
            if (u == null) return fail("该手机号未注册");
            if (!u.password.equals(r.str("password"))) return fail("账号或密码错误");
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.rongcode = "rc:" + u.telephone;
            return put(ok("登录成功"), "Result", map("token", u.token, "telephone", u.telephone, "rongcode", u.rongcode,
                "schoolid", u.schoolid, "dormitory", u.dormitory));
        });
        auth("home/login/logout", (r, u) -> {
            u.token = "";
            return ok("退出成功");
        });
        route("home/forget/forget", r -> {
            Store.User u = s.userByPhone(r.str("telephone"));
            if (u == null) return fail("该手机号未注册");
            if (!r.has("password")) return fail("请输入新密码");
            if (!s.smsCodes.remove(u.telephone, r.str("usertempcode"))) return fail("验证码错误或已过期");
            u.password = r.str("password");
            u.token = "";
            return ok("密码修改成功");
        });
        auth("home/forget/setpaypwd", (r, u) -> {
            if (!r.str("oldpwd").equals(u.paypassword.isEmpty() ? u.password : u.paypassword)) return fail("旧密码错误");
            if (!r.str("newpwd").matches("\\d{6}")) return fail("支付密码必须为6位数字");
            u.paypassword = r.str("newpwd");
            return ok("支付密码修改成功");
        });
        auth("home/forget/checkpwd", (r, u) -> u.paypassword.isEmpty() ? fail("请先设置支付密码")
            : u.paypassword.equals(r.str("paypassword")) ? ok("验证成功") : fail("支付密码错误"));

        route("home/personal/getversion", r -> {
            Map<String, Object> m = ok("");
            m.putAll(s.version);
            return m;
        });
        route("home/personal/refreshtoken", r -> {
            Store.User u = r.user();
            return u == null ? put(tokenFail(), "rongcode", "") : put(ok(""), "rongcode", u.rongcode = "rc:" + u.telephone);
        });
        route("home/personal/getchatinfo", r -> {
            Store.User u = s.userByPhone(r.str("telephone"));
            return u == null ? fail("用户不存在")
                : put(ok(""), "PersonalInfo", map("rongid", u.telephone, "nickname", u.nickname, "headimg", u.headimg));
        });
        auth("home/personal/personhome", (r, u) -> {
            Map<String, Object> p = map("userid", u.userid);
            s.card(u, p);
            p.put("allcount", help.allcount(u));
            return put(ok(""), "PersonalInfo", p);
        });
        auth("home/personal/personinfo", (r, u) -> put(ok(""), "PersonalInfo", map("userid", u.userid, "telephone", u.telephone,
            "headimg", u.headimg, "nickname", u.nickname, "sex", u.sex, "schoolyear", u.schoolyear, "schoolid", u.schoolid,
            "schoolname", s.schoolName(u.schoolid), "areaid", u.areaid, "areaname", s.areaName(u.areaid),
            "dormitory", u.dormitory, "rongid", u.telephone)));
        auth("home/personal/personinfoupdate", (r, u) -> {
            int sid = r.num("schoolid", u.schoolid);
            Store.Upload img = r.file("headimg");
            if (r.params.containsKey("nickname") && !r.has("nickname")) return fail("请输入昵称");
            if (r.has("sex") && !Arrays.asList("男", "女", "保密").contains(r.str("sex"))) return fail("性别不正确");
            if (r.has("schoolyear") && !r.str("schoolyear").matches("\\d+")) return fail("入学年份不正确");
            if (r.has("schoolid") && s.schoolName(sid).isEmpty()) return fail("学校不存在");
            if (r.has("areaid") && !areaIds(sid).contains(r.num("areaid", 0))) return fail("校区不存在");
            if (img != null && img.data.length == 0) return fail("图片上传失败");
            if (img == null && !r.has("nickname") && !r.has("sex") && !r.has("schoolyear") && !r.has("dormitory")
                && !r.has("schoolid") && !r.has("areaid")) return fail("没有要修改的内容");
            if (r.has("nickname")) u.nickname = r.str("nickname");
            if (r.has("sex")) u.sex = r.str("sex");
            if (r.has("schoolyear")) u.schoolyear = r.num("schoolyear", 0);
            if (r.has("dormitory")) u.dormitory = r.str("dormitory");
            if (r.has("schoolid") && sid != u.schoolid) {
                u.schoolid = sid;
                u.areaid = firstArea(sid);
            }
            if (r.has("areaid")) u.areaid = r.num("areaid", 0);
            if (img != null) u.headimg = s.saveUpload(img);
            return ok("修改成功");
        });

        route("home/index/schoolinfo", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : s.schools)
                if (((String) m.get("schoolname")).contains(r.str("schoolname"))) l.add(map("schoolid", m.get("schoolid"), "schoolname", m.get("schoolname")));
            return page(r, l, "SchoolInfo");
        });
        auth("home/index/areainfo", (r, u) -> {
            int sid = r.num("schoolid", u.schoolid);
            if (s.schoolName(sid).isEmpty()) return put(fail("学校不存在"), "AreaInfo", new ArrayList<>());
            List<Object> l = new ArrayList<>();
            for (int id : areaIds(sid)) l.add(map("areaid", id, "areaname", s.areaName(id)));
            return put(ok(""), "AreaInfo", l);
        }, "AreaInfo");
        route("home/index/servicephone", r -> put(ok(""), "Servicephone", s.servicephones));

        auth("home/identify/checkidentify", (r, u) -> put(ok(""), "Identifyresult",
            map("is_student", u.is_student, "is_platform", u.is_platform, "is_deliver", u.is_deliver)));
        auth("home/identify/studentapply", (r, u) -> {
            if (u.is_student != 0) return fail(u.is_student == 1 ? "正在审核中" : "已认证");
            u.is_student = 1;
            u.vouchers.clear();
            u.studentApply = System.nanoTime();
            return ok("申请已提交,请等待同学协助认证");
        });
        auth("home/identify/platformapply", (r, u) -> {
            Map<String, Object> m = certify(r, u, u.is_platform, s.platformApplies, "name", "school", "major", "studentid", "dormitory", "content");
            if ((Boolean) m.get("success")) u.is_platform = 1;
            return m;
        });
        auth("home/identify/deliverapply", (r, u) -> {
            Map<String, Object> m = certify(r, u, u.is_deliver, s.deliverApplies, "name", "identitycard", "phone");
            if ((Boolean) m.get("success")) u.is_deliver = 1;
            return m;
        });
        auth("home/identify/helpapplylist", (r, u) -> {
            List<Store.User> l = new ArrayList<>();
            for (Store.User a : s.users)
                if (a.is_student == 1 && a.schoolid == u.schoolid && a != u && !a.vouchers.contains(u.userid) && a.telephone.contains(r.str("applyphone"))) l.add(a);
            l.sort(Comparator.comparingLong(a -> a.studentApply));
            List<Object> out = new ArrayList<>();
            for (Store.User a : l) out.add(map("userid", a.userid, "nickname", a.nickname, "telephone", a.telephone, "headimg", a.headimg));
            return page(r, out, "Applylist");
        }, "Applylist");
        auth("home/identify/helpapply", (r, u) -> {
            Store.User a = s.userById(r.num("userid", 0));
            if (a == null || a.is_student != 1) return fail("该用户不需要认证");
            if (a == u) return fail("不能为自己认证");
            if (a.schoolid != u.schoolid) return fail("只能协助同校同学认证");
            if (!a.vouchers.add(u.userid)) return fail("您已协助过该同学");
            if (a.vouchers.size() >= s.vouchThreshold) a.is_student = 2;
            return ok("协助认证成功");
        });

        auth("home/wallet/walletleft", (r, u) -> put(ok(""), "PersonalInfo", map("wallet", money(u.wallet))));
        auth("home/wallet/withdraw", (r, u) -> {
            long cents = parseMoney(r.str("money"));
            String type = r.str("withdrawtype");
            if (cents <= 0) return fail("金额格式不正确");
            if (cents > u.wallet) return fail("余额不足");
            if (!type.equals("支付宝") && !type.equals("银行卡")) return fail("提现类型不正确");
            if (type.equals("银行卡") && !r.has("bankname")) return fail("请输入银行卡类型名称");
            if (!r.has("cardno") || !r.has("cardname")) return fail("请输入完整的收款信息");
            s.transact(u, "提现", -cents);
            s.withdrawals.add(map("userid", u.userid, "money", money(cents), "withdrawtype", type, "bankname", type.equals("银行卡") ? r.str("bankname") : "",
                "cardno", r.str("cardno"), "cardname", r.str("cardname"), "status", "pending", "time", now()));
            return ok("提现申请已提交");
        });
        auth("home/wallet/detail", (r, u) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : s.transactions)
                if (t.get("userid").equals(u.userid)) l.add(0, map("operator", t.get("operator"), "operationtype", t.get("operationtype"),
                    "money", t.get("money"), "operationtime", t.get("operationtime")));
            return page(r, l, "PersonalInfo");
        }, "PersonalInfo");
        route("home/recharge/realipay", r -> recharge(r, true));
        route("home/wxpay/actionpays", r -> recharge(r, false));

        String[][] informs = {{"helpinform", "helpid", "help"}, {"otwinform", "otwid", "otw"}, {"usedgoodsinform", "goodsid", "goods"},
            {"usedbookinform", "bookid", "book"}, {"rewardinform", "rewardid", "reward"}, {"askbuyinform", "askbuyid", "askbuy"}};
        for (String[] f : informs)
            auth("home/inform/" + f[0], (r, u) -> {
                int id = r.num(f[1], 0);
                Integer owner = owner(f[2], id);
                if (!r.has("content")) return fail("请输入举报内容");
                if (owner == null) return fail("举报对象不存在");
                if (owner == u.userid) return fail("不能举报自己发布的内容");
                for (Map<String, Object> p : s.reports)
                    if (p.get("type").equals(f[2]) && p.get("targetid").equals(id) && p.get("userid").equals(u.userid)) return fail("您已经举报过了");
                s.reports.add(map("reportid", s.reports.size() + 1, "type", f[2], "targetid", id, "userid", u.userid, "content", r.str("content"), "time", now()));
                return ok("举报成功");
            });

        auth("home/class/classlist", (r, u) -> {
            Map<String, Object> c = new LinkedHashMap<>();
            for (int i = 0; i < 42; i++) c.put("value" + (i + 1), u.cells[i]);
            return put(ok(""), "Classlist", c);
        });
        auth("home/class/updateclass", (r, u) -> {
            int n = r.num("classno", 0);
            if (n < 1 || n > 42) return fail("课程位置不正确");
            u.cells[n - 1] = r.str("classcontent");
            return ok(u.cells[n - 1].isEmpty() ? "删除成功" : "修改成功");
        });
    }

    private interface Auth { Map<String, Object> handle(Req r, Store.User u) throws Exception; }

    /** Token-checked endpoint; listKeys are emitted as [] on a token failure. */
    private void auth(String path, Auth a, String... listKeys) {
        route(path, r -> {
            Store.User u = r.user();
            return u == null ? tokenFail(listKeys) : a.handle(r, u);
        });
    }

    private static Map<String, Object> put(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private List<Integer> areaIds(int schoolid) {
        List<Integer> l = new ArrayList<>();
        for (Map<String, Object> a : store.areas) if (Store.num(a.get("schoolid")) == schoolid) l.add(Store.num(a.get("areaid")));
        return l;
    }

    private int firstArea(int schoolid) {
        List<Integer> l = areaIds(schoolid);
        return l.isEmpty() ? 0 : l.get(0);
    }

    /** 平台/配送认证: 资料和三张证件照齐全时存下申请。 */
    private Map<String, Object> certify(Req r, Store.User u, int status, List<Map<String, Object>> into, String... keys) {
        if (status != 0) return fail(status == 1 ? "正在审核中" : "已认证");
        Map<String, Object> a = map("userid", u.userid);
        for (String k : keys) {
            if (!r.has(k)) return fail("请填写完整的认证资料");
            a.put(k, r.str(k));
        }
        for (String k : new String[]{"imgfront", "imgback", "imghand"}) if (r.file(k) == null) return fail("请填写完整的认证资料");
        for (String k : new String[]{"imgfront", "imgback", "imghand"}) a.put(k, store.saveUpload(r.file(k)));
        a.put("status", "pending");
        a.put("time", now());
        into.add(a);
        return ok("申请已提交,请等待审核");
    }

    /** 充值: 只建待支付订单,钱包在支付确认前不变。 */
    private Map<String, Object> recharge(Req r, boolean alipay) throws Exception {
        String key = alipay ? "res" : "wxorder";
        Store.User u = r.user();
        if (u == null) return put(tokenFail(), key, "");
        long cents = parseMoney(r.str("amount"));
        if (cents <= 0) return put(fail("金额格式不正确"), key, "");
        String orderno = (alipay ? "R" : "W") + now().replaceAll("\\D", "") + String.format("%04d", store.rechargeOrders.size() + 1);
        store.rechargeOrders.add(map("orderno", orderno, "userid", u.userid, "amount", cents, "channel", alipay ? "alipay" : "wxpay",
            "status", "pending", "created", now()));
        Map<String, Object> m = put(ok(""), "orderno", orderno);
        if (alipay) return put(m, "res", "biz_content=" + URLEncoder.encode(GSON.toJson(map("out_trade_no", orderno, "total_amount", money(cents),
            "subject", "钱包充值")), "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0");
        return put(m, "wxorder", map("appid", "", "partnerid", "", "prepayid", orderno, "noncestr", UUID.randomUUID().toString().replace("-", ""),
            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", ""));
    }

    /** Publisher of a reported posting, or null when it does not exist. */
    private Integer owner(String type, int id) {
        if (type.equals("help")) {
            for (HelpApi.Help h : help.helps) if (h.helpid == id && !h.deleted) return h.userid;
        } else if (type.equals("otw")) {
            for (HelpApi.Otw o : help.otws) if (o.otwid == id) return o.userid;
        } else {
            List<? extends ServiceApi.Item> l = type.equals("goods") ? service.goods : type.equals("book") ? service.books
                : type.equals("reward") ? service.rewards : service.askbuys;
            for (ServiceApi.Item i : l) if (i.id == id) return i.userid;
        }
        return null;
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    public static Backend start(int port) throws Exception {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        b.tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.tls.setHttpsConfigurator(new HttpsConfigurator(tls()));
        b.tls.createContext("/", b::serve);
        b.tls.start();
        b.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(b::accept, "backend-proxy");
        t.setDaemon(true);
        t.start();
        return b;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
        tls.stop(0);
    }

    /** Points this JVM's HTTP and HTTPS requests at the stand-in on that port and trusts the stand-in's certificate. */
    public static void proxyTo(int port) throws Exception {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** The key and certificate for 203.0.113.10 (made on first use by keytool), and trust in that certificate alone. */
    private static SSLContext tls() throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "4dschool-stand-in.p12");
        char[] pass = "stand-in".toCharArray();
        if (!f.exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                    "-keyalg", "RSA", "-dname", "CN=203.0.113.10", "-ext", "san=ip:203.0.113.10", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", "stand-in").inheritIO().start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            keys.load(in, pass);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keys.getCertificate("backend"));
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(trust);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return c;
    }

    // ---- the proxy: CONNECT to the app's host is tunnelled to the TLS server, a plain request goes to the HTTP one ----
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                new Thread(() -> proxy(c)).start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void proxy(Socket c) {
        try {
            InputStream in = c.getInputStream();
            String line = line(in);
            boolean connect = line.startsWith("CONNECT ");
            if (connect && !line.startsWith("CONNECT 203.0.113.10:443 ")) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.close();
                return;
            }
            Socket to = new Socket("127.0.0.1", (connect ? tls : server).getAddress().getPort());
            if (connect) {
                while (!line(in).isEmpty()) {
                    // the CONNECT request's headers
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                to.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            new Thread(() -> pipe(to, c)).start();
            pipe(c, to);
        } catch (IOException e) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') b.append((char) ch);
        }
        return b.toString();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n != -1; n = in.read(buf)) to.getOutputStream().write(buf, 0, n);
        } catch (IOException ignored) {
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("4dschool backend stand-in on port " + b.port());
    }

    // ---- reply helpers ----
    private static Map<String, Object> reply(boolean success, boolean tokenresult, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("tokenresult", tokenresult);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> ok(String msg) {
        return reply(true, true, msg);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(false, true, msg);
    }

    public static Map<String, Object> tokenFail(String... listKeys) {
        Map<String, Object> m = reply(false, false, "您的账号已在其他设备登录,请重新登录");
        for (String k : listKeys) m.put(k, new ArrayList<>());
        return m;
    }

    public static Map<String, Object> page(Req r, List<?> all, String listKey) {
        int page = Math.max(0, r.num("page", 0)), rows = Math.max(1, r.num("rows", 6));
        int from = (int) Math.min((long) page * rows, all.size()), to = Math.min(from + rows, all.size());
        Map<String, Object> m = from < to ? ok("") : fail(page == 0 ? "暂无数据" : "没有更多数据了");
        m.put(listKey, new ArrayList<>(all.subList(from, to)));
        return m;
    }

    public static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    public static long parseMoney(String s) {
        return s != null && s.trim().matches("\\d+(\\.\\d{1,2})?") ? new BigDecimal(s.trim()).movePointRight(2).longValue() : -1;
    }

    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    public static String minute(String t) {
        return t != null && t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?") ? t.substring(0, 16) : t;
    }

    /** "yyyy-MM-dd HH:mm[:ss]" -> "yyyy-MM-dd HH:mm", null when it is no valid time. */
    public static String time(String t) {
        String m = minute(t);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setLenient(false);
        try {
            return m != null && m.length() == 16 && f.format(f.parse(m)).equals(m) ? m : null;
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean phone(String s) {
        return PHONE.matcher(s).matches();
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            // 经代理到达的其他主机的请求: 那里没有服务器
            if (!String.valueOf(ex.getRequestHeaders().getFirst("Host")).matches("(203\\.0\\.113\\.10|127\\.0\\.0\\.1|localhost)(:\\d+)?")) {
                send(ex, 502, "text/plain", new byte[0]);
                return;
            }
            if (!(ex instanceof HttpsExchange) && path.startsWith("/4dschool/")) cleartext++;
            if (path.startsWith("/4dschool/uploads/")) {
                String name = path.substring(18);
                Store.Upload u;
                synchronized (this) {
                    u = store.uploads.get(name);
                }
                if (u == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/" + name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), u.data);
                return;
            }
            if (path.startsWith("/4dschool/static/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            boolean emoji = path.equals("/checkpackage/new");
            String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()).replaceAll("/+$", "").toLowerCase() : "";
            Req r = new Req(store);
            parseParams(ex, body, r);
            Api api = emoji ? this::checkPackage : routes.get(p);
            Map<String, Object> out;
            synchronized (this) {
                try {
                    out = api == null ? fail("接口不存在") : api.handle(r);
                } catch (Exception e) {
                    out = fail("服务器错误: " + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // 无法解码的参数忽略
            }
        }
    }

    private static void parseParams(HttpExchange ex, byte[] body, Req r) {
        form(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else form(new String(body, StandardCharsets.UTF_8), r.params);
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {13, 10, 13, 10};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(body, delim, start), hEnd = indexOf(body, crlf2, start);
            if (next < 0) break;
            if (hEnd >= 0 && hEnd < next) {
                String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
                Matcher n = NAME.matcher(headers), f = FILE.matcher(headers);
                if (n.find()) {
                    if (f.find()) r.files.put(n.group(1), new Store.Upload(f.group(1), content));
                    else r.params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** 单色 PNG。 */
    private static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(o, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", Arrays.copyOf(z, zn));
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(o, data.length);
        o.write(t, 0, 4);
        o.write(data, 0, data.length);
        int32(o, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream o, long v) {
        o.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }

    /** 表情服务 /checkpackage/new: 客户端时间戳(毫秒)之后更新的表情包个数。 */
    private Map<String, Object> checkPackage(Req r) {
        long since = r.str("timestamp").matches("\\d{1,18}") ? Long.parseLong(r.str("timestamp")) : 0, latest = 0;
        int count = 0;
        for (Map<String, Object> e : store.emojis) {
            long t = Long.parseLong((String) e.get("updated"));
            if (t > since) count++;
            latest = Math.max(latest, t);
        }
        return map("error_code", 0, "message", "", "data", map("newEmojiCount", count, "newEmojiCountTimestamp", String.valueOf(latest)));
    }
}
