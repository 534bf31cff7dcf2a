package com.VALREVIO.ChengHao.stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.agm.spice.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part that Android plays on a phone, with the stand-in diffuser in range.
 * It starts the manifest's launcher activity, runs the looper until the device list shows the
 * diffuser, prints the screen's title and rows and saves it as target/start.png. Run it with
 * `mvn -q test -Dtest=Start`; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Diffuser diffuser = new Diffuser(application);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Activity screen = launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        for (int i = 0; i < 50 && screen.findViewById(R.id.device_list) == null; i++) {
            looper.idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = launch(next);
            }
        }
        RecyclerView devices = screen.findViewById(R.id.device_list);
        for (int i = 0; i < 50 && devices.getChildCount() < 2; i++) {
            diffuser.advertise();
            looper.idleFor(Duration.ofMillis(100));
        }
        assertTrue("the diffuser was not listed", devices.getChildCount() > 1);

        System.out.println("== " + ((TextView) screen.findViewById(R.id.title_text)).getText() + " ==");
        for (int i = 0; i < devices.getChildCount(); i++) {
            System.out.println(texts(devices.getChildAt(i)).trim());
        }
        View decor = screen.getWindow().getDecorView();
        decor.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/start.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Builds and resumes each screen itself, where Android would start it and pause, then
        // stop, the screen that asked for it; here the earlier activity stays resumed, and a
        // started activity opens only when the loop above picks up its intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
