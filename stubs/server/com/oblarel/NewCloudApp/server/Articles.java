/* Backend stand-in: article pages, comments, collect (issue 11). */
package com.oblarel.NewCloudApp.server;

public class Articles {

    private final Backend backend;

    Articles(Backend backend) {
        this.backend = backend;
    }
}
