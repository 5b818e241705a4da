/* Backend stand-in: sign-in, coins, prizes, red packets, withdrawals (issue 13). */
package com.oblarel.NewCloudApp.server;

public class SignIn {

    private final Backend backend;

    SignIn(Backend backend) {
        this.backend = backend;
    }
}
