package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.one;

/**
 * The stand-in server's endpoints for VIP, agents and profit; the shop, orders and addresses; wallet withdrawals.
 * Starting data (data.json): members (per phone: vipStatus, vipFlag, balance, freezeAmt, inviteCode...), vipTiers
 * (level 1 = vip2List, 2 = vipList), vipOrders, customers (referrer = the inviting phone), materials, goods,
 * goodsOrders, rates, profits. Orders, addresses, withdrawals and requests are stored as they come.
 */
class ShopApi {

    static void routes(StandInServer s) {
        // ---------------------------------------------------------------- VIP, promotion
        s.json.put("app/vip/vipInfo", r -> {
            Map<String, Object> u = s.user(r), m = member(s, u);
            List<Object> vip2 = new ArrayList<>(), vip = new ArrayList<>(), buys = new ArrayList<>();
            for (Map<String, Object> t : s.table("vipTiers")) ("2".equals(str(t.get("level"))) ? vip : vip2).add(t);
            int count = 0;
            for (Map<String, Object> o : s.table("vipOrders"))
                if ("10B".equals(o.get("status"))) { count++; buys.add(mask(str(o.get("phone"))) + " 开通了" + o.get("roleType")); }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("vipFlag", m.get("vipFlag")); d.put("currentVipId", m.get("currentVipId"));
            d.put("vipList", vip); d.put("vip2List", vip2); d.put("buyOrderList", buys); d.put("vipBuyCount", count);
            d.put("username", u.getOrDefault("merchantName", u.get("phone"))); d.put("userIcon", u.getOrDefault("userIcon", ""));
            d.put("merchantVipInfo", m.get("vipEndDate")); d.put("merchantAgentInfo", m.get("agentEndDate"));
            d.put("recommendTitle", "推荐"); d.put("agentFlag", m.get("agentFlag")); d.put("agentIcon", "");
            d.put("agentBeginDate", m.get("agentBeginDate")); d.put("agentRuleDescImg", "https://img.example:6442/agent_rule.png");
            d.put("agentProtocolPage", "https://app-api.example:6442/agreement/agent.html");
            d.put("directMerCount", direct(s, u).size()); d.put("directMerCountMin", m.get("directMerCountMin"));
            d.put("indirectMerCount", indirect(s, u).size()); d.put("indirectMerCountMin", m.get("indirectMerCountMin"));
            return d;
        });
        s.json.put("app/vip/buyVip", r -> {
            Map<String, Object> u = s.user(r);
            Map<String, Object> tier = s.find("vipTiers", "id", r.need("请选择会员等级", "vipId"));
            if (tier == null) throw StandInServer.fail("会员等级不存在");
            Map<String, Object> o = PayApi.row(s, "vipOrders", u);
            o.put("vipId", tier.get("id")); o.put("roleType", tier.get("name")); o.put("type", "VIP购买");
            o.put("trxAmt", tier.get("currentPrice")); o.put("status", "10A"); o.put("createDate", now()); o.put("updateDate", now());
            String payType = r.get("payTyle");
            PayApi.trade(s, u, "2".equals(payType) ? "WXPAY" : "ZFB", "VIP购买", tier.get("currentPrice"), "待支付", "10A");
            return orderString("V" + o.get("id"), str(tier.get("currentPrice")), payType);
        });
        s.json.put("app/vip/vipOrderList", r -> page(r, "page", "limit", "pages", PayApi.mine(s, "vipOrders", s.user(r))));
        s.json.put("app/vip/reqToAgent", r -> {
            Map<String, Object> u = s.user(r);
            for (Map<String, Object> q : PayApi.mine(s, "agentRequests", u))
                if ("10A".equals(q.get("status"))) throw StandInServer.fail("您已提交申请，请等待审核");
            Map<String, Object> q = PayApi.row(s, "agentRequests", u);
            q.put("roleType", "代理商"); q.put("createDate", now()); q.put("status", "10A");
            return StandInServer.ok("申请已提交，请等待审核", null);
        });
        s.json.put("app/vip/reqToAgentList", r -> list(PayApi.mine(s, "agentRequests", s.user(r))));
        s.json.put("app/vip/expandInfo", r -> {
            Map<String, Object> u = s.user(r), m = member(s, u);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("vipStatus", m.get("vipStatus"));
            d.put("directMerCount", direct(s, u).size()); d.put("indirectMerCount", indirect(s, u).size());
            d.put("appDownPageUrl", "https://app-api.example:6442/download?code=" + m.get("inviteCode"));
            d.put("balance", m.get("balance")); d.put("freezeAmt", m.get("freezeAmt"));
            d.put("vipExpiredTip", str(m.get("vipEndDate")).isEmpty() ? "" : "会员将于" + m.get("vipEndDate") + "到期，到期后推荐码失效");
            return d;
        });
        s.json.put("app/vip/getExpandCode", r -> one("expandCode", member(s, s.user(r)).get("inviteCode")));
        s.json.put("app/vip/expandList", r -> {
            Map<String, Object> u = s.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            String status = r.get("status");
            for (Map<String, Object> c : "1".equals(r.get("type")) ? indirect(s, u) : direct(s, u)) {
                String name = str(c.get("merchantName"));
                if (!name.contains(r.get("merchantName")) || !str(c.get("phone")).contains(r.get("phone"))) continue;
                if ("1".equals(status) && name.isEmpty() || "2".equals(status) && !name.isEmpty()) continue;
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("merchantName", name); a.put("phone", c.get("phone")); a.put("roleType", levelName(str(c.get("level"))));
                out.add(a);
            }
            return page(r, "page", "limit", "pages", out);
        });
        s.json.put("app/vip/materielList", r -> { s.user(r); return list(s.table("materials")); });
        s.json.put("app/vip/accountFlow", r -> {
            Map<String, Object> u = s.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : PayApi.mine(s, "withdrawals", u))
                out.add(0, flow("提现", new String[]{"", "处理中", "成功", "失败"}[Integer.parseInt(str(w.get("payStatus")))], "-" + w.get("amount"), w.get("createDate")));
            for (Map<String, Object> p : PayApi.mine(s, "profits", u))
                out.add(flow("10C".equals(p.get("moneyType")) ? "返佣" : "分润", "", "+" + p.get("trxAmt"), date(daysAgo(p))));
            return list(out);
        });
        s.json.put("app/vip/currentRoleRule", r -> {
            Object st = member(s, s.user(r)).get("vipStatus");
            return one("content", "0".equals(str(st)) ? "普通用户：按标准费率交易，开通VIP后可推荐好友获得收益。"
                    : "VIP会员：享受会员费率；直推、间推好友交易可获得分润，收益可随时提现。");
        });

