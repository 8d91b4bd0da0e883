/*
 * Clickable text span that passes taps to a View.OnClickListener and draws its text in a fixed
 * blue without an underline.
 */
package com.selrovan.usersdk;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {

    private View.OnClickListener listener;

    public NoLineClickSpan(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes taps do nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link styling, including the underline, is never
        // applied; only the text color changes.
        ds.setColor(Color.parseColor("#1588fe"));
    }
}
