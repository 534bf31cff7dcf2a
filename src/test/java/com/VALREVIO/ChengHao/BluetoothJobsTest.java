/*
 * Drives the app's Bluetooth layer end to end under Robolectric. Each test clears the app's
 * singletons through Bench.reset, builds a Diffuser that switches Bluetooth on, makes MyService
 * bindable and catches GATT connections, and only then takes BLEUtil's instance. Most tests
 * connect through Bench.connect, call BLEUtil or CommandUtil as a screen would, and then check the
 * Diffuser's recorded state or the beans the app fills from its notifications. Frames leave
 * through the app's writer threads, so tests that count frames wait with framesAfter or
 * Bench.await rather than a single idle.
 */
package com.VALREVIO.ChengHao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.VALREVIO.ChengHao.activities.MainActivity;
import com.VALREVIO.ChengHao.activities.SActivity;
import com.VALREVIO.ChengHao.bean.AEvent;
import com.VALREVIO.ChengHao.bean.BleCache;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.ble.CommandUtil;
import com.VALREVIO.ChengHao.listener.ScanListener;
import com.VALREVIO.ChengHao.stubs.Diffuser;
import com.agm.spice.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth jobs, through BLEUtil, MyService and GATT to the stand-in diffuser and back. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private Diffuser diffuser;
    private BLEUtil bleUtil;

    @Before
    public void setUp() throws Exception {
        Bench.reset();
        diffuser = new Diffuser(application);
        // Called after reset, which clears BLEUtil's static instance field, so that this test does
        // not reuse the previous test's object.
        bleUtil = BLEUtil.getInstance();
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Waits for the app's writer thread to send all it has, then lets the stand-in answer. */
    private int framesAfter(Runnable send, int frames) throws InterruptedException {
        // Counting starts from the current total, so frames already sent while connecting are left
        // out. The result can exceed frames if more arrive before the last check, which lets a
        // caller assert that a label took exactly 2.
        int before = diffuser.received.size();
        send.run();
        // Bench.await fails the test if the count is not reached within 100 rounds of a 50 ms
        // sleep plus a looper idle, about five seconds.
        Bench.await(() -> diffuser.received.size() >= before + frames);
        return diffuser.received.size() - before;
    }

    @Test
    public void scanListsTheDiffuserUntilFiveSecondsHavePassed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> seen = new ArrayList<>();
        bleUtil.init(activity);
        bleUtil.scan((device, rssi, record) -> seen.add(device.getName() + " " + device.getAddress()), new ScanListener() {
            @Override
            public void start() {
                seen.add("start");
            }

            @Override
            public void end() {
                seen.add("end");
            }
        });
        diffuser.advertise();
        // One millisecond short of five seconds the scan is still running, so the advertisement is
        // heard but end has not been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(Arrays.asList("start", "Diffuser " + Diffuser.ADDRESS), seen);
        // One more millisecond reaches five seconds. The scan stops and end is reported, so the
        // advertisement after it adds nothing to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        diffuser.advertise();
        assertEquals(Arrays.asList("start", "Diffuser " + Diffuser.ADDRESS, "end"), seen);
    }

    @Test
    public void initWithoutBluetoothLeToastsAndBindsNothing() {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        bleUtil.init(Robolectric.setupActivity(Activity.class));
        assertEquals(application.getString(R.string.bluetooth_not_support), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void initWithBluetoothOffAsksToSwitchItOn() {
        shadowOf(adapter()).setEnabled(false);
        bleUtil.init(Robolectric.setupActivity(Activity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(R.string.bluetooth_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bench.idle();
        assertTrue(adapter().isEnabled());
    }

    @Test
    public void connectsAndGoesBackToTheDeviceListWhenTheLinkDrops() {
        Robolectric.buildActivity(MainActivity.class).create().destroy(); // left before MyService is bound
        bleUtil.conncet(application, Diffuser.ADDRESS); // tapped before it is bound: nothing happens
        assertFalse(diffuser.isConnected());
        // The same connect call now works, because MainActivity has bound MyService first.
        ActivityController<MainActivity> main = Bench.connect();
        assertEquals(application.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
        assertTrue(BleCache.getInstance().isConnected());
        assertEquals(80, SEvent.getInstance().getPower()); // the 8D frame pushed on notifications
        main.pause();
        SActivity top = Robolectric.buildActivity(SActivity.class).setup().get();
        // SActivity sits on top of the paused device list. A dropped link must finish that top
        // screen and leave MainActivity open, which is how the app returns to the list.
        diffuser.dropLink();
        Bench.idle();
        assertFalse(BleCache.getInstance().isConnected());
        assertTrue(top.isFinishing());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void logsInWithTheRightPasswordOnly() {
        Bench.connect();
        CommandUtil.Login(bleUtil, "0000");
        Bench.idle();
        // The Diffuser's password is 1234, so 0000 gets an ER reply. The right password gets OK
        // together with the version byte, which the Diffuser sets to 50.
        assertFalse(PEvent.getInstance().isRight());
        CommandUtil.Login(bleUtil, "1234");
        Bench.idle();
        assertTrue(PEvent.getInstance().isRight());
        assertEquals(50, PEvent.getInstance().getVersion());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        Bench.connect();
        CommandUtil.ChangePw(bleUtil, "5678");
        // No idle separates the change from the login. The test depends on the 0f frame reaching
        // the Diffuser before the 8f login frame, so that 1234 is already rejected.
        CommandUtil.Login(bleUtil, "1234");
        Bench.idle();
        assertFalse(PEvent.getInstance().isRight());
        CommandUtil.Login(bleUtil, "5678");
        Bench.idle();
        assertTrue(PEvent.getInstance().isRight());
    }

    @Test
    public void setTimeSetsTheDiffusersClockToThePhones() {
        Bench.connect();
        CommandUtil.SetTime(bleUtil);
        Bench.idle();
        byte[] c = diffuser.clock;
        Calendar clock = Calendar.getInstance();
        // Rebuilds the time from the 02 frame. The first byte counts years from 2000 and the month
        // is 1-based, so a month byte of 8 becomes Calendar month 7. The result must lie within
        // three seconds of now.
        clock.set(2000 + c[0], c[1] - 1, c[2], c[3], c[4], c[5]);
        assertTrue(Math.abs(clock.getTimeInMillis() - System.currentTimeMillis()) < 3000);
        // Calendar counts Sunday as 1, so the weekday byte counts Sunday as 0.
        assertEquals(clock.get(Calendar.DAY_OF_WEEK) - 1, c[6]);
    }

    @Test
    public void setNameSendsUpTo16Characters() throws Exception {
        Bench.connect();
        framesAfter(() -> CommandUtil.setName(bleUtil, "Living room 16ch"), 1);
        assertEquals("Living room 16ch", diffuser.name);
        int sent = diffuser.received.size();
        // At 17 characters nothing is sent. After 200 ms of real time and an idle, both the frame
        // count and the Diffuser's name are unchanged.
        CommandUtil.setName(bleUtil, "Living room 17 ch");
        Thread.sleep(200);
        Bench.idle();
        assertEquals(sent, diffuser.received.size());
        assertEquals("Living room 16ch", diffuser.name);
    }

    @Test
    public void setLabelSendsLongLabelsInFrames() throws Exception {
        Bench.connect();
        framesAfter(() -> CommandUtil.setLabel(bleUtil, "Rose"), 1);
        assertEquals("Rose", diffuser.label);
        // A 20-character label goes out as 16 characters and then 4. The Diffuser replaces its
        // label with the first part, which is flagged with 0x80, and appends the second.
        assertEquals(2, framesAfter(() -> CommandUtil.setLabel(bleUtil, "Lemon and bergamot 1"), 2));
        assertEquals("Lemon and bergamot 1", diffuser.label);
        int sent = diffuser.received.size();
        // At 32 characters the label fills exactly two frames. The wait that follows shows that no
        // third frame is sent.
        framesAfter(() -> CommandUtil.setLabel(bleUtil, "Cedar, vetiver and white musk 32"), 2);
        Thread.sleep(200);
        Bench.idle();
        assertEquals(sent + 2, diffuser.received.size());
        assertEquals("Cedar, vetiver and white musk 32", diffuser.label);
    }

    @Test
    public void deviceInfoFillsTheBeans() throws Exception {
        diffuser.label = "Sandalwood and amber";
        Bench.connect();
        CommandUtil.getDeviceInfo(bleUtil);
        // Waits on the label, which comes back in two notification frames for these 20 characters,
        // and then reads the other beans. Power, remaining time and oil are the Diffuser's 80, 120
        // and 70.
        Bench.await(() -> diffuser.label.equals(SEvent.getInstance().getLable()));
        SEvent s = SEvent.getInstance();
        assertEquals("Diffuser", s.getName());
        assertEquals(80, s.getPower());
        assertEquals(120, s.getRemain());
        assertEquals(70, s.getOil());
        assertTrue(s.isHasCustom() && s.isHasDisplayOil() && s.isOilOrBt());
        AEvent a = AEvent.getInstance();
        assertEquals("SD-100 P2026001 V1.2 20260801",
                a.getModel() + " " + a.getProduct_num() + " " + a.getVersion() + " " + a.getDate());
        assertEquals(2, CEvent.getInstance().getClocks().size());
        assertEquals(9, CEvent.getInstance().getMaxGrade());
        // The 0x84 frame holds four big-endian 16-bit limits: work 10 to 300 and sleep 30 to 600.
        // So 300 becomes 1, 44 and 600 becomes 2, 88.
        assertArrayEquals(new byte[]{(byte) 0x84, 0, 10, 1, 44, 0, 30, 2, 88}, Stall.getInstance().getBytes());
    }

    @Test
    public void rawAndDelayedFramesReachTheDiffuser() throws Exception {
        Bench.connect();
        byte[] period = Diffuser.period(4, true, 6, 0, 7, 30, 0x7f, 2, 20, 40);
        CommandUtil.setClock(bleUtil, period);
        Bench.idle();
        assertArrayEquals(period, diffuser.slots[4]);
        // WriteDelay takes hex text. 0f is the password frame and each 39 is the ASCII digit 9, so
        // the password becomes 9999.
        framesAfter(() -> CommandUtil.WriteDelay(bleUtil, "0f39393939"), 1);
        assertEquals("9999", diffuser.password);
    }

    @Test
    public void disconnectDestroyAndUnbindEndTheLink() {
        ActivityController<MainActivity> main = Bench.connect();
        bleUtil.Disconnect();
        Bench.idle();
        assertFalse(diffuser.isConnected());
        assertFalse(BleCache.getInstance().isConnected());
        // Zero start and stop times make the Diffuser clear the slot, so slot 1 still being filled
        // shows that this frame never reached it.
        CommandUtil.setClock(bleUtil, Diffuser.period(1, false, 0, 0, 0, 0, 0, 0, 0, 0));
        Bench.idle();
        assertNotNull(diffuser.slots[1]); // the emptying frame was dropped

        bleUtil.conncet(main.get(), Diffuser.ADDRESS);
        Bench.idle();
        assertTrue(diffuser.isConnected());
        // Destroy drops the link at once, with no idle, and unbinds MyService. A login sent after
        // it produces no frame.
        bleUtil.Destroy(main.get());
        assertFalse(diffuser.isConnected());
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());
        int sent = diffuser.received.size();
        CommandUtil.Login(bleUtil, "1234");
        Bench.idle();
        assertEquals(sent, diffuser.received.size());

        bleUtil.bindBleService(main.get());
        assertEquals(1, shadowOf(application).getBoundServiceConnections().size());
        bleUtil.unbindBleService(main.get());
        assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());
    }
}
