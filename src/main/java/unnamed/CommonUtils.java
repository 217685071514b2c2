/*
 * Static helpers for the app: they turn integers into Chinese numerals, draw QR code bitmaps with
 * ZXing, parse and format timestamps, work out an age, build Chinese relative-time labels, compare
 * two times within fifteen seconds, and toast a message for network errors. toChineseNumber splits
 * a number into four-digit sections and hands each one to toChineseSection. formatRelativeTime
 * depends on isToday and isYesterday, which share a per-thread formatter through
 * getChineseDateFormat, and on getCurrentDate for the current year. The thread-local cache is the
 * only state the methods share; the other formatters build a new SimpleDateFormat on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.http.conn.ConnectTimeoutException;

public class CommonUtils {
    /**
     * Indexed by digit value, 0 to 9.
     */
    private static String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by a digit's position inside a four-digit section: ones, tens, hundreds, thousands.
     */
    private static String[] CHINESE_UNITS = {"", "十", "百", "千"};
    /**
     * Indexed by section number: none, 万 for the second section and 亿 for the third. The largest
     * int, 2147483647, splits into the sections 3647, 4748 and 21, so index 2 is the highest ever
     * used.
     */
    private static String[] CHINESE_BIG_UNITS = {"", "万", "亿"};
    /**
     * Holds one formatter per thread, because SimpleDateFormat keeps mutable state while parsing.
     * getChineseDateFormat fills it lazily.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * Uses the default locale and time zone. formatRelativeTime takes the first four characters as
     * the current year.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Negative input never enters the loop, so it returns an empty string. Zero returns 零
     * directly.
     */
    public static String toChineseNumber(int nums) {
        String ret = "";
        if (nums == 0) {
            ret = "零";
        } else {
            boolean needZero = false;
            for (int i = 0; nums > 0; i++) {
                // Sections are taken from the low end: 110000 gives 0 and then 11.
                int section = nums % 10000;
                // A 零 goes between this section and the lower one when the lower section was 1 to
                // 999, because its thousands digit is missing. For 10010, the low section 10 gives
                // 一十 and then sets the flag, so the next section gives 一万零一十.
                if (needZero) {
                    ret = CHINESE_DIGITS[0] + ret;
                }
                String sectionTrans = toChineseSection(section);
                if (section != 0) {
                    // A section of zero gets no big unit. For 100000001 the middle section adds
                    // nothing, and the result is 一亿零一.
                    sectionTrans = sectionTrans + CHINESE_BIG_UNITS[i];
                }
                ret = sectionTrans + ret;
                // The flag is read only at the start of the next pass, so no 零 is added once
                // nothing is left above.
                needZero = section < 1000 && section > 0;
                nums = nums / 10000;
            }
            // A short result whose leading 一 comes before 十 loses that 一: 10 gives 十, 15 gives 十五,
            // and 100000 (一十万) gives 十万.
            if ((ret.length() == 2 || ret.length() == 3) && ret.contains("一十")) {
                ret = ret.substring(1, ret.length());
            }
            // A longer result gets the same treatment: 110000 goes from 一十一万 to 十一万.
            if (ret.indexOf("一十") == 0) {
                ret = ret.replaceFirst("一十", "十");
            }
        }
        return ret;
    }

    /**
     * Walks the digits from least to most significant and puts each one in front of the result.
     * Input must be in 0 to 9999, because a fifth non-zero digit would index past CHINESE_UNITS.
     * Zero and negative input give an empty string.
     */
    public static String toChineseSection(int section) {
        StringBuilder sb = new StringBuilder();
        boolean needZero = true;// 标志位，如果前一位为0且本身不为0，则需要加零
        for (int i = 0; section > 0; i++) {
            int v = section % 10;
            // The flag starts out true, so trailing zeros add nothing. A run of zeros between
            // non-zero digits adds a single 零: 1001 gives 一, then 零, skips the next zero, and ends
            // as 一千零一.
            if (v == 0) {
                if (!needZero) {
                    sb.insert(0, CHINESE_DIGITS[0]);
                    needZero = true;
                }
            } else {
                sb.insert(0, CHINESE_UNITS[i]);// 个十百千...
                sb.insert(0, CHINESE_DIGITS[v]);// 一二三四...
                needZero = false;
            }
            section = section / 10;
        }
        return sb.toString();
    }

    /**
     * Returns null when url is null or empty, or when ZXing throws WriterException. The text is
     * encoded with a UTF-8 character-set hint.
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (url != null && !"".equals(url) && url.length() >= 1) {
                Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                        width, height, hst);
                // The pixels are packed row by row: with width 200, module (3, 1) lands at index
                // 203. Set modules are opaque black and the rest are opaque white.
                int[] pixels = new int[width * height];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y))
                            pixels[y * width + x] = 0xff000000;
                        else
                            pixels[y * width + x] = 0xffffffff;
                    }
                }
                // 生成二维码图片的格式，使用ARGB_8888
                bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                // The stride equals width because the rows in pixels have no padding.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } else {
                return null;
            }
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Parses in the default time zone into epoch milliseconds, and throws ParseException for text
     * that does not fit the pattern. QrCodeObserver uses it for the QR creation time.
     */
    public static long parseTimestamp(String time) throws ParseException {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(time).getTime();
    }

    /**
     * Does the reverse of parseTimestamp with the same pattern.
     */
    public static String formatTimestamp(long date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(date));
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(Date birthDay) {
        // Throws IllegalArgumentException for a birthday later than now. The age is the year
        // difference, minus one while this year's birthday has not yet come: a year difference of
        // 30 with the birthday still ahead gives 29, and on the birthday itself it stays 30.
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);    //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        // The same Calendar is reused, so today's fields must be read before setTime overwrites
        // them.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth=cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // Months are zero-based in Calendar, but they are only compared here, so the offset has no
        // effect.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                //monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                //monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

    /**
     * 判断是否是今天
     *
     * @return true为是当天
     * @throws ParseException
     */
    private static boolean isToday(String data) throws ParseException {
        // DateFormat.parse(String) ignores any text after the date, so the full date-and-time
        // string from formatRelativeTime parses. The day counts as today when the year and the day
        // of the year both match.
        Calendar cal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        cal.setTime(date);
        Calendar pre = Calendar.getInstance();
        Date predate = getChineseDateFormat().parse(data);
        pre.setTime(predate);
        return pre.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && pre.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * True when both dates fall in the same calendar year and the given day of the year is exactly
     * one less than today's.
     */
    private static boolean isYesterday(String data) throws ParseException {
        Calendar cal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        cal.setTime(date);
        Calendar pre = Calendar.getInstance();
        Date predate = getChineseDateFormat().parse(data);
        pre.setTime(predate);
        return pre.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && pre.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) == -1;
    }

    /**
     * Creates a Locale.CHINA formatter the first time each thread asks and reuses it after that.
     */
    private static SimpleDateFormat getChineseDateFormat() {
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    /**
     * Expects yyyy年MM月dd日 HH:mm. Under a minute gives 刚刚, and under 30 minutes gives whole minutes
     * (150 s gives 2分钟前). Today gives the time, yesterday gives 昨天 plus the time, the same year
     * drops the year, and otherwise (input that does not parse included) the input is returned.
     */
    public static String formatRelativeTime(String other) {
        // The current time is formatted and parsed back so that it is cut to the minute like the
        // input. A time in the future gives a negative difference, which is below 60 and so yields
        // 刚刚.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date now = new Date(System.currentTimeMillis());
        String time = sdf.format(now);
        Date datenow = null, otherDate = null;
        try {
            datenow = sdf.parse(time);
            otherDate = sdf.parse(other);
        } catch (ParseException e) {
            e.printStackTrace();
            return other;
        }
        // The difference is in seconds, cast to int.
        int relative = (int) (((datenow.getTime() - otherDate.getTime())) / 1000);//单位秒
        if (relative < 60) {
            //小于一分钟内
            time = "刚刚";
        } else if (relative < 30 * 60) {
            //大于一分钟小于30分钟
            time = relative / 60 + "分钟前";
        } else {
            // From 30 minutes on, the result is chosen by the date. Parsing already succeeded
            // above, so the only way the catch below is reached is if isToday or isYesterday
            // fails.
            time = other;
            try {
                if (isToday(other)) {
                    // In the pattern, characters 0–3 are the year, 4 is 年, 5–6 the month, 7 月, 8–9
                    // the day, 10 日 and 11 a space. substring(11) therefore keeps the space before
                    // HH:mm.
                    time = other.substring(11, other.length());
                    return time;
                } else if (isYesterday(other)) {
                    time = "昨天" + other.substring(11, other.length());
                    return time;
                }
            } catch (ParseException e) {
                return time;
            }
            // When the years match, substring(5) drops the year and 年, leaving MM月dd日 HH:mm.
            String year = getCurrentDate().substring(0, 4);
            String otherYear = other.substring(0, 4);
            if (year.equals(otherYear)) {
                time = other.substring(5, other.length());
            }
        }
        return time;
    }

    /**
     * Compares the absolute difference in milliseconds, with 15000 included. The day, hour, minute
     * and second breakdown only feeds the log: 75000 ms gives min 1 and s 15, and the method
     * returns false.
     */
    public static boolean isWithinFifteenSeconds(long firstTime, long secondTime) {
        long l = firstTime < secondTime ? secondTime - firstTime : firstTime - secondTime;
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        Log.e("时间===", s + "=====");
        return l <= 15000;
    }

    /**
     * Hides loadingView and then picks a toast by exception type; any other Throwable gets the
     * last, generic message. e must not be null because of e.toString().
     */
    public static void showNetworkError(Context context, Throwable e, View loadingView) {
        ViewUtils.viewGone(loadingView);
        Log.e("error==", e.toString());
        if (e instanceof SocketTimeoutException) {
            TextTools.toast(context, "程序出了点小问题，请检查网络是否良好并重试");
        } else if (e instanceof ConnectTimeoutException) {
            TextTools.toast(context, "请检查网络是否良好，并重试");
        } else if (e instanceof UnknownHostException) {
            TextTools.toast(context, "请检查网络是否良好，或重启软件再试");
        } else {
            TextTools.toast(context, "请检查网络是否有断开，并重新连接网络");
        }
    }
}
