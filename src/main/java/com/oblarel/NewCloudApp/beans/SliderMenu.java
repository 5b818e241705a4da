package com.oblarel.NewCloudApp.beans;

/**
 * One entry of the side menu (Config.MenuUrl), kept as JSON under "slidermenu2".
 */
public class SliderMenu {
    private String menuTitle;
    private String targetUrl;

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
