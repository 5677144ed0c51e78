/*
 * Gives views a press feedback: a touch listener shrinks the view to a given scale on touch down
 * and animates it back to full size on release or cancel. The click callback runs only after the
 * release animation ends, and only when the finger lifts inside the view. The other methods
 * position views inside a RelativeLayout by setting their size and top-left margins. One variant
 * takes its size from a bitmap, and another also sets right and bottom margins from the screen
 * size stored on MainActivity.
 */
package app.levels2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.eldenia.guesstheword.activity.MainActivity;

import app.view.ClickListener;

public class ButtonAnimator {
    public static void removeTouchListener(final View button){
        button.setOnTouchListener(null);
    }

    /**
     * The listener replaces any earlier touch listener on the view. Because it returns true, it
     * consumes every event, so only clickListener reacts to taps. A null activity just skips the
     * sound.
     */
    public static void setPressClickListener(final MainActivity activity, final View button, final float scale, final ClickListener clickListener){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    animatePress(v, scale);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(activity != null) {
                        // The sound plays on every lift, even when the finger has left the view
                        // and no click follows.
                        activity.getLifecycleHandler().playClickSound();
                    }

                    Rect curRect = new Rect(
                            v.getLeft(),
                            v.getTop(),
                            v.getRight(),
                            v.getBottom()
                    );
                    // Event coordinates are relative to the view, while the rect is in parent
                    // coordinates, so they are offset by left and top. For example, a view at left
                    // 100 and 200 wide, with a lift at x 250, gives 350, which is outside 100 to
                    // 300, so the view springs back without a click.
                    if(curRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
                        animateRelease(v, clickListener);
                    } else {
                        animateRelease(v, null);
                    }
                } else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    animateRelease(v, null);
                }
                return true;
            }
        });
    }

    private static void animatePress(View button, float scale) {
        ObjectAnimator pressAnimator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)
        ).setDuration(50);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.start();
    }

    /**
     * A null listener gives a plain spring-back; otherwise the callback fires in onAnimationEnd,
     * 50 ms after the lift.
     */
    private static void animateRelease(final View button, final ClickListener clickListener) {
        ObjectAnimator releaseAnimator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        ).setDuration(50);
        releaseAnimator.setInterpolator(new LinearInterpolator());
        releaseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(clickListener != null) {
                    clickListener.onClick(button);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        releaseAnimator.start();
    }

    public static void placeView(View view, int width, int height, int x, int y) {
        // The cast needs the view's params to be RelativeLayout params or null. They are reused
        // when the size already matches and replaced otherwise, and fresh params carry none of the
        // old params' rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if(params == null || params.width != width || params.height != height){
            params = new RelativeLayout.LayoutParams(width,height);
        }
        params.setMargins(x, y, 0, 0);
        view.setLayoutParams(params);
    }

    public static void placeBitmap(View view, Bitmap bitmap, int x, int y) {
        placeView(view, bitmap.getWidth(), bitmap.getHeight(), x, y);
    }

    public static void placeBitmapInScreen(View view, Bitmap bitmap, int x, int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if(params == null || params.width != bitmap.getWidth() || params.height != bitmap.getHeight()){
            params = new RelativeLayout.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
        }
        // Right and bottom margins fill the rest of the screen; for example, screen width 1080, x
        // 100 and a 200-pixel-wide bitmap give a right margin of 780.
        params.setMargins(x, y, MainActivity.screenWidth - x - bitmap.getWidth(), MainActivity.screenHeight - y - bitmap.getHeight());
        view.setLayoutParams(params);
    }
}
