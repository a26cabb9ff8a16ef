package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.c.CopyOptions;
import com.belvovio.editor.internal.c.a.c.WorksheetCollection;

/**
 * The spreadsheet engine's cell font: name and theme scheme, size in twips, weight, italic,
 * strike (0 single, 1 double, 2 none), script (0 none, 1 superscript, 2 subscript), underline
 * (0 none, 1 single, 2 double, 3 single accounting, 4 double accounting), family, charset and
 * a stored color (automatic until set). The record readers set these and the writers read them.
 */
public class Font
{
    private WorksheetCollection worksheets;
    private Object parent;
    private String name = "Arial";
    private int schemeType;
    private int heightTwips = 200;
    private int weight = 400;
    private boolean italic;
    private int strikeType = 2;
    private byte scriptType;
    private int underline;
    byte family;
    byte charset = 1;
    private ColorValue2 color;
    private int fontIndex;

    Font(WorksheetCollection worksheets, Object parent, boolean forShape)
    {
        this.worksheets = worksheets;
        this.parent = parent;
        this.color = new ColorValue2(forShape, 1, 0);
    }

    String getName()
    {
        return name;
    }

    /**
     * An explicit name ends the link to a theme font.
     */
    void setName(String value)
    {
        applyName(value, false, 0);
    }

    /**
     * Sets the name; with fromScheme the font follows the theme font of schemeType (1 major,
     * 2 minor), otherwise it follows none.
     */
    void applyName(String value, boolean fromScheme, int schemeType)
    {
        this.name = value;
        this.schemeType = fromScheme ? schemeType : 0;
    }

    void setThemeFont(String value, boolean fromScheme, int schemeType)
    {
        applyName(value, fromScheme, schemeType);
    }

    int getSchemeType()
    {
        return schemeType;
    }

    double getDoubleSize()
    {
        return heightTwips / 20.0;
    }

    void setDoubleSize(double points)
    {
        this.heightTwips = (int) Math.round(points * 20.0);
    }

    void setPointSize(double points)
    {
        setDoubleSize(points);
    }

    void setFontSize(float points)
    {
        setDoubleSize(points);
    }

    double getExactSize()
    {
        return getDoubleSize();
    }

    int getSize()
    {
        return heightTwips / 20;
    }

    void setSize(int points)
    {
        this.heightTwips = points * 20;
    }

    int getSizeValue()
    {
        return heightTwips;
    }

    int getHeightInTwips()
    {
        return heightTwips;
    }

    int getHeight()
    {
        return heightTwips;
    }

    int getHeightValue()
    {
        return heightTwips;
    }

    boolean isBold()
    {
        return weight >= 700;
    }

    void setBold(boolean value)
    {
        this.weight = value ? 700 : 400;
    }

    int getWeight()
    {
        return weight;
    }

    void setWeight(int value)
    {
        this.weight = value;
    }

    int getWeightValue()
    {
        return weight;
    }

    int getBoldWeight()
    {
        return weight;
    }

    boolean isItalic()
    {
        return italic;
    }

    void setItalic(boolean value)
    {
        this.italic = value;
    }

    boolean isStrikeout()
    {
        return strikeType != 2;
    }

    void setStrikeout(boolean value)
    {
        this.strikeType = value ? 0 : 2;
    }

    int getStrikeType()
    {
        return strikeType;
    }

    void setStrikeType(int value)
    {
        this.strikeType = value;
    }

    boolean isSuperscript()
    {
        return scriptType == 1;
    }

    void setSuperscript(boolean value)
    {
        if (value)
            scriptType = 1;
        else if (scriptType == 1)
            scriptType = 0;
    }

    boolean isSubscript()
    {
        return scriptType == 2;
    }

    void setSubscript(boolean value)
    {
        if (value)
            scriptType = 2;
        else if (scriptType == 2)
            scriptType = 0;
    }

    byte getScriptType()
    {
        return scriptType;
    }

