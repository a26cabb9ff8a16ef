/*
 * Whole-number PDF value held as a long, where valueOf shares one instance for each small value.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

public class PdfInteger extends PdfNumber
{
    private long value; //Int64

    public final long getValue()
    {
        return value;
    }
    private void setValue(long value)
    {
        this.value = value;
    }

    public PdfInteger(long objectNumber)
    {
        super(objectNumber);

        this.setValue(objectNumber);
    }
    public static PdfInteger zero()
    {
        return valueOf(0);
    }
    public static PdfInteger valueOf(long value)
    {
        // Values from -100 to 256 are cached lazily at slot value + 100: -100 goes to slot 0 and
        // 256 to slot 356, the last of the 357 slots. Values outside that range get a new object
        // on each call.
        if (-PdfInteger.CACHE_SIZE <= value && value <= PdfInteger.CACHE_MAX)
        {
            int cachePos = (int)(value - -PdfInteger.CACHE_SIZE);
            if (PdfInteger.cache[cachePos] == null)
            {
                PdfInteger.cache[cachePos] = new PdfInteger(value);
            }

            return PdfInteger.cache[cachePos];
        }
        else
        {
            return new PdfInteger(value);
        }
    }

    private static final int CACHE_SIZE = 100;

    private static final int CACHE_MAX = 256;

    private static final PdfInteger[] cache = new PdfInteger[357];
}
