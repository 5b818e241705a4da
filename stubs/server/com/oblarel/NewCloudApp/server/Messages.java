/*
 * Backend stand-in: messages and my comments. Every user gets the announcements of
 * stubs/server/data/messages.json and reads and deletes them on his own; the comments here are
 * also the article pages' (Articles).
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Messages {

    /** A message to a user (or, with no user signed in, to a device: "device:" + AppUserId). */
    public static class Msg {
        public int ancmSn;
        public String title, body, link;
        public long date;
        public boolean read;
    }

    /** An announcement of the data file; date as "yyyy-MM-dd HH:mm:ss". */
    static class Announcement {
        int ancmSn;
        String title, body, link, date;
    }

    /** A comment on an article (itemType, itemSn); a reply has the commented one's number in parentSn. */
    public static class Comment {
        public int commentSn, itemType, itemSn, parentSn;
        public String phone, text, title, link, createDate;
        public int likeCount;
        public boolean deleted;
        public final Set<String> likedBy = new HashSet<>();
    }

    private final Backend backend;
    /** Messages by owner, oldest first. */
    public final Map<String, List<Msg>> messages = new HashMap<>();
    private final List<Announcement> announcements;
    /** Every comment and reply, oldest first. */
    public final List<Comment> comments = new ArrayList<>();
    private int lastAncmSn = 0;
    private int lastCommentSn = 0;
    private long lastDate = 0;

    Messages(Backend backend) {
        this.backend = backend;
        announcements = Backend.GSON.fromJson(Backend.data("messages.json"), new TypeToken<List<Announcement>>() {
        }.getType());
        for (Announcement a : announcements) {
            lastAncmSn = Math.max(lastAncmSn, a.ancmSn);
        }
        backend.on("GET", "/api/Message/MsgList", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (this) {
                List<Msg> own = own(owner(req));
                for (int i = own.size() - 1; i >= 0; i--) {
                    list.add(bean(own.get(i)));
                }
            }
            return Backend.ok(list);
        });
        // One message: PUT marks it read, DELETE removes it (found by AncmSn, or by date when 0).
        backend.on("PUT", "/api/Message/MsgItem", req -> {
            synchronized (this) {
                Msg m = find(owner(req), req.intParam("AncmSn", 0), longParam(req.param("date")));
                if (m == null) {
                    return Backend.fail(1004, "消息不存在");
                }
                m.read = true;
            }
            return Backend.ok(null);
        });
        backend.on("DELETE", "/api/Message/MsgItem", req -> {
            synchronized (this) {
                Msg m = find(owner(req), req.intParam("AncmSn", 0), longParam(req.param("date")));
                if (m == null) {
                    return Backend.fail(1004, "消息不存在");
                }
                messages.get(owner(req)).remove(m);
            }
            return Backend.ok(null);
        });
        // Several messages, body {AncmSns:[..],dates:[..]}: PUT marks them read, DELETE removes them.
        backend.on("PUT", "/api/Message/MsgList", req -> selected(req, false));
        backend.on("DELETE", "/api/Message/MsgList", req -> selected(req, true));

        backend.on("GET", "/api/Comment/UserComments", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return Backend.fail(401, "请先登录");
            }
            List<Object> list = new ArrayList<>();
            synchronized (this) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Comment c = comments.get(i);
                    Comment parent = c.parentSn == 0 ? null : comment(c.parentSn);
                    boolean mine = c.phone.equals(req.user);
                    if (c.deleted || !mine && (parent == null || !parent.phone.equals(req.user))) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    if (parent == null) {
                        item.put("comment", wrap(c));
                        item.put("reply", new LinkedHashMap<>());
                    } else {
                        item.put("comment", wrap(parent));
                        item.put("reply", wrap(c));
                        item.put("isCmtDel", parent.deleted);
                    }
                    item.put("isAuthorReply", false);
                    item.put("isDel", mine);
                    item.put("isLike", c.likedBy.contains(req.user));
                    item.put("title", c.title);
                    item.put("originalLink", c.link);
                    list.add(item);
                }
            }
            return Backend.ok(list);
        });
        // A like from the signed-in user, counted once per user (the comment is found by CommentSn).
        backend.on("POST", "/api/Comment/Like", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return Backend.fail(401, "请先登录");
            }
            JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
            synchronized (this) {
                Comment c = body.has("CommentSn") ? comment(body.get("CommentSn").getAsInt()) : null;
                if (c == null || c.deleted) {
                    return Backend.fail(1004, "评论不存在");
                }
                if (c.likedBy.add(req.user)) {
                    c.likeCount++;
                }
                return Backend.ok(c.likeCount);
            }
        });
        // A reply, body {itemType,itemSn,comment,parentSn}.
        backend.on("PUT", "/api/Comment/Comments", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return Backend.fail(401, "请先登录");
            }
            JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
            synchronized (this) {
                Comment parent = comment(body.get("parentSn").getAsInt());
                if (parent == null || parent.deleted) {
                    return Backend.fail(1004, "评论不存在");
                }
                Comment c = addComment(req.user, body.get("itemType").getAsInt(), body.get("itemSn").getAsInt(),
                        parent.title, parent.link, body.get("comment").getAsString());
                c.parentSn = parent.commentSn;
                return Backend.ok(c.commentSn);
            }
        });
        backend.on("DELETE", "/api/Comment/Comments", req -> {
            if (req.user == null || req.user.isEmpty()) {
                return Backend.fail(401, "请先登录");
            }
            synchronized (this) {
                Comment c = comment(req.intParam("commentSn", 0));
                if (c == null || c.deleted || c.itemSn != req.intParam("itemSn", 0)) {
                    return Backend.fail(1004, "评论不存在");
                }
                if (!c.phone.equals(req.user)) {
                    return Backend.fail(1003, "不能删除他人的评论");
                }
                c.deleted = true;
            }
            return Backend.ok(null);
        });
    }

    /** Sends a message to a user (a phone) or a device ("device:" + AppUserId). */
    public synchronized Msg addMessage(String owner, String title, String body, String link) {
        Msg m = new Msg();
        m.ancmSn = ++lastAncmSn;
        m.title = title;
        m.body = body;
        m.link = link;
        m.date = lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        own(owner).add(m);
        return m;
    }

    /** An owner's messages, oldest first: the announcements, then those sent to it. */
    private List<Msg> own(String owner) {
        List<Msg> own = messages.get(owner);
        if (own == null) {
            own = new ArrayList<>();
            for (Announcement a : announcements) {
                Msg m = new Msg();
                m.ancmSn = a.ancmSn;
                m.title = a.title;
                m.body = a.body;
                m.link = a.link;
                m.date = Timestamp.valueOf(a.date).getTime();
                own.add(m);
            }
            messages.put(owner, own);
        }
        return own;
    }

    /** The comments and replies on an item, oldest first, as the article page lists them. */
    public synchronized List<Map<String, Object>> onItem(int itemType, int itemSn) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : comments) {
            if (!c.deleted && c.itemType == itemType && c.itemSn == itemSn) {
                list.add(bean(c));
            }
        }
        return list;
    }

    /** A comment of a user on an article. */
    public synchronized Comment addComment(String phone, int itemType, int itemSn, String title, String link, String text) {
        Comment c = new Comment();
        c.commentSn = ++lastCommentSn;
        c.phone = phone;
        c.itemType = itemType;
        c.itemSn = itemSn;
        c.title = title;
        c.link = link;
        c.text = text;
        c.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        comments.add(c);
        return c;
    }

    /** A reply of a user to a comment. */
    public synchronized Comment addReply(String phone, int parentSn, String text) {
        Comment parent = comment(parentSn);
        Comment c = addComment(phone, parent.itemType, parent.itemSn, parent.title, parent.link, text);
        c.parentSn = parentSn;
        return c;
    }

    public synchronized Comment comment(int commentSn) {
        for (Comment c : comments) {
            if (c.commentSn == commentSn) {
                return c;
            }
        }
        return null;
    }

    private static String owner(Backend.Req req) {
        return req.user != null && !req.user.isEmpty() ? req.user : "device:" + req.param("AppUserId");
    }

    private Msg find(String owner, int ancmSn, long date) {
        for (Msg m : own(owner)) {
            if (ancmSn != 0 ? m.ancmSn == ancmSn : m.date == date) {
                return m;
            }
        }
        return null;
    }

    private Backend.Answer selected(Backend.Req req, boolean delete) {
        // The app writes the keys unquoted: {AncmSns:[3,0],dates:[1500,1600]}.
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        JsonArray sns = body.getAsJsonArray("AncmSns");
        JsonArray dates = body.getAsJsonArray("dates");
        synchronized (this) {
            String owner = owner(req);
            for (int i = 0; i < sns.size(); i++) {
                Msg m = find(owner, sns.get(i).getAsInt(), dates != null && i < dates.size() ? dates.get(i).getAsLong() : 0);
                if (m != null && delete) {
                    messages.get(owner).remove(m);
                } else if (m != null) {
                    m.read = true;
                }
            }
        }
        return Backend.ok(null);
    }

    private Map<String, Object> bean(Msg m) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.date));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ancmSn", m.ancmSn);
        a.put("title", m.title);
        a.put("body", m.body);
        a.put("link", m.link);
        a.put("createdDate", date);
        a.put("modifiedDate", date);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("flag", m.read ? 1 : 0);
        d.put("msgType", 0);
        d.put("ancmType", 0);
        d.put("date", m.date);
        d.put("announcement", a);
        return d;
    }

    private Map<String, Object> wrap(Comment c) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("comment", bean(c));
        w.put("headImgLink", null);
        return w;
    }

    /** A comment as the app's comment bean. */
    public synchronized Map<String, Object> bean(Comment c) {
        int userSn = backend.account.userSn(c.phone);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userSn", userSn);
        user.put("mobile", c.phone);
        user.put("nickName", c.phone);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("createDate", c.createDate);
        bean.put("paUser", user);
        bean.put("itemType", c.itemType);
        bean.put("itemSn", c.itemSn);
        bean.put("userSn", userSn);
        bean.put("commentSn", c.commentSn);
        bean.put("parentSn", c.parentSn);
        bean.put("comment", c.text);
        bean.put("likeCount", c.likeCount);
        bean.put("hide", 0);
        return bean;
    }

    private static long longParam(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
