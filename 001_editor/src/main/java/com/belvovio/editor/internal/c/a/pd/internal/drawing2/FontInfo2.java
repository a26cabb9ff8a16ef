package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontMetrics;

/// Stores font information.
public class FontInfo2 {
    /**
     * The three metrics below are scaled from the font for the size given at construction and are
     * not recomputed when the size changes.
     */
    private Font2 font;
    private float size;
    private int style;
    private float ascent;
    private float descent;
    private float maxHeight;
    private int fontType;
    private short weight;
    private float extraWidth;

    /// Initializes a new instance of the <see cref="FontInfo2"/> class.
    /// <param name="size">The size.</param>
    /// <param name="style">The style.</param>
    /// <param name="trueTypeFont">The true type font.</param>
    /// <param name="fontType">Type of the font.</param>
    /// <exception cref="ArgumentNullException">trueTypeFont</exception>
    public FontInfo2(float size, int style, Font2 trueTypeFont, int fontType) {
        // Fails before the metrics are computed, since those calls need the font.
        if (trueTypeFont == null) {
            throw new ArgumentNullException("trueTypeFont");
        }

        this.font = trueTypeFont;
        this.size = size;
        this.style = style;

        // These metrics use the constructor's size; a later setSize leaves ascent, descent and
        // maxHeight at their original scale.
        this.ascent = this.font.scale(this.font.getAscender(), this.size);
        this.descent = this.font.scale(this.font.getDescender(), this.size);
        this.maxHeight = this.font.scale(this.font.getMaxHeightUnits(), this.size);

        this.fontType = fontType;

        // Only font type 2 gets an extraWidth. For any other type it stays 0. The two factors of
        // 1000 cancel, so this is 1.1 × capHeight / unitsPerEm. For example, capHeight 700 and
        // unitsPerEm 1000 give 0.77.
        if (fontType == 2) {
            float scale = FontMetrics.getUnitsPerEm(this.font) * 1000;
            float capHeight = FontMetrics.getCapHeight(this.font) * 1000;
            this.extraWidth = (capHeight + capHeight * 0.1f) / scale;
        }
    }


    /**
     * Defaults to font type 1, which measures strings with the font's own string-width call and
     * leaves extraWidth at 0.
     */
    public FontInfo2(float size, int style, Font2 trueTypeFont) {
        this(size, style, trueTypeFont, 1);
    }

    /**
     * True only when HexUtil.equals matches the family against this single name.
     */
    public static boolean isSansSerifFamily(String family) {
        return HexUtil.equals(family, "Microsoft Sans Serif");
    }

    /// Copies the fields of the specified font information.
    /// <param name="other">The other.</param>
    public void copyFrom(FontInfo2 other) {
        // Copies only the font, size, style and the three metrics. The fontType, weight and
        // extraWidth of this instance are kept, so equals can still return false afterwards.
        this.font = other.font;
        this.size = other.size;
        this.style = other.style;
        this.ascent = other.ascent;
        this.descent = other.descent;
        this.maxHeight = other.maxHeight;
    }

    /// Gets the font.
    public Font2 getFont() {
        return this.font;
    }

    /// Gets the style.
    public int getStyle() {
        return this.style;
    }

    /// Determines whether this instance is bold.
    public boolean isBold() {
        // Style is a bit set: bit 0 is bold and bit 1 is italic, so a style of 3 is both.
        return (this.style & 1) != 0;
    }

    /// Determines whether this instance is italic.
    public boolean isItalic() {
        return (this.style & 2) != 0;
    }

    /// Gets the type of the font.
    public int getFontType() {
        return this.fontType;
    }

    /// Gets the additional width.
    public float getExtraWidth() {
        return this.extraWidth;
    }

    /// Gets the name of the family.
    public String getFamilyName() {
        return this.font.getFamilyName();
    }

    /// Gets the size.
    public float getSize() {
        return this.size;
    }

    /// Sets the size.
    public void setSize(float value) {
        this.size = value;
    }

    /// Gets the ascent.
    public float getAscent() {
        return this.ascent;
    }

    /// Gets the descent.
    public float getDescent() {
        return this.descent;
    }

    /// Gets the line height.
    public float getLineHeight() {
        // Unrounded sum of ascent and descent, without leading.
        return this.ascent + this.descent;
    }

    /// Gets the ascent rounded.
    public int getAscentRounded() {
        return UnitConverter.roundToInt(this.ascent);
    }

    /// Gets the descent rounded.
    public int getDescentRounded() {
        return UnitConverter.roundToInt(this.descent);
    }

    /// Gets the line height rounded.
    public int getLineHeightRounded() {
        // Each part is rounded separately, so the result can differ from rounding getLineHeight.
        // For example, 10.6 and 2.6 give 11 + 3 = 14, while rounding their sum 13.2 gives 13.
        return getAscentRounded() + getDescentRounded();
    }

    /// Gets the leading rounded.
    public int getLeadingRounded() {
        // Negative when the rounded maxHeight is smaller than the rounded ascent plus descent.
        return getMaxHeightRounded() - getLineHeightRounded();
    }

