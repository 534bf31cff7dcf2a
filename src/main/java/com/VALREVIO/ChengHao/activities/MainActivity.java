/*
 * Finds diffusers with an LE scan, lists them, connects to a tapped one and logs in. The devices
 * list is shared with DeviceAdapter: scan's start callback empties it and the LE callback appends
 * to it, both on the main thread. A tap hands the device's address to bleUtil.conncet, and the
 * "connected" state later posted on EventBus opens a password dialog whose text goes out through
 * CommandUtil.Login. loginEventBus then either opens ControlActivity or shows a toast and asks
 * again. bleUtil is set up with this activity in onCreate and released with it in onDestroy.
 */
package com.VALREVIO.ChengHao.activities;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.VALREVIO.ChengHao.adapter.DeviceAdapter;
import com.VALREVIO.ChengHao.base.BaseActivity;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.ble.CommandUtil;
import com.VALREVIO.ChengHao.customview.TitlebarView;
import com.VALREVIO.ChengHao.dao.Device;
import com.VALREVIO.ChengHao.listener.ScanListener;
import com.VALREVIO.ChengHao.other.OnMyItemClickListener;
import com.agm.spice.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The diffusers in range. A tap connects; once connected the diffuser's password is asked for,
 * and the right one opens its working periods.
 */
public class MainActivity extends BaseActivity {
    RecyclerView device_list;

    private final List<Device> devices = new ArrayList<Device>();
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titlebarView.setTitle(R.string.devices);
        titlebarView.setTitleBarClickListener(new TitlebarView.BtnClickListener() {
            @Override
            public void leftClick() {
                // Replaced by titlebarSetLeftFinish below.
            }

            @Override
            public void rightClick() {
                scan();
            }
        });
        titlebarSetLeftFinish();
        adapter = new DeviceAdapter(this, devices);
        adapter.setListener(new OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes devices directly because OnMyItemClickListener leaves out the
                // adapter's header row; the first device shows at adapter position 1.
                bleUtil.conncet(context, devices.get(position).getAddress());
            }
        });
        device_list.setLayoutManager(new LinearLayoutManager(this));
        device_list.setAdapter(adapter);
        bleUtil.init(this);
        // The first scan starts on opening; the right title button starts later ones.
        scan();
    }

    private void scan() {
        bleUtil.scan(mLeScanCallback, new ScanListener() {
            @Override
            public void start() {
                devices.clear();
                adapter.notifyDataSetChanged();
                // The button is hidden while scanning, so no second scan can be started on top of
                // a running one; end shows it again.
                titlebarView.setRightBtnText(false, R.string.scan);
            }

            @Override
            public void end() {
                titlebarView.setRightBtnText(true, R.string.scan);
            }
        });
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The LE callback need not arrive on the main thread; moving the work there keeps the
            // list and the adapter on one thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A device can be reported more than once during a scan, so repeats are
                    // dropped by address.
                    for (Device found : devices) {
                        if (found.getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                    devices.add(new Device(device.getName(), device.getAddress()));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    @Override
    public void connectEventBus(String state) {
        // super runs first so the base handling of every state still happens; only "connected"
        // adds the password prompt here.
        super.connectEventBus(state);
        if (state.equals("connected")) {
            askPassword();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEventBus(PEvent pEvent) {
        if (pEvent.isRight()) {
            Jump2Activity(ControlActivity.class);
        } else {
            ShowToast(R.string.password_wrong);
            // A wrong password reopens the dialog, so the user stays on this screen until the
            // right one is given or the screen is left.
            askPassword();
        }
    }

    private void askPassword() {
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.password)
                .setView(password)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply is not awaited here; it comes back as the PEvent that
                        // loginEventBus handles.
                        CommandUtil.Login(bleUtil, password.getText().toString());
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bleUtil.init(this) in onCreate.
        bleUtil.Destroy(this);
    }
}
