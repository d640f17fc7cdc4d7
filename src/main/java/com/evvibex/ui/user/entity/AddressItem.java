package com.evvibex.ui.user.entity;

import java.util.List;

/**
 * A region of the region tree: province, city or district. list holds the next level.
 */
public class AddressItem {
    private String id;
    private String title;
    /**
     * Index letter, set only on the first region of each letter group.
     */
    private String simplify;
    private List<AddressItem> list;
    /**
     * The district picked.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimplify() {
        return simplify;
    }

    public void setSimplify(String simplify) {
        this.simplify = simplify;
    }

    public List<AddressItem> getList() {
        return list;
    }

    public void setList(List<AddressItem> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
