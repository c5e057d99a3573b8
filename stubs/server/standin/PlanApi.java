package standin;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's endpoints for credit-card repayment plans. */
class PlanApi {

    static final BigDecimal RATE = new BigDecimal("0.0068");  // 消费手续费率
    static final BigDecimal TIMES_FEE = BigDecimal.ONE;        // 每笔还款 1 元

    static void routes(StandInServer s) {
        // 用户的信用卡（creditCards 表，按 phone）
        s.iso.put("190932", f -> PayApi.reply(f, "57", StandInServer.GSON.toJson(PayApi.mine(s, "creditCards", PayApi.merchant(s, f, "42")))));
        // 通道开通状态：36 域为用户的开通记录；45 域给了卡号且该卡 channelStatus 不是"开通"时回 "01"
        s.iso.put("390021", f -> {
            Map<String, Object> u = PayApi.merchant(s, f, "42");
            Map<String, Object> card = s.find("creditCards", "BANK_ACCOUNT", f.getOrDefault("45", ""));
            Map<String, Object> m = StandInServer.isoReply(f, card != null && !"开通".equals(card.get("channelStatus")) ? "01" : "00");
            m.put("36", StandInServer.GSON.toJson(PayApi.mine(s, "channelBinds", u)));
            return m;
        });
        // 激活码（8 域）：01 不对，02 已用过，03 不属于该用户的代理，00 成功
        s.iso.put("190211", f -> {
            Map<String, Object> u = PayApi.merchant(s, f, "42");
            Map<String, Object> code = s.find("activationCodes", "code", f.getOrDefault("8", ""));
            if (code == null) return StandInServer.isoReply(f, "01");
            if (Boolean.TRUE.equals(code.get("used"))) return StandInServer.isoReply(f, "02");
            if (!code.get("agentNo").equals(u.getOrDefault("agentNo", "A0001"))) return StandInServer.isoReply(f, "03");
            code.put("used", true);
            code.put("usedBy", u.get("phone"));   // the user's cards are activated ("isYangka")
            return StandInServer.isoReply(f, "00");
        });
        // 计划试算：193000（含周转金）、390048（无预留）
        s.iso.put("193000", f -> calculate(f));
        s.iso.put("390048", f -> {
            // 无预留：手续费从账户余额付，余额不够回 "ZZ"
            Map<String, Object> m = calculate(f);
            Object balance = PayApi.account(s, PayApi.merchant(s, f, "42")).get("balance");
            if ("00".equals(m.get("39")) && new BigDecimal(String.valueOf(balance)).compareTo(new BigDecimal(String.valueOf(m.get("41")))) < 0)
                return StandInServer.isoReply(f, "ZZ");
            return m;
        });
        // 提交计划：190210（Volley POST）、390049（无预留）
        s.iso.put("190210", f -> submit(s, f));
        s.iso.put("390049", f -> submit(s, f));
        // 计划列表（43 域给卡号时只列该卡的）
        s.iso.put("190212", f -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : PayApi.mine(s, "plans", PayApi.merchant(s, f, "42")))
                if (f.getOrDefault("43", "").isEmpty() || f.get("43").equals(p.get("bankAccount"))) list.add(planRow(p));
            return PayApi.reply(f, "57", list.isEmpty() ? "" : StandInServer.GSON.toJson(list));
        });
        // 计划明细
        s.iso.put("190213", f -> {
            Map<String, Object> p = s.find("plans", "id", f.get("8"));
            if (p == null) return StandInServer.isoReply(f, "01");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : items(p)) items.add(PayApi.timed(i, "planTime"));
            return PayApi.reply(f, "57", StandInServer.GSON.toJson(items));
        });
        // 启用（7 域 1，改为执行中 10B，暂停的步改回未执行）或取消（0，改为暂停 10C，未执行的步暂停）
        s.iso.put("190214", f -> {
            Map<String, Object> p = s.find("plans", "id", f.get("8"));
            if (p == null) return StandInServer.isoReply(f, "01");
            boolean enable = "1".equals(f.get("7"));
            p.put("status", enable ? "10B" : "10C");
            for (Map<String, Object> i : items(p)) if (i.get("status").equals(enable ? "10C" : "10A")) i.put("status", enable ? "10A" : "10C");
            return StandInServer.isoReply(f, "00");
        });
        // 删除计划
        s.iso.put("390002", f -> {
            Map<String, Object> p = s.find("plans", "id", f.get("8"));
            if (p == null || !p.get("phone").equals(PayApi.merchant(s, f, "42").get("phone"))) return StandInServer.isoReply(f, "01");
            s.table("plans").remove(p);
            return StandInServer.isoReply(f, "00");
        });
        // 重新执行一步（45 域明细编号）：改回未执行
        s.iso.put("191200", f -> {
            for (Map<String, Object> p : s.table("plans"))
                for (Map<String, Object> i : items(p))
                    if (i.get("id").equals(f.get("45"))) {
                        i.put("status", "10A");
                        return StandInServer.isoReply(f, "00");
                    }
            return StandInServer.isoReply(f, "01");
        });

        // JSON 接口：计划明细、分期选项
        s.json.put("app/dhPlan/findPlanItems", r -> {
            Map<String, Object> p = s.find("plans", "id", r.need("计划编号不能为空", "id"));
            if (p == null) throw StandInServer.fail("计划不存在");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : items(p)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("toMoney", i.get("toMoney")); m.put("status", i.get("status"));
                m.put("planTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(((Number) i.get("planTime")).longValue()));
                items.add(m);
            }
            return data(items);
        });
        s.json.put("app/dhPlan/getPayNum", r -> data(s.table("stages")));
    }

    /** 新计划（编号 8 位起，列表显示前 8 位）。 */
    static Map<String, Object> newPlan(StandInServer s, Map<String, Object> u) {
        long id = Math.max(s.nextId("plans"), 10000001);
        Map<String, Object> p = PayApi.row(s, "plans", u);
        p.put("id", id);
        return p;
    }

    static Map<String, Object> data(Object list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> plan) {
        return (List<Map<String, Object>>) plan.get("items");
    }

    /**
     * 试算：金额按天数 × 每日笔数平分，每笔先还款、一小时后消费同额；手续费 = 金额 × 费率，
     * 笔数费 = 笔数 × 1 元，周转金 = 单笔金额。40 域给了计划（创建计划页）时从中取金额、卡与起止时间。
     */
    static Map<String, Object> calculate(Map<String, String> f) throws Exception {
        int times = Integer.parseInt(f.getOrDefault("7", "1").isEmpty() ? "1" : f.get("7"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates = new ArrayList<>();
        BigDecimal amount;
        String cardNo, bindId;
        if (f.containsKey("40")) {
            Map<String, Object> plan = StandInServer.GSON.<List<Map<String, Object>>>fromJson(f.get("40"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType()).get(0);
            amount = new BigDecimal(String.valueOf(plan.get("debtMoney")));
            cardNo = String.valueOf(plan.get("cardNo"));
            bindId = String.valueOf(plan.get("bindCardId"));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(((Number) plan.get("startDate")).longValue());
            for (; c.getTimeInMillis() <= ((Number) plan.get("endDate")).longValue(); c.add(Calendar.DATE, 1)) dates.add(day.format(c.getTime()));
        } else {
            amount = new BigDecimal(f.get("8"));
            cardNo = f.getOrDefault("11", "");
            bindId = f.getOrDefault("12", "");
            for (String d : f.getOrDefault("10", "").split(",")) if (!d.trim().isEmpty()) dates.add(d.trim());
            if (dates.size() == 1 && !dates.get(0).contains("-")) {  // 只给了天数：从明天起
                int n = Integer.parseInt(dates.remove(0));
                Calendar c = Calendar.getInstance();
                for (int i = 0; i < n; i++) { c.add(Calendar.DATE, 1); dates.add(day.format(c.getTime())); }
            }
        }
        if (dates.isEmpty()) return PayApi.fail(f, "30", "还款日期不能为空");
        int n = dates.size() * times;
        BigDecimal each = amount.divide(new BigDecimal(n), 2, RoundingMode.DOWN);
        List<Map<String, Object>> steps = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            BigDecimal money = i == n - 1 ? amount.subtract(each.multiply(new BigDecimal(n - 1))) : each;
            String date = dates.get(i / times);
            int hour = 10 + (i % times) * 5;
            steps.add(step(date + String.format(" %02d:00:00", hour), cardNo, bindId, money, "pay", i));
            steps.add(step(date + String.format(" %02d:00:00", hour + 1), cardNo, bindId, money, "sale", i));
        }
        BigDecimal fee = amount.multiply(RATE).setScale(2, RoundingMode.HALF_UP);
        BigDecimal timesFee = TIMES_FEE.multiply(new BigDecimal(n));
        Map<String, Object> m = PayApi.reply(f, "57", StandInServer.GSON.toJson(steps));
        m.put("7", timesFee.toPlainString());
        m.put("9", fee.toPlainString());
        m.put("40", amount.subtract(each.multiply(new BigDecimal(n - 1))).max(each).toPlainString());
        m.put("41", fee.add(timesFee).toPlainString());
        return m;
    }

    static Map<String, Object> step(String time, String cardNo, String bindId, BigDecimal money, String type, int group) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time); m.put("cardNo", cardNo); m.put("bindID", bindId); m.put("money", money.toPlainString());
        m.put("type", type); m.put("status", "10A"); m.put("groupNum", String.valueOf(group));
        return m;
    }

    /** 存一条计划及其各步（57 域：CardPlanList 的 JSON 数组）；消费步的手续费 = 金额 × 费率 + 1 元。 */
    static Map<String, Object> submit(StandInServer s, Map<String, String> f) {
        List<Map<String, Object>> steps = StandInServer.GSON.fromJson(f.get("57"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (steps == null || steps.isEmpty()) return PayApi.fail(f, "30", "计划不能为空");
        Map<String, Object> p = newPlan(s, PayApi.merchant(s, f, "42"));
        Object id = p.get("id");
        p.put("bankAccount", steps.get(0).get("toCard")); p.put("status", "10A");
        p.put("planAmt", f.get("8")); p.put("cbAmt", f.getOrDefault("9", "0"));
        p.put("startTime", Long.parseLong(f.get("10"))); p.put("endTime", Long.parseLong(f.get("11")));
        p.put("createTime", System.currentTimeMillis()); p.put("everyNum", f.getOrDefault("14", "1"));
        p.put("fee", f.get("12")); p.put("timesFee", f.get("13")); p.put("acqcode", f.get("43"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> st : steps) {
            BigDecimal money = new BigDecimal(String.valueOf(st.get("fromMoney")));
            BigDecimal stepFee = "sale".equals(st.get("type")) ? money.multiply(RATE).add(TIMES_FEE).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("id", id + "-" + (items.size() + 1)); i.put("type", st.get("type")); i.put("status", "10A");
            i.put("money", money.setScale(2).toPlainString()); i.put("toMoney", money.subtract(stepFee).setScale(2).toPlainString());
            i.put("fromIncreaseId", st.get("fromCard")); i.put("toIncreaseId", st.get("toCard"));
            i.put("planTime", ((Number) st.get("planTime")).longValue());
            items.add(i);
        }
        p.put("items", items);
        return StandInServer.isoReply(f, "00");
    }

    /** 列表里的一条计划：小写键（计划列表页）和大写键（信用卡页）都给，时间为 {"time": 毫秒}。 */
    static Map<String, Object> planRow(Map<String, Object> p) {
        Map<String, Object> m = PayApi.timed(PayApi.timed(PayApi.timed(p, "createTime"), "startTime"), "endTime");
        m.remove("items");
        m.put("payed", "0");
        String[][] upper = {{"ID", "id"}, {"STATUS", "status"}, {"BANK_ACCOUNT", "bankAccount"}, {"PLAN_AMT", "planAmt"}, {"CB_AMT", "cbAmt"},
                {"START_TIME", "startTime"}, {"END_TIME", "endTime"}, {"CREATE_TIME", "createTime"}, {"EVERY_NUM", "everyNum"},
                {"PAY_FREE", "timesFee"}, {"SALE_FREE", "fee"}};
        for (String[] k : upper) m.put(k[0], m.get(k[1]));
        for (String k : new String[]{"fred", "saled", "numed", "THAW_TRX"}) m.put(k, "0");
        return m;
    }
}
