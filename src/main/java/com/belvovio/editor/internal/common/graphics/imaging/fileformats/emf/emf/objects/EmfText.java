package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Defines text and spacing information.
/// </summary>
public final class EmfText extends EmfObject
{
    /**
     * Final and copied into by setReference. The getter returns the live Point, so changing it
     * changes this text object.
     */
    private final Point reference = new Point();

    /// <summary>
    /// Gets the reference point where the baseline of the text starts.
    /// </summary>
    public Point getReference()
    {
        return reference;
    }

    /// <summary>
    /// Sets the reference point where the baseline of the text starts.
    /// </summary>
    public void setReference(Point value)
    {
        value.CloneTo(reference);
    }

    /**
     * Stored as given and not derived from the string length. It is cleared to 0 when
     * setStringBuffer replaces a different string.
     */
    private int chars;

    /// <summary>
    /// Gets the length of the string. The restriction on this length depends on context. In an ExtTextOutA record, it SHOULD be 8191 characters less than the size of the record. In an EmrText object, the value depends on whether the string buffer is in ANSI or Unicode characters, and whether the record is in 16-bit or 32-bit mode.
    /// </summary>
    public int getChars()
    {
        return chars;
    }

    /// <summary>
    /// Sets the length of the string. The restriction on this length depends on context. In an ExtTextOutA record, it SHOULD be 8191 characters less than the size of the record. In an EmrText object, the value depends on whether the string buffer is in ANSI or Unicode characters, and whether the record is in 16-bit or 32-bit mode.
    /// </summary>
    public void setChars(int value)
    {
        chars = value;
    }

    private int options;

    /// <summary>
    /// Gets a combination of one or more options that specify how to use or interpret the application-defined rectangle for this text object.
    /// </summary>
    public int getOptions()
    {
        return options;
    }

    /// <summary>
    /// Sets a combination of one or more options that specify how to use or interpret the application-defined rectangle for this text object.
    /// </summary>
    public void setOptions(int value)
    {
        options = value;
    }

    /**
     * The setter copies into this instance, so the caller's Rectangle is not kept. A null argument
     * throws.
     */
    private final Rectangle rectangle = new Rectangle();

    /// <summary>
    /// Gets an EMR_RECTL object that specifies the application-defined rectangle for text clipping or opaquing if the ETO_CLIPPED or ETO_OPAQUE flag is set in Options. If ETO_CLIPPED or ETO_OPAQUE is not set, this object is not used and can be any value. The rectangle is specified in logical units and SHOULD<5> be interpreted based on the intersection mapping mode.
    /// </summary>
    public Rectangle getRectangle()
    {
        return rectangle;
    }

    /// <summary>
    /// Sets an EMR_RECTL object that specifies the application-defined rectangle for text clipping or opaquing if the ETO_CLIPPED or ETO_OPAQUE flag is set in Options. If ETO_CLIPPED or ETO_OPAQUE is not set, this object is not used and can be any value. The rectangle is specified in logical units and SHOULD<5> be interpreted based on the intersection mapping mode.
    /// </summary>
    public void setRectangle(Rectangle value)
    {
        value.CloneTo(this.rectangle);
    }

    private String stringBuffer;

    /// <summary>
    /// Gets the string of characters to be rendered. For ansi character strings there MUST be one ASCII character per 8-bit code unit in this field. For Unicode character strings, there MUST be one character per 16-bit code unit in this field. There MUST NOT be padding, alignment, or any other extra character between the string and the OffsetDx field. All characters in this string MUST be of the language and code page selected in the font of the logical font object. There MUST NOT be any embedded terminating characters or trailing characters after the string. The string length MUST be specified by the Chars field. However, it is possible for each character to require multiple 8-bit or 16-bit code units, depending on the font and the language selected. Thus, the number of 8-bit or 16-bit elements in the string may be greater than the number of characters in the string, as specified by Chars.
    /// </summary>
    public String getStringBuffer()
    {
        return stringBuffer;
    }

    /// <summary>
    /// Sets the string of characters to be rendered. For ansi character strings there MUST be one ASCII character per 8-bit code unit in this field. For Unicode character strings, there MUST be one character per 16-bit code unit in this field. There MUST NOT be padding, alignment, or any other extra character between the string and the OffsetDx field. All characters in this string MUST be of the language and code page selected in the font of the logical font object. There MUST NOT be any embedded terminating characters or trailing characters after the string. The string length MUST be specified by the Chars field. However, it is possible for each character to require multiple 8-bit or 16-bit code units, depending on the font and the language selected. Thus, the number of 8-bit or 16-bit elements in the string may be greater than the number of characters in the string, as specified by Chars.
    /// </summary>
    public void setStringBuffer(String value)
    {
        // Replacing an existing string with a different one clears the offsets and the character
        // count, because they describe the old string. The first assignment, setting null, and
        // setting an equal string keep both. Set the string before DxBuffer and Chars, or they are
        // wiped.
        if ((stringBuffer != null) && (value != null) && !(StringHelper.areEqual(stringBuffer,value, (short)3)))
        {
            dxBuffer = EMPTY_INT_ARRAY;
            chars = 0;
        }

        stringBuffer = value;
    }

    /**
     * May be null. The setter keeps the caller's array.
     */
    private int[] glyphIndexBuffer;

    /// <summary>
    /// Gets the string of glyph indices that correspond to the string of characters specified in the StringBuffer field. This field is only defined for an EmrText object that is part of an EMR_GLYPHEDOUTW record.
    /// </summary>
    public int[] getGlyphIndexBuffer()
    {
        return glyphIndexBuffer;
    }

    /// <summary>
    /// Sets the string of glyph indices that correspond to the string of characters specified in the StringBuffer field. This field is only defined for an EmrText object that is part of an EMR_GLYPHEDOUTW record.
    /// </summary>
    public void setGlyphIndexBuffer(int[] value)
    {
        glyphIndexBuffer = value;
    }

    /**
     * Starts as an empty array rather than null, so the getter returns a non-null array unless
     * null is set explicitly.
     */
    private static final int[] EMPTY_INT_ARRAY = new int[0];
    private int[] dxBuffer = EMPTY_INT_ARRAY;

    /// <summary>
    /// Gets an array of character offsets from the character cells. There MUST be one value per 8-bit or 16-bit element in the string specified in the StringBuffer field. If this field is empty, and the StringBuffer field is not empty, the spacing SHOULD<6> be determined by the output device.
    /// </summary>
    public int[] getDxBuffer()
    {
        return dxBuffer;
    }

    /// <summary>
    /// Sets an array of character offsets from the character cells. There MUST be one value per 8-bit or 16-bit element in the string specified in the StringBuffer field. If this field is empty, and the StringBuffer field is not empty, the spacing SHOULD<6> be determined by the output device.
    /// </summary>
    public void setDxBuffer(int[] value)
    {
        dxBuffer = value;
    }
}
