/* Backend stand-in: the home grid's functions (Config.HomeModuleUrl) and their icons. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonParser;

public class Home {

    private final Backend backend;

    Home(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/api/Resource/Module", req -> Backend.ok(JsonParser.parseString(Backend.data("home.json"))));
        backend.on("GET", "/icons/add_voucher.png", req -> Backend.png(0x2EAF50));
        backend.on("GET", "/icons/sel_voucher.png", req -> Backend.png(0x2196F3));
    }
}
