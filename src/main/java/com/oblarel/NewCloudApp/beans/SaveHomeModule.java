package com.oblarel.NewCloudApp.beans;

/**
 * One function of the home grid as the server sends it: its title and its icon's address.
 */
public class SaveHomeModule {

    private String moduleTitle;
    private String url;
    private String baseUrl;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
