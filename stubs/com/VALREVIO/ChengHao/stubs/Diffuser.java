package com.VALREVIO.ChengHao.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.VALREVIO.ChengHao.service.MyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the scent diffuser, which can't be had here. It rides on Robolectric's Bluetooth
 * shadows and also plays the phone's part that Robolectric leaves out: Bluetooth on, the
 * bluetooth_le feature present and MyService bound when the app binds it. It offers MyService's
 * service and characteristic, keeps its state from the frames the app writes and answers from that
 * state, after each write returns, as a device does.
 */
public class Diffuser {
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    public String name = "Diffuser";
    public String label = "Lavender";
    public String password = "1234";
    /** Year - 2000, month, day, hour, minute, second, weekday; null until a 02 frame. */
    public byte[] clock;
    /** Slots 1 to 5 as the 03 frames that set them, 19 bytes; null when empty. */
    public final byte[][] slots = new byte[6][];
    public int workMin = 10, workMax = 300, sleepMin = 30, sleepMax = 600;
    public String model = "SD-100", productNumber = "P2026001", firmware = "V1.2", date = "20260801";
    public int version = 50, power = 80, remaining = 120, oil = 70, maxGrade = 9;
    public boolean custom = true, oilShown = true, oilNotBattery = true;
    /** Every frame that reached the diffuser, oldest first. */
    public final List<byte[]> received = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public Diffuser(Application application) {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        MyService service = Robolectric.setupService(MyService.class);
        // In this stub MyService is created at once and onBind is given null. Android, by
        // contrast, creates the service on the first bind and passes onBind the Intent given to
        // bindService.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, MyService.class), service.onBind(null));
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        slots[1] = period(1, true, 8, 0, 12, 0, 0x3e, 3, 30, 120);
        slots[2] = period(2, false, 18, 30, 22, 0, 0x41, 0, 60, 300);
    }

    /** A 03 frame for a slot, as the app writes it. */
    public static byte[] period(int slot, boolean on, int startH, int startM, int stopH, int stopM,
                                int days, int grade, int work, int sleep) {
        byte[] p = new byte[19];
        p[0] = 0x03;
        p[1] = (byte) ((on ? 0x10 : 0) | slot);
        p[2] = (byte) startH;
        p[3] = (byte) startM;
        p[4] = (byte) stopH;
        p[5] = (byte) stopM;
        p[6] = (byte) days;
        p[7] = (byte) grade;
        put16(p, 15, work);
        put16(p, 17, sleep);
        return p;
    }

    /** Answers the app's running LE scans with this diffuser's name and address. */
    public void advertise() {
        shadowOf(device).setName(name);
        byte[] record = new byte[name.length() + 2];
        record[0] = (byte) (name.length() + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(bytes(name), 0, record, 2, name.length());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The diffuser goes out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(MyService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(MyService.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(MyService.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Relay());
        main.post(() -> shadowOf(newGatt).notifyConnection(ADDRESS));
    }

    /** Sits between the GATT connection and the app's callback, and hears what the app writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                main.post(() -> notifyApp(new byte[]{(byte) 0x8d, (byte) (remaining >> 8), (byte) remaining, (byte) power}));
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (shadowOf(g).isConnected()) {
                byte[] frame = c.getValue().clone();
                main.post(() -> receive(frame));
            }
            app.onCharacteristicWrite(g, c, status);
        }
    }

    private void receive(byte[] frame) {
        received.add(frame);
        switch (frame[0] & 0xff) {
            case 0x8f:
                boolean right = text(frame, 1, frame.length - 1).equals(password);
                notifyApp(new byte[]{(byte) 0x8f, (byte) (right ? 'O' : 'E'), (byte) (right ? 'K' : 'R'), 0, (byte) version, 0, 0});
                break;
            case 0x0f:
                password = text(frame, 1, frame.length - 1);
                break;
            case 0x01:
                name = text(frame, 2, frame[1] & 0x7f);
                break;
            case 0x05:
                String part = text(frame, 2, Math.min(Math.min(frame[1] & 0x7f, 16), frame.length - 2));
                label = (frame[1] & 0x80) != 0 ? part : label + part;
                break;
            case 0x02:
                clock = Arrays.copyOfRange(frame, 1, 8);
                break;
            case 0x03:
                boolean empty = frame[2] == 0 && frame[3] == 0 && frame[4] == 0 && frame[5] == 0;
                slots[frame[1] & 0x0f] = empty ? null : Arrays.copyOf(frame, 19);
                break;
            case 0x81:
                notifyApp(withText(new byte[]{(byte) 0x81, (byte) (0x80 | name.length())}, name));
                break;
            case 0x83:
                notifyApp(status(frame[1]));
                break;
            case 0x84:
                byte[] limits = new byte[9];
                limits[0] = (byte) 0x84;
                put16(limits, 1, workMin);
                put16(limits, 3, workMax);
                put16(limits, 5, sleepMin);
                put16(limits, 7, sleepMax);
                notifyApp(limits);
                break;
            case 0x85:
                for (int i = 0; i < label.length(); i += 16) {
                    int left = label.length() - i;
                    notifyApp(withText(new byte[]{(byte) 0x85, (byte) (i == 0 ? 0x80 | left : left)},
                            label.substring(i, i + Math.min(16, left))));
                }
                break;
            case 0x86:
                notifyApp(withText(new byte[]{(byte) 0x86}, model));
                break;
            case 0x87:
                notifyApp(withText(new byte[]{(byte) 0x87, (byte) productNumber.length()}, productNumber));
                break;
            case 0x88:
                notifyApp(withText(new byte[]{(byte) 0x88}, firmware));
                break;
            case 0x89:
                notifyApp(withText(new byte[]{(byte) 0x89, (byte) date.length()}, date));
                break;
        }
    }

    /** The 19-byte status of one slot; an empty slot has zero times. */
    private byte[] status(int slot) {
        byte[] s = new byte[19];
        byte[] p = slots[slot];
        if (p != null) {
            System.arraycopy(p, 1, s, 1, 7);
            System.arraycopy(p, 15, s, 15, 4);
        }
        s[0] = (byte) 0x83;
        s[1] = (byte) ((s[1] & 0x10) | slot);
        s[8] = (byte) maxGrade;
        s[9] = (byte) ((custom ? 0x08 : 0) | (oilShown ? 0x02 : 0) | (oilNotBattery ? 0x10 : 0));
        put16(s, 10, remaining);
        put16(s, 12, oil);
        return s;
    }

    private void notifyApp(byte[] frame) {
        // The notified characteristic is a new object that belongs to no service. Android instead
        // passes the characteristic found during service discovery.
        BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(MyService.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        note.setValue(frame);
        app.onCharacteristicChanged(gatt, note);
    }

    private static void put16(byte[] frame, int at, int value) {
        frame[at] = (byte) (value >> 8);
        frame[at + 1] = (byte) value;
    }

    private static byte[] withText(byte[] head, String text) {
        byte[] frame = Arrays.copyOf(head, head.length + text.length());
        System.arraycopy(bytes(text), 0, frame, head.length, text.length());
        return frame;
    }

    private static byte[] bytes(String text) {
        byte[] b = new byte[text.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) text.charAt(i);
        }
        return b;
    }

    private static String text(byte[] frame, int from, int count) {
        char[] c = new char[count];
        for (int i = 0; i < count; i++) {
            c[i] = (char) (frame[from + i] & 0xff);
        }
        return new String(c);
    }
}
