/*
 * Holds one row of the Notification table as a DBFlow BaseModel, which NotificationAdapter reads
 * and writes. The empty constructor gives a blank object for the adapter to fill from a cursor.
 * The other constructor copies the response's fields and sets seen to false, so a notification
 * built from a response starts unseen. The id stays 0 until the adapter's updateId stores the
 * generated key. No setter here replaces null, so a null string reaches the table as SQL NULL.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lanvora.sdk.protobuf.HP;

/**
 * Container for notifications.
 */
public class Notification extends BaseModel {
    private long id;

    private int type;

    private String title;

    private String message;

    private long createdAt;

    private boolean seen;

    private String link;

    private String imageUrl;

    private long validUntil;

    public Notification() {

    }

    public Notification(HP.Notification response) {
        // type is copied as the int the response returns, with no enum conversion.
        setType(response.getType());
        setTitle(response.getTitle());
        setMessage(response.getMessage());
        setCreatedAt(response.getCreatedAt());
        setSeen(false);
        setLink(response.getLink());
        setImageUrl(response.getImageUrl());
        setValidUntil(response.getValidUntil());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isSeen() {
        return seen;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(long validUntil) {
        this.validUntil = validUntil;
    }
}
