package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's endpoints for receipts, payments, top-up, withdrawal and trade records. */
class PayApi {

    static void routes(StandInServer s) {
        // 钱包收款：下单（INIT）；钱包是替身，不付款，只有测试代码把订单改为 SUCCESS / FAILED；查询路径里带 requestId
        s.json.put("app/pays/pay", r -> {
            Map<String, Object> u = s.user(r);
            String amount = money(r.need("金额不能为空", "amount"));
            String requestId = "W" + System.currentTimeMillis() + s.nextId("payOrders");
            Map<String, Object> o = row(s, "payOrders", u);
            o.put("requestId", requestId); o.put("amount", amount); o.put("status", "INIT");
            s.json.put("app/pays/orderQuery/" + requestId, q -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("requestId", requestId); m.put("status", o.get("status")); m.put("amount", amount);
                return StandInServer.ok("FAILED".equals(o.get("status")) ? "支付失败" : "成功", m);
            });
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merchantId", u.get("merchantId")); m.put("walletId", "WALLET" + u.get("id"));
            m.put("token", requestId); m.put("requestId", requestId);
            return m;
        });
        // 交易记录：按 payType（逗号分隔）过滤，分页
        s.json.put("app/orderPayment/orderList", r -> {
            Map<String, Object> u = s.user(r);
            List<Map<String, Object>> rows = trades(s, u, r.get("payType"));
            int limit = Integer.parseInt(r.get("limit").isEmpty() ? "10" : r.get("limit"));
            int page = Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalPages", (rows.size() + limit - 1) / limit);
            m.put("list", rows.subList(Math.min(rows.size(), (page - 1) * limit), Math.min(rows.size(), page * limit)));
            return m;
        });

        // 通道列表：43 域 YK/QYK 为养卡通道，不送为无卡快捷通道
        s.iso.put("390013", f -> {
            merchant(s, f, "42");
            String kind = f.getOrDefault("43", "").isEmpty() ? "WK" : f.get("43");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.table("channels")) if (kind.equals(c.get("kind"))) list.add(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("acqData", list);
            return reply(f, "57", StandInServer.GSON.toJson(data));
        });
        // 无卡下单（Volley POST）：落地通道直接受理（30 域 "00"），其余给支付页地址
        s.iso.put("190959", f -> {
            Map<String, Object> u = merchant(s, f, "42");
            Map<String, Object> c = s.find("channels", "acqcode", f.get("43"));
            if (c == null) return fail(f, "92", "通道不存在");
            if (f.getOrDefault("41", "").isEmpty()) return fail(f, "14", "卡号不能为空");
            if (f.containsKey("40") && !landing(s, f.get("43"), f.get("40"))) return fail(f, "03", "落地商户不存在");
            // No card is charged here. The trade is only stored as 10A. A landing channel gets
            // "00" at once, and any other channel gets a payment-page address.
            String yuan = new BigDecimal(f.get("5")).movePointLeft(2).toPlainString();
            Map<String, Object> t = trade(s, u, "WK", "银联快捷", yuan, "交易处理中", "10A");
            t.put("cardNo", f.get("41")); t.put("rate", f.get("44")); t.put("acqMerchantNo", f.getOrDefault("40", ""));
            return reply(f, "30", "1".equals(c.get("isluodi")) ? "00" : "https://payment.example:6442/posp-proxy/nocardPay.app?orderNo=" + t.get("orderNo"));
        });
        // 短信验证码（按绑卡 ID），验证
        s.iso.put("690002", f -> {
            String code = String.format("%06d", s.rnd.nextInt(1000000));
            s.sms.put(f.get("17"), code);
            // The code is printed on the console instead of being sent by SMS. 690003 then accepts
            // field 18 only when it equals the last code stored for the card ID in field 17.
            System.out.println("SMS to card " + f.get("17") + ": " + code);
            return StandInServer.isoReply(f, "00");
        });
        s.iso.put("690003", f -> StandInServer.isoReply(f, f.getOrDefault("18", "").equals(s.sms.get(f.get("17"))) ? "00" : "55"));

