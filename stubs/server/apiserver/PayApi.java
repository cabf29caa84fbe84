// Replacement for the app's HTTP API, which can't be had here: orders, payment, wallet, transactions and
// withdrawal. Wallet payment is done here for real; Alipay and WeChat need their apps and providers, so
// an order sent to them stays unpaid and the result checks answer with the order's own (unpaid) state.
package apiserver;

import apiserver.ApiServer.Fail;
import apiserver.Store.Member;
import apiserver.Store.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static apiserver.Store.map;

class PayApi {

    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("GET", "Payment", r -> {
            Order o = st.orders.get(r.str("OrderId"));
            if (o == null || o.cancelled || o.memberId != r.num("MemberId")) {
                throw new Fail("订单不存在或已取消", map("OrderId", r.str("OrderId"), "Amount", 0.0, "WalletMoney", 0.0, "Difference", 0.0));
            }
            double wallet = st.member(o.memberId).money;
            return map("OrderId", o.id, "Amount", o.amount, "WalletMoney", wallet,
                    "Difference", Store.round(Math.max(0, o.amount - wallet)));
        });
        s.on("POST", "Payment", r -> {
            Order o = own(st, r);
            int mode = r.num("Mode");
            if (mode == 0) {
                Member m = st.member(o.memberId);
                if (m.money < o.amount) throw new Fail("钱包余额不足");
                pay(st, o);
                return map("IsPaymentCompleted", true);
            }
            if (mode != 2 && mode != 4) throw new Fail("不支持的支付方式");
            double channel = Store.round(r.bool("UseWallet") ? Math.max(0, o.amount - st.member(o.memberId).money) : o.amount);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The WeChat fields appid, partnerid, prepayid and sign are left empty, and OrderInfo
            // carries no app id or signature. Both the WeChat Pay and Alipay SDKs need these
            // filled in and signed before they can start a payment, so the app cannot pay with
            // this answer. Only the nonce and timestamp hold real values.
            return map("PaymentWay", mode,
                    "OrderInfo", "out_trade_no=" + o.id + "&total_amount=" + channel + "&subject=order" + o.type,
                    "appid", "", "partnerid", "", "prepayid", "", "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "");
        });
        // No payment provider can be asked here, so the answer is the order's own state.
        s.on("POST", "SyncClientPaymentResultOfAlipay", r -> map("IsPaymentCompleted", own(st, r).paid));
        s.on("POST", "CheckUpPaymentResultOfWeixinPay", r -> map("IsPaymentCompleted", own(st, r).paid));
        s.on("POST", "CancelOfOrder", r -> {
            Order o = own(st, r);
            if (o.paid) throw new Fail("订单已支付,不能取消");
            o.cancelled = true;
            return null;
        });
        s.on("POST", "Order/GetMyOrderList", r -> {
            boolean paid = "2".equals(r.str("type").trim());
            List<Map<String, Object>> out = new ArrayList<>();
            List<Order> list = new ArrayList<>(st.orders.values());
            Collections.reverse(list);
            for (Order o : list) {
                if (o.memberId != r.num("MemberId") || o.cancelled || o.paid != paid) continue;
                out.add(map("OrderId", o.id, "OrderType", o.type, "CreateTime", Store.time(o.time), "Amount", o.amount));
            }
            return Store.page(out, r.num("pageIndex"));
        });
        s.on("GET", "Wallet", r -> {
            Member m = st.members.get(r.num("MemberId"));
            if (m == null) throw new Fail("用户不存在", map("TotalMoney", 0.0, "Money", 0.0, "WithdrawalMoney", 0.0, "CanWithdrawal", false));
            return map("TotalMoney", m.income, "Money", m.money,
                    "WithdrawalMoney", m.withdrawn, "CanWithdrawal", m.money >= threshold(st, m));
        });
        s.on("GET", "TransactionDetailByMember", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = st.txns.size() - 1; i >= 0; i--) {
                Store.Txn t = st.txns.get(i);
                if (t.memberId == r.num("MemberId")) {
                    out.add(map("Type", t.type, "FlowDirection", t.flow, "Money", t.money, "Time", Store.time(t.time)));
                }
            }
            return Store.page(out, r.num("PageIndex"));
        });
        s.on("POST", "MemberWithdrawal", r -> {
            Member m = st.member(r.num("MemberId"));
            double money = Store.round(r.dbl("Money"));
            if (money < threshold(st, m)) throw new Fail("提现金额不能少于" + (int) threshold(st, m) + "元");
            if (money > m.money) throw new Fail("超出可用余额");
            MemberApi.need(r.str("Name"), "请填写账户姓名");
            MemberApi.need(r.str("Code"), "请填写提现账号");
            if ("2".equals(r.str("Type")) && r.str("BankName").trim().isEmpty()) throw new Fail("请填写开户银行");
            st.txn(m.id, 6, 2, money);
            m.withdrawn = Store.round(m.withdrawn + money);
            st.notice(m.id, 0, 38, 0, "提现", "您申请的" + money + "元提现已提交,预计7天内到账");
            return null;
        });
    }

    /** The smallest withdrawal: 1 for ordinary members, 500 for wise persons and professionals. */
    private static double threshold(Store st, Member m) {
        return st.expert(m) ? 500 : 1;
    }

    private static Order own(Store st, ApiServer.Req r) {
        Order o = st.order(r.str("OrderId"));
        if (o.memberId != r.num("MemberId")) throw new Fail("订单不存在或已取消");
        return o;
    }

    /** Pays an order from the wallet and applies what it was for. */
    static void pay(Store st, Order o) {
        if (o.paid) throw new Fail("订单已支付");
        st.txn(o.memberId, o.type, 2, o.amount);
        o.paid = true;
        switch (o.type) {
            case 1: // reward question: goes live now
                Store.Theme t = st.theme(o.themeId);
                t.paid = true;
                t.time = System.currentTimeMillis();
                break;
            case 2: // deleting an answered question
                if (st.themes.containsKey(o.themeId)) st.deleteTheme(st.themes.get(o.themeId));
                break;
            case 3:
            case 4:
                TreeHoleApi.open(st, o);
                break;
            case 8: // the follow-up's price goes to the answerer
                st.txn(st.answer(o.followUp.answerId).memberId, 8, 1, o.amount);
                ThemeApi.postFollowUp(st, o.followUp);
                break;
        }
    }
}
