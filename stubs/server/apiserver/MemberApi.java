// Replacement for the app's HTTP API, which can't be had here: the member endpoints (version check,
// verification codes, registration, login, tokens, identity and real-name authentication, phone and
// password changes, profile, prices, follows, member search and rankings).
package apiserver;

import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Handler;
import apiserver.Store.Member;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.Store.map;

/**
 * Holds no state of its own; register puts every member endpoint into the server's route table.
 * ApiServer runs each handler inside synchronized(store), so these lambdas read and change Store
 * fields and Member objects without locking them themselves.
 */
class MemberApi {

    /**
     * Routes are keyed by method plus path, so one path can have separate handlers per method, as
     * MemberOfMyConcern has for POST, DELETE and GET. A second registration of the same pair
     * replaces the first, because ApiServer.on uses HashMap.put.
     */
    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("POST", "GetVersion/GetVersionInfo", r -> {
            Store.Release v = st.release;
            // A missing MinorVer reads as 0, since Req.dbl returns 0 for an empty value, so such
            // callers are told to update whenever minCode is above 0; with MinorVer 3 and minCode
            // 5, NeedToUpdate is true.
            int mine = r.num("MinorVer");
            // The download URL is built from r.base, which ApiServer takes from the request's Host
            // header. The link therefore points back at whatever host and port the client used.
            return map("WelcomeMessage", "<p>新版本 " + v.name + " 已发布</p><p>" + v.notes + "</p>",
                    "NeedToUpdate", mine < v.minCode,
                    "NewVersionNo", v.code,
                    "NewVersionURL", r.base + "Download/" + v.name + ".apk");
        });

        // ---- verification codes ----
        s.on("POST", "VerifyCode/Register", r -> {
            // Spaces are stripped before the lookup, so "138 0000 0000" and "13800000000" name the
            // same account. need throws Fail on a blank value, which the server turns into
            // IsOperationSuccess false.
            String phone = need(r.str("PhoneNumber").replace(" ", ""), "手机号不能为空");
            if (st.byAccount(phone) != null) throw new Fail("该手机号已注册");
            st.sendCode(phone);
            return null;
        });
        s.on("POST", "VerifyCode/FindPassword", r -> {
            String account = need(r.str("Account").replace(" ", ""), "账号不能为空");
            // The reverse of the registration check: a code for a password reset is only sent to
            // an account that already exists.
            if (st.byAccount(account) == null) throw new Fail("该账号未注册");
            st.sendCode(account);
            return null;
        });
        s.on("POST", "VerifyCode/BindMobileNo", r -> {
            String phone = need(r.str("MobileNo").replace(" ", ""), "手机号不能为空");
            if (st.byAccount(phone) != null) throw new Fail("该手机号已被绑定");
            st.sendCode(phone);
            return null;
        });
        s.on("POST", "VerifyCode/ChangeMobileNo", r -> {
            String phone = need(r.str("MobileNo").replace(" ", ""), "手机号不能为空");
            // The number must already belong to some account here. Member/ChangeMobileNo then also
            // requires it to be the caller's own number.
            if (st.byAccount(phone) == null) throw new Fail("该手机号未绑定账号");
            st.sendCode(phone);
            return null;
        });

