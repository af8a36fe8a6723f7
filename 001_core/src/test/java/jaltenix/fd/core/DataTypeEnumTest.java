/*
 * JUnit 5 tests of DataTypeEnum's text conversions, validity and range checks and name lookup;
 * each case pins concrete inputs to expected results, with no shared state.
 */
package jaltenix.fd.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class DataTypeEnumTest
{
    @Test
    void convertsToAndFromText()
    {
        assertEquals(42, DataTypeEnum.Integer.fromString("42"));
        // Comma-separated text parses to a list, and toStringList joins a list back with commas,
        // so 1 and 5 print as 1,5.
        assertEquals(Arrays.asList(1.0, 5.0), DataTypeEnum.Double.fromString("1,5"));
        assertEquals("1,5", DataTypeEnum.Double.toStringList((java.io.Serializable) Arrays.asList(1, 5)));
        // yes parses to FALSE rather than failing, though isValid rejects it; TRUE prints as
        // lowercase true.
        assertEquals(Boolean.FALSE, DataTypeEnum.Boolean.fromString("yes"));
        assertEquals("true", DataTypeEnum.Boolean.toString("TRUE"));
        assertNull(DataTypeEnum.Long.fromString(" "));
        // Digits are taken as epoch milliseconds, and text without fractional seconds prints back
        // with .0 appended.
        assertEquals(new Timestamp(1000L), DataTypeEnum.TimeStamp.fromString("1000"));
        assertEquals("1970-01-01 00:00:00.0", DataTypeEnum.TimeStamp.toString("1970-01-01 00:00:00"));

        // The zone ID follows the time in the text and comes back unchanged; an unknown region
        // makes isValid false.
        Calendar cal = (Calendar) DataTypeEnum.TimeStampWithZone.fromString("2024-03-04 10:00:00.000 America/Chicago");
        assertEquals("America/Chicago", cal.getTimeZone().getID());
        assertEquals("2024-03-04 10:00:00.000 America/Chicago", DataTypeEnum.TimeStampWithZone.toString(cal));
        assertEquals(" ", DataTypeEnum.String.getDefaultValue());
    }

    @Test
    void validatesTextValuesAndRanges()
    {
        assertTrue(DataTypeEnum.Integer.isValid("1,2,3"));
        assertFalse(DataTypeEnum.Integer.isValid("1,x"));
        assertFalse(DataTypeEnum.Boolean.isValid("yes"));
        assertTrue(DataTypeEnum.String.isValid(null));
        assertFalse(DataTypeEnum.Long.isValid(null));
        assertFalse(DataTypeEnum.TimeStampWithZone.isValid("2024-03-04 10:00:00.000 Mars/Olympus"));
        assertTrue(DataTypeEnum.TimeStampWithZone.isValid("2024-03-04 10:00:00.000 UTC"));
        assertFalse(DataTypeEnum.Date.isValid("13/01/2024"));
        assertFalse(DataTypeEnum.Long.isValidValue(1));
        assertTrue(DataTypeEnum.Date.isValidValue(new Timestamp(0)));
        // Range checks are inclusive: 10 passes with maximum 10, while a list containing 20 fails.
        assertFalse(DataTypeEnum.Integer.isRangeValidList("1,20", 0L, 10L));
        assertTrue(DataTypeEnum.Integer.isRangeValid("10", 0L, 10L));
        // The length limit applies to String only: four characters exceed 3 for String but pass
        // for Integer.
        assertFalse(DataTypeEnum.String.isStringLengthValid("abcd", 3L));
        assertTrue(DataTypeEnum.Integer.isStringLengthValid("abcd", 3L));
    }

    @Test
    void lookupByName()
    {
        assertEquals(DataTypeEnum.TimeStamp, DataTypeEnum.getInstance("timestamp"));
        assertThrows(FlexRuntimeException.class, () -> DataTypeEnum.getInstance("Money"));
        assertEquals("java.util.Calendar", DataTypeEnum.TimeStampWithZone.getScriptClassName());
    }
}