        // 收款码：190111 升级（41 域 M）/ 充值（C），190960 扫码收款；都记一笔待支付的订单
        s.iso.put("190111", f -> {
            Map<String, Object> u = merchant(s, f, "42");
            qrOrder(s, u, f, "C".equals(f.get("41")) ? "账户充值" : "升级会员");
            Map<String, Object> m = reply(f, "57", u.get("merchantId"));
            m.put("5", f.get("5"));
            return m;
        });
        s.iso.put("190960", f -> {
            Map<String, Object> t = qrOrder(s, merchant(s, f, "42"), f, "扫码收款");
            Map<String, Object> m = reply(f, "40", "https://payment.example:6442/posp-proxy/qrPay.app?orderNo=" + t.get("orderNo"));
            m.put("5", f.get("5"));
            return m;
        });

        // 余额、提现（降低余额并记一条 10B 收支，状态 10B 提现中）
        s.iso.put("390089", f -> reply(f, "36", account(s, merchant(s, f, "42")).get("balance")));
        s.iso.put("190888", f -> {
            Map<String, Object> u = merchant(s, f, "42");
            Map<String, Object> a = account(s, u);
            BigDecimal amount = new BigDecimal(f.get("5")), balance = new BigDecimal(String.valueOf(a.get("balance")));
            if (amount.signum() <= 0) return fail(f, "13", "金额不正确");
            if (amount.compareTo(balance) > 0) return fail(f, "51", "余额不足");
            // The withdrawal only lowers the stored balance and adds a 10B record. No money is
            // paid out, and no code in this file moves that record past status 10B.
            a.put("balance", balance.subtract(amount).setScale(2).toPlainString());
            Map<String, Object> rec = row(s, "moneyRecords", u);
            rec.put("paymentOrderId", "TX" + System.currentTimeMillis()); rec.put("moneyType", "10B");
            rec.put("trxAmt", amount.setScale(2).toPlainString()); rec.put("createTime", System.currentTimeMillis()); rec.put("status", "10B");
            return StandInServer.isoReply(f, "00");
        });
        // 收支明细（42 域为商户号或代理商号），一条（收支或分润）的详情
        s.iso.put("190125", f -> {
            Map<String, Object> u = s.find("users", "customerNum", f.get("42"));
            if (u == null) u = s.find("users", "agentNo", f.get("42"));
            if (u == null) return fail(f, "25", "商户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rec : mine(s, "moneyRecords", u)) list.add(timed(rec, "createTime"));
            return reply(f, "57", StandInServer.GSON.toJson(list));
        });
        s.iso.put("190151", f -> {
            Map<String, Object> rec = s.find("moneyRecords", "paymentOrderId", f.get("38"));
            if (rec == null) rec = s.find("profits", "paymentOrderId", f.get("38"));
            if (rec == null) return fail(f, "25", "记录不存在");
            Map<String, Object> m = reply(f, "58", ShopApi.str(rec.get("name")));
            m.put("30", ShopApi.str(rec.get("orderNo"))); m.put("31", ShopApi.str(rec.get("payType")));
            return m;
        });
        // 交易汇总（8 域通道类型，逗号分隔）
        s.iso.put("190978", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : trades(s, merchant(s, f, "42"), f.get("8"))) {
                Map<String, Object> m = new LinkedHashMap<>(t);
                m.put("tradeType", t.get("payType")); m.put("completeTimeString", t.get("updateDate"));
                if (t.get("rate") != null) m.put("strRate", t.get("rate"));
                for (String k : new String[]{"cardNo", "bankName", "imageUrl", "signUrl", "acqAuthNo", "terminalBatchNo", "termianlVoucherNo"}) m.putIfAbsent(k, "");
                rows.add(m);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("appPayment", rows);
            List<Object> out = new ArrayList<>();
            out.add(page);
            return reply(f, "57", StandInServer.GSON.toJson(out));
        });
        // 花呗收款码、它的收款页（terminalNo）、花呗下单（Volley POST）
        s.pages.put("/posp-proxy/huabeipay.jsp", q -> s.find("huabeiCodes", "terminalNo", q.get("terminalNo")));
        s.iso.put("390033", f -> reply(f, "31", StandInServer.GSON.toJson(mine(s, "huabeiCodes", merchant(s, f, "35")))));
        s.iso.put("390035", f -> {
            Map<String, Object> u = merchant(s, f, "35");
            Map<String, Object> code = s.find("huabeiCodes", "snNo", f.get("31"));
            if (code == null) return fail(f, "25", "收款码不存在");
            if (f.getOrDefault("38", "").isEmpty()) return fail(f, "30", "商品名不能为空");
            Map<String, Object> t = trade(s, u, "HB", "花呗收款", f.get("5"), "待支付", "10A");
            t.put("goodsName", f.get("38"));
            return reply(f, "35", "https://merchant.example:6442/posp-proxy/huabeipay.jsp?orderNo=" + t.get("orderNo"));
        });
    }

    /** The merchant the ISO request names in field no (customerNum); fails the request if unknown. */
    static Map<String, Object> merchant(StandInServer s, Map<String, String> f, String no) {
        Map<String, Object> u = s.find("users", "customerNum", f.get(no));
        if (u == null) throw StandInServer.fail("商户不存在");
        return u;
    }

    /** Whether no names a landing merchant (number, or name for 8068) of channel acqCode. */
    static boolean landing(StandInServer s, String acqCode, String no) {
        for (Map<String, Object> m : s.table("channelMerchants"))
            if (acqCode.equals(m.get("acqCode")) && (no.equals(m.get("acqMerchantNo")) || no.equals(m.get("acqMerchantName")))) return true;
        return false;
    }

    static Map<String, Object> reply(Map<String, String> f, String field, Object value) {
        Map<String, Object> m = StandInServer.isoReply(f, "00");
        m.put(field, value);
        return m;
    }

    static Map<String, Object> fail(Map<String, String> f, String code, String msg) {
        Map<String, Object> m = StandInServer.isoReply(f, code);
        m.put("57", msg);
        return m;
    }

    /** A new row of the user (by phone) in table. */
    static Map<String, Object> row(StandInServer s, String table, Map<String, Object> u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", s.nextId(table)); r.put("phone", u.get("phone"));
        s.table(table).add(r);
        return r;
    }

    static List<Map<String, Object>> mine(StandInServer s, String table, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.table(table)) if (u.get("phone").equals(r.get("phone"))) out.add(r);
        return out;
    }

    /** The user's trades, newest first, of the given pay types ("WXPAY,ZFB"; empty for all). */
    static List<Map<String, Object>> trades(StandInServer s, Map<String, Object> u, String payTypes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : mine(s, "trades", u))
            if (payTypes == null || payTypes.isEmpty() || ("," + payTypes + ",").contains("," + t.get("payType") + ",")) out.add(0, t);
        return out;
    }

    static Map<String, Object> trade(StandInServer s, Map<String, Object> u, String payType, String type, Object yuan, String statusName, String status) {
        Map<String, Object> t = row(s, "trades", u);
        t.put("orderNo", "MMSH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.get("id"));
        t.put("payType", payType); t.put("type", type); t.put("trxAmt", money(String.valueOf(yuan)));
        t.put("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t.put("statusName", statusName); t.put("status", status); t.put("merchantCnName", u.getOrDefault("merchantName", ""));
        return t;
    }

    /** A QR order from fields 5 (fen) and 8 (w / z), waiting to be paid. */
    static Map<String, Object> qrOrder(StandInServer s, Map<String, Object> u, Map<String, String> f, String type) {
        return trade(s, u, "w".equals(f.get("8")) ? "WXPAY" : "ZFB", type, new BigDecimal(f.get("5")).movePointLeft(2), "待支付", "10A");
    }

    /** The user's account row (balance), made with balance 0.00 when missing. */
    static Map<String, Object> account(StandInServer s, Map<String, Object> u) {
        for (Map<String, Object> a : mine(s, "accounts", u)) return a;
        Map<String, Object> a = row(s, "accounts", u);
        a.put("balance", "0.00");
        return a;
    }

    /** A copy of row with the epoch-millisecond field key as {"time": ms}, the form the app reads. */
    static Map<String, Object> timed(Map<String, Object> row, String key) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("time", row.get(key) instanceof Number ? ((Number) row.get(key)).longValue() : System.currentTimeMillis());
        m.put(key, t);
        return m;
    }

    static String money(String yuan) {
        return new BigDecimal(yuan).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
