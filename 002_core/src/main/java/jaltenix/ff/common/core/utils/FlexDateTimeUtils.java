package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class has utilities to support date time intricacies ...
 */
public class FlexDateTimeUtils {
  /**
   * The calendar fields that can be read or modified.
   */
  public enum DateTimeComponent
  {

    ERA(Calendar.ERA),
    YEAR(Calendar.YEAR),
    MONTH(Calendar.MONTH),
    WEEK_OF_YEAR(Calendar.WEEK_OF_YEAR),
    WEEK_OF_MONTH(Calendar.WEEK_OF_MONTH),
    DATE(Calendar.DATE),
    DAY_OF_YEAR(Calendar.DAY_OF_YEAR),
    DAY_OF_WEEK(Calendar.DAY_OF_WEEK),
    AM_PM(Calendar.AM_PM),
    HOUR12(Calendar.HOUR),
    HOUR24(Calendar.HOUR_OF_DAY),
    MINUTE(Calendar.MINUTE),
    SECOND(Calendar.SECOND),
    MILLISECOND(Calendar.MILLISECOND);

    private final int mValue;

    DateTimeComponent(int val) {
      this.mValue = val;
    }

    public int getValue() {
      return mValue;
    }

  }

  /**
   * This is an enum representing numeric days where days are from - 1 to 7, sunday being 1.
   */
  public enum Day
  {

    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private final int mDay;

    Day(int day) {
      this.mDay = day;
    }

    public boolean isWeekend() {
      // Compares against Calendar constants, which works because the Day values mirror them,
      // Sunday 1 to Saturday 7.
      return mDay == Calendar.SUNDAY || mDay == Calendar.SATURDAY;
    }

    public boolean isWeekday() {
      return !isWeekend();
    }

    public int toCalendarDay() {
      return mDay;
    }

    /**
     * Accepts only Calendar.SUNDAY to Calendar.SATURDAY; any other number throws.
     */
    public static Day fromCalendarDay(int calDay) {
      // sunday is 1
      switch (calDay) {
        case Calendar.SUNDAY:
          return Day.SUNDAY;
        case Calendar.MONDAY:
          return Day.MONDAY;
        case Calendar.TUESDAY:
          return Day.TUESDAY;
        case Calendar.WEDNESDAY:
          return Day.WEDNESDAY;
        case Calendar.THURSDAY:
          return Day.THURSDAY;
        case Calendar.FRIDAY:
          return Day.FRIDAY;
        case Calendar.SATURDAY:
          return Day.SATURDAY;
        default:
          throw new FlexRuntimeException("Invalid calendar day " + calDay);
      }
    }

  }

  /**
   * This is an enum representing months where months are from - Zero - Eleven, Jan being 0.
   */
  public enum Month
  {
    JANUARY(Calendar.JANUARY),
    FEBRUARY(Calendar.FEBRUARY),
    MARCH(Calendar.MARCH),
    APRIL(Calendar.APRIL),
    MAY(Calendar.MAY),
    JUNE(Calendar.JUNE),
    JULY(Calendar.JULY),
    AUGUST(Calendar.AUGUST),
    SEPTEMBER(Calendar.SEPTEMBER),
    OCTOBER(Calendar.OCTOBER),
    NOVEMBER(Calendar.NOVEMBER),
    DECEMBER(Calendar.DECEMBER);

    private final int mMonth;

    Month(int month) {
      this.mMonth = month;
    }

    public int toCalendarMonth() {
      return mMonth;
    }

    /**
     * Months are zero based, e.g. 0 is JANUARY and 11 DECEMBER; 12 throws.
     */
    public static Month fromCalendarMonth(int calMonth) {
      switch (calMonth) {
        case Calendar.JANUARY:
          return Month.JANUARY;
        case Calendar.FEBRUARY:
          return Month.FEBRUARY;
        case Calendar.MARCH:
          return Month.MARCH;
        case Calendar.APRIL:
          return Month.APRIL;
        case Calendar.MAY:
          return Month.MAY;
        case Calendar.JUNE:
          return Month.JUNE;
        case Calendar.JULY:
          return Month.JULY;
        case Calendar.AUGUST:
          return Month.AUGUST;
        case Calendar.SEPTEMBER:
          return Month.SEPTEMBER;
        case Calendar.OCTOBER:
          return Month.OCTOBER;
        case Calendar.NOVEMBER:
          return Month.NOVEMBER;
        case Calendar.DECEMBER:
          return Month.DECEMBER;
        default:
          throw new FlexRuntimeException("Invalid calendar month " + calMonth);
      }
    }

  }

  /**
   * @return Returns the current date in a util date format
   */
  public static Date currentUtilDate() {
    return new java.util.Date(System.currentTimeMillis());
  }

