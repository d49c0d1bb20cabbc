/*
 * Holds one entry of an ad list as four strings set once in the constructor. AdLoader reads
 * description and icon with optString, so they are empty rather than null when missing.
 */
package model;

/**
 * One promoted app from the ad server.
 */
public class AdItem {
    private final String title;
    private final String description;
    private final String icon;
    private final String link;

    public AdItem(String title, String description, String icon, String link) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
