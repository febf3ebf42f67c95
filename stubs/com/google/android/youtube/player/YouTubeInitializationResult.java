// Stand-in for the YouTube Android Player API (not served): why initialization failed.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    DEVELOPER_KEY_INVALID;

    /** A dialog telling the user what went wrong; requestCode is unused as nothing can be installed here. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player could not start: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
