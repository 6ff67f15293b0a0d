package com.video.hd.player.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of the values MediaStore gives for a video: length, size and dates.
 */
public class MediaUtils {

    /** A length in ms, as MediaStore's "duration" text, shown as m:ss or h:mm:ss. */
    public static String formatMillisDuration(Context context, String millis) {
        long ms;
        try {
            ms = Long.parseLong(millis.trim());
        } catch (Exception e) {
            ms = 0;
        }
        long seconds = ms / 1000;
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDateOrNotSpecified(Date date) {
        if (date == null || date.getTime() <= 0) {
            return "Not specified";
        }
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(date);
    }

    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = Math.min(units.length - 1, (int) (Math.log10(bytes) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, unit)) + " " + units[unit];
    }

    /** The day of a date; equal days give equal text, so it serves as the header key. */
    public static String formatFullDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(date);
    }

    /** Reformats the text of Date.toString(); text that doesn't parse is returned as it is. */
    public static String formatDateString(String dateToString) {
        try {
            Date date = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(dateToString);
            return formatDateOrNotSpecified(date);
        } catch (Exception e) {
            return dateToString;
        }
    }
}
