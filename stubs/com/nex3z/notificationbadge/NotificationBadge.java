package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the NotificationBadge library, which no registry here serves: a plain text view
 * that a layout can hold and that shows the count set with setText.
 */
public class NotificationBadge extends TextView {

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
