/* Backend stand-in: menu, currencies, assisting accounting. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseData {

    private final Backend backend;

    /** The side menu (read-only). */
    public final JsonArray menu;
    /** Currencies: Id, Code, Name, RateDecimal. Id 1 is the base currency. */
    public final List<Map<String, Object>> currencies = new ArrayList<>();
    /** Assisting-accounting categories: ASID, AATypeId, AATypeName. */
    public final List<Map<String, Object>> aaTypes = new ArrayList<>();
    /** Assisting-accounting items: ASID, AAType, AAEID, AANum, AAName, Note. */
    public final List<Map<String, Object>> aaEntries = new ArrayList<>();
    /** Item ids that vouchers use (they can't be deleted). */
    public final List<Integer> usedEntries = new ArrayList<>();
    /** Whether the cash-flow items may still be changed. */
    public boolean cashFlowChangeable = true;
    private int nextCurrencyId = 2;
    private int nextEntryId = 1;

    BaseData(Backend backend) {
        this.backend = backend;
        JsonObject data = JsonParser.parseString(Backend.data("basedata.json")).getAsJsonObject();
        menu = data.getAsJsonArray("menu");
        for (JsonElement c : data.getAsJsonArray("currencies")) {
            JsonObject o = c.getAsJsonObject();
            currencies.add(currency(o.get("Id").getAsInt(), o.get("Code").getAsString(), o.get("Name").getAsString(),
                    o.get("RateDecimal").getAsString()));
        }
        int typeId = 1;
        for (JsonElement t : data.getAsJsonArray("aaTypes")) {
            aaTypes.add(aaType(typeId++, t.getAsString()));
        }

        backend.on("GET", "/api/Resource/SliderMenu", req -> Backend.ok(menu));

        backend.on("GET", "/api/Currency", req -> Backend.json(currencies));
        backend.on("POST", "/api/Currency", this::saveCurrency);
        backend.on("POST", "/api/Currency/DeleteFcItem", req -> {
            int id = req.intParam("FcId", -1);
            boolean done = id != 1 && currencies.removeIf(c -> (int) c.get("Id") == id);
            return Backend.json(result(String.valueOf(done)));
        });

        backend.on("GET", "/api/AssistingAccounting/GetAATypes", req -> Backend.json(aaTypes));
        backend.on("GET", "/api/IsChangeAssistAccount/get", req -> Backend.json(String.valueOf(cashFlowChangeable)));
        backend.on("POST", "/AssistingAccounting/AddAATypes", req -> {
            aaTypes.add(aaType(aaTypes.size() + 1, req.param("name")));
            return Backend.json(result("true"));
        });
        backend.on("GET", "/api/AssistingAccounting/GetAAEntrys", req -> {
            int type = req.intParam("type", -1);
            String name = req.param("name") == null ? "" : req.param("name");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : aaEntries) {
                if ((int) e.get("AAType") == type && ((String) e.get("AAName")).contains(name)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("AANum", e.get("AANum"));
                    row.put("AAName", e.get("AAName"));
                    row.put("Entry", e);
                    rows.add(row);
                }
            }
            return Backend.json(rows);
        });
        backend.on("POST", "/api/AssistingAccounting/MaxNumber", req -> {
            int type = req.intParam("type", -1);
            int max = 0;
            for (Map<String, Object> e : aaEntries) {
                if ((int) e.get("AAType") == type) {
                    try {
                        max = Math.max(max, Integer.parseInt((String) e.get("AANum")));
                    } catch (NumberFormatException ignored) {
                        // a code that is not a number has no successor
                    }
                }
            }
            return Backend.json(result(String.format("%03d", max + 1)));
        });
        backend.on("POST", "/api/AssistingAccounting/CheckForEntry", req -> {
            int type = req.intParam("type", -1);
            if (find(type, "AANum", req.param("num"), -1) != null) {
                return Backend.json(result("y"));
            }
            if (find(type, "AAName", req.param("name"), -1) != null) {
                return Backend.json(result("name"));
            }
            return Backend.json(result("n"));
        });
        backend.on("POST", "/api/AssistingAccounting/SubmitForEntry", req -> {
            int type = req.intParam("type", -1);
            int aaeId = req.intParam("aaeId", 0);
            boolean edit = "Edit".equals(req.param("editType"));
            if (find(type, "AANum", req.param("num"), edit ? aaeId : -1) != null) {
                return Backend.json(result("y"));
            }
            Map<String, Object> e = edit ? find(type, "AAEID", aaeId, -1) : null;
            if (e == null) {
                if (edit) {
                    return Backend.json(result("false"));
                }
                e = new LinkedHashMap<>();
                e.put("ASID", 1);
                e.put("AAType", type);
                e.put("AAEID", nextEntryId++);
                aaEntries.add(e);
            }
            e.put("AANum", req.param("num"));
            e.put("AAName", req.param("name"));
            e.put("Note", "null".equals(req.param("note")) ? "" : req.param("note"));
            return Backend.json(result("true"));
        });
        backend.on("PUT", "/api/AssistingAccounting/DeleteForEntry", req -> {
            int aaeId = req.intParam("aaeId", 0);
            if (usedEntries.contains(aaeId)) {
                return Backend.json(result("used"));
            }
            boolean done = aaEntries.removeIf(e -> (int) e.get("AAEID") == aaeId
                    && (int) e.get("AAType") == req.intParam("type", -1));
            return Backend.json(result(String.valueOf(done)));
        });
    }

    /** Adds a currency (no FcId) or updates one (FcId); the base currency stays as it is. */
    private Backend.Answer saveCurrency(Backend.Req req) {
        int id = req.intParam("FcId", -1);
        if (id == 1) {
            return Backend.json(result("false"));
        }
        for (Map<String, Object> c : currencies) {
            if (c.get("Code").equals(req.param("Code")) && (int) c.get("Id") != id) {
                return Backend.json(result("y"));
            }
        }
        if (id == -1) {
            currencies.add(currency(nextCurrencyId++, req.param("Code"), req.param("Name"), req.param("Rate")));
            return Backend.json(result("true"));
        }
        for (Map<String, Object> c : currencies) {
            if ((int) c.get("Id") == id) {
                c.put("Code", req.param("Code"));
                c.put("Name", req.param("Name"));
                c.put("RateDecimal", req.param("Rate"));
                return Backend.json(result("true"));
            }
        }
        return Backend.json(result("false"));
    }

    /** The item of a category whose field equals value, other than the item exceptId. */
    private Map<String, Object> find(int type, String field, Object value, int exceptId) {
        for (Map<String, Object> e : aaEntries) {
            if ((int) e.get("AAType") == type && String.valueOf(e.get(field)).equals(String.valueOf(value))
                    && (int) e.get("AAEID") != exceptId) {
                return e;
            }
        }
        return null;
    }

    private static Map<String, Object> currency(int id, String code, String name, String rate) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("Id", id);
        c.put("Code", code);
        c.put("Name", name);
        c.put("RateDecimal", rate);
        return c;
    }

    private static Map<String, Object> aaType(int id, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("ASID", 1);
        t.put("AATypeId", id);
        t.put("AATypeName", name);
        return t;
    }

    static Map<String, Object> result(String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", value);
        return m;
    }
}
