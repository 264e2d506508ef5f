/*
 * Base fragment built on BFYBaseFragment. onCreateView inflates the subclass layout, then
 * initBaseView stores the root view, binds ButterKnife to it and hands control to
 * finishCreateView. It also provides progress dialogs, toasts, a press-scale effect, an EventBus
 * relay to one listener, and the same cached top-height logic as BaseActivity. onDestroyView
 * undoes the binding and any EventBus registration.
 */
package com.belnorex.PixelWeather.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;
import com.belnorex.PixelWeather.dialog.ProgressDialogUtil;
import com.belnorex.PixelWeather.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {
    protected abstract int getLayoutId();

    /**
     * Called from initBaseView after rootView is set and views are bound; subclasses do their
     * setup here.
     */
    public abstract void finishCreateView(Bundle state);

    private Unbinder bind;
    /**
     * Set in initBaseView from getView() and null before that. LazyLoadFragment.setText reads it.
     */
    public View rootView;
    protected boolean isViewCreated;    //布局是否被初始化
    protected boolean isUIVisible;  //UI是否可见

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        rootView = getView();
        bind = ButterKnife.bind(this, rootView);
        finishCreateView(savedInstanceState);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showDialog() {
        // requireContext throws if the fragment is not attached, so call this only while attached.
        ProgressDialogUtil.show(requireContext(), "", false);
    }

    public void dismissDialog() {
        ProgressDialogUtil.cancel();
    }


    protected void showTT(final String msg) {
        requireActivity().runOnUiThread(() -> Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            // Releases the ButterKnife bindings so bound fields no longer hold the destroyed
            // views.
            bind.unbind();
        }
        // createEventBus registers when the view is made, so the view's end unregisters.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private OnEventBusListener onEventBusListener;


    /**
     * EventBus rejects a second registration of the same fragment, so call this at most once per
     * view; onDestroyView unregisters.
     */
    protected void createEventBus(OnEventBusListener onEventBusListener) {
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * 添加按钮动画效果
     *
     * @param v
     */
    protected void addScaleTouch2(final View v) {
        // A press shrinks the view to 99%, and either release or a 500 ms timer restores it.
        // Returning false lets click handling still run.
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.99f).scaleY(0.99f).setDuration(50).start();
                        //五百毫秒后如果未触发抬手事件 button恢复大小（解决 按钮按下之后手指缓慢滑动到按钮外面不触发抬手事件）
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (v != null) {
                                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread to the listener passed to createEventBus.
        onEventBusListener.onMessageEvent(event);
    }

    /**
     * Posts a MessageEvent carrying the int to every registered subscriber.
     */
    public void postEventBus(int message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

    /**
     * Shares the "screenTopH" preference with BaseActivity, so whichever measures first caches the
     * height for both. The notch query needs an attached activity.
     */
    protected void setStatusHeight(View view) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams mParams = view.getLayoutParams();
            mParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(mParams);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), info -> {
                ViewGroup.LayoutParams mParams = view.getLayoutParams();
                if (info.hasNotch && info.notchRects.size() > 0) {
                    PreferenceUtil.put("screenTopH", mParams.height = info.notchRects.get(0).bottom);
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10));
                    mParams.height = SizeUtils.dp2px(10);
                }
                view.setLayoutParams(mParams);
            });
        }
    }
}
