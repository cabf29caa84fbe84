// Replacement for the app's HTTP API, which can't be had here: the tree hole (experts by category,
// buying text and voice consultations, the consultation lists, text consultation messages, marking
// solved with the payment to the expert) and voice consulting (online status, reminders, call begin,
// heartbeat and end, the call event log).
package apiserver;

import apiserver.ApiServer.Fail;
import apiserver.Store.Consult;
import apiserver.Store.Letter;
import apiserver.Store.Member;
import apiserver.Store.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static apiserver.Store.map;

class TreeHoleApi {

    static final int HEARTBEAT_SECONDS = 10;

    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("POST", "TreeHole/Get_ProfessionalByLabel_ConsultingPage", r -> {
            int identity = r.num("memberTag") == 2 ? 6 : 2, cat = r.num("categoryId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Member m : st.members.values()) {
                if (m.identity != identity || m.auth != 4 || (cat != 0 && !m.goodAts.contains(cat))) continue;
                int all = st.answerCount(m.id);
                out.add(map("ID", m.id, "NickName", m.nick, "Tag", m.identity, "Img", m.head,
                        "AdoptionNum", st.adopted(m.id), "ReplyNum", all,
                        "AdoptionRate", all == 0 ? 0.0 : Store.round((double) st.adopted(m.id) / all),
                        "DomainSuperClasses", st.goodAtList(m)));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        s.on("POST", "TreeHole/TreeHoleCreateOrder", r -> {
            Member buyer = st.member(r.num("memberId")), expert = st.member(r.num("targetMemberId"));
            int type = r.num("chatType"), count = r.num("orderCount");
            if (buyer.identity != 1) throw new Fail("只有普通用户可以购买咨询");
            if (!st.expert(expert) || expert.auth != 4) throw new Fail("该用户尚未通过实名认证,不能咨询");
            if (!expert.loginFromApp) throw new Fail("该老师尚未登录App");
            if (type != 3 && type != 4) throw new Fail("咨询类型不正确");
            if (count <= 0) throw new Fail("咨询时间不能为零");
            double amount = type == 3 ? st.textPrice(expert) * count : st.voicePrice(expert) * count / 3600.0;
            Order o = st.newOrder(buyer.id, type, amount);
            o.targetId = expert.id;
            o.count = count;
            return o.id;
        });
        s.on("POST", "TreeHole/GetConsultingList", r -> {
            int me = r.num("memberId");
            boolean history = r.num("consultType") == 2;
            List<Consult> list = new ArrayList<>();
            for (Consult c : st.consults.values()) {
                if ((c.buyer == me || c.expert == me) && (st.consult(c.id).status >= 3) == history) list.add(c);
            }
            list.sort((x, y) -> Long.compare(y.lastTime, x.lastTime));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Consult c : list) {
                Member o = st.member(c.buyer == me ? c.expert : c.buyer);
                boolean text = c.type == 3;
                String lastText = c.records.isEmpty() ? "" : c.records.get(c.records.size() - 1).text;
                out.add(map("MemberId", o.id, "MemberImg", o.head, "NickName", o.nick, "Tag", o.identity, "HxUserName", o.hx,
                        "Type", c.type, "Status", c.status, "TextChatId", text ? c.id : 0, "VoiceChatId", text ? 0 : c.id,
                        "LastComment", lastText, "TextChatTime", Store.minute(c.lastTime),
                        "RemainingTime", text ? "剩余" + c.remain + "次" : "剩余" + c.remain / 60 + "分" + c.remain % 60 + "秒",
                        "VoiceTime", Store.minute(c.lastTime), "IsCanVoicePlay", !text && c.remain > 0 && c.status < 3,
                        "TextChatSumCount", text ? c.total : 0, "VoiceChatDuration", text ? 0 : c.total - c.remain));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        s.on("POST", "TreeHole/GetTextChatRecords", r -> {
            Consult c = mine(st, r.num("textChatID"), r.num("memberId"));
            List<Letter> recs = new ArrayList<>(c.records);
            Collections.reverse(recs); // newest page first, each page in time order
            List<Letter> page = Store.page(recs, r.num("pageIndex"));
            Collections.reverse(page);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Letter l : page) {
                Member f = st.member(l.from), t = st.member(l.to);
                out.add(map("memberId", f.id, "memberImg", f.head, "targetMemberId", t.id, "targetMemberImg", t.head,
                        "createTime", Store.time(l.time), "memberNickName", f.nick, "targetMemberNickName", t.nick,
                        "Contents", l.text));
            }
            return map("chatId", c.id, "reminderCount", c.remain, "expiredTime", Store.minute(c.expires), "chatRecordList", out);
        });
        s.on("POST", "TreeHole/SubmitConsultContents", r -> {
            Member me = st.member(r.num("memberId"));
            Consult c = mine(st, r.num("textChatId"), me.id);
            String text = MemberApi.need(r.str("contents"), "内容不能为空");
            if (c.type != 3) throw new Fail("这不是文字咨询");
            if (c.status == 3) throw new Fail("该咨询已解决");
            if (c.status == 4) throw new Fail("该咨询已过期");
            if (me.id == c.buyer) {
                if (c.remain <= 0) throw new Fail("咨询次数已用完");
                c.remain--;
            } else {
                c.status = 2;
                st.notice(c.buyer, me.id, 23, c.id, "", text);
            }
            Letter l = new Letter();
            l.from = me.id;
            l.to = me.id == c.buyer ? c.expert : c.buyer;
            l.text = text;
            l.time = System.currentTimeMillis();
            c.records.add(l);
            c.lastTime = l.time;
            st.outbox.add(new String[]{me.hx, st.member(l.to).hx, text});
            return map("chatId", c.id, "reminderCount", c.remain, "expriedTime", Store.minute(c.expires));
        });
        s.on("POST", "TreeHole/Consulting_SuccessfulFinished", r -> {
            Consult c = mine(st, r.num("chatId"), r.num("memberId"));
            if (c.buyer != r.num("memberId")) throw new Fail("只有咨询者可以标记已解决");
            if (c.type != (r.num("chatType") == 2 ? 4 : 3)) throw new Fail("咨询类型不正确");
            if (c.status == 3) throw new Fail("该咨询已解决");
            c.status = 3;
            c.lastTime = System.currentTimeMillis();
            st.txn(c.expert, c.type, 1, c.amount);
            st.notice(c.expert, c.buyer, 26, c.id, "", "咨询已解决,咨询费" + c.amount + "元已转入钱包");
            return null;
        });
        s.on("POST", "Notice/WakeUpPCUser", r -> {
            Member me = st.member(r.num("memberId")), to = st.member(r.num("MemberToWakeUp"));
            st.notice(to.id, me.id, 0, 0, "咨询提醒", "<p>用户" + me.nick + "想向您咨询,请登录App查看。</p>");
            System.out.println("[apiserver] wake up member " + to.id + " (" + to.phone + ") for " + me.nick);
            return null;
        });

        // ---- voice ----
        s.on("POST", "UserHxStatus/GetHxUserStatus", r -> {
            Member m = st.members.get(r.num("memberID"));
            return m != null && (m.online || NoticeApi.chatOnline(m.hx));
        });
        s.on("POST", "Notice/RemindUser", r -> {
            Member me = st.member(r.num("memberId")), to = st.member(r.num("MemberToWakeUp"));
            int reason = r.has("reason") ? r.num("reason") : 34;
            st.notice(to.id, me.id, reason, 0, "", me.nick + "给您发出了一个语音咨询请求,未接起");
            return null;
        });
        s.on("POST", "TreeHole/Begin_VoiceConsulting", r -> {
            Consult c = mine(st, r.num("chatId"), r.num("memberId"));
            if (c.type != 4) throw new Fail("这不是语音咨询");
            if (c.status >= 3 || c.remain <= 0) throw new Fail("咨询时间已用完或已结束");
            Store.Segment seg = new Store.Segment();
            seg.id = ++st.seq;
            seg.start = System.currentTimeMillis();
            c.open = seg;
            c.status = 2;
            c.lastTime = seg.start;
            return map("ReminderSeconds", c.remain, "chatDetailId", seg.id);
        });
        s.on("POST", "TreeHole/HeartBeat_For_VoiceConsulting", r -> {
            Consult c = mine(st, r.num("chatId"), r.num("memberId"));
            if (c.open == null || c.open.id != r.num("chatDetailId")) throw new Fail("通话不存在", map("isCanContinue", false));
            int used = Math.min(HEARTBEAT_SECONDS, c.remain);
            c.remain -= used;
            c.open.used += used;
            c.lastTime = System.currentTimeMillis();
            return map("isCanContinue", c.remain > 0 && c.status < 3);
        });
        s.on("POST", "TreeHole/End_VoiceConsulting", r -> {
            Consult c = st.consult(r.num("chatID"));
            if (c.type != 4) throw new Fail("这不是语音咨询", map("ExpriedTime", "", "isCanContinue", false, "RemainingTime", 0));
            if (c.open != null && (r.num("chatDetailId") == 0 || r.num("chatDetailId") == c.open.id)) {
                st.voiceLog.add(c.id + " segment " + c.open.id + " used " + c.open.used + "s");
                c.open = null;
            }
            c.lastTime = System.currentTimeMillis();
            return map("ExpriedTime", Store.minute(c.expires), "isCanContinue", c.remain > 0 && c.status < 3,
                    "RemainingTime", c.remain);
        });
        s.on("POST", "UserInfo/WriteVoiceLog", r -> {
            com.google.gson.JsonElement log = r.p.get("EventLog");
            st.voiceLog.add(r.str("memberId") + " " + (log == null ? "" : log.toString()));
            return null;
        });
    }

    /** A consultation that the member takes part in. */
    private static Consult mine(Store st, int id, int member) {
        Consult c = st.consult(id);
        if (c.buyer != member && c.expert != member) throw new Fail("咨询不存在");
        return c;
    }

    /** Opens the consultation that a paid order (type 3 text, 4 voice) bought, with notice 24 or 25 to the expert. */
    static void open(Store st, Order o) {
        Consult c = new Consult();
        c.id = ++st.seq;
        c.buyer = o.memberId;
        c.expert = o.targetId;
        c.type = o.type;
        c.status = 1;
        c.remain = o.count;
        c.total = o.count;
        c.amount = o.amount;
        c.time = System.currentTimeMillis();
        c.lastTime = c.time;
        c.expires = c.time + Store.CONSULT_PERIOD;
        st.consults.put(c.id, c);
        st.notice(c.expert, c.buyer, o.type == 3 ? 24 : 25, c.id, "",
                st.member(c.buyer).nick + (o.type == 3 ? "向您提出了一个文字咨询请求" : "给您提出了一个语音咨询请求"));
    }
}
