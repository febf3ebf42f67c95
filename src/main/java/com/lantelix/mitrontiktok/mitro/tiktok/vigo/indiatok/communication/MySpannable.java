package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a text ("View Full Description", "See Less") drawn in the link colour,
 * underlined or not. Users supply onClick.
 */
public abstract class MySpannable extends ClickableSpan {

    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(isUnderline);
    }
}
