/*
 * Subclass of ViewAction that adds no behaviour: it passes its text view and action code straight
 * to the ViewAction constructor.
 */
package tasks;

import android.widget.TextView;

import actions.ViewAction;

/**
 * Posted on the capture's contact line once its text is set (its caller passes 3): selects it as
 * ViewAction does the title, so a contact detail too long for its width scrolls as a marquee.
 */
public final class ViewTask extends ViewAction {

    public ViewTask(TextView textView, int action) {
        super(textView, action);
    }
}
