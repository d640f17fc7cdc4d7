package com.evvibex.ui.user.entity;

/**
 * One tile of a photo grid: an uploaded picture, or the "add" tile.
 * select marks the store's display picture; noSelectIcon hides the display-picture mark.
 */
public class CaseImage {
    private String imageLink;
    private boolean add;
    private boolean select;
    private boolean noSelectIcon;

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNoSelectIcon() {
        return noSelectIcon;
    }

    public void setNoSelectIcon(boolean noSelectIcon) {
        this.noSelectIcon = noSelectIcon;
    }
}
