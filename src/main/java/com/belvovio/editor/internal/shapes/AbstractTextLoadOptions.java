package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

/**
 * Represents an abstract class of TXT <b>LoadOptions</b>.
 *
 */
public class AbstractTextLoadOptions extends LoadOptions
{
    /**
     * Auto-detection starts on. setEncoding turns it off, and no setter here turns it back on,
     * though copy can.
     */
    boolean encodingAutoDetect = true;
    Encoding encoding = Encoding.getDefault();
    /**
     * Default 2; the setter stores any int without checking it.
     */
    int loadStyleStrategy = 2;
    boolean convertNumericData = true;
    boolean convertDateTimeData = true;
    boolean keepPrecision = false;

    protected AbstractTextLoadOptions()
    {
    }

    /**
     * Copies only the fields declared in this class. The Encoding reference is shared with src,
     * not duplicated.
     */
    protected void copy(AbstractTextLoadOptions src)
    {
        encodingAutoDetect = src.encodingAutoDetect;
        encoding = src.encoding;
        loadStyleStrategy = src.loadStyleStrategy;
        convertNumericData = src.convertNumericData;
        convertDateTimeData = src.convertDateTimeData;
        keepPrecision = src.keepPrecision;
    }

    /**
     * Gets the encoding of the text file.
     *
     * @return Returns the encoding of the text file.
     */
    public Encoding getEncoding()
    {
        return encoding;
    }

    /**
     * Sets the encoding of the text file when reading.
     *
     * @param value Encoding
     */
    public void setEncoding(Encoding value)
    {
        // Any value, null included, is stored and switches auto-detection off, so later reads of
        // the flag no longer reflect the default.
        encoding = value;
        encodingAutoDetect = false;
    }

    /**
     * Gets the load style strategy.
     */
    public int getLoadStyleStrategy()
    {
        return loadStyleStrategy;
    }

    /**
     * Sets the load style strategy.
     */
    public void setLoadStyleStrategy(int value)
    {
        loadStyleStrategy = value;
    }

    /**
     * Determines whether to convert the number string in the text file to actual number.
     */
    public boolean getConvertNumericData()
    {
        return convertNumericData;
    }

    /**
     * Determines whether to convert the number string in the text file to actual number.
     * @param value The convert flag.
     */
    public void setConvertNumericData(boolean value)
    {
        convertNumericData = value;
    }

    /**
     * Determines whether to convert the date/time string in the text file to actual date/time.
     */
    public boolean getConvertDateTimeData()
    {
        return convertDateTimeData;
    }

    /**
     * Determines whether to convert the date/time string in the text file to actual date/time.
     */
    public void setConvertDateTimeData(boolean value)
    {
        convertDateTimeData = value;
    }

    /**
     * Gets true, if current data instance precision should be saved.
     * @return the flag value, true, if current data instance precision should be saved.
     */
    public boolean getKeepPrecision()
    {
        return keepPrecision;
    }

    /**
     * Sets true, if current data instance precision should be saved.
     * @param value true, if current data instance precision should be saved.
     */
    public void setKeepPrecision(boolean value)
    {
        keepPrecision = value;
    }
}
