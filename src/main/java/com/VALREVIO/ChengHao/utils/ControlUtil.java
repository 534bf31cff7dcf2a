package com.VALREVIO.ChengHao.utils;

import android.content.Context;

import com.agm.spice.R;

import java.util.Locale;

public class ControlUtil {

    /**
     * A period's start and stop as "HH:mm-HH:mm".
     */
    public static String gettime(byte startHour, byte startMinute, byte stopHour, byte stopMinute) {
        return String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMinute, stopHour, stopMinute);
    }

    /**
     * The names of the days whose bits are set, bit 0 Sunday to bit 6 Saturday.
     */
    public static String getDays(Context context, byte days) {
        String[] names = context.getResources().getStringArray(R.array.week_days);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if ((days & (1 << i)) != 0) {
                builder.append(builder.length() == 0 ? "" : " ").append(names[i]);
            }
        }
        return builder.toString();
    }
}
