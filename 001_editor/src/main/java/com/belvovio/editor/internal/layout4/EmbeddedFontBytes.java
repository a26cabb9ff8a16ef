package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontMerger;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Font bytes with a format tag. toPlain produces format 1, and withPassword produces format 0.
 */
final class EmbeddedFontBytes
{
    private byte[] data;
    private int format;
    private int index;
    private boolean embedded;

    EmbeddedFontBytes(byte[] data, int format, int index, boolean embedded)
    {
        if (data == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: fontData");

        this.data = data;
        this.format = format;
        this.index = index;
        this.embedded = embedded;
    }

    /**
     * Format 1 is returned as is. Otherwise the result is a converted copy with the same index and
     * flag, or null when conversion fails.
     */
    final EmbeddedFontBytes toPlain()
    {
        if (data == null)
            return null;
        if (format == 1)
            return this;

        byte[] converted = MapUtil.convertData(data);
        if (converted == null)
            return null;

        return new EmbeddedFontBytes(converted, 1, index, embedded);
    }

    /**
     * Format 0 is returned unchanged. Any exception from merge yields null, the same as a null
     * merge result.
     */
    final EmbeddedFontBytes withPassword(String password)
            throws Exception
    {
        if (data == null)
            return null;
        if (format == 0)
            return this;

        FontMerger merger = new FontMerger();

        byte[] converted = null;
        try
        {
            converted = merger.merge(data, password, embedded);
        }
        catch (Exception ignored)
        {
        }

        if (converted == null)
            return null;

        return new EmbeddedFontBytes(converted, 0, index, embedded);
    }

    final byte[] getData()
    {
        return data;
    }

    final int getFormat()
    {
        return format;
    }

    final int getIndex()
    {
        return index;
    }

    final boolean isEmbedded()
    {
        return embedded;
    }
}
