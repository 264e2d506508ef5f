/*
 * Shows four content tiles and a header whose form depends on MyApplication's isOnlyWatch flag.
 * With the flag set, cl_top shows; otherwise cl_top_two shows, and the back arrow is hidden when
 * the fragment is hosted in MainActivity. Tile taps launch EveryDayImageContentActivity with an
 * image and two strings, or EveryDayLongActivity with an image and a fixed width and height. The
 * two header text views open OnlyAboutActivity or restart from SplashActivity.
 */
package com.belnorex.PixelWeather.only_watch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.EveryDayImageContentActivity;
import com.belnorex.PixelWeather.activity.EveryDayLongActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.base.MyApplication;

public class OnlyWatchFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.cl_top_two)
    ConstraintLayout cl_top_two;
    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cl_function_one)
    ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    ConstraintLayout cl_function_three;
    @BindView(R.id.cl_function_four)
    ConstraintLayout cl_function_four;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_only_watch;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // After this branch exactly one of the two header layouts is visible; GONE also removes
        // the other one from the layout.
        if (MyApplication.getInstance().isOnlyWatch) {
            cl_top.setVisibility(View.VISIBLE);
            cl_top_two.setVisibility(View.GONE);
        } else {
            cl_top_two.setVisibility(View.VISIBLE);
            cl_top.setVisibility(View.GONE);
            // The arrow is made INVISIBLE rather than GONE, so it still takes up its space and the
            // header does not shift.
            if (requireActivity() instanceof MainActivity) {
                // 在主页中隐藏返回按钮
                iv_back.setVisibility(View.INVISIBLE);
            }
        }
        addScaleTouch2(cl_function_one);
        addScaleTouch2(cl_function_two);
        addScaleTouch2(cl_function_three);
        addScaleTouch2(cl_function_four);
    }

    @OnClick({R.id.tv_base, R.id.tv_connect, R.id.iv_back, R.id.cl_function_one, R.id.cl_function_three, R.id.cl_function_two, R.id.cl_function_four})
    public void onViewClicked(View view) {

        // The static BaseActivity.isFastClick check drops a tap before any route runs.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_function_one:
                // 宝宝护理书籍
                intToImageAndContent(R.mipmap.ic_child_care_books_title, R.string.child_care_books_title, R.string.child_care_books_content);
                break;
            case R.id.cl_function_three:
                // 营养知识
                intToContent(1125, 3186, R.mipmap.ic_nutrition_content);
                break;
            case R.id.cl_function_two:
                // 母婴按摩
                intToContent(1125, 2436, R.mipmap.ic_massage_content);
                break;
            case R.id.cl_function_four:
                // 历史手机回忆
                intToImageAndContent(R.mipmap.ic_phone_history_title, R.string.phone_history_title, R.string.phone_history_content);
                break;
            case R.id.iv_back:
                // The back arrow finishes the whole host activity, not just this fragment.
                requireActivity().finish();
                break;
            case R.id.tv_base:
                // 关于界面
                startActivity(new Intent(requireContext(), OnlyAboutActivity.class));
                break;
            case R.id.tv_connect:
                // 进入启动页
                startActivity(new Intent(requireContext(), SplashActivity.class));
                // Finishing after starting SplashActivity removes this host from the back stack,
                // so Back from the splash flow does not return here.
                requireActivity().finish();

                break;
        }
    }

    /**
     * String overload: title and content go into the extras as given, with no resource lookup.
     */
    private void intToImageAndContent( int src,  String title, String content) {
        // 有图片和文字
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src", src);
        intent.putExtra("title", title);
        intent.putExtra("text", content);
        startActivity(intent);
    }

    /**
     * Resolves both string resource ids with getString here, so the receiver gets text under
     * "title" and "text" rather than ids; "src" stays an int resource id.
     */
    private void intToImageAndContent(int src, int title, int content) {
        // 有图片和文字
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src", src);
        intent.putExtra("title", getString(title));
        intent.putExtra("text", getString(content));
        startActivity(intent);
    }


    /**
     * The image and its size travel as the int extras "width", "height" and "src"; no string
     * extras are set.
     */
    private void intToContent(int width, int height, int src) {

        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("src", src);
        startActivity(intent);
    }
}
