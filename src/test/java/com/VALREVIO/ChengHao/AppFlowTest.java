/*
 * Robolectric tests that drive the app's screens end to end against the Diffuser from the stubs
 * package. They check both what the screens show and the slots and bytes the Diffuser ends up
 * with. Bench is reset before each test and idled after each action, so queued work and EventBus
 * deliveries settle before assertions. The helpers chain screens: next checks and starts the
 * activity the previous one launched, login answers the password dialog, and row reads a period
 * row's text. The first test walks from the launcher to deleting a period; the second checks the
 * frames used when the diffuser reports a version below 50.
 */
package com.VALREVIO.ChengHao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.VALREVIO.ChengHao.activities.ControlActivity;
import com.VALREVIO.ChengHao.activities.MainActivity;
import com.VALREVIO.ChengHao.activities.SActivity;
import com.VALREVIO.ChengHao.activities.SplashActivity;
import com.VALREVIO.ChengHao.activities.WActivity;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.ble.CommandUtil;
import com.VALREVIO.ChengHao.stubs.Diffuser;
import com.agm.spice.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private Diffuser diffuser;

    @Before
    public void setUp() throws Exception {
        Bench.reset();
        // A new Diffuser for each test, made with the application context.
        diffuser = new Diffuser(RuntimeEnvironment.getApplication());
    }

    /**
     * Uses the very intent the activity was started with, so its extras reach the new activity;
     * setup runs it through create, start and resume.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void login(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the login reply reaches loginEventBus before the caller asserts.
        Bench.idle();
    }

    /**
     * Joins the time, days and grade texts of a row with single spaces, the form the expected
     * strings use.
     */
    static String row(RecyclerView list, int position) {
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.set_time)).getText() + " " + ((TextView) row.findViewById(R.id.set_days)).getText()
                + " " + ((TextView) row.findViewById(R.id.set_grade)).getText();
    }

    @Test
    public void fromTheLauncherToTheWorkingPeriods() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Matches SplashActivity's 1500 ms delay; after it the splash has started MainActivity and
        // is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> mainController = next(splash, MainActivity.class);
        MainActivity main = mainController.get();
        Bench.idle();
        diffuser.advertise();
        Bench.idle();
        RecyclerView devices = main.findViewById(R.id.device_list);
        // Adapter position 1 is the first device, because position 0 is the header row.
        TextView name = devices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_name_device);
        assertEquals("Diffuser", name.getText().toString());

        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bench.idle();
        // The toast comes from the connection handling that runs once "connected" is posted.
        assertEquals(main.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
        login("0000");
        assertEquals(main.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        login("1234");
        // Pausing main matches the lifecycle when ControlActivity comes on top, before next builds
        // it.
        mainController.pause();

        ActivityController<ControlActivity> controlController = next(main, ControlActivity.class);
        ControlActivity control = controlController.get();
        RecyclerView periods = control.findViewById(R.id.control_list);
        // The rows below are compared only after the device info has been answered and the label
        // has arrived.
        Bench.await(() -> "Lavender".equals(SEvent.getInstance().getLable()));
        assertEquals("08:00-12:00 Mon Tue Wed Thu Fri Grade 3", row(periods, 0));
        assertEquals("18:30-22:00 Sun Sat Custom", row(periods, 1));

        // Add: the first free slot is 3.
        controlController.pause();
        // Slots 1 and 2 are in use, so addPeriod picks 3, which the slots[3] check below confirms.
        control.findViewById(R.id.title_right).performClick();
        ActivityController<SActivity> addController = next(control, SActivity.class);
        SActivity add = addController.get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.set_own_mode).getVisibility());
        NumberPicker work = add.findViewById(R.id.work_time);
        assertEquals(10, work.getMinValue());
        assertEquals(300, work.getMaxValue());
        add.findViewById(R.id.set_tue).performClick();
        ((TimePicker) add.findViewById(R.id.working_start_time)).setHour(7);
        ((TimePicker) add.findViewById(R.id.working_stop_time)).setHour(9);
        // One plus from the stepper's starting 1 gives grade 2, seen in the expected frame and
        // row.
        add.findViewById(R.id.amount_plus).performClick();
        add.findViewById(R.id.title_right).performClick();
        addController.pause().stop().destroy();
        Bench.idle();
        // Tuesday is 0x04, bit 2 counting from Sunday at bit 0 as ControlUtil.getDays reads days;
        // 07:00 and 09:00 come from the pickers.
        byte[] added = Diffuser.period(3, true, 7, 0, 9, 0, 0x04, 2, 30, 120);
        added[8] = 9; // the max grade goes along
        assertArrayEquals(added, diffuser.slots[3]);
        // Resuming runs ControlActivity.onResume, which redraws the list so the new period shows
        // as row 2.
        controlController.resume();
        Bench.idle();
        assertEquals("07:00-09:00 Tue Grade 2", row(periods, 2));

        // Edit the first period: Saturday too.
        controlController.pause();
        periods.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<WActivity> editController = next(control, WActivity.class);
        editController.get().findViewById(R.id.set_sat).performClick();
        editController.get().findViewById(R.id.title_right).performClick();
        editController.pause().stop().destroy();
        Bench.idle();
        // Mon to Fri is bits 1 to 5, 0x3e; adding Saturday's bit 6, 0x40, gives 0x7e.
        assertEquals(0x7e, diffuser.slots[1][6]);
        controlController.resume();
        Bench.idle();
        assertEquals("08:00-12:00 Mon Tue Wed Thu Fri Sat Grade 3", row(periods, 0));

        // The row's switch turns the second period on.
        periods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.set_switch).performClick();
        Bench.idle();
        // The low nibble 2 is the slot as addPeriod reads it; after the switch the high nibble is
        // 1.
        assertEquals(0x12, diffuser.slots[2][1]);

        // Delete mode removes the third period.
        control.findViewById(R.id.control_delete).performClick();
        Bench.idle();
        periods.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        Bench.idle();
        assertNull(diffuser.slots[3]);
        assertEquals(2, periods.getAdapter().getItemCount());

        // Leaving disconnects, and the device list stays.
        control.findViewById(R.id.title_left).performClick();
        assertTrue(control.isFinishing());
        mainController.resume();
        controlController.pause().stop().destroy();
        Bench.idle();
        assertFalse(diffuser.isConnected());
        // Only ControlActivity closed; MainActivity is still open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void belowVersion50TheCustomStallIsHiddenAndFramesAre15Bytes() throws Exception {
        // Set before connecting, so the Diffuser reports version 49 in its device info.
        diffuser.version = 49;
        // Connects without going through the screens; the returned controller is paused.
        Bench.connect().pause();
        CommandUtil.Login(BLEUtil.getInstance(), "1234");
        Bench.idle();
        CommandUtil.getDeviceInfo(BLEUtil.getInstance());
        Bench.await(() -> "Lavender".equals(SEvent.getInstance().getLable()));
        // The device reports a custom stall, yet below version 50 the screens hide the custom
        // choice.
        assertTrue(SEvent.getInstance().isHasCustom());

        ActivityController<SActivity> add = Robolectric.buildActivity(SActivity.class).setup();
        assertEquals(View.GONE, add.get().findViewById(R.id.set_own_mode).getVisibility());
        // Sets a day and a stop hour before saving.
        add.get().findViewById(R.id.set_sun).performClick();
        ((TimePicker) add.get().findViewById(R.id.working_stop_time)).setHour(1);
        add.get().findViewById(R.id.title_right).performClick();
        Bench.idle();
        // The last frame the Diffuser received is the saved period, 15 bytes at this version.
        assertEquals(15, diffuser.received.get(diffuser.received.size() - 1).length);

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), WActivity.class)
                .putExtra("FLAG", CEvent.getInstance().getClocks().get(0)).putExtra("POS", 0);
        WActivity w = Robolectric.buildActivity(WActivity.class, edit).setup().get();
        assertEquals(View.GONE, w.findViewById(R.id.set_own_time).getVisibility());
        w.findViewById(R.id.title_right).performClick();
        Bench.idle();
        assertEquals(15, diffuser.received.get(diffuser.received.size() - 1).length);
        // The stored clock keeps the 15-byte length too.
        assertEquals(15, CEvent.getInstance().getClocks().get(0).length);
    }
}
