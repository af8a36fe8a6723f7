/*
 * Ties each supported value type to a Java class and converts values between typed objects and
 * strings, either one at a time or as comma-separated lists. toString and fromString handle single
 * values, while the list variants split or join on commas and delegate each element to them;
 * fromString itself switches to fromStringList when a numeric type's text contains a comma. The
 * isValid family checks strings by running the same parses and treating any exception as invalid,
 * whereas isValidValue checks already typed objects with instanceof. Range and length checks work
 * on parsed values, and two static lookups find a constant by name or by AttributeDataTypeEnum.
 */
package jaltenix.fd.core.enums;

import jaltenix.fd.core.partial.pojo.AttributeDataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexDateTimeUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressWarnings({
        "squid:S1192",
        "squid:S3358",
        "squid:MethodCyclomaticComplexity",
        "squid:ClassVariableVisibilityCheck",
        "squid:NestedTernaryOperator" })
public enum DataTypeEnum {
    // In expression position, the simple names String, Boolean, Long and the others resolve to
    // these constants and not to the java.lang classes, so static calls are written fully
    // qualified. In type position, such as casts, they still mean the classes. The flag marks
    // numeric types, and the class is what getScriptClass returns.
    String(false, java.lang.String.class),
    Boolean(false, java.lang.Boolean.class),
    Integer(true, java.lang.Integer.class),
    Float(true, java.lang.Float.class),
    Long(true, java.lang.Long.class),
    Double(true, java.lang.Double.class),
    Date(false, java.util.Date.class),
    TimeStamp(false, java.sql.Timestamp.class),
    TimeStampWithZone(false, java.util.Calendar.class),
    File(false, java.io.File.class),
    Exception(false, java.lang.Exception.class);

    // True only for Integer, Float, Long and Double. It enables comma-list handling in fromString
    // and isValid and is required by isRangeValid.
    private final boolean mIsNumber;
    private final Class<? extends Serializable> mScriptClass;

    DataTypeEnum(boolean pIsNumber, Class<? extends java.io.Serializable> pScriptClass) {
        mIsNumber = pIsNumber;
        mScriptClass = pScriptClass;
    }

    // Null gives null. A List has each element converted with toString and the results passed with
    // a "," separator to FlexCommonUtils.toString; any other value is converted as a single item.
    public String toStringList(Serializable pValues) {
        if (pValues != null) {
            if (pValues instanceof java.util.List) {
                List<Serializable> valuesList = (List<java.io.Serializable>) pValues;
                List<String> stringList = new ArrayList<>();
                for (Serializable value : valuesList) {
                    stringList.add(toString(value));
                }
                return FlexCommonUtils.toString(stringList, ",", java.lang.Boolean.FALSE);
            } else {
                return toString(pValues);
            }
        } else {
            return null;
        }
    }

    // Renders one value by type and returns null for null. String and File expect the value to
    // already be a String. Boolean accepts a Boolean or text, where text other than a
    // case-insensitive "true" becomes "false". Date takes epoch milliseconds, a String that is
    // passed through, or a Date formatted as MM/dd/yyyy in the default zone. Numbers fall to the
    // last branch, so Double 1.5 gives "1.5".
    public String toString(java.io.Serializable pValue) {
        if (pValue != null) {
            if (this == DataTypeEnum.String || this == DataTypeEnum.File) {
                return (String) pValue;
            } else if (this == DataTypeEnum.Boolean) {
                Boolean booleanVal = null;
                if (pValue instanceof java.lang.String) {
                    booleanVal = java.lang.Boolean.valueOf((String) pValue);
                } else {
                    booleanVal = (Boolean) pValue;
                }
                return booleanVal ? "true" : "false";
            } else if (this == DataTypeEnum.Exception) {
                return ((Exception) pValue).getMessage();
            } else if (this == DataTypeEnum.Date) {
                if (pValue instanceof Long) {
                    return FlexDateTimeUtils.dateToString(new java.util.Date(((Long) pValue).longValue()),
                            "MM/dd/yyyy",
                            TimeZone.getDefault());
                } else if (pValue instanceof String) {
                    return (String) pValue;
                } else {
                    return FlexDateTimeUtils.dateToString((java.util.Date) pValue, "MM/dd/yyyy",
                            TimeZone.getDefault());
                }
            } else if (this == DataTypeEnum.TimeStamp) {
                if (pValue instanceof Long) {
                    return (new java.sql.Timestamp(((Long) pValue).longValue())).toString();
                } else if (pValue instanceof String) {
                    String strValue = (String) pValue;
                    // Empty text gives null rather than a timestamp string.
                    if (FlexCommonUtils.isEmpty(strValue)) {
                        return null;
                    }
                    // All-digit text is read as epoch milliseconds; other text must be in
                    // Timestamp.valueOf form, which the round trip normalises, for example by
                    // adding ".0" when no fraction is given.
                    if (FlexCommonUtils.isLong(strValue)) {
                        return new java.sql.Timestamp(java.lang.Long.parseLong(strValue)).toString();
                    } else {
                        return java.sql.Timestamp.valueOf(strValue).toString();
                    }
                } else {
                    return ((java.sql.Timestamp) pValue).toString();
                }
            } else if (this == DataTypeEnum.TimeStampWithZone) {
                // A Calendar is formatted without its zone; any other value must already be a
                // String.
                if (pValue instanceof Calendar) {
                    return FlexDateTimeUtils.calendarToString((Calendar) pValue, "yyyy-MM-dd HH:mm:ss.SSS");
                } else {
                    return (String) pValue;
                }
            } else {
                return pValue + "";
            }
        } else {
            return null;
        }
    }

