package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.FloatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Specifies an object that represents a font.
 */
@Attribute2
public final class Font2
{
    /**
     * These fields are set only through initialize and have no setters, so a font does not change
     * after construction.
     */
    private int characterSet;
    private float size;
    private int style;
    private int unit;
    private String name;
    private String systemFontName;

    private Font2()
    {
    }

    /**
     * Initializes a new instance of the Font class from the specified existing Font and FontStyle.
     *
     * @param prototype <see cref="Font"/> on which to base this <see cref="Font"/>.
     * @param newStyle  New <see cref="FontStyle"/> to apply.
     */
    public Font2(Font2 prototype, int newStyle)
    {
        // Checked here because the prototype's fields are read before initialize could reject
        // anything.
        if (prototype == null)
        {
            throw new ArgumentNullException("prototype");
        }

        // Copies the name, size, character set and unit from the prototype and replaces only the
        // style.
        initialize(prototype.name, prototype.size, prototype.characterSet, prototype.unit, newStyle);
    }

    /**
     * Initializes a new instance of the Font class using the specified size and family name.
     *
     * @param familyName Family name of font.
     * @param emSize     Em size of font.
     */
    public Font2(String familyName, float emSize)
    {
        // These are the defaults shared by the constructors below: character set 1, unit 3 and
        // style 0. Style 0 has no bold, italic, underline or strikeout bit.
        initialize(familyName, emSize, 1, 3, 0);
    }

    /**
     * Initializes a new instance of the Font class using the specified size, style, and family name.
     *
     * @param familyName Family name of font.
     * @param emSize     Em size of font.
     * @param style1     Font style.
     */
    /**
     * Initializes a system font (the fonts of SystemFonts): regular style, default unit and
     * character set, remembering the system font name it was made for.
     *
     * @param familyName     Family name of font.
     * @param emSize         Em size of font.
     * @param systemFontName System font name, e.g. "CaptionFont".
     */
    public Font2(String familyName, float emSize, String systemFontName)
    {
        this(familyName, emSize);
        this.systemFontName = systemFontName;
    }

    /**
     * The system font name given at construction, or null for fonts that are not system fonts.
     */
    public String getSystemFontName()
    {
        return this.systemFontName;
    }

    /**
     * True when the font was made as a system font.
     */
    public boolean isSystemFont()
    {
        return this.systemFontName != null;
    }

    public Font2(String familyName, float emSize, int style1)
    {
        // 0x3 is the same default unit, 3.
        initialize(familyName, emSize, 1, 0x3, style1);
    }

    /**
     * Initializes a new instance of the Font class using the specified family name, em size, style and graph unit.
     *
     * @param familyName Family name of font.
     * @param emSize     Em size of font.
     * @param style      Font style enumeration.
     * @param unit       Unit of measurement for this <see cref="Font"/>.
     * @param gdiCharSet Byte value that specifies a GDI character set to use for this font.
     */
    public Font2(String familyName, float emSize, int style, int unit, int gdiCharSet)
    {
        // The argument order differs from initialize, which takes the character set, then the
        // unit, then the style.
        initialize(familyName, emSize, gdiCharSet, unit, style);
    }

    /**
     * Initializes a new instance of the <see cref="Font"/> class with the specified size, font style and measurement unit.
     *
     * @param familyName Family name of font.
     * @param emSize     Em size of font.
     * @param style1     Font style.
     * @param unit1      Graphics unit.
     */
    public Font2(String familyName, float emSize, int style1, int unit1)
    {
        // Keeps the default character set, 1.
        initialize(familyName, emSize, 1, unit1, style1);
    }

    /**
     * Creates the font with specified parameters.
     *
     * @param familyName Family name of font.
     * @param emSize     Em size of font.
     * @param unit       Graphics unit.
     * @return Created <see cref="Font"/>.
     */
    public static Font2 makeFontWithGraphUnit(String familyName, float emSize, int unit)
    {
        // The two-argument constructor validates the arguments and sets unit 3. initialize then
        // overwrites the unit with the given value and resets the style to 0, so the arguments are
        // validated twice.
        Font2 result = new Font2(familyName, emSize);
        result.initialize(familyName, emSize, 1, unit, 0);
        return result;
    }

    /**
     * Gets value indicating whether this <see cref="Font"/> is bold.
     *
     * @return Boolean value indicating whether this <see cref="Font"/> is bold.
     */
    public boolean getBold()
    {
        // The style bits are 1 bold, 2 italic, 4 underline and 8 strikeout. Style 3 is bold and
        // italic, and style 12 is underlined and struck out.
        return ((style & 1) != 0);
    }

    /**
     * Gets the GDI character set for this <see cref="Font"/>.
     *
     * @return Integer value that specifies the GDI character set for this <see cref="Font"/>.
     */
    public int getCharacterSet()
    {
        return characterSet;
    }

