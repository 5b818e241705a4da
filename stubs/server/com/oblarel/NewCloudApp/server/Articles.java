/*
 * Backend stand-in: article pages, comments, collect. The articles are the news feed's
 * (News, news.json); the comments are those of Messages, the one comment store.
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers are registered on the Backend in the constructor, and the constructor also walks
 * backend.news.articles and backend.study.banners to register picture routes, so both must already
 * be loaded. Collections and share counts are guarded by this object's monitor. Comments are read
 * from and written to backend.messages.
 */
public class Articles {

    /** One collected item of a user. */
    public static class Collection {
        /**
         * collection() matches an entry by user, colType and itemID together.
         */
        public String user;
        public int colType, itemID;
        /**
         * The title is whatever the POST sent, and the date is the server's local time when the
         * item was added.
         */
        public String title, date;
    }

    /**
     * Matches picture paths inside article bodies, stopping at a quote, for example
     * /news/img/a.png within src="/news/img/a.png".
     */
    private static final Pattern IMAGE = Pattern.compile("/news/img/[^\"]+\\.png");
    /** An article's page (Config.NewsDetailUrl), the original that "my comments" links to. */
    private static final String PAGE = "http://apptest.ledgerhub.example/news/newsDetail.html?ArticleID=";

    private final Backend backend;
    /**
     * Read and changed only under this object's monitor, through collection() and the add and
     * remove handlers.
     */
    public final List<Collection> collections = new ArrayList<>();
    /** Shares logged by the app: page URL -> count. */
    public final Map<String, Integer> shares = new LinkedHashMap<>();

