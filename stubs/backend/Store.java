// Stand-in for the 4dschool server's database: in-memory state, seeded from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    public static final class User {
        public int userid;
        public String telephone, password, paypassword = "", token = "", nickname,
            headimg, sex = "保密", dormitory = "", rongcode = "";
        public int schoolyear, schoolid, areaid, is_student, is_platform, is_deliver;
        public long wallet;                         // cents
        public long studentApply;                   // 学生认证申请的先后
        public final Set<Integer> vouchers = new HashSet<>();   // 为学生认证担保的同学
        public final String[] cells = new String[42];           // 课程表

        {
            Arrays.fill(cells, "");
        }
    }

    public static final class Upload {
        public String name;
        public byte[] data;

        public Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    public final List<User> users = new ArrayList<>();
    public int vouchThreshold = 3;                                     // 学生认证所需担保人数
    public final List<Map<String, Object>> schools, areas, banners, servicephones, emojis;
    public final Map<String, Object> version;
    public final Map<String, List<Map<String, Object>>> typeLists = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();          // telephone -> code
    public final List<Map<String, Object>> transactions = new ArrayList<>(); // userid + 交易明细
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> platformApplies = new ArrayList<>();
    public final List<Map<String, Object>> deliverApplies = new ArrayList<>();
    public final List<Map<String, Object>> rechargeOrders = new ArrayList<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final Backend backend;
    private int uploadSeq;

    @SuppressWarnings("unchecked")
    Store(Backend backend) {
        this.backend = backend;
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Map<String, Object> d;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            d = gson.fromJson(in, Map.class);
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
        schools = (List<Map<String, Object>>) d.get("schools");
        areas = (List<Map<String, Object>>) d.get("areas");
        banners = (List<Map<String, Object>>) d.get("banners");
        servicephones = (List<Map<String, Object>>) d.get("servicephones");
        emojis = (List<Map<String, Object>>) d.get("emojipackages");
        version = (Map<String, Object>) d.get("version");
        for (String k : new String[]{"help", "goods", "book"}) typeLists.put(k, (List<Map<String, Object>>) d.get(k + "types"));
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static String find(List<Map<String, Object>> list, String idKey, int id, String nameKey, String dflt) {
        for (Map<String, Object> m : list) if (num(m.get(idKey)) == id) return (String) m.get(nameKey);
        return dflt;
    }

    public User userByPhone(String telephone) {
        for (User u : users) if (u.telephone.equals(telephone)) return u;
        return null;
    }

    public User userById(int userid) {
        for (User u : users) if (u.userid == userid) return u;
        return null;
    }

    public String schoolName(int schoolid) {
        return find(schools, "schoolid", schoolid, "schoolname", "");
    }

    public String areaName(int areaid) {
        return find(areas, "areaid", areaid, "areaname", "");
    }

    public String typeName(String kind, int id) {
        return find(types(kind), kind + "typeid", id, kind + "typename", "其他");
    }

    public List<Map<String, Object>> types(String kind) {
        return typeLists.get(kind);
    }

    public String saveUpload(Upload u) {
        if (u == null) return "";
        int dot = u.name.lastIndexOf('.');
        String name = "u" + (++uploadSeq) + (dot >= 0 ? u.name.substring(dot).toLowerCase() : ".jpg");
        uploads.put(name, u);
        return Backend.BASE + "uploads/" + name;
    }

    public void transact(User u, String operator, long cents) {
        u.wallet += cents;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userid", u.userid);
        t.put("operator", operator);
        t.put("operationtype", cents < 0 ? "-" : "+");
        t.put("money", Backend.money(Math.abs(cents)));
        t.put("operationtime", Backend.now());
        transactions.add(t);
    }

    public void card(User u, Map<String, Object> m) {
        m.put("headimg", u.headimg);
        m.put("nickname", u.nickname);
        m.put("evaluate", backend.help.evaluate(u));
        m.put("order_receive", backend.help.orderReceive(u));
        m.put("order_publish", backend.help.orderPublish(u));
        m.put("is_student", u.is_student);
        m.put("is_platform", u.is_platform);
        m.put("is_deliver", u.is_deliver);
        m.put("rongid", u.telephone);
    }
}
