/*
 * Collects live device state in one shared object: name, label, oil level, battery power,
 * remaining time and display flags. ReceiverUtil updates it from frames 0x81, 0x83, 0x85 and 0x8D,
 * and posts it on EventBus for all of those except 0x83. CommandUtil also stores the name and
 * label it sends.
 */
package com.VALREVIO.ChengHao.bean;

import android.util.Log;

public class SEvent {
    private boolean hasCustom;//开机后设备是否使用过自定义设置
    private boolean hasDisplayOil;//设备是否显示油量
    private boolean oilOrBt;//true：显示油量；false：显示电量
    private int power;//设备电量
    /**
     * Written by both the status frame (bytes 10-11) and the 0x0d/0x8D frame (bytes 1-2), so the
     * latest frame of either kind wins.
     */
    private int remain;//设备残氧时间
    private String name = "";// 设备名称
    private String lable;// 精油标识
    private int oil;// 精油残量
    private static SEvent instance;

    public static SEvent getInstance() {
        if (instance == null) {
            synchronized (SEvent.class) {
                if (instance == null) {
                    instance = new SEvent();
                }
            }
        }
        return instance;
    }


    public boolean isHasDisplayOil() {
        return hasDisplayOil;
    }

    public void setHasDisplayOil(boolean hasDisplayOil) {
        this.hasDisplayOil = hasDisplayOil;
    }

    public boolean isOilOrBt() {
        return oilOrBt;
    }

    public void setOilOrBt(boolean oilOrBt) {
        this.oilOrBt = oilOrBt;
    }

    public boolean isHasCustom() {
        return hasCustom;
    }

    public void setHasCustom(boolean hasCustom) {
        this.hasCustom = hasCustom;
    }

    /**
     * Replaces the object that getInstance returns; passing null makes the next getInstance build
     * a fresh one.
     */
    public static void setInstance(SEvent instance) {
        SEvent.instance = instance;
    }

    /**
     * 设备电量
     */
    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * 精油残量
     */
    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
        Log.i("aaa", "oil:"+oil);
    }

    /**
     * 设备名称
     */
    public String getName() {
        return name;
    }

    /**
     * append is ignored, so the name is always replaced.
     */
    public void setName(boolean append, String name) {
        this.name = name;
    }

    /**
     * 精油标识
     */
    public String getLable() {
        return lable;
    }

    /**
     * With append true, the new text is concatenated to the stored label, so a label sent in
     * several frames builds up; false replaces it.
     */
    public void setLable(boolean append, String lable) {
        if (append) {
            this.lable += lable;
        } else {
            this.lable = lable;
        }
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
