/*
 * Computes the firmware update folder under external storage once, at class load.
 */
package com.VALREVIO.ChengHao.bean;

import android.os.Environment;

public class FileConfig {

	/**
	 * 固件升级包存储路径
	 */
	public static String updatePath = Environment
			.getExternalStorageDirectory()
			+ "/Scent/update/";

}
