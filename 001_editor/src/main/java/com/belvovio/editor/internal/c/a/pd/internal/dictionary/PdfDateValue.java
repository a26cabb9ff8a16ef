/*
 * Keeps a PDF date string held in a PageObject in step with DateTime2 values, in the form
 * D:YYYYMMDDHHmmSS followed by a signed offset such as +05'30'. setDate and setTimeZone both
 * rewrite the string through formatDate, while getDate parses it again on every call, so the
 * string is what readers see. The offset is read from the string once, in the first constructor;
 * until setTimeZone has run, the JVM default zone's current offset is used. Parse failures surface
 * as InvalidValueFormatException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidValueFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.globalization.TimeZoneUtils;

import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class helps to work with dates properly
 */
public class PdfDateValue implements LookupTable
{
    private static final Logger logger = DebugUtil.createLogger(PdfDateValue.class.getName());

    private PageObject pdfString;
	/**
	 * Passed to applyTimeZone each time formatDate runs; getDate does not read it and dispose
	 * clears it.
	 */
	private DateTime2 date = new DateTime2().toLocalTime();
	/**
	 * Until this is set, getTimeZone ignores timeZone and computes the default zone's offset anew
	 * on each call.
	 */
	private boolean timeZoneSet = false;
	private TimeSpan2 timeZone; 
	
    /**
     * The constructor
     */
	public PdfDateValue(PageObject pdfString) {
        if (pdfString == null)
        {
            throw new ArgumentNullException2("pdfString");
        }

        this.pdfString = pdfString;

        // With no value, a formatted minimum date is written first, so parseTimeZone below has a
        // formatted string to read.
        if (pdfString.getValue() == null)
        {
            // set default
            setDate(DateTime2.MinValue.toLocalTime());
        }

        // parseTimeZone must run first; setTimeZone then rewrites the string from getDate with
        // that offset, so a string that cannot be parsed makes the constructor throw.
        setTimeZone(parseTimeZone().copy());

        if (this.pdfString.getParent() != null)
        {
            // Both constructors may rewrite the string, so the parent is passed to markDirty in
            // its object table.
            this.pdfString.getParent().getObjectTable().markDirty(this.pdfString.getParent(), false);
        }
	}

    /**
     * The constructor
     */
	public PdfDateValue(DateTime2 dateValue, PageObject destination) {
        if (destination == null)
        {
            throw new ArgumentNullException2("destination");
        }

        pdfString = destination;

        // This constructor never calls setTimeZone, so the written offset is the default zone's
        // current one.
        setDate(dateValue.toLocalTime());

        if (pdfString.getParent() != null)
        {
            pdfString.getParent().getObjectTable().markDirty(pdfString.getParent(), false);
        }

	}


    /**
     * Gets the date parsed from the PDF string.
     */
	@Override
	public DateTime2 getDate(){
		return parseDate();
	}
	
	@Override
	public void setDate(DateTime2 dateValue){
		formatDate(dateValue.toLocalTime());
	}
	
