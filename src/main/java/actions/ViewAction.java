/*
 * Holds one TextView and sets it selected when run; the action number is not kept.
 */
package actions;

import android.widget.TextView;

/**
 * Posted on the capture's title once its text is set (its caller passes 1): selects it, so a
 * single-line title too long for its width scrolls as a marquee.
 */
public class ViewAction implements Runnable {

    private final TextView textView;

    public ViewAction(TextView textView, int action) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setSelected(true);
    }
}
