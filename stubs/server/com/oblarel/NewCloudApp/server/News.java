/* Backend stand-in: news columns, feeds, ads, search (issue 4). */
package com.oblarel.NewCloudApp.server;

public class News {

    private final Backend backend;

    News(Backend backend) {
        this.backend = backend;
    }
}
