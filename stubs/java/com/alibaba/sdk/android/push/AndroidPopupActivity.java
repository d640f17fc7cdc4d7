// Stand-in for com.alibaba.sdk.android.push.AndroidPopupActivity (Aliyun push SDK, not served):
// the activity a system push notice opens. When it is started with a notice, onCreate hands the
// notice to onSysNoticeOpened: the title from the extra "title", the summary from "summary" and
// the extras from "extraMap", a JSON object of strings (the extra the app's screens also read).
// Written from the app's calls only.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extraMap")) {
            Map<String, String> extraMap = new HashMap<>();
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("extraMap"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extraMap.put(key, json.optString(key));
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
