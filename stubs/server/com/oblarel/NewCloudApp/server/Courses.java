/* Backend stand-in: course orders, play auth, progress. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Courses (stubs/server/data/courses.json, the one catalogue: the study tab lists it) and the
 * orders of the signed-in users. A free course is enrolled through FreePay, which creates a
 * paid-in-full order of 0. Nothing here takes a payment, so a course that costs money never gets
 * an order and stays unpaid.
 */
public class Courses {

    /** One course of the catalogue: prodKind 1010 recorded, 1030 live; prodSubtype its category (Study). */
    public static class Course {
        public int prodId, prodSubtype, prodKind, num5, liveTool;
        public String prodName, price, smallPic, text5, text6, announcement, liveLink, number, domain, webcastId;
        public boolean isSeries, isChat;
        public List<Video> videos;
    }

    /** One chapter (recorded) or lesson (live); a lesson without videoId has no replay yet. */
    public static class Video {
        public int videoSn, videoNum;
        public String videoId, title, liveStartTime, liveEndTime;
    }

    /** One order of a user. */
    public static class Order {
        public int orderSn, prodId;
        public String user, createdDate;
        public double totalPrice;
        /** The chapter last played, 0 before any. */
        public int lastVideoSn;
        /** Seconds reached per videoSn, as the app reported them. */
        public final Map<Integer, Integer> progress = new HashMap<>();
    }

    private final Backend backend;
    public final List<Course> courses;
    public final List<Order> orders = new ArrayList<>();
    private int nextOrderSn = 9001;

