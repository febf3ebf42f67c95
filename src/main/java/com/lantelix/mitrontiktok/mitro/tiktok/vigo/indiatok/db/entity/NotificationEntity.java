package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity;

/**
 * One received push as stored in TinyDb and listed on the notification screen. All values are
 * text; time is epoch milliseconds when stored and a formatted date once read back for the list.
 */
public class NotificationEntity {
    private String title;
    private String message;
    private String time;
    private String itemtype;
    private String itemid;
    private String url;
    private String notification_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }
}