    /**
     * Gets value indicating whether this <see cref="Font"/> is italic.
     *
     * @return Boolean value indicating whether this <see cref="Font"/> is italic.
     */
    public boolean getItalic()
    {
        return ((style & 2) != 0);
    }


    /**
     * Gets the face name of this <see cref="Font"/>.
     *
     * @return String containing the face name of this <see cref="Font"/>.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets value indicating whether this Font object specifies that a line is drawn through the characters in this font and its text.
     *
     * @return Boolean value indicating whether this Font object specifies that a line is drawn through the characters in this font and its text.
     */
    public boolean getStrikeout()
    {
        return ((style & 8) != 0);
    }

    /**
     * Gets a value indicating whether this <see cref="Font"/> is underlined.
     *
     * @return Boolean value indicating whether this <see cref="Font"/> is underlined.
     */
    public boolean getUnderline()
    {
        return ((style & 4) != 0);
    }

    /**
     * Gets style information for this Font.
     *
     * @return Style information for this Font.
     */
    public int getStyle()
    {
        return style;
    }

    /**
     * Gets the em size, in current units, of this <see cref="Font"/>.
     *
     * @return Single value indicating the em size, in current units.
     */
    public float getSize()
    {
        return size;
    }

    /**
     * Gets the unit of measure for this <see cref="Font"/>.
     *
     * @return Unit of measure for this <see cref="Font"/>.
     */
    public int getUnit()
    {
        return unit;
    }

    /** The AWT font of this font's family, style and em size (the same font as geometry5.FontDescriptor builds). */
    public java.awt.Font getNativeFont()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor(name, size, style, unit, (byte) characterSet).getNativeFont();
    }

    public Font2 deepClone()
    {
        return (Font2)ObjectCloner.cloneObject(this);
    }

    /**
     * Tests whether the specified <see cref="T:System.Object"/> is a <see cref="Font"/> with the same value as this <see cref="Font"/>.
     *
     * @param obj An <see cref="T:System.Object"/> to test.
     * @return true if obj is an <see cref="Font"/> with the same value as this <see cref="Font"/>; otherwise, false.
     */
    @Override

    public boolean equals(Object obj)
    {
        //Check for reference equality.
        if (obj == this)
        {
            return true;
        }

        // Check for type mismatches -- unrelated types cannot be equal.
        if (!(obj instanceof Font2))
        {
            return false;
        }

        // Cast obj to an Font2 instance.
        Font2 f = (Font2)obj;

        // The size is compared approximately, and every other field exactly.
        return (f.characterSet == this.characterSet)
                && StringUtils.areEqual(f.name, this.name)
                && FloatUtils.isApproximatelyEqual(f.size, this.size)
                && f.style == this.style
                && f.unit == this.unit;
    }

    /**
     * Returns a hash code for this <see cref="Font"/>.
     *
     * @return Hash code for this <see cref="Font"/>.
     */
    @Override

    public int hashCode()
    {
        // The int multiplications wrap on overflow, which hashing tolerates. The size enters as
        // its exact float bits.
        int i1 = ((characterSet * 0x1010101) ^ (style * 0xFFFFFFF) ^ (unit * 0x1FFFFFFF) ^ FloatHelper.toBits(size));
        // name is never null, because initialize rejects a null family name.
        return (i1 ^ name.hashCode());
    }

    /**
     * Converts this <see cref="Font"/> to a human-readable string.
     *
     * @return String representation of this <see cref="Font"/>.
     */
    @Override

    public String toString()
    {
        // The invariant culture keeps the decimal separator of the size independent of the default
        // locale.
        return StringUtils.format(
                CultureInfo2.getInvariantCulture(),
                "[Font details: Name={0}, Size={1}, Units={2}, CharSet={3}, Style={4}",
                new Object[]{
                        name,
                        size,
                        unit,
                        characterSet,
                        style});
    }

    private void initialize(String familyName, float emSize, int gdiCharSet, int unit1, int style1)
    {
        // check the input parameters first
        if (familyName == null)
        {
            // The exception names the parameter "name", not familyName.
            throw new ArgumentNullException("name");
        }

        // Rejects NaN, both infinities, zero and negative sizes, so the size is always finite and
        // positive. The character set, unit and style are not checked.
        if (FloatHelper.isNaN(emSize) || FloatHelper.isInfinity(emSize) || (emSize <= 0))
        {
            throw new ArgumentOutOfRangeException("emSize", "The font size is incorrect. Must be valid positive number and not infinity.");
        }

        // initialize Font data
        this.characterSet = gdiCharSet;
        // The fields are assigned only after both checks pass, so a rejected call leaves an
        // existing font unchanged.
        this.unit = unit1;
        this.style = style1;

        this.size = emSize;
        this.name = familyName;
    }
}
