/*
 * A DBFlow model for one content record: text fields, three media byte arrays with their hash
 * values, start and end values, an interest id, a placement and a publisher. It is built either
 * empty, through the no-argument constructor, or from an HP.ContentItem message together with a
 * placement the caller supplies. The accessors only read and write the fields.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lanvora.sdk.protobuf.HP;

public class ContentItem extends BaseModel {

    /**
     * Primary key of the ContentItem table. getRandomPublisherItem also uses it as the objectId
     * when it looks up a ContentMeta.
     */
    private long id;
    private String title;
    private String description;
    private String engagementUrl;
    private String pixelUrl;
    /**
     * The image, blockImage and video arrays have setters but no getters. ContentItemAdapter
     * neither binds nor loads them, so only their hash fields reach the ContentItem table.
     */
    private byte[] image;
    private long imageHash;
    private byte[] blockImage;
    private long blockImageHash;
    private byte[] video;
    private long videoImageHash;
    private long start;
    private long end;
    private int interestId;
    /**
     * Placement 2 is the value getRandomPublisherItem filters on.
     */
    private int placement;
    private String publisher;

    /**
     * Leaves every field at 0 or null; ContentItemAdapter.newInstance calls this constructor.
     */
    public ContentItem() {}

    /**
     * The placement does not come from the message; it is the caller's argument and is set last.
     * Every other field is copied from the message.
     */
    public ContentItem(HP.ContentItem contentItem, int placement) {
        setId(contentItem.getId());
        setTitle(contentItem.getTitle());
        setDescription(contentItem.getDescription());
        setEngagementUrl(contentItem.getEngagementUrl());
        setPixelUrl(contentItem.getPixelUrl());
        // Each of the three byte fields is taken from the message's bytes through toByteArray().
        setImage(contentItem.getImage().toByteArray());
        setImageHash(contentItem.getImageHash());
        setBlockImage(contentItem.getBlockImage().toByteArray());
        setBlockImageHash(contentItem.getBlockImageHash());
        setVideo(contentItem.getVideo().toByteArray());
        setVideoImageHash(contentItem.getVideoImageHash());
        setStart(contentItem.getStart());
        setEnd(contentItem.getEnd());
        setInterestId(contentItem.getInterestId());
        setPublisher(contentItem.getPublisher());
        setPlacement(placement);
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getEngagementUrl() {
        return engagementUrl;
    }

    public void setEngagementUrl(String value) {
        this.engagementUrl = value;
    }

    public String getPixelUrl() {
        return pixelUrl;
    }

    public void setPixelUrl(String value) {
        this.pixelUrl = value;
    }

    public void setImage(byte[] value) {
        this.image = value;
    }

    public long getImageHash() {
        return imageHash;
    }

    public void setImageHash(long value) {
        this.imageHash = value;
    }

    public void setBlockImage(byte[] value) {
        this.blockImage = value;
    }

    public long getBlockImageHash() {
        return blockImageHash;
    }

    public void setBlockImageHash(long value) {
        this.blockImageHash = value;
    }

    public void setVideo(byte[] value) {
        this.video = value;
    }

    public long getVideoImageHash() {
        return videoImageHash;
    }

    public void setVideoImageHash(long value) {
        this.videoImageHash = value;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long value) {
        this.start = value;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long value) {
        this.end = value;
    }

    public int getInterestId() {
        return interestId;
    }

    public void setInterestId(int value) {
        this.interestId = value;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it, the parameter
     * would be assigned to itself and the field would stay unchanged. setPlacement relies on the
     * same rule.
     */
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }
}
