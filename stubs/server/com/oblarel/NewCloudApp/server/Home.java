/* Backend stand-in: home modules (issue 3). */
package com.oblarel.NewCloudApp.server;

public class Home {

    private final Backend backend;

    Home(Backend backend) {
        this.backend = backend;
    }
}
