/*
 * Volley error callback for the share screen's JSON request; every failure goes through the same
 * handleResponse as a reply, so one place decides what the user sees.
 */
package com.telnora.shortcut.deegg.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InforErrorListener implements Response.ErrorListener {

    final InforActivity activity;

    InforErrorListener(InforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null response ends in the network error toast.
        activity.handleResponse(null);
    }
}
