/* Backend stand-in: courses, banners, books. */
package com.oblarel.NewCloudApp.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Study {

    /** One course category; parent is its number. */
    public static class CourseType {
        public int parent;
        public String typeName;
    }

    /** One banner of the course catalogue. */
    public static class Banner {
        public int dispType, typeID;
        public String adTitle, picOne, link;
    }

    /** One book category; bookDirection 1010 shows its books in a row, 1020 one a row. */
    public static class BookCategory {
        public int categoryId, bookDirection;
        public String categoryName;
    }

    /** One book; publishDate is in seconds. */
    public static class Book {
        public int id, categoryId;
        public String title, author, publisher, summary, pic;
        public long publishDate;
        public boolean isSelected;
    }

    static class Data {
        List<CourseType> courseTypes;
        List<Banner> banners;
        List<BookCategory> bookCategories;
        List<Book> books;
    }

    /** How many books of a category the book tab shows; the rest are on its paged list. */
    static final int BOOKS_ON_TAB = 4;

    private final Backend backend;
    public final List<CourseType> courseTypes;
    public final List<Banner> banners;
    public final List<BookCategory> bookCategories;
    public final List<Book> books;

    Study(Backend backend) {
        this.backend = backend;
        Data data = Backend.GSON.fromJson(Backend.data("study.json"), Data.class);
        courseTypes = data.courseTypes;
        banners = data.banners;
        bookCategories = data.bookCategories;
        books = data.books;
        // the course catalogue: each category with its courses of Courses (Config.InfoCoursesUrl)
        backend.on("GET", "/api/Commodity/Courses", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (backend.courses) {
                for (CourseType t : courseTypes) {
                    List<Map<String, Object>> products = new ArrayList<>();
                    for (Courses.Course c : backend.courses.courses) {
                        if (c.prodSubtype == t.parent) {
                            Map<String, Object> p = new LinkedHashMap<>();
                            p.put("prodId", c.prodId);
                            p.put("prodSubtype", c.prodSubtype);
                            p.put("prodKind", c.prodKind);
                            p.put("prodName", c.prodName);
                            p.put("price", c.price);
                            p.put("smallPic", c.smallPic);
                            products.add(p);
                        }
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("parent", t.parent);
                    m.put("typeName", t.typeName);
                    m.put("products", products);
                    list.add(m);
                }
            }
            return Backend.ok(list);
        });
        // the book page the app keeps (Config.BookDetailUrl2) and shows for each book
        backend.on("GET", "/commodity/booksDetail.html", req -> Backend.page("booksDetail.html"));
        // the catalogue's banners (Config.CourseBannerUrl)
        backend.on("GET", "/api/Advertisement/ClassBanner", req -> Backend.ok(banners));
        // the book tab: each category with its first books (Config.InfoBookUrl)
        backend.on("GET", "/book", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (BookCategory c : bookCategories) {
                    List<Book> first = ofCategory(c.categoryId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("categoryId", c.categoryId);
                    m.put("categoryName", c.categoryName);
                    m.put("bookDirection", c.bookDirection);
                    m.put("books", first.subList(0, Math.min(BOOKS_ON_TAB, first.size())));
                    list.add(m);
                }
            }
            return Backend.ok(list);
        });
        // one page of a category's books (Config.BookCategory: pageIndex from 1, pageSize, type)
        backend.on("GET", "/book/list", req -> {
            int size = req.intParam("pageSize", 10);
            int from = (req.intParam("pageIndex", 1) - 1) * size;
            List<Book> all = ofCategory(req.intParam("type", 0));
            return Backend.ok(from >= all.size() ? new ArrayList<Book>()
                    : all.subList(Math.max(0, from), Math.min(from + size, all.size())));
        });
    }

    private synchronized List<Book> ofCategory(int categoryId) {
        List<Book> list = new ArrayList<>();
        for (Book b : books) {
            if (b.categoryId == categoryId) {
                list.add(b);
            }
        }
        return list;
    }
}
