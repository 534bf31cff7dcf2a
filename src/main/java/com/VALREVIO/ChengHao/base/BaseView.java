/*
 * Lets a presenter ask its screen to open another activity, given its class.
 */
package com.VALREVIO.ChengHao.base;

public interface BaseView {
    void Jump2Activity(Class clazz);
}
