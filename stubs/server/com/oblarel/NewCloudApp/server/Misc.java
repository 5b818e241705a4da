/* Backend stand-in: the start's calls: the splash ad (what it shows, and the shown / clicked
 * events it gets) and the device token upload. */
package com.oblarel.NewCloudApp.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Misc {

    private final Backend backend;

    /** The ad it serves, or none while adId is 0. */
    public int adId;
    public String adUrl, adLink;
    /** The ad events it got: "AdId/IsClick". */
    public final List<String> adEvents = new ArrayList<>();
    /** The device tokens uploaded with an app token. */
    public final List<String> deviceTokens = new ArrayList<>();

    Misc(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/api/Advertisement/Asp", req -> {
            if (adId == 0) return Backend.fail(1001, "no ad");
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("adId", adId);
            ad.put("adUrl", adUrl);
            ad.put("adLink", adLink);
            return Backend.json(ad);
        });
        backend.on("POST", "/api/Advertisement/Asp", req -> {
            synchronized (adEvents) {
                adEvents.add(req.param("AdId") + "/" + req.param("IsClick"));
            }
            return Backend.ok(null);
        });
        backend.on("POST", "/api/Message/Imei", req -> {
            if (req.user == null) return new Backend.Answer(401, "{\"code\":401,\"msg\":\"unauthorized\"}");
            synchronized (deviceTokens) {
                deviceTokens.add(req.param("deviceToken"));
            }
            return Backend.ok(null);
        });
        backend.on("GET", "/ad.png", req -> Backend.png(0xFF8C00));
    }
}
