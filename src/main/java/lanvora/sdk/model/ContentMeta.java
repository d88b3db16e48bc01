/*
 * Holds one ContentMeta row as a DBFlow BaseModel: an id, numeric contentType and placement codes,
 * an objectId, two strings and a seen flag. ContentMetaAdapter.newInstance uses the empty
 * constructor and then fills fields from a cursor, while the other constructor copies a response
 * message and starts seen at false. The id stays 0 until the adapter writes the generated key back
 * through setId.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lanvora.sdk.protobuf.HP;

public class ContentMeta extends BaseModel {
    private long id;

    private int contentType;

    private int placement;

    private long objectId;

    private String source;

    private String verification;

    private boolean seen;

    public ContentMeta() {
    }

    public ContentMeta(HP.ContentMeta response) {
        // Enum fields are stored as the number getNumber() returns, so the model holds ints rather
        // than enum objects.
        setContentType(response.getContentType().getNumber());
        setPlacement(response.getPlacement().getNumber());
        setObjectId(response.getObjectId());
        setSource(response.getSource());
        setVerification(response.getVerificationToken());
        setSeen(false);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int type) {
        this.contentType = type;
    }

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        // A null argument is stored as an empty string, so a value passed through this setter does
        // not read back as null.
        this.verification = verification != null ? verification : "";
    }
}
