package com.VALREVIO.ChengHao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.VALREVIO.ChengHao.activities.MainActivity;
import com.VALREVIO.ChengHao.bean.AEvent;
import com.VALREVIO.ChengHao.bean.BleCache;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.stubs.Diffuser;
import com.VALREVIO.ChengHao.utils.AppManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share. */
public class Bench {

    /** The app's singletons, EventBus and activity stack outlive a test: each test starts them anew. */
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{BLEUtil.class, AEvent.class, BleCache.class, CEvent.class, PEvent.class,
                SEvent.class, Stall.class}) {
            set(c, "instance", null);
        }
        set(EventBus.class, "defaultInstance", null);
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, giving the app's writer threads real time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the device list, which binds MyService, and connects to the stand-in as a row tap does. */
    public static ActivityController<MainActivity> connect() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        BLEUtil.getInstance().conncet(main.get(), Diffuser.ADDRESS);
        idle();
        return main;
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
