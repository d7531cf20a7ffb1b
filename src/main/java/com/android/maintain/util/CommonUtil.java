/*
 * Static helpers shared across screens: unit and resource lookups, package checks, text and number
 * validation, money and percent arithmetic on amounts kept as strings, countdown and date
 * formatting, and pinyin conversion. The numeric helpers parse with BigDecimal or the integer
 * parsers, and all except formatMillisDateTime turn unparsable input into a fallback value instead
 * of throwing. No state is kept between calls beyond the two constants.
 */
package com.android.maintain.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits; spaces, a plus sign or a country
     * code fail the match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getVersionName(Context context) {
        try {
            // Returns "" if the app's own package isn't found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWxInstalled(Context context) {
        // Checks by WeChat's package name.
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isEmptyString(String text) {
        // Null, empty and whitespace-only text all count as empty.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Compares two numbers written as text; text that is not a number compares as not greater or equal.
     */
    public static boolean isNumberGreaterOrEqual(String first, String second) {
        try {
            // compareTo ignores scale, so "10.0" against "10" counts as equal and gives true; a
            // null or non-numeric side throws and lands in the catch.
            return new BigDecimal(first.trim()).compareTo(new BigDecimal(second.trim())) >= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isZeroNumber(String number) {
        try {
            return new BigDecimal(number.trim()).signum() == 0;
        } catch (RuntimeException e) {
            // Unparsable input counts as zero only when it is null or blank: "" gives true, "abc"
            // gives false.
            return isEmptyString(number);
        }
    }

    /**
     * The sum of two amounts written as text, with two decimals; a missing amount counts as zero.
     */
    public static String addDecimal(String first, String second) {
        // Rounds half up to two places: "1.005" + "2" = 3.005, which becomes "3.01"; toPlainString
        // keeps the result out of exponent form.
        return toDecimal(first).add(toDecimal(second)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(String number) {
        try {
            return new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            // Null (the NullPointerException from trim) or non-numeric text becomes zero.
            return BigDecimal.ZERO;
        }
    }

    /**
     * The share of total that is sold, in whole percent (0 when total is not a positive number).
     */
    public static int calcPercent(String total, String sold) {
        BigDecimal all = toDecimal(total);
        if (all.signum() <= 0) {
            return 0;
        }
        // Multiplies before dividing and then truncates: total "200" and sold "37" give 3700 / 200
        // = 18.5, so the result is 18. A sold value above total yields more than 100.
        return toDecimal(sold).multiply(BigDecimal.valueOf(100)).divide(all, 0, BigDecimal.ROUND_DOWN).intValue();
    }

    /**
     * The text of a count badge: "" for no count or zero, "99+" past 99.
     */
    public static String formatBadgeCount(String count) {
        int number;
        try {
            // Null or non-integer text such as "3.5" is caught and shows no badge.
            number = Integer.parseInt(count.trim());
        } catch (RuntimeException e) {
            return "";
        }
        if (number <= 0) {
            return "";
        }
        // 150 gives "99+" and 7 gives "7".
        return number > 99 ? "99+" : String.valueOf(number);
    }

    public static String toHoursString(long seconds) {
        // Negative counts clamp to zero, and hours don't wrap at a day: 90000 s gives "25".
        return String.format(Locale.US, "%02d", Math.max(seconds, 0) / 3600);
    }

    public static String toMinutesString(long seconds) {
        // Whole minutes within the hour: 3725 s is 62 minutes, which gives "02".
        return String.format(Locale.US, "%02d", Math.max(seconds, 0) / 60 % 60);
    }

    public static String toSecondsString(long seconds) {
        // Seconds within the minute: 3725 s gives "05".
        return String.format(Locale.US, "%02d", Math.max(seconds, 0) % 60);
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; it
        // formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long unixMillis(String unixTime) {
        try {
            // Server times are Unix seconds, so multiplying by 1000 gives millis. Bad input yields
            // 0, which formats as the epoch rather than failing.
            return Long.parseLong(unixTime.trim()) * 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String formatUnixDateTime(String unixTime) {
        return format(DATE_TIME, unixMillis(unixTime));
    }

    public static String formatUnixDate(String unixTime) {
        return format("yyyy-MM-dd", unixMillis(unixTime));
    }

    public static String formatDotDate(String unixTime) {
        return format("yyyy.MM.dd", unixMillis(unixTime));
    }

    public static String formatMillis(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatMillisDateTime(String millis) {
        // The argument is milliseconds written as text; unlike the Unix-time helpers, a bad number
        // is not caught here.
        return format(DATE_TIME, Long.parseLong(millis));
    }

    /**
     * The Unix time in seconds of a date written as formatMillisDateTime writes it, or "" when it doesn't parse.
     */
    public static String dateToUnixTime(String dateTime) {
        try {
            // Parses with the same pattern and locale as the formatters and drops the milliseconds
            // by integer division.
            return String.valueOf(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The pinyin of a text in lower case without tones; characters without pinyin stay as they are.
     */
    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                // Takes only the first reading of a character that has several; characters with no
                // reading return null and are kept as they are.
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                builder.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
