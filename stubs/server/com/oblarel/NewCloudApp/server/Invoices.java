/*
 * Backend stand-in: the invoice check. It reads the QR text of a VAT invoice
 * ("version,type,fpdm,fphm,amount,yyyyMMdd,check code,crc"), looks the invoice up in the tax
 * records of data/invoices.json and answers its details, or why the check failed
 * (data.errorCode: 0 with a message, 1 no such invoice, 3 checked too often today).
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Invoices {

    /** Checks of one invoice a day that the tax office answers. */
    public static final int DAILY_CHECKS = 5;

    private final Backend backend;
    private final JsonArray records;
    /** "fpdm fphm day" -> checks made. */
    public final Map<String, Integer> checks = new HashMap<>();

    Invoices(Backend backend) {
        this.backend = backend;
        records = JsonParser.parseString(Backend.data("invoices.json")).getAsJsonObject().getAsJsonArray("invoices");
        backend.on("POST", "/api/Tools/Tools", req -> check(req.param("code")));
    }

    private synchronized Backend.Answer check(String code) {
        String[] parts = code == null ? new String[0] : code.split(",", -1);
        if (parts.length < 6) {
            return error(0, "不是增值税发票的二维码，请重新扫描");
        }
        JsonObject record = null;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("fpdm").getAsString().equals(parts[2]) && r.get("fphm").getAsString().equals(parts[3])) {
                record = r;
            }
        }
        if (record == null) {
            return error(1, "查无此票");
        }
        String key = parts[2] + " " + parts[3] + " " + new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (checks.merge(key, 1, Integer::sum) > DAILY_CHECKS) {
            return error(3, "该发票今日查验次数已超过" + DAILY_CHECKS + "次");
        }
        String kprq = record.get("kprq").getAsString();
        if (!kprq.equals(parts[5]) || new BigDecimal(record.get("je").getAsString()).compareTo(new BigDecimal(parts[4].isEmpty() ? "0" : parts[4])) != 0) {
            return error(0, "发票信息不一致：开票日期或金额与税局记录不符");
        }
        JsonObject invoice = record.deepCopy();
        BigDecimal total = new BigDecimal(record.get("je").getAsString()).add(new BigDecimal(record.get("se").getAsString()));
        invoice.addProperty("totallShow", "¥" + total.setScale(2).toPlainString());
        invoice.addProperty("kprq", kprq.substring(0, 4) + "-" + kprq.substring(4, 6) + "-" + kprq.substring(6, 8));
        return Backend.ok(invoice);
    }

    private static Backend.Answer error(int errorCode, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("errorCode", errorCode);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1001);
        m.put("msg", msg);
        m.put("data", data);
        return Backend.json(m);
    }
}
