// Replacement for the app's HTTP API, which can't be had here: the question and answer endpoints
// (categories, themes, answers, adoption, likes, follow-ups, comments, talks, reports, collections,
// question search and lists).
package apiserver;

import apiserver.ApiServer.Fail;
import apiserver.Store.Answer;
import apiserver.Store.Category;
import apiserver.Store.Comment;
import apiserver.Store.FollowUp;
import apiserver.Store.Member;
import apiserver.Store.Talk;
import apiserver.Store.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static apiserver.Store.map;

class ThemeApi {

    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("GET", "categories", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Category c : st.categories) {
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Category sub : c.subs) subs.add(map("CategoryId", sub.id, "Title", sub.title));
                out.add(map("CategoryId", c.id, "Title", c.title, "Icon", "", "IconBig", "", "SubCategories", subs));
            }
            return out;
        });

        // ---- themes ----
        s.on("POST", "Theme/PostTheme", r -> {
            Member m = st.member(r.num("MemberId"));
            if (m.identity == 0) throw new Fail("请先选择您的身份");
            checkTheme(st, r);
            int reward = r.num("RewardMoney");
            int role = reward > 0 ? r.num("VisibleRole") : 0;
            if (reward > 0 && reward < 30) throw new Fail("悬赏金额不能少于30元");
            if (reward == 0 && st.remainder(m.id) <= 0) throw new Fail("本周免费提问次数已用完,请悬赏提问");
            Theme t = st.newTheme(m.id, r.str("Title").trim(), r.str("Content"), r.num("CategoryId"),
                    r.num("SubCategoryId"), role, reward, r.bool("IsAnonymous"));
            String orderId = "";
            if (reward > 0) {
                Store.Order o = st.newOrder(m.id, 1, reward + (role == 4 ? 10 : role == 2 ? 20 : 0));
                o.themeId = t.id;
                orderId = o.id;
            }
            return map("ThemeId", t.id, "OrderId", orderId, "IsReward", reward > 0);
        });
        s.on("POST", "Theme/EditTheme", r -> {
            Theme t = st.theme(r.num("ThemeId"));
            if (t.memberId != r.num("MemberId")) throw new Fail("只能编辑自己的问题");
            if (!st.answersOf(t.id).isEmpty()) throw new Fail("已有回答的问题不能编辑");
            checkTheme(st, r);
            t.title = r.str("Title").trim();
            t.content = r.str("Content");
            t.anon = r.bool("IsAnonymous");
            t.cat = r.num("CategoryId");
            t.sub = r.num("SubCategoryId");
            return null;
        });
        s.on("POST", "Theme/DetailByTheme", r -> {
            int viewer = r.num("MemberId");
            Theme t = st.theme(r.num("ThemeId"));
            if (!t.live() && t.memberId != viewer) throw new Fail("该问题尚未发布");
            t.views++;
            Member m = st.member(t.memberId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Answer a : Store.page(st.answersOf(t.id), 1)) list.add(answerItem(st, a));
            Category c = st.category(t.cat), sub = st.category(t.sub);
            return map("MemberId", t.memberId, "HeadPortrait", t.anon ? "" : m.head, "Name", t.anon ? "匿名用户" : m.nick,
                    "ThemeId", t.id, "Title", t.title, "Content", t.content, "ViewCount", t.views,
                    "ReplyCount", st.answersOf(t.id).size(), "IsReward", t.reward > 0, "Reward", String.valueOf(t.reward),
                    "ShareUrl", r.base + "Share/Theme/" + t.id, "CategoryId", t.cat, "CategoryName", c == null ? "" : c.title,
                    "SubCategoryId", t.sub, "SubCategoryName", sub == null ? "" : sub.title,
                    "ResidualAdoptionTime", Store.left(t.time + Store.ADOPTION_PERIOD), "IsAnonymous", t.anon,
                    "RewardMoney", t.reward, "Editable", t.memberId == viewer && list.isEmpty(),
                    "IsCollected", collected(st.themeCollects, viewer, t.id), "Interval", Store.ago(t.time),
                    "InputDate", Store.time(t.time), "AuthenticationStatus", m.auth, "ThemeIsOverDate", st.overDate(t),
                    "Answers", list);
        });
        s.on("GET", "AnswersByTheme", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Answer a : Store.page(st.answersOf(r.num("ThemeId")), r.num("PageIndex"))) out.add(answerItem(st, a));
            return out;
        });
        s.on("POST", "Theme/DeleteTheme", r -> {
            Theme t = ownTheme(st, r);
            boolean answered = !st.answersOf(t.id).isEmpty();
            if (!t.live() || !answered) {
                if (t.live() && t.reward > 0) {
                    st.txn(t.memberId, 5, 1, paidAmount(st, t));
                    st.notice(t.memberId, 0, 30, t.id, t.title, "问题已删除,悬赏金额已全额退回钱包");
                }
                st.deleteTheme(t);
                return map("Message", "删除成功", "IsRequirePayment", false, "IsDeductMoneyFiftyPercent", false);
            }
            if (t.reward > 0 && !st.adoptedTheme(t.id)) {
                return map("Message", "该问题已有回答,删除将扣除50%的悬赏金额,其余退回钱包,确定删除吗?",
                        "IsRequirePayment", false, "IsDeductMoneyFiftyPercent", true);
            }
            return map("Message", "该问题已有回答,删除需支付" + (int) Store.DELETE_FEE + "元,确定删除吗?",
                    "IsRequirePayment", true, "IsDeductMoneyFiftyPercent", false);
        });
        s.on("POST", "Theme/DeleteThemeWithDeductMoneyFiftyPercent", r -> {
            Theme t = ownTheme(st, r);
            if (t.reward == 0 || !t.paid || st.adoptedTheme(t.id)) throw new Fail("该问题不能以此方式删除");
            st.txn(t.memberId, 5, 1, paidAmount(st, t) / 2);
            st.notice(t.memberId, 0, 30, t.id, t.title, "问题已删除,50%的悬赏金额已退回钱包");
            st.deleteTheme(t);
            return null;
        });
        s.on("POST", "Theme/GetDeleteThemeOrderID", r -> {
            Theme t = ownTheme(st, r);
            for (Store.Order o : st.orders.values()) {
                if (o.type == 2 && o.themeId == t.id && !o.paid && !o.cancelled) return map("OrderId", o.id);
            }
            Store.Order o = st.newOrder(t.memberId, 2, Store.DELETE_FEE);
            o.themeId = t.id;
            return map("OrderId", o.id);
        });
        s.on("POST", "MemberReportTheme", r -> {
            st.member(r.num("MemberId"));
            int reason = r.num("ReportInformation");
            if (reason < 1 || reason > 6) throw new Fail("请选择举报原因");
            st.reports.add(new String[]{r.str("MemberId"), r.str("ObjectID"), r.str("ReportType"), String.valueOf(reason), r.str("Contents")});
            return "举报成功";
        });
        s.on("POST", "CollectByTheme", r -> {
            int me = st.member(r.num("MemberId")).id;
            Theme t = st.theme(r.num("ThemeId"));
            if (collected(st.themeCollects, me, t.id)) throw new Fail("已收藏");
            st.themeCollects.add(new int[]{me, t.id});
            return null;
        });
        s.on("DELETE", "CollectedOfTheme", r -> {
            int me = r.num("MemberId"), id = r.num("ThemeId");
            if (!st.themeCollects.removeIf(c -> c[0] == me && c[1] == id)) throw new Fail("尚未收藏");
            return "取消收藏成功";
        });
        s.on("GET", "CollectedOfTheme", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int[] c : reversed(st.themeCollects)) {
                Theme t = st.themes.get(c[1]);
                if (c[0] == r.num("MemberId") && t != null) out.add(themeItem(st, t));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("GET", "ThemesByMember", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Theme t : reversed(new ArrayList<>(st.themes.values()))) {
                if (t.memberId != r.num("MemberId")) continue;
                Map<String, Object> item = themeItem(st, t);
                item.put("Content", t.content);
                item.put("InputDate", Store.time(t.time));
                item.put("IsPaid", t.live());
                item.put("Interval", Store.ago(t.time));
                out.add(item);
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("GET", "AnswerThemes", r -> {
            Member m = st.members.get(r.num("MemberId"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (m != null) {
                for (Theme t : reversed(new ArrayList<>(st.themes.values()))) {
                    if (!t.live() || t.memberId == m.id || !st.admits(t, m) || st.overDate(t)) continue;
                    boolean mine = false;
                    for (Answer a : st.answersOf(t.id)) mine |= a.memberId == m.id;
                    if (mine) continue;
                    out.add(map("ThemeId", t.id, "Title", t.title, "Content", t.content, "ViewCount", t.views,
                            "ReplyCount", st.answersOf(t.id).size(), "IsReward", t.reward > 0,
                            "InputDate", Store.time(t.time), "Interval", Store.ago(t.time)));
                }
            }
            return Store.page(out, r.num("PageIndex"));
        });

        // ---- question search ----
        s.on("GET", "GetRecommendedThemeForSearchingPage", r -> {
            final Map<Integer, Integer> heat = new java.util.HashMap<>();
            List<Category> subs = new ArrayList<>();
            for (Category c : st.categories) subs.addAll(c.subs);
            for (Theme t : st.themes.values()) if (t.live()) heat.merge(t.sub, 1 + t.views, Integer::sum);
            subs.sort((a, b) -> heat.getOrDefault(b.id, 0) - heat.getOrDefault(a.id, 0));
            int n = r.has("number") ? r.num("number") : 8;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Category c : subs.subList(0, Math.min(n, subs.size()))) out.add(map("ID", c.id, "Titles", c.title));
            return out;
        });
        s.on("GET", "ThemesBySearch", r -> {
            String key = r.str("Keyword").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Theme t : reversed(new ArrayList<>(st.themes.values()))) {
                    if (!t.live() || !(contains(t.title, key) || contains(t.content, key))) continue;
                    out.add(searchItem(st, t, mark(t.title, key), mark(t.content, key)));
                }
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("GET", "ThemesByCategory", r -> {
            int cat = r.num("CategoryId"), sub = r.num("SubCategoryId");
            boolean all = r.bool("IsGetAll");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Theme t : reversed(new ArrayList<>(st.themes.values()))) {
                if (!t.live()) continue;
                if (!all && ((cat != 0 && t.cat != cat) || (sub != 0 && t.sub != sub))) continue;
                out.add(searchItem(st, t, t.title, t.content));
            }
            return Store.page(out, r.num("PageIndex"));
        });

        // ---- answers ----
        s.on("GET", "Answer", r -> {
            int viewer = r.num("MemberId");
            Answer a = st.answers.get(r.num("AnswerId"));
            if (a == null) throw new Fail("该回答不存在或已删除", map("FollowupList", new ArrayList<>()));
            a.views++;
            Theme t = st.theme(a.themeId);
            Member m = st.member(a.memberId), owner = st.member(t.memberId);
            List<Map<String, Object>> fl = new ArrayList<>();
            for (FollowUp f : a.followUps) {
                fl.add(map("AnswerId", a.id, "RCID", f.id, "Content", f.content, "InputDate", Store.time(f.time),
                        "Interval", Store.ago(f.time), "lineCount", 0, "BeQuestioner", f.asker));
            }
            return map("ThemeId", t.id, "ThemeMemberName", t.anon ? "匿名用户" : owner.nick, "AnswerId", a.id,
                    "Content", a.content, "Titles", t.title, "ViewCount", a.views, "ReplyCount", st.commentCount(a.id),
                    "PraiseCount", a.praisers.size(), "IsAdopt", a.adopt, "ShareUrl", r.base + "Share/Answer/" + a.id,
                    "IsCollected", collected(st.answerCollects, viewer, a.id), "IsPraised", a.praisers.contains(viewer),
                    "IsEditable", viewer == a.memberId && !a.adopt, "Hidden", a.anon, "ThemeHidden", t.anon,
                    "ThemeMemberId", t.memberId, "InputDate", Store.time(a.time), "Interval", Store.ago(a.time),
                    "ThemeExpired", st.overDate(t), "AdoptedCount", st.adopted(m.id), "AdoptionRate", st.rate(m.id),
                    "GoodAt", st.goodAt(m), "MemberId", m.id, "Name", a.anon ? "匿名用户" : m.nick,
                    "IdentityType", m.identity, "HeadPortrait", a.anon ? "" : m.head, "AuthenticationStatus", m.auth,
                    "FollowupList", fl, "FollowUpNoney", followUpPrice(st, m), "MemberReplyNum", st.answerCount(m.id));
        });
        s.on("POST", "Answer", r -> {
            Member m = st.member(r.num("MemberId"));
            Theme t = st.theme(r.num("ThemeId"));
            if (m.identity == 0) throw new Fail("请先选择您的身份");
            if (!t.live()) throw new Fail("该问题尚未发布");
            if (t.memberId == m.id) throw new Fail("不能回答自己的问题");
            if (!st.admits(t, m)) throw new Fail("该问题仅限" + (t.role == 2 ? "专业人士" : "智者和专业人士") + "回答");
            String content = MemberApi.need(r.str("Content"), "回答内容不能为空");
            Answer a = new Answer();
            a.id = ++st.seq;
            a.themeId = t.id;
            a.memberId = m.id;
            a.content = content;
            a.anon = r.bool("IsAnonymous");
            a.time = System.currentTimeMillis();
            st.answers.put(a.id, a);
            Store.Notice n = st.notice(t.memberId, m.id, 21, a.id, t.title, content);
            if (a.anon) n.from = 0;
            return map();
        });
        s.on("PUT", "Answer", r -> {
            Answer a = st.answer(r.num("AnswerId"));
            if (a.memberId != r.num("MemberId")) throw new Fail("只能编辑自己的回答");
            if (a.adopt) throw new Fail("已采纳的回答不能编辑");
            a.content = MemberApi.need(r.str("Content"), "回答内容不能为空");
            return null;
        });
        s.on("POST", "Answers/DeleteAnswer", r -> {
            Answer a = st.answer(r.num("AnswerId"));
            if (a.memberId != r.num("MemberId")) throw new Fail("只能删除自己的回答");
            if (a.adopt) throw new Fail("已采纳的回答不能删除");
            if (!a.followUps.isEmpty()) throw new Fail("已有追问的回答不能删除");
            st.deleteAnswer(a);
            return null;
        });
        s.on("POST", "AdoptAnswer", r -> {
            Theme t = st.theme(r.num("ThemeId"));
            Answer a = st.answer(r.num("AnswerId"));
            if (t.memberId != r.num("MemberId")) throw new Fail("只有提问者可以采纳");
            if (a.themeId != t.id) throw new Fail("该回答不属于这个问题");
            if (st.adoptedTheme(t.id)) throw new Fail("该问题已采纳过回答");
            if (st.overDate(t)) throw new Fail("该问题已过采纳期限");
            a.adopt = true;
            int money = t.reward > 0 && t.paid ? t.reward : 0;
            if (money > 0) st.txn(a.memberId, 1, 1, money);
            Store.Notice n = st.notice(a.memberId, t.memberId, 32, a.id, t.title, money + "__" + t.title);
            n.adopMoney = money;
            return null;
        });
        s.on("POST", "PraiseReplyTheme", r -> {
            Member m = st.member(r.num("MemberID"));
            Answer a = st.answer(r.num("ReplyThemeID"));
            if (r.bool("Status")) {
                if (!a.praisers.add(m.id)) throw new Fail("已经赞过了");
                if (a.memberId != m.id) st.notice(a.memberId, m.id, 31, a.id, st.theme(a.themeId).title, a.content);
                return "点赞成功";
            }
            if (!a.praisers.remove(m.id)) throw new Fail("尚未点赞");
            return "取消点赞成功";
        });
        s.on("POST", "CollectByAnswer", r -> {
            int me = st.member(r.num("MemberId")).id;
            Answer a = st.answer(r.num("AnswerId"));
            if (collected(st.answerCollects, me, a.id)) throw new Fail("已收藏");
            st.answerCollects.add(new int[]{me, a.id});
            return null;
        });
        s.on("DELETE", "CollectedOfAnswer", r -> {
            int me = r.num("MemberId"), id = r.num("AnswerId");
            if (!st.answerCollects.removeIf(c -> c[0] == me && c[1] == id)) throw new Fail("尚未收藏");
            return null;
        });
        s.on("GET", "CollectedOfAnswer", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int[] c : reversed(st.answerCollects)) {
                Answer a = st.answers.get(c[1]);
                if (c[0] == r.num("MemberId") && a != null) out.add(myAnswerItem(st, a));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("GET", "AnswersByMember", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Answer a : reversed(new ArrayList<>(st.answers.values()))) {
                if (a.memberId == r.num("MemberId")) out.add(myAnswerItem(st, a));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("POST", "FollowUp/PostFollowUp", r -> {
            Member m = st.member(r.num("MemberId"));
            Answer a = st.answer(r.num("AnswerId"));
            Theme t = st.theme(a.themeId);
            int type = r.num("AnswerType");
            String content = MemberApi.need(r.str("Content"), "内容不能为空");
            if (type == 1 && m.id != a.memberId) throw new Fail("只有回答者可以回复");
            if (type == 2 && m.id != t.memberId) throw new Fail("只有提问者可以追问");
            if (type != 1 && type != 2) throw new Fail("只有提问者和回答者可以追问或回复");
            FollowUp f = new FollowUp();
            f.answerId = a.id;
            f.memberId = m.id;
            f.content = content;
            f.asker = type == 2;
            f.anon = r.bool("IsAnonymous");
            double price = type == 2 ? followUpPrice(st, st.member(a.memberId)) : 0;
            if (price > 0) {
                Store.Order o = st.newOrder(m.id, 8, price);
                o.answerId = a.id;
                o.followUp = f;
                return map("OrderId", o.id, "NeedToPay", true);
            }
            postFollowUp(st, f);
            return map("OrderId", "", "NeedToPay", false);
        });

        // ---- comments and talks ----
        s.on("GET", "Comments", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : st.comments.values()) {
                if (c.answerId != r.num("AnswerId")) continue;
                Member m = st.member(c.memberId);
                out.add(map("CommentId", c.id, "MemberId", m.id, "Name", m.nick, "HeadPortrait", m.head,
                        "IdentityType", m.identity, "AuthenticationStatus", m.auth, "Content", c.content));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("POST", "Comment", r -> {
            Member m = st.member(r.num("MemberId"));
            Answer a = st.answer(r.num("AnswerId"));
            Comment c = new Comment();
            c.id = ++st.seq;
            c.answerId = a.id;
            c.memberId = m.id;
            c.content = MemberApi.need(r.str("Content"), "评论内容不能为空");
            c.time = System.currentTimeMillis();
            st.comments.put(c.id, c);
            if (a.memberId != m.id) st.notice(a.memberId, m.id, 27, a.id, st.theme(a.themeId).title, c.content);
            return null;
        });
        s.on("GET", "Talks", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Talk k : st.talks) {
                if (k.commentId != r.num("CommentId")) continue;
                Member m = st.member(k.memberId), to = st.member(k.toId);
                out.add(map("Content", k.content, "MemberId", m.id, "Name", m.nick, "IdentityType", m.identity,
                        "HeadPortrait", m.head, "TalkTo", map("MemberId", to.id, "Name", to.nick,
                                "IdentityType", to.identity, "HeadPortrait", to.head)));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("POST", "TalkByComment", r -> {
            Member m = st.member(r.num("MemberId"));
            Comment c = st.comments.get(r.num("CommentId"));
            if (c == null) throw new Fail("该评论不存在或已删除");
            Talk k = new Talk();
            k.commentId = c.id;
            k.memberId = m.id;
            k.content = MemberApi.need(r.str("Content"), "回复内容不能为空");
            k.toId = c.memberId;
            for (Talk prev : st.talks) if (prev.commentId == c.id && prev.memberId != m.id) k.toId = prev.memberId;
            if (k.toId == m.id) {
                for (Talk prev : st.talks) if (prev.commentId == c.id && prev.toId != m.id) k.toId = prev.toId;
            }
            k.time = System.currentTimeMillis();
            st.talks.add(k);
            if (k.toId != m.id) st.notice(k.toId, m.id, 28, c.id, c.content, k.content);
            return null;
        });
    }

    /** Posts a follow-up (after its payment, when it has one) with notice 36 to the answerer or 37 to the asker. */
    static void postFollowUp(Store st, FollowUp f) {
        Answer a = st.answer(f.answerId);
        Theme t = st.theme(a.themeId);
        f.id = ++st.seq;
        f.time = System.currentTimeMillis();
        a.followUps.add(f);
        Store.Notice n = f.asker ? st.notice(a.memberId, f.memberId, 36, a.id, t.title, f.content)
                : st.notice(t.memberId, f.memberId, 37, a.id, t.title, f.content);
        if (f.anon) n.from = 0;
    }

    /** What a follow-up question costs: the answerer's text price when the answerer is an approved expert. */
    static double followUpPrice(Store st, Member answerer) {
        return st.expert(answerer) && answerer.auth == 4 ? st.textPrice(answerer) : 0.0;
    }

    private static void checkTheme(Store st, ApiServer.Req r) {
        if (r.str("Title").trim().length() < 5) throw new Fail("标题不能少于5个字哦!");
        if (r.str("Content").length() < 50) throw new Fail("描述内容不能为少于50个字哦!");
        Category c = st.category(r.num("CategoryId")), sub = st.category(r.num("SubCategoryId"));
        if (c == null || c.parent != 0) throw new Fail("请选择问题分类");
        if (r.num("SubCategoryId") != 0 && (sub == null || sub.parent != c.id)) throw new Fail("问题分类不正确");
    }

    private static Theme ownTheme(Store st, ApiServer.Req r) {
        Theme t = st.theme(r.num("ThemeId"));
        if (t.memberId != r.num("MemberId")) throw new Fail("只能删除自己的问题");
        return t;
    }

    /** The reward order's amount that the asker paid for a theme. */
    private static double paidAmount(Store st, Theme t) {
        for (Store.Order o : st.orders.values()) if (o.type == 1 && o.themeId == t.id && o.paid) return o.amount;
        return t.reward;
    }

    static boolean collected(List<int[]> list, int member, int id) {
        for (int[] c : list) if (c[0] == member && c[1] == id) return true;
        return false;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static Map<String, Object> answerItem(Store st, Answer a) {
        Member m = st.member(a.memberId);
        return map("AnswerId", a.id, "Content", a.content, "ViewCount", a.views, "ReplyCount", st.commentCount(a.id),
                "PraiseCount", a.praisers.size(), "InputDate", Store.time(a.time), "IsAdopt", a.adopt,
                "Interval", Store.ago(a.time), "AuthenticationStatus", m.auth, "MemberId", m.id,
                "Name", a.anon ? "匿名用户" : m.nick, "HeadPortrait", a.anon ? "" : m.head, "IdentityType", m.identity);
    }

    private static Map<String, Object> themeItem(Store st, Theme t) {
        return map("ThemeId", t.id, "Title", t.title, "ViewCount", t.views, "ReplyCount", st.answersOf(t.id).size(),
                "IsReward", t.reward > 0);
    }

    private static Map<String, Object> myAnswerItem(Store st, Answer a) {
        Theme t = st.themes.get(a.themeId);
        return map("AnswerId", a.id, "ThemeId", a.themeId, "Title", t == null ? "" : t.title, "Content", a.content,
                "IsAdopt", a.adopt, "ViewCount", a.views, "PraiseCount", a.praisers.size(), "ReplyCount", st.commentCount(a.id));
    }

    private static Map<String, Object> searchItem(Store st, Theme t, String title, String content) {
        return map("ThemeId", t.id, "ObjectId", 0, "ObjectType", 1, "Title", title, "Content", content,
                "ViewCount", t.views, "ReplyCount", st.answersOf(t.id).size(), "IsReward", t.reward > 0);
    }

    private static boolean contains(String text, String key) {
        return text.toLowerCase().contains(key.toLowerCase());
    }

    /** Marks each occurrence of the keyword with <em>, as the client expects of search results. */
    private static String mark(String text, String key) {
        StringBuilder sb = new StringBuilder();
        String low = text.toLowerCase(), k = key.toLowerCase();
        int from = 0, i;
        while ((i = low.indexOf(k, from)) >= 0) {
            sb.append(text, from, i).append("<em>").append(text, i, i + k.length()).append("</em>");
            from = i + k.length();
        }
        return sb.append(text.substring(from)).toString();
    }
}
