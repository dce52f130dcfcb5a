/*
 * Passes a successful JSON reply on as text to handleResponse, the method the error listener calls
 * with null, so parsing happens in one place.
 */
package com.telnora.shortcut.deegg.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

class InforResponseListener implements Response.Listener<JSONObject> {

    final InforActivity activity;

    InforResponseListener(InforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.handleResponse(response.toString());
    }
}
