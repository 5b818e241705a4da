/* Backend stand-in: the sign-in server's OAuth token endpoint (Config.LoginUrl). It hands out
 * tokens for registered users (password grant), for the app itself (client credentials) and
 * against a refresh token it issued. */
package com.oblarel.NewCloudApp.server;

public class Auth {

    private final Backend backend;

    Auth(Backend backend) {
        this.backend = backend;
        backend.on("POST", "/v2/oauth/token", this::token);
    }

    private Backend.Answer token(Backend.Req req) {
        String grant = req.param("grant_type");
        synchronized (backend) {
            if ("client_credentials".equals(grant)) {
                return Backend.json(backend.issueToken(""));
            }
            if ("password".equals(grant)) {
                String password = backend.users.get(req.param("username"));
                if (password != null && password.equals(req.param("password"))) {
                    return Backend.json(backend.issueToken(req.param("username")));
                }
                return new Backend.Answer(400, "{\"error\":\"invalid_grant\",\"error_description\":\"用户名或密码错误\"}");
            }
            if ("refresh_token".equals(grant)) {
                String phone = backend.refreshTokens.remove(req.param("refresh_token"));
                if (phone != null) {
                    return Backend.json(backend.issueToken(phone));
                }
                return new Backend.Answer(400, "{\"error\":\"invalid_grant\"}");
            }
        }
        return new Backend.Answer(400, "{\"error\":\"unsupported_grant_type\"}");
    }
}
