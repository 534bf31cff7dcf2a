/*
 * Bound service holding one GATT connection to the diffuser. After initialize and
 * connect(address), a connected state starts service discovery. onServicesDiscovered looks up the
 * service and characteristic by UUID, enables notifications on the characteristic and only then
 * posts "connected". Writes go through writeStringToGatt, which needs that characteristic, and
 * incoming notifications are handed to ReceiverUtil.analysis. close releases the GATT object and
 * forgets the characteristic; it runs on unbind and before each new connection.
 */
package com.VALREVIO.ChengHao.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.VALREVIO.ChengHao.ble.ReceiverUtil;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Holds the GATT connection to the diffuser. Connection states go out on EventBus as "connected"
 * and "disconnected"; every notification of the diffuser goes to ReceiverUtil.analysis.
 */
public class MyService extends Service {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send notifications.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;

    public class LocalBinder extends Binder {
        /**
         * Lets a component in the same process that binds to the service get the service object
         * and call it directly.
         */
        public MyService getService() {
            return MyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT connection, so the connection does not outlive the bound
        // clients.
        close();
        return super.onUnbind(intent);
    }

    /**
     * False when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Drops any earlier connection and opens GATT to the device at address; initialize comes first.
     */
    public void connect(String address) {
        close();
        // autoConnect false makes this a direct connection attempt; its results arrive in
        // mGattCallback.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Only disconnects; the GATT object stays until close, and the state change comes back
            // through mGattCallback.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            // The characteristic belongs to this GATT object, so it is cleared with it, and writes
            // are dropped until the next discovery sets it again.
            mCharacteristic = null;
        }
    }

    /**
     * Dropped until the diffuser's characteristic has been found.
     */
    public void writeStringToGatt(byte[] bytes) {
        if (mBluetoothGatt == null || mCharacteristic == null) {
            return;
        }
        mCharacteristic.setValue(bytes);
        mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // getService finds nothing until discovery has run; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                EventBus.getDefault().post("disconnected");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                Log.i("Scent", "no diffuser service");
                // Without the service no characteristic is set and "connected" is never posted, so
                // writes stay dropped.
                return;
            }
            mCharacteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            gatt.setCharacteristicNotification(mCharacteristic, true);
            BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // setCharacteristicNotification only turns on local delivery; the descriptor write
                // is what makes the device send notifications, and it is made only when the
                // characteristic has that descriptor.
                gatt.writeDescriptor(descriptor);
            }
            EventBus.getDefault().post("connected");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // GATT callbacks run off the main thread, so analysis receives the raw bytes there.
            ReceiverUtil.analysis(characteristic.getValue());
        }
    };
}
