package com.VALREVIO.ChengHao.listener;

public interface ScanListener {
    /**
     * The LE scan has started.
     */
    void start();

    /**
     * The LE scan has stopped, five seconds after it started.
     */
    void end();
}
