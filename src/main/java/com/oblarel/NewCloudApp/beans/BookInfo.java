package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The book tab's answer: book categories with their books. bookDirection 1010 shows a category's
 * books in one row, 1020 one row per book.
 */
public class BookInfo {

    public int code;
    public List<BookData> data;

    public static class BookData {
        public int bookDirection;
        public int categoryId;
        public String categoryName;
        public List<Book> books;
    }

    /**
     * publishDate is in seconds.
     */
    public static class Book implements Serializable {
        public int id;
        public String title;
        public String author;
        public String publisher;
        public String summary;
        public String pic;
        public long publishDate;
        public boolean isSelected;
    }
}
