/* Backend stand-in: menu, currencies, assisting accounting (issue 8). */
package com.oblarel.NewCloudApp.server;

public class BaseData {

    private final Backend backend;

    BaseData(Backend backend) {
        this.backend = backend;
    }
}
