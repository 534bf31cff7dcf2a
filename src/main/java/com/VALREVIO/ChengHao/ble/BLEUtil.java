/*
 * Wraps the phone's Bluetooth adapter and a bound MyService to scan for, connect to and write to a
 * BLE device. init, or bindBleService, must run first: it fetches the adapter and starts binding.
 * write, conncet and Disconnect reach the device only after onServiceConnected has stored the
 * service; until then they do nothing. scan relies on the Handler created in init, and Destroy
 * closes the service, unbinds and clears the reference.
 */
package com.VALREVIO.ChengHao.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.VALREVIO.ChengHao.bean.BleCache;
import com.VALREVIO.ChengHao.listener.ScanListener;
import com.VALREVIO.ChengHao.service.MyService;
import com.VALREVIO.ChengHao.utils.CommonUtil;
import com.VALREVIO.ChengHao.utils.DataUtil;
import com.VALREVIO.ChengHao.utils.ToastUtil;
import com.agm.spice.R;

public class BLEUtil {
    /**
     * Shared by every caller through getInstance, so the adapter, handler and service reference
     * are process-wide.
     */
    private static BLEUtil instance;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    private MyService mBluetoothLeService;

    public static BLEUtil getInstance() {
        if (instance == null) {

            synchronized (BleCache.class) {
                if (instance == null) {
                    instance = new BLEUtil();

                }
            }
        }
        return instance;

    }

    public void init(Context context) {
        // Handler() binds to the Looper of the calling thread, so init must be called from a
        // thread that has one; the scan timeout later runs on that thread.
        mHandler = new Handler();
        BluetoothManager mBluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // 手机设备是否支持蓝牙功能
        if (mBluetoothAdapter == null) {
            // Without an adapter, or without BLE support below, init returns after the toast and
            // before binding, so the service is never bound and writes are dropped.
            ToastUtil.toastShort(context,R.string.bluetooth_not_support);
            return;
        }

        // 手机设备是否支持BLE
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.toastShort(context,R.string.bluetooth_not_support);
            return;
        }
        // 打开蓝牙设备
        if (!mBluetoothAdapter.isEnabled()) {
            // The adapter is enabled only when the user confirms the dialog; binding below goes
            // ahead at once either way.
            CommonUtil
                    .showInfoDialog(context,
                            context
                                    .getString(R.string.bluetooth_request),
                            null, context.getString(R.string.sure),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mBluetoothAdapter.enable();
                                }
                            });
        }

        Intent gattServiceIntent = new Intent(context, MyService.class);
        context.bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);

    }

    /**
     * Like init but without the support checks, the enable dialog or the Handler, so scan still
     * needs an earlier init.
     */
    public void bindBleService(Context context) {
        BluetoothManager mBluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        Intent gattServiceIntent = new Intent(context, MyService.class);// 连接设备服务
        context.bindService(gattServiceIntent, mServiceConnection,Context.BIND_AUTO_CREATE);

    }


    // 开始扫描，5秒后自动停止
    public void scan(final BluetoothAdapter.LeScanCallback mLeScanCallback, final ScanListener listener) {
        // The stop is queued before scanning starts. Each call posts its own stop 5000 ms later,
        // and listener.end runs on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                listener.end();
            }
        }, 5000);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        listener.start();
    }


    /**
     * Logs and forwards the bytes only when the service is bound; otherwise the frame is silently
     * dropped.
     */
    public void write(byte[] bytes) {
        if (mBluetoothLeService != null) {
            Log.i("Scent","Tx:"+DataUtil.getStringByBytes(bytes));

            mBluetoothLeService.writeStringToGatt(bytes);
        }
    }

    public void Disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }


    /**
     * Does nothing while the service is not bound: before onServiceConnected or after it is lost.
     */
    public void conncet(Context context, String address) {
        // initialize is tried only when the service is bound; if it fails, a toast is shown and
        // connect is skipped.
        if (mBluetoothLeService != null && !mBluetoothLeService.initialize()) {
            ToastUtil.toastShort(context,"Unable to initialize Bluetooth");
            return;
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(address);
        }
    }

    public void unbindBleService(Context context) {
        context.unbindService(mServiceConnection);

    }


    /**
     * Releases the service if it is bound yet, unbinds, and clears the reference, so later writes
     * are dropped.
     */
    public void Destroy(Context context) {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
        }
        context.unbindService(mServiceConnection);
        mBluetoothLeService = null;
    }

    /**
     * The binder is cast to MyService.LocalBinder to get the service object itself.
     * onServiceDisconnected clears it, so write and conncet fall back to doing nothing.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((MyService.LocalBinder) service)
                    .getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };



}
