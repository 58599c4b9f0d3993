/*
 * Date and time helpers that format, parse and compute in the Europe/Zurich zone. Each formatting
 * or parsing call builds a fresh SimpleDateFormat through getSimpleDateFormat and each calendar
 * comes from createGregorianCalendar, so wall-clock fields are read and written in that zone.
 * Parse failures become unchecked exceptions through Check.fail. Besides display and EDEC
 * yyyy-MM-dd strings, it splits periods into day ranges, counts elapsed days and converts to and
 * from XML calendars.
 */
package ch.bellevo.launcher.expovit.util;

import ch.bellevo.launcher.expovit.model.infra.node.EdecDateNode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {

    /**
     * Captured once when the class loads, so the two-argument isValid measures against that
     * moment, not the time of the call.
     */
    private static Date NOW = new Date();

    private static String dateFormat = "dd.MM.yyyy";
    private static String ezvDateFormat = "yyyy-MM-dd";
    private static String dateTimeFormat = "yyy.MM.dd_HH:mm:ss";
    private static String ezvTimeFormat = "HH:mm:ss";
    private static String longFormat = "dd.MM.yyyy HH:mm:ss:SSS";

    /**
     * Checks shape only: four digits, dash, two digits, dash, two digits over the whole string, so
     * 9999-99-99 also matches.
     */
    private static Pattern edecDatePattern = Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\d");

    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getTimeZone("Europe/Zurich");
    }

    public static DateFormat getDateFormat() {
        return getSimpleDateFormat(dateFormat);
    }

    public static DateFormat getDateTimeFormat(){
        return getSimpleDateFormat(dateTimeFormat);
    }

    private static DateFormat getEzvDateFormat() {
        return getSimpleDateFormat(ezvDateFormat);
    }

    private static DateFormat getEzvTimeFormat(){
        return getSimpleDateFormat(ezvTimeFormat);
    }

    public static DateFormat getLongFormat() {
        return getSimpleDateFormat(longFormat);
    }

    /**
     * Builds a new formatter on each call and sets the Zurich zone on it, so no formatter instance
     * is shared between calls.
     */
    public static DateFormat getSimpleDateFormat(String format) {
        SimpleDateFormat result = new SimpleDateFormat(format);
        result.setTimeZone(getDefaultTimeZone());
        return result;
    }

    public static class DateRange{
        public Date start;
        public Date end;
        public DateRange(Date start, Date end) {
            super();
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return getLongFormat().format(start)+" - "+getLongFormat().format(end);
        }
    }

    /**
     * Splits start to end into ranges of interval days, each next range starting one day after the
     * previous end and the last cut at end; start after end gives an empty list. With days 0 to 5
     * and interval 2: [0,2] is added, the next start is 3, then [3,5], and the next start 6 is
     * past end so the loop stops; with end 4 the second range is cut to [3,4].
     */
    public static List<DateRange> getRanges(Date start, Date end, int interval) {
        ArrayList<DateRange> result = new ArrayList<>();

        if(start.after(end))
            return result;

        Date currentStart = start;
        while(true) {
            Date currentEnd = add(currentStart, interval);
            if(currentEnd.after(end)) {
                result.add(new DateRange(currentStart,end));
                break;
            }else {
                result.add(new DateRange(currentStart,currentEnd));
                currentStart = DateUtil.add(currentEnd, 1);
            }

            if(currentStart.after(end))
                break;
        }
        return result;
    }

    public static String getCurrentDateAsStr(){
        return DateUtil.formatDate(new Date());
    }

    public synchronized static String formatDate(Date date) {
        if(date==null)
            return "";
        return getDateFormat().format(date);
    }

    /**
     * Adds days as fixed 24-hour spans; the long cast keeps the product from overflowing, since 30
     * days is 2,592,000,000 ms, above the int maximum 2,147,483,647.
     */
    public static Date add(Date first, int days){
        return new Date(first.getTime()+days*(long)Const.MS_DAY);
    }

    public static int getAge(Date date){
        return getAge(date,new Date());
    }

    /**
     * Whole days elapsed, truncated toward zero, so 36 hours gives 1; a date after now gives a
     * negative value.
     */
    public static int getAge(Date date, Date now){
        return (int)((now.getTime()-date.getTime())/Const.MS_DAY);
    }

    public static boolean isValid(String fromStr, String toStr){
        return isValid(fromStr, toStr, NOW);
    }

    public synchronized static String formatEzvDate(Date date) {
        return getEzvDateFormat().format(date);
    }

    public synchronized static String formatDateTime(Date date) {
        return getSimpleDateFormat(dateTimeFormat).format(date);
    }

    public static int getCurrentYear() {
        return getYear(new Date());
    }

    public static int getYear(Date date) {
        return Integer.parseInt(getSimpleDateFormat("yyyy").format(date));
    }

    public static List<Integer> getYearsBackFrom(Date start, int years){
        return getYearsBackFrom(getYear(start),years);
    }

    /**
     * Counts down from startYear, so 10 with years 3 gives 10, 9, 8; years zero or less gives an
     * empty list.
     */
    public static List<Integer> getYearsBackFrom(int startYear, int years){
        ArrayList<Integer> result = new ArrayList<>();
        for(int i=0;i<years;i++) {
            result.add(startYear-i);
        }
        return result;
    }


    /**
     * Both strings are parsed as yyyy-MM-dd at Zurich midnight and the comparisons are strict, so
     * now equal to either bound is not valid.
     */
    public static boolean isValid(String fromStr, String toStr, Date now){
        Date from = getDate(fromStr);
        Date to = getDate(toStr);
        return from.before(now) && to.after(now);
    }

    public synchronized static Date getDate(String string) {
        try {
            return getEzvDateFormat().parse(string);
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    public synchronized static Date getDateTime(String string) {
        try {
            return getSimpleDateFormat(dateTimeFormat).parse(string);
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    /**
     * A null time returns the parsed date at midnight; otherwise hour, minute and second of the
     * HH:mm:ss time are copied onto the date, both read in the Zurich zone so the fields line up,
     * and milliseconds stay zero.
     */
    public synchronized static Date getDate(String date, String time){
        try {
            Date result = getEzvDateFormat().parse(date);
            if(time==null)
                return result;
            Calendar gregDate = createGregorianCalendar();
            gregDate.setTime(result);
            Calendar gregTime = createGregorianCalendar();
            gregTime.setTime(getEzvTimeFormat().parse(time));
            gregDate.set(Calendar.HOUR_OF_DAY, gregTime.get(Calendar.HOUR_OF_DAY));
            gregDate.set(Calendar.MINUTE, gregTime.get(Calendar.MINUTE));
            gregDate.set(Calendar.SECOND,gregTime.get(Calendar.SECOND));
            return gregDate.getTime();
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    public static Calendar createGregorianCalendar() {
        Calendar gregDate = GregorianCalendar.getInstance();
        gregDate.setTimeZone(getDefaultTimeZone());
        return gregDate;
    }

    public synchronized static Date parseLongDate(String string) {
        try {
            return getLongFormat().parse(string);
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    public static Date parseDate(String date) {
        try {
            return getDateFormat().parse(date);
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    /**
     * Formatting and then parsing with dd.MM.yyyy drops the time of day, giving midnight of the
     * same Zurich day.
     */
    public static Date getNormalizedDate(Date date){
        try {
            return getDateFormat().parse(getDateFormat().format(date));
        } catch (ParseException e) {
            throw Check.fail(e);
        }
    }

    public static String createId() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * The zone is set before the time fields are overwritten, so hour, minute and second from time
     * apply as Zurich wall-clock values, while milliseconds come from the date calendar.
     */
    public static Date getTimestamp(XMLGregorianCalendar date, XMLGregorianCalendar time) {
        GregorianCalendar result = date.toGregorianCalendar();
        result.setTimeZone(getDefaultTimeZone());
        GregorianCalendar t = time.toGregorianCalendar();
        result.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, t.get(Calendar.SECOND));
        return result.getTime();
    }

    public static boolean isEdecDate(String str) {
        return edecDatePattern.matcher(str).matches();
    }

    public static Date toDate(EdecDateNode node) {
        Check.assertTrue(node.isInitialized(), "EdecDate not initialized");
        Calendar cal = createGregorianCalendar();
        // Calendar months are zero-based, so node month 3 becomes index 2; set leaves the
        // milliseconds of the current time, hence the clear that follows.
        cal.set(node.getYear(), node.getMonth() - 1, node.getDay(), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static String toEdecDateString(XMLGregorianCalendar cal) {
        return asEdecDate(cal.getYear(), cal.getMonth(), cal.getDay());
    }

    public static Date getEndOfDay(Date date) {
        Calendar cal = createGregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Unlike add, moves by calendar days in the Zurich zone, so a step across a daylight-saving
     * change keeps the wall-clock time.
     */
    public static Date getDateOffset(Date date, int offsetDays) {
        Calendar cal = createGregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, offsetDays);
        return cal.getTime();
    }

    public static String asEdecDate(int year, int month, int day) {
        return fixIntSize(year, 4) + "-" + fixIntSize(month, 2) + "-" + fixIntSize(day, 2);
    }

    /**
     * Left-pads with zeros, so 7 with 2 digits gives 07; a number with more digits than allowed,
     * such as 123 for 2, fails.
     */
    private static String fixIntSize(int number, int digits) {
        String result = Integer.toString(number);
        Check.assertTrue(result.length() <= digits, number + "has more than " + digits + " digits");
        while(result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    public static XMLGregorianCalendar toXmlGregorianCalendar(Date date) {
        try {
            // Formats as yyyy-MM-dd in Zurich and parses that lexical form, so the result holds
            // only year, month and day.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(getEzvDateFormat().format(date));
        } catch (DatatypeConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

}