    // Empty or null text gives a new empty list rather than null, unlike fromString. The pieces
    // hold no commas, so each fromString call parses a single value and does not recurse.
    public Serializable fromStringList(String pValue) {
        if (FlexCommonUtils.isNotEmpty(pValue)) {
            List<String> stringList = FlexCommonUtils.toList(pValue, ",");
            List<Serializable> serializableList = new ArrayList<>();

            for (String value : stringList) {
                serializableList.add(fromString(value));
            }


            return (Serializable) serializableList;
        } else {
            return new ArrayList<Serializable>();
        }
    }

    // Parses one value by type and returns null for empty or null text. Numeric parses throw
    // NumberFormatException on bad text, and Boolean.valueOf turns anything but a case-insensitive
    // "true" into false. Exception and any type without a branch give null.
    public Serializable fromString(String pValue) {
        if (FlexCommonUtils.isNotEmpty(pValue)) {
            // For a numeric type, comma text returns a List instead of a single number, so Integer
            // "1,2,3" yields [1, 2, 3]; callers must check which one they got.
            if (isNumberType() && (pValue.contains(","))) {
                return fromStringList(pValue);
            } else if (this == DataTypeEnum.String || this == DataTypeEnum.File) {
                return pValue;
            } else if (this == DataTypeEnum.Boolean) {
                return java.lang.Boolean.valueOf(pValue);
            } else if (this == DataTypeEnum.Double) {
                return java.lang.Double.valueOf(pValue);
            } else if (this == DataTypeEnum.Float) {
                return java.lang.Float.valueOf(pValue);
            } else if (this == DataTypeEnum.Integer) {
                return java.lang.Integer.valueOf(pValue);
            } else if (this == DataTypeEnum.Long) {
                return java.lang.Long.valueOf(pValue);
            } else if (this == DataTypeEnum.Date) {
                // All-digit text is epoch milliseconds; anything else is parsed as MM/dd/yyyy in
                // the default zone.
                if (FlexCommonUtils.isLong(pValue)) {
                    return new java.util.Date(java.lang.Long.parseLong(pValue));
                } else {
                    return FlexDateTimeUtils.stringToDate(pValue, "MM/dd/yyyy",
                            TimeZone.getDefault());
                }
            } else if (this == DataTypeEnum.TimeStamp) {
                if (FlexCommonUtils.isLong(pValue)) {
                    return new java.sql.Timestamp(java.lang.Long.parseLong(pValue));
                } else {
                    return java.sql.Timestamp.valueOf(pValue);
                }
            } else if (this == DataTypeEnum.TimeStampWithZone) {
                // Expects "yyyy-MM-dd HH:mm:ss.SSS ZONE" and splits at the last space: for a value
                // ending in " UTC", the zone is "UTC" and the rest is the time. Text without a
                // space makes lastIndexOf return -1, and substring(0, -1) then throws.
                String time = pValue.substring(0, pValue.lastIndexOf(" "));
                String zone = pValue.substring(pValue.lastIndexOf(" ") + 1);
                return FlexDateTimeUtils.stringToCalendar(time, "yyyy-MM-dd HH:mm:ss.SSS",
                        TimeZone.getTimeZone(zone));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // String defaults to a single space, not an empty string. Numbers default to zero and Boolean
    // to FALSE, while Date, both timestamp types, File and Exception have no default and give
    // null.
    public Serializable getDefaultValue() {
        if (this == DataTypeEnum.String) {
            return " ";
        } else if (this == DataTypeEnum.Boolean) {
            return java.lang.Boolean.FALSE;
        } else if (this == DataTypeEnum.Double) {
            return java.lang.Double.valueOf("0");
        } else if (this == DataTypeEnum.Float) {
            return java.lang.Float.valueOf("0");
        } else if (this == DataTypeEnum.Integer) {
            return java.lang.Integer.valueOf("0");
        } else if (this == DataTypeEnum.Long) {
            return java.lang.Long.valueOf("0");
        } else {
            return null;
        }
    }

    // Empty text passes. Otherwise every comma-separated piece must pass isValid, and the first
    // failure stops the loop.
    public boolean isValidList(String pValue) {
        if (FlexCommonUtils.isNotEmpty(pValue)) {
            List<String> valueList = FlexCommonUtils.toList(pValue, ",");
            for (String value : valueList) {
                if (!isValid(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    // A null or empty list passes; otherwise each element must pass isValidValue.
    public boolean isValidValues(List pValues) {
        if (FlexCommonUtils.isNotEmpty(pValues)) {
            for (Object singleValue : pValues) {
                if (!isValidValue(singleValue)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Null is valid for every type. The checks are exact class checks, so for Integer a Long 5
    // fails.
    public boolean isValidValue(Object pValue) {
        if (pValue != null) {
            // Types without a check here accept any value.
            if (this == DataTypeEnum.Boolean) {
                return pValue instanceof Boolean;
            } else if (this == DataTypeEnum.Double) {
                return pValue instanceof Double;
            } else if (this == DataTypeEnum.Float) {
                return pValue instanceof Float;
            } else if (this == DataTypeEnum.Integer) {
                return pValue instanceof Integer;
            } else if (this == DataTypeEnum.Long) {
                return pValue instanceof Long;
            } else if (this == DataTypeEnum.Date) {
                return pValue instanceof Date;
            } else if (this == DataTypeEnum.TimeStamp) {
                return pValue instanceof Timestamp;
            } else if (this == DataTypeEnum.TimeStampWithZone) {
                return pValue instanceof Calendar;
            }
        }

        return true;
    }

    // Null is valid only for String. Every other case tries the parse that fromString would use
    // and returns false on any exception, so String, File and Exception accept any non-null text.
    public boolean isValid(String pValue) {
        boolean valid = true;
        try {
            if (pValue == null) {
                return this == DataTypeEnum.String;
            } else if (this.isNumberType() && pValue.contains(",")) {
                // Handle Multi-Value field type
                valid = isValidList(pValue);
            } else if (this == DataTypeEnum.Boolean) {
                // Stricter than fromString: only "true" or "false" in any case pass, so "yes" is
                // invalid here even though fromString would turn it into false.
                if ("false".equalsIgnoreCase(pValue) || "true".equalsIgnoreCase(pValue)) {
                    return valid;
                } else {
                    return false;
                }
            } else if (this == DataTypeEnum.Double) {
                java.lang.Double.valueOf(pValue);
            } else if (this == DataTypeEnum.Float) {
                java.lang.Float.valueOf(pValue);
            } else if (this == DataTypeEnum.Integer) {
                java.lang.Integer.valueOf(pValue);
            } else if (this == DataTypeEnum.Long) {
                java.lang.Long.valueOf(pValue);
            } else if (this == DataTypeEnum.Date) {
                if (FlexCommonUtils.isLong(pValue)) {
                    new java.sql.Timestamp(java.lang.Long.parseLong(pValue));
                } else {
                    FlexDateTimeUtils.stringToDate(pValue, "MM/dd/yyyy", TimeZone.getDefault());
                }
            } else if (this == DataTypeEnum.TimeStamp) {
                if (FlexCommonUtils.isLong(pValue)) {
                    new Timestamp(java.lang.Long.parseLong(pValue));
                } else {
                    Timestamp.valueOf(pValue);
                }
            } else if (this == DataTypeEnum.TimeStampWithZone) {
                // Requires exactly three space-separated tokens: date, time and zone.
                String[] valueTokens = pValue.split(" ");
                if (valueTokens.length != 3) {
                    valid = false;
                } else {
                    String time = pValue.substring(0, pValue.lastIndexOf(" "));
                    String zone = pValue.substring(pValue.lastIndexOf(" ") + 1);
                    TimeZone tz = TimeZone.getTimeZone(zone);
                    // TimeZone.getTimeZone falls back to GMT for unknown IDs, so comparing the
                    // returned ID rejects unknown zones: "XYZ" comes back as "GMT" and fails.
                    if (!tz.getID().equals(zone)) {
                        valid = false;
                    } else {
                        Calendar c = FlexDateTimeUtils.stringToCalendar(time, "yyyy-MM-dd HH:mm:ss.SSS",
                                tz);
                        // Makes the calendar compute its time, so any error raised in that step
                        // also counts as invalid.
                        c.getTime();
                    }
                }
            }
        } catch (Exception pEx) {
            valid = false;
        }
        return valid;
    }

    public boolean isNumberType() {
        return this.mIsNumber;
    }

    // Skips checking when the text is empty or both bounds are null; otherwise each
    // comma-separated piece must pass isRangeValid.
    public boolean isRangeValidList(String pValue, Long pMin, Long pMax) {
        if (FlexCommonUtils.isNotEmpty(pValue) && (pMin != null || pMax != null)) {
            List<String> valueList = FlexCommonUtils.toList(pValue, ",");
            for (String value : valueList) {
                if (!isRangeValid(value, pMin, pMax)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Applies only to numeric types and compares doubleValue against inclusive bounds: with
    // Integer, min 1 and max 10, "10" passes and "11" fails. Pass single values, because comma
    // text makes fromString return a List. Unparseable text throws from fromString, since nothing
    // here catches it.
    public boolean isRangeValid(String pValue, Long pMin, Long pMax) {
        if (isNumberType() && FlexCommonUtils.isNotEmpty(pValue) && (pMin != null || pMax != null)) {
            Number numberValue = (Number) fromString(pValue);
            if (pMin != null && numberValue.doubleValue() < pMin) {
                return false;
            } else if (pMax != null && numberValue.doubleValue() > pMax) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public boolean isStringLengthValidList(String pValue, Long pLength) {
        if (FlexCommonUtils.isNotEmpty(pValue) && pLength != null) {
            List<String> valueList = FlexCommonUtils.toList(pValue, ",");
            for (String value : valueList) {
                if (!isStringLengthValid(value, pLength)) {
                    return false;
                }
            }
        }
        return true;
    }

    // Only String values are limited. A length equal to the limit passes, so with a limit of 3,
    // "abc" passes and "abcd" fails; null or empty values and a null limit always pass.
    public boolean isStringLengthValid(String pValue, Long pLength) {
        if (this == DataTypeEnum.String) {
            if (FlexCommonUtils.isNotEmpty(pValue) && pLength != null && pValue.length() > pLength) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // Matches constant names case-insensitively, so "timestamp" gives TimeStamp. Unknown or null
    // text throws FlexRuntimeException.
    public static DataTypeEnum getInstance(String pType) {
        for (DataTypeEnum t : DataTypeEnum.values()) {
            if (t.name().equalsIgnoreCase(pType)) {
                return t;
            }
        }
        throw new FlexRuntimeException("Invalid Data Type " + pType);
    }

    public Class<? extends java.io.Serializable> getScriptClass() {
        return mScriptClass;
    }

    // Gives the fully qualified class name, for example java.util.Calendar for TimeStampWithZone.
    public String getScriptClassName() {
        return mScriptClass.getName();
    }

    // Maps five AttributeDataTypeEnum values and returns null for any other; a null argument makes
    // the switch throw NullPointerException.
    public static DataTypeEnum fromAttributeDataTypeEnum(AttributeDataTypeEnum pEnum) {
        switch (pEnum) {
            case BOOLEAN:
                return DataTypeEnum.Boolean;
            case DOUBLE:
                return Double;
            case INTEGER:
                return DataTypeEnum.Integer;
            case LONG:
                return DataTypeEnum.Long;
            case STRING:
                return DataTypeEnum.String;
            default:
                return null;
        }
    }
}
