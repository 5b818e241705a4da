/* Backend stand-in: invoice check (issue 15). */
package com.oblarel.NewCloudApp.server;

public class Invoices {

    private final Backend backend;

    Invoices(Backend backend) {
        this.backend = backend;
    }
}
