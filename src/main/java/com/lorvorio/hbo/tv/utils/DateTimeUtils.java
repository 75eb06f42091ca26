/*
 * Formats and parses the dates, times and durations the app shows or sends, building a new
 * SimpleDateFormat or Calendar on each call. Day-relative strings (today, tomorrow, the day after)
 * come from formatIsoDateOffset in the device time zone, and the is-today checks look for those
 * strings inside the given text. The duration helpers parse colon-separated strings into seconds
 * or milliseconds, or turn counts into text built from string resources. The age and date-of-birth
 * checks support isParentalControlRequired, which decides whether a profile needs parental
 * control.
 */
package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * 获取今天的日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getTodayDate() {
        return formatIsoDateOffset(0);
    }

    /**
     * 获取明天日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getTomorrowDate() {
        return formatIsoDateOffset(1);
    }

    /**
     * 获取后天的日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getDateInTwoDays() {
        return formatIsoDateOffset(2);
    }

    /**
     * 将毫秒数转化为 Calendar
     *
     * @param timeInMillis
     * @return
     */
    public static Calendar getCalendarFromMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * 获取 UTC 时区的 dd/MM/yyyy 日期字符串
     * @param timeInMillis
     * @return
     */
    public static String formatMillisAsUtcDate(long timeInMillis) {
        // Formatting uses UTC, so the day shown can differ from the device's local day near
        // midnight.
        Calendar calendar = getCalendarFromMillis(timeInMillis);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(calendar.getTime());
    }

    /**
     * 判断传入的年份是否为闰年
     *
     * @param year
     * @return
     */
    private static boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 400 is leap, and one divisible by 4 but not by 100
        // is leap, so 1900 is not.
        if (year % 400 == 0) {
            return true;
        }
        if (year % 4 == 0 && year % 100 != 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据传入的 ddMMyyyy 字符串返回该月的天数。闰年2月为29天，平年为28天
     *
     * @param date
     * @return
     */
    private static Integer getDaysInMonth(String date) {
        // Expects ddMMyyyy with the slashes already removed: the year comes from characters 4-7
        // and the month from 2-3. Any month not listed, February included, takes the default
        // branch, so callers must check the range 1-12 first.
        int year = Integer.parseInt(date.substring(4, 8));
        int month = Integer.parseInt(date.substring(2, 4));
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                if (isLeapYear(year)) {
                    return 29;
                } else {
                    return 28;
                }
        }
    }

    /**
     * 将毫秒数转化为 hh:mm:ss 的时间字符串
     *
     * @param millis
     * @return
     */
    public static String formatMillisAsDuration(long millis) {
        // Worked example: 3,725,000 ms gives 3725 s, 62 min and 1 h, which formats as 01:02:05.
        int seconds = (int) (millis/1000);
        int minutes = seconds/60;
        int hours = minutes/60;
        String h = String.valueOf(hours);
        String m = String.valueOf(minutes%60);
        String s = String.valueOf(seconds%60);
        return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    private static String padTwoDigits(String d) {
        // Prefixes "0" and keeps the last two characters, so "5" becomes "05" and "12" stays "12".
        return ("0" + d).substring(("0" + d).length() - 2);
    }

    public static String formatMillisAsIsoUtc(long millis) {
        // The Z is a literal character, which is correct here only because the formatter is set to
        // UTC on the next line.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    public static String formatMillisAsCompactDate(long millis) {
        // Uses the device default time zone, unlike formatMillisAsIsoUtc.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    public static boolean isToday(String date) {
        // Substring match on today's yyyy-MM-dd in device time, so a full date-time string on that
        // day also matches; a null argument throws.
        return date.contains(getTodayDate());
    }

    public static boolean isTomorrow(String date) {
        return date.contains(getTomorrowDate());
    }

    public static boolean isDayAfterTomorrow(String date) {
        return date.contains(getDateInTwoDays());
    }

    public static boolean isWithinLast30Days(String dateTime) {
        // No time zone is set, so the text is read as device time. DateFormat.parse reads from the
        // start of the string and ignores trailing characters such as fractional seconds.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date utcDate = utcFormat.parse(dateTime);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTime(utcDate);
            Calendar thirtyDaysAgo = Calendar.getInstance(Locale.ENGLISH);
            thirtyDaysAgo.add(Calendar.DAY_OF_MONTH, -30);
            // Compares the parsed time with now minus 30 calendar days, and the boundary counts as
            // within.
            return calendar.getTimeInMillis() >= thirtyDaysAgo.getTimeInMillis();
        } catch(ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed counts as recent.
            return true;
        }
    }

    public static String formatIsoTo12HourTime(String dateTime) {
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = utcFormat.parse(dateTime);
            // The KK pattern gives hours 00-11, so noon and midnight format as 00 and are
            // rewritten to 12; a time of 13:05 becomes 01:05 pm.
            DateFormat timeFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);
            String time = timeFormat.format(date).toLowerCase();
            if (time.startsWith("00")) {
                time = time.replaceFirst("00", "12");
            }
            return time;
        } catch(ParseException e) {
            e.printStackTrace();
            // A parse failure returns an empty string.
            return "";
        }
    }

    public static boolean isUnder21(String dob) {
        // dob holds epoch milliseconds as text; a non-numeric value throws NumberFormatException.
        Calendar dobCalendar = getCalendarFromMillis(Long.parseLong(dob));
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1; // Note: zero based!
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int birth = dobCalendar.get(Calendar.YEAR);
        int birthMonth = dobCalendar.get(Calendar.MONTH) + 1;
        int birthDay = dobCalendar.get(Calendar.DAY_OF_MONTH);
        int age = now - birth;
        // Age starts as the difference in years and drops by one while this year's birthday is
        // still ahead. For example, a current month 3 day 10 with birth month 3 day 15 gives one
        // year less.
        if (nowMonth <= birthMonth) {
            if (nowMonth == birthMonth) {
                if (nowDay < birthDay) {
                    age--;
                }
            } else {
                //nowMonth < birthMonth
                age--;
            }
        }
        return age < 21;
    }

    /**
     * @param dob ddMMyyyy，可含 "/"
     * @return
     */
    public static boolean isInvalidDateString(String dob) {
        // Accepts ddMMyyyy with or without slashes; non-digit characters make Integer.parseInt
        // throw NumberFormatException instead of returning true.
        if (dob.contains("/")) {
            dob = dob.replace("/", "");
        }
        if (dob.length() != 8) {
            return true;
        }
        int year = Integer.parseInt(dob.substring(4, 8));
        int month = Integer.parseInt(dob.substring(2, 4));
        int day = Integer.parseInt(dob.substring(0, 2));
        if (month < 1 || month > 12) {
            return true;
        } else {
            // The day is checked against getDaysInMonth only after the month passes its range
            // check. For example, day 31 with month 04 returns true because that month has 30
            // days; years before 1900 are also rejected.
            if (day < 1 || day > getDaysInMonth(dob)) {
                return true;
            }
            if (year < 1900) {
                return true;
            }
        }
        return false;
    }

    public static long parseDurationToMillis(String duration) {
        // e.g. input string - 00:37:57:00
        long hours = 0L;
        long minutes = 0L;
        long seconds = 0L;
        long millis = 0L;
        // Reads only exactly four colon-separated parts and adds the last one as raw milliseconds:
        // 00:37:57:00 gives 37*60000 + 57*1000 = 2,277,000. Any other shape returns 0.
        if (!TextUtils.isEmpty(duration)) {
            if (duration.contains(":")) {
                String[] parts = duration.split(":");
                if (parts.length == 4) {
                    hours = Integer.parseInt(parts[0]);
                    minutes = Integer.parseInt(parts[1]);
                    seconds = Integer.parseInt(parts[2]);
                    millis = Integer.parseInt(parts[3]);
                }
            }
        }
        return hours*3600000 + minutes*60000 + seconds*1000 + millis;
    }

    public static long parseHmsToSeconds(String duration) {
        // e.g. input string - 01:31:26
        long hours = 0L;
        long minutes = 0L;
        long seconds = 0L;
        if (!TextUtils.isEmpty(duration) && duration.contains(":")) {
            String[] parts = duration.split(":");
            // Needs exactly three parts: 01:31:26 gives 3600 + 1860 + 26 = 5486 seconds; any other
            // input returns 0.
            if (parts.length == 3) {
                hours = Integer.parseInt(parts[0]);
                minutes = Integer.parseInt(parts[1]);
                seconds = Integer.parseInt(parts[2]);
            }
        }
        return hours*3600 + minutes*60 + seconds;
    }

    /**
     * @param duration 01:31:26
     * @return
     */
    public static int parseHmsSecondsOrDefault(String duration) {
        int hours = 0;
        int minutes = 0;
        // seconds starts at 1, so empty or malformed input returns 1 rather than 0, while a
        // well-formed 00:00:00 still returns 0.
        int seconds = 1;
        if (!TextUtils.isEmpty(duration) && duration.contains(":")) {
            String[] parts = duration.split(":");
            if (parts.length == 3) {
                hours = Integer.parseInt(parts[0]);
                minutes = Integer.parseInt(parts[1]);
                seconds = Integer.parseInt(parts[2]);
            }
        }
        return hours*3600 + minutes*60 + seconds;
    }

    /**
     * 1h 31m or 1m
     * @param duration 01:31:26
     * @param context
     * @return
     */
    public static String formatHmDuration(String duration, Context context) {
        if (!TextUtils.isEmpty(duration) && duration.contains(":")) {
            String[] parts = duration.split(":");
            if (parts.length == 3) {
                int hour = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);
                int second = Integer.parseInt(parts[2]);
                // For 01:31:26 the result is 1 plus hr_without_blank, a space, then 31 plus
                // min_without_blank; seconds never appear.
                if (hour > 0) {
                    return String.valueOf(hour) + context.getString(R.string.hr_without_blank) + " "
                            + String.valueOf(minute) + context.getString(R.string.min_without_blank);
                }
                if (minute > 0) {
                    return String.valueOf(minute) + context.getString(R.string.min_without_blank);
                }
            }
        }
        // Zero hours and zero minutes, or malformed input, fall back to 1 with the min resource
        // rather than min_without_blank.
        return String.valueOf(1) + context.getString(R.string.min);
    }

    /**
     * 1hr 23min
     * @param duration
     * @param context
     * @return
     */
    public static String formatShortDuration(String duration, Context context) {
        if (!TextUtils.isEmpty(duration) && duration.contains(":")) {
            String[] parts = duration.split(":");
            if (parts.length == 3) {
                int hour = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);
                if (hour > 0) {
                    // Whole days replace hours once the hour field reaches 24: 49:10:00 gives 2
                    // plus the day resource, and the leftover hours and minutes are dropped.
                    int day = hour/24;
                    if (day > 0) {
                        return String.valueOf(day) + context.getString(R.string.day);
                    }
                    if (minute > 0) {
                        return String.valueOf(hour) + context.getString(R.string.hr) + " "
                                + String.valueOf(minute) + context.getString(R.string.min);
                    } else {
                        return String.valueOf(hour) + context.getString(R.string.hr);
                    }
                }
                // Under an hour, minutes are shown, and never fewer than 1.
                return String.valueOf(minute > 0 ? minute : 1) + context.getString(R.string.min);
            }
        }
        return String.valueOf(1) + context.getString(R.string.min);
    }

    public static String getTodayMonthDayYearSlash() {
        String date = "";
        Calendar instance = Calendar.getInstance();
        Date time = instance.getTime();
        // Uses the default locale and time zone, with the month first and slashes between parts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        date = simpleDateFormat.format(time);
        return date;
    }

    /**
     * Tomorrow
     * @param context
     * @return
     */
    public static String getTomorrowDisplay(Context context) {
        // Traditional Chinese uses the Chinese pattern in formatChineseDateOffset. Every other
        // language uses dd MMM yyyy, whose month name follows the default Locale that
        // LanguageUtils sets.
        int language = LanguageUtils.resolveLanguage();
        if (language == LanguageUtils.LANG_CHINESE_TW) {
            return formatChineseDateOffset(1);
        } else {
            return formatDisplayDateOffset(1);
        }
    }

    /**
     * Day after tomorrow
     * @param context
     * @return
     */
    public static String getDayAfterTomorrowDisplay(Context context) {
        int language = LanguageUtils.resolveLanguage();
        if (language == LanguageUtils.LANG_CHINESE_TW) {
            return formatChineseDateOffset(2);
        } else {
            return formatDisplayDateOffset(2);
        }
    }

    private static String formatChineseDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    private static String formatDisplayDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(date);
    }

    private static String formatIsoDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset of 1 on the last day of a
        // month yields the first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * @param time
     * @return 单位毫秒
     */
    public static long parseDateTimeToMillis(String time) {
        // Parses in the device time zone; a parse failure leaves the result at 0 instead of
        // signalling an error.
        DateFormat informat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long duarationmill = 0;
        try {
            Date date = informat.parse(time);
            duarationmill = date.getTime();
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return duarationmill;
    }

    public static String formatMinutesToDuration(int minutes) {
        String result;
        int hour;
        int minute;
        // The argument is divided by 60 into second, which is then split into hour and minute; a
        // remainder of the argument above 30 rounds minute up. For 3725: second is 62, hour 1,
        // minute 2, remainder 5, giving 1 plus h_lower_case, then 2 plus m_lower_case.
        int second = minutes / 60;
        hour = second / 60;
        minute = second % 60;
        if ((minutes % 60) > 30) { //超过30秒进一分钟
            minute = minute + 1;
            // Rounding up from 59 carries into the hour.
            if (minute == 60) {
                hour = hour + 1;
                minute = 0;
            }
        }
        if (hour > 0) {
            result = hour + MyApplication.appContext.getString(R.string.h_lower_case) + minute + MyApplication.appContext.getString(R.string.m_lower_case);
        } else {
            // Below an hour, the minute count shown is at least 1.
            minute = Math.max(minute, 1);
            result = minute + MyApplication.appContext.getString(R.string.m_lower_case);
        }

        return result;
    }

    public static String formatMinutesAsDuration(int minutes, Context context) {
        // The argument is divided by 60 before use, so 5400 becomes 90 and is shown as 1 plus hr,
        // a space, then 30 plus min.
        minutes /= 60;
        int remainingMinutes = minutes % 60;
        if (minutes < 60) {   //不足一小时的显示分钟数***min
            return (minutes > 0 ? minutes : 1) + context.getString(R.string.min);  //不足一分钟显示1min
        }
        // Days are shown only from 2 days up, which is 2880 after the division; between 1 and 2
        // days the hour form is used.
        int days = minutes / 60 / 24;
        if (days > 1) {
            return days + context.getString(R.string.day);
        }
        return remainingMinutes > 0 ? (minutes / 60 + context.getString(R.string.hr) + " " + remainingMinutes + context.getString(R.string.min)) : (minutes / 60 + context.getString((R.string.hr)));
    }

    public static long parseUtcToMillis(String utcTime) {
        Logger.debug("stacy", "time:" + utcTime);
        // Requires milliseconds and a trailing Z, parsed as UTC. Logs the input and the result,
        // and returns -1 on a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(utcTime);
            long timeInMillis = date.getTime();
            Logger.debug("stacy", "long:" + timeInMillis);
            return timeInMillis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isParentalControlRequired(ProfileResp result) {
        if (result != null) {
            // Parental control applies only when the contact message says "true". In that case an
            // empty date of birth, or an age under 21 from isUnder21, makes it required.
            if (result.getContactMessage() != null && "true".equals(result.getContactMessage().getParentalControl())) {
                String dateOfBirth = result.getContactMessage().getDateOfBirth();
                return (TextUtils.isEmpty(dateOfBirth) || DateTimeUtils.isUnder21(dateOfBirth));
            }
            return false;
        }

        return false;
    }
}
