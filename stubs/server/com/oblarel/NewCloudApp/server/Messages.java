/* Backend stand-in: messages and my comments (issue 14). */
package com.oblarel.NewCloudApp.server;

public class Messages {

    private final Backend backend;

    Messages(Backend backend) {
        this.backend = backend;
    }
}
