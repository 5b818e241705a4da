/* Backend stand-in: register, SMS codes, passwords, version check (issue 6). */
package com.oblarel.NewCloudApp.server;

public class Account {

    private final Backend backend;

    Account(Backend backend) {
        this.backend = backend;
    }
}