  /**
   * @return true if a utilDate given is in the future
   */
  public static boolean inFuture(java.util.Date pDate) {
    // Equal to now counts as neither in the future nor in the past.
    return new java.util.Date().before(pDate);
  }

  public static boolean inPast(Date pDate) {
    return pDate.before(new Date());
  }

  /**
   * Gets the value of the given time field.
   *
   * @param pDate a date use for the calendar instance
   * @param pType the {@link DateTimeComponent} to be interrogated
   * @param pTimeZone the {@link TimeZone} for which the returned value is interpreted
   * @return the value for the given calendar field
   */
  public static int getValue(Date pDate, DateTimeComponent pType, TimeZone pTimeZone) {
    // Non-lenient, so out-of-range values are rejected when the calendar recomputes instead of
    // rolling over.
    GregorianCalendar gc = new GregorianCalendar();
    gc.setLenient(false);
    gc.setTimeZone(pTimeZone);
    gc.setTime(pDate);
    return gc.get(pType.getValue());
  }

  /**
   * Adds or subtracts the specified amount of time to the given calendar field, based on the
   * calendar's rules. For example, to subtract 4 years from the current date, you can achieve it by
   * calling: <code> addValue(pDate, DateTimeComponent.YEAR, -4, pTimeZone)</code>
   *
   * @param pDate a date to be added (mutable)
   * @param pType the {@link DateTimeComponent} to be modified
   * @param pAmount the amount of date or time to be added to the field.
   * @param pTimeZone the {@link TimeZone} for which the returned value is interpreted
   */
  public static void addValue(Date pDate, DateTimeComponent pType, int pAmount,
      TimeZone pTimeZone) {
    // Mutates pDate in place; fields are added in pTimeZone, so a day added across a DST change
    // need not be 24 hours.
    GregorianCalendar gc = new GregorianCalendar();
    gc.setLenient(false);
    gc.setTimeZone(pTimeZone);
    gc.setTime(pDate);
    gc.add(pType.getValue(), pAmount);
    pDate.setTime(gc.getTimeInMillis());
  }

  /**
   * <p>
   * <em>Sets</em> the value of the given calendar field on the given date (mutable), interpreted
   * in the given time zone.
   * <p/>
   * <em>Example:</em> Setting a value to HOUR24 would look like <code>setValue(pDate, DateTimeComponent.HOUR24,
   * 2, pTimeZone)</code>
   *
   * @param pDate a Date object
   * @param pType the {@link DateTimeComponent} to be set
   * @param pValue the value for the field
   * @param pTimeZone the {@link TimeZone} for which the returned value is interpreted
   */
  public static void setValue(Date pDate, DateTimeComponent pType, int pValue, TimeZone pTimeZone) {
    // Because the calendar is non-lenient, an invalid value such as DATE 31 in April throws
    // IllegalArgumentException on getTimeInMillis.
    GregorianCalendar gc = new GregorianCalendar();
    gc.setLenient(false);
    gc.setTimeZone(pTimeZone);
    gc.setTime(pDate);
    gc.set(pType.getValue(), pValue);
    pDate.setTime(gc.getTimeInMillis());
  }

  /**
   * This method returns the util date ({@link Date}) as an xml calendar instance. The
   * {@link java.util.GregorianCalendar} is an actual instance which is always in the default
   * timezone from the JVM.
   *
   * @param pDate a garantue not null date instance
   * @return an xml calendar instance
   */
  public static XMLGregorianCalendar toXMLGregorianCalendar(Date pDate) {
    // Uses the JVM default time zone, so the result carries that offset rather than UTC.
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTimeInMillis(pDate.getTime());
    DatatypeFactory factory = null;
    try {
      // A new factory is created on every call.
      factory = DatatypeFactory.newInstance();
    } catch (DatatypeConfigurationException e) {
      throw new FlexRuntimeException(
          "Failed to get instance of javax.xml.datatype.DatatypeFactory", e);
    }
    return factory.newXMLGregorianCalendar(gc);
  }

  /**
   * Converts an xml calendar to a util date
   *
   * @param pXCal a garantue extisting calendar instance
   * @return a not null underlying date instance
   */
  public static Date toUtilDate(XMLGregorianCalendar pXCal) {
    return pXCal.toGregorianCalendar().getTime();
  }

  /**
   * @return Returns the current date as an xml calendar instance
   */
  public static XMLGregorianCalendar currentXMLGregorianCalendar() {
    return FlexDateTimeUtils.toXMLGregorianCalendar(new Date());
  }

  /**
   * @param pXCal a garantue not null xml calendar instance
   * @param pFormat the format for conversion
   * @param pTimeZone the timezone for conversion
   * @return the stringified version of the date represention
   */
  public static String dateToString(XMLGregorianCalendar pXCal, String pFormat,
      TimeZone pTimeZone) {
    return dateToString(FlexDateTimeUtils.toUtilDate(pXCal), pFormat, pTimeZone);
  }