    Articles(Backend backend) {
        this.backend = backend;
        // the news detail template the app caches on storage (Config.NewsHtmlUrl / NewsDetailUrl)
        backend.on("GET", "/news/newsDetail.html", req -> {
            // The page body comes from Backend.data, and the Cache-Control header lets a client
            // treat its copy as fresh for an hour.
            Backend.Answer a = new Backend.Answer(200, Backend.data("newsDetail.html"));
            a.contentType = "text/html; charset=utf-8";
            a.headers.put("Cache-Control", "max-age=3600");
            a.headers.put("Last-Modified", "Tue, 01 Dec 2026 08:00:00 GMT");
            return a;
        });
        // the pictures in the articles' bodies and the study tab's banners, one colour each
        for (News.Article article : backend.news.articles) {
            Matcher m = IMAGE.matcher(article.body);
            while (m.find()) {
                // The colour depends only on the path, so a picture used in several bodies gets
                // the same colour on each registration.
                picture(m.group());
            }
        }
        for (Study.Banner banner : backend.study.banners) {
            // Only the path part of the banner's absolute URL is registered, so the host named in
            // picOne plays no part in serving it.
            picture(URI.create(banner.picOne).getPath());
        }
        // the article with the signed-in user's collect state and its comment count (Config.NewsDataUrl)
        backend.on("GET", "/api/News/NewsDetail", req -> {
            // A missing ArticleID defaults to 0, which gives code 1001 unless some article has ID
            // 0.
            News.Article article = article(req.intParam("ArticleID", 0));
            if (article == null) {
                return Backend.fail(1001, "文章不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleID", article.articleID);
            m.put("title", article.title);
            m.put("body", article.body);
            m.put("editDate", article.editDate);
            // Articles are collected under colType 1. When no user is signed in, user is null,
            // c.user.equals(null) is false, and the result is false.
            m.put("isCollection", collection(req.user, 1, article.articleID) != null);
            m.put("commentCount", backend.messages.onItem(1, article.articleID).size());
            return Backend.ok(m);
        });
        // collect: GET tells whether an item is collected, POST adds, DELETE removes (Config.CollectUrl)
        backend.on("GET", "/api/comment/collection", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
            // The matching Collection becomes the data, or null when the item is not collected.
            return Backend.ok(collection(req.user, req.intParam("ColType", 0), req.intParam("ItemID", 0)));
        });
        backend.on("POST", "/api/comment/collection", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
            int colType = req.intParam("colType", 0);
            int itemID = req.intParam("itemID", 0);
            if (collection(req.user, colType, itemID) != null) {
                return Backend.fail(1002, "已经收藏");
            }
            Collection c = new Collection();
            c.user = req.user;
            c.colType = colType;
            c.itemID = itemID;
            c.title = req.param("title");
            c.date = now();
            synchronized (this) {
                collections.add(c);
            }
            return Backend.ok(c);
        });
        backend.on("DELETE", "/api/comment/collection", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
            Collection c = collection(req.user, req.intParam("colType", 0), req.intParam("itemID", 0));
            if (c == null) {
                return Backend.fail(1002, "未收藏");
            }
            synchronized (this) {
                collections.remove(c);
            }
            return Backend.ok(null);
        });
        // comments of an item (the article page lists and posts them; parentSn -1000: not a reply)
        backend.on("GET", "/api/Comment/Comments", req ->
                Backend.ok(backend.messages.onItem(req.intParam("itemType", 0), req.intParam("itemSn", 0))));
        backend.on("POST", "/api/Comment/Comments", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
            JsonObject body = req.json(JsonObject.class);
            // A body that is missing or has no "comment" gives empty text, which is answered with
            // 1001. itemType and itemSn below are read without a has() check.
            String text = body == null || !body.has("comment") ? "" : body.get("comment").getAsString();
            if (text.trim().isEmpty()) {
                return Backend.fail(1001, "评论内容为空");
            }
            int itemType = body.get("itemType").getAsInt();
            int itemSn = body.get("itemSn").getAsInt();
            // A missing parentSn becomes -1000, which marks a top-level comment.
            int parentSn = body.has("parentSn") ? body.get("parentSn").getAsInt() : -1000;
            Messages.Comment c;
            // The parent lookup and the add happen under one lock on backend.messages, so the
            // parent cannot change between the check and the reply.
            synchronized (backend.messages) {
                Messages.Comment parent = backend.messages.comment(parentSn);
                // Only a positive parentSn has to name a live comment. When comment(parentSn)
                // finds nothing, the post becomes a top-level comment on the item.
                if (parentSn > 0 && (parent == null || parent.deleted)) {
                    return Backend.fail(1004, "评论不存在");
                }
                // Only item type 1 is looked up as an article to get its title, and other types
                // store a null title. For itemSn 42, the link is PAGE followed by 42.
                News.Article article = itemType == 1 ? article(itemSn) : null;
                c = parent != null ? backend.messages.addReply(req.user, parentSn, text)
                        : backend.messages.addComment(req.user, itemType, itemSn,
                        article == null ? null : article.title, PAGE + itemSn, text);
            }
            return Backend.ok(backend.messages.bean(c));
        });
        // share log (Config.ShareLogUrl)
        backend.on("POST", "/api/AppLog/ShareLog", req -> {
            String url = req.param("url");
            int n;
            synchronized (this) {
                // The count is kept per URL, so the third share of the same page answers 3.
                n = shares.getOrDefault(url, 0) + 1;
                shares.put(url, n);
            }
            return Backend.ok(n);
        });
    }

    /** A picture at a path: a square of one colour. */
    private void picture(String path) {
        // The colour is the low 24 bits of the path's hashCode, for example a hash of -1 gives
        // 0xffffff. String.hashCode is fixed by the language, so the colour is stable between
        // runs.
        final int rgb = path.hashCode() & 0xffffff;
        backend.on("GET", path, req -> Backend.png(rgb));
    }

    /**
     * This is a linear scan that returns the first article with the ID, or null.
     */
    public News.Article article(int articleID) {
        for (News.Article a : backend.news.articles) {
            if (a.articleID == articleID) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the first match, or null. It is synchronized so the scan never overlaps an add or
     * remove in the handlers.
     */
    public synchronized Collection collection(String user, int colType, int itemID) {
        for (Collection c : collections) {
            if (c.user.equals(user) && c.colType == colType && c.itemID == itemID) {
                return c;
            }
        }
        return null;
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe and
     * handlers may run at the same time. It uses the JVM's default time zone.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
