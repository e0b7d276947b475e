// Stand-in for the 4dschool server's help module: help/index, help/helphome, help/helporder, help/ontheway.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class HelpApi {
    /** 帮帮 */
    public static final class Help {
        public int helpid, userid, schoolid, areaid, helptypeid, helpstatus = 1, viewcount, helperid, helpevaluate;
        public String helptypename, helptitle, helpdestination, helpphone, helpdeadline, helplatitude, helplongitude,
            helpcontent, publishtime;
        public long helpprepay, helpcash;   // cents
        public boolean deleted;             // 软删除: 接单记录和计数仍保留
    }

    /** 抢单申请: status 1 申请中, 2 申请成功, 3 申请失败 */
    public static final class Apply {
        public int applyid, helpid, userid, status = 1;
    }

    /** 顺路带: otwstatus 1 进行中, 2 已结束, 3 已过期 */
    public static final class Otw {
        public int otwid, userid, schoolid, areaid, otwstatus = 1, viewcount;
        public String otwtitle, otworigin, otwfinish, otwstarttime, otwendtime, otwphone, otwcontent;
        public long otwpay;                 // cents
    }

    public final List<Help> helps = new ArrayList<>();
    public final List<Apply> applies = new ArrayList<>();
    public final List<Otw> otws = new ArrayList<>();
    private final Backend b;
    private int helpSeq, applySeq, otwSeq;

    private interface Auth { Map<String, Object> handle(Req r, Store.User u) throws Exception; }

    public HelpApi(Backend b) {
        this.b = b;
        b.route("help/index/helptypelist", r -> put(Backend.ok(""), "Helptypelist", b.store.types("help")));
        auth("help/helphome/helpsearch", this::helpSearch, "HelpInfo");
        auth("help/helphome/publish", this::publish);
        auth("help/helphome/detail", this::detail);
        auth("help/helphome/helpmap", this::helpMap, "Helpmap");
        b.route("help/helphome/helptop", this::helpTop);
        auth("help/helporder/orderapply", this::orderApply);
        auth("help/helporder/mypubhelplist", this::myPubHelpList, "HelpInfo");
        auth("help/helporder/mypubhelp", this::myPubHelp, "Applylist");
        auth("help/helporder/doapply", this::doApply);
        auth("help/helporder/endhelp", this::endHelp);
        auth("help/helporder/donehelp", this::doneHelp);
        auth("help/helporder/deletehelp", this::deleteHelp);
        auth("help/helporder/myapphelplist", this::myAppHelpList, "HelpInfo");
        auth("help/helporder/myapplydetail", this::myApplyDetail, "Applylist");
        auth("help/helporder/disapply", this::disApply);
        auth("help/ontheway/otwsearch", this::otwSearch, "OtwInfo");
        auth("help/ontheway/publish", this::otwPublish);
        auth("help/ontheway/detail", this::otwDetail);
        auth("help/ontheway/mypubotwlist", this::myPubOtwList, "OtwInfo");
        auth("help/ontheway/endotw", this::endOtw);
        auth("help/ontheway/deleteotw", this::deleteOtw);
    }

    /** Registers an endpoint that needs telephone+token. */
    private void auth(String path, Auth h, String... listKeys) {
        b.route(path, r -> {
            Store.User u = r.user();
            return u == null ? Backend.tokenFail(listKeys) : h.handle(r, u);
        });
    }

    private static Map<String, Object> put(Map<String, Object> m, String key, Object v) {
        m.put(key, v);
        return m;
    }

    // ---- figures for the user card and the Me tab ----

    public int orderReceive(Store.User u) {
        return (int) applies.stream().filter(a -> a.userid == u.userid && a.status == 2).count();
    }

    public int orderPublish(Store.User u) {
        return (int) helps.stream().filter(h -> h.userid == u.userid).count();
    }

    public int evaluate(Store.User u) {
        int sum = 0, n = 0;
        for (Help h : helps)
            if (h.helpstatus == 3 && h.helperid == u.userid) {
                sum += h.helpevaluate;
                n++;
            }
        return n == 0 ? 5 : Math.max(1, Math.min(5, (int) Math.round((double) sum / n)));
    }

    public int allcount(Store.User u) {
        int n = 0;
        for (Help h : helps)
            if (h.userid == u.userid && h.helpstatus == 1 && !h.deleted)
                for (Apply a : applies) if (a.helpid == h.helpid && a.status == 1) n++;
        return n;
    }

    // ---- lookups ----

    private Help help(int id) {
        for (Help h : helps) if (h.helpid == id && !h.deleted) return h;
        return null;
    }

    private Help anyHelp(int id) {
        for (Help h : helps) if (h.helpid == id) return h;
        return null;
    }

    private Apply myApply(int helpid, Store.User u) {
        for (Apply a : applies) if (a.helpid == helpid && a.userid == u.userid) return a;
        return null;
    }

    private Otw otw(int id) {
        for (Otw o : otws) if (o.otwid == id) return o;
        return null;
    }

    private static boolean future(String minute) {
        return (minute + ":00").compareTo(Backend.now()) > 0;
    }

    private static boolean contains(String s, Req r, String key) {
        return !r.has(key) || s.contains(r.str(key));
    }

    // ---- help/helphome ----

    /** A help as the list screens show it: publisher's headimg and evaluate. */
    private Map<String, Object> helpItem(Help h) {
        Store.User p = b.store.userById(h.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("helpid", h.helpid);
        m.put("helptypename", h.helptypename);
        m.put("helpstatus", h.helpstatus);
        m.put("helptitle", h.helptitle);
        m.put("helpdestination", h.helpdestination);
        m.put("helpdeadline", h.helpdeadline);
        m.put("helpcash", Backend.money(h.helpcash));
        m.put("viewcount", h.viewcount);
        m.put("areaname", b.store.areaName(h.areaid));
        m.put("headimg", p.headimg);
        m.put("evaluate", evaluate(p));
        return m;
    }

    /** A help with the publisher's card, as the detail screens show it. */
    private Map<String, Object> helpInfo(Help h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("helpid", h.helpid);
        m.put("helpstatus", h.helpstatus);
        b.store.card(b.store.userById(h.userid), m);
        m.put("publishtime", h.publishtime);
        m.put("helpdeadline", h.helpdeadline);
        m.put("helpprepay", Backend.money(h.helpprepay));
        m.put("helpcash", Backend.money(h.helpcash));
        m.put("helpcontent", h.helpcontent);
        m.put("helpphone", h.helpphone);
        m.put("helpevaluate", h.helpevaluate);
        return m;
    }

    /** Applicants shown under a help: the pending ones while waiting, the accepted one after. */
    private List<Map<String, Object>> applyList(Help h) {
        List<Map<String, Object>> list = new ArrayList<>();
        int want = h.helpstatus == 1 ? 1 : h.helpstatus == 2 || h.helpstatus == 3 ? 2 : 0;
        for (Apply a : applies) {
            if (a.helpid != h.helpid || a.status != want) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("applyid", a.applyid);
            m.put("userid", a.userid);
            b.store.card(b.store.userById(a.userid), m);
            m.put("status", a.status);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> helpSearch(Req r, Store.User u) {
        int type = r.num("helptypeid", -1), area = r.num("areaid", -1);
        int flag = r.num("helpflag", r.num("flag", r.num("otwflag", -1)));
        Stream<Help> s = newestFirst(helps).filter(h -> !h.deleted && h.helpstatus == 1 && h.schoolid == u.schoolid
            && (area == -1 || h.areaid == area) && (type == -1 || h.helptypeid == type) && contains(h.helptitle, r, "helptitle"));
        if (flag == 1) s = s.sorted(Comparator.comparingLong((Help h) -> h.helpcash).reversed());
        else if (flag == 2) s = s.sorted(Comparator.comparingLong((Help h) -> h.helpcash));
        else if (flag == 4) s = s.sorted(Comparator.comparing((Help h) -> h.helpdeadline).reversed());
        return Backend.page(r, s.map(this::helpItem).collect(Collectors.toList()), "HelpInfo");
    }

    private static <T> Stream<T> newestFirst(List<T> list) {
        List<T> l = new ArrayList<>(list);
        Collections.reverse(l);
        return l.stream();
    }

    private Map<String, Object> publish(Req r, Store.User u) {
        long prepay = Backend.parseMoney(r.str("helpprepay")), cash = Backend.parseMoney(r.str("helpcash"));
        String deadline = Backend.time(r.str("helpdeadline"));
        if (!r.has("helptitle")) return Backend.fail("请输入发布标题");
        if (!r.has("helpdestination")) return Backend.fail("请输入目的地");
        if (prepay < 0 || cash < 0) return Backend.fail("金额格式不正确");
        if (!Backend.phone(r.str("helpphone"))) return Backend.fail("联系电话格式不正确");
        if (deadline == null || !future(deadline)) return Backend.fail("截止时间必须晚于当前时间");
        if (!r.has("helpcontent")) return Backend.fail("请输入发布的帮帮内容");
        if (prepay + cash > u.wallet) return Backend.fail("余额不足,请先充值");
        Help h = new Help();
        h.helpid = ++helpSeq;
        h.userid = u.userid;
        h.schoolid = u.schoolid;
        h.areaid = u.areaid;
        int type = r.num("helptypeid", 0);
        boolean known = b.store.types("help").stream().anyMatch(t -> Store.num(t.get("helptypeid")) == type);
        h.helptypeid = known ? type : 0;
        h.helptypename = b.store.typeName("help", h.helptypeid);
        h.helptitle = r.str("helptitle");
        h.helpdestination = r.str("helpdestination");
        h.helpprepay = prepay;
        h.helpcash = cash;
        h.helpphone = r.str("helpphone");
        h.helpdeadline = deadline;
        h.helplatitude = r.has("helplatitude") ? r.str("helplatitude") : "0.0";
        h.helplongitude = r.has("helplongitude") ? r.str("helplongitude") : "0.0";
        h.helpcontent = r.str("helpcontent");
        h.publishtime = Backend.now();
        helps.add(h);
        if (prepay + cash > 0) b.store.transact(u, "发布帮帮", -(prepay + cash));
        return put(Backend.ok("发布成功"), "helpid", h.helpid);
    }

    private Map<String, Object> detail(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return Backend.fail("帮帮不存在");
        if (h.userid != u.userid) h.viewcount++;
        return put(Backend.ok(""), "HelpInfo", helpInfo(h));
    }

    private Map<String, Object> helpMap(Req r, Store.User u) {
        double lat = num(r.str("userlatitude")), lng = num(r.str("userlongitude"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Help h : helps) {
            double hl = num(h.helplatitude), hg = num(h.helplongitude);
            if (h.deleted || h.helpstatus != 1 || h.schoolid != u.schoolid || Double.isNaN(hl) || Double.isNaN(hg)
                || hl == 0 && hg == 0) continue;
            Map<String, Object> m = helpItem(h);
            m.put("helplatitude", h.helplatitude);
            m.put("helplongitude", h.helplongitude);
            m.put("truelatitude", h.helplatitude);
            m.put("truelongitude", h.helplongitude);
            m.put("distance", (int) Math.round(distance(lat, lng, hl, hg)));
            list.add(m);
        }
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("distance")));
        return put(Backend.ok(""), "Helpmap", list.size() > 100 ? new ArrayList<>(list.subList(0, 100)) : list);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat1) || Double.isNaN(lng1)) return 0;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
            + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> helpTop(Req r) {
        int type = r.num("toptype", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : b.store.users) {
            int n = type == 2 ? orderPublish(u) : type == 3 ? orderPublish(u) + orderReceive(u) : orderReceive(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", u.userid);
            m.put("ordercount", n);
            m.put("headimg", u.headimg);
            m.put("nickname", u.nickname);
            m.put("is_student", u.is_student);
            m.put("is_platform", u.is_platform);
            m.put("is_deliver", u.is_deliver);
            list.add(m);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> -(Integer) m.get("ordercount"))
            .thenComparingInt(m -> (Integer) m.get("userid")));
        if (list.size() > 50) list = new ArrayList<>(list.subList(0, 50));
        for (int i = 0; i < list.size(); i++) list.get(i).put("ranking", i + 1);
        return put(Backend.ok(""), "Topinfo", list);
    }

    // ---- help/helporder ----

    private Map<String, Object> orderApply(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return Backend.fail("帮帮不存在");
        if (h.userid == u.userid) return Backend.fail("不能抢自己发布的帮帮");
        if (h.helpstatus != 1) return Backend.fail("该帮帮已被接单或已结束");
        Apply old = myApply(h.helpid, u);
        if (old != null && old.status != 3) return Backend.fail("您已经申请过了");
        Apply a = new Apply();
        a.applyid = ++applySeq;
        a.helpid = h.helpid;
        a.userid = u.userid;
        applies.add(a);
        return put(Backend.ok("抢单成功,请等待发布者确认"), "applyid", a.applyid);
    }

    private Map<String, Object> myPubHelpList(Req r, Store.User u) {
        int status = r.num("helpstatus", -1);
        return Backend.page(r, newestFirst(helps).filter(h -> h.userid == u.userid && !h.deleted
            && (status == -1 || h.helpstatus == status) && contains(h.helptitle, r, "helptitle"))
            .map(this::helpItem).collect(Collectors.toList()), "HelpInfo");
    }

    private Map<String, Object> myPubHelp(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return put(Backend.fail("帮帮不存在"), "Applylist", new ArrayList<>());
        if (h.userid != u.userid) return put(Backend.fail("无权查看"), "Applylist", new ArrayList<>());
        return put(put(Backend.ok(""), "HelpInfo", helpInfo(h)), "Applylist", applyList(h));
    }

    private Map<String, Object> doApply(Req r, Store.User u) {
        Apply a = null;
        for (Apply x : applies) if (x.applyid == r.num("applyid", 0)) a = x;
        Help h = a == null ? null : help(a.helpid);
        if (h == null) return Backend.fail("申请不存在");
        if (h.userid != u.userid) return Backend.fail("无权操作");
        if (h.helpstatus != 1) return Backend.fail("当前状态不能同意申请");
        if (a.status != 1) return Backend.fail("该申请已处理");
        for (Apply x : applies) if (x.helpid == h.helpid && x.status == 1) x.status = 3;
        a.status = 2;
        h.helpstatus = 2;
        h.helperid = a.userid;
        return Backend.ok("已同意该申请");
    }

    private Map<String, Object> endHelp(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return Backend.fail("帮帮不存在");
        if (h.userid != u.userid) return Backend.fail("无权操作");
        if (h.helpstatus != 1) return Backend.fail("当前状态不能结束");
        h.helpstatus = 4;
        for (Apply a : applies) if (a.helpid == h.helpid && a.status == 1) a.status = 3;
        if (h.helpprepay + h.helpcash > 0) b.store.transact(u, "帮帮退款", h.helpprepay + h.helpcash);
        return Backend.ok("帮帮已结束");
    }

    private Map<String, Object> doneHelp(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return Backend.fail("帮帮不存在");
        if (h.userid != u.userid) return Backend.fail("无权操作");
        if (h.helpstatus != 2) return Backend.fail("当前状态不能完成");
        double v = num(r.str("helpevaluate"));
        h.helpstatus = 3;
        h.helpevaluate = Double.isNaN(v) ? 5 : (int) Math.round(Math.max(1, Math.min(5, v)));
        Store.User helper = b.store.userById(h.helperid);
        if (h.helpprepay + h.helpcash > 0) b.store.transact(helper, "帮帮收入", h.helpprepay + h.helpcash);
        return Backend.ok("帮帮已完成");
    }

    private Map<String, Object> deleteHelp(Req r, Store.User u) {
        Help h = help(r.num("helpid", 0));
        if (h == null) return Backend.fail("帮帮不存在");
        if (h.userid != u.userid) return Backend.fail("无权操作");
        if (h.helpstatus == 1 || h.helpstatus == 2) return Backend.fail("进行中的帮帮不能删除");
        h.deleted = true;
        return Backend.ok("删除成功");
    }

    private Map<String, Object> myAppHelpList(Req r, Store.User u) {
        int status = r.num("helpstatus", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        newestFirst(applies).filter(a -> a.userid == u.userid && (status == -1 || a.status == status)).forEach(a -> {
            Help h = anyHelp(a.helpid);
            if (!contains(h.helptitle, r, "helptitle")) return;
            Map<String, Object> m = helpItem(h);
            m.put("status", a.status);
            list.add(m);
        });
        return Backend.page(r, list, "HelpInfo");
    }

    private Map<String, Object> myApplyDetail(Req r, Store.User u) {
        Help h = anyHelp(r.num("helpid", 0));
        if (h == null) return put(Backend.fail("帮帮不存在"), "Applylist", new ArrayList<>());
        if (myApply(h.helpid, u) == null) return put(Backend.fail("您未申请该帮帮"), "Applylist", new ArrayList<>());
        return put(put(Backend.ok(""), "HelpInfo", helpInfo(h)), "Applylist", applyList(h));
    }

    private Map<String, Object> disApply(Req r, Store.User u) {
        Help h = anyHelp(r.num("helpid", 0));
        Apply a = h == null ? null : myApply(h.helpid, u);
        if (a == null) return Backend.fail("您未申请该帮帮");
        if (a.status == 2) return Backend.fail("申请已被同意,不能取消");
        if (a.status == 3 || h.helpstatus != 1) return Backend.fail("当前状态不能取消申请");
        applies.remove(a);
        return Backend.ok("已取消申请");
    }

    // ---- help/ontheway ----

    private Map<String, Object> otwItem(Otw o) {
        Store.User p = b.store.userById(o.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("otwid", o.otwid);
        m.put("otwtitle", o.otwtitle);
        m.put("otworigin", o.otworigin);
        m.put("otwstarttime", o.otwstarttime);
        m.put("areaname", b.store.areaName(o.areaid));
        m.put("viewcount", o.viewcount);
        m.put("otwpay", Backend.money(o.otwpay));
        m.put("otwstatus", o.otwstatus);
        m.put("headimg", p.headimg);
        m.put("evaluate", evaluate(p));
        m.put("is_platform", p.is_platform);
        m.put("telephone", p.telephone);
        return m;
    }

    private Map<String, Object> otwSearch(Req r, Store.User u) {
        int area = r.num("areaid", -1), flag = r.num("otwflag", -1);
        Stream<Otw> s = newestFirst(otws).filter(o -> o.otwstatus == 1 && o.schoolid == u.schoolid
            && (area == -1 || o.areaid == area) && contains(o.otwtitle, r, "otwtitle"));
        if (flag == 1) s = s.sorted(Comparator.comparingLong((Otw o) -> o.otwpay).reversed());
        else if (flag == 2) s = s.sorted(Comparator.comparingLong((Otw o) -> o.otwpay));
        else if (flag == 4) s = s.sorted(Comparator.comparing((Otw o) -> o.otwendtime).reversed());
        return Backend.page(r, s.map(this::otwItem).collect(Collectors.toList()), "OtwInfo");
    }

    private Map<String, Object> otwPublish(Req r, Store.User u) {
        for (String k : new String[]{"otwtitle", "otworigin", "otwfinish", "otwstarttime", "otwendtime", "otwphone", "otwpay", "otwcontent"})
            if (!r.has(k)) return Backend.fail("请填写完整信息");
        if (!Backend.phone(r.str("otwphone"))) return Backend.fail("联系电话格式不正确");
        long pay = Backend.parseMoney(r.str("otwpay"));
        if (pay < 0) return Backend.fail("金额格式不正确");
        String start = Backend.time(r.str("otwstarttime")), end = Backend.time(r.str("otwendtime"));
        if (start == null || end == null) return Backend.fail("时间格式不正确");
        if (end.compareTo(start) < 0) return Backend.fail("结束时间不能小于出发时间");
        if (!future(end)) return Backend.fail("结束时间必须晚于当前时间");
        Otw o = new Otw();
        o.otwid = ++otwSeq;
        o.userid = u.userid;
        o.schoolid = u.schoolid;
        o.areaid = u.areaid;
        o.otwtitle = r.str("otwtitle");
        o.otworigin = r.str("otworigin");
        o.otwfinish = r.str("otwfinish");
        o.otwstarttime = start;
        o.otwendtime = end;
        o.otwphone = r.str("otwphone");
        o.otwpay = pay;
        o.otwcontent = r.str("otwcontent");
        otws.add(o);
        return put(Backend.ok("发布成功"), "otwid", o.otwid);
    }

    private Map<String, Object> otwDetail(Req r, Store.User u) {
        Otw o = otw(r.num("otwid", 0));
        if (o == null) return Backend.fail("顺路带不存在");
        if (o.userid != u.userid) o.viewcount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("otwid", o.otwid);
        m.put("otwstatus", o.otwstatus);
        m.put("otwstarttime", o.otwstarttime);
        m.put("otwendtime", o.otwendtime);
        m.put("otworigin", o.otworigin);
        m.put("otwfinish", o.otwfinish);
        m.put("otwpay", Backend.money(o.otwpay));
        b.store.card(b.store.userById(o.userid), m);
        m.put("otwcontent", o.otwcontent);
        m.put("otwphone", o.otwphone);
        return put(Backend.ok(""), "Ontheway", m);
    }

    private Map<String, Object> myPubOtwList(Req r, Store.User u) {
        int status = r.num("otwstatus", -1);
        return Backend.page(r, newestFirst(otws).filter(o -> o.userid == u.userid
            && (status == -1 || o.otwstatus == status) && contains(o.otwtitle, r, "otwtitle"))
            .map(this::otwItem).collect(Collectors.toList()), "OtwInfo");
    }

    private Map<String, Object> endOtw(Req r, Store.User u) {
        Otw o = otw(r.num("otwid", 0));
        if (o == null) return Backend.fail("顺路带不存在");
        if (o.userid != u.userid) return Backend.fail("无权操作");
        if (o.otwstatus != 1) return Backend.fail("当前状态不能结束");
        o.otwstatus = 2;
        return Backend.ok("顺路带已结束");
    }

    private Map<String, Object> deleteOtw(Req r, Store.User u) {
        Otw o = otw(r.num("otwid", 0));
        if (o == null) return Backend.fail("顺路带不存在");
        if (o.userid != u.userid) return Backend.fail("无权操作");
        if (o.otwstatus == 1) return Backend.fail("进行中的顺路带不能删除");
        otws.remove(o);
        return Backend.ok("删除成功");
    }
}
