/*
 * Checks FlexDateTimeUtils date arithmetic and conversion in explicit time zones, and its refusal
 * of invalid dates and calendar numbers. Also checks how FlexRESTSettings maps URLs to read and
 * connect timeouts from lines of regular expressions. The REST settings object is a shared
 * singleton, so each test ends by restoring the default lines.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.rest.FlexRESTSettings;
import jaltenix.ff.common.core.utils.FlexDateTimeUtils;
import jaltenix.ff.common.core.utils.FlexDateTimeUtils.Day;
import jaltenix.ff.common.core.utils.FlexDateTimeUtils.Month;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DatesAndRestSettingsTest
{
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    @AfterEach
    void restoreDefaults()
    {
        // These are the defaults the next test expects; restTimeoutsFirstMatchWins checks the
        // 30000 ms read timeout.
        FlexRESTSettings.singleton().setReadTimeoutConfig(".*=30000");
        FlexRESTSettings.singleton().setConnectTimeoutConfig(".*=10000");
    }

    @Test
    void dateArithmeticInAZone()
    {
        Date date = FlexDateTimeUtils.stringToDate("2024-01-31 22:30", FORMAT, UTC);
        assertEquals(Day.WEDNESDAY, FlexDateTimeUtils.getDayOfWeek(date, UTC));
        assertEquals(Month.JANUARY, FlexDateTimeUtils.getMonth(date, UTC));
        // The add methods change the given Date in place. January 31 plus one month is clamped to
        // February 29, because 2024 is a leap year.
        FlexDateTimeUtils.addMonths(date, 1, UTC);
        assertEquals("2024-02-29 22:30", FlexDateTimeUtils.dateToString(date, FORMAT, UTC));
        FlexDateTimeUtils.addHours(date, 2, UTC);
        assertEquals("2024-03-01 00:30", FlexDateTimeUtils.dateToString(date, FORMAT, UTC));
        // 00:30 UTC on March 1 is 23:30 on February 29 in a zone one hour behind UTC.
        assertEquals(29, FlexDateTimeUtils.getDate(date, TimeZone.getTimeZone("GMT-1")));
        // A copy, because addDays would otherwise move date as well.
        Date later = new Date(date.getTime());
        FlexDateTimeUtils.addDays(later, 3, UTC);
        // Three days later is 72 hours apart.
        assertEquals(72, FlexDateTimeUtils.diff(date, later, TimeUnit.HOURS));
        assertEquals(date, FlexDateTimeUtils.toUtilDate(FlexDateTimeUtils.toXMLGregorianCalendar(date)));

        Calendar cal = FlexDateTimeUtils.stringToCalendar("2024-03-04 10:00", FORMAT, TimeZone.getTimeZone("America/Chicago"));
        // The zone ID is appended after the formatted time.
        assertEquals("2024-03-04 10:00 America/Chicago", FlexDateTimeUtils.calendarToString(cal, FORMAT));
    }

    @Test
    void invalidDatesAreRefused()
    {
        // Month 13 is refused rather than rolled over into the next year.
        assertThrows(FlexRuntimeException.class, () -> FlexDateTimeUtils.stringToDate("2024-13-01 00:00", FORMAT, UTC));
        Date april = FlexDateTimeUtils.stringToDate("2024-04-10 00:00", FORMAT, UTC);
        // April has 30 days, so day 31 is refused.
        assertThrows(IllegalArgumentException.class, () -> FlexDateTimeUtils.setDate(april, 31, UTC));
        // Calendar days run from 1 to 7 and months from 0 to 11, so 8 and 12 are out of range.
        assertThrows(FlexRuntimeException.class, () -> Day.fromCalendarDay(8));
        assertThrows(FlexRuntimeException.class, () -> Month.fromCalendarMonth(12));
        assertTrue(Day.fromCalendarDay(Calendar.SATURDAY).isWeekend());
    }

    @Test
    void restTimeoutsFirstMatchWins()
    {
        FlexRESTSettings settings = FlexRESTSettings.singleton();
        assertEquals(30000, settings.getReadTimeout("http://any"));
        // Comment lines, the invalid pattern "[bad" and the line with no value are skipped. The
        // remaining patterns are tried in order, and the first one found in the URL wins.
        settings.setReadTimeoutConfig("# comment\nslow\\.example=90000\n[bad=5\nnovalue=\n.*=1000");
        assertEquals(90000, settings.getReadTimeout("https://slow.example/api"));
        assertEquals(1000, settings.getReadTimeout("https://fast.example"));
        settings.setConnectTimeoutConfig("internal=5");
        // When no pattern is found in the URL, no timeout is set and null comes back.
        assertNull(settings.getConnectTimeout("https://public.example"));
        // The pattern only needs to occur somewhere in the URL, not to match all of it.
        assertEquals(5, settings.getConnectTimeout("https://internal.example"));
    }
}
