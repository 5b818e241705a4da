/*
 * Backend stand-in: period close, ledgers, statements, account sets. Everything is
 * computed from the voucher lines kept in `lines` (the Vouchers area can add to them through
 * addLine) and from the state of the periods.
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Close {

    /** One line of a voucher; a voucher is the lines of an account set with the same period and number. */
    public static class Line {
        public int asId, year, month, vNum;
        public String asubCode, description;
        public double debit, credit;
        public boolean approved;

        public int pid() {
            return year * 100 + month;
        }
    }

    private final Backend backend;

    /** The chart of subjects: AsubId, AsubCode, AsubName, AsubType (1 asset .. 5 profit and loss), Direction. */
    public final List<JsonObject> subjects = new ArrayList<>();
    private final JsonArray balanceSheet;
    /** The voucher lines of every account set. */
    public final List<Line> lines = new ArrayList<>();
    /** Opening balances (debit positive) by subject code, of the current account set. */
    public final Map<String, Double> openingBalances = new HashMap<>();
    /** Period states by "asId:pid": "ChangeOut" or "CheckOut". */
    public final Map<String, String> periodStates = new HashMap<>();
    /** Account sets: AsId, AsName, AsStartYear, AsStartMonth, AccountingStandard. */
    public final List<Map<String, Object>> accountSets = new ArrayList<>();
    public int currentAsId = 1;

    Close(Backend backend) {
        this.backend = backend;
        JsonObject data = JsonParser.parseString(Backend.data("close.json")).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("subjects")) {
            subjects.add(s.getAsJsonObject());
        }
        balanceSheet = data.getAsJsonArray("balanceSheet");
        accountSets.add(accountSet(1, "示例公司", 2026, 1, "1"));

        backend.on("GET", "/odata/Period", req -> odata(periods()));
        backend.on("POST", "/api/precheck", req -> {
            double sum = 0;
            for (double v : openingBalances.values()) {
                sum += v;
            }
            List<Map<String, Object>> obj = new ArrayList<>();
            obj.add(check("IsPassed", "固定资产", true));
            obj.add(check("IsPassed", "期初平衡", Math.abs(sum) < 0.005));
            return state(0, obj);
        });
        backend.on("POST", "/api/changeout", req -> {
            int pid = pid(req);
            carryOver(pid);
            periodStates.put(currentAsId + ":" + pid, "ChangeOut");
            return state(0, null);
        });
        backend.on("POST", "/api/lastcheck", req -> state(0, lastChecks(pid(req))));
        backend.on("POST", "/api/checkout", req -> {
            int pid = pid(req);
            boolean ok = "ChangeOut".equals(periodStates.get(currentAsId + ":" + pid));
            if (ok) {
                periodStates.put(currentAsId + ":" + pid, "CheckOut");
            }
            return state(ok ? 0 : 1, null);
        });
        backend.on("POST", "/api/recheckout", req -> {
            int pid = pid(req);
            boolean ok = "CheckOut".equals(periodStates.get(currentAsId + ":" + pid));
            if (ok) {
                periodStates.put(currentAsId + ":" + pid, "ChangeOut");
            }
            return state(ok ? 0 : 1, null);
        });
        backend.on("POST", "/api/voucherApprove", req -> {
            for (Line l : periodLines(pid(req))) {
                l.approved = true;
            }
            return state(0, null);
        });
        backend.on("POST", "/api/voucherBreakNum", req -> {
            Map<Integer, Integer> renumber = new HashMap<>();
            List<Line> ls = periodLines(pid(req));
            ls.sort((a, b) -> a.vNum - b.vNum);
            for (Line l : ls) {
                if (!renumber.containsKey(l.vNum)) {
                    renumber.put(l.vNum, renumber.size() + 1);
                }
                l.vNum = renumber.get(l.vNum);
            }
            return state(0, null);
        });

        backend.on("GET", "/TrialBalance/Items", req -> {
            int pid = req.intParam("pid", lastPid());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject s : subjects) {
                String code = s.get("AsubCode").getAsString();
                // Amount: the end balance; InitalAmount: the year-start balance (年初余额 in PSAAdapter)
                rows.add(row(code + " " + s.get("AsubName").getAsString(),
                        balance(code, pid, true), balance(code, pid / 100 * 100, false), null));
            }
            return odata(rows);
        });
        backend.on("GET", "/odata/BalanceSheet", req -> odata(balanceSheet(req.intParam("pid", lastPid()))));
        backend.on("GET", "/odata/IncomeSheet", req -> odata(incomeSheet(req.intParam("pid", lastPid()))));
        backend.on("GET", "/odata/CashFlowSheet", req -> odata(cashFlowSheet(req.intParam("pid", lastPid()))));
        backend.on("GET", "/SubsidiaryLedger/AsubOptions", req -> {
            int end = lastPid();
            int start = end / 100 * 100 + startMonth(end / 100);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject s : subjects) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("AsubId", s.get("AsubId").getAsInt());
                item.put("AsubCode", s.get("AsubCode").getAsString());
                item.put("AsubName", s.get("AsubName").getAsString());
                item.put("TitleText", start / 100 + "年第" + start % 100 + "期—" + end / 100 + "年第" + end % 100 + "期");
                item.put("StartKey", String.valueOf(start));
                item.put("EndKey", String.valueOf(end));
                items.add(item);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            return Backend.json(m);
        });
        backend.on("GET", "/SubsidiaryLedger/Items", req -> {
            String code = null;
            for (JsonObject s : subjects) {
                if (s.get("AsubId").getAsInt() == req.intParam("ASUB_ID", -1)) {
                    code = s.get("AsubCode").getAsString();
                }
            }
            int first = req.intParam("firstKey", 0);
            int last = req.intParam("secondKey", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            double bal = balance(code, first, false);
            rows.add(ledgerRow("", "", "期初余额", 0, 0, bal));
            List<Line> ls = new ArrayList<>();
            for (Line l : currentLines()) {
                if (l.asubCode.equals(code) && l.pid() >= first && l.pid() <= last) {
                    ls.add(l);
                }
            }
            ls.sort((a, b) -> a.pid() != b.pid() ? a.pid() - b.pid() : a.vNum - b.vNum);
            for (Line l : ls) {
                bal += l.debit - l.credit;
                rows.add(ledgerRow(l.year + "-" + l.month, "记-" + l.vNum, l.description, l.debit, l.credit, bal));
            }
            return odata(rows);
        });

        backend.on("GET", "/odata/AccountSet", req -> {
            List<Map<String, Object>> sets = new ArrayList<>();
            for (Map<String, Object> s : accountSets) {
                if ((int) s.get("AsId") == currentAsId) {
                    sets.add(0, s);
                } else {
                    sets.add(s);
                }
            }
            return odata(sets);
        });
        backend.on("POST", "/AccountSet/AccountSetNew", req -> {
            int id = accountSets.size() + 1;
            accountSets.add(accountSet(id, req.param("AsName"), req.intParam("AsStartYear", 0),
                    req.intParam("AsStartMonth", 1), req.param("AccountingStandard")));
            currentAsId = id;
            Map<String, Object> m = BaseData.result("true");
            m.put("AsId", id);
            return Backend.json(m);
        });
        backend.on("POST", "/AccountSet/AccountSetChange", req -> {
            int id = req.intParam("asId", -1);
            for (Map<String, Object> s : accountSets) {
                if ((int) s.get("AsId") == id) {
                    currentAsId = id;
                    return Backend.json(BaseData.result("true"));
                }
            }
            return Backend.json(BaseData.result("false"));
        });
    }

    /** Adds a voucher line to the current account set. */
    public synchronized Line addLine(int year, int month, int vNum, String asubCode, String description,
                                     double debit, double credit, boolean approved) {
        Line l = new Line();
        l.asId = currentAsId;
        l.year = year;
        l.month = month;
        l.vNum = vNum;
        l.asubCode = asubCode;
        l.description = description;
        l.debit = debit;
        l.credit = credit;
        l.approved = approved;
        lines.add(l);
        return l;
    }

    private List<Line> currentLines() {
        List<Line> ls = new ArrayList<>();
        for (Line l : lines) {
            if (l.asId == currentAsId) {
                ls.add(l);
            }
        }
        return ls;
    }

    private List<Line> periodLines(int pid) {
        List<Line> ls = new ArrayList<>();
        for (Line l : currentLines()) {
            if (l.pid() == pid) {
                ls.add(l);
            }
        }
        return ls;
    }

    private Map<String, Object> currentSet() {
        for (Map<String, Object> s : accountSets) {
            if ((int) s.get("AsId") == currentAsId) {
                return s;
            }
        }
        return accountSets.get(0);
    }

    /** The first month of a year in the current account set. */
    private int startMonth(int year) {
        Map<String, Object> s = currentSet();
        return year == (int) s.get("AsStartYear") ? (int) s.get("AsStartMonth") : 1;
    }

    /** The latest period with vouchers, or the first period when there are none. */
    private int lastPid() {
        Map<String, Object> s = currentSet();
        int last = (int) s.get("AsStartYear") * 100 + (int) s.get("AsStartMonth");
        for (Line l : currentLines()) {
            last = Math.max(last, l.pid());
        }
        return last;
    }

    /** Every period from the start to the end of the latest year, newest first. */
    private List<Map<String, Object>> periods() {
        Map<String, Object> s = currentSet();
        int lastYear = (int) s.get("AsStartYear");
        for (Line l : currentLines()) {
            lastYear = Math.max(lastYear, l.year);
        }
        List<Map<String, Object>> ps = new ArrayList<>();
        for (int y = lastYear; y >= (int) s.get("AsStartYear"); y--) {
            for (int m = 12; m >= startMonth(y); m--) {
                int pid = y * 100 + m;
                String status = periodStates.get(currentAsId + ":" + pid);
                if (status == null) {
                    status = periodLines(pid).isEmpty() ? "NoVoucher" : "HasVoucher";
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("PID", pid);
                p.put("Year", y);
                p.put("SN", String.valueOf(m));
                p.put("TSN", String.valueOf(m));
                p.put("IsActive", status.equals("HasVoucher") || status.equals("NoVoucher"));
                p.put("Status", status);
                p.put("FAStatus", 0);
                ps.add(p);
            }
        }
        return ps;
    }

    /** Carries the profit-and-loss balances of a period over to 本年利润 with a new voucher. */
    private void carryOver(int pid) {
        int vNum = 0;
        for (Line l : periodLines(pid)) {
            vNum = Math.max(vNum, l.vNum);
        }
        vNum++;
        double profit = 0;
        for (JsonObject s : subjects) {
            if (s.get("AsubType").getAsInt() != 5) {
                continue;
            }
            String code = s.get("AsubCode").getAsString();
            double net = 0;
            for (Line l : periodLines(pid)) {
                if (l.asubCode.equals(code)) {
                    net += l.debit - l.credit;
                }
            }
            if (Math.abs(net) >= 0.005) {
                addLine(pid / 100, pid % 100, vNum, code, "结转损益", net < 0 ? -net : 0, net > 0 ? net : 0, true);
                profit -= net;
            }
        }
        if (Math.abs(profit) >= 0.005) {
            addLine(pid / 100, pid % 100, vNum, "3103", "结转损益", profit < 0 ? -profit : 0, profit > 0 ? profit : 0, true);
        }
    }

    /** The checks before closing: approval, break number, statement, fixed assets, carried over. */
    private List<Map<String, Object>> lastChecks(int pid) {
        boolean approved = true;
        List<Integer> nums = new ArrayList<>();
        for (Line l : periodLines(pid)) {
            approved &= l.approved;
            if (!nums.contains(l.vNum)) {
                nums.add(l.vNum);
            }
        }
        boolean noBreak = true;
        for (int n = 1; n <= nums.size(); n++) {
            noBreak &= nums.contains(n);
        }
        List<Map<String, Object>> rows = balanceSheet(pid);
        double assets = 0;
        double liabilitiesAndEquity = 0;
        for (Map<String, Object> r : rows) {
            if (r.get("LineName").equals("资产合计")) {
                assets = (double) r.get("Amount");
            } else if (r.get("LineName").equals("负债和所有者权益总计")) {
                liabilitiesAndEquity = (double) r.get("Amount");
            }
        }
        List<Map<String, Object>> obj = new ArrayList<>();
        obj.add(check("IsPaased", "凭证审核", approved));
        obj.add(check("IsPaased", "凭证断号", noBreak));
        obj.add(check("IsPaased", "资产负债表平衡", Math.abs(assets - liabilitiesAndEquity) < 0.005));
        obj.add(check("IsPaased", "固定资产", true));
        obj.add(check("IsPaased", "结转损益", "ChangeOut".equals(periodStates.get(currentAsId + ":" + pid))));
        return obj;
    }

    /**
     * The balance (debit positive) of a subject up to a period: before it (to = false) or to its
     * end (to = true).
     */
    private double balance(String code, int pid, boolean to) {
        double b = openingBalances.getOrDefault(code, 0.0);
        for (Line l : currentLines()) {
            if (l.asubCode.equals(code) && (to ? l.pid() <= pid : l.pid() < pid)) {
                b += l.debit - l.credit;
            }
        }
        return b;
    }

    private List<Map<String, Object>> balanceSheet(int pid) {
        int yearStart = pid / 100 * 100 + startMonth(pid / 100);
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] end = new double[4];
        double[] start = new double[4];
        int section = 1;
        for (JsonElement e : balanceSheet) {
            JsonObject o = e.getAsJsonObject();
            String name = o.get("LineName").getAsString();
            if (o.has("type")) {
                int t = o.get("type").getAsInt();
                double a = t == 23 ? end[2] + end[3] : end[t];
                double i = t == 23 ? start[2] + start[3] : start[t];
                rows.add(row(name, a, i, "TotalLine"));
                section = Math.min(3, t + 1);
                continue;
            }
            double a = 0;
            double i = 0;
            for (JsonElement c : o.getAsJsonArray("codes")) {
                a += balance(c.getAsString(), pid, true);
                i += balance(c.getAsString(), yearStart, false);
            }
            if (section > 1) {
                a = -a;
                i = -i;
            }
            end[section] += a;
            start[section] += i;
            rows.add(row(name, a, i, o.get("LineType").getAsString()));
        }
        return rows;
    }

    /** Amount: this year to the period; InitalAmount: the period. */
    private List<Map<String, Object>> incomeSheet(int pid) {
        int yearStart = pid / 100 * 100 + startMonth(pid / 100);
        double[] year = new double[3];
        double[] period = new double[3];
        String[] codes = {"5001", "5401", "5602"};
        for (Line l : currentLines()) {
            if (l.pid() < yearStart || l.pid() > pid || "结转损益".equals(l.description)) {
                continue;
            }
            for (int k = 0; k < codes.length; k++) {
                if (l.asubCode.equals(codes[k])) {
                    double v = k == 0 ? l.credit - l.debit : l.debit - l.credit;
                    year[k] += v;
                    if (l.pid() == pid) {
                        period[k] += v;
                    }
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("一、营业收入", year[0], period[0], null));
        rows.add(row("减：营业成本", year[1], period[1], null));
        rows.add(row("管理费用", year[2], period[2], null));
        double y = year[0] - year[1] - year[2];
        double p = period[0] - period[1] - period[2];
        rows.add(row("二、营业利润（亏损以“-”号填列）", y, p, null));
        rows.add(row("三、利润总额（亏损总额以“-”号填列）", y, p, null));
        rows.add(row("四、净利润（净亏损以“-”号填列）", y, p, null));
        return rows;
    }

    /** Amount: this year to the period; InitalAmount: the period. Cash is 1001 and 1002. */
    private List<Map<String, Object>> cashFlowSheet(int pid) {
        int yearStart = pid / 100 * 100 + startMonth(pid / 100);
        double[] year = new double[2];
        double[] period = new double[2];
        for (Line l : currentLines()) {
            if (l.pid() < yearStart || l.pid() > pid || !(l.asubCode.equals("1001") || l.asubCode.equals("1002"))) {
                continue;
            }
            year[0] += l.debit;
            year[1] += l.credit;
            if (l.pid() == pid) {
                period[0] += l.debit;
                period[1] += l.credit;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("一、经营活动产生的现金流量：", 0, 0, null));
        rows.add(row("现金流入小计", year[0], period[0], null));
        rows.add(row("现金流出小计", year[1], period[1], null));
        rows.add(row("二、现金净增加额", year[0] - year[1], period[0] - period[1], null));
        return rows;
    }

    private static int pid(Backend.Req req) {
        JsonObject o = JsonParser.parseString(req.body).getAsJsonObject();
        return o.get("PID").getAsInt();
    }

    private static Map<String, Object> row(String name, double amount, double initial, String type) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("LineName", name);
        if (type != null) {
            r.put("LineType", type);
        }
        r.put("Amount", Math.round(amount * 100) / 100.0);
        r.put("InitalAmount", Math.round(initial * 100) / 100.0);
        return r;
    }

    private static Map<String, Object> ledgerRow(String date, String vNum, String description, double debit,
                                                 double credit, double balance) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("VDate", date);
        r.put("VNum", vNum);
        r.put("Description", description);
        r.put("Debit", debit);
        r.put("Credit", credit);
        r.put("Direction", balance > 0 ? "借" : balance < 0 ? "贷" : "平");
        r.put("Balance", Math.abs(balance));
        return r;
    }

    private static Map<String, Object> check(String key, String name, boolean passed) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("Name", name);
        c.put(key, passed);
        return c;
    }

    private static Backend.Answer state(int state, Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("State", state);
        m.put("Obj", obj == null ? new ArrayList<>() : obj);
        return Backend.json(m);
    }

    private static Backend.Answer odata(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("@odata.context", "$metadata");
        m.put("value", value);
        return Backend.json(m);
    }

    private static Map<String, Object> accountSet(int id, String name, int year, int month, String standard) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("AsId", id);
        s.put("AsName", name);
        s.put("AsStartYear", year);
        s.put("AsStartMonth", month);
        s.put("AccountingStandard", standard);
        return s;
    }
}
