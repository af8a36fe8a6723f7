/*
 * Parses a command-line argument array once, at construction, into a map of string names to string
 * values, then serves typed reads from that map. The style is chosen from the first argument
 * alone: name=value pairs, -name value pairs, or bare positional values keyed "1", "2" and so on.
 * Every string, long and integer getter, by name or by index, goes through one lookup. That lookup
 * prints help when a value is empty and throws for an empty value whose name was listed as
 * required. Other empty values fall back to the caller's default.
 */
package jaltenix.ff.common.core.cli;

import jaltenix.ff.common.core.exceptions.FlexInvalidArgumentException;
import jaltenix.ff.common.core.exceptions.FlexMissingArgumentException;
import jaltenix.ff.common.core.pojos.BasePOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexCLIOptions extends BasePOJO
{
    private static final long serialVersionUID = 78915814606900235L;
    /**
     * Holds every parsed option; a repeated name keeps the last value given, since each parser
     * writes through a plain put.
     */
    private final Map<String, String> mNamedInputs = new HashMap<String, String>();
    /**
     * Names whose empty value makes getInput throw; index lookups match here only as strings such
     * as "1".
     */
    private List<String> mRequiredInputs = new ArrayList<String>();

    public FlexCLIOptions(String[] args)
    {
        this(args, null);
    }

    public FlexCLIOptions(String[] args, List<String> pRequiredInputs)
    {
        if (pRequiredInputs != null)
        {
            // The caller's list is kept by reference, so later changes to it change which names
            // are required.
            mRequiredInputs = pRequiredInputs;
        }
        parseCommandLineArguments(args);
    }

    private void parseCommandLineArguments(String[] args)
    {
        if (args != null && args.length > 0)
        {
            String firstArgument = args[0];
            // Only the first argument decides the style: for "a=1 -b 2" every argument is read as
            // name=value, so "-b" throws.
            if (firstArgument.indexOf('=') > -1)
            {
                parseKeyValueStyleArguments(args);
            }
            else if (firstArgument.startsWith("-"))
            {
                parseMinusPrefixStyleArguments(args);
            }
            else
            {
                parsePositionalArguments(args);
            }
        }
    }

    protected void parseKeyValueStyleArguments(String[] args)
    {
        for (String arg : args)
        {
            if (FlexCommonUtils.isNotEmpty(arg))
            {
                // String.split drops trailing empty parts, so "a=" gives one part and "a=b=c"
                // three, and both throw rather than store a partial value.
                String[] p = arg.split("=");
                if (p.length != 2)
                {
                    throw new FlexInvalidArgumentException(arg);
                }

                addCommandOption(p[0], p[1]);
            }
        }
    }

    protected void parseMinusPrefixStyleArguments(String[] args)
    {
        // Holds a name waiting for its value; a trailing name with no value left after it is never
        // stored.
        String currentArg = null;
        for (String arg : args)
        {
            if (currentArg == null)
            {
                // Any first character is dropped, minus or not, so in "-a 1 b 2" the second pair
                // is stored under the empty name.
                currentArg = arg.substring(1); // Just remove the first character
            }
            else
            {
                if (arg.startsWith("-"))
                {
                    // Two names in a row, as in "-a -b", throw with both shown, since the second
                    // cannot serve as a value.
                    throw new FlexInvalidArgumentException("-" + currentArg + " " + arg);
                }
                else
                {
                    addCommandOption(currentArg, arg);
                    currentArg = null; // Reset after consuming
                }
            }
        }
    }

    protected void parsePositionalArguments(String[] args)
    {
        // Positions start at 1, so the first argument is read back with getString(1).
        int counter = 1;
        for (String arg : args)
        {
            addCommandOption(counter + "", arg);
            counter++;
        }
    }

    protected void addCommandOption(String pName, String pValue)
    {
        mNamedInputs.put(pName, pValue);
    }

    private String getInput(String pName)
    {
        String value = mNamedInputs.get(pName);
        // Help is printed for any empty value, required or not; only names in mRequiredInputs then
        // throw, and others return the empty value for the caller to replace with a default.
        if (FlexCommonUtils.isEmpty(value))
        {
            printHelp();
            if (mRequiredInputs.contains(pName))
            {
                throw new FlexMissingArgumentException(pName);
            }
        }
        return value;
    }

    private String getInput(Integer pIndex)
    {
        // The index becomes its decimal string, matching the keys parsePositionalArguments writes.
        return getInput(pIndex + "");
    }

    public String getString(String pName, String pDefault)
    {
        String value = getInput(pName);
        if (FlexCommonUtils.isEmpty(value))
        {
            value = pDefault;
        }
        return value;
    }

    public String getString(String pName)
    {
        return getString(pName, null);
    }

    public Long getLong(String pName, Long pDefault)
    {
        String strValue = getInput(pName);

        Long longValue = null;
        // A value that will not parse, such as "abc" for name "port", throws with the message
        // "port:abc" instead of falling back to the default.
        if (FlexCommonUtils.isNotEmpty(strValue))
        {
            try
            {
                longValue = new Long(strValue);
            }
            catch (Exception e)
            {
                throw new FlexInvalidArgumentException(pName + ":" + strValue);
            }
        }
        // The default is used only when no value was given, never when parsing failed.
        if (longValue == null)
        {
            longValue = pDefault;
        }
        return longValue;
    }

    public Long getLong(String pName)
    {
        return getLong(pName, null);
    }

    public Integer getInteger(String pName, Integer pDefault)
    {
        String strValue = getInput(pName);
        Integer integerValue = null;
        if (FlexCommonUtils.isNotEmpty(strValue))
        {
            try
            {
                // Text outside the int range, such as "3000000000", fails to parse and throws like
                // any other bad value.
                integerValue = new Integer(strValue);
            }
            catch (Exception e)
            {
                throw new FlexInvalidArgumentException(pName + ":" + strValue);
            }
        }
        if (integerValue == null)
        {
            integerValue = pDefault;
        }
        return integerValue;
    }

    public Integer getInteger(String pName)
    {
        return getInteger(pName, null);
    }

    public String getString(Integer pIndex, String pDefault)
    {
        String value = getInput(pIndex);
        if (FlexCommonUtils.isEmpty(value))
        {
            value = pDefault;
        }
        return value;
    }

    public String getString(Integer pIndex)
    {
        return getString(pIndex, null);
    }

    public Long getLong(Integer pIndex, Long pDefault)
    {
        String strValue = getInput(pIndex);

        Long longValue = null;
        if (FlexCommonUtils.isNotEmpty(strValue))
        {
            try
            {
                longValue = new Long(strValue);
            }
            catch (Exception e)
            {
                // Index lookups report the position instead of a name, as in "2:abc".
                throw new FlexInvalidArgumentException(pIndex + ":" + strValue);
            }
        }
        if (longValue == null)
        {
            longValue = pDefault;
        }
        return longValue;
    }

    public Long getLong(Integer pIndex)
    {
        return getLong(pIndex, null);
    }

    public Integer getInteger(Integer pIndex, Integer pDefault)
    {
        String strValue = getInput(pIndex);
        Integer integerValue = null;
        if (FlexCommonUtils.isNotEmpty(strValue))
        {
            try
            {
                integerValue = new Integer(strValue);
            }
            catch (Exception e)
            {
                throw new FlexInvalidArgumentException(pIndex + ":" + strValue);
            }
        }
        if (integerValue == null)
        {
            integerValue = pDefault;
        }
        return integerValue;
    }

    public Integer getInteger(Integer pIndex)
    {
        return getInteger(pIndex, null);
    }

    protected void printHelp()
    {
        // Protected so a subclass can print real usage; this one prints only a fixed line.
        System.out.println("Help.....");
    }
}
