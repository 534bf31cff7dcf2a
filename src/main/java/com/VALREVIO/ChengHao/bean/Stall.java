package com.VALREVIO.ChengHao.bean;

/**
 * The device's last 0x84 frame: work minimum, work maximum, sleep minimum and sleep maximum as
 * big-endian pairs at [1,2], [3,4], [5,6] and [7,8]. Empty until the first frame arrives.
 */
public class Stall {
    private byte[] bytes = new byte[0];

    private static Stall instance;

    public static Stall getInstance() {
        if (instance == null) {
            synchronized (Stall.class) {
                if (instance == null) {
                    instance = new Stall();
                }
            }
        }
        return instance;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
