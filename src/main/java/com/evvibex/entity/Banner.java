package com.evvibex.entity;

/**
 * One banner page: the picture (imgLink) and where a tap leads (linkType, link).
 * linkType: 1 web page url, 2 news id, 3 support tab, 4 case id, 5 help article id.
 */
public class Banner {
    private String image;
    private int linkType;
    private String linkId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
