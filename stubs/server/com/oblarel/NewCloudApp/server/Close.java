/* Backend stand-in: period close, ledgers, statements, account sets (issue 9). */
package com.oblarel.NewCloudApp.server;

public class Close {

    private final Backend backend;

    Close(Backend backend) {
        this.backend = backend;
    }
}
