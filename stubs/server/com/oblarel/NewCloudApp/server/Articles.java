/* Backend stand-in: article pages, comments, collect (issue 11). */
package com.oblarel.NewCloudApp.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Articles {

    /** One article of the catalogue (stubs/server/data/articles.json). */
    public static class Article {
        public int articleID;
        public String title, body, editDate;
    }

    /** One collected item of a user. */
    public static class Collection {
        public String user;
        public int colType, itemID;
        public String title, date;
    }

    /** One comment on an item (itemType 1 = news); parentSn -1000 = not a reply. */
    public static class Comment {
        public int itemType, itemSn, userSn, commentSn, parentSn, likeCount;
        public String comment, createDate, user;
    }

    private static final Pattern IMAGE = Pattern.compile("/news/img/[^\"]+\\.png");

    private final Backend backend;
    public final List<Article> articles;
    public final List<Collection> collections = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Shares logged by the app: page URL -> count. */
    public final Map<String, Integer> shares = new LinkedHashMap<>();

    Articles(Backend backend) {
        this.backend = backend;
        articles = Backend.GSON.fromJson(Backend.data("articles.json"), new TypeToken<List<Article>>() {
        }.getType());
        // the news detail template the app caches on storage (Config.NewsHtmlUrl / NewsDetailUrl)
        backend.on("GET", "/news/newsDetail.html", req -> {
            Backend.Answer a = new Backend.Answer(200, Backend.data("newsDetail.html"));
            a.contentType = "text/html; charset=utf-8";
            a.headers.put("Cache-Control", "max-age=3600");
            a.headers.put("Last-Modified", "Tue, 01 Dec 2026 08:00:00 GMT");
            return a;
        });
        // the pictures in the articles' bodies, one colour each
        for (Article article : articles) {
            Matcher m = IMAGE.matcher(article.body);
            while (m.find()) {
                final int rgb = m.group().hashCode() & 0xffffff;
                backend.on("GET", m.group(), req -> Backend.png(rgb));
            }
        }
        // the article with the signed-in user's collect state and its comment count (Config.NewsDataUrl)
        backend.on("GET", "/api/News/NewsDetail", req -> {
            Article article = article(req.intParam("ArticleID", 0));
            if (article == null) {
                return Backend.fail(1001, "文章不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleID", article.articleID);
            m.put("title", article.title);
            m.put("body", article.body);
            m.put("editDate", article.editDate);
            m.put("isCollection", collection(req.user, 1, article.articleID) != null);
            m.put("commentCount", comments(1, article.articleID).size());
            return Backend.ok(m);
        });
        // collect: GET tells whether an item is collected, POST adds, DELETE removes (Config.CollectUrl)
        backend.on("GET", "/api/comment/collection", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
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
        // comments of an item (the article page lists and posts them)
        backend.on("GET", "/api/Comment/Comments", req ->
                Backend.ok(comments(req.intParam("itemType", 0), req.intParam("itemSn", 0))));
        backend.on("POST", "/api/Comment/Comments", req -> {
            if (req.user == null) {
                return Backend.fail(401, "未登录");
            }
            Comment c = req.json(Comment.class);
            if (c == null || c.comment == null || c.comment.trim().isEmpty()) {
                return Backend.fail(1001, "评论内容为空");
            }
            c.user = req.user;
            c.createDate = now();
            synchronized (this) {
                c.commentSn = comments.size() + 1;
                comments.add(c);
            }
            return Backend.ok(c);
        });
        // share log (Config.ShareLogUrl)
        backend.on("POST", "/api/AppLog/ShareLog", req -> {
            String url = req.param("url");
            int n;
            synchronized (this) {
                n = shares.getOrDefault(url, 0) + 1;
                shares.put(url, n);
            }
            return Backend.ok(n);
        });
    }

    public Article article(int articleID) {
        for (Article a : articles) {
            if (a.articleID == articleID) {
                return a;
            }
        }
        return null;
    }

    public synchronized Collection collection(String user, int colType, int itemID) {
        for (Collection c : collections) {
            if (c.user.equals(user) && c.colType == colType && c.itemID == itemID) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Comment> comments(int itemType, int itemSn) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.itemType == itemType && c.itemSn == itemSn) {
                list.add(c);
            }
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
