package com.belnorex.PixelWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): `mvn test -Dtest=AppHost [-Dsteps="..."]`. Launches the launcher activity under
 * Robolectric with the stand-in servers, then does the given steps, separated by ';':
 * click ID | item ID POSITION | pull ID | swipe ID POSITION | type ID TEXT | search ID | grant | deny | back | away |
 * wait MILLIS | show (click TEXT taps a shown text without an id; away: the home key, then back to the app).
 * After the launch and after each step it prints what the screen shows and saves a PNG under target/screens/.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {

    @Test
    public void run() {
        AppDriver app = new AppDriver().launch().settle(1500);
        report(app, "launch");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            if (words[0].isEmpty()) continue;
            switch (words[0]) {
                case "click": app.click(words[1]); break;
                case "item": app.item(words[1], Integer.parseInt(words[2])); break;
                case "pull": app.pull(words[1]); break;
                case "swipe": app.swipe(words[1], Integer.parseInt(words[2])); break;
                case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "search": app.search(words[1]); break;
                case "grant": app.permissions(true); break;
                case "deny": app.permissions(false); break;
                case "back": app.back(); break;
                case "away": app.away(); break;
                case "wait": app.settle(Long.parseLong(words[1])); break;
                case "show": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            report(app, step.trim());
            if (app.exited) {
                System.out.println("the app exited (System.exit)");
                break;
            }
        }
    }

    private static void report(AppDriver app, String step) {
        System.out.println("\n>>> " + step);
        System.out.print(app.screen());
        if (app.toast() != null) System.out.println("toast: " + app.toast());
        org.robolectric.shadows.ShadowToast.reset();
        for (android.content.Intent intent : app.outside) System.out.println("sent outside the app: " + intent);
        app.outside.clear();
        if (app.top() != null) System.out.println("picture: " + app.shot());
    }
}