        // ---- registration and login ----
        s.on("POST", "Member/Register", r -> {
            String phone = need(r.str("PhoneNumber").replace(" ", ""), "手机号不能为空");
            String pwd = r.str("Password");
            // The checks run in order: duplicate phone, then password length, then the code. A
            // wrong code is reported only once the first two pass. An empty Password fails the
            // length check.
            if (st.byAccount(phone) != null) throw new Fail("该手机号已注册");
            if (pwd.length() < 6) throw new Fail("密码不能少于6位");
            st.checkCode(phone, r.str("VerifyCode"));
            Member m = st.register(phone, pwd);
            return map("MemberId", m.id, "HxUserName", m.hx);
        });
        s.on("POST", "Member/Login", r -> {
            String account = "";
            // The keys are tried in this order and the first non-blank value wins. With Account
            // empty and Mobile set, Mobile is used. Because Req looks keys up case-insensitively,
            // "account" matches as well.
            for (String k : new String[]{"Account", "PhoneNumber", "Mobile", "MobileNo", "Email", "UserName", "LoginName"}) {
                if (account.isEmpty()) account = r.str(k).replace(" ", "");
            }
            Member m = st.byAccount(account);
            // The password is compared exactly, with no trimming, while the account had its spaces
            // removed.
            if (m == null || !m.password.equals(r.str("Password"))) throw new Fail("账号或密码错误");
            // The previous login time is read before it is overwritten, so the answer reports the
            // login before this one. Each password login also replaces the member's token.
            long last = m.lastLogin;
            m.token = st.newToken();
            m.lastLogin = System.currentTimeMillis();
            return login(m, last);
        });
        s.on("POST", "AutomaticLogin", r -> {
            Member m = st.byToken(r.str("Token"));
            if (m == null) throw new Fail("登录已失效,请重新登录");
            // Unlike Member/Login, this keeps the current token and only moves lastLogin forward.
            long last = m.lastLogin;
            m.lastLogin = System.currentTimeMillis();
            return login(m, last);
        });
        s.on("POST", "Logout", r -> {
            Member m = st.byToken(r.str("Token"));
            // An unknown or empty token still answers success; only a matching member has its
            // token cleared.
            if (m != null) m.token = null;
            return null;
        });
        s.on("POST", "Member/SetCommonMember", r -> {
            Member m = st.member(r.num("MemberID"));
            // This resets the member to identity 1 with auth 0 whatever they held before,
            // including a pending or finished authentication. MemberID also matches MemberId,
            // since the lookup is case-insensitive.
            m.identity = 1;
            m.auth = 0;
            return map("MessageToShow", "<p>" + m.nick + ",欢迎您!</p><p>您已成为普通用户,每周可免费提问"
                    + Store.FREE_QUESTIONS_PER_WEEK + "次,也可以悬赏提问,或在树洞向智者和专业人士咨询。</p>");
        });
        s.on("POST", "Member/WiseRealNameAuthentication", r -> authenticate(st, r, 2));
        s.on("POST", "Member/ProfessionalsRealNameAuthentication", r -> authenticate(st, r, 6));
        s.on("GET", "MemberAuthenticationIsOk", r -> {
            Member m = st.members.get(r.num("MemberId"));
            // The Fail carries a non-null result, so ApiServer sends this map with the refusal
            // instead of the empty list it gives other refused GETs.
            if (m == null) throw new Fail("用户不存在", map("authStatus", 0));
            return map("authStatus", m.auth);
        });

        // ---- phone and password ----
        s.on("POST", "Member/BindMobileNo", r -> {
            Member m = st.member(r.num("MemberId"));
            String phone = need(r.str("MobileNo").replace(" ", ""), "手机号不能为空");
            Member other = st.byAccount(phone);
            // Binding a number the caller already holds is allowed (other == m). Only a number
            // held by another member is refused.
            if (other != null && other != m) throw new Fail("该手机号已被绑定");
            st.checkCode(phone, r.str("VerifyCode"));
            m.phone = phone;
            return map("MemberId", m.id, "HxUserName", m.hx);
        });
        s.on("POST", "Member/ChangeMobileNo", r -> {
            Member m = st.member(r.num("MemberId"));
            String phone = r.str("MobileNo").replace(" ", "");
            // This only checks that the number matches the bound one and that the code is right.
            // The stored phone is left unchanged.
            if (!phone.equals(m.phone)) throw new Fail("手机号与绑定的不一致");
            st.checkCode(phone, r.str("VerifyCode"));
            return null;
        });
        s.on("POST", "Member/ResetPassword", r -> {
            String account = r.str("Account").replace(" ", "");
            Member m = st.byAccount(account);
            if (m == null) throw new Fail("该账号未注册");
            if (r.str("Password").length() < 6) throw new Fail("密码不能少于6位");
            st.checkCode(account, r.str("VerifyCode"));
            m.password = r.str("Password");
            return null;
        });
        s.on("POST", "Member/ChangePassword", r -> {
            Member m = st.member(r.num("MemberId"));
            String pwd = r.str("Password");
            // The old password is checked first. Once it matches, the "same as old" test below is
            // equivalent to the new password equalling OldPassword.
            if (!m.password.equals(r.str("OldPassword"))) throw new Fail("原密码错误");
            if (pwd.length() < 6) throw new Fail("密码不能少于6位");
            if (pwd.equals(m.password)) throw new Fail("新密码不能与原密码相同");
            m.password = pwd;
            return null;
        });

