/*
 * Pretty-prints text that starts as a JSON object or array with a four-space indent and logs it at
 * debug level, one call per line with a prefix on each, framed by LogUtil.printLine calls before
 * and after.
 */
package com.fenneto.loglib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonLog {

    static void printJson(String tag, String json, String headString) {
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // not valid JSON: print the text as it is
        }
        LogUtil.printLine(tag, true);
        // The head string is logged first; splitting on Jlog.LINE_SEPARATOR gives each line its
        // own Log.d call.
        String[] strings = (headString + Jlog.LINE_SEPARATOR + json).split(Jlog.LINE_SEPARATOR);
        for (String result : strings) {
            Log.d(tag, "\u2551 " + result);
        }
        LogUtil.printLine(tag, false);
    }
}
