/*
 * Holds the metrics of one font face at one size and style. Ascender, descender and cap height are
 * measured once in the constructor, and width queries call the face's measure methods with the
 * stored size. A kind of 1 measures whole strings directly; any other kind splits text with
 * WordIterator and scales symbol runs by lineSpacingRatio, which is set only for kind 2. Pixel
 * getters pass point values through UnitConverter.pointsToThousandths, and equals and hashCode
 * cover all nine fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontHeights;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontMetrics2 {
    private FontFace font;
    private float size;
    private int style;
    private float ascender;
    private float descender;
    private float capHeight;
    private int kind;
    private short weight;
    private float lineSpacingRatio;

    /**
     * The null check runs before the three measure calls, which all dereference the face. Those
     * extents are fixed here from fontSize, so a later setSize changes widths but not ascender,
     * descender or cap height.
     */
    public FontMetrics2(float fontSize, int style, FontFace fontFace, int kind) {
        if (fontFace == null) {
            throw new ArgumentNullException2("trueTypeFont");
        }
        this.font = fontFace;
        this.size = fontSize;
        this.style = style;
        this.ascender = this.font.measure(this.font.getAscenderIndex(), this.size);
        this.descender = this.font.measure(this.font.getDescenderIndex(), this.size);
        this.capHeight = this.font.measure(this.font.getCapHeightIndex(), this.size);
        this.kind = kind;
        // The ratio is the face's x-height times 1.1 over its cap height, and the factors of 1000
        // cancel: cap height 0.7 and x-height 0.5 give 550 / 700, about 0.786. For other kinds it
        // stays 0.
        if (kind == 2) {
            float h1 = FontHeights.getCapHeight(this.font) * 1000;
            float h2 = FontHeights.getXHeight(this.font) * 1000 * 1.1f;
            this.lineSpacingRatio = h2 / h1;
        }
    }

    public FontMetrics2(float fontSize, int style, FontFace fontFace) {
        this(fontSize, style, fontFace, 1);
    }

    /**
     * Copies only font, size, style and the three measured extents; kind, weight and
     * lineSpacingRatio keep this object's own values.
     */
    public void copyFrom(FontMetrics2 metrics) {
        this.font = metrics.font;
        this.size = metrics.size;
        this.style = metrics.style;
        this.ascender = metrics.ascender;
        this.descender = metrics.descender;
        this.capHeight = metrics.capHeight;
    }

    public FontFace getFont() {
        return font;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Style is a bit set: bit 1 is bold and bit 2 is italic, so a style of 3 reports both.
     */
    public boolean isBold() {
        return (style & 1) != 0;
    }

    public boolean isItalic() {
        return (style & 2) != 0;
    }

    public int getKind() {
        return kind;
    }

    public float getLineSpacingRatio() {
        return lineSpacingRatio;
    }

    public String getName() {
        return this.font.getName();
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getAscender() {
        return ascender;
    }

    public float getDescender() {
        return descender;
    }

    public float getHeight() {
        return this.ascender + this.descender;
    }

    public int getAscenderPixels() {
        return UnitConverter.pointsToThousandths(this.ascender);
    }

    public int getDescenderPixels() {
        return UnitConverter.pointsToThousandths(this.descender);
    }

    public int getHeightPixels() {
        return this.getAscenderPixels() + this.getDescenderPixels();
    }

    /**
     * Each part is converted to pixels before subtracting, so the result can differ from
     * converting getLeading's value.
     */
    public int getPixelLeading() {
        return this.getCapHeightPixels() - this.getHeightPixels();
    }

    public float getLeading() {
        return this.getCapHeight() - this.getHeight();
    }

    public int getCapHeightPixels() {
        return UnitConverter.pointsToThousandths(this.capHeight);
    }

    public float getCapHeight() {
        return capHeight;
    }

    public float getCharWidth(char ch) {
        // With kind 2, a symbol character is remapped before measuring and its width is scaled by
        // lineSpacingRatio; the multiply and divide by 1000 cancel. A width of 10 with ratio 0.8
        // gives 8.
        if ((kind == 2) && CharHelper.isSymbolChar(ch)) {
            ch = CharHelper.toSymbolCode(ch);
            return (this.font.measure(ch, this.size) * 1000f) * this.lineSpacingRatio / 1000f;
        }
        return this.font.measure(ch, this.size);
    }

    public float getStringWidth(String s) {
        if (this.kind == 1) {
            return this.font.measure(s, this.size);
        }
        return this.getStringWidth(s, 0, s.length());
    }

    /**
     * Start and length select the substring to measure. An empty selection yields no runs and a
     * width of 0.
     */
    public float getStringWidth(String s, int start, int length) {
        if (this.kind == 1) {
            return this.font.measure(s, start, length, this.size);
        }
        float result = 0;
        WordIterator itr = new WordIterator(StringUtil.substring(s, start, length));
        while (itr.hasNext()) {
            // A run whose word flag is false is measured as is. A run with the flag set holds
            // symbol characters, which are mapped with StringUtil.mapSymbols and scaled by
            // lineSpacingRatio.
            if (!itr.current().isWord()) {
                result += (this.font.measure(itr.current().getText(), this.size) * 1000f);
            } else {
                result += this.font.measure(StringUtil.mapSymbols(itr.current().getText()), this.size) * 1000f *
                        this.lineSpacingRatio;
            }
        }
        // Run widths are summed in thousandths and divided back once at the end.
        result /= 1000d;
        return (float) result;
    }

    public SizeF2 measureString(String s) {
        return new SizeF2(this.getStringWidth(s), this.getHeight());
    }

    public int getCharWidthPixels(char ch) {
        return UnitConverter.pointsToThousandths(this.getCharWidth(ch));
    }

    public int getStringWidthPixels(String s) {
        return UnitConverter.pointsToThousandths(this.getStringWidth(s));
    }

    /**
     * The comparison with the fixed family name ignores case.
     */
    public static boolean isDefaultFont(String str) {
        return ConversionUtils2.equalsIgnoreCase(str, "Microsoft Sans Serif");
    }

    public short getWeight() {
        return weight;
    }

    public void setWeight(short weight) {
        this.weight = weight;
    }

    /**
     * Float fields are compared with Single.isEqual; font is compared with
     * RuntimeTypes.valuesEqual.
     */
    protected boolean isEqualTo(FontMetrics2 other) {
        return RuntimeTypes.valuesEqual(font, other.font) && Single.isEqual(size, other.size) && style == other.style
                && Single.isEqual(ascender, other.ascender)
                && Single.isEqual(descender, other.descender) && Single.isEqual(capHeight, other.capHeight) && kind
                == other.kind && weight == other.weight
                && Single.isEqual(lineSpacingRatio, other.lineSpacingRatio);
    }

    @Override
    public boolean equals(Object o) {
        FontMetrics2 other = TypeHelper.cast(o, FontMetrics2.class);
        // When the cast gives null, including for a null argument, the objects are unequal.
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }
        return isEqualTo(other);
    }

    @Override
    public int hashCode() {
        // Folds each field into the hash in the same order as isEqualTo, multiplying by 397 and
        // XOR-ing in the next field hash.
        int hashCode = font != null ? font.hashCode() : 0;
        hashCode = hashCode * 397 ^ Single.getHashCode(size);
        hashCode = hashCode * 397 ^ style;
        hashCode = hashCode * 397 ^ Single.getHashCode(ascender);
        hashCode = hashCode * 397 ^ Single.getHashCode(descender);
        hashCode = hashCode * 397 ^ Single.getHashCode(capHeight);
        hashCode = hashCode * 397 ^ kind;
        hashCode = hashCode * 397 ^ Int16Helper.hashCodeOf(weight);
        hashCode = hashCode * 397 ^ Single.getHashCode(lineSpacingRatio);
        return hashCode;
    }
}