	/**
     * Gets information about time zone.
     */
    @Override
    public TimeSpan2 getTimeZone()
    {
        if (!timeZoneSet)
        {
            return TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), DateTime2.now().toLocalTime());
        }
        return timeZone;
    }

    @Override
    public void setTimeZone(TimeSpan2 tz)
    {
        timeZone = tz;
        timeZoneSet = true;
        // The date and time already in the string are kept and only the offset part changes;
        // getDate must therefore succeed on the existing string.
        formatDate(this.getDate());
    }
    
    /**
     * Get encapsulating pdfstring
     */
    @Override
    public PageObject getPdfString(){
        return pdfString;
    }
    /**
     * Set encapsulating pdfstring
     */
    @Override
    public void setPdfString(PageObject pdfString)
    {
    	this.pdfString = pdfString;
    }
    
    /**
     * Format a date  
     * @param dateValue a datetime structure 
     */ 	
    private void formatDate(DateTime2 dateValue)
    {
        // Each field is zero-padded, the year to four digits and the rest to two; an offset of
        // minus three hours thirty is written as -03'30', each part followed by an apostrophe.
        StringBuilder builder = new StringBuilder("D:");
        builder.append(StringUtil.format("{0:D4}", new Object[]{dateValue.getYear()}));
        builder.append(StringUtil.format("{0:D2}", new Object[]{dateValue.getMonth()}));
        builder.append(StringUtil.format("{0:D2}", new Object[]{dateValue.getDay()}));
        builder.append(StringUtil.format("{0:D2}", new Object[]{dateValue.getHour()}));
        builder.append(StringUtil.format("{0:D2}", new Object[]{dateValue.getMinute()}));
        builder.append(StringUtil.format("{0:D2}", new Object[]{dateValue.getSecond()}));

        // Timezone
        if (getTimeZone().getHours() >= 0)
        {
            builder.append("+");
        }
        else
        {
            builder.append("-");
        }

        builder.append(StringUtil.format("{0:D2}'", new Object[]{Math.abs(getTimeZone().getHours())}));
        builder.append(StringUtil.format("{0:D2}'", new Object[]{Math.abs(getTimeZone().getMinutes())}));

        dateValue.applyTimeZone(date);

        pdfString.setString(builder.toString());
    }

    /**
     * Parse timezone value 
     */
    private TimeSpan2 parseTimeZone()
    {
        TimeSpan2 result = TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), DateTime2.now().toLocalTime());
        String str = pdfString.getString();

        try
        {
            //Try to get timezone
            int pos = str.indexOf("-");

            if (pos < 0)
            {
                pos = str.indexOf("+");
            }

            // A '-' is searched before any '+'; a sign at position 0 or no sign at all goes to the
            // else branch.
            if (pos > 0)
            {
                // Parse out hours and minutes
                int hours = Integer.parseInt(str.substring(pos + 1, pos + 1 + 2));
                // Minutes start at pos + 4 because the two hour digits are followed by an
                // apostrophe; for -03'30' this reads 03 and 30, and negate gives minus three hours
                // thirty.
                int minutes = Integer.parseInt(str.substring(pos + 4, pos + 4 + 2));

                result = new TimeSpan2(hours, minutes, 0);

                // checkMinus
                if (str.charAt(pos) == '-')
                {
                    result = result.negate();
                }

            }
            else
            {
                // With no sign found, the string is checked against "Z" by requireEquals before
                // the zero offset below is used.
                StringUtil.requireEquals(str, "Z");

                // No offset given: use a zero offset
                result = new TimeSpan2(0, 0, 0);
            }
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException in the block, such as a substring past the end or non-digit
            // offset text, is logged and replaced by InvalidValueFormatException.
            logger.log(Level.INFO, "Exception occur", e);
            throw new InvalidValueFormatException("Time Zone value has incorrect format");
        }

        return result;
    }

    /**
     * Parse datetime value
     */
    private DateTime2 parseDate()
    {
        DateTime2 result = null;

        String stringVal = pdfString.getString();

        // Value begins with D:
        if (StringUtil.startsWith(stringVal, "D:"))
        {
            stringVal = StringUtil.substring(stringVal, 2);
        }

        // Parse out individual datetime components
        byte day = 1;
        byte month = 1;
        byte hour = 0;
        byte minute = 0;
        byte second = 0;

        try
        {
            // Year is required
            int year = IntegerParser.parse(StringUtil.substring(stringVal, 0, 4));

            // A FormatException2 while reading month to second is swallowed here, keeping what was
            // read so far and the defaults for the rest.
            try
            {
                // try to get month
                if (stringVal.length() >= 6)
                {
                    // Each component is two characters at a fixed offset, read only when the
                    // string is long enough; a string holding only the year gives January 1,
                    // 00:00:00.
                    month = ByteHelper.parseByte(StringUtil.substring(stringVal, 4, 2));

                    // try to get day
                    if (stringVal.length() >= 8)
                    {
                        day = ByteHelper.parseByte(StringUtil.substring(stringVal, 6, 2));

                        // try to get hour
                        if (stringVal.length() >= 10)
                        {
                            hour = ByteHelper.parseByte(StringUtil.substring(stringVal, 8, 2));

                            // try to get minute
                            if (stringVal.length() >= 12)
                            {
                                minute = ByteHelper.parseByte(StringUtil.substring(stringVal, 10, 2));

                                // try to get second
                                if (stringVal.length() >= 14)
                                {
                                    // no seconds when "Z" follows the minutes
                                    if (stringVal.charAt(12) != 'Z')
                                    {
                                        second = ByteHelper.parseByte(StringUtil.substring(stringVal, 12, 2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (FormatException2 ignored)
            {
            }

            // Days per month with 28 for February, used only to clamp the day.
            final int months[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

            // Bytes are masked with 0xFF to compare as unsigned; a month above 12 becomes 12,
            // while a month of 0 makes months[month-1] throw, which ends as
            // InvalidValueFormatException below.
            if ((month & 0xFF) > 12)
            {
                month = 12;
            }

            // Out-of-range fields are clamped rather than rejected: month 02 with day 31 gives day
            // 28, hour 25 gives 23, and a minute or second of 75 gives 59.
            int iday = (day & 0xFF) > months[month-1] ? months[month-1] : day;
            byte ihour = (hour & 0xFF) > 23 ? 23 : hour;
            byte iminute = (minute & 0xFF) > 59 ? 59 : minute;
            byte isecond = (second & 0xFF) > 59 ? 59 : second;

            result = new DateTime2(year, month, iday, ihour, iminute, isecond);
        }
        catch (Exception e)
        {
            // Set Result
            if (e instanceof FormatException2)
            {
                try
                {
                    // Only a FormatException2 gets this second attempt, which parses the full
                    // original string, D: prefix included, with the "ru-Ru" culture.
                    result = DateTime2.parse(pdfString.getString(), new CultureInfo2("ru-Ru"));
                }
                catch (FormatException2 formatEx)
                {
                    logger.log(Level.INFO, "Exception occur", formatEx);
                    throw new InvalidValueFormatException(StringUtil.concat(new String[]{"Date has invalid format: \"", stringVal, "\""}));
                }
            }
            else
            {
                // Other failures go straight to InvalidValueFormatException; the message shows the
                // string without its D: prefix.
                throw new InvalidValueFormatException(StringUtil.concat(new String[]{"Date has invalid format: \"", stringVal, "\""}));
            }
        }

        return result;
    }

    @Override
    public void dispose()
    {
        // Methods that format or parse read pdfString, so they cannot be used after this.
        date = null;
        pdfString = null;
    }

}
