package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.one;

/**
 * The stand-in server's endpoints for bank and credit cards, real-name checks and the credit report.
 * Credit cards share PlanApi's "creditCards" table (rows in BindCard form, upper-case keys, owner
 * "phone"; ISO 190932/190211/190212 are PlanApi's).
 * Other tables (column "owner": the user's phone): "cardOrders" (credit cards waiting for their SMS
 * code), "debitCards" (CardBean), "cardPays", "honorQueries"; seeded "banks" and "branches".
 * SMS codes go through the server's sms map (printed on the console).
 */
class CardApi {

    static void routes(StandInServer s) {
        // ---------------------------------------------------------------- credit cards
        s.json.put("app/quickPayCard/getBankCardList", r -> {
            Map<String, Object> u = s.user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine(s, "creditCards", "phone", u)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("ID")); m.put("accNo", c.get("BANK_ACCOUNT")); m.put("bankName", bankName(s, c.get("BANK_NAME")));
                m.put("bankCode", c.get("BANK_NAME")); m.put("creditLimit", c.get("LIMIT_MONEY")); m.put("billDay", c.get("BILL_DAY")); m.put("repaymentDay", c.get("REPAYMENT_DAY"));
                m.put("planStatus", 0);
                for (Map<String, Object> plan : mine(s, "plans", "phone", u))   // 有执行中（10A/10B）的计划
                    if (c.get("BANK_ACCOUNT").equals(plan.get("bankAccount")) && String.valueOf(plan.get("status")).matches("10[AB]")) m.put("planStatus", 1);
                list.add(m);
            }
            return one("data", list);
        });
        s.json.put("app/quickPayCard/bindBankCard", r -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("BANK_ACCOUNT_NAME", r.need("姓名不能为空", "accName")); o.put("ID_CARD_NUMBER", r.need("身份证号不能为空", "certNo"));
            o.put("BANK_ACCOUNT", r.need("信用卡号不能为空", "bankAccNo")); o.put("BANK_PHONE", r.need("手机号不能为空", "phone"));
            o.put("BANK_NAME", r.need("银行不能为空", "bankCode")); o.put("expdate", r.get("validityPeriod").replace("/", ""));
            o.put("cvn", r.get("verificationValue"));
            o.put("LIMIT_MONEY", r.get("creditLimit")); o.put("BILL_DAY", r.get("billDay")); o.put("REPAYMENT_DAY", r.get("repaymentDay"));
            // No bank checks the card here. The fields are only held as a pending order until the
            // SMS code comes back, and the code is printed on the console rather than texted to
            // the phone.
            return ok("验证码已发送", one("orderNo", order(s, s.user(r), o)));
        });
        s.json.put("app/quickPayCard/bindBankCardAdvance", r -> {
            Map<String, Object> o = s.find("cardOrders", "orderNo", r.need("请先获取验证码", "orderNo"));
            if (o == null || !o.get("owner").equals(s.user(r).get("phone"))) throw StandInServer.fail("订单不存在");
            if (!r.get("code").equals(s.sms.get(String.valueOf(o.get("BANK_PHONE"))))) throw StandInServer.fail("验证码错误");
            String err = bind(s, o);
            if (err != null) throw StandInServer.fail(err);
            return ok("绑卡成功", null);
        });
        s.json.put("app/quickPayCard/unbindBankCard", r -> {
            s.table("creditCards").remove(credit(s, s.user(r), "ID", r.need("卡片编号不能为空", "id")));
            return ok("解绑成功", null);
        });
        s.json.put("app/trading/pay", r -> {
            Map<String, Object> u = s.user(r);
            Map<String, Object> c = credit(s, u, "BANK_ACCOUNT", r.need("请选择银行卡", "cardNo"));
            double amount;
            try { amount = Double.parseDouble(r.get("trxAmt")); } catch (NumberFormatException e) { amount = 0; }
            if (amount <= 0) throw StandInServer.fail("交易金额有误");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", s.nextId("cardPays")); p.put("owner", u.get("phone")); p.put("cardNo", c.get("BANK_ACCOUNT"));
            p.put("trxAmt", r.get("trxAmt")); p.put("orderNo", "MMSH" + System.currentTimeMillis()); p.put("createTime", now());
            // The payment is only recorded in cardPays and answered as successful. No card is
            // charged, and the card's limit does not change.
            s.table("cardPays").add(p);
            return ok("交易成功", one("orderNo", p.get("orderNo")));
        });
        s.iso.put("190520", f -> {
            Map<String, Object> u = s.find("users", "customerNum", f.get("42"));
            Map<String, Object> c = u == null ? null : s.find("creditCards", "BANK_ACCOUNT", f.get("8"));
            if (c == null || !u.get("phone").equals(c.get("phone"))) return isoFail(f, "卡片不存在");
            s.table("creditCards").remove(c);
            return StandInServer.isoReply(f, "00");
        });
        // 绑卡发验证码：41 卡号 42 身份证 43 姓名 46 手机 47 有效期 48 CVN 50 商户编号；31 回订单号
        s.iso.put("490007", f -> {
            Map<String, Object> u = s.find("users", "merchantId", f.get("50"));
            if (u == null) return isoFail(f, "商户不存在");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("BANK_ACCOUNT_NAME", f.get("43")); o.put("ID_CARD_NUMBER", f.get("42")); o.put("BANK_ACCOUNT", f.get("41"));
            o.put("BANK_PHONE", f.get("46")); o.put("BANK_NAME", ""); o.put("expdate", f.get("47")); o.put("cvn", f.get("48"));
            o.put("LIMIT_MONEY", f.get("5")); o.put("BILL_DAY", f.get("6")); o.put("REPAYMENT_DAY", f.get("7"));
            Map<String, Object> m = StandInServer.isoReply(f, "00");
            m.put("31", order(s, u, o));
            return m;
        });
        // 绑卡提交：31 订单号 41 验证码 37 已有卡的绑卡编号（该卡开通通道）；38 为 "00" 表示已绑定
        s.iso.put("490008", f -> {
            Map<String, Object> o = s.find("cardOrders", "orderNo", String.valueOf(f.get("31")).trim());
            if (o == null) return isoFail(f, "请先获取验证码");
            if (!String.valueOf(f.get("41")).equals(s.sms.get(String.valueOf(o.get("BANK_PHONE"))))) return isoFail(f, "验证码错误");
            Map<String, Object> card = s.find("creditCards", "ID", f.get("37"));
            if (card != null && o.get("owner").equals(card.get("phone"))) {
                s.table("cardOrders").remove(o);
                card.put("channelStatus", "开通");
            } else {
                String err = bind(s, o);
                if (err != null) return isoFail(f, err);
            }
            Map<String, Object> m = StandInServer.isoReply(f, "00");
            m.put("38", "00");
            return m;
        });

        // ---------------------------------------------------------------- debit cards
        s.json.put("app/binkCard/cardList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine(s, "debitCards", "owner", s.user(r))) list.add(cardBean(c));
            return one("list", list);
        });
        s.json.put("app/binkCard/bindCardInfo", r -> one("card", cardBean(debit(s, r))));
        s.json.put("app/binkCard/bindCardSetSettle", r -> {
            settle(s, debit(s, r));
            return ok("设置成功", null);
        });
        s.json.put("app/binkCard/bindCard", r -> {
            Map<String, Object> u = s.user(r);
            String cardNo = r.need("请输入储蓄卡号", "cardNo"), phone = r.need("请输入手机号码", "phone");
            if (!r.get("verifyCode").equals(s.sms.get(phone))) throw StandInServer.fail("验证码错误");
            for (Map<String, Object> c : mine(s, "debitCards", "owner", u))
                if (cardNo.equals(c.get("cardNo"))) throw StandInServer.fail("该卡已绑定");
            Map<String, Object> branch = s.find("branches", "id", r.need("请选择所属支行", "branchId"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", s.nextId("debitCards")); c.put("owner", u.get("phone")); c.put("cardNo", cardNo);
            c.put("issBankName", bankName(s, r.get("issBankId"))); c.put("branchName", branch == null ? "" : branch.get("dotName"));
            c.put("location", areaName(s, r.get("bankProvince")) + areaName(s, r.get("bankCity"))); c.put("phone", phone); c.put("settleCard", 0L);
            s.table("debitCards").add(c);
            if ("1".equals(r.get("settleCard"))) settle(s, c);
            return ok("添加成功", null);
        });

        // ---------------------------------------------------------------- real name, bank lists
        s.json.put("app/verified/verified", r -> {
            Map<String, Object> u = s.user(r);
            String phone = r.need("手机号不能为空", "phone");
            if (!r.get("smsCode").equals(s.sms.get(phone))) throw StandInServer.fail("验证码错误");
            Map<String, Object> branch = s.find("branches", "id", r.need("请选择所属支行", "branchId"));
            String name = r.need("姓名不能为空", "realName");
            u.put("merchantName", name); u.put("idCard", r.need("身份证号不能为空", "idCard"));
            u.put("bankAccount", r.need("卡号不能为空", "cardNo")); u.put("bankAccountName", name); u.put("bankPhone", phone);
            u.put("branch", branch == null ? "" : branch.get("dotName"));
            u.put("bankName", branch == null ? "" : bankName(s, branch.get("bankId")));
            u.put("bankProvince", r.get("bankProvince")); u.put("bankCity", r.get("bankCity")); u.put("merchantStatus", "1");
            u.put("provinceName", areaName(s, r.get("bankProvince"))); u.put("cityName", areaName(s, r.get("bankCity")));
            u.put("bankCode", branch == null ? "" : branch.get("bankId"));
            for (String k : new String[]{"idCardImgZ", "idCardImgF", "email", "addrDetail"}) u.put(k, r.get(k));   // the ID step's
            return ok("认证成功", null);
        });
        // 银行卡认证's 完成: the card photo (10K) uploaded before, with the card's fields; the photo is kept for the user
        s.json.put("app/info/addBank", r -> {
            s.user(r).put("bankCardImgZ", r.need("请上传银行卡照片", "bankCardImgZ"));
            return ok("提交成功", null);
        });
        s.json.put("app/base/bankList", r -> s.table("banks"));
        s.json.put("app/base/branchList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : s.table("branches")) if (r.get("bankId").equals(b.get("bankId"))) list.add(b);
            return list;
        });

        // ---------------------------------------------------------------- credit report
        // 690018：21 手机 22 姓名 23 身份证 24 服务密码（Base64）；57 回报告地址。同一身份证再查只更新时间
        s.iso.put("690018", f -> {
            Map<String, Object> u = s.find("users", "customerNum", f.get("42"));
            if (u == null) return isoFail(f, "商户不存在");
            if (empty(f.get("22")) || empty(f.get("23")) || empty(f.get("21")) || empty(f.get("24")))
                return isoFail(f, "信息不完整");
            Map<String, Object> q = null;
            for (Map<String, Object> row : mine(s, "honorQueries", "owner", u)) if (f.get("23").equals(row.get("idCard"))) q = row;
            if (q == null) {
                q = new LinkedHashMap<>();
                long id = s.nextId("honorQueries");
                q.put("id", id); q.put("owner", u.get("phone"));
                q.put("url", "https://pay-service.example:" + s.port() + "/credit_report.html?id=" + id);
                s.table("honorQueries").add(q);
            }
            q.put("name", f.get("22")); q.put("phone", f.get("21")); q.put("idCard", f.get("23")); q.put("createTime", now());
            // The service password in field 24 is only checked for being present and is never
            // used, so any non-blank value yields a report address.
            return isoOk(f, String.valueOf(q.get("url")));
        });
        // 报告页（id）：报告上的姓名、查询时间
        s.pages.put("/credit_report.html", q -> s.find("honorQueries", "id", q.get("id")));
        s.iso.put("690020", f -> {
            Map<String, Object> u = s.find("users", "customerNum", f.get("42"));
            if (u == null) return isoFail(f, "商户不存在");
            return isoOk(f, StandInServer.GSON.toJson(mine(s, "honorQueries", "owner", u)));
        });
    }

    /** Rows of a table that belong to the user (column col holds the user's phone). */
    static List<Map<String, Object>> mine(StandInServer s, String table, String col, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) if (String.valueOf(u.get("phone")).equals(row.get(col))) out.add(row);
        return out;
    }

    /** The user's credit card whose key column has the value; fails "卡片不存在". */
    static Map<String, Object> credit(StandInServer s, Map<String, Object> u, String key, String value) {
        for (Map<String, Object> c : mine(s, "creditCards", "phone", u)) if (value.equals(String.valueOf(c.get(key)))) return c;
        throw StandInServer.fail("卡片不存在");
    }

    /** Stores a pending credit card, sends its SMS code; returns the order number. */
    static String order(StandInServer s, Map<String, Object> u, Map<String, Object> o) {
        String orderNo = "BC" + System.currentTimeMillis() + s.rnd.nextInt(1000);
        o.put("orderNo", orderNo); o.put("owner", u.get("phone"));
        s.table("cardOrders").add(o);
        String code = String.format("%06d", s.rnd.nextInt(1000000));
        s.sms.put(String.valueOf(o.get("BANK_PHONE")), code);
        System.out.println("SMS to " + o.get("BANK_PHONE") + ": " + code);
        return orderNo;
    }

    /** Turns a pending order into a credit card (new cards are usable: status 10B); returns an error or null. */
    static String bind(StandInServer s, Map<String, Object> o) {
        s.table("cardOrders").remove(o);
        long id = 100;
        for (Map<String, Object> c : s.table("creditCards")) {
            if (o.get("BANK_ACCOUNT").equals(c.get("BANK_ACCOUNT")) && o.get("owner").equals(c.get("phone"))) return "重复绑卡";
            try { id = Math.max(id, Long.parseLong(String.valueOf(c.get("ID")))); } catch (NumberFormatException ignored) { }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("phone", o.get("owner")); c.put("ID", String.valueOf(id + 1));
        for (Map.Entry<String, Object> e : o.entrySet()) if (!e.getKey().equals("orderNo") && !e.getKey().equals("owner")) c.put(e.getKey(), e.getValue());
        c.put("short_cn_name", bankName(s, c.get("BANK_NAME"))); c.put("INCREASE_LIMIT_STATUS", "10B"); c.put("channelStatus", "开通");
        s.table("creditCards").add(c);
        return null;
    }

    static Map<String, Object> debit(StandInServer s, StandInServer.Req r) {
        Map<String, Object> c = s.find("debitCards", "id", r.need("卡片编号不能为空", "cardId"));
        if (c == null || !c.get("owner").equals(s.user(r).get("phone"))) throw StandInServer.fail("卡片不存在");
        return c;
    }

    /** Makes the card the owner's only settlement card. */
    static void settle(StandInServer s, Map<String, Object> card) {
        for (Map<String, Object> c : s.table("debitCards"))
            if (card.get("owner").equals(c.get("owner"))) c.put("settleCard", c == card ? 1L : 0L);
    }

    static Map<String, Object> cardBean(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.remove("owner");
        m.put("id", String.valueOf(c.get("id")));
        return m;
    }

    static String bankName(StandInServer s, Object code) {
        Map<String, Object> b = s.find("banks", "id", code);
        return b == null ? String.valueOf(code) : String.valueOf(b.get("dotName"));
    }

    /** An area's name from HomeApi's "areas" table (the id when unknown). */
    static String areaName(StandInServer s, String id) {
        Map<String, Object> a = s.find("areas", "areaId", id);
        return a == null ? id : String.valueOf(a.get("areaName"));
    }

    static StandInServer.Reply ok(String msg, Object data) { return StandInServer.ok(msg, data); }

    static Map<String, Object> isoOk(Map<String, String> f, String field57) { return PayApi.reply(f, "57", field57); }

    /** The app shows a failing field 39 as it is, so the message goes there. */
    static Map<String, Object> isoFail(Map<String, String> f, String msg) {
        return StandInServer.isoReply(f, msg);
    }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
