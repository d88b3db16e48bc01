/*
 * Reports its widget as seen from onDraw, at most once per view. setWidget supplies the widget id
 * and page URL, and the first draw after that sends them to Outbrain.reportViewability on the
 * drawing thread.
 */
package com.fentario.OBSDK.Viewability;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentario.OBSDK.Outbrain;

/** The title of a recommendation widget; the first time it is drawn, the widget counts as seen. */
public class OBTextView extends TextView {
    private String widgetId;
    private String url;
    private boolean viewed;

    public OBTextView(Context context) {
        super(context);
    }

    public OBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidget(String widgetId, String url) {
        this.widgetId = widgetId;
        this.url = url;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A draw before setWidget reports nothing and leaves viewed false, so a later setWidget is
        // still reported. Once viewed is set it is never cleared, even if setWidget later names
        // another widget.
        if (widgetId != null && !viewed) {
            viewed = true;
            Outbrain.reportViewability(widgetId, url);
        }
    }
}
