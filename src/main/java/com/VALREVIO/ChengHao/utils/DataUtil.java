package com.VALREVIO.ChengHao.utils;

import java.util.Calendar;

/**
 * Frames travel as hex text, two digits a byte and no separators, so that ReceiverUtil can cut
 * them at character offsets.
 */
public class DataUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getStringByBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }

    public static byte[] getBytesByString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The hex of each character's code, one byte a character.
     */
    public static String stringToAscii(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        return getStringByBytes(bytes);
    }

    public static String asciiToString(String hex) {
        byte[] bytes = getBytesByString(hex);
        char[] chars = new char[bytes.length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }

    /**
     * The time-sync frame from the phone's clock: 02, year - 2000, month, day, hour, minute,
     * second and weekday (0 is Sunday), one byte each.
     */
    public static String getTimeFormat() {
        Calendar c = Calendar.getInstance();
        return getStringByBytes(new byte[]{0x02,
                (byte) (c.get(Calendar.YEAR) - 2000),
                (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND),
                (byte) (c.get(Calendar.DAY_OF_WEEK) - 1)});
    }
}
