package com.VALREVIO.ChengHao.bean;

/**
 * Whether the diffuser is connected, as the last connection state posted on EventBus said.
 */
public class BleCache {
    private boolean connected;

    private static BleCache instance;

    public static BleCache getInstance() {
        if (instance == null) {
            synchronized (BleCache.class) {
                if (instance == null) {
                    instance = new BleCache();
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
