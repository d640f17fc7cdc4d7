// Stand-in for com.tencent.lbssearch.httpresponse.HttpResponseListener (Tencent search SDK, not served: stands for the Tencent
// map web service): told of a reply or of the failure of a request. Written from the app's calls only.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
