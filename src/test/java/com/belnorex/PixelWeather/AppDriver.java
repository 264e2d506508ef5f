package com.belnorex.PixelWeather;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its user does, under Robolectric: starts the stand-in servers, launches the manifest's launcher
 * activity, follows every activity the app starts (and the results they return), and acts on the screen the way a
 * person would: taps views by id name and list rows by touch, pulls and swipes, types text, answers permission
 * requests as the system does, presses the back key. Used by AppHost (the README's start) and by the tests.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> onlyCreated = new ArrayList<>();
    /** Intents the app sent outside itself (browser, chooser, settings, media scanner...). */
    public final List<Intent> outside = new ArrayList<>();
    private int shots;
    private ShadowActivity.PermissionsRequest answered;
    /** Set when the app ended its own process (System.exit) on a back key press. */
    public boolean exited;

    public AppDriver() {
        // Robolectric gives each test a new Application but keeps static fields: drop the singletons that hold the
        // previous test's preferences and subscribers.
        reset(com.belnorex.PixelWeather.utils.UserUtils.class, "sInstance");
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // butterknife's click debounce is re-enabled by a main-looper post that a test's end drops
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A phone's shared storage is mounted; Robolectric's starts out removed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if (System.getProperty("standin.started") == null) {
            try {
                StandinServer.start(Integer.getInteger("standin.port", 18123));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("standin.started", "true");
        }
    }

    private static void reset(Class<?> type, String field) {
        reset(type, field, null);
    }

    private static void reset(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the launcher activity as the home screen does. */
    public AppDriver launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
        return start(intent);
    }

    /** The README's example: first open, notice agreed, permissions granted, the location fix taken: home. */
    public AppDriver home() {
        return launch().settle(1500).click("tvKnow").permissions(true).click("btn_know").permissions(true).settle(2000);
    }

    /** Starts one screen directly with this intent (what another part of the app would send). */
    public AppDriver start(Intent intent) {
        open(intent);
        return settle(300);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity activity = top();
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + name(activity));
        }
        return (T) activity;
    }

    /**
     * Lets the app run for about this many milliseconds of its own clock while background threads (network, database)
     * finish, following started and finished activities as they come.
     */
    public AppDriver settle(long millis) {
        long end = System.currentTimeMillis() + Math.max(millis, 50) + 200;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            // Robolectric's Activity.getCurrentFocus() reports only what is set on its shadow: give it the real focus
            View focus = top() == null ? null : top().getWindow().getDecorView().findFocus();
            if (focus != null) shadowOf(top()).setCurrentFocus(focus);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return this;
    }

    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) break;
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                ActivityController<? extends Activity> controller = stack.remove(i);
                Intent request = forResult.remove(i);
                ShadowActivity shadow = shadowOf(activity);
                if (onlyCreated.remove(controller)) controller.destroy();
                else if (!activity.isDestroyed()) controller.pause().stop().destroy();
                if (request != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
                }
            }
        }
    }

    private void open(Intent intent) {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null || !cls.startsWith("com.belnorex.PixelWeather")) {
            outside.add(intent);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            Activity caller = top();
            boolean wantsResult = caller != null && shadowOf(caller).getNextStartedActivityForResult() != null;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            forResult.add(wantsResult ? intent : null);
            // as Android does, an activity that finishes in onCreate is destroyed without being started
            if (controller.create().get().isFinishing()) onlyCreated.add(controller);
            else controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The view with this id name on the top screen, its open dialog or its dialog layers; for a name that is no id,
     * the text view on screen that shows it (a view without an id, such as a swipe menu's 删除).
     */
    public View view(String idName) {
        int id = id(idName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), id, idName);
        if (view == null && top() != null) view = find(top().getWindow().getDecorView(), id, idName);
        if (view == null) throw new AssertionError("no view '" + idName + "' on " + name(top()));
        return view;
    }

    private int id(String idName) {
        return app().getResources().getIdentifier(idName, "id", app().getPackageName());
    }

    private static View find(View root, int id, String text) {
        if (id != 0) return root.findViewById(id);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Clicks the view with this id name; a shown text (no id) is tapped by touch. */
    public AppDriver click(String idName) {
        View view = view(idName);
        if (id(idName) == 0) {
            drag(view, 0.5f, 0.5f, 0, 0);
        } else if (!view.performClick()) {
            throw new AssertionError("'" + idName + "' did nothing on a tap");
        }
        return settle(300);
    }

    /** Taps the row at this position of a list or recycler view, as a finger does: a touch at its centre. */
    public AppDriver item(String idName, int position) {
        drag(row(idName, position), 0.5f, 0.5f, 0, 0);
        return settle(300);
    }

    /** A downward drag on the view, from a quarter of its height over half of it (past a refresh header's height). */
    public AppDriver pull(String idName) {
        View view = view(idName);
        drag(view, 0.5f, 0.25f, 0, view.getHeight() / 2f);
        return settle(300);
    }

    /** A leftward drag over the row at this position, from its centre across most of its width. */
    public AppDriver swipe(String idName, int position) {
        View row = row(idName, position);
        drag(row, 0.5f, 0.5f, -row.getWidth() * 0.45f, 0);
        return settle(300);
    }

    private View row(String idName, int position) {
        View list = view(idName);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            settle(50);
            return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        }
        AbsListView abs = (AbsListView) list;
        abs.setSelection(position);
        settle(50);
        return abs.getChildAt(position - abs.getFirstVisiblePosition());
    }

    /**
     * Touch events through the view's window, as a finger gives them: down at (fx, fy) of the view's size, ten moves
     * by (dx, dy) in all, up. Without a move it is a tap.
     */
    private void drag(View view, float fx, float fy, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() * fy;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = dx == 0 && dy == 0 ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * (steps + 1), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    public AppDriver type(String idName, String text) {
        EditText field = (EditText) view(idName);
        field.requestFocus(); // a user taps the field before typing
        shadowOf(top()).setCurrentFocus(field);
        field.setText(text);
        return settle(300);
    }

    /** Presses the search key of the keyboard in this text field. */
    public AppDriver search(String idName) {
        ((EditText) view(idName)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return settle(300);
    }

    /**
     * Presses and releases the back key in the top window (an open dialog's, else the screen's). When the app ends
     * its own process on it, {@link #exited} is set and the screens stay as they were.
     */
    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Window.Callback window = dialog != null && dialog.isShowing() ? dialog : top();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } catch (Exit exit) {
            exited = true;
            return this;
        } finally {
            System.setSecurityManager(previous);
        }
        return settle(300);
    }

    /** Turns System.exit into an Exit exception, so that the app's own exit can be seen and the run goes on. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new Exit();
        }

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    private static final class Exit extends SecurityException {
    }

    /** Leaves the app as the home key does (the top screen pauses and stops) and comes back to it (restart, resume). */
    public AppDriver away() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.pause().stop();
        settle(300);
        controller.restart().resume();
        return settle(300);
    }

    /**
     * Answers the screen's pending permission request, granted or refused, as the system does: the result comes back
     * through the activity's result dispatch, which also ends the pending request.
     */
    public AppDriver permissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) throw new AssertionError("no permission was asked for on " + name(activity));
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (grant) shadowOf(app()).grantPermissions(request.requestedPermissions);
        else shadowOf(app()).denyPermissions(request.requestedPermissions);
        for (int i = 0; i < results.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, request.requestedPermissions[i]);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "ACTIVITY_RESULT"));
        return settle(300);
    }

    public boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(app(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The text of the latest toast, also of one shown with its own view (utilcode's ToastUtils). */
    public String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            // utilcode's ToastUtils shows its text in a view of its own
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null) text = message.getText().toString();
        }
        return text;
    }

    public static String name(Object o) {
        return o == null ? "nothing" : o.getClass().getSimpleName();
    }

    /** Every visible text of the top screen (and its dialog), one per line, with the id names. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + name(top()) + " ==\n");
        if (top() != null) dump(top().getWindow().getDecorView(), out, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            dump(dialog.getWindow().getDecorView(), out, "");
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(id.isEmpty() ? "" : id + ": ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && !id.isEmpty() && ((ImageView) view).getDrawable() != null) {
            out.append(indent).append(id).append(": [image]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), out, indent);
        }
    }

    /** Draws the top screen (with its dialog) into target/screens/NN-Name.png and returns the file. */
    public File shot() {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name(top())));
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