        // ---- profile ----
        s.on("POST", "Member/Info", r -> info(st, r.num("MemberId"), st.member(r.num("TargetMemberId"))));
        // This is a partial update: a field changes only when its key is present and not JSON
        // null. A Fail thrown further down, such as for a head image during review, leaves the
        // fields already set above changed.
        s.on("POST", "Member/SetMemberBasicData", r -> {
            Member m = st.member(r.num("MemberID"));
            if (r.has("NickName")) m.nick = need(r.str("NickName").trim(), "昵称不能为空");
            if (r.has("Sex")) m.gender = r.str("Sex");
            if (r.has("IsSecretSex")) m.ageSecret = r.bool("IsSecretSex");
            if (r.has("IsSecretAdress")) m.areaSecret = r.bool("IsSecretAdress");
            if (r.has("Birthday")) m.birthday = r.str("Birthday");
            if (r.has("IndividualitySign")) m.sign = r.str("IndividualitySign");
            if (r.has("Province")) m.province = r.str("Province");
            if (r.has("City")) m.city = r.str("City");
            if (r.has("County")) m.county = r.str("County");
            if (r.has("Resume")) m.intro = r.str("Resume");
            if (r.has("Degree")) m.degree = r.str("Degree");
            if (r.has("GoodAts")) {
                List<Integer> ids = new ArrayList<>();
                // Unknown category ids and repeats are dropped, and the first-seen order is kept.
                // [3, 3, 99] with no category 99 becomes [3]. An empty GoodAts clears the list.
                for (int id : r.ints("GoodAts")) if (st.category(id) != null && !ids.contains(id)) ids.add(id);
                m.goodAts = ids;
            }
            // Age is recomputed on every call, not only when Age is sent. A positive Age wins;
            // otherwise it is derived from the stored birthday, new or old.
            m.age = r.num("Age") > 0 ? r.num("Age") : age(m.birthday);
            // Unlike the text keys, files is an ordinary LinkedHashMap, so the part must be named
            // exactly headImg.
            byte[] img = r.files.get("headImg");
            if (img != null) {
                // Head images are frozen while auth is 2, the state that authenticate sets.
                if (m.auth == 2) throw new Fail("实名认证审核中,暂不能修改头像");
                // The millisecond stamp gives each upload a new name and URL, and older images
                // stay in uploads.
                String name = "head" + m.id + "_" + System.currentTimeMillis() + ".jpg";
                st.uploads.put(name, img);
                m.head = r.base + "files/" + name;
            }
            // The profile counts as filled after any successful call, even one that sent no
            // fields.
            m.filled = true;
            return null;
        });
        s.on("POST", "Member/GetSuperclassList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Category c : st.categories) out.add(map("ID", c.id, "Names", c.title));
            return out;
        });
        s.on("POST", "Member/GetMemberPermission", r -> map("RemainderNum", st.remainder(st.member(r.num("MemberID")).id)));
        s.on("POST", "ServiceSetup", r -> {
            Member m = st.member(r.num("MemberId"));
            if (!st.expert(m)) throw new Fail("只有智者和专业人士可以设置服务价格");
            // num truncates, so 12.9 becomes 12. Both minimums are checked before either price is
            // stored, so a refusal leaves both prices unchanged.
            int text = r.num("TextChatPrice"), voice = r.num("VoiceChatPrice");
            if (text < 10) throw new Fail("文字咨询价格不能低于10元");
            if (voice < 50) throw new Fail("语音咨询价格不能低于50元");
            m.textPrice = text;
            m.voicePrice = voice;
            return null;
        });

        // ---- follows ----
        s.on("POST", "MemberOfMyConcern", r -> {
            Member m = st.member(r.num("MemberId"));
            Member t = st.member(r.num("TargetMemberId"));
            // Comparing the Member objects refuses following yourself.
            if (m == t) throw new Fail("不能关注自己");
            // Set.add returns false for someone already followed, so the notice (type 22) goes out
            // only on the first follow. The LinkedHashSet keeps follow order for the list below.
            if (st.following.computeIfAbsent(m.id, k -> new java.util.LinkedHashSet<>()).add(t.id)) {
                st.notice(t.id, m.id, 22, m.id, "", m.nick + "关注了你");
            }
            return null;
        });
        s.on("DELETE", "MemberOfMyConcern", r -> {
            Set<Integer> f = st.following.get(r.num("MemberId"));
            // The id is boxed to an Integer, so remove(Object) drops that element rather than an
            // index. Not following, or having no set at all, gives the same refusal.
            if (f == null || !f.remove(r.num("TargetMemberId"))) throw new Fail("尚未关注该用户");
            return null;
        });
        s.on("GET", "MemberOfMyConcern", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Set<Integer> f = st.following.get(r.num("MemberId"));
            if (f != null) {
                List<Integer> ids = new ArrayList<>(f);
                // Reversing the insertion-ordered set lists the most recent follows first.
                java.util.Collections.reverse(ids);
                for (int id : ids) out.add(followItem(st, st.members.get(id)));
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("GET", "ConcernMyOfMember", r -> {
            int me = r.num("MemberId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> e : st.following.entrySet()) {
                if (e.getValue().contains(me)) {
                    Map<String, Object> item = followItem(st, st.members.get(e.getKey()));
                    // Marks whether the caller follows this follower back.
                    item.put("IsConcernHim", st.follows(me, e.getKey()));
                    out.add(item);
                }
            }
            return Store.page(out, r.num("PageIndex"));
        });

        // ---- member search and rankings ----
        s.on("POST", "SearchMembers/GetMembersByKeyWords", r -> {
            int me = r.num("memberId");
            String key = r.str("keyWord").trim().toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Member m : st.members.values()) {
                // This skips the caller and identity-0 members. An empty keyWord matches every
                // nickname, because contains("") is true.
                if (m.id == me || m.identity == 0 || !m.nick.toLowerCase().contains(key)) continue;
                out.add(map("ID", m.id, "NickName", m.nick, "Img", m.head, "Tag", m.identity,
                        "AuthenticationStatus", m.auth, "DomainSuperClasses", st.goodAtList(m),
                        "AdoptionNum", st.adopted(m.id), "AdoptionRate", st.rate(m.id),
                        "IsFollow", st.follows(me, m.id), "HxUserName", m.hx));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        Handler searchMembers = r -> {
            // The same handler serves GET and POST below. It returns different field names from
            // SearchMembers/GetMembersByKeyWords for the same members.
            String key = (r.has("keyWord") ? r.str("keyWord") : r.str("Keyword")).trim().toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Member m : st.members.values()) {
                if (m.id == r.num("MemberId") || m.identity == 0 || !m.nick.toLowerCase().contains(key)) continue;
                out.add(map("MemberId", m.id, "HeadPortrait", m.head, "Name", m.nick, "IdentityType", m.identity,
                        "GoodAt", st.goodAt(m), "AdoptedCount", st.adopted(m.id), "AdoptionRate", st.rate(m.id)));
            }
            return Store.page(out, r.num("PageIndex"));
        };
        s.on("GET", "SearchMembers", searchMembers);
        s.on("POST", "SearchMembers", searchMembers);
        s.on("GET", "MemberRanking", r -> {
            List<Member> list = approvedExperts(st, r.num("MemberId"));
            // Adoptions rank higher first, and answer count breaks ties. With A and B both at 5
            // adoptions and 9 against 4 answers, B comes first. Only the top 20 are returned.
            list.sort((a, b) -> st.adopted(b.id) != st.adopted(a.id) ? st.adopted(b.id) - st.adopted(a.id)
                    : st.answerCount(b.id) - st.answerCount(a.id));
            return rankItems(st, list, 20);
        });
        s.on("GET", "RecommendatoryMembers", r -> {
            // ordinary members (the grid opens PersonalPageAct) who asked, not anonymously, in the expert's
            // fields and whom the expert doesn't follow yet; the most such questions first
            Member me = st.member(r.num("MemberId"));
            // Each qualifying theme adds one to its asker's count. A member with three such themes
            // ends with 3.
            Map<Member, Integer> asked = new HashMap<>();
            for (Store.Theme t : st.themes.values()) {
                Member m = st.members.get(t.memberId);
                if (m != null && m.identity == 1 && !t.anon && t.live() && me.goodAts.contains(t.sub)
                        && !st.follows(me.id, m.id)) asked.merge(m, 1, Integer::sum);
            }
            List<Member> list = new ArrayList<>(asked.keySet());
            // Higher counts come first; equal counts fall back to ascending member id, so the
            // order is stable. Only 8 are returned.
            list.sort((a, b) -> asked.get(a).equals(asked.get(b)) ? a.id - b.id : asked.get(b) - asked.get(a));
            return rankItems(st, list, 8);
        });
    }

    /**
     * The blank test trims, but the value is returned as it came, so callers that need it trimmed
     * trim it themselves.
     */
    static String need(String v, String message) {
        if (v == null || v.trim().isEmpty()) throw new Fail(message);
        return v;
    }

    static Map<String, Object> login(Member m, long lastLogin) {
        // m.phone must not be null here, since isEmpty is called on it. A lastLogin of 0 means no
        // earlier login and is sent as an empty string.
        return map("MemberId", m.id, "Mobile", m.phone, "Email", m.email, "IsBindMobileNo", !m.phone.isEmpty(),
                "Token", m.token, "IdentityType", m.identity, "AuthenticationStatus", m.auth,
                "HxUserName", m.hx, "NickName", m.nick, "MemberImg", m.head,
                "LastLoginTime", lastLogin == 0 ? "" : Store.time(lastLogin));
    }

    /** Real-name authentication as a wise person (2) or a professional (6): the form's fields are kept and the review starts. */
    private static Object authenticate(Store st, ApiServer.Req r, int identity) {
        // A second submission is refused while one is under review (auth 2). Otherwise it
        // overwrites the earlier data.
        Member m = st.member(r.num("MemberId"));
        if (m.auth == 2) throw new Fail("实名认证审核中,请耐心等待");
        // Every request key except MemberId is kept as a string, whatever its name, including keys
        // that are not form fields.
        for (Map.Entry<String, com.google.gson.JsonElement> e : r.p.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("MemberId")) m.authData.put(e.getKey(), r.str(e.getKey()));
        }
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            // The file name depends only on the member and the part name, so a resubmitted image
            // replaces the earlier upload under the same URL.
            String name = "auth" + m.id + "_" + f.getKey() + ".jpg";
            st.uploads.put(name, f.getValue());
            m.authData.put(f.getKey(), r.base + "files/" + name);
        }
        // The new identity takes effect at submission time, before any review. Old review errors
        // are cleared so only those of this submission can appear.
        m.identity = identity;
        m.auth = 2;
        m.authErrors.clear();
        return map("MessageToShow", "<p>您的" + (identity == 2 ? "智者" : "专业人士")
                + "实名认证资料已提交,我们将尽快审核。</p>");
    }

    static Map<String, Object> info(Store st, int viewer, Member m) {
        // Phone, wallet balance and unpaid orders are filled in only when viewer is the member.
        // Others get "", 0.0 and false.
        boolean own = viewer == m.id;
        boolean unpaid = false;
        // Any order by this member that is neither paid nor cancelled sets the flag.
        for (Store.Order o : st.orders.values()) if (o.memberId == m.id && !o.paid && !o.cancelled) unpaid = true;
        List<Map<String, Object>> expenses = new ArrayList<>();
        // The price entries are added only for members that Store.expert accepts; others get an
        // empty Expenses list.
        if (st.expert(m)) {
            expenses.add(map("Mode", 1, "Price", st.textPrice(m), "Unit", "元/条"));
            expenses.add(map("Mode", 2, "Price", st.voicePrice(m), "Unit", "元/小时"));
        }
        return map("Adopted", st.adopted(m.id), "OrderNum", st.orderNum(m.id), "AdoptionRate", st.rate(m.id),
                "GoodAt", st.goodAt(m), "AuthenticationStatus", m.auth, "DegreeOfEdu", m.degree,
                "LastLoginTime", m.lastLogin == 0 ? "" : Store.time(m.lastLogin), "MemberId", m.id,
                "HxUserName", m.hx, "HeadPortrait", m.head, "NickName", m.nick, "MobileNo", own ? m.phone : "",
                "Gender", m.gender, "IdentityType", m.identity, "Age", m.age, "AgeSecret", m.ageSecret,
                "IndividualitySign", m.sign, "Introduction", m.intro,
                "FocusTargetMemberNum", st.followerCount(m.id), "TargetMemberFocusNum", st.followingCount(m.id),
                "PraiseNum", st.praiseNum(m.id), "IsFocusTargetMember", st.follows(viewer, m.id),
                "Birthday", m.birthday, "Province", m.province, "City", m.city, "County", m.county,
                "AreaSecret", m.areaSecret, "WalletBalance", own ? m.money : 0.0, "HasNonPayment", own && unpaid,
                "GoodAtList", st.goodAtList(m), "AuthenticationErrors", new ArrayList<>(m.authErrors),
                "Expenses", expenses, "IsFilledDatum", m.filled, "IsLoginFromAPP", m.loginFromApp);
    }

    private static Map<String, Object> followItem(Store st, Member m) {
        return map("MemberId", m.id, "HeadPortrait", m.head, "NickName", m.nick, "Identity", m.identity,
                "Adopted", st.adopted(m.id), "AdoptionRate", st.rate(m.id), "GoodAt", st.goodAt(m),
                "AuthenticationStatus", m.auth);
    }

    private static List<Member> approvedExperts(Store st, int except) {
        List<Member> list = new ArrayList<>();
        // Requires both st.expert and auth 4, and leaves out the caller's own id.
        for (Member m : st.members.values()) if (m.id != except && st.expert(m) && m.auth == 4) list.add(m);
        return list;
    }

    private static List<Map<String, Object>> rankItems(Store st, List<Member> list, int max) {
        List<Map<String, Object>> out = new ArrayList<>();
        // The subList is capped at max, so a shorter list is returned whole and an empty one gives
        // an empty result.
        for (Member m : list.subList(0, Math.min(max, list.size()))) {
            out.add(map("ID", m.id, "MemberId", m.id, "HeadPortrait", m.head, "Name", m.nick,
                    "IdentityType", m.identity, "GoodAt", st.goodAt(m), "AdoptedCount", st.adopted(m.id),
                    "AdoptionRate", st.rate(m.id), "NickName", m.nick, "Introduction", m.intro));
        }
        return out;
    }

    /** Age from a birthday that starts with its year (e.g. 1990-05-01 or 1990年5月1日); a year less before a yyyy-MM-dd birthday in the year. */
    private static int age(String birthday) {
        // Anything not starting with four digits gives 0.
        if (birthday == null || birthday.length() < 4 || !birthday.substring(0, 4).matches("\\d{4}")) return 0;
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        String today = String.format("%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Only a yyyy-MM-dd birthday can lose a year: the zero-padded MM-dd strings compare in
        // calendar order, so a birthday later in the year than today subtracts one. A year in the
        // future is clamped to 0.
        if (birthday.matches("\\d{4}-\\d{2}-\\d{2}.*") && today.compareTo(birthday.substring(5, 10)) < 0) years--;
        return Math.max(0, years);
    }
}
