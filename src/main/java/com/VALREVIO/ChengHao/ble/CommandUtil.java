/*
 * Builds command frames for the device and sends them through BLEUtil.write. Simple commands write
 * at once on the caller's thread. getDeviceInfo, setName, setLabel and WriteDelay start a new
 * thread so they can pause between writes, and they return before anything is sent.
 * ReceiverUtil.analysis parses the replies.
 */
package com.VALREVIO.ChengHao.ble;

import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.utils.DataUtil;

public class CommandUtil {

	/**
	 * 登录
	 */
	public static void Login(BLEUtil bleUtil, String psw) {
		// The frame is byte 0x8f followed by the password in stringToAscii form; the 0x8F reply
		// sets PEvent's result and version.
		bleUtil.write(DataUtil.getBytesByString("8f"
				+ DataUtil.stringToAscii(psw)));
	}

	/**
	 * 修改密码
	 */
	public static void ChangePw(BLEUtil bleUtil, String newPw) {
		// Same layout as Login, with command byte 0x0f.
		bleUtil.write(DataUtil.getBytesByString("0f"
				+ DataUtil.stringToAscii(newPw)));
	}

	/**
	 * 同步时间
	 */
	public static void SetTime(BLEUtil bleUtil) {
		// getTimeFormat supplies the entire frame text.
		bleUtil.write(DataUtil.getBytesByString(DataUtil
				.getTimeFormat()));
	}



	/**
	 * 获取设备信息
	 */
	public static void getDeviceInfo(final BLEUtil bleUtil) {
		// Sends twelve queries in a fixed order, 50 ms apart and 60 ms before the last.
		// ReceiverUtil parses frames starting 0x81 as name, 0x83 as status, 0x84 for Stall, 0x85
		// as label, 0x86 as model, 0x87 as product number, 0x88 as firmware and 0x89 as date. An
		// interrupt skips the remaining queries.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					bleUtil.write(DataUtil
							.getBytesByString("81"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("8301"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("8302"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("8303"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("8304"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("8305"));
					Thread.sleep(50);
					bleUtil.write(DataUtil.getBytesByString("84"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("86"));
					Thread.sleep(50);
					bleUtil.write(DataUtil.getBytesByString("87"));
					Thread.sleep(50);
					bleUtil.write(DataUtil.getBytesByString("88"));
					Thread.sleep(50);
					bleUtil.write(DataUtil
							.getBytesByString("89"));
					Thread.sleep(60);
					bleUtil.write(DataUtil
							.getBytesByString("85"));

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}


	/**
	 * 闹钟设置
	 * 
	 * @param clock
	 */
	public static void setClock(BLEUtil bleUtil, byte[] clock) {
		// The caller supplies the complete frame; nothing is added or checked.
		bleUtil.write(clock);
	}

	/**
	 * 设置设备名称
	 */
	public static void setName(final BLEUtil bleUtil, final String name) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String asciiString = DataUtil.stringToAscii(name);
				// Names whose stringToAscii form is longer than 32 characters are dropped without
				// storing or sending anything.
				if (asciiString.length() <= 32) {
					SEvent.getInstance().setName(false, name);
					// The frame is 0x01, then 0x80 ORed with the name length, then that many
					// converted bytes; the name "AB" gives four bytes: 0x01, 0x82 and the two
					// character bytes.
					byte[] buffer = new byte[name.length() + 2];
					buffer[0] = 0x01;
					buffer[1] = (byte) (0x80 | name.length());
					System.arraycopy(DataUtil.getBytesByString(asciiString), 0,
							buffer, 2, name.length());
					bleUtil.write(buffer);
				}
			}
		}).start();
	}

	/**
	 * 设置精油标识
	 */
	public static void setLabel(final BLEUtil bleUtil, final String lable) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The label is stored before any frame goes out, whether or not the service is
				// bound to send it.
				SEvent.getInstance().setLable(false, lable);
				String asciiString = DataUtil.stringToAscii(lable);
				int length = lable.length();
				byte[] buffer;
				byte[] message = DataUtil.getBytesByString(asciiString);
				// Labels over 16 characters go out as 18-byte frames 100 ms apart. Byte 1 is
				// length+128 in the first frame and the remaining count after that. Length 20:
				// 0x94 with 16 bytes, then 4 with 4 bytes and zero padding. A frame carries a full 16
				// whenever at least 16 characters remain, so length 32 gives two frames of 16.
				if (length > 16) {
					// 超过16字节时分包发送
					for (int i = 0; i * 16 < length; i++) {
						// An interrupt only shortens the current gap; the loop moves on to the
						// next frame.
						try {
							buffer = new byte[18];
							buffer[0] = 0x05;
							if (i == 0) {
								buffer[1] = (byte) (length + 128);
							} else {
								buffer[1] = (byte) (length - i * 16);
							}
							if (length - i * 16 - 16 >= 0) {
								System.arraycopy(message, i * 16, buffer, 2, 16);
							} else {
								System.arraycopy(message, i * 16, buffer, 2,
										length % 16);
							}
							bleUtil.write(buffer);
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Up to 16 characters fit in one frame: 0x05, then 0x80 ORed with the length,
					// then the bytes. An empty label sends just 0x05 0x80.
					buffer = new byte[lable.length() + 2];
					buffer[0] = 0x05;
					buffer[1] = (byte) (0x80 | lable.length());
					System.arraycopy(message, 0, buffer, 2, lable.length());
					bleUtil.write(buffer);
				}
			}
		}).start();
	}

	/**
	 * 发送延时
	 */
	public static void WriteDelay(final BLEUtil bleUtil,final String content) {
		// The caller returns at once and the frame goes out 40 ms later; separate calls run on
		// separate threads, so their sending order is not fixed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(40);
					bleUtil.write(DataUtil.getBytesByString(content));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
