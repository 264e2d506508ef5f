/*
 * Stand-in for AnyLayer 3.x's layer: it shows its content over the activity, runs every data
 * binder on show, wires clicks (and click-to-dismiss) by view id, and finds the content's views.
 * A shown layer holds the focus, so it gets the back key first: it swallows it, and is dismissed by
 * it when cancelable on back. Layers appear and disappear at once.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {
    protected final Activity activity;
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private final List<Click> clicks = new ArrayList<>();
    private ViewGroup parent;
    private View layerView;
    private View contentView;
    boolean cancelableOnClickKeyBack = true;

    Layer(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
    }

    /**
     * Builds the full-screen view of this layer; contentView is set to its content.
     */
    protected abstract View onCreateLayer(ViewGroup parent);

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Layer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    public Layer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clicks.add(new Click(id, listener, false));
        }
        return this;
    }

    public Layer onClickToDismiss(int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    /**
     * The listener (if any) runs first, then the layer is dismissed.
     */
    public Layer onClickToDismiss(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clicks.add(new Click(id, listener, true));
        }
        return this;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        parent = activity.findViewById(android.R.id.content);
        layerView = onCreateLayer(parent);
        parent.addView(layerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.setFocusableInTouchMode(true);
        layerView.requestFocus();
        layerView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
        for (Click click : clicks) {
            View view = contentView.findViewById(click.viewId);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (click.listener != null) {
                        click.listener.onClick(this, v);
                    }
                    if (click.dismiss) {
                        dismiss();
                    }
                });
            }
        }
        for (DataBinder dataBinder : dataBinders) {
            dataBinder.bindData(this);
        }
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        parent.removeView(layerView);
        layerView = null;
    }

    public boolean isShow() {
        return layerView != null;
    }

    /**
     * A view of the content, or null before the first show.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    private static class Click {
        final int viewId;
        final OnClickListener listener;
        final boolean dismiss;

        Click(int viewId, OnClickListener listener, boolean dismiss) {
            this.viewId = viewId;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }
}
