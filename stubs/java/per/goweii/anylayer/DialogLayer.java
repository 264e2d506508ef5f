/*
 * Stand-in for AnyLayer 3.x's dialog layer: a full-screen background of the given colour with the
 * content layout at the given gravity (centre by default); a tap on the background dismisses it
 * when cancelableOnTouchOutside is on (the default), the back key when cancelableOnClickKeyBack is
 * on (the default). Blur and the content animator have no effect.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogLayer extends Layer {
    private int contentLayoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;

    DialogLayer(Context context) {
        super(context);
    }

    public DialogLayer contentView(int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * The layer shows and hides at once, so the animators are not used.
     */
    public DialogLayer contentAnimator(AnimatorCreator creator) {
        return this;
    }

    @Override
    protected View onCreateLayer(ViewGroup parent) {
        FrameLayout layer = new FrameLayout(activity);
        View background = new View(activity);
        background.setBackgroundColor(backgroundColor);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        layer.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = LayoutInflater.from(activity).inflate(contentLayoutId, layer, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // Taps on the content must not reach the background behind it.
        content.setClickable(true);
        layer.addView(content);
        setContentView(content);
        return layer;
    }
}
