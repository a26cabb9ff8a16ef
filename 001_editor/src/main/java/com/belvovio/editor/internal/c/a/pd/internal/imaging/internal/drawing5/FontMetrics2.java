/*
 * Computes text metrics for one font file at one point size. The constructor reads ascent, descent
 * and line gap from the font and scales them once by the size. Kind selects how text is measured:
 * kind 1 passes whole strings and substrings to the font. Kind 2 precomputes a ratio from x-height
 * and cap height. It then widens numeric tokens and upper-case characters by that ratio. The
 * rounded getters turn the float values into integer thousandths through UnitConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontMetricsUtil;

public class FontMetrics2 {
    private FontFile2 font;
    private float size;
    private int flags;
    private float ascender;
    private float descender;
    private float leading;

    /**
     * Fixed at construction and not copied by copyFrom; 1 is the default from the three-argument
     * constructor.
     */
    private final int kind;
    private short weight;
    /**
     * Set only for kind 2; for any other kind it stays 0.0f.
     */
    private float scale;

    public FontMetrics2(float size, int flags, FontFile2 trueTypeFont, int kind) {
        if (trueTypeFont == null) {
            throw new ArgumentNullException("trueTypeFont");
        }

        this.font = trueTypeFont;
        this.size = size;
        this.flags = flags;

        // These three values use the size given here. setSize later changes only size, and
        // measuring uses the new size.
        this.ascender = this.font.scaleToEm(this.font.getAscent(), this.size);
        this.descender = this.font.scaleToEm(this.font.getDescent(), this.size);
        this.leading = this.font.scaleToEm(this.font.getLineGap(), this.size);

        this.kind = kind;

        if (this.kind == 2) {
            float capHeight = FontMetricsUtil.getCapHeight(font) * 1000;
            float xHeight = FontMetricsUtil.getXHeight(font) * 1000;
            // Equals 1.1 * xHeight / capHeight; the factor 1000 on both values cancels. With an
            // x-height of 0.5 and a cap height of 0.7, the ratio is 550 / 700, about 0.786. A zero
            // cap height gives an infinite or NaN scale in float arithmetic.
            this.scale = (xHeight + (xHeight * 0.1f)) / capHeight;
        }
    }

    public FontMetrics2(float size, int flags, FontFile2 trueTypeFont) {
        this(size, flags, trueTypeFont, 1);
    }

    /**
     * Copies font, size, flags and the three scaled metrics only; kind, weight and scale keep this
     * instance's own values.
     */
    public void copyFrom(FontMetrics2 other) {
        this.font = other.font;
        this.size = other.size;
        this.flags = other.flags;
        this.ascender = other.ascender;
        this.descender = other.descender;
        this.leading = other.leading;
    }

    public FontFile2 getFont() {
        return this.font;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean isBold() {
        // Bit 0x1 marks bold and bit 0x2 marks italic; the other flag bits are not read here.
        return ((this.flags & 1) != 0);
    }

    public boolean isItalic() {
        return ((this.flags & 2) != 0);
    }

    public int getKind() {
        return this.kind;
    }

    public float getScale() {
        return this.scale;
    }

    public String getName() {
        return this.font.getFamilyName();
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getAscender() {
        return this.ascender;
    }

    public float getDescender() {
        return this.descender;
    }

    public float getLineSpacing() {
        // Sums ascender and descender without leading; measureSize uses this as its height.
        return this.ascender + this.descender;
    }

    public int getRoundedAscender() {
        return UnitConverter.pointsToThousandths(ascender);
    }

    public int getRoundedDescender() {
        return UnitConverter.pointsToThousandths(descender);
    }

    public int getRoundedLineSpacing() {
        return this.getRoundedAscender() + this.getRoundedDescender();
    }

    public int getRoundedGap() {
        // Rounded leading minus the rounded ascender-plus-descender sum, each rounded on its own
        // before subtracting.
        return this.getRoundedLeading() - this.getRoundedLineSpacing();
    }

    public int getRoundedLeading() {
        return UnitConverter.pointsToThousandths(leading);
    }

    public float getLeading() {
        return this.leading;
    }

    public short getWeight() {
        return this.weight;
    }

    public void setWeight(short value) {
        this.weight = value;
    }

    public float measureChar(char c) {
        // Only kind 2 with an upper-case character is scaled. The multiply and divide by 1000
        // cancel, so the width is the font's width times scale.
        if (this.kind == 2 && Char2.isUpper(c)) {
            char ls = Char2.toUpperInvariant(c);
            return font.measureChar(ls, size) * 1000 * scale / 1000;
        }

        return font.measureChar(c, size);
    }

    public float measureString(String text) {
        if (this.kind == 1) {
            return font.measureString(text, size);
        }

        // For any kind other than 1, measures the whole string through measureRange.
        return this.measureRange(text, 0, text.length());
    }

    public float measureRange(String text, int start, int length) {
        if (this.kind == 1) {
            return font.measureSubstring(text, start, length, size);
        }

        float width = 0.0f;

        // The substring is built from start and length and then split into tokens, so token
        // offsets are relative to start.
        TextTokenizer tokenizer = new TextTokenizer(StringUtils.substring(text, start, length));
        while (tokenizer.hasNext()) {
            TextTokenizer.Token token = tokenizer.getCurrentToken();

            if (!token.getNumeric()) {
                // Widths add up in thousandths and are divided back at the end. With tokens 3.0
                // (text) and 2.0 (numeric) at scale 0.8, the sum is 3000 + 1600 = 4600, giving
                // 4.6.
                width += font.measureString(token.getText(), size) * 1000;
            } else {
                width += font.measureString(StringHelper.toUpperInvariant(token.getText()), size) * 1000 * this.scale;
            }
        }

        return width / 1000;
    }

    public SizeF2 measureSize(String value) {
        // Width comes from measureString at the current kind; height is the line spacing, not the
        // leading.
        return new SizeF2(this.measureString(value), this.getLineSpacing());
    }

    public int getRoundedCharWidth(char c) {
        // Converts the float width to integer thousandths with UnitConverter.pointsToThousandths,
        // the same conversion the rounded metric getters use.
        return UnitConverter.pointsToThousandths(this.measureChar(c));
    }

    public int getRoundedStringWidth(String s) {
        return UnitConverter.pointsToThousandths(this.measureString(s));
    }

    public static boolean isMicrosoftSansSerif(String fontName) {
        // Compares the name with one fixed family string using StringHelper.matches.
        return StringHelper.matches(fontName, "Microsoft Sans Serif");
    }
}
