// Replacement for the app's HTTP API, which can't be had here: the server's state, in memory (members,
// verification codes, theme categories, themes, answers, comments, talks, follows, collections, notices,
// direct messages, orders, wallet transactions, consultations), and the read models that several
// endpoints share. The categories are seed configuration; everything else comes from requests.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    static final int PAGE = 10;
    static final int FREE_QUESTIONS_PER_WEEK = 3;
    static final long DAY = 24L * 3600 * 1000;
    static final long ADOPTION_PERIOD = 7 * DAY;
    static final long CONSULT_PERIOD = 7 * DAY;
    static final double DELETE_FEE = 10;
    static final int DEFAULT_TEXT_PRICE = 10, DEFAULT_VOICE_PRICE = 50;

    static class Member {
        int id, identity, auth, age, textPrice, voicePrice;
        String phone = "", email = "", password = "", token, hx, nick = "", head = "";
        String gender = "男", birthday = "", province = "", city = "", county = "", sign = "", intro = "", degree = "";
        boolean ageSecret, areaSecret, filled, loginFromApp = true, online;
        double money, withdrawn, income; // income: all that came in (a balance set up counts as such)
        long lastLogin;
        List<Integer> goodAts = new ArrayList<>();
        List<String> authErrors = new ArrayList<>();
        Map<String, String> authData = new LinkedHashMap<>();
    }

    static class Category {
        int id, parent;
        String title;
        List<Category> subs = new ArrayList<>();
    }

    static class Theme {
        int id, memberId, cat, sub, role, reward, views;
        String title, content;
        boolean anon, paid;
        long time;

        boolean live() {
            return reward == 0 || paid;
        }
    }

    static class Answer {
        int id, themeId, memberId, views;
        String content;
        boolean anon, adopt;
        long time;
        Set<Integer> praisers = new LinkedHashSet<>();
        List<FollowUp> followUps = new ArrayList<>();
    }

    static class FollowUp {
        int id, answerId, memberId;
        String content;
        boolean asker, anon;
        long time;
    }

    static class Comment {
        int id, answerId, memberId;
        String content;
        long time;
    }

    static class Talk {
        int id, commentId, memberId, toId;
        String content;
        long time;
    }

    static class Notice {
        int id, to, from, type, objectId, adopMoney;
        String titles = "", contents = "";
        boolean read;
        long time;
    }

    static class Room {
        int id, a, b;
        List<Letter> letters = new ArrayList<>();
    }

    static class Letter {
        int from, to;
        String text;
        long time;
        boolean read;
    }

    static class Order {
        String id;
        int memberId, type, themeId, answerId, targetId, count;
        double amount;
        boolean paid, cancelled;
        long time;
        FollowUp followUp; // a paid follow-up, posted once the order is paid
    }

    static class Txn {
        int memberId, type, flow;
        double money;
        long time;
    }

    static class Consult {
        int id, buyer, expert, type, status, remain, total;
        double amount;
        long time, expires, lastTime;
        List<Letter> records = new ArrayList<>();
        Segment open;
    }

    static class Segment {
        int id, used;
        long start;
    }

    static class Release {
        int code = 27, minCode = 0;
        String name = "1.2.3", notes = "";
    }

    // ---- state ----
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Theme> themes = new LinkedHashMap<>();
    final Map<Integer, Answer> answers = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Talk> talks = new ArrayList<>();
    final Map<Integer, Set<Integer>> following = new LinkedHashMap<>(); // member -> targets, in order
    final List<int[]> themeCollects = new ArrayList<>(); // {member, theme}
    final List<int[]> answerCollects = new ArrayList<>(); // {member, answer}
    final List<Notice> notices = new ArrayList<>();
    final List<Room> rooms = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Txn> txns = new ArrayList<>();
    final Map<Integer, Consult> consults = new LinkedHashMap<>();
    final List<String[]> reports = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String> voiceLog = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String[]> outbox = new ArrayList<>(); // chat messages to hand over: {fromHx, toHx, text}
    final Release release = new Release();
    int seq = 1000;
    private final Random random = new Random();

    public Store() {
        category(1, "情感婚姻", 101, "恋爱技巧", 102, "婚姻家庭", 103, "失恋挽回");
        category(2, "心理健康", 201, "焦虑抑郁", 202, "压力疏导", 203, "人际关系");
        category(3, "亲子教育", 301, "早期教育", 302, "青春期", 303, "学习辅导");
        category(4, "职场发展", 401, "求职面试", 402, "职业规划", 403, "创业经营");
        category(5, "健康养生", 501, "饮食营养", 502, "运动健身", 503, "中医调理");
        category(6, "法律咨询", 601, "婚姻继承", 602, "劳动纠纷", 603, "合同债务");
    }

    private void category(int id, String title, Object... subs) {
        Category c = new Category();
        c.id = id;
        c.title = title;
        for (int i = 0; i < subs.length; i += 2) {
            Category s = new Category();
            s.id = (Integer) subs[i];
            s.title = (String) subs[i + 1];
            s.parent = id;
            c.subs.add(s);
        }
        categories.add(c);
    }

    // ---- public helpers for tests (state set up outside the app) ----

    /** A registered member with an identity (0/1/2/6), authentication status, wallet balance and good-at category ids. */
    public synchronized int createMember(String phone, String password, String nick, int identity, int auth, double balance, int... goodAts) {
        Member m = register(phone, password);
        m.nick = nick;
        m.identity = identity;
        m.auth = auth;
        m.money = balance;
        m.income = balance;
        for (int g : goodAts) m.goodAts.add(g);
        return m.id;
    }

    /** A member who signed up with an e-mail address and has no mobile number bound. */
    public synchronized int createEmailMember(String email, String password, String nick) {
        int id = createMember("", password, nick, 1, 0, 0);
        members.get(id).email = email;
        return id;
    }

    /** What the server holds on the member a phone number or e-mail address belongs to, or null. */
    public synchronized Map<String, Object> account(String account) {
        Member m = byAccount(account);
        return m == null ? null : map("MemberId", m.id, "Phone", m.phone, "Password", m.password,
                "Token", m.token, "IdentityType", m.identity, "AuthenticationStatus", m.auth);
    }

    /** A live question by a member (a reward question counts as paid). */
    public synchronized int postTheme(int memberId, String title, String content, int categoryId, int subCategoryId, int reward) {
        Theme t = newTheme(memberId, title, content, categoryId, subCategoryId, reward > 0 ? 1 : 0, reward, false);
        t.paid = true;
        return t.id;
    }

    /** The real-name review outcome: status 4 (notice 33) or 3 with a reason (notice 39). */
    public synchronized void review(int memberId, boolean approved, String reason) {
        Member m = member(memberId);
        m.auth = approved ? 4 : 3;
        m.authErrors.clear();
        if (!approved) m.authErrors.add(reason);
        notice(memberId, 0, approved ? 33 : 39, 0, "实名认证",
                approved ? "您的实名认证已通过审核" : "您的实名认证未通过审核:" + reason);
    }

    /** Whether a member counts as online in the chat service besides the chat client of this process. */
    public synchronized void setOnline(int memberId, boolean online) {
        member(memberId).online = online;
    }

    /** Whether a member has ever signed in through the app (false: only on the PC site). */
    public synchronized void setLoginFromApp(int memberId, boolean fromApp) {
        member(memberId).loginFromApp = fromApp;
    }

    /** A newer app version on the server; force makes every older one update. */
    public synchronized void publishVersion(int code, String name, String notes, boolean force) {
        release.code = code;
        release.name = name;
        release.notes = notes;
        release.minCode = force ? code : 0;
    }

    public synchronized double balance(int memberId) {
        return member(memberId).money;
    }

    public synchronized void setBalance(int memberId, double money) {
        member(memberId).money = round(money);
    }

    /** The feedback texts a member has sent, in order. */
    public synchronized List<String> feedback(int memberId) {
        List<String> out = new ArrayList<>();
        for (String[] f : feedback) if (f[0].equals(String.valueOf(memberId))) out.add(f[1]);
        return out;
    }

    /** The reports a member has sent, in order, each as "ObjectID/ReportType/reason/contents". */
    public synchronized List<String> reports(int memberId) {
        List<String> out = new ArrayList<>();
        for (String[] r : reports) if (r[0].equals(String.valueOf(memberId))) out.add(r[1] + "/" + r[2] + "/" + r[3] + "/" + r[4]);
        return out;
    }

    // ---- members ----

    Member register(String phone, String password) {
        Member m = new Member();
        m.id = ++seq;
        m.phone = phone;
        m.password = password;
        m.hx = "hx" + m.id;
        m.nick = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        m.auth = 1;
        members.put(m.id, m);
        notice(m.id, 0, 0, 0, "欢迎注册",
                "<p>" + m.nick + ",欢迎您的加入!</p><p>在这里您可以提问、回答,也可以在树洞向智者和专业人士咨询。</p>");
        return m;
    }

    Member member(int id) {
        Member m = members.get(id);
        if (m == null) throw new ApiServer.Fail("用户不存在");
        return m;
    }

    Member byAccount(String account) {
        if (account == null || account.trim().isEmpty()) return null;
        for (Member m : members.values()) {
            if (account.equals(m.phone) || account.equalsIgnoreCase(m.email)) return m;
        }
        return null;
    }

    Member byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members.values()) if (token.equals(m.token)) return m;
        return null;
    }

    Member byHx(String hx) {
        for (Member m : members.values()) if (m.hx.equals(hx)) return m;
        return null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes a 4-digit code (the app's code fields take 4) for a phone or account and logs it instead of sending it. */
    String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[apiserver] verification code for " + phone + ": " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        String c = codes.get(phone);
        if (c == null || !c.equals(code.trim())) throw new ApiServer.Fail("验证码错误");
        codes.remove(phone);
    }

    boolean expert(Member m) {
        return m.identity == 2 || m.identity == 6;
    }

    String name(Member m) {
        return m.nick;
    }

    int answerCount(int memberId) {
        int n = 0;
        for (Answer a : answers.values()) if (a.memberId == memberId) n++;
        return n;
    }

    int adopted(int memberId) {
        int n = 0;
        for (Answer a : answers.values()) if (a.memberId == memberId && a.adopt) n++;
        return n;
    }

    /** Adopted answers as a percentage of answers. */
    int rate(int memberId) {
        int all = answerCount(memberId);
        return all == 0 ? 0 : adopted(memberId) * 100 / all;
    }

    int praiseNum(int memberId) {
        int n = 0;
        for (Answer a : answers.values()) if (a.memberId == memberId) n += a.praisers.size();
        return n;
    }

    /** Consultations sold by an expert. */
    int orderNum(int memberId) {
        int n = 0;
        for (Consult c : consults.values()) if (c.expert == memberId) n++;
        return n;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) return c;
            for (Category s : c.subs) if (s.id == id) return s;
        }
        return null;
    }

    List<Map<String, Object>> goodAtList(Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : m.goodAts) {
            Category c = category(id);
            if (c != null) out.add(map("ID", c.id, "Names", c.title));
        }
        return out;
    }

    String goodAt(Member m) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> g : goodAtList(m)) sb.append(sb.length() > 0 ? "," : "").append(g.get("Names"));
        return sb.toString();
    }

    boolean follows(int member, int target) {
        Set<Integer> s = following.get(member);
        return s != null && s.contains(target);
    }

    int followingCount(int member) {
        Set<Integer> s = following.get(member);
        return s == null ? 0 : s.size();
    }

    int followerCount(int target) {
        int n = 0;
        for (Set<Integer> s : following.values()) if (s.contains(target)) n++;
        return n;
    }

    /** Text price per message and voice price per hour; experts without a setting get the defaults. */
    int textPrice(Member m) {
        return m.textPrice > 0 ? m.textPrice : DEFAULT_TEXT_PRICE;
    }

    int voicePrice(Member m) {
        return m.voicePrice > 0 ? m.voicePrice : DEFAULT_VOICE_PRICE;
    }

    // ---- themes ----

    Theme newTheme(int memberId, String title, String content, int cat, int sub, int role, int reward, boolean anon) {
        Theme t = new Theme();
        t.id = ++seq;
        t.memberId = memberId;
        t.title = title;
        t.content = content;
        t.cat = cat;
        t.sub = sub;
        t.role = role;
        t.reward = reward;
        t.anon = anon;
        t.time = System.currentTimeMillis();
        themes.put(t.id, t);
        return t;
    }

    Theme theme(int id) {
        Theme t = themes.get(id);
        if (t == null) throw new ApiServer.Fail("该问题不存在或已删除");
        return t;
    }

    Answer answer(int id) {
        Answer a = answers.get(id);
        if (a == null) throw new ApiServer.Fail("该回答不存在或已删除");
        return a;
    }

    List<Answer> answersOf(int themeId) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers.values()) if (a.themeId == themeId) out.add(a);
        out.sort((x, y) -> x.adopt != y.adopt ? (x.adopt ? -1 : 1)
                : y.praisers.size() != x.praisers.size() ? y.praisers.size() - x.praisers.size() : Long.compare(x.time, y.time));
        return out;
    }

    int commentCount(int answerId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.answerId == answerId) n++;
        return n;
    }

    boolean adoptedTheme(int themeId) {
        for (Answer a : answers.values()) if (a.themeId == themeId && a.adopt) return true;
        return false;
    }

    boolean overDate(Theme t) {
        return adoptedTheme(t.id) || System.currentTimeMillis() > t.time + ADOPTION_PERIOD;
    }

    /** Whether a member's identity may see and answer a theme of this VisibleRole. */
    boolean admits(Theme t, Member m) {
        if (t.role == 2) return m.identity == 6;
        if (t.role == 4) return expert(m);
        return true;
    }

    /** Free questions left this week (since Monday 00:00). */
    int remainder(int memberId) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long monday = c.getTimeInMillis();
        if (monday > System.currentTimeMillis()) monday -= 7 * DAY;
        int used = 0;
        for (Theme t : themes.values()) if (t.memberId == memberId && t.reward == 0 && t.time >= monday) used++;
        return Math.max(0, FREE_QUESTIONS_PER_WEEK - used);
    }

    void deleteTheme(Theme t) {
        themes.remove(t.id);
        for (Answer a : answersOf(t.id)) deleteAnswer(a);
        themeCollects.removeIf(c -> c[1] == t.id);
        for (Order o : orders.values()) if (o.themeId == t.id && !o.paid) o.cancelled = true;
    }

    void deleteAnswer(Answer a) {
        answers.remove(a.id);
        answerCollects.removeIf(c -> c[1] == a.id);
        for (Comment c : new ArrayList<>(comments.values())) {
            if (c.answerId == a.id) {
                comments.remove(c.id);
                talks.removeIf(k -> k.commentId == c.id);
            }
        }
    }

    // ---- notices, wallet, orders ----

    Notice notice(int to, int from, int type, int objectId, String titles, String contents) {
        Notice n = new Notice();
        n.id = ++seq;
        n.to = to;
        n.from = from;
        n.type = type;
        n.objectId = objectId;
        n.titles = titles;
        n.contents = contents;
        n.time = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    void txn(int memberId, int type, int flow, double money) {
        Txn t = new Txn();
        t.memberId = memberId;
        t.type = type;
        t.flow = flow;
        t.money = round(money);
        t.time = System.currentTimeMillis();
        txns.add(t);
        Member m = member(memberId);
        m.money = round(m.money + (flow == 1 ? money : -money));
        if (flow == 1) m.income = round(m.income + money);
    }

    Order newOrder(int memberId, int type, double amount) {
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%010d", ++seq);
        o.memberId = memberId;
        o.type = type;
        o.amount = round(amount);
        o.time = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    Order order(String id) {
        Order o = orders.get(id);
        if (o == null || o.cancelled) throw new ApiServer.Fail("订单不存在或已取消");
        return o;
    }

    // ---- consultations ----

    Consult consult(int id) {
        Consult c = consults.get(id);
        if (c == null) throw new ApiServer.Fail("咨询不存在");
        if (c.status < 3 && System.currentTimeMillis() > c.expires) c.status = 4;
        return c;
    }

    // ---- paging, maps, time ----

    static <T> List<T> page(List<T> list, int pageIndex) {
        int from = (Math.max(pageIndex, 1) - 1) * PAGE;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String minute(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    /** How long ago, e.g. "23小时前". */
    static String ago(long t) {
        long s = Math.max(0, (System.currentTimeMillis() - t) / 1000);
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return s / 86400 + "天前";
    }

    /** How long until, e.g. "6天23小时". */
    static String left(long until) {
        long s = Math.max(0, (until - System.currentTimeMillis()) / 1000);
        if (s >= 86400) return s / 86400 + "天" + s % 86400 / 3600 + "小时";
        if (s >= 3600) return s / 3600 + "小时" + s % 3600 / 60 + "分钟";
        return s / 60 + "分钟";
    }
}
