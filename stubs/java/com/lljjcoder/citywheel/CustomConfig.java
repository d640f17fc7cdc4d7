// Stand-in for com.lljjcoder.citywheel.CustomConfig (CityPicker library, not served): what a custom
// city picker shows, built by CustomConfig.Builder: the title, the region tree, whether each wheel
// wraps, and the colours (as "#RRGGBB"). Written from the app's calls only; the getters are for the
// picker that reads it (com.evvibex.widget.CustomCityPicker).
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    private final String title;
    private final List<CustomCityData> cityDataList;
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    private final String lineColor;
    private final String titleBackgroundColor;
    private final String cancelTextColor;
    private final String confirmTextColor;

    private CustomConfig(Builder builder) {
        title = builder.title;
        cityDataList = builder.cityDataList;
        provinceCyclic = builder.provinceCyclic;
        cityCyclic = builder.cityCyclic;
        districtCyclic = builder.districtCyclic;
        lineColor = builder.lineColor;
        titleBackgroundColor = builder.titleBackgroundColor;
        cancelTextColor = builder.cancelTextColor;
        confirmTextColor = builder.confirmTextColor;
    }

    public String getTitle() {
        return title;
    }

    public List<CustomCityData> getCityDataList() {
        return cityDataList;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public static class Builder {
        private String title = "";
        private List<CustomCityData> cityDataList = new ArrayList<>();
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private String lineColor = "#C7C7C7";
        private String titleBackgroundColor = "#E9E9E9";
        private String cancelTextColor = "#000000";
        private String confirmTextColor = "#0000FF";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The picker shows the platform's number of rows. */
        public Builder visibleItemsCount(int visibleItems) {
            // The count is dropped here, unlike the library's builder, which keeps it as the
            // number of rows its wheels show.
            return this;
        }

        /** The list is kept, not copied: filling it later shows up in the picker. */
        public Builder setCityData(List<CustomCityData> cityDataList) {
            this.cityDataList = cityDataList;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder setLineColor(String color) {
            lineColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
