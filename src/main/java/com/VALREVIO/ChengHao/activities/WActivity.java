/*
 * Edits one timed working period as a 19-byte record taken from the launching intent, and on save
 * sends it over bleUtil and stores it through CEvent. Every widget listener writes straight into
 * the shared bytes array: bytes 2–5 hold the start and stop hour and minute, byte 6 a weekday
 * bitmask, byte 7 the grade (0 meaning custom stall), and bytes 15–18 two big-endian work and
 * sleep values. init() must run after the views are bound, and init is set true only afterwards,
 * so loading the boxes does not toggle the mask.
 */
package com.VALREVIO.ChengHao.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class WActivity extends BaseActivity {
    TimePicker startTime, stopTime;
    AmountView amountView;
    CheckBox mon, tue, wed, thur, fri, sat, sun, grade_checkbox, customStall;
    LinearLayout set_own_mode,set_own_time;
    RelativeLayout rel_set_grade;
    NumberPicker work_time,sleep_time;
    FrameLayout blank;

    /**
     * Working copy of the record that every listener and the save button share; 19 bytes cover the
     * highest index used, 18.
     */
    private byte[] bytes; //长度19
    /**
     * Stays false until init() returns, so checkChange ignores the events that dayInit's
     * setChecked calls fire.
     */
    private boolean init;
    private static final String FLAG="FLAG";
    private static final String POS="POS";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_set);
        titlebarView.setTitle(R.string.working_peroid_set);
        titlebarView.setRightBtnText(true,R.string.save);
        titlebarView.setTitleBarClickListener(new TitlebarView.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

                // Save is refused while no weekday bit is set, or while start and stop are both
                // 00:00; the record is written only once both checks pass.
                if (bytes[6]==0){
                    ToastUtil.toastShort(context,R.string.set_days);
                }else if (bytes[2]==0&&bytes[3]==0&&bytes[4]==0&&bytes[5]==0){
                    ToastUtil.toastShort(context,R.string.set_time);
                }else {
                    // Forces grade 0 for custom stall, since any later stepper change writes byte
                    // 7 directly.
                    if (customStall.isChecked()){
                        bytes[7]=0;
                    }
                    // Below version 50 a 15-byte record is sent and stored: bytes 0–13 are copied
                    // and byte 14 stays 0, so the work and sleep bytes 15–18 are dropped.
                    if (PEvent.getInstance().getVersion()<50){
                        byte[] newbytes = new byte[15];
                        System.arraycopy(bytes,0,newbytes,0,14);
                        bleUtil.write(newbytes);
                        CEvent.getInstance().setItem(pos,newbytes);
                    } else {
                        CEvent.getInstance().setItem(pos, bytes);
                        bleUtil.write(bytes);
                    }
                    finish();
                }
            }
        });
        init();

        init=true;
    }

    /**
     * Int copy of byte 6 that checkChange toggles and copies back.
     */
    private int week; //定时的星期位掩码
    /**
     * Limits record from Stall; bytes 1–8 hold four big-endian values used as the work and sleep
     * picker ranges.
     */
    private byte[] stall_byte;
    private void init(){
        bytes = new byte[19];
        // The flag is copied over the start of the zeroed array, so bytes it does not cover stay
        // 0; it must be non-null and at most 19 bytes.
        byte[] flag = getIntent().getByteArrayExtra(FLAG);
        System.arraycopy(flag,0,bytes,0,flag.length);
        // Index handed back to CEvent.setItem on save; 0 when the extra is absent.
        pos= getIntent().getIntExtra(POS,0);
        bytes[0]=0x03;
        startTime.setIs24HourView(true);
        stopTime.setIs24HourView(true);
        startTime.setCurrentHour((int)bytes[2]);
        startTime.setCurrentMinute((int)bytes[3]);
        stopTime.setCurrentHour((int)bytes[4]);
        stopTime.setCurrentMinute((int)bytes[5]);
        stall_byte = Stall.getInstance().getBytes();
        week = bytes[6];
        amountView.setGoods_storage(CEvent.getInstance().getMaxGrade());
        // A stored grade of 0 is shown as 1.
        amountView.setDefault(bytes[7]==0?1:bytes[7]);

        // Each time change goes straight into bytes 2–5, so save sends what the pickers last
        // showed.
        startTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                bytes[2]=(byte)hourOfDay;
                bytes[3]=(byte)minute;
            }
        });
        stopTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                bytes[4]=(byte)hourOfDay;
                bytes[5]=(byte)minute;
            }
        });

        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                bytes[7]=(byte) amount;
            }
        });
        dayInit();
        // Custom stall and work/sleep pickers are offered only from version 50 with SEvent
        // reporting custom support; otherwise the else branch hides them.
        if(PEvent.getInstance().getVersion()>=50&& SEvent.getInstance().isHasCustom()) {
            // The starting box is checked before the listeners below are attached, so this does
            // not run them.
            if (bytes[7] == 0)
                customStall.setChecked(true);
            else
                grade_checkbox.setChecked(true);
            // Checking one box clears the other, but unchecking leaves byte 7 as it was, so both
            // can end up unchecked.
            grade_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    amountView.setCliable(isChecked);
                    if (isChecked&&customStall.isChecked())
                        customStall.setChecked(false);
                    if (isChecked)
                        bytes[7] = 1;
                }
            });
            customStall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked&&grade_checkbox.isChecked())
                        grade_checkbox.setChecked(false);
                    if (isChecked)
                        bytes[7] = 0;
                }
            });
            // Indices 1–8 are read, so ranges are set only for a record of at least 9 bytes;
            // otherwise the pickers keep their limits.
            if (stall_byte.length > 8) {
                work_time.setMinValue(byteToInt(stall_byte[1], stall_byte[2]));
                work_time.setMaxValue(byteToInt(stall_byte[3], stall_byte[4]));
                sleep_time.setMinValue(byteToInt(stall_byte[5], stall_byte[6]));
                sleep_time.setMaxValue(byteToInt(stall_byte[7], stall_byte[8]));
            }
            // Big-endian decode: bytes 0x01, 0x2C give 1*256+44 = 300.
            int work_data = (bytes[15]&0xff)*256;
            work_data+=bytes[16]&0xff;
            int sleep_data = (bytes[17]&0xff)*256;
            sleep_data+=bytes[18]&0xff;
            work_time.setValue(work_data);
            // Writes back what the picker holds after setValue, so the record matches the display
            // even if the picker adjusted the value; 300 becomes 300/256 = 1 and 300%256 = 44.
            bytes[15]=(byte)(work_time.getValue()/256);
            bytes[16]=(byte)(work_time.getValue()%256);
            sleep_time.setValue(sleep_data);
            bytes[17]=(byte)(sleep_time.getValue()/256);
            bytes[18]=(byte)(sleep_time.getValue()%256);
            work_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    bytes[15]=(byte)(newVal/256);
                    bytes[16]=(byte)(newVal%256);
                }
            });
            // Keeps the picker's inner text field from taking focus.
            work_time.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            sleep_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    bytes[17]=(byte)(newVal/256);
                    bytes[18]=(byte)(newVal%256);
                }
            });
            sleep_time.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }else {
            set_own_mode.setVisibility(View.GONE);
            set_own_time.setVisibility(View.GONE);
            grade_checkbox.setVisibility(View.GONE);
            blank.setVisibility(View.VISIBLE);
            // There is no custom stall here, so grade 0 is saved as the 1 that the stepper shows.
            if (bytes[7] == 0)
                bytes[7] = 1;
        }

    }

    /**
     * Bit 0 is Sunday and bits 1–6 Monday to Saturday; e.g. 0x41 checks Sunday and Saturday.
     */
    private void dayInit(){
        sun.setChecked((bytes[6]&0x01)==0x01);
        mon.setChecked((bytes[6]&0x02)==0x02);
        tue.setChecked((bytes[6]&0x04)==0x04);
        wed.setChecked((bytes[6]&0x08)==0x08);
        thur.setChecked((bytes[6]&0x10)==0x10);
        fri.setChecked((bytes[6]&0x20)==0x20);
        sat.setChecked((bytes[6]&0x40)==0x40);
    }


    void checkChange(CompoundButton checkBox,boolean isChecked){
        if (!init)
            return;
        // Sunday's bit, also used for any id not listed.
        int bit = 0x01;
        switch (checkBox.getId()){
            case R.id.set_mon:
                bit=0x02;
                break;
            case R.id.set_tue:
                bit=0x04;
                break;
            case R.id.set_wed:
                bit=0x08;
                break;
            case R.id.set_thur:
                bit=0x10;
                break;
            case R.id.set_fri:
                bit=0x20;
                break;
            case R.id.set_sat:
                bit=0x40;
                break;
        }
        // XOR flips the day's bit, so each event must be a real change of state: with week 0x03
        // (Sunday, Monday), unchecking Monday gives 0x03^0x02 = 0x01.
        week^=bit;
        bytes[6]=(byte)week;

    }

    /**
     * 高低两个字节合成一个整数
     */
    public int byteToInt(byte high,byte low){
        // Masking with 0xff stops sign extension: high 0x01, low 0x90 (-112) give 256+144 = 400.
        return (high&0xff)<<8 | (low&0xff);
    }

    private int pos;
    /**
     * 创建启动Intent
     * @param context
     * @param index 时间段的序号
     * @param flag 时间段的数据
     */
    public static void creatIntent(Context context,int index,byte[] flag) {
        // Sends the record and index as the FLAG and POS extras that init() reads.
        Intent intent = new Intent(context, WActivity.class);
        intent.putExtra(FLAG,flag);
        intent.putExtra(POS,index);
        context.startActivity(intent);
    }
}
