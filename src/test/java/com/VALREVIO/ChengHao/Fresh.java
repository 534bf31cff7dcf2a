package com.VALREVIO.ChengHao;

import com.VALREVIO.ChengHao.bean.AEvent;
import com.VALREVIO.ChengHao.bean.BleCache;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.utils.AppManager;

import java.lang.reflect.Field;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The app's singletons, EventBus and activity stack outlive a test: each test starts them anew. */
public class Fresh {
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

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
