package f.e.a.a.p;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats torrent values for display: sizes, speeds, times, dates, ratios, pieces. */
public class DisplayFormat {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    /** 1023 -> "1023 B", 1536 -> "1.5 KB" (1024 per step, one decimal). */
    public static String size(long bytes) {
        if (bytes < 1024) return bytes + " B";
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.0").format(value) + " " + UNITS[unit];
    }

    /** Seconds as "1d 2h", "2h 5m", "3m 4s" or "9s"; a negative time is unknown: "∞". */
    public static String duration(long seconds) {
        if (seconds < 0) return "\u221e";
        long d = seconds / 86400, h = seconds / 3600 % 24, m = seconds / 60 % 60, s = seconds % 60;
        if (d > 0) return d + "d " + h + "h";
        if (h > 0) return h + "h " + m + "m";
        if (m > 0) return m + "m " + s + "s";
        return s + "s";
    }

    /** ms since the epoch as "yyyy-MM-dd HH:mm", local time. */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** ETA. */
    public static String eta(Context context, long seconds) {
        return duration(seconds);
    }

    /** A size, put into format (a "%s" template) when one is given. */
    public static void showSize(TextView view, long bytes, String format) {
        view.setText(format == null ? size(bytes) : String.format(format, size(bytes)));
    }

    /** A ratio with up to three decimals and at least minDecimals. */
    public static void showRatio(TextView view, double ratio, int minDecimals) {
        DecimalFormat f = new DecimalFormat("0.###");
        f.setMinimumFractionDigits(minDecimals);
        view.setText(f.format(ratio));
    }

    /** "downloaded/total (piece length)". */
    public static String pieces(Context context, int downloaded, int total, int pieceLength) {
        return downloaded + "/" + total + " (" + size(pieceLength) + ")";
    }

    /** "received / total (progress%)". */
    public static String progress(Context context, long received, long total, int progress) {
        return size(received) + " / " + size(total) + " (" + progress + "%)";
    }

    /** Download and upload speeds. */
    public static String speeds(Context context, long download, long upload) {
        return "\u2193 " + size(download) + "/s  \u2191 " + size(upload) + "/s";
    }
}
