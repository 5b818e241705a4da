/* Backend stand-in: Tianyancha open API and the query quota (issue 10). */
package com.oblarel.NewCloudApp.server;

public class Company {

    private final Backend backend;

    Company(Backend backend) {
        this.backend = backend;
    }
}
