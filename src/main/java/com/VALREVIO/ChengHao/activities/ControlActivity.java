/*
 * Lists the connected diffuser's working periods and lets the user add, edit, switch and delete
 * them. onCreate resets the shared CEvent, attaches a SetAdapter to the list and then asks the
 * diffuser for its info over bleUtil. Each CEvent posted afterwards redraws the rows from that
 * shared state, and so does each return to this screen. The Add button opens SActivity for a free
 * slot, and destroying the screen disconnects bleUtil.
 */
package com.VALREVIO.ChengHao.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.VALREVIO.ChengHao.adapter.SetAdapter;
import com.VALREVIO.ChengHao.base.BaseActivity;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.ble.CommandUtil;
import com.VALREVIO.ChengHao.customview.TitlebarView;
import com.agm.spice.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The working periods of the connected diffuser. Leaving the screen disconnects.
 */
public class ControlActivity extends BaseActivity {
    RecyclerView control_list;
    ToggleButton control_delete;

    private SetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        titlebarView.setTitle(R.string.periods);
        titlebarView.setRightBtnText(true, R.string.add);
        titlebarView.setTitleBarClickListener(new TitlebarView.BtnClickListener() {
            @Override
            public void leftClick() {
                // Replaced by titlebarSetLeftFinish below.
            }

            @Override
            public void rightClick() {
                addPeriod();
            }
        });
        titlebarSetLeftFinish();
        CEvent.getInstance().clear();
        adapter = new SetAdapter(this);
        control_list.setLayoutManager(new LinearLayoutManager(this));
        control_list.setAdapter(adapter);
        control_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's state goes to the adapter as its delete mode, and the whole list is
                // redrawn so every row reflects it at once.
                adapter.setCancel(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
        // Sent after the adapter is attached, so the CEvents that replies post find a list ready
        // to redraw.
        CommandUtil.getDeviceInfo(bleUtil);
    }

    /**
     * Opens SActivity for the first of the slots 1 to 5 that no listed period uses.
     */
    private void addPeriod() {
        // Slot numbers are read from the low nibble of byte 1 of each clock. Example: clocks whose
        // byte 1 ends in 1 and 2 make slot 3 the first free one. When all five slots are used the
        // loop ends and nothing opens.
        for (int slot = 1; slot <= 5; slot++) {
            boolean used = false;
            for (byte[] clock : CEvent.getInstance().getClocks()) {
                used |= (clock[1] & 0x0f) == slot;
            }
            if (!used) {
                SActivity.creatIntent(context, (byte) slot);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on coming back from SActivity or WActivity, so rows show what was saved there.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void clockEventBus(CEvent cEvent) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleUtil.Disconnect();
    }
}
