/*
 * Small replacement for the SmallBang library, which no registry here serves: a bang is a short
 * burst of the view, scaled up and back.
 */
package xyz.hanks.library;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class SmallBang {

    /**
     * Ignores the activity, which the library uses to add an overlay view.
     */
    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang();
    }

    public void bang(View view) {
        ScaleAnimation burst = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        burst.setDuration(150);
        burst.setRepeatCount(1);
        burst.setRepeatMode(Animation.REVERSE);
        view.startAnimation(burst);
    }
}
