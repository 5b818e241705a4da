package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the book tab. type 1 is a category header, 0 a row of books, 2 a book and 3 a
 * selected book.
 */
public class BookItem implements Serializable {

    public int type;
    public int categoryId;
    public String categoryName;
    public List<BookInfo.Book> books;
    public BookInfo.Book book;

    public BookItem(int type, int categoryId, String categoryName) {
        this.type = type;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public BookItem(int type, List<BookInfo.Book> books) {
        this.type = type;
        this.books = books;
    }

    public BookItem(int type, BookInfo.Book book) {
        this.type = type;
        this.book = book;
    }
}