  /**
   * @param pDate a garantue not null date instance
   * @param pFormat the format for conversion
   * @param pTimeZone the timezone for conversion
   * @return the stringified version of the date represention
   */
  public static String dateToString(Date pDate, String pFormat, TimeZone pTimeZone) {
    // A new formatter per call because SimpleDateFormat is not thread safe.
    SimpleDateFormat df = new SimpleDateFormat();
    df.setLenient(false);
    df.applyPattern(pFormat);
    df.setTimeZone(pTimeZone);
    return df.format(pDate);
  }

  /**
   * @param pDate a garantue not null date string
   * @param pFormat the format for conversion
   * @param pTimeZone the timezone for conversion
   * @return a date instance converted from the previous string form
   */
  public static Date stringToDate(String pDate, String pFormat, TimeZone pTimeZone) {
    // Non-lenient parsing rejects values like month 13; the ParseException cause is not kept in
    // the thrown exception.
    SimpleDateFormat df = new SimpleDateFormat();
    df.setLenient(false);
    df.setTimeZone(pTimeZone);
    df.applyPattern(pFormat);
    try {
      return df.parse(pDate);
    } catch (ParseException e) {
      throw new FlexRuntimeException(
          "Parse Exception " + pDate + " : " + pFormat + " : " + pTimeZone);
    }

  }

  /**
   * @param pDate - pDate string of any format
   * @param pFormat - pFormat of the pDate string
   * @param pTimeZone
   * @return A {@link Calendar} instance with time zone
   */
  public static Calendar stringToCalendar(String pDate, String pFormat, TimeZone pTimeZone) {
    SimpleDateFormat sdf = new SimpleDateFormat(pFormat);
    sdf.setTimeZone(pTimeZone);
    sdf.setLenient(false);
    Date date = null;
    try {
      date = sdf.parse(pDate);
    } catch (ParseException pE) {
      // Unlike stringToDate, a parse failure here is a plain RuntimeException wrapping the cause.
      throw new RuntimeException(pE);
    }
    Calendar calendar = Calendar.getInstance(pTimeZone);
    calendar.setTime(date);
    return calendar;
  }

  /**
   * @param pCal - {@link Calendar} instance with time zone info
   * @param pFormat - pFormat string in which date needs to be displayed
   * @return string which contains string representation of date with given pFormat along with
   *         timezone
   */
  public static String calendarToString(Calendar pCal, String pFormat) {
    SimpleDateFormat sdf = new SimpleDateFormat(pFormat);
    sdf.setTimeZone(pCal.getTimeZone());
    // The zone ID is appended, e.g. "03/04/2024 10:00 America/Chicago".
    return sdf.format(pCal.getTime()) + " " + pCal.getTimeZone().getID();
  }

  /**
   * Computes the difference between two dates.
   *
   * @param pFirstDate
   * @param pSecondDate
   * @param pTimeUnit
   * @return difference between pFirstDate and pSecondDate as a long value in the desired pTimeUnit
   * @category difference
   */
  public static long diff(Date pFirstDate, Date pSecondDate, TimeUnit pTimeUnit) {
    // Second minus first, so a later first date gives a negative result; convert truncates, e.g.
    // 90 minutes in HOURS is 1.
    long millis = pSecondDate.getTime() - pFirstDate.getTime();
    return pTimeUnit.convert(millis, TimeUnit.MILLISECONDS);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return year for a given date in a timezone
   * @category year
   */
  public static int getYear(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.YEAR, pTimeZone);
  }

  /**
   * @param pDate
   * @param pYears number of years to add to the date (negative to subtract)
   * @param pTimeZone the timezone in which the date is interpreted
   * @category year
   */
  public static void addYears(Date pDate, int pYears, TimeZone pTimeZone) {
    addValue(pDate, DateTimeComponent.YEAR, pYears, pTimeZone);
  }

