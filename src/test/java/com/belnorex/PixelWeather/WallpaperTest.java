/*
 * Checks the wallpaper screens under Robolectric: class tabs, banner and per-class grids,
 * unlocking a VIP picture through the free-use dialog and its ad fallback, preview, saving to the
 * gallery folder, setting the system wallpaper and sharing. Most tests reach the wallpaper screen
 * with wallpapers(). They find a class's grid by the "name" argument of its page fragment and bind
 * rows by scrolling and idling the main looper. waitSeconds moves the looper clock forward so
 * timed fallbacks and minimum waits fire without real delay. The failure tests instead store
 * wallPaperUrl and start WallPaperActivity directly, with external-storage write already granted.
 */
package com.belnorex.PixelWeather;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.WallActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;
import com.belnorex.PixelWeather.wallpaper.SaveActivity;
import com.belnorex.PixelWeather.wallpaper.WallPaperActivity;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;
import com.belnorex.PixelWeather.wallpaper.util.WallDataUtils;
import com.blankj.utilcode.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: wallpaper lists, VIP unlock, preview, save, set as wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Resetting before every test makes the first free-use attempt in the unlock test a first try,
     * whatever ran earlier in the same process.
     */
    @Before
    public void freshAdFallback() {
        // DialogUtil2's two-try fallback keeps its count in a static field.
        MyApplication.mAdError = 0;
    }

    /** The README's start (first open, location fix 北京) then 壁纸 on home. */
    private static AppDriver wallpapers() {
        // The long settle lets WallActivity build its tabs, banner and pager pages before any test
        // reads them.
        return new AppDriver().home().click("tv_wall").settle(1500);
    }

    /** The grid of one class's page in the wallpaper pager. */
    private static RecyclerView grid(AppDriver app, String classes) {
        // The first fragment of WallActivity hosts the pager; its child fragments are the class
        // pages, each carrying its class in the "name" argument. Only pages the pager has created
        // are listed, so an uncreated class ends in the AssertionError below.
        Fragment wallpapers = app.top(WallActivity.class).getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : wallpapers.getChildFragmentManager().getFragments()) {
            if (classes.equals(page.getArguments().getString("name"))) {
                return page.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no page " + classes);
    }

    private static View row(RecyclerView grid, int position) {
        // Scrolling alone does not bind the row; idling the main looper runs the layout pass.
        // Without it findViewHolderForAdapterPosition returns null and itemView throws
        // NullPointerException.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the app's clock past DialogUtil2's 6 s reward fallback (or WallPaperActivity's 4 s minimum). */
    private static void waitSeconds(AppDriver app, int seconds) {
        // idleFor runs every main-looper task due within the span. The short settle afterwards
        // lets any activity started by those tasks come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.settle(500);
    }

    @Test
    public void wallpapersShowClassesAndAVipPictureUnlocksAfterTheAdFallback() {
        AppDriver app = wallpapers();
        // tabs from WALL_PAPER_TAG, banner from bannerCLasser, pager in step with the tabs
        RecyclerView tabs = (RecyclerView) app.view("recyclerview_tab");
        assertEquals(6, tabs.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) ((ViewGroup) app.view("banner")).getChildAt(0)).getAdapter().getCount());
        // Tapping tab 1 must move the pager to page 1; the reverse direction, pager to tab, is
        // checked with page 3 just after.
        app.item("recyclerview_tab", 1);
        ViewPager pager = (ViewPager) app.view("viewPager");
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        app.settle(300);
        assertEquals(android.graphics.Typeface.DEFAULT_BOLD,
                ((TextView) row(tabs, 3).findViewById(R.id.tv_tab)).getTypeface());
        // 热门 holds a copy of every configured picture; 24节气 holds its three, the third one VIP
        assertEquals(17, grid(app, "热门").getAdapter().getItemCount());
        RecyclerView solar = grid(app, "24节气");
        assertEquals(3, solar.getAdapter().getItemCount());
        assertEquals(View.GONE, row(solar, 0).findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.VISIBLE, row(solar, 2).findViewById(R.id.iv_vip).getVisibility());

        // solar-1's address goes empty: the reload after the unlock below leaves no stale thumbnail in its place
        assertNotNull(((ImageView) row(solar, 0).findViewById(R.id.iv_image)).getDrawable());
        // Every row named solar-1 loses its address in the database while its thumbnail is still
        // shown in the grid.
        ContentValues noUrl = new ContentValues();
        noUrl.put("url", "");
        LitePal.updateAll(WallData.class, noUrl, "name = ?", "solar-1");

        // Tapping the VIP row opens the free-use dialog instead of the preview.
        row(solar, 2).performClick();
        app.settle(300);
        assertEquals("看视频免费使用", app.text("tv_to_see"));
        // The first try runs past the 6 s fallback and ends with the network toast, leaving
        // WallActivity on top and the picture locked; the second try, 7 s more, opens the preview.
        app.click("rtl_to_see");
        waitSeconds(app, 7);
        assertEquals("网络异常", app.toast());
        app.top(WallActivity.class);
        app.click("rtl_to_see");
        waitSeconds(app, 7);
        app.top(WallPaperActivity.class);
        // wallPaperUrl holds the address the preview loads, here the unlocked picture's.
        assertEquals("http://pictures.invalid/wall/solar-3.png", PreferenceUtil.getString("wallPaperUrl", ""));

        app.back();
        // every row of that name is unlocked (its 热门 copy too), event 7 reloaded the grid
        for (WallData data : LitePal.where("name = ?", "solar-3").find(WallData.class)) assertTrue(data.getTime() > 0);
        assertEquals(View.GONE, row(grid(app, "24节气"), 2).findViewById(R.id.iv_vip).getVisibility());
        // The reloaded grid read the emptied address, so the first thumbnail is gone rather than
        // left over from the earlier load.
        assertNull(((ImageView) row(grid(app, "24节气"), 0).findViewById(R.id.iv_image)).getDrawable());
        // Unlocking one picture does not make the user VIP.
        assertFalse(UserUtils.getInstance().getisVip());
    }

    /** A picture listed under two classes gets one 热门 copy. */
    @Test
    public void aPictureInTwoClassesGetsOnePopularCopy() {
        // The same name is saved under two classes, so savePopularData must match by name and
        // create one 热门 row, not two.
        for (String classes : new String[]{"清纯美女", "心情壁纸"}) {
            WallData picture = new WallData();
            picture.setClasses(classes);
            picture.setName("both");
            picture.setUrl("http://pictures.invalid/wall/both.png");
            picture.save();
        }
        WallDataUtils.savePopularData();
        assertEquals(1, LitePal.where("name = ? and classes = ?", "both", "热门").find(WallData.class).size());
    }

    @Test
    public void aRefusedFreeUseDialogKeepsThePictureLocked() {
        AppDriver app = wallpapers();
        row(grid(app, "24节气"), 2).performClick();
        app.settle(300);
        // Back leaves both the dialog and WallActivity in place, so the dialog's text is still
        // readable next.
        app.back();                                  // the dialog can't be left with back: both stay
        app.top(WallActivity.class);
        assertEquals("看视频免费使用", app.text("tv_to_see"));
        // Refusing, then waiting past the fallback time, must neither unlock nor reset the row's
        // time from zero.
        app.click("tv_not_see");
        waitSeconds(app, 7);
        app.top(WallActivity.class);
        assertEquals(View.VISIBLE, row(grid(app, "24节气"), 2).findViewById(R.id.iv_vip).getVisibility());
        assertEquals(0L, LitePal.where("name = ?", "solar-3").find(WallData.class).get(0).getTime());
    }

    @Test
    public void previewSavesSetsTheWallpaperAndSharesIt() {
        AppDriver app = wallpapers();
        app.click("iv_pro_item").settle(500);      // the banner's first page: women-1, not VIP
        assertNotNull(((ImageView) app.view("iv_picture")).getDrawable());
        app.click("iv_cancel").click("tv_save").settle(500);
        assertEquals("图片保存成功", app.toast());
        // The save writes into a folder named after the app under external storage; exactly one
        // non-empty file is expected.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(app.app()).getBroadcastIntents();
        // The newest broadcast carries the saved file's URI, so the file is announced right after
        // writing.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        app.click("tv_set_wallpaper");
        // The progress bar shows while setting runs; 6 s passes WallPaperActivity's 4 s minimum so
        // SaveActivity can appear.
        assertEquals(View.VISIBLE, app.view("bar_percent_progress").getVisibility());
        waitSeconds(app, 6);
        app.top(SaveActivity.class);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // mattingSaveFileName records the saved file's path for the result screen.
        assertEquals(saved[0].getPath(), PreferenceUtil.getString("mattingSaveFileName", ""));

        app.click("tv_more_share");
        // Sharing sends a chooser wrapping ACTION_SEND; the stream is a FileProvider content URI
        // for the saved file, and banAd is set as with the settings share.
        Intent chooser = app.outside.get(app.outside.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.belnorex.PixelWeather.fileprovider/external/PixelWeather/" + saved[0].getName(),
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(PreferenceUtil.getBoolean("banAd", false));
        app.click("iv_save");                       // closes the result and the preview
        app.top(WallActivity.class);
    }

    /** Where the gallery folder can't be made, saving says it failed and the set-wallpaper dialog closes. */
    @Test
    public void aGalleryFolderThatCannotBeMadeFailsTheSaveAndTheSetting() throws Exception {
        AppDriver app = new AppDriver();
        shadowOf(app.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file takes the gallery folder's name, so the folder cannot be created there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName()).createNewFile());
        PreferenceUtil.put("wallPaperUrl", "http://pictures.invalid/wall/solar-1.png");
        app.start(new Intent(app.app(), WallPaperActivity.class));
        app.click("iv_cancel").click("tv_save").settle(1000);
        assertEquals("图片保存失败，请重试。", app.toast());
        // No broadcast is sent when nothing was saved.
        assertTrue(shadowOf(app.app()).getBroadcastIntents().isEmpty());
        app.click("tv_set_wallpaper");
        waitSeconds(app, 6);
        // A null lookup shows the progress view is no longer attached to the window, so the dialog
        // closed.
        assertNull(app.top(WallPaperActivity.class).findViewById(R.id.bar_percent_progress));
        assertNull(shadowOf(WallpaperManager.getInstance(app.app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aPictureThatCannotBeFetchedIsNeitherSavedNorSet() {
        AppDriver app = new AppDriver();
        shadowOf(app.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtil.put("wallPaperUrl", "http://pictures.invalid/wall/gone.jpg");   // as a grid tap stores it
        app.start(new Intent(app.app(), WallPaperActivity.class));
        app.click("iv_cancel").click("tv_save").settle(1000);
        assertEquals("图片下载失败，请重试。", app.toast());
        // listFiles gives null here, so the gallery folder was never made.
        assertNull(new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName()).listFiles());
        app.click("tv_set_wallpaper");
        waitSeconds(app, 6);
        assertNull(app.top(WallPaperActivity.class).findViewById(R.id.bar_percent_progress));   // dialog closed
        assertNull(shadowOf(WallpaperManager.getInstance(app.app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
