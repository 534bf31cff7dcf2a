/*
 * Holds the shared login result and protocol version from the device's 0x8F reply. ReceiverUtil
 * sets both and reads the version to choose how model text is parsed.
 */
package com.VALREVIO.ChengHao.bean;

import android.util.Log;

public class PEvent {
	private boolean isRight;// 密码是否可用
	/**
	 * Stays 0x01 until a reply longer than six bytes supplies byte 4.
	 */
	private byte version = 0x01;// 密码版本
	
	private static PEvent instance;

	public static PEvent getInstance(){
		if (instance==null){
			synchronized (PEvent.class){
				if (instance==null){
					instance=new PEvent();
				}
			}
		}
		return instance;
	}


	/**
	 * 密码版本
	 */
	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
		Log.i("aaa", "version"+version);
	}

	/**
	 * 密码是否正确
	 */
	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}
}
