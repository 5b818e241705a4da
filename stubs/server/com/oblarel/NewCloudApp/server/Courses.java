/* Backend stand-in: course orders, play auth, progress (issue 12). */
package com.oblarel.NewCloudApp.server;

public class Courses {

    private final Backend backend;

    Courses(Backend backend) {
        this.backend = backend;
    }
}
