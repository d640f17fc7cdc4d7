/*
 * Carries one query result as a plain mutable bean; setters store values unchecked and getters
 * return them, all as strings, so displacement and year stay text rather than numbers.
 */
package com.evvibex.entity;

/**
 * One general package found by the currency query: name, package picture, comparison chart,
 * displacement and model year.
 */
public class QueryCase {
    private String title;
    /**
     * generalPackagePicture
     */
    private String image1;
    /**
     * comparisonChartUrl
     */
    private String image2;
    /**
     * displ and displUnit are kept apart, so a reader joins them itself for display; both are null
     * until set.
     */
    private String displ;
    private String displUnit;
    /**
     * Kept as text, so no numeric check or range applies to the year.
     */
    private String year;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getDispl() {
        return displ;
    }

    public void setDispl(String displ) {
        this.displ = displ;
    }

    public String getDisplUnit() {
        return displUnit;
    }

    public void setDisplUnit(String displUnit) {
        this.displUnit = displUnit;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
