/* Backend stand-in: vouchers, subjects, attachments, file centre (issue 7). The account set's
 * catalogue (subjects, voucher groups, summaries, currencies, assisting-accounting items, the
 * starting file centre) is read from data/vouchers.json; each signed-in user keeps a book of
 * their own: saved vouchers, the preparer, uploaded files and the files already attached. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vouchers {

    /** One user's book. */
    public static class Book {
        /** Saved vouchers as the app sent them (VoucherPost JSON), with VId and PreparedBy added. */
        public final List<JsonObject> vouchers = new ArrayList<>();
        public String preparedBy;
        /** Files uploaded into the file centre. */
        public final List<JsonObject> files = new ArrayList<>();
        /** Ids of the files attached to a saved voucher: they can't be attached again. */
        public final Set<Integer> usedFiles = new HashSet<>();
    }

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Backend backend;
    private final JsonObject catalogue;
    private final Map<String, Book> books = new HashMap<>();
    private int nextVId = 1;
    private int nextFileId = 20001;

    Vouchers(Backend backend) {
        this.backend = backend;
        catalogue = new JsonParser().parse(Backend.data("vouchers.json")).getAsJsonObject();
        backend.on("POST", "/Voucher/GetAccountSetVoucherDetail", this::detail);
        backend.on("POST", "/voucher/GetVNum", this::vNum);
        backend.on("POST", "/Voucher/CheckIsFirstVoucher", this::checkFirst);
        backend.on("POST", "/Me/SubmitPreparedBy", this::preparedBy);
        backend.on("POST", "/Voucher/New", this::save);
        backend.on("POST", "/Voucher/Upload", this::upload);
        backend.on("POST", "/Voucher/GetFileCenterTree", this::fileCenterTree);
    }

    /** The saved vouchers of a user, oldest first. */
    public synchronized List<JsonObject> saved(String phone) {
        Book book = books.get(phone);
        return book == null ? new ArrayList<JsonObject>() : new ArrayList<>(book.vouchers);
    }

    /** The book of the signed-in user, or null when the request carries no user's token. */
    private Book book(Backend.Req req) {
        if (req.user == null || req.user.isEmpty()) {
            return null;
        }
        Book book = books.get(req.user);
        if (book == null) {
            book = new Book();
            books.put(req.user, book);
        }
        return book;
    }

    private static Backend.Answer denied() {
        return new Backend.Answer(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The next number of a voucher group in the month of the date. */
    private static int nextNum(Book book, int vgid, String date) {
        int max = 0;
        for (JsonObject v : book.vouchers) {
            if (v.get("VgId").getAsInt() == vgid && sameMonth(v.get("VDate").getAsString(), date)) {
                max = Math.max(max, v.get("VNum").getAsInt());
            }
        }
        return max + 1;
    }

    private static boolean sameMonth(String a, String b) {
        return a.length() >= 7 && b.length() >= 7 && a.substring(0, 7).equals(b.substring(0, 7));
    }

    private synchronized Backend.Answer detail(Backend.Req req) {
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        String date = today();
        for (JsonObject v : book.vouchers) {
            String d = v.get("VDate").getAsString();
            if (d.compareTo(date) > 0) {
                date = d;
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("StartDate", catalogue.get("StartDate").getAsString());
        current.addProperty("Date", date);
        current.addProperty("VNum", nextNum(book, 1010, date));
        JsonObject answer = new JsonObject();
        answer.add("CurrentInfo", current);
        for (String key : new String[]{"AsubItems", "VgItems", "AsItem", "desList", "FcItems", "AsubFcItems",
                "AAItems", "AsubAAItems", "AATypeItems"}) {
            answer.add(key, catalogue.get(key));
        }
        return Backend.json(answer.toString());
    }

    private synchronized Backend.Answer vNum(Backend.Req req) {
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        String date = req.param("vdate");
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            date = today();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("VNum", nextNum(book, req.intParam("vgid", 1010), date));
        return Backend.json(answer);
    }

    private synchronized Backend.Answer checkFirst(Backend.Req req) {
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isFirstVoucher", book.vouchers.isEmpty() && book.preparedBy == null);
        return Backend.json(answer);
    }

    private synchronized Backend.Answer preparedBy(Backend.Req req) {
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        String name = req.param("preparedBy") == null ? "" : req.param("preparedBy").trim();
        Map<String, Object> answer = new LinkedHashMap<>();
        if (name.isEmpty()) {
            answer.put("succeed", false);
            answer.put("msg", "制单人不能为空");
        } else {
            book.preparedBy = name;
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
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        JsonObject v = new JsonParser().parse(req.body).getAsJsonObject();
        JsonArray lines = v.has("VoucherLines") && v.get("VoucherLines").isJsonArray() ? v.getAsJsonArray("VoucherLines") : new JsonArray();
        if (lines.size() < 2) {
            return saveFailed("凭证至少需要两行");
        }
        Set<Integer> leaves = new HashSet<>();
        for (JsonElement asub : catalogue.getAsJsonArray("AsubItems")) {
            if (asub.getAsJsonObject().get("IsLeafNode").getAsBoolean()) {
                leaves.add(asub.getAsJsonObject().get("AsubId").getAsInt());
            }
        }
        BigDecimal debit = BigDecimal.ZERO;
        BigDecimal credit = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            if (!leaves.contains(line.get("VS_ID").getAsInt())) {
                return saveFailed("第" + (i + 1) + "行科目不存在或不是末级科目");
            }
            debit = debit.add(new BigDecimal(line.get("DEBIT").getAsString()));
            credit = credit.add(new BigDecimal(line.get("CREDIT").getAsString()));
        }
        if (debit.signum() == 0 || debit.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(credit.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
            return saveFailed("借贷不平衡");
        }
        String date = v.has("VDate") && !v.get("VDate").isJsonNull() ? v.get("VDate").getAsString() : "";
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(catalogue.get("StartDate").getAsString()) < 0) {
            return saveFailed("凭证日期不正确");
        }
        int vgid = v.get("VgId").getAsInt();
        int num = v.get("VNum").getAsInt();
        for (JsonObject saved : book.vouchers) {
            if (saved.get("VgId").getAsInt() == vgid && saved.get("VNum").getAsInt() == num
                    && sameMonth(saved.get("VDate").getAsString(), date)) {
                return saveFailed("凭证号" + num + "已存在");
            }
        }
        int vid = nextVId++;
        v.addProperty("VId", String.valueOf(vid));
        v.addProperty("PreparedBy", book.preparedBy);
        book.vouchers.add(v);
        if (v.has("FileId") && !v.get("FileId").isJsonNull()) {
            for (String id : v.get("FileId").getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    book.usedFiles.add(Integer.parseInt(id.trim()));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "Success");
        answer.put("VId", vid);
        return Backend.json(answer);
    }

    /** A multipart upload of one or more files into the file-centre folder named by folderId. */
    private synchronized Backend.Answer upload(Backend.Req req) {
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        String type = req.headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return new Backend.Answer(400, "{\"result\":\"Failed\",\"ERROR\":\"没有文件\"}");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        List<JsonObject> uploaded = new ArrayList<>();
        for (String part : req.body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = FILENAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int id = nextFileId++;
            String name = m.group(1);
            JsonObject file = new JsonObject();
            file.addProperty("FileId", id);
            file.addProperty("ParentId", req.intParam("folderId", 10001));
            file.addProperty("FileName", name);
            file.addProperty("FileSize", size(content.length()));
            file.addProperty("CreatedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            file.addProperty("FileType", fileType(name));
            file.addProperty("FileFlag", 0);
            file.addProperty("CanUse", true);
            file.addProperty("WebPath", "http://" + req.host + "/FileCenter/File/" + id);
            book.files.add(file);
            uploaded.add(file);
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
        Book book = book(req);
        if (book == null) {
            return denied();
        }
        int folder = req.intParam("fileId", 0);
        boolean foldersOnly = "true".equalsIgnoreCase(req.param("loadFolderOnly"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("FileCenter")) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(book.files);
        JsonArray entries = new JsonArray();
        for (JsonObject f : all) {
            boolean isFolder = f.get("FileFlag").getAsInt() == 1;
            if (f.get("ParentId").getAsInt() != folder || (foldersOnly && !isFolder)) {
                continue;
            }
            JsonObject entry = f.deepCopy();
            entry.addProperty("CanUse", isFolder || !book.usedFiles.contains(f.get("FileId").getAsInt()));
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
