/*
 * Backend stand-in: sign-in, coins, prizes, red packets, withdrawals.
 * Opening the sign-in page (SignInActivity?SignDate=) signs the user in for that day, once: the
 * streak and the coins rise on the first visit of a day only. The coin tasks (share the quote,
 * share the app, read, comment) pay once a day each. Prizes (data/signin.json) are exchanged
 * against the coin balance; red packets are withdrawn to Alipay against their balance, 10 yuan a
 * step and at most 50 at a time.
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SignIn {

    /** Coin types (and award sub keys): sign-in, quote share, app share, comment, read. */
    public static final int SIGN = 1010, SHARE_QUOTE = 1020, SHARE_APP = 1030, COMMENT = 1050, READ = 1060;
    public static final int WITHDRAW_STEP = 10, WITHDRAW_MAX = 50;

    /** One user's part of the store. */
    public static class Account {
        public final TreeSet<LocalDate> signIns = new TreeSet<>();
        public double coins;
        /** Coins earned: day, coin type, amount. */
        public final List<Object[]> coinLog = new ArrayList<>();
        /** 0 when the sign-in reminder is on. */
        public int signinRemind = 1;
        /** Prize exchanges, oldest first. */
        public final List<Map<String, Object>> exchanges = new ArrayList<>();
        public double redPacketBalance;
        /** Red packets received and withdrawals (negative amounts), oldest first. */
        public final List<Map<String, Object>> redPackets = new ArrayList<>();
    }

    private final Backend backend;
    private final JsonObject data;
    public final Map<String, Account> accounts = new HashMap<>();

    SignIn(Backend backend) {
        this.backend = backend;
        data = JsonParser.parseString(Backend.data("signin.json")).getAsJsonObject();

        backend.on("GET", "/api/Activities/SignInActivity", req -> {
            if (req.user == null) return unauthorized();
            // The page signs for the day it names (SignInActivity's "date"); no day, no sign-in.
            if (req.param("SignDate") == null || !req.param("SignDate").matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                return Backend.fail(1001, "签到日期有误");
            }
            return signPage(account(req.user), day(req));
        });
        backend.on("PUT", "/api/Activities/SignIn", req -> {
            if (req.user == null) return unauthorized();
            synchronized (this) {
                account(req.user).signinRemind = 0;
            }
            return Backend.ok(null);
        });
        backend.on("GET", "/api/Activities/ShareQuotesGoldCoin", req -> task(req, SHARE_QUOTE));
        backend.on("GET", "/api/Activities/ShareAppGoldCoin", req -> task(req, SHARE_APP));
        backend.on("GET", "/api/Activities/CommentGoldCoin", req -> task(req, COMMENT));
        // Reading: GET asks whether the reward is still open, PUT takes it.
        backend.on("GET", "/api/Activities/ReadArticleGoldCoin", req -> {
            if (req.user == null) return unauthorized();
            synchronized (this) {
                return earned(account(req.user), day(req), READ) ? taken() : Backend.ok(null);
            }
        });
        backend.on("PUT", "/api/Activities/ReadArticleGoldCoin", req -> task(req, READ));

        backend.on("GET", "/api/Commodity/Award", req -> {
            List<JsonElement> prizes = new ArrayList<>();
            data.getAsJsonArray("prizes").forEach(prizes::add);
            return Backend.ok(page(req, prizes));
        });
        backend.on("POST", "/api/Commodity/Award", req -> {
            if (req.user == null) return unauthorized();
            synchronized (this) {
                List<Map<String, Object>> list = new ArrayList<>(account(req.user).exchanges);
                Collections.reverse(list);
                return Backend.ok(page(req, list));
            }
        });
        backend.on("PUT", "/api/Commodity/Award", req -> {
            if (req.user == null) return unauthorized();
            return exchange(account(req.user), req.json(JsonObject.class));
        });

        backend.on("GET", "/api/Activities/RedPacketBalance", req -> {
            if (req.user == null) return unauthorized();
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (this) {
                m.put("totolAmount", account(req.user).redPacketBalance);
            }
            return Backend.ok(m);
        });
        backend.on("GET", "/api/Activities/RedPacketHistory", req -> {
            if (req.user == null) return unauthorized();
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (this) {
                Account a = account(req.user);
                List<Map<String, Object>> list = new ArrayList<>(a.redPackets);
                Collections.reverse(list);
                m.put("totolAmount", a.redPacketBalance);
                m.put("redPackets", list);
            }
            return Backend.ok(m);
        });
        backend.on("PUT", "/api/Activities/AlipayWithdrawCash", req -> {
            if (req.user == null) return unauthorized();
            JsonObject body = req.json(JsonObject.class);
            String account = body == null || !body.has("AccountId") ? "" : body.get("AccountId").getAsString().trim();
            if (account.isEmpty()) return Backend.fail(1001, "请输入支付宝账号");
            synchronized (this) {
                Account a = account(req.user);
                int amount = Math.min(WITHDRAW_MAX, (int) (a.redPacketBalance / WITHDRAW_STEP) * WITHDRAW_STEP);
                if (amount < WITHDRAW_STEP) return Backend.fail(1003, "余额不足");
                a.redPacketBalance -= amount;
                Map<String, Object> m = record("提现到支付宝 " + account, -amount);
                a.redPackets.add(m);
                return Backend.ok(m);
            }
        });

        backend.on("GET", path(data.get("bgImg").getAsString()), req -> Backend.png(0x2EAF50));
        for (JsonElement p : data.getAsJsonArray("prizes")) {
            backend.on("GET", path(p.getAsJsonObject().get("smallPic").getAsString()), req -> Backend.png(0xFF8C00));
        }
    }

    public synchronized Account account(String user) {
        return accounts.computeIfAbsent(user, u -> new Account());
    }

    /** Gives a user a red packet (as the sign-in and novice campaigns do). */
    public synchronized void giveRedPacket(String user, double amount, String title) {
        Account a = account(user);
        a.redPacketBalance += amount;
        a.redPackets.add(record(title, amount));
    }

    private synchronized Backend.Answer signPage(Account a, LocalDate day) {
        boolean justSigned = a.signIns.add(day);
        if (justSigned) {
            earn(a, day, SIGN);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item(2010, "signStatus", 1));
        // The coins of the sign-in are announced (the sign dialog) with the visit that earned them.
        items.add(item(2020, "signInGoldStatus", justSigned ? 1 : 0));
        JsonArray quotes = data.getAsJsonArray("quotes");
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("quotesDate", day + "T00:00:00");
        quote.put("codeTable", codeTable(quotes.get((int) (day.toEpochDay() % quotes.size())).getAsString()));
        items.add(item(1050, "quotesModel", quote));
        Map<String, Object> count = item(1040, "signInCount", streak(a, day));
        List<Map<String, Object>> week = new ArrayList<>();
        LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
        for (LocalDate d : a.signIns.subSet(monday, true, monday.plusDays(6), true)) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("createdDate", d + "T08:00:00");
            week.add(s);
        }
        count.put("signIns", week);
        items.add(count);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("signinRemind", a.signinRemind);
        items.add(item(1030, "paUser", user));
        items.add(item(1020, "awardConfigs", data.getAsJsonArray("awards")));
        Map<String, Object> bg = new LinkedHashMap<>();
        bg.put("codeTable", codeTable(data.get("bgImg").getAsString()));
        items.add(item(1060, "bgImgModel", bg));
        Map<String, Object> coins = item(1010, "totalAmount", a.coins);
        List<Map<String, Object>> today = new ArrayList<>();
        for (Object[] c : a.coinLog) {
            if (c[0].equals(day)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("coinType", c[1]);
                m.put("amount", c[2]);
                today.add(m);
            }
        }
        coins.put("goldCoins", today);
        items.add(coins);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        return Backend.ok(m);
    }

    /** The consecutive days signed in up to day. */
    private static int streak(Account a, LocalDate day) {
        int n = 0;
        while (a.signIns.contains(day.minusDays(n))) n++;
        return n;
    }

    /** A coin task: pays its award once a day. */
    private Backend.Answer task(Backend.Req req, int type) {
        if (req.user == null) return unauthorized();
        synchronized (this) {
            Account a = account(req.user);
            LocalDate day = day(req);
            if (earned(a, day, type)) return taken();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", (int) earn(a, day, type));
            m.put("totalAmount", a.coins);
            return Backend.ok(m);
        }
    }

    private synchronized Backend.Answer exchange(Account a, JsonObject body) {
        JsonObject prize = null;
        for (JsonElement p : data.getAsJsonArray("prizes")) {
            if (body != null && body.has("ProdId") && p.getAsJsonObject().get("prodId").getAsInt() == body.get("ProdId").getAsInt()) {
                prize = p.getAsJsonObject();
            }
        }
        if (prize == null) return Backend.fail(1004, "礼品不存在");
        double price = prize.get("price").getAsDouble();
        if (a.coins < price) return Backend.fail(1003, "金币不足");
        String name = text(body, "ContactName"), phone = text(body, "ContactPhone"), address = text(body, "ContactAddress");
        if (prize.get("expressNeeded").getAsInt() == 1 && (name.isEmpty() || phone.isEmpty() || address.isEmpty())) {
            return Backend.fail(1001, "请填写收货信息");
        }
        a.coins -= price;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prodId", prize.get("prodId").getAsInt());
        m.put("prodName", prize.get("prodName").getAsString());
        m.put("smallPic", prize.get("smallPic").getAsString());
        m.put("price", price);
        m.put("createdDate", now());
        m.put("contactName", name);
        m.put("contactPhone", phone);
        m.put("contactAddress", address);
        a.exchanges.add(m);
        return Backend.ok(m);
    }

    private boolean earned(Account a, LocalDate day, int type) {
        for (Object[] c : a.coinLog) {
            if (c[0].equals(day) && c[1].equals(type)) return true;
        }
        return false;
    }

    private double earn(Account a, LocalDate day, int type) {
        double amount = 0;
        for (JsonElement award : data.getAsJsonArray("awards")) {
            if (award.getAsJsonObject().get("subKey").getAsInt() == type) amount = award.getAsJsonObject().get("num1").getAsDouble();
        }
        a.coins += amount;
        a.coinLog.add(new Object[]{day, type, amount});
        return amount;
    }

    /** The SignDate of the request; today when it names no date. */
    private static LocalDate day(Backend.Req req) {
        String d = req.param("SignDate");
        try {
            return LocalDate.parse(d.substring(0, 10));
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    private static Map<String, Object> page(Backend.Req req, List<?> all) {
        int index = Math.max(1, req.intParam("PageIndex", 1)), count = Math.max(1, req.intParam("PageCount", 20));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("data", all.subList(Math.min(all.size(), (index - 1) * count), Math.min(all.size(), index * count)));
        return m;
    }

    private static Map<String, Object> item(int type, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemType", type);
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> codeTable(String value1) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value1", value1);
        return m;
    }

    private static Map<String, Object> record(String title, double amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("amount", amount);
        m.put("createdDate", now());
        return m;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String path(String url) {
        return url.replaceFirst("^https?://[^/]+", "");
    }

    private static Backend.Answer taken() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1001);
        m.put("subCode", 1002);
        m.put("msg", "今日已领取");
        return Backend.json(m);
    }

    private static Backend.Answer unauthorized() {
        return new Backend.Answer(401, "{\"code\":401,\"msg\":\"unauthorized\"}");
    }
}