        // ---------------------------------------------------------------- wallet
        s.json.put("app/pays/withdrawInfo", r -> {
            Map<String, Object> m = member(s, s.user(r));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("balance", m.get("balance")); d.put("freezeAmt", m.get("freezeAmt"));
            List<String> tips = new ArrayList<>();
            tips.add("1. 单笔提现手续费 2.00 元"); tips.add("2. 提现 T+1 到账，冻结金额不可提现");
            d.put("tips", tips);
            return d;
        });
        s.json.put("app/pays/withdraw", r -> {
            Map<String, Object> u = s.user(r), m = member(s, u);
            BigDecimal amount = new BigDecimal(r.need("请输入提现金额", "amount"));
            BigDecimal balance = new BigDecimal(str(m.get("balance")));
            if (amount.signum() <= 0) throw StandInServer.fail("提现金额不正确");
            if (amount.compareTo(balance.subtract(new BigDecimal(str(m.get("freezeAmt"))))) > 0) throw StandInServer.fail("可提现金额不足");
            m.put("balance", balance.subtract(amount).toPlainString());
            Map<String, Object> w = PayApi.row(s, "withdrawals", u);
            w.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()); w.put("fee", "2.00");
            w.put("payStatus", "1"); w.put("createDate", now()); w.put("time", System.currentTimeMillis());
            return StandInServer.ok("提现申请已提交", null);
        });
        s.json.put("app/pays/withdrawList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : PayApi.mine(s, "withdrawals", s.user(r))) out.add(0, w);
            return page(r, "page", "limit", "pages", out);
        });
        s.json.put("app/merchant/setPayPassword", r -> {
            Map<String, Object> u = s.user(r);
            String phone = r.need("手机号不能为空", "phone"), pwd = r.need("支付密码不能为空", "password");
            s.checkCode(phone, r);
            member(s, u).put("payPassword", pwd);
            u.put("payPassword", "1");
            return StandInServer.ok("设置成功", null);
        });
        s.json.put("app/merchant/alertPayPassword", r -> {
            Map<String, Object> m = member(s, s.user(r));
            if (!r.get("oldPassword").equals(str(m.get("payPassword")))) throw StandInServer.fail("原支付密码错误");
            m.put("payPassword", r.need("新密码不能为空", "newPassword"));
            return StandInServer.ok("修改成功", null);
        });

        // ---------------------------------------------------------------- shop and orders
        s.json.put("app/goods/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.table("goods"))
                if (str(g.get("goodsName")).contains(r.get("goodsName")) && (r.get("goodsType").isEmpty() || r.get("goodsType").equals(str(g.get("goodsType"))))) out.add(g);
            return list(out);
        });
        s.json.put("app/goods/Details", r -> goods(s, r.need("商品不存在", "id")));
        s.json.put("app/goods/settleOrder", r -> {
            Map<String, Object> u = s.user(r), g = goods(s, r.need("商品不存在", "goodsId"));
            int num = Integer.parseInt(r.get("goodsNum").isEmpty() ? "1" : r.get("goodsNum"));
            if (num < 1) throw StandInServer.fail("购买数量不正确");
            boolean post = !"0".equals(r.get("pickStore"));
            BigDecimal total = new BigDecimal(str(g.get("price"))).multiply(new BigDecimal(num)).add(post ? new BigDecimal(str(g.get("freight"))) : BigDecimal.ZERO);
            Map<String, Object> o = order(s, u, g.get("id"), g.get("price"), num, total, post ? address(s, u, r.get("addressId")) : "", "0");
            o.put("pickStore", post ? "1" : "0"); o.put("reference", r.get("reference"));
            return one("orderNo", o.get("orderNo"));
        });
        s.json.put("app/posTerminal/receive", r -> {
            Map<String, Object> u = s.user(r);
            boolean post = !"0".equals(r.get("pickStore"));
            Map<String, Object> o = order(s, u, "", "0.00", 1, BigDecimal.ZERO, post ? address(s, u, r.get("addressId")) : "", "1");
            o.put("pickStore", post ? "1" : "0"); o.put("terminals", r.need("请选择终端", "terminals"));
            return one("orderNo", o.get("orderNo"));
        });
        s.json.put("app/goods/orderPay", r -> {
            Map<String, Object> u = s.user(r), o = myOrder(s, r);
            if (!"0".equals(o.get("orderStatus"))) throw StandInServer.fail("订单已支付或已失效");
            String payType = r.get("payTyle");
            PayApi.trade(s, u, "2".equals(payType) ? "WXPAY" : "ZFB", "商品订单", o.get("totalAmt"), "待支付", "10A");
            return orderString(str(o.get("orderNo")), str(o.get("totalAmt")), payType);
        });
        s.json.put("app/goodsOrder/showGoodsOrder", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String st = r.get("orderStatus");   // empty or "0" (the order-records tab) lists every order
            for (Map<String, Object> o : PayApi.mine(s, "goodsOrders", s.user(r)))
                if (st.isEmpty() || "0".equals(st) || st.equals(o.get("orderStatus"))) out.add(0, orderJson(s, o));
            return page(r, "pageNum", "pageSize", "totalPage", out, "goodsOrders");
        });
        s.json.put("app/goodsOrder/goodsOrderByOrderNo", r -> {
            List<Object> one = new ArrayList<>();
            one.add(orderJson(s, myOrder(s, r)));
            return one("goodsOrders", one);
        });
        s.json.put("app/goodsOrder/cancelOrder", r -> step(myOrder(s, r), "0", "4", "只有待付款的订单可以取消", "订单已取消"));
        s.json.put("app/goodsOrder/remindShipment", r -> step(myOrder(s, r), "1", "1", "订单不是待发货状态", "已提醒平台发货"));
        s.json.put("app/goodsOrder/confirmReceipt", r -> step(myOrder(s, r), "2", "3", "订单不是待收货状态", "确认收货成功"));
        s.json.put("app/goodsOrder/refund", r -> step(myOrder(s, r), "5", "6", "订单不可退款", "退款申请已提交"));

        // ---------------------------------------------------------------- addresses
        s.json.put("app/address/findAllAddress", r -> one("addressList", PayApi.mine(s, "addresses", s.user(r))));
        s.json.put("app/address/findDefaultAddress", r -> {
            for (Map<String, Object> a : PayApi.mine(s, "addresses", s.user(r))) if ("1".equals(a.get("isDefault"))) return one("defaultAddress", a);
            return one("defaultAddress", null);
        });
        s.json.put("app/address/addAddress", r -> {
            Map<String, Object> u = s.user(r);
            boolean first = PayApi.mine(s, "addresses", u).isEmpty();
            Map<String, Object> a = PayApi.row(s, "addresses", u);
            fillAddress(s, u, a, r, first);
            return StandInServer.ok("添加成功", null);
        });
        s.json.put("app/address/updateAddress", r -> {
            fillAddress(s, s.user(r), myAddress(s, r, "id"), r, false);
            return StandInServer.ok("修改成功", null);
        });
        s.json.put("app/address/setDefault", r -> {
            Map<String, Object> a = myAddress(s, r, "defaultAddressId");
            for (Map<String, Object> b : PayApi.mine(s, "addresses", s.user(r))) b.put("isDefault", "0");
            a.put("isDefault", "1");
            return StandInServer.ok("设置成功", null);
        });
        s.json.put("app/address/del", r -> {
            s.table("addresses").remove(myAddress(s, r, "delAddressId"));
            return StandInServer.ok("删除成功", null);
        });

        // ---------------------------------------------------------------- ISO: rates, customers, profit
        // 费率表（42 域商户号）：57 域为 [{l1wRate.., l1zRate.., l1wkRate..}]
        s.iso.put("190109", f -> reply(f, StandInServer.GSON.toJson(s.table("rates"))));
        // 收益概览（不带商户号）：40 域为平台已发分润、返佣合计，41 域为已支付的会员费合计
        s.iso.put("190209", f -> {
            BigDecimal profit = BigDecimal.ZERO, sales = BigDecimal.ZERO;
            for (Map<String, Object> p : s.table("profits")) if (!"10B".equals(p.get("moneyType"))) profit = profit.add(new BigDecimal(str(p.get("trxAmt"))));
            for (Map<String, Object> o : s.table("vipOrders")) if ("10B".equals(o.get("status"))) sales = sales.add(new BigDecimal(str(o.get("trxAmt"))));
            Map<String, Object> m = StandInServer.isoReply(f, "00");
            m.put("40", profit.toPlainString()); m.put("41", sales.toPlainString());
            return m;
        });
        // 我的客户（1 域手机号）：4/5 直推数与列表，8/6 间推数与列表，9 我的推广人，10 我的代理
        s.iso.put("190114", f -> {
            Map<String, Object> u = s.find("users", "phone", f.get("1"));
            if (u == null) { Map<String, Object> m = StandInServer.isoReply(f, "25"); m.put("57", "用户不存在"); return m; }
            Map<String, Object> m = StandInServer.isoReply(f, "00");
            List<Map<String, Object>> d = direct(s, u), in = indirect(s, u);
            m.put("4", "" + d.size()); m.put("5", StandInServer.GSON.toJson(customers(d)));
            m.put("8", "" + in.size()); m.put("6", StandInServer.GSON.toJson(customers(in)));
            Map<String, Object> me = s.find("customers", "phone", u.get("phone"));
            Map<String, Object> up = me == null ? null : s.find("users", "phone", me.get("referrer"));
            List<Object> tg = new ArrayList<>(), dl = new ArrayList<>();
            if (up != null) { Map<String, Object> p = new LinkedHashMap<>(); p.put("phone", up.get("phone")); p.put("merchantCnName", up.getOrDefault("merchantName", "")); tg.add(p); }
            if (me != null && !str(me.get("agentName")).isEmpty()) { Map<String, Object> p = new LinkedHashMap<>(); p.put("corpPhone", me.get("agentPhone")); p.put("agentName", me.get("agentName")); dl.add(p); }
            m.put("9", tg.isEmpty() ? "" : StandInServer.GSON.toJson(tg));
            m.put("10", dl.isEmpty() ? "" : StandInServer.GSON.toJson(dl));
            return m;
        });
        // 分润明细（42 域代理商号，只列该用户的）：57 域为 [{"appPayment":[{PAYMENT_ORDER_ID, MONEY_TYPE, TRX_AMT, CREATE_TIME}]}]
        s.iso.put("190999", f -> {
            Map<String, Object> u = s.find("users", "agentNo", f.get("42"));
            List<Object> rows = new ArrayList<>();
            if (u != null) for (Map<String, Object> p : PayApi.mine(s, "profits", u)) {
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("PAYMENT_ORDER_ID", p.get("paymentOrderId")); x.put("MONEY_TYPE", p.get("moneyType"));
                x.put("TRX_AMT", p.get("trxAmt")); x.put("CREATE_TIME", time(daysAgo(p)));
                rows.add(x);
            }
            List<Object> outer = new ArrayList<>();
            outer.add(one("appPayment", rows));
            return reply(f, StandInServer.GSON.toJson(outer));
        });
        // 收支明细（42 域商户号或代理商号）：分润、返佣，和提现（10B，状态 10B 处理中 10C 成功 10A 失败）
        s.iso.put("190153", f -> {
            Map<String, Object> u = s.find("users", "customerNum", f.get("42"));
            if (u == null) u = s.find("users", "agentNo", f.get("42"));
            List<Object> rows = new ArrayList<>();
            if (u != null) for (Map<String, Object> p : PayApi.mine(s, "profits", u))
                rows.add(lirun(p.get("paymentOrderId"), p.get("moneyType"), p.get("trxAmt"), daysAgo(p), "10C"));
            if (u != null) for (Map<String, Object> w : PayApi.mine(s, "withdrawals", u))
                rows.add(lirun("W" + w.get("id"), "10B", w.get("amount"), ((Number) w.get("time")).longValue(),
                        new String[]{"", "10B", "10C", "10A"}[Integer.parseInt(str(w.get("payStatus")))]));
            return reply(f, StandInServer.GSON.toJson(rows));
        });
    }

    // ---------------------------------------------------------------- helpers

    static String str(Object o) { return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? "" + ((Double) o).longValue() : String.valueOf(o); }

    static String now() { return date(System.currentTimeMillis()); }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static Map<String, Object> time(long ms) { return one("time", ms); }

    static long daysAgo(Map<String, Object> row) { return System.currentTimeMillis() - ((Number) row.getOrDefault("daysAgo", 0L)).longValue() * 86400000L; }

    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    static String levelName(String level) { return "3".equals(level) ? "钻石会员" : "2".equals(level) ? "黄金会员" : "普通会员"; }

    static Map<String, Object> list(List<?> rows) { return one("list", rows); }

    /** One page of rows (page and size from the request, 1 and 10 by default) with the page count under pagesKey. */
    static Map<String, Object> page(StandInServer.Req r, String pageKey, String sizeKey, String pagesKey, List<?> rows, String... listKey) {
        int page = Integer.parseInt(r.get(pageKey).isEmpty() ? "1" : r.get(pageKey));
        int size = Integer.parseInt(r.get(sizeKey).isEmpty() ? "10" : r.get(sizeKey));
        Map<String, Object> m = one(pagesKey, (rows.size() + size - 1) / size);
        m.put(listKey.length > 0 ? listKey[0] : "list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return m;
    }

    static Map<String, Object> reply(Map<String, String> f, String field57) { return PayApi.reply(f, "57", field57); }

    /** The pay order for the SDK: Alipay ("1") gets an order string, WeChat ("2") the fields of its pay request. */
    static Map<String, Object> orderString(String orderNo, String amount, String payType) {
        // Alipay's app payment expects a signed order string that carries its fields in
        // biz_content along with method, charset, sign_type, timestamp, version and sign. This
        // stub's string holds only app_id, out_trade_no and total_amount, and it is unsigned.
        if (!"2".equals(payType)) return one("orderString", "app_id=standin&out_trade_no=" + orderNo + "&total_amount=" + amount);
        Map<String, Object> wx = new LinkedHashMap<>();
        // WeChat Pay's app request takes its prepayid from WeChat's unified-order call and a sign
        // computed over the fields with the merchant key. This stub makes prepayid from "wx" plus
        // the order number, and its appid, partnerid and sign are fixed text.
        wx.put("appid", "YOUR_WECHAT_APP_ID"); wx.put("partnerid", "standin"); wx.put("prepayid", "wx" + orderNo);
        wx.put("noncestr", Long.toHexString(System.nanoTime())); wx.put("timestamp", "" + System.currentTimeMillis() / 1000);
        wx.put("package", "Sign=WXPay"); wx.put("sign", "standin");
        return one("orderString", wx);
    }

    /** The user's wallet and VIP row, made with defaults when missing (and missing fields filled). */
    static Map<String, Object> member(StandInServer s, Map<String, Object> u) {
        Map<String, Object> m = s.find("members", "phone", u.get("phone"));
        if (m == null) m = PayApi.row(s, "members", u);
        Object[] defaults = {"vipStatus", 0L, "vipFlag", "", "currentVipId", 0L, "balance", "0.00", "freezeAmt", "0.00",
                "inviteCode", String.format("MM%04d", ((Number) u.get("id")).longValue()), "payPassword", "", "vipEndDate", "",
                "agentEndDate", "", "agentFlag", "0", "agentBeginDate", "", "directMerCountMin", 2L, "indirectMerCountMin", 1L};
        for (int i = 0; i < defaults.length; i += 2) m.putIfAbsent((String) defaults[i], defaults[i + 1]);
        return m;
    }

    /** Customers the user invited (referrer is the user's phone). */
    static List<Map<String, Object>> direct(StandInServer s, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.table("customers")) if (u.get("phone").equals(c.get("referrer"))) out.add(c);
        return out;
    }

    /** Customers invited by the user's direct customers. */
    static List<Map<String, Object>> indirect(StandInServer s, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : direct(s, u))
            for (Map<String, Object> c : s.table("customers")) if (d.get("phone").equals(c.get("referrer"))) out.add(c);
        return out;
    }

    /** Customer rows as 190114 gives them (upper-case keys, CREATE_TIME as {"time": ms}). */
    static List<Object> customers(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("PHONE", c.get("phone")); x.put("LINK_PERSON", str(c.get("merchantName"))); x.put("FREEZE_STATUS", str(c.get("freezeStatus")));
            x.put("LEVEL", str(c.get("level"))); x.put("IS_TUIGUANG", str(c.get("isTuiguang")));
            x.put("CREATE_TIME", StandInServer.GSON.toJson(time(daysAgo(c))));
            out.add(x);
        }
        return out;
    }

    static Map<String, Object> lirun(Object id, Object moneyType, Object amount, long ms, String status) {
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("paymentOrderId", id); x.put("moneyType", moneyType); x.put("trxAmt", amount);
        x.put("createTime", StandInServer.GSON.toJson(time(ms))); x.put("status", status);
        return x;
    }

    static Map<String, Object> flow(String type, String status, String amount, Object date) {
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("type", type); x.put("status", status); x.put("amount", amount); x.put("createDate", date);
        return x;
    }

    static Map<String, Object> goods(StandInServer s, String id) {
        Map<String, Object> g = s.find("goods", "id", id);
        if (g == null) throw StandInServer.fail("商品不存在");
        return g;
    }

    /** The user's address as an order carries it ("phone&name&detail"); fails when there is none. */
    static String address(StandInServer s, Map<String, Object> u, String id) {
        Map<String, Object> a = s.find("addresses", "id", id);
        if (a == null || !u.get("phone").equals(a.get("phone"))) throw StandInServer.fail("请选择收货地址");
        return a.get("contactPhone") + "&" + a.get("realName") + "&" + a.get("detailAddress");
    }

    static Map<String, Object> order(StandInServer s, Map<String, Object> u, Object goodsId, Object price, int num, BigDecimal total, String address, String status) {
        Map<String, Object> o = PayApi.row(s, "goodsOrders", u);
        o.put("orderNo", "G" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
        o.put("goodsId", goodsId); o.put("price", price); o.put("goodsNum", "" + num);
        o.put("totalAmt", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        o.put("createDate", now()); o.put("address", address); o.put("orderStatus", status);
        return o;
    }

    static Map<String, Object> myOrder(StandInServer s, StandInServer.Req r) {
        Map<String, Object> o = s.find("goodsOrders", "orderNo", r.need("订单不存在", "orderNo"));
        if (o == null || !s.user(r).get("phone").equals(o.get("phone"))) throw StandInServer.fail("订单不存在");
        return o;
    }

    /** An order as the app reads it: the stored row with its goods (pGoods), price and specification. */
    static Map<String, Object> orderJson(StandInServer s, Map<String, Object> o) {
        Map<String, Object> x = new LinkedHashMap<>(o);
        Map<String, Object> g = s.find("goods", "id", o.get("goodsId"));
        if (g == null) { g = new LinkedHashMap<>(); g.put("goodsName", "领取终端 " + str(o.get("terminals"))); g.put("goodsImg", ""); g.put("freight", "0.00"); }
        x.put("id", str(o.get("id"))); x.put("pGoods", g); x.put("specification", g.getOrDefault("specification", ""));
        x.putIfAbsent("price", g.get("price")); x.putIfAbsent("pickStore", "1"); x.putIfAbsent("reference", ""); x.putIfAbsent("address", "");
        return x;
    }

    static Object step(Map<String, Object> o, String from, String to, String refuse, String msg) {
        if (!from.equals(o.get("orderStatus"))) throw StandInServer.fail(refuse);
        o.put("orderStatus", to);
        return StandInServer.ok(msg, null);
    }

    static Map<String, Object> myAddress(StandInServer s, StandInServer.Req r, String key) {
        Map<String, Object> a = s.find("addresses", "id", r.need("地址不存在", key));
        if (a == null || !s.user(r).get("phone").equals(a.get("phone"))) throw StandInServer.fail("地址不存在");
        return a;
    }

    static void fillAddress(StandInServer s, Map<String, Object> u, Map<String, Object> a, StandInServer.Req r, boolean first) {
        a.put("realName", r.need("请填写收货人", "realName")); a.put("contactPhone", r.need("请填写联系电话", "contactPhone"));
        a.put("detailAddress", r.need("请填写详细地址", "detailAddress"));
        boolean isDefault = first || "1".equals(r.get("isDefault"));
        if (isDefault) for (Map<String, Object> b : PayApi.mine(s, "addresses", u)) b.put("isDefault", "0");
        a.put("isDefault", isDefault ? "1" : "0");
    }
}