    /// Gets the max height rounded.
    public int getMaxHeightRounded() {
        return UnitConverter.roundToInt(this.maxHeight);
    }

    /// Gets the height of the maximum.
    public float getMaxHeight() {
        return this.maxHeight;
    }

    /// Measures the char.
    /// <param name="ch">The char.</param>
    public float measureChar(char ch) {
        // For type 2, a mappable char is measured as its mapped glyph, scaled by extraWidth.
        // Multiplying and then dividing by 1000 leaves the result unchanged apart from float
        // rounding.
        if (this.fontType == 2 && CharHelper.isMappable(ch)) {
            char glyph = CharHelper.mapToGlyph(ch);
            float width = (this.font.getCharWidth(glyph, this.size) * 1000) * this.extraWidth;
            return width / 1000.0f;
        }

        return this.font.getCharWidth(ch, this.size);
    }

    /// Measures the string.
    /// <param name="text">The text.</param>
    public float measureString(String text) {
        // A null text throws here in either branch, through the font call or text.length().
        if (this.fontType == 1) {
            return this.font.getStringWidth(text, this.size);
        } else {
            return measureString(text, 0, text.length());
        }
    }

    /// Measures the string.
    /// <param name="text">The text.</param>
    /// <param name="i">The i.</param>
    /// <param name="length">The length.</param>
    public float measureString(String text, int i, int length) {
        // i is the start index and length the number of chars measured from there.
        if (this.fontType == 1) {
            return this.font.getStringWidth(text, i, length, this.size);
        } else {
            float width = 0.0f;
            TextElementIterator tei = new TextElementIterator(StringUtil.codePoints(text, i, length));
            while (tei.hasNext()) {
                if (!tei.current().isSurrogate()) {
                    // In this branch, only surrogate elements get the extraWidth factor, and
                    // widths are summed at 1000× then divided once at the end.
                    width += this.font.getCharWidth(tei.current().getValue(), this.size) * 1000;
                } else {
                    width += (this.font.getCharWidth(StringUtil.toChar(tei.current().getValue()),
                            this.size) * 1000) * this.extraWidth;
                }
            }
            return width / 1000.0f;
        }
    }

    /// Gets the size of the string.
// / <param name="text">The text.</param>
    public SizeF2 getStringSize(String text) {
        // The height is the unrounded ascent plus descent, with no leading.
        return new SizeF2(measureString(text), getLineHeight());
    }

    /// Gets the width of the char rounded.
    /// <param name="ch">The ch.</param>
    public int getCharWidthRounded(char ch) {
        return UnitConverter.roundToInt(measureChar(ch));
    }

    /// Measures the string rounded.
    /// <param name="text">The text.</param>
    public int measureStringRounded(String text) {
        return UnitConverter.roundToInt(measureString(text));
    }

    /// Gets or sets the weight.
    public short getWeight() {
        return this.weight;
    }

    public void setWeight(short value) {
        this.weight = value;
    }

    /// <returns> <c>true</c> if value is equal False otherwise.</returns>
    protected boolean fieldsEqual(FontInfo2 obj) {
        // Compares the same nine fields that hashCode mixes, so a field added to one must be added
        // to the other.
        return RuntimeTypes.valuesEqual(this.font, obj.font)
                && Single.isEqual(this.size, obj.size)
                && this.style == obj.style
                && Single.isEqual(this.ascent, obj.ascent)
                && Single.isEqual(this.descent, obj.descent)
                && Single.isEqual(this.maxHeight, obj.maxHeight)
                && this.fontType == obj.fontType
                && this.weight == obj.weight
                && Single.isEqual(this.extraWidth, obj.extraWidth);
    }

    @Override
    public boolean equals(Object obj) {
        FontInfo2 castedObj = TypeHelper.cast(obj, FontInfo2.class);
        // A null result from the cast means the object is not a usable FontInfo2, so it is never
        // equal.
        if (RuntimeTypes.referenceEquals(null, castedObj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, castedObj)) {
            return true;
        }

        return this.fieldsEqual(castedObj);
    }

    @Override
    public int hashCode() {
        // A null font contributes 0 instead of throwing.
        int hash = ((this.font != null) ? this.font.hashCode() : 0);

        // Multiplication binds tighter than XOR, so each step is (397 × hash) ^ field, and int
        // overflow wraps silently.
        hash = 397 * hash ^ Single.getHashCode(this.size);
        hash = 397 * hash ^ this.style;
        hash = 397 * hash ^ Single.getHashCode(this.ascent);
        hash = 397 * hash ^ Single.getHashCode(this.descent);
        hash = 397 * hash ^ Single.getHashCode(this.maxHeight);
        hash = 397 * hash ^ this.fontType;
        hash = 397 * hash ^ Int16Helper.hashCodeOf(this.weight);
        hash = 397 * hash ^ Single.getHashCode(this.extraWidth);

        return hash;
    }
}
