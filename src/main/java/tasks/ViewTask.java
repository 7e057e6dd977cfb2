package tasks;

import android.widget.TextView;

/**
 * Posted on the capture's contact line once its text is set (its caller passes 3): selects it, so
 * a single-line contact detail too long for its width scrolls as a marquee.
 */
public final class ViewTask implements Runnable {

    private final TextView textView;

    public ViewTask(TextView textView, int action) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setSelected(true);
    }
}
