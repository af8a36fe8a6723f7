package jaltenix.fd.core;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Calendar to xs:dateTime text, keeping its zone offset.
 */
public class XmlCalendarAdapter extends XmlAdapter<String, Calendar>
{
    @Override
    public Calendar unmarshal(String pValue)
    {
        // The offset in the text, such as +02:00, becomes the zone of the returned Calendar.
        return DatatypeConverter.parseDateTime(pValue);
    }

    @Override
    public String marshal(Calendar pValue)
    {
        // Prints with the Calendar's own offset rather than converting to UTC.
        return DatatypeConverter.printDateTime(pValue);
    }
}
