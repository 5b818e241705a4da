package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * One page of a book category's list.
 */
public class BookListInfo {

    public int code;
    public List<BookInfo.Book> data;
}
