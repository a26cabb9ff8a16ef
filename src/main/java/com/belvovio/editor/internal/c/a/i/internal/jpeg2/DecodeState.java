/*
 * Holds decoder state that subclasses and callers share: raw data settings, a complete flag, the
 * decoding context and a precision value. Each has plain accessors and is expected to be set
 * before decoding starts.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;

public abstract class DecodeState
{
    protected RawDataSettings settings;
    /**
     * Read by JpegDecoder.writePixels, where it selects two-byte output for precisions 9 to 16.
     */
    private boolean complete;

    public RawDataSettings getSettings()
    {
        return this.settings;
    }

    public void setSettings(RawDataSettings value)
    {
        this.settings = value;
    }

    public final boolean isComplete()
    {
        return this.complete;
    }

    public void setComplete(boolean value)
    {
        this.complete = value;
    }

    /**
     * Header, reader, tables and scan state that subclasses reach through getColorSpace.
     */
    protected DecodingContext2 colorSpace;

    public DecodingContext2 getColorSpace()
    {
        return this.colorSpace;
    }

    public void setColorSpace(DecodingContext2 value)
    {
        this.colorSpace = value;
    }

    protected int precision;

    public int getPrecision()
    {
        return this.precision;
    }

    public void setPrecision(int value)
    {
        this.precision = value;
    }
}
