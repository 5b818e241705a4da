/* Backend stand-in: vouchers, subjects, attachments, file centre (issue 7). */
package com.oblarel.NewCloudApp.server;

public class Vouchers {

    private final Backend backend;

    Vouchers(Backend backend) {
        this.backend = backend;
    }
}
