/*
 * Holds a TrueType face with a requested bold and italic style, and turns the face's metrics into
 * the values a PDF font descriptor needs. The create factory maps a font type to a concrete
 * subclass. The constructor fixes the PDF font name once, from the requested flags and the face's
 * own style bits. The metric getters scale glyph-space values to a 1000-unit em through
 * toThousandths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.font.truetype.Font2;

public abstract class PdfFont extends Annotation2 {
    /**
     * Requested style bits: bit 1 for bold and bit 2 for italic, as isBold and isItalic read them.
     */
    private int flags;
    private int fontType;
    protected Font2 font;
    protected String fontName;
    protected boolean subset;

    protected PdfFont(DocumentContext context, int flags, Font2 font, int fontType) {
        super(context);
        this.flags = flags;
        this.font = font;
        this.fontType = fontType;
        // Runs last so that flags and font are already set. A subclass override runs here before
        // the subclass's own fields are initialized, so it may use only state from this class.
        this.fontName = buildFontName();
    }

    /**
     * The three composite types all map to ResourceEncoder; any value outside the four known types
     * throws.
     */
    public static PdfFont create(DocumentContext context, int flags, Font2 font, int fontType, int encoding) {
        switch (fontType) {
            case CompositeFontType.COMPOSITE_CID_TYPE0_TOP_DICT:
            case CompositeFontType.COMPOSITE_CID_TYPE0_OPEN_TYPE:
            case CompositeFontType.COMPOSITE_CID_TYPE2:
                return new ResourceEncoder(context, flags, font, fontType, encoding);

            case CompositeFontType.SIMPLE_TRUE_TYPE:
                return new TrueTypeFont(context, flags, font, fontType);
        }

        throw new InvalidOperationException2("Unexpected font type.");
    }

    /**
     * Empty by default; a subclass that embeds a font program writes it into the stream
     * FontDescriptor passes in.
     */
    public void writeFontData(Stream stream) {
    }

    /**
     * Integer division truncates toward zero: with 2048 units per em, 1434 gives 1434000 / 2048 =
     * 700. A face that reports 0 units per em throws ArithmeticException.
     */
    protected int toThousandths(int i) {
        return i * 1000 / font.getUnitsPerEm();
    }

    // Italic was requested but the font face itself is not italic.
    public boolean isItalic() {
        return (flags & 2) != 0 && (font.getFlags() & 2) == 0;
    }

    // Bold was requested but the font face itself is not bold.
    public boolean isBold() {
        return (flags & 1) != 0 && (font.getFlags() & 1) == 0;
    }

    public String getFontName() {
        return fontName;
    }

    public int getDescent() {
        // Negates the scaled descender, so a descender of 434 with 2048 units per em gives -211.
        return -toThousandths(font.getDescender());
    }

    public int getAscent() {
        return toThousandths(font.getAscender());
    }

    public int getCapHeight() {
        return toThousandths(font.getCapHeight());
    }

    // PDF font descriptor flags: Nonsymbolic, plus Italic and ForceBold from the font's style bits.
    public int getFlags() {
        // 0x20 is set for every face; with face flags 3 the result is 32 + 64 + 262144 = 262240.
        int flag = 0;
        flag |= 0x20;
        flag |= ((font.getFlags() & 2) != 0 ? 64 : 0);
        flag |= ((font.getFlags() & 1) != 0 ? 262144 : 0);
        return flag;
    }

    public Rectangle2 getFontBBox() {
        // Arguments are left, bottom, width and height. With 1000 units per em and a box from
        // (-100, -200) to (1000, 900), the result is (-100, -200, 1100, 1100).
        return new Rectangle2(toThousandths(font.getBBoxLeft()), toThousandths(font.getBBoxBottom()),
                toThousandths(font.getBBoxRight() - font.getBBoxLeft()),
                toThousandths(font.getBBoxTop() - font.getBBoxBottom()));
    }

    public float getItalicAngle() {
        return font.getItalicAngle();
    }

    @Override
    public int getObjectType() {
        return 1;
    }

    public int getFontType() {
        return this.fontType;
    }

    public boolean isSubset() {
        return subset;
    }

    /**
     * Does not rebuild fontName, which the constructor computed while subset was still false.
     */
    public void setSubset(boolean subset) {
        this.subset = subset;
    }

    protected String getPostScriptName() {
        String name = font.getPostScriptName();
        if (name == null) {
            // Falls back to the full name, with each space escaped as the PDF name sequence #20,
            // so "Times New Roman" becomes "Times#20New#20Roman".
            name = StringUtil.replace(font.getFullFontName(), " ", "#20");
        }
        return name;
    }

    protected String buildFontName() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        // While subset is false, as it always is during construction, the subset prefix and a plus
        // sign go before the name.
        if (!isSubset()) {
            sb.append(subsetPrefix);
            sb.append("+");
        }
        sb.append(getPostScriptName());
        // isBold and isItalic report only styles the face lacks, so a face that is already bold
        // gets no ",Bold" suffix.
        if (isBold() && isItalic()) {
            sb.append(",BoldItalic");
        } else if (isBold()) {
            sb.append(",Bold");
        } else if (isItalic()) {
            sb.append(",Italic");
        }
        return sb.replace(" ", StringUtil.EMPTY).toString();
    }
}
