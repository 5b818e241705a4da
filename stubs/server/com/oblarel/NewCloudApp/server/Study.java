/* Backend stand-in: courses, banners, books (issue 5). */
package com.oblarel.NewCloudApp.server;

public class Study {

    private final Backend backend;

    Study(Backend backend) {
        this.backend = backend;
    }
}
