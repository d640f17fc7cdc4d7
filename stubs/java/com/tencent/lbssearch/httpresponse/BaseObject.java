// Stand-in for com.tencent.lbssearch.httpresponse.BaseObject (Tencent search SDK, not served: stands for the Tencent
// map web service): a web-service reply: its status (0 is success) and message. Written from the app's calls only.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
