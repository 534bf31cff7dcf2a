/*
 * Holds the view a presenter acts on; it is null until attachView is called and is never cleared
 * here.
 */
package com.VALREVIO.ChengHao.base;

public class BasePresent<T> {

    protected T view;
    public void attachView(T view){
        this.view = view;
    }
}
