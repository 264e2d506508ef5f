/*
 * Stand-in for AnyLayer 3.x's entry point: AnyLayer.dialog(context) makes a dialog layer over the
 * context's activity.
 */
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
