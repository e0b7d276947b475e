// Stand-in for the 4dschool server's service module: banners, second-hand goods and books, wanted books, reward notices.
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class ServiceApi {
    /** A posting; name = goodsname/bookname/title, price = price or reward (cents), typeid = goods or book type. */
    public abstract static class Item {
        public int id, userid, schoolid, areaid, typeid, viewcount;
        public long price;
        public String name = "", phone = "", content = "", pubtime = "", img1 = "", img2 = "", img3 = "";

        abstract Map<String, Object> row();     // 列表项
    }

    public static final class Goods extends Item {
        Map<String, Object> row() {
            return map("goodsid", id, "goodsname", name, "content", content, "price", Backend.money(price), "viewcount", viewcount, "img1", img1);
        }
    }

    public static final class Book extends Item {
        public int stock;

        Map<String, Object> row() {
            return map("bookid", id, "bookname", name, "content", content, "price", Backend.money(price), "stock", stock, "viewcount", viewcount, "img1", img1);
        }
    }

    public static final class AskBuy extends Item {
        Map<String, Object> row() {
            return map("askbuyid", id, "bookname", name, "content", content, "price", Backend.money(price), "pubtime", pubtime);
        }
    }

    public static final class Reward extends Item {
        public int toptime;
        public String deadline = "", topuntil = "";    // "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"

        Map<String, Object> row() {
            return map("rewardid", id, "title", name, "content", content, "reward", Backend.money(price), "deadline", deadline, "img1", img1, "pubtime", pubtime);
        }
    }

    public final List<Goods> goods = new ArrayList<>();
    public final List<Book> books = new ArrayList<>();
    public final List<AskBuy> askbuys = new ArrayList<>();
    public final List<Reward> rewards = new ArrayList<>();
    private final Map<String, Integer> seqs = new HashMap<>();
    private final Backend b;

    private static final Comparator<Item> NEWEST = Comparator.comparing((Item i) -> i.pubtime).thenComparingInt(i -> i.id).reversed();
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public ServiceApi(Backend b) {
        this.b = b;
        // 校园服务首页
        b.route("service/index/banner", r -> with(Backend.ok(""), "BannerInfo", b.store.banners));
        b.route("service/index/bannerdetail", r -> {
            for (Map<String, Object> m : b.store.banners)
                if (Store.num(m.get("bannerid")) == r.num("bannerid", 0))
                    return with(Backend.ok(""), "BannerInfo", list(map("bannerid", Store.num(m.get("bannerid")), "title", m.get("title"), "content", m.get("content"))));
            return with(Backend.fail("内容不存在"), "BannerInfo", list());
        });
        b.route("service/index/usedbook", r -> latest(r, books, 6, "Usedbookinfo"));
        b.route("service/index/usedgoods", r -> latest(r, goods, 6, "Usedgoodsinfo"));
        b.route("service/index/reward", r -> latest(r, rewards, 10, "Rewardinfo"));

        // 二手书籍
        b.route("service/usedbook/getbooktype", r -> with(Backend.ok(""), "Bookresult", b.store.types("book")));
        b.route("service/usedbook/usedbooksearch", r -> search(r, books, "booktypeid", "bookname", false, "BookInfo"));
        b.route("service/usedbook/myusedbooksearch", r -> search(r, books, "booktypeid", "bookname", true, "BookInfo"));
        b.route("service/usedbook/usedbookdetail", r -> detail(r, books, "bookid", "Bookinfo", "书籍不存在", (it, m) -> {
            m.put("booktypeid", it.typeid);
            m.put("booktypename", b.store.typeName("book", it.typeid));
        }));
        b.route("service/usedbook/publishbook", r -> {
            Store.User u = r.user();
            if (u == null) return Backend.tokenFail();
            Map<String, Object> bad = invalid(r, "price", "book", "booktypeid", "请选择发布类型", "bookname", "phone", "price", "stock", "content", "booktypeid");
            if (bad != null) return bad;
            if (!r.str("stock").matches("0*[1-9]\\d{0,5}")) return Backend.fail("库存数不正确");
            Book it = new Book();
            it.stock = r.num("stock", 1);
            return add(r, u, books, it, "bookid", "bookname", "price", "booktypeid");
        });
        b.route("service/usedbook/deleteusedbook", r -> delete(r, books, "bookid", "书籍不存在"));

        // 求购
        b.route("service/usedbook/askbook", r -> {
            Store.User u = r.user();
            if (u == null) return Backend.tokenFail();
            Map<String, Object> bad = invalid(r, "price", "book", "booktypeid", "请选择发布类型", "bookname", "phone", "price", "content", "booktypeid");
            return bad != null ? bad : add(r, u, askbuys, new AskBuy(), "askbuyid", "bookname", "price", "booktypeid");
        });
        b.route("service/usedbook/askbooksearch", r -> search(r, askbuys, "booktypeid", "bookname", false, "BookInfo"));
        b.route("service/usedbook/myaskbooksearch", r -> search(r, askbuys, "booktypeid", "bookname", true, "BookInfo"));
        b.route("service/usedbook/askbookdetail", r -> detail(r, askbuys, "askbuyid", "Askinfo", "求购信息不存在", (it, m) -> m.put("pubuserid", it.userid)));
        b.route("service/usedbook/deleteaskbuy", r -> delete(r, askbuys, "askbuyid", "求购信息不存在"));

        // 生活用品
        b.route("service/usedgoods/getgoodstypeinfo", r -> with(Backend.ok(""), "Goodstypeinfo", b.store.types("goods")));
        b.route("service/usedgoods/usedgoodssearch", r -> search(r, goods, "typeid", "name", false, "GoodsInfo"));
        b.route("service/usedgoods/myusedgoodssearch", r -> search(r, goods, "typeid", "name", true, "GoodsInfo"));
        b.route("service/usedgoods/usedgoodsdetail", r -> detail(r, goods, "goodsid", "Goodsinfo", "商品不存在", (it, m) -> {
            m.put("typeid", it.typeid);
            m.put("goodstypename", b.store.typeName("goods", it.typeid));
        }));
        b.route("service/usedgoods/publishgoods", r -> {
            Store.User u = r.user();
            if (u == null) return Backend.tokenFail();
            Map<String, Object> bad = invalid(r, "price", "goods", "typeid", "请选择商品类型", "name", "phone", "price", "content", "typeid");
            return bad != null ? bad : add(r, u, goods, new Goods(), "goodsid", "name", "price", "typeid");
        });
        b.route("service/usedgoods/deletegoods", r -> delete(r, goods, "goodsid", "商品不存在"));

        // 悬赏招领
        b.route("service/reward/rewardsearch", r -> search(r, rewards, null, "title", false, "RewardInfo"));
        b.route("service/reward/myrewardsearch", r -> search(r, rewards, null, "title", true, "RewardInfo"));
        b.route("service/reward/rewarddetail", r -> detail(r, rewards, "rewardid", "Rewardinfo", "悬赏不存在", (it, m) -> m.put("toptime", ((Reward) it).toptime)));
        b.route("service/reward/publishreward", r -> {
            Store.User u = r.user();
            if (u == null) return Backend.tokenFail();
            Map<String, Object> bad = invalid(r, "reward", null, null, null, "title", "phone", "content");
            if (bad != null) return bad;
            if (!r.str("toptime").matches("\\d{1,4}")) return Backend.fail("置顶天数不正确");
            String now = Backend.now(), deadline = Backend.time(r.str("deadline"));
            if (deadline == null || deadline.compareTo(Backend.minute(now)) <= 0) return Backend.fail("截止时间必须晚于当前时间");
            long reward = Backend.parseMoney(r.str("reward")), top = 200L * r.num("toptime", 0);   // 置顶 天X2元
            if (reward + top > u.wallet) return Backend.fail("余额不足,请先充值");
            if (reward > 0) b.store.transact(u, "发布悬赏", -reward);
            if (top > 0) b.store.transact(u, "悬赏置顶", -top);
            Reward it = new Reward();
            it.deadline = deadline;
            it.toptime = r.num("toptime", 0);
            it.topuntil = LocalDateTime.parse(now, SECONDS).plusDays(it.toptime).format(SECONDS);
            return add(r, u, rewards, it, "rewardid", "title", "reward", null);
        });
        b.route("service/reward/deletereward", r -> delete(r, rewards, "rewardid", "悬赏不存在"));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }

    private static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    private static List<Map<String, Object>> rows(List<? extends Item> items) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Item it : items) l.add(it.row());
        return l;
    }

    private static <T extends Item> T byId(List<T> all, int id) {
        for (T it : all) if (it.id == id) return it;
        return null;
    }

    /** The list a screen asks for: own postings (mine) or the caller's school, filtered and sorted per flag. */
    private List<Item> find(Req r, Store.User u, List<? extends Item> all, String typeKey, String nameKey, boolean mine) {
        String now = Backend.now();
        boolean reward = all == rewards;
        List<Item> out = new ArrayList<>();
        for (Item it : all) {
            if (mine ? it.userid != u.userid : it.schoolid != u.schoolid || r.has("areaid") && it.areaid != r.num("areaid", 0)
                    || reward && ((Reward) it).deadline.compareTo(now) < 0) continue;   // 过期悬赏只在"我的"里
            if (typeKey != null && r.has(typeKey) && it.typeid != r.num(typeKey, 0) || r.has(nameKey) && !it.name.contains(r.str(nameKey)))
                continue;
            out.add(it);
        }
        int flag = mine ? 0 : r.num("flag", 0);
        Comparator<Item> c = NEWEST;
        if (flag == 1) c = Comparator.comparingLong((Item i) -> -i.price).thenComparing(NEWEST);
        else if (flag == 2) c = Comparator.comparingLong((Item i) -> i.price).thenComparing(NEWEST);
        else if (flag == 4) c = reward ? Comparator.comparing((Item i) -> ((Reward) i).deadline).reversed().thenComparing(NEWEST) : NEWEST.reversed();
        if (reward && !mine) c = Comparator.comparing((Item i) -> ((Reward) i).topuntil.compareTo(now) <= 0).thenComparing(c);  // 置顶在前
        out.sort(c);
        return out;
    }

    private Map<String, Object> search(Req r, List<? extends Item> all, String typeKey, String nameKey, boolean mine, String listKey) {
        Store.User u = r.user();
        if (u == null) return Backend.tokenFail(listKey);
        return Backend.page(r, rows(find(r, u, all, typeKey, nameKey, mine)), listKey);
    }

    /** 首页条目: the n first of the school's default list. */
    private Map<String, Object> latest(Req r, List<? extends Item> all, int n, String listKey) {
        Store.User u = r.user();
        if (u == null) return Backend.tokenFail(listKey);
        List<Item> l = find(r, u, all, null, null, false);
        return with(Backend.ok(""), listKey, rows(l.subList(0, Math.min(n, l.size()))));
    }

    private <T extends Item> Map<String, Object> detail(Req r, List<T> all, String idKey, String objKey, String missing, BiConsumer<T, Map<String, Object>> extra) {
        Store.User u = r.user();
        if (u == null) return Backend.tokenFail();
        T it = byId(all, r.num(idKey, 0));
        if (it == null) return Backend.fail(missing);
        if (it.userid != u.userid) it.viewcount++;
        Map<String, Object> m = it.row();
        b.store.card(b.store.userById(it.userid), m);
        m.putAll(map("phone", it.phone, "pubtime", it.pubtime, "content", it.content, "img1", it.img1, "img2", it.img2, "img3", it.img3));
        extra.accept(it, m);
        return with(Backend.ok(""), objKey, m);
    }

    private Map<String, Object> delete(Req r, List<? extends Item> all, String idKey, String missing) {
        Store.User u = r.user();
        if (u == null) return Backend.tokenFail();
        Item it = byId(all, r.num(idKey, 0));
        if (it == null) return Backend.fail(missing);
        if (it.userid != u.userid) return Backend.fail("无权删除");
        all.remove(it);
        return Backend.ok("删除成功");
    }

    /** The checks every publish form shares; the failure reply, or null when the form is good. */
    private Map<String, Object> invalid(Req r, String priceKey, String typeKind, String typeKey, String typeMsg, String... required) {
        for (String k : required) if (!r.has(k)) return Backend.fail("请填写完整信息");
        if (Backend.parseMoney(r.str(priceKey)) < 0) return Backend.fail("金额格式不正确");
        if (!Backend.phone(r.str("phone"))) return Backend.fail("联系电话格式不正确");
        if (typeKind != null) {
            int id = r.num(typeKey, -1);
            boolean known = false;
            for (Map<String, Object> t : b.store.types(typeKind)) known |= Store.num(t.get(typeKind + "typeid")) == id;
            if (!known) return Backend.fail(typeMsg);
        }
        return null;
    }

    /** Fills the shared fields of a new posting by u (its school and area, photos, now), stores it, replies 发布成功 + id. */
    private <T extends Item> Map<String, Object> add(Req r, Store.User u, List<T> all, T it, String idKey, String nameKey, String priceKey, String typeKey) {
        int id = seqs.containsKey(idKey) ? seqs.get(idKey) : 0;
        for (Item i : all) id = Math.max(id, i.id);
        seqs.put(idKey, ++id);
        it.id = id;
        it.userid = u.userid;
        it.schoolid = u.schoolid;
        it.areaid = u.areaid;
        it.name = r.str(nameKey);
        it.phone = r.str("phone");
        it.content = r.str("content");
        it.price = Backend.parseMoney(r.str(priceKey));
        if (typeKey != null) it.typeid = r.num(typeKey, 0);
        it.img1 = b.store.saveUpload(r.file("img1"));
        it.img2 = b.store.saveUpload(r.file("img2"));
        it.img3 = b.store.saveUpload(r.file("img3"));
        it.pubtime = Backend.now();
        all.add(it);
        return with(Backend.ok("发布成功"), idKey, id);
    }
}
