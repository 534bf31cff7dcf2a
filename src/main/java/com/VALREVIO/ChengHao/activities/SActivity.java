/*
 * Builds a 19-byte working-period command from two 24-hour time pickers, seven weekday checkboxes,
 * a grade counter and, when the device reports version 50 or above and SEvent has custom support,
 * work and sleep number pickers. Each listener writes its value straight into the shared bytes
 * array. The Save button then only checks that array, sends it through bleUtil, hands it to CEvent
 * and closes the screen. init reads the view fields that SActivity_ViewBinding fills in, so
 * binding has to happen before onCreate calls init.
 */
package com.VALREVIO.ChengHao.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.VALREVIO.ChengHao.base.BaseActivity;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.customview.AmountView;
import com.VALREVIO.ChengHao.customview.TitlebarView;
import com.VALREVIO.ChengHao.utils.ToastUtil;
import com.agm.spice.R;

import java.util.List;

/**
 * 功能： 设置工作时段
 */

public class SActivity extends BaseActivity {
    /**
     * Intent extra key for the flag byte; creatIntent writes it and init ORs it into bytes[1].
     */
    private static final String FLAG = "FLAG";

    TimePicker startTime;
    TimePicker stopTime;
    AmountView amountView;
    LinearLayout set_own_mode;
    LinearLayout set_own_time;
    RelativeLayout rel_set_grade;
    NumberPicker work_time;
    NumberPicker sleep_time;
    CheckBox grade_checkbox;
    CheckBox customStall;
    FrameLayout blank;
    /**
     * The command being edited, shared by every listener on this screen; its length is fixed at 19
     * by init.
     */
    private byte[] bytes;
    /**
     * Running weekday mask; each checkChange call flips one bit, and the result is copied into
     * bytes[6].
     */
    private int week = 0;