  /**
   * @param pDate a given date
   * @param pValue a value for year in that date
   * @param pTimeZone a time zone
   * @category year
   */
  public static void setYear(Date pDate, int pValue, TimeZone pTimeZone) {
    setValue(pDate, DateTimeComponent.YEAR, pValue, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return month part for a given date in a timezone
   * @category month
   */
  public static Month getMonth(Date pDate, TimeZone pTimeZone) {
    int month = getValue(pDate, DateTimeComponent.MONTH, pTimeZone);
    return Month.fromCalendarMonth(month);
  }

  /**
   * @param pDate
   * @param pMonths number of months to add to the date in the given timezone (negative to subtract)
   * @param pTimeZone
   * @category month
   */
  public static void addMonths(Date pDate, int pMonths, TimeZone pTimeZone) {
    addValue(pDate, DateTimeComponent.MONTH, pMonths, pTimeZone);
  }

  /**
   * @param pDate
   * @param pValue
   * @param pTimeZone
   * @category month
   */
  public static void setMonth(Date pDate, Month pValue, TimeZone pTimeZone) {
    setValue(pDate, DateTimeComponent.MONTH, pValue.toCalendarMonth(), pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return the date in a month or calendar day given a date in a timezone
   * @category date
   */
  public static int getDate(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.DATE, pTimeZone);
  }

  /**
   * Set date part of the input date
   * 
   * @param pDate
   * @param pTimeZone
   * @param pValue
   */
  public static void setDate(Date pDate, int pValue, TimeZone pTimeZone) {
    setValue(pDate, DateTimeComponent.DATE, pValue, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return the week day for a given date in a timezone
   * @category week
   */
  public static Day getDayOfWeek(Date pDate, TimeZone pTimeZone) {
    int dayOfWeek = getValue(pDate, DateTimeComponent.DAY_OF_WEEK, pTimeZone);
    return Day.fromCalendarDay(dayOfWeek);
  }

  /**
   * @param pDate
   * @param pDays number of days to add to the date in the given timezone (negative to subtract)
   * @param pTimeZone
   * @category week
   */
  public static void addDays(Date pDate, int pDays, TimeZone pTimeZone) {
    addValue(pDate, DateTimeComponent.DATE, pDays, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return the week part for a given date in a timezone
   * @category week
   */
  public static int getWeekOfMonth(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.WEEK_OF_MONTH, pTimeZone);
  }

  /**
   * @param pDate
   * @param pWeeks number of weeks to add to the date in the given timezone (negative to subtract)
   * @param pTimeZone
   * @category week
   */
  public static void addWeeks(Date pDate, int pWeeks, TimeZone pTimeZone) {
    // Adding to WEEK_OF_YEAR moves the date by whole weeks, crossing year ends.
    addValue(pDate, DateTimeComponent.WEEK_OF_YEAR, pWeeks, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return 24 hour for a given date in a timezone
   * @category hour
   */
  public static int getHour24(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.HOUR24, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return 12 hour for a given date in a timezone
   * @category hour
   */
  public static int getHour12(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.HOUR12, pTimeZone);
  }

  /**
   * @param pDate
   * @param pHours number of hours to add to the date in the given timezone (negative to subtract)
   * @param pTimeZone
   * @category hour
   */
  public static void addHours(Date pDate, int pHours, TimeZone pTimeZone) {
    addValue(pDate, DateTimeComponent.HOUR24, pHours, pTimeZone);
  }

  /**
   * @param pDate
   * @param pValue
   * @param pTimeZone
   * @category hour
   */
  public static void setHour24(Date pDate, int pValue, TimeZone pTimeZone) {
    setValue(pDate, DateTimeComponent.HOUR24, pValue, pTimeZone);
  }

  /**
   * @param pDate
   * @param pValue
   * @param pTimeZone
   * @category hour
   */
  public static void setHour12(Date pDate, int pValue, TimeZone pTimeZone) {
    // HOUR12 takes 0 to 11 and keeps the current AM or PM.
    setValue(pDate, DateTimeComponent.HOUR12, pValue, pTimeZone);
  }

  /**
   * @param pDate
   * @param pTimeZone
   * @return minutes for a given date in a timezone
   * @category minute
   */
  public static int getMinutes(Date pDate, TimeZone pTimeZone) {
    return getValue(pDate, DateTimeComponent.MINUTE, pTimeZone);
  }

  /**
   * @param pDate
   * @param pMinutes number of minutes to add in a given time zone (negative to subtract)
   * @param pTimeZone
   * @category minute
   */
  public static void addMinutes(Date pDate, int pMinutes, TimeZone pTimeZone) {
    addValue(pDate, DateTimeComponent.MINUTE, pMinutes, pTimeZone);
  }

  /**
   * @param pDate
   * @param pValue
   * @param pTimeZone
   * @category minute
   */
  public static void setMinute(Date pDate, int pValue, TimeZone pTimeZone) {
    setValue(pDate, DateTimeComponent.MINUTE, pValue, pTimeZone);
  }

  /**
   * @param pDate
   * @param pMilliSec
   * @param pTimeZone
   * @category milliseconds
   */
  public static void addMilliSeconds(Date pDate, int pMilliSec, TimeZone pTimeZone) {
    // Large values carry into higher fields through add, e.g. 1500 adds 1.5 seconds.
    addValue(pDate, DateTimeComponent.MILLISECOND, pMilliSec, pTimeZone);
  }
}
