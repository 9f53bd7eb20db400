/*
 * Writes a message to Android's Log at a level chosen by an integer code, split into pieces of at
 * most 4000 characters.
 */
package com.fenneto.loglib;

import android.util.Log;

class BaseLog {
    private final static int MAX_LENGTH = 4000;

    static void printDefault(int type, String tag, String msg) {
        int len = msg.length();
        // Counts the full 4000-character pieces: a 9000-character message gives 2 here, printed in
        // the loop, and the last 1000 characters are printed after it. A null msg throws at
        // length().
        int countOfSub = len / MAX_LENGTH;
        if (countOfSub > 0) {
            // Logcat truncates long lines, so print the message in chunks
            int index = 0;
            for (int i = 0; i < countOfSub; i++) {
                int end = index + MAX_LENGTH;
                String sub = msg.substring(index, end);
                printSub(type, tag, sub);
                index = end;
            }
            String sub = msg.substring(index, len);
            printSub(type, tag, sub);
        } else {
            printSub(type, tag, msg);
        }
    }

    private static void printSub(int type, String tag, String sub) {
        // Codes 1 to 6 map to verbose, debug, info, warn, error and wtf; any other code logs at
        // debug.
        switch (type) {
            case 1:
                Log.v(tag, sub);
                break;
            case 2:
                Log.d(tag, sub);
                break;
            case 3:
                Log.i(tag, sub);
                break;
            case 4:
                Log.w(tag, sub);
                break;
            case 5:
                Log.e(tag, sub);
                break;
            case 6:
                Log.wtf(tag, sub);
                break;
            default:
                Log.d(tag, sub);
                break;
        }
    }
}
