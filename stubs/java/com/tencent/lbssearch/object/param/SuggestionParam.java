// Stand-in for com.tencent.lbssearch.object.param.SuggestionParam (Tencent search SDK, not served: stands for the Tencent
// map web service): a place-suggestion query: keyword and region. Written from the app's calls only.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    public final String keyword;
    public final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }
}
