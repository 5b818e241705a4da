/* Backend stand-in: the home grid's functions (Config.HomeModuleUrl) and their icons, and the entries of the tools and mine tabs (Config.ToolUrl, Config.MeMenuUrl). */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Home {

    private final Backend backend;

    Home(Backend backend) {
        this.backend = backend;
        JsonObject home = JsonParser.parseString(Backend.data("home.json")).getAsJsonObject();
        backend.on("GET", "/api/Resource/Module", req -> Backend.ok(home));
        backend.on("GET", "/api/Resource/Tool", req -> Backend.ok(JsonParser.parseString(Backend.data("tools.json"))));
        backend.on("GET", "/api/Resource/MeMenu", req -> Backend.ok(JsonParser.parseString(Backend.data("mine.json"))));
        // Each function's icon: a square of a colour of its own.
        for (JsonElement module : home.getAsJsonArray("modules")) {
            String url = module.getAsJsonObject().get("url").getAsString();
            backend.on("GET", url, req -> Backend.png(url.hashCode() & 0xFFFFFF));
        }
    }
}
