/*
 * Holds a font header record and writes it to a stream in a fixed field order: a short version, an
 * int data size, three Pascal strings for name, family and style, then a short weight and int
 * ascent and descent. getByteSize computes the same total from the field widths, so the two
 * methods must change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class FontHeader
{
    private short version;
    /**
     * Written exactly as stored; nothing in this class derives it from the other fields.
     */
    private int dataSize;
    private String fontName;
    private String fontFamily;
    private String fontStyle;
    private short weight;
    private int ascent;
    private int descent;

    public short getVersion()
    {
        return this.version;
    }

    public void setVersion(short value)
    {
        this.version = value;
    }

    public int getDataSize()
    {
        return this.dataSize;
    }

    public void setDataSize(int value)
    {
        this.dataSize = value;
    }

    public String getFontName()
    {
        return this.fontName;
    }

    public void setFontName(String value)
    {
        this.fontName = value;
    }

    public String getFontFamily()
    {
        return this.fontFamily;
    }

    public void setFontFamily(String value)
    {
        this.fontFamily = value;
    }

    public String getFontStyle()
    {
        return this.fontStyle;
    }

    public void setFontStyle(String value)
    {
        this.fontStyle = value;
    }

    public short getWeight()
    {
        return this.weight;
    }

    public void setWeight(short value)
    {
        this.weight = value;
    }

    public int getAscent()
    {
        return this.ascent;
    }

    public void setAscent(int value)
    {
        this.ascent = value;
    }

    public int getDescent()
    {
        return this.descent;
    }

    public void setDescent(int value)
    {
        this.descent = value;
    }

    /**
     * Fixed fields take 6 bytes before the strings (2 for the version, 4 for the data size) and 10
     * after them (2 for the weight, 4 each for ascent and descent); string sizes come from
     * PsdIoHelper, so three strings of 5 bytes each give a total of 31.
     */
    public int getByteSize()
    {
        return 6 + PsdIoHelper.getPascalStringSize(getFontFamily()) + PsdIoHelper.getPascalStringSize(getFontName()) +
                PsdIoHelper.getPascalStringSize(getFontStyle()) + 10;
    }

    /**
     * Throws ArgumentNullException before anything is written when the stream is null. Strings are
     * written in the order name, family, style; getByteSize only sums their sizes, so that order
     * does not change the total.
     */
    public void writeTo(StreamContainer streamContainer)
    {
        if (streamContainer == null) throw new ArgumentNullException("streamContainer");
        streamContainer.write(ByteConverter2.toBytes((short)getVersion()));
        streamContainer.write(ByteConverter2.toBytes((int)getDataSize()));
        PsdIoHelper.writePascalString(streamContainer, getFontName());
        PsdIoHelper.writePascalString(streamContainer, getFontFamily());
        PsdIoHelper.writePascalString(streamContainer, getFontStyle());
        streamContainer.write(ByteConverter2.toBytes((short)getWeight()));
        streamContainer.write(ByteConverter2.toBytes((int)getAscent()));
        streamContainer.write(ByteConverter2.toBytes((int)getDescent()));
    }

}
