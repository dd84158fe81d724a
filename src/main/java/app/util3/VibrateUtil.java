/*
 * Vibrates the device once for the given duration through the activity's vibrator system service.
 */
package app.util3;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtil {

    public static void vibrateDevice(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
