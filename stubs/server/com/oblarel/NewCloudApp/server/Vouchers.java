/* Backend stand-in: vouchers, subjects, attachments, file centre. The account set is
 * the one the other areas keep: its subjects are Close's chart (with the accounting settings of
 * data/vouchers.json: foreign currency, quantity, assisting-accounting categories), its currencies
 * and assisting-accounting items are BaseData's. A saved voucher is kept here, its lines go to
 * Close's ledger and its items become used in BaseData. Uploaded files join the file centre of
 * data/vouchers.json; a file attached to a saved voucher can't be attached again. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vouchers {

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Backend backend;
    private final JsonObject catalogue;
    /** Saved vouchers as the app sent them (VoucherPost JSON), with VId and PreparedBy added. */
    public final List<JsonObject> vouchers = new ArrayList<>();
    /** The preparer, asked for before the first voucher. */
    public String preparedBy;
    /** Files uploaded into the file centre. */
    public final List<JsonObject> files = new ArrayList<>();
    /** Ids of the files attached to a saved voucher. */
    public final Set<Integer> usedFiles = new HashSet<>();
    private int nextVId = 1;
    private int nextFileId = 20001;

    Vouchers(Backend backend) {
        this.backend = backend;
        catalogue = JsonParser.parseString(Backend.data("vouchers.json")).getAsJsonObject();
        backend.on("POST", "/Voucher/GetAccountSetVoucherDetail", this::detail);
        backend.on("POST", "/voucher/GetVNum", this::vNum);
        backend.on("POST", "/Voucher/CheckIsFirstVoucher", this::checkFirst);
        backend.on("POST", "/Me/SubmitPreparedBy", this::submitPreparedBy);
        backend.on("POST", "/Voucher/New", this::save);
        backend.on("POST", "/Voucher/Upload", this::upload);
        backend.on("POST", "/Voucher/GetFileCenterTree", this::fileCenterTree);
        // the catalogue's pictures at their WebPath, one colour each
        for (JsonElement e : catalogue.getAsJsonArray("FileCenter")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("WebPath")) {
                int rgb = f.get("FileName").getAsString().hashCode() & 0xffffff;
                backend.on("GET", URI.create(f.get("WebPath").getAsString()).getPath(), req -> Backend.png(rgb));
            }
        }
    }

    /** Only a signed-in user's token opens the account set. */
    private static boolean signedIn(Backend.Req req) {
        return req.user != null && !req.user.isEmpty();
    }

    private static Backend.Answer denied() {
        return new Backend.Answer(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The current account set of Close. */
    private Map<String, Object> accountSet() {
        for (Map<String, Object> set : backend.close.accountSets) {
            if ((int) set.get("AsId") == backend.close.currentAsId) {
                return set;
            }
        }
        return backend.close.accountSets.get(0);
    }

    private String startDate() {
        Map<String, Object> set = accountSet();
        return String.format("%04d-%02d-01", (int) set.get("AsStartYear"), (int) set.get("AsStartMonth"));
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** The subjects (AsubItems) of Close's chart with their accounting settings. */
    private List<JsonObject> subjects() {
        JsonObject settings = catalogue.getAsJsonObject("subjectSettings");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : backend.close.subjects) {
            String code = s.get("AsubCode").getAsString();
            JsonObject set = settings.has(code) ? settings.getAsJsonObject(code) : new JsonObject();
            boolean leaf = true;
            for (JsonObject other : backend.close.subjects) {
                String c = other.get("AsubCode").getAsString();
                leaf &= !(c.length() > code.length() && c.startsWith(code));
            }
            JsonObject a = new JsonObject();
            a.addProperty("AsubId", s.get("AsubId").getAsInt());
            a.addProperty("ParentId", "0");
            a.addProperty("AsubCode", code);
            a.addProperty("AsubName", s.get("AsubName").getAsString());
            a.addProperty("AsubFullName", s.get("AsubName").getAsString());
            a.addProperty("AsubType", s.get("AsubType").getAsInt());
            a.addProperty("Dierction", s.get("Direction").getAsInt() == 1 ? 1 : 2);
            a.addProperty("AssistingAccounting", intOf(set, "AssistingAccounting"));
            a.addProperty("Quantityaccounting", intOf(set, "Quantityaccounting"));
            a.addProperty("Measureunit", set.has("Measureunit") ? set.get("Measureunit").getAsString() : "");
            a.addProperty("ForeignCrurency", intOf(set, "ForeignCrurency"));
            a.addProperty("FcAdjust", intOf(set, "FcAdjust"));
            a.addProperty("Status", 0);
            a.addProperty("IsLeafNode", leaf);
            a.addProperty("AsubLevel", 1);
            list.add(a);
        }
        return list;
    }

    private JsonObject subject(int asubId) {
        for (JsonObject a : subjects()) {
            if (a.get("AsubId").getAsInt() == asubId) {
                return a;
            }
        }
        return null;
    }

    /**
     * The next number of a voucher group in the month of the date. Close's ledger counts as the
     * default group (记): the vouchers the period close makes are numbered there.
     */
    private int nextNum(int vgid, String date) {
        int max = 0;
        for (JsonObject v : vouchers) {
            if (v.get("VgId").getAsInt() == vgid && sameMonth(v.get("VDate").getAsString(), date)) {
                max = Math.max(max, v.get("VNum").getAsInt());
            }
        }
        if (vgid == 1010) {
            int pid = Integer.parseInt(date.substring(0, 4)) * 100 + Integer.parseInt(date.substring(5, 7));
            for (Close.Line l : backend.close.lines) {
                if (l.asId == backend.close.currentAsId && l.pid() == pid) {
                    max = Math.max(max, l.vNum);
                }
            }
        }
        return max + 1;
    }

    private static boolean sameMonth(String a, String b) {
        return a.length() >= 7 && b.length() >= 7 && a.substring(0, 7).equals(b.substring(0, 7));
    }

    private synchronized Backend.Answer detail(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        int asId = backend.close.currentAsId;
        Map<String, Object> set = accountSet();
        String date = today();
        for (JsonObject v : vouchers) {
            if (v.get("VDate").getAsString().compareTo(date) > 0) {
                date = v.get("VDate").getAsString();
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("StartDate", startDate());
        current.addProperty("Date", date);
        current.addProperty("VNum", nextNum(1010, date));

        JsonObject asItem = new JsonObject();
        asItem.addProperty("AccountStandard", Integer.parseInt(String.valueOf(set.get("AccountingStandard"))));
        asItem.addProperty("ASID", asId);
        asItem.addProperty("ASName", String.valueOf(set.get("AsName")));
        asItem.addProperty("AsStartDate", startDate());
        asItem.addProperty("IsActiveCashJournal", true);
        asItem.addProperty("IsActiveFixedAssert", false);
        asItem.addProperty("IsActiveNeededCheck", false);
        asItem.addProperty("UserPermission", 1);

        List<JsonObject> subjects = subjects();
        JsonArray fcItems = new JsonArray();
        JsonArray asubFcItems = new JsonArray();
        for (Map<String, Object> c : backend.baseData.currencies) {
            JsonObject fc = new JsonObject();
            fc.addProperty("AsId", asId);
            fc.addProperty("PreName", "");
            fc.addProperty("Id", (int) c.get("Id"));
            fc.addProperty("Code", String.valueOf(c.get("Code")));
            fc.addProperty("Name", String.valueOf(c.get("Name")));
            fc.addProperty("Rate", Double.parseDouble(String.valueOf(c.get("RateDecimal"))));
            fc.addProperty("Standard", (int) c.get("Id") == 1 ? 1 : 0);
            fc.addProperty("Status", 0);
            fcItems.add(fc);
            // A foreign-currency subject may be kept in every currency of the account set.
            for (JsonObject a : subjects) {
                if (a.get("ForeignCrurency").getAsInt() == 1) {
                    JsonObject link = new JsonObject();
                    link.addProperty("Asid", asId);
                    link.addProperty("AsubId", a.get("AsubId").getAsInt());
                    link.addProperty("Fcid", (int) c.get("Id"));
                    link.addProperty("AsubType", a.get("AsubType").getAsInt());
                    link.addProperty("PreName", "");
                    asubFcItems.add(link);
                }
            }
        }

        JsonArray aaTypeItems = new JsonArray();
        Map<String, Integer> typeIds = new LinkedHashMap<>();
        Map<Integer, String> typeNames = new LinkedHashMap<>();
        for (Map<String, Object> t : backend.baseData.aaTypes) {
            JsonObject type = new JsonObject();
            type.addProperty("ASID", asId);
            type.addProperty("AATypeId", (int) t.get("AATypeId"));
            type.addProperty("AATypeName", String.valueOf(t.get("AATypeName")));
            type.addProperty("Status", 0);
            type.addProperty("PreName", "");
            aaTypeItems.add(type);
            typeIds.put(String.valueOf(t.get("AATypeName")), (int) t.get("AATypeId"));
            typeNames.put((int) t.get("AATypeId"), String.valueOf(t.get("AATypeName")));
        }
        JsonArray aaItems = new JsonArray();
        for (Map<String, Object> e : backend.baseData.aaEntries) {
            JsonObject item = new JsonObject();
            item.addProperty("ASID", asId);
            item.addProperty("AAType", (int) e.get("AAType"));
            item.addProperty("TypeName", typeNames.get((int) e.get("AAType")));
            item.addProperty("AAEID", (int) e.get("AAEID"));
            item.addProperty("AANum", String.valueOf(e.get("AANum")));
            item.addProperty("AAName", String.valueOf(e.get("AAName")));
            item.addProperty("Status", 0);
            item.addProperty("Acromym", "");
            item.addProperty("PreName", "");
            aaItems.add(item);
        }
        JsonArray asubAAItems = new JsonArray();
        JsonObject settings = catalogue.getAsJsonObject("subjectSettings");
        for (JsonObject a : subjects) {
            JsonObject setting = settings.getAsJsonObject(a.get("AsubCode").getAsString());
            if (setting == null || !setting.has("aaTypes")) {
                continue;
            }
            for (JsonElement name : setting.getAsJsonArray("aaTypes")) {
                if (typeIds.containsKey(name.getAsString())) {
                    JsonObject link = new JsonObject();
                    link.addProperty("Asid", asId);
                    link.addProperty("AsubId", a.get("AsubId").getAsInt());
                    link.addProperty("AAType", typeIds.get(name.getAsString()));
                    asubAAItems.add(link);
                }
            }
        }

        JsonObject answer = new JsonObject();
        answer.add("CurrentInfo", current);
        answer.add("AsubItems", Backend.GSON.toJsonTree(subjects));
        answer.add("VgItems", catalogue.get("VgItems"));
        answer.add("AsItem", asItem);
        answer.add("desList", catalogue.get("desList"));
        answer.add("FcItems", fcItems);
        answer.add("AsubFcItems", asubFcItems);
        answer.add("AAItems", aaItems);
        answer.add("AsubAAItems", asubAAItems);
        answer.add("AATypeItems", aaTypeItems);
        return Backend.json(answer.toString());
    }

    private synchronized Backend.Answer vNum(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        String date = req.param("vdate");
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            date = today();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("VNum", nextNum(req.intParam("vgid", 1010), date));
        return Backend.json(answer);
    }

    private synchronized Backend.Answer checkFirst(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isFirstVoucher", vouchers.isEmpty() && preparedBy == null);
        return Backend.json(answer);
    }

    private synchronized Backend.Answer submitPreparedBy(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        String name = req.param("preparedBy") == null ? "" : req.param("preparedBy").trim();
        Map<String, Object> answer = new LinkedHashMap<>();
        if (name.isEmpty()) {
            answer.put("succeed", false);
            answer.put("msg", "制单人不能为空");
        } else {
            preparedBy = name;
            answer.put("succeed", true);
        }
        return Backend.json(answer);
    }

    private static Backend.Answer saveFailed(String error) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "Failed");
        answer.put("ERROR", error);
        return Backend.json(answer);
    }

    private synchronized Backend.Answer save(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        JsonObject v = JsonParser.parseString(req.body).getAsJsonObject();
        JsonArray lines = v.has("VoucherLines") && v.get("VoucherLines").isJsonArray() ? v.getAsJsonArray("VoucherLines") : new JsonArray();
        if (lines.size() < 2) {
            return saveFailed("凭证至少需要两行");
        }
        BigDecimal debit = BigDecimal.ZERO;
        BigDecimal credit = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject subject = subject(line.get("VS_ID").getAsInt());
            if (subject == null || !subject.get("IsLeafNode").getAsBoolean()) {
                return saveFailed("第" + (i + 1) + "行科目不存在或不是末级科目");
            }
            debit = debit.add(new BigDecimal(line.get("DEBIT").getAsString()));
            credit = credit.add(new BigDecimal(line.get("CREDIT").getAsString()));
        }
        if (debit.signum() == 0 || debit.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(credit.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
            return saveFailed("借贷不平衡");
        }
        String date = v.has("VDate") && !v.get("VDate").isJsonNull() ? v.get("VDate").getAsString() : "";
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(startDate()) < 0) {
            return saveFailed("凭证日期不正确");
        }
        int vgid = v.get("VgId").getAsInt();
        int num = v.get("VNum").getAsInt();
        for (JsonObject saved : vouchers) {
            if (saved.get("VgId").getAsInt() == vgid && saved.get("VNum").getAsInt() == num
                    && sameMonth(saved.get("VDate").getAsString(), date)) {
                return saveFailed("凭证号" + num + "已存在");
            }
        }
        int vid = nextVId++;
        v.addProperty("VId", String.valueOf(vid));
        v.addProperty("PreparedBy", preparedBy);
        vouchers.add(v);
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            backend.close.addLine(year, month, num, subject(line.get("VS_ID").getAsInt()).get("AsubCode").getAsString(),
                    line.get("DESCRIPTION").getAsString(), line.get("DEBIT").getAsDouble(), line.get("CREDIT").getAsDouble(), false);
            for (int id : ids(line.get("ASSISTSETTING"))) {
                if (!backend.baseData.usedEntries.contains(id)) {
                    backend.baseData.usedEntries.add(id);
                }
            }
        }
        usedFiles.addAll(ids(v.get("FileId")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "Success");
        answer.put("VId", vid);
        return Backend.json(answer);
    }

    /** The ids of a comma-joined list such as "12,34" (none for null or ""). */
    private static List<Integer> ids(JsonElement list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null && !list.isJsonNull()) {
            for (String id : list.getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    /** A multipart upload of one or more files into the file-centre folder named by folderId. */
    private synchronized Backend.Answer upload(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        String type = req.headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return new Backend.Answer(400, "{\"result\":\"Failed\",\"ERROR\":\"没有文件\"}");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        List<JsonObject> uploaded = new ArrayList<>();
        // ISO-8859-1 keeps one char a byte, so a file's bytes come back as they were sent
        for (String part : new String(req.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = FILENAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            int id = nextFileId++;
            String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            JsonObject file = new JsonObject();
            file.addProperty("FileId", id);
            file.addProperty("ParentId", req.intParam("folderId", 10001));
            file.addProperty("FileName", name);
            file.addProperty("FileSize", size(bytes.length));
            file.addProperty("CreatedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            file.addProperty("FileType", fileType(name));
            file.addProperty("FileFlag", 0);
            file.addProperty("CanUse", true);
            file.addProperty("WebPath", "http://" + req.host + "/FileCenter/File/" + id);
            files.add(file);
            uploaded.add(file);
            // the stored file, at its WebPath
            Backend.Answer stored = new Backend.Answer(200, bytes);
            String mime = URLConnection.guessContentTypeFromName(name);
            stored.contentType = mime == null ? "application/octet-stream" : mime;
            backend.on("GET", "/FileCenter/File/" + id, r -> stored);
        }
        if (uploaded.isEmpty()) {
            return new Backend.Answer(400, "{\"result\":\"Failed\",\"ERROR\":\"没有文件\"}");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "Success");
        answer.addProperty("FileId", uploaded.get(uploaded.size() - 1).get("FileId").getAsInt());
        JsonArray files = new JsonArray();
        for (JsonObject f : uploaded) {
            files.add(f);
        }
        answer.add("Files", files);
        return Backend.json(answer.toString());
    }

    private static String size(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format("%.1fKB", bytes / 1024.0);
        }
        return String.format("%.1fMB", bytes / 1024.0 / 1024.0);
    }

    private static int fileType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")) {
            return 3010;
        }
        if (n.endsWith(".doc") || n.endsWith(".docx")) {
            return 1010;
        }
        if (n.endsWith(".xls") || n.endsWith(".xlsx")) {
            return 1020;
        }
        return 9010;
    }

    /** One page of the entries in a folder (0 = the root), as a JSON array. */
    private synchronized Backend.Answer fileCenterTree(Backend.Req req) {
        if (!signedIn(req)) {
            return denied();
        }
        int folder = req.intParam("fileId", 0);
        boolean foldersOnly = "true".equalsIgnoreCase(req.param("loadFolderOnly"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("FileCenter")) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(files);
        JsonArray entries = new JsonArray();
        for (JsonObject f : all) {
            boolean isFolder = f.get("FileFlag").getAsInt() == 1;
            if (f.get("ParentId").getAsInt() != folder || (foldersOnly && !isFolder)) {
                continue;
            }
            JsonObject entry = f.deepCopy();
            entry.addProperty("CanUse", isFolder || !usedFiles.contains(f.get("FileId").getAsInt()));
            entries.add(entry);
        }
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = Math.max(0, req.intParam("pageIndex", 0)) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(entries.size(), from + size); i++) {
            page.add(entries.get(i));
        }
        return Backend.json(page.toString());
    }
}