    /**
     * Limits record from Stall; indices 1..8 are read as four big-endian 16-bit values when it is
     * longer than 8 bytes.
     */
    private byte[] stall_byte;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_set);
        titlebarView.setTitle(R.string.working_peroid_set);
        titlebarView.setRightBtnText(true, R.string.save);
        titlebarView.setTitleBarClickListener(new TitlebarView.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // A zero weekday mask means no day checkbox is ticked.
                if(bytes[6] ==0){
                    ToastUtil.toastShort(context,R.string.set_days);
                    return;
                }
                // Only devices below version 50 reject grade 0; from 50 on, 0 is the value
                // customStall writes and is accepted.
                if (PEvent.getInstance().getVersion()<50&&bytes[7] ==0){
                    ToastUtil.toastShort(context,R.string.set_grade);
                    return;
                }
                // Start and stop both at 00:00 (the state init leaves them in) is treated as no
                // time set.
                if (bytes[2]==0&&bytes[3]==0&&bytes[4]==0&&bytes[5]==0){
                    ToastUtil.toastShort(context,R.string.set_time);
                    return;
                }
                byte[] frame;
                if (PEvent.getInstance().getVersion() < 50){
                    // Older devices get a 15-byte frame: bytes 0..13 are copied and frame[14]
                    // stays 0.
                    frame = new byte[15];
                    System.arraycopy(bytes,0,frame,0,14);
                }else {
                    frame = bytes;
                }
                // CEvent receives the full 19-byte array even when the 15-byte frame is the one
                // written.
                CEvent.getInstance().add(bytes);
                bleUtil.write(frame);
                finish();
            }
        });
        init();
    }

    private void init() {
        // Layout: [0] 0x03, [1] 0x10 ORed with the flag, [2..3] start hour and minute, [4..5] stop
        // hour and minute, [6] weekday mask, [7] grade (0 when customStall is checked), [8] max
        // grade, [15..16] work value, [17..18] sleep value; [9..14] are never written here and
        // stay 0.
        bytes = new byte[19];
        bytes[0] = 0x03;
        // Without the extra the flag defaults to 0, giving 0x10; a flag of 0x01 gives 0x11.
        bytes[1] = (byte) (0x10 | getIntent().getByteExtra(FLAG, (byte) 0x00));

        // Grade starts at 1, so the ternary on the next amountView line shows 1.
        bytes[7] = 0x01;

        startTime.setIs24HourView(true);
        stopTime.setIs24HourView(true);
        // Pickers start at 00:00 to match the zeroed time bytes; the listeners are attached
        // afterwards.
        startTime.setCurrentHour(0);
        startTime.setCurrentMinute(0);
        stopTime.setCurrentHour(0);
        stopTime.setCurrentMinute(0);
        // The counter's upper limit comes from CEvent's maximum grade.
        amountView.setGoods_storage(CEvent.getInstance().getMaxGrade());
        amountView.setDefault(bytes[7] == 0 ? 1 :bytes[7]);
        startTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Hour 0..23 and minute 0..59 both fit in a single byte.
                bytes[2] = (byte) hourOfDay;
                bytes[3] = (byte) minute;
            }
        });
        // Blocks focus on the picker's inner fields.
        startTime.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        stopTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                bytes[4] = (byte) hourOfDay;
                bytes[5] = (byte) minute;
            }
        });
        stopTime.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                Log.i("aaa", "amount:" + amount);
                bytes[7] = (byte) amount;
            }
        });

        // The limits are read from Stall before the custom branch, which uses them only when the
        // array is longer than 8 bytes.
        stall_byte = Stall.getInstance().getBytes();
        if (PEvent.getInstance().getVersion()>=50&& SEvent.getInstance().isHasCustom()){//version大于等于50，自定义button可见

            if (stall_byte.length>8){
                // Each pair is big-endian; stall_byte[1]=0x01 and stall_byte[2]=0x2C give a
                // minimum of 300.
                work_time.setMinValue(byteToInt(stall_byte[1],stall_byte[2]));
                work_time.setMaxValue(byteToInt(stall_byte[3],stall_byte[4]));
                sleep_time.setMinValue(byteToInt(stall_byte[5],stall_byte[6]));
                sleep_time.setMaxValue(byteToInt(stall_byte[7],stall_byte[8]));
                List<byte[]> clocks = CEvent.getInstance().getClocks();
                byte[] clock = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
                // With no stored clock a built-in 19-byte record supplies the preset work and
                // sleep values. Otherwise the first stored clock is used; clock then refers to
                // that same array and is only read.
                if (clocks.isEmpty()){
                    clock[0] = (byte) 0x83;
                    clock[1] = (byte) 0x11;
                    clock[2] = (byte) 0x00;
                    clock[3] = (byte) 0x00;
                    clock[4] = (byte) 0x00;
                    clock[5] = (byte) 0x02;
                    clock[6] = (byte) 0x10;
                    clock[7] = (byte) 0x01;
                    clock[8] = (byte) 0x09;
                    clock[9] = (byte) 0x0c;
                    clock[10] = (byte) 0x00;
                    clock[11] = (byte) 0x64;
                    clock[12] = (byte) 0x00;
                    clock[13] = (byte) 0x64;
                    clock[14] = (byte) 0x64;
                    clock[15] = (byte) 0x00;
                    clock[16] = (byte) 0x1e;
                    clock[17] = (byte) 0x01;
                    clock[18] = (byte) 0x0e;
                }else {
                    clock = clocks.get(0);
                }
                // Copies the clock's work and sleep pairs into the command unchanged, then shows
                // them decoded in the pickers.
                if (clock.length > 15) {
                    bytes[15] = clock[15];
                    bytes[16] = clock[16];
                    bytes[17] = clock[17];
                    bytes[18] = clock[18];
                    work_time.setValue(byteToInt(clock[15], clock[16]));
                    sleep_time.setValue(byteToInt(clock[17], clock[18]));
                    // bytes[8] is set only here; on every other path it is sent as 0.
                    bytes[8]= (byte)CEvent.getInstance().getMaxGrade();
                }
            }

            // init has just set bytes[7] to 1, so grade_checkbox is the one ticked on entry.
            if (bytes[7] == 0){
                customStall.setChecked(true);
            }else {
                grade_checkbox.setChecked(true);
            }

            // The two checkboxes exclude each other: ticking one unticks the other, whose own
            // listener then runs with isChecked false.
            grade_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The counter is enabled only while this box is ticked; ticking customStall
                    // unticks it here, which disables the counter.
                    amountView.setCliable(isChecked);
                    if (isChecked&&customStall.isChecked()){
                        customStall.setChecked(false);
                    }
                    if (isChecked){
                        // Re-ticking resets the grade to 1, not to the counter's current value.
                        bytes[7] = 0x01;
                    }
                }
            });

            customStall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked&&grade_checkbox.isChecked()){
                        grade_checkbox.setChecked(false);
                    }
                    if (isChecked){
                        // A grade of 0 marks custom mode; the Save check rejects 0 only below
                        // version 50.
                        bytes[7] = 0x00;
                    }
                }
            });

            work_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Inverse of byteToInt: 300 becomes 0x01 and 0x2C.
                    bytes[15] = (byte) (newVal/256);
                    bytes[16] = (byte) (newVal%256);
                }
            });
            work_time.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            sleep_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    bytes[17] = (byte) (newVal/256);
                    bytes[18] = (byte) (newVal%256);
                }
            });
            sleep_time.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }else {
            // Without custom support the mode and time rows are hidden, an empty frame takes their
            // place and the grade is fixed at 1.
            set_own_mode.setVisibility(View.GONE);
            set_own_time.setVisibility(View.GONE);
            grade_checkbox.setVisibility(View.GONE);
            blank.setVisibility(View.VISIBLE);
            amountView.setDefault(1);
            bytes[7] = 0x01;
        }

    }

    /**
     * Starts this screen with flag stored under FLAG, which init later ORs into bytes[1].
     */
    public static void creatIntent(Context context, byte flag) {
        Intent intent = new Intent(context, SActivity.class);
        intent.putExtra(FLAG, flag);
        context.startActivity(intent);
    }

    // Toggles the weekday bit for the checkbox that changed
    void checkChange(CompoundButton checkBox, boolean isChecked) {

        // Sunday and any other unlisted id fall to the default, the lowest bit 0x01; Monday to
        // Saturday take bits 0x02 to 0x40.
        int bit = 0x00;
        switch (checkBox.getId()) {
            case R.id.set_mon:
                bit = 0x02;
                break;
            case R.id.set_tue:
                bit = 0x04;
                break;
            case R.id.set_wed:
                bit = 0x08;
                break;
            case R.id.set_thur:
                bit = 0x10;
                break;
            case R.id.set_fri:
                bit = 0x20;
                break;
            case R.id.set_sat:
                bit = 0x40;
                break;
            default:
                bit = 0x01;
        }
        // XOR means both ticking and unticking flip the bit: Mon then Wed gives 0x02^0x08 = 0x0A,
        // and unticking Mon leaves 0x08.
        week ^= bit;
        bytes[6] = (byte) week;
        Log.i("aaa", "week:" + week);
    }
    /**
     * Joins two bytes as an unsigned big-endian value, masking each so sign bits are dropped:
     * (0x01, 0x2C) gives 300 and (0xFF, 0xFF) gives 65535.
     */
    public int byteToInt(byte b1,byte b2) {
        return (0xff & b1) << 8 | (0xff & b2);
    }
}
