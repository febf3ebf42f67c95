/*
 * Timber tree whose filter rejects VERBOSE, DEBUG and INFO. Its log method writes to Android's
 * Log, using Log.wtf for ASSERT, and splits messages of 4000 characters or more at newlines and
 * then at 4000-character bounds.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.logs;

import android.util.Log;

import timber.log.Timber;

/** A tree which drops verbose, debug and info logs and splits long messages into chunks.
 */
public class ReleaseTree extends Timber.Tree
{

    private static final int MAX_LOG_LENGTH = 4000;

    @Override
    protected boolean isLoggable(String tag, int level)
    {

        if (level == Log.VERBOSE || level == Log.DEBUG || level == Log.INFO)
        {
            return false;
        }

        return true;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable)
    {

        if (isLoggable(priority))
        {

            // A 3999-character message is printed whole; one of exactly 4000 takes the splitting
            // path but still prints as a single piece.
            if (message.length() < MAX_LOG_LENGTH)
            {
                if (priority == Log.ASSERT)
                    Log.wtf(tag, message);
                else
                    Log.println(priority, tag, message);
                return;
            }

            // Example: 9000 characters with no newline print as [0,4000), [4000,8000) and
            // [8000,9000); a newline at 5000 in a 6000-character message gives [0,4000),
            // [4000,5000) and [5001,6000).
            for (int i = 0, length = message.length(); i < length; )
            {
                int newLine = message.indexOf('\n', i);
                newLine = newLine != -1 ? newLine : length;
                do
                {
                    int end = Math.min(newLine, i + MAX_LOG_LENGTH);
                    String part = message.substring(i, end);
                    if (priority == Log.ASSERT)
                        Log.wtf(tag, part);
                    else
                        Log.println(priority, tag, part);
                    i = end;
                }
                while (i < newLine);
                // Skips the newline itself, so two newlines in a row produce one empty piece.
                i++;
            }
        }
    }
}