    Courses(Backend backend) {
        this.backend = backend;
        courses = Backend.GSON.fromJson(Backend.data("courses.json"), new TypeToken<List<Course>>() {
        }.getType());
        // the course page the app keeps (Config.CoursesDetailUrl) and shows for each course
        backend.on("GET", "/commodity/courseDetail.html", req -> Backend.page("courseDetail.html"));
        // the picture a player shows on pause (a course's text5)
        backend.on("GET", "/commodity/img/pause5001.png", req -> Backend.png(0x2EAF50));
        // purchase check (Config.ISMyOrdersUrl)
        backend.on("GET", "/api/MyOrder/MyOrder", req -> {
            if (req.user == null) {
                return Backend.fail(1003, "未登录");
            }
            Order order = order(req.user, req.intParam("productId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isPurchase", order == null ? 0 : 1);
            if (order != null) {
                m.put("orderSn", order.orderSn);
            }
            return Backend.ok(m);
        });
        // enrolment in a free course (Config.FreePayUrl); a course with a price is refused
        backend.on("POST", "/api/Commodity/FreePay", req -> {
            if (req.user == null) {
                return Backend.fail(1003, "未登录");
            }
            Course course = course(req.intParam("prodId", 0));
            if (course == null) {
                return Backend.fail(1001, "课程不存在");
            }
            if (Double.parseDouble(course.price) != 0) {
                return Backend.fail(1002, "该课程需付费购买");
            }
            Order order = enrol(req.user, course.prodId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderSn", order.orderSn);
            return Backend.ok(m);
        });
        // the user's orders (Config.MyOrdersUrl), newest first, in the shape of beans.Orders
        backend.on("GET", "/api/MyOrder/Orders", req -> {
            if (req.user == null) {
                return Backend.fail(1003, "未登录");
            }
            List<Object> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order order = orders.get(i);
                if (!order.user.equals(req.user)) {
                    continue;
                }
                Course course = course(order.prodId);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("orderSn", order.orderSn);
                o.put("orderNo", "LO" + order.orderSn);
                o.put("totalPrice", order.totalPrice);
                o.put("receivedDate", order.createdDate);
                o.put("createdDate", order.createdDate);
                o.put("payStatus1", 1);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("prodId", course.prodId);
                item.put("prodName", course.prodName);
                item.put("prodNameDesc", course.prodName);
                item.put("prodType", 2010);
                item.put("prodKind", String.valueOf(course.prodKind));
                item.put("amount", 1);
                item.put("totalPrice", order.totalPrice);
                item.put("smallPic", course.smallPic);
                String started = course.videos.get(0).liveStartTime;
                item.put("startedTime", started == null ? null : started.substring(0, 10));
                List<Object> items = new ArrayList<>();
                items.add(item);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order", o);
                row.put("expressState", "");
                row.put("orderDesItems", items);
                list.add(row);
            }
            return Backend.ok(list);
        });
        // a recorded course of an order: chapters and where the user left off
        backend.on("GET", "/api/MyOrder/RecordedVideoCourse", req -> {
            Order order = owned(req);
            if (order == null) {
                return Backend.fail(1004, "未购买该课程");
            }
            Course course = course(order.prodId);
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("prodId", course.prodId);
            product.put("prodName", course.prodName);
            product.put("smallPic", course.smallPic);
            product.put("text5", course.text5);
            product.put("text6", course.text6);
            product.put("num5", course.num5);
            List<Object> videos = new ArrayList<>();
            for (Video v : course.videos) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("videoSn", v.videoSn);
                m.put("videoNum", v.videoNum);
                m.put("videoId", v.videoId);
                m.put("title", v.title);
                videos.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lastVideoSn", order.lastVideoSn);
            Integer time = order.progress.get(order.lastVideoSn);
            m.put("lastVideoCurrentTime", time == null ? 0 : time);
            m.put("product", product);
            m.put("videos", videos);
            return Backend.ok(m);
        });
        // the play auth of a chapter of an ordered course; it becomes the last played chapter
        backend.on("POST", "/api/MyOrder/VideoPlayed", req -> {
            Order order = videoOrder(req);
            if (order == null) {
                return Backend.fail(1004, "未购买该课程");
            }
            Video video = video(course(order.prodId), req.intParam("videoSn", 0));
            order.lastVideoSn = video.videoSn;
            String auth = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", video.videoId);
            m.put("playAuth", auth);
            return Backend.ok(m);
        });
        // the position (seconds) the user reached in a chapter
        backend.on("POST", "/api/MyOrder/VideoProgress", req -> {
            Order order = videoOrder(req);
            if (order == null) {
                return Backend.fail(1004, "未购买该课程");
            }
            int videoSn = req.intParam("videoSn", 0);
            order.lastVideoSn = videoSn;
            order.progress.put(videoSn, Math.max(0, req.intParam("CurrentTime", 0)));
            return Backend.ok(null);
        });
        // a live course of an order (Config.playContentUrl): the lessons and their state now
        backend.on("GET", "/api/MyOrder/GenseeOrderDetail", req -> {
            Order order = owned(req);
            if (order == null) {
                return Backend.fail(1004, "未购买该课程");
            }
            Course course = course(order.prodId);
            List<Object> videos = new ArrayList<>();
            int current = 0;
            for (Video v : course.videos) {
                int status = status(v);
                if (current == 0 && status == 1) {
                    current = v.videoSn;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("videoSn", v.videoSn);
                m.put("videoNum", v.videoNum);
                m.put("videoId", v.videoId);
                m.put("title", v.title);
                m.put("status", status);
                m.put("liveStartTime", v.liveStartTime);
                m.put("liveEndTime", v.liveEndTime);
                Integer time = order.progress.get(v.videoSn);
                m.put("videoCurrentTime", time == null ? 0 : time);
                m.put("isPlayed", order.progress.containsKey(v.videoSn));
                videos.add(m);
            }
            if (order.lastVideoSn != 0) {
                current = order.lastVideoSn;
            } else if (current == 0) {
                current = course.videos.get(0).videoSn;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("prodId", course.prodId);
            info.put("title", course.prodName);
            info.put("coverPic", course.smallPic);
            info.put("announcement", course.announcement);
            info.put("liveTool", course.liveTool);
            info.put("liveLink", course.liveLink);
            info.put("isChat", course.isChat);
            info.put("isSeries", course.isSeries);
            info.put("videoSn", current);
            info.put("number", course.number);
            info.put("domain", course.domain);
            info.put("webcastId", course.webcastId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseInfo", info);
            m.put("videos", videos);
            return Backend.ok(m);
        });
        // the Vhall page of a live course of an order
        backend.on("GET", "/api/MyOrder/VhallOrderDetail", req -> {
            Order order = owned(req);
            if (order == null) {
                return Backend.fail(1004, "未购买该课程");
            }
            Course course = course(order.prodId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("prodId", course.prodId);
            info.put("title", course.prodName);
            info.put("announcement", course.announcement);
            info.put("liveLink", course.liveLink);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseInfo", info);
            return Backend.ok(m);
        });
    }

    public Course course(int prodId) {
        for (Course c : courses) {
            if (c.prodId == prodId) {
                return c;
            }
        }
        return null;
    }

    /** The user's order of a course, created (free, paid in full) if there is none yet. */
    public Order enrol(String user, int prodId) {
        Order order = order(user, prodId);
        if (order == null) {
            order = new Order();
            order.orderSn = nextOrderSn++;
            order.prodId = prodId;
            order.user = user;
            order.createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            orders.add(order);
        }
        return order;
    }

    public Order order(String user, int prodId) {
        for (Order o : orders) {
            if (o.user.equals(user) && o.prodId == prodId) {
                return o;
            }
        }
        return null;
    }

    private static Video video(Course course, int videoSn) {
        for (Video v : course.videos) {
            if (v.videoSn == videoSn) {
                return v;
            }
        }
        return null;
    }

    /** The signed-in user's order named by orderSn (and productId), or null. */
    private Order owned(Backend.Req req) {
        int orderSn = req.intParam("orderSn", 0);
        for (Order o : orders) {
            if (o.orderSn == orderSn && o.user.equals(req.user)
                    && (req.param("productId") == null || o.prodId == req.intParam("productId", 0))) {
                return o;
            }
        }
        return null;
    }

    /** The signed-in user's order of the course that holds the video videoSn, or null. */
    private Order videoOrder(Backend.Req req) {
        if (req.user == null) {
            return null;
        }
        int videoSn = req.intParam("videoSn", 0);
        for (Course c : courses) {
            if (video(c, videoSn) != null) {
                return order(req.user, c.prodId);
            }
        }
        return null;
    }

    /** 2 not started, 1 live now, 0 replay ready, -1 ended without replay. */
    private static int status(Video v) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            if (now < f.parse(v.liveStartTime).getTime()) {
                return 2;
            }
            if (now < f.parse(v.liveEndTime).getTime()) {
                return 1;
            }
        } catch (ParseException e) {
            return -1;
        }
        return v.videoId == null || v.videoId.isEmpty() ? -1 : 0;
    }
}
