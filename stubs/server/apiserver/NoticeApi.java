// Replacement for the app's HTTP API, which can't be had here: notices (unread counts, lists, read and
// delete), private letters (rooms, messages), feedback, and the hand-off of stored letters and
// consultation messages to the chat replacement running in the same process.
package apiserver;

import apiserver.ApiServer.Fail;
import apiserver.Store.Letter;
import apiserver.Store.Member;
import apiserver.Store.Notice;
import apiserver.Store.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static apiserver.Store.map;

class NoticeApi {

    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("POST", "Notice/GetHasNoReadMessage", r -> {
            Member m = st.members.get(r.num("memberId"));
            int me = m == null ? 0 : m.id, letters = 0, notices = 0, praise = 0;
            for (Room room : st.rooms) for (Letter l : room.letters) if (l.to == me && !l.read) letters++;
            for (Notice n : st.notices) {
                if (n.to != me || n.read) continue;
                if (praiseList(n)) praise++;
                else notices++;
            }
            return map("IsFilledDatum", m != null && m.filled, "UnreadPersonalMessage", letters > 0,
                    "UnreadPersonalMessageNumber", letters, "UnreadNotice", notices > 0, "UnreadNoticeNumber", notices,
                    "UnreadPraise", praise > 0, "UnreadPraiseNumber", praise);
        });
        s.on("POST", "Notice/GetNoticeList", r -> {
            int me = r.num("memberId");
            boolean praise = r.num("type") == 2;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = st.notices.size() - 1; i >= 0; i--) {
                Notice n = st.notices.get(i);
                if (n.to != me || praiseList(n) != praise) continue;
                Member from = st.members.get(n.from), to = st.members.get(n.to);
                out.add(map("ID", n.id, "MemberID", n.from, "TargetMemberID", n.to,
                        "TargetMemberName", to == null ? "" : to.nick,
                        "MemberName", from != null ? from.nick : (n.type == 21 || n.type == 36 || n.type == 37) ? "匿名用户" : "系统消息",
                        "CreateTime", Store.time(n.time), "Contents", n.contents, "Titles", n.titles, "MessageType", n.type,
                        "ObjectID", n.objectId, "AdopMoney", n.adopMoney, "IsRead", n.read ? 1 : 0,
                        "MemberTag", from == null ? 0 : from.identity));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        s.on("POST", "Notice/UpdateMessageReadStatus", r -> {
            for (Notice n : st.notices) {
                if (n.id == r.num("messageId") && n.to == r.num("memberId")) {
                    n.read = true;
                    return null;
                }
            }
            throw new Fail("消息不存在");
        });
        s.on("POST", "Notice/SeTMessagesRead", r -> {
            int me = r.num("MemberId"), op = r.num("OpType");
            boolean praise = r.num("type") == 3, all = r.bool("IsAll");
            List<Integer> ids = r.ints("messageIDs");
            for (Notice n : new ArrayList<>(st.notices)) {
                if (n.to != me || praiseList(n) != praise || !(all || ids.contains(n.id))) continue;
                if (op == 2) st.notices.remove(n);
                else n.read = true;
            }
            return map();
        });

        // ---- private letters ----
        s.on("POST", "Notice/GetDirectMessageList", r -> {
            int me = r.num("memberId");
            List<Room> list = new ArrayList<>();
            for (Room room : st.rooms) if ((room.a == me || room.b == me) && !room.letters.isEmpty()) list.add(room);
            list.sort((x, y) -> Long.compare(last(y).time, last(x).time));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Room room : list) {
                Member o = st.member(room.a == me ? room.b : room.a);
                out.add(map("AuthenticationStatus", o.auth, "chatID", room.id, "memberId", o.id, "memberNickName", o.nick,
                        "memberTag", o.identity, "memberImg", o.head, "createTime", Store.minute(last(room).time),
                        "lastContents", last(room).text, "memberhx", o.hx));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        s.on("POST", "Notice/CreateDiectMessageRoom", r -> {
            Member me = st.member(r.num("memberId")), to = st.member(r.num("targetMemberID"));
            if (me == to) throw new Fail("不能给自己发私信");
            for (Room room : st.rooms) {
                if ((room.a == me.id && room.b == to.id) || (room.a == to.id && room.b == me.id)) return room.id;
            }
            Room room = new Room();
            room.id = ++st.seq;
            room.a = me.id;
            room.b = to.id;
            st.rooms.add(room);
            return room.id;
        });
        s.on("POST", "Notice/GetDirectMessageDetail", r -> {
            Room room = room(st, r.num("chatId"), r.num("MemberId"));
            List<Letter> letters = new ArrayList<>(room.letters);
            for (Letter l : letters) if (l.to == r.num("MemberId")) l.read = true;
            Collections.reverse(letters); // newest page first, each page in time order
            List<Letter> page = Store.page(letters, r.num("pageIndex"));
            Collections.reverse(page);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Letter l : page) {
                Member f = st.member(l.from), t = st.member(l.to);
                out.add(map("MemberID", f.id, "TargetMemberID", t.id, "MemberNickName", f.nick, "TargetMemberNickName", t.nick,
                        "MemberImg", f.head, "TargetMemberImg", t.head, "Contents", l.text, "CreateTime", Store.time(l.time)));
            }
            return out;
        });
        s.on("POST", "Notice/PostDirectMessage", r -> {
            Member me = st.member(r.num("memberId"));
            Room room = room(st, r.num("chatId"), me.id);
            int to = room.a == me.id ? room.b : room.a;
            if (r.has("targetMemberId") && r.num("targetMemberId") != to) throw new Fail("私信对象不正确");
            Letter l = new Letter();
            l.from = me.id;
            l.to = to;
            l.text = MemberApi.need(r.str("contents"), "私信内容不能为空");
            l.time = System.currentTimeMillis();
            room.letters.add(l);
            st.outbox.add(new String[]{me.hx, st.member(to).hx, l.text});
            return null;
        });
        s.on("POST", "MemberFeedback/MemberSubmitFeedback", r -> {
            st.member(r.num("MemberId"));
            String text = MemberApi.need(r.str("Contents").isEmpty() ? r.str("Content") : r.str("Contents"), "反馈内容不能为空");
            st.feedback.add(new String[]{r.str("MemberId"), text, Store.time(System.currentTimeMillis())});
            return null;
        });
    }

    /** List type 2 (likes and adoptions) holds MessageTypes 31 and 32; list type 1 holds the rest. */
    private static boolean praiseList(Notice n) {
        return n.type == 31 || n.type == 32;
    }

    private static Letter last(Room room) {
        return room.letters.get(room.letters.size() - 1);
    }

    private static Room room(Store st, int id, int member) {
        for (Room room : st.rooms) if (room.id == id && (room.a == member || room.b == member)) return room;
        throw new Fail("私信会话不存在");
    }

    /** Hands the stored letters and consultation messages to the chat replacement, outside the store's lock. */
    static void deliverPending(Store st) {
        List<String[]> out;
        synchronized (st) {
            if (st.outbox.isEmpty()) return;
            out = new ArrayList<>(st.outbox);
            st.outbox.clear();
        }
        for (String[] m : out) handOver(m[0], m[1], m[2]);
    }

    /** One text message from one chat user to another, given to the chat replacement of this process. */
    static void handOver(String fromHx, String toHx, String text) {
        com.hyphenate.chat.EMClient.getInstance().chatManager().deliver(
                new com.hyphenate.chat.EMMessage(fromHx, toHx, new com.hyphenate.chat.EMTextMessageBody(text)));
    }

    /** Whether a chat user is logged in to the chat replacement of this process. */
    static boolean chatOnline(String hx) {
        return hx.equals(com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
    }
}