    int getScriptValue()
    {
        return scriptType;
    }

    byte getEscapement()
    {
        return scriptType;
    }

    int getUnderline()
    {
        return underline;
    }

    void setUnderline(int value)
    {
        this.underline = value;
    }

    byte getFamilyType()
    {
        return family;
    }

    int getFamilyValue()
    {
        return family;
    }

    void setFamily(byte value)
    {
        this.family = value;
    }

    int getCharset()
    {
        return charset & 0xFF;
    }

    void setCharset(int value)
    {
        this.charset = (byte) value;
    }

    ColorValue2 getColorValue()
    {
        return color;
    }

    ColorValue2 getColorData()
    {
        return color;
    }

    /**
     * Sets a palette index color.
     */
    void setColorValue(int paletteIndex)
    {
        color.setColor(3, paletteIndex);
    }

    boolean hasColor()
    {
        return color.getKind() > 1;
    }

    /**
     * The resolved color (palette and theme through the engine's default ones); automatic and not
     * set give the empty color.
     */
    Color getColor()
    {
        return hasColor() ? color.toColor(null) : Color.EMPTY;
    }

    void setColor(Color value)
    {
        if (value == null || value.isEmpty())
            color.setAutomatic(true);
        else
            color.setColor(2, value.toArgb() & 0xFFFFFF);
    }

    int getArgbColor()
    {
        return getColor().toArgb();
    }

    /**
     * The palette index written to BIFF records: a palette color as stored, an RGB or theme color
     * as the nearest default palette entry. An automatic color gives -1 (written as 0x7FFF), in a
     * label record the window text color 64; colorSpecified[0] tells whether a color was set.
     */
    int getColorIndex(boolean isLabelRecord, boolean[] colorSpecified)
    {
        colorSpecified[0] = hasColor();
        switch (color.getKind())
        {
            case 3:
                return color.getIndex();
            case 2:
            case 4:
                return new ColorPalette2().nearestIndex(color.toColor(null));
            default:
                return isLabelRecord ? 64 : -1;
        }
    }

    /**
     * System drawing style flags: 1 bold, 2 italic, 4 underline, 8 strikeout.
     */
    int getStyleFlags()
    {
        return (isBold() ? 1 : 0) | (italic ? 2 : 0) | (underline != 0 ? 4 : 0) | (isStrikeout() ? 8 : 0);
    }

    int getFontStyle()
    {
        return getStyleFlags();
    }

    int getStyle()
    {
        return getStyleFlags();
    }

    int getFontIndex()
    {
        return fontIndex;
    }

    void setFontIndex(int value)
    {
        this.fontIndex = value;
    }

    /**
     * Copies every format attribute and the color; the font index stays.
     */
    void copyFrom(Font source, CopyOptions options)
    {
        this.name = source.name;
        this.schemeType = source.schemeType;
        this.heightTwips = source.heightTwips;
        this.weight = source.weight;
        this.italic = source.italic;
        this.strikeType = source.strikeType;
        this.scriptType = source.scriptType;
        this.underline = source.underline;
        this.family = source.family;
        this.charset = source.charset;
        this.color.copyFrom(source.color, options);
    }

    /**
     * Same name, size, weight, italic, strike, script, underline, family, charset and color; the
     * theme scheme is not compared.
     */
    boolean isSameFormat(Font other)
    {
        return other != null && (name == null ? other.name == null : name.equals(other.name))
            && heightTwips == other.heightTwips && weight == other.weight && italic == other.italic
            && strikeType == other.strikeType && scriptType == other.scriptType
            && underline == other.underline && family == other.family && charset == other.charset
            && color.isEqualTo(other.color);
    }

    boolean isSameAs(Font other)
    {
        return isSameFormat(other) && schemeType == other.schemeType;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Font && isSameAs((Font) obj);
    }

    @Override
    public int hashCode()
    {
        return (name == null ? 0 : name.hashCode()) * 31 + heightTwips * 7 + getStyleFlags();
    }
}
