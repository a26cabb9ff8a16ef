/*
 * Builds a composite (Type0) PDF font whose text codes come from a FontSubset. encodeChars and
 * writeGlyphs pass each character through charMap.encode. The width array and the ToUnicode CMap
 * both read charMap's subset map of character codes and glyph ids, so they show whatever encoding
 * calls came before them. write(PdfWriter) emits the Type0 dictionary, then the descendant font,
 * then the CMap stream. The CMap text is produced only at that moment, and write(Stream) outputs
 * the font program itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntObjectMap;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.CodeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

/*
Represents composite fonts.  */

public class Type0Font extends SimpleFont {
    /**
     CIDFontType0/CIDFontType2
     */
    private final DescendantFont descendantFont;
    /**
     * CMap table to create this font CMap table.
     * */
    private final PdfStreamObject cmapWriter;


    /**
     CharMap for this font.
     */
    private final FontSubset charMap;


    public Type0Font(PdfWriteContext writeContext, int index, FontFace fontFace, int fontKind, int options) {
        super(writeContext, index, fontFace, fontKind);
        this.descendantFont = new DescendantFont(writeContext, this);
        this.cmapWriter = new PdfStreamObject(writeContext);
        // Subsetting is on only when bit value 4 is set in options.
        setSubset(CollectionHelper.hasFlags(options, 4));
        // Runs after setSubset, so the subset flag is already set when the base font name is
        // built.
        baseFontName = buildBaseFontName();
        // The third argument is true only when the font is not subset and the writer's subset mode
        // is 0.
        charMap = new FontSubset(fontFace, isSubset(),
                !isSubset() && writeContext.getOptions().getSubsetMode() == 0);
        charMap.encode('A');
    }

    /**
     Writes chars codes in subset font.
     @param s Sourse string
     @param codeWriter Writer for result of char encode
     @return The state that contains charss not in font.
     */
    public boolean encodeChars(String s, CodeWriter codeWriter) {
        // Both loops use the same rule. A code of 0 is written and also reported, while a negative
        // code is skipped and reported, so the result is true if any character mapped to 0 or
        // below.
        boolean isContainsNotUnicodeChars = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int ch = charMap.encode(c);
            if (ch >= 0) codeWriter.write(ch);
            if (ch <= 0) isContainsNotUnicodeChars = true;
        }
        return isContainsNotUnicodeChars;
    }

    /**
     In font subset writes chars codes in PDF-stream.
     @param s Sourse string
     @param xs Sequence of x-coordinates of parts string.
     @param contentWriter writer for PDF-stream.
     @return The state that contains charss not in font.
     */
    public boolean writeGlyphs(String s, int[] xs, PdfStreamObject contentWriter) {
        boolean isContainsNotUnicodeChars = false;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            final int code = charMap.encode(ch);
            if (code >= 0) {
                // Each code is written as a number inside parentheses, followed by an optional
                // position adjustment.
                contentWriter.append("(");
                contentWriter.append(code);
                contentWriter.appendText(")");
                // xs is indexed by character position, so when it is given it must be at least as
                // long as s.
                if (xs != null) {
                    Glyph2 glyph2 = fontMetrics.getGlyphs().getGlyph(ch);
                    // Integer.MIN_VALUE in xs means no adjustment and writes "0". Otherwise the
                    // glyph width minus the given x is converted to thousandths, so width 10 and x
                    // 4 write toThousandths(6).
                    contentWriter.appendText(xs[i] == Integer.MIN_VALUE ? "0" : Integer.toString(toThousandths(glyph2.getWidth() - xs[i])));
                }
            }
            if (code <= 0) {
                isContainsNotUnicodeChars = true;
            }
        }
        return isContainsNotUnicodeChars;
    }

    /**
     Writes the font subset into a stream.
     @param stream Target stream.
     */
    @Override
    public void write(Stream stream) {
        charMap.write(stream, false, isSubset());
    }

    /**
     Builds width array for CIDFontType(0/2) width table (PDF-Reference: /W entry).
     @param fontDefaultWidth The default width for font.
     @return Width table for CIDFontType(0/2).
     */

    public String buildWidthArray(int fontDefaultWidth) {
        ManagedStringBuilder widths = new ManagedStringBuilder();

        widths.append("[");
        // Only glyphs whose width differs from the default get an entry, as "cid[width]". With
        // default 1000 and cid 5 of width 500 the result is "[5[500]]", and an empty subset gives
        // "[]".
        for (int i = 0; i < this.charMap.getSubsetMap().size(); i++) {
            char ch = (char) (int) this.charMap.getSubsetMap().getCodes().get_Item(i);
            int cid = (int) this.charMap.getSubsetMap().getGlyphIds().get_Item(i);
            Glyph2 glyph = fontMetrics.getGlyphs().getGlyph(ch);
            int charWidth = this.toThousandths(glyph.getWidth());
            if (charWidth != fontDefaultWidth) {
                widths.append(ValueFormatter.intToStringCulture(cid));
                widths.append("[");
                widths.append(ValueFormatter.intToStringCulture(charWidth));
                widths.append("]");
            }
        }
        widths.append("]");

        return widths.toString();
    }

    @Override
    protected String getResourceName() {
        ManagedStringBuilder resourceName = new ManagedStringBuilder();
        resourceName.append("F");
        // The font index is padded to five digits and each digit is shifted by 17, turning
        // '0'..'9' into 'A'..'J'. Index 12 becomes "00012", then "AAABC", giving the name
        // "FAAABC".
        String index = StringUtil.format("{0:D5}", super.getFontIndex());
        for (int i = 0; i < index.length(); i++) {
            resourceName.append((char) (index.charAt(i) + 17));
        }
        return resourceName.toString();
    }

    @Override
    public void write(PdfWriter pdfWriter) {
        // The CMap stream is written last, after the dictionary that refers to it, because its
        // content is only generated inside writeCMap.
        writeFontDict(pdfWriter);
        this.descendantFont.write(pdfWriter);

        //the last objects
        writeCMap(pdfWriter);
    }

    private void writeFontDict(PdfWriter pdfWriter) {
        pdfWriter.beginObject(this);

        pdfWriter.beginDictionary();

        pdfWriter.writeEntry("/Type", "/Font");
        pdfWriter.writeEntry("/Subtype", "/Type0");
        // Identity-H uses two-byte codes that equal the CIDs, which is why the CMap below maps
        // CIDs directly.
        pdfWriter.writeEntry("/Encoding", "/Identity-H");
        pdfWriter.writeEntry("/BaseFont", StringUtil.format("/{0}", baseFontName));
        pdfWriter.writeEntry("/DescendantFonts", StringUtil.format("[{0}]", descendantFont.reference()));


        // Only a reference is written here. The stream's content is filled and written later by
        // writeCMap.
        pdfWriter.writeEntry("/ToUnicode", this.cmapWriter.reference());
        pdfWriter.endDictionary();

        pdfWriter.endObject();
    }

    private void writeCMap(PdfWriter pdfWriter) {
        this.cmapWriter.writeLine("/CIDInit /ProcSet findresource begin");
        this.cmapWriter.writeLine("11 dict begin");
        this.cmapWriter.writeLine("begincmap");
        this.cmapWriter.writeLine("/CIDSystemInfo");
        this.cmapWriter.writeLine("<< /Registry (Adobe)");
        this.cmapWriter.writeLine("/Ordering (UCS)");
        this.cmapWriter.writeLine("/Supplement 0");
        this.cmapWriter.writeLine(">> def");
        this.cmapWriter.writeLine("/CMapName /Adobe-Identity-UCS def");
        this.cmapWriter.writeLine("/CMapType 2 def");
        this.cmapWriter.writeLine("1 begincodespacerange");
        // The single codespace range covers all two-byte codes, matching the four-digit hex codes
        // written by writeBfChars.
        this.cmapWriter.writeLine("<0000><FFFF>");
        this.cmapWriter.writeLine("endcodespacerange");
        writeBfChars();
        this.cmapWriter.writeLine("endcmap");
        this.cmapWriter.writeLine("CMapName currentdict /CMap defineresource pop");
        this.cmapWriter.writeLine("end");
        this.cmapWriter.writeLine("end");

        // The stream is flushed to the writer only after all its lines, including the bfchar
        // block, have been added.
        this.cmapWriter.write(pdfWriter);

    }

    private void writeBfChars() {
        IntObjectMap charMap = buildCharMap();

        // The count in the header is taken from the map size, so it always matches the number of
        // lines that follow.
        this.cmapWriter.writeLine("{0} beginbfchar", ValueFormatter.intToStringCulture(charMap.size()));
        for (int idx = 0; idx < charMap.size(); idx++) {
            int cid = charMap.keyAt(idx);
            int ucChar = (int) charMap.valueAt(idx);
            // For example, CID 3 mapped to 'A' (0x41) produces the line "<0003><0041>".
            this.cmapWriter.writeLine("<{0}><{1}>", ValueFormatter.formatIntHex4Upper(cid), ValueFormatter.formatIntHex4Upper(ucChar));
        }
        this.cmapWriter.writeLine("endbfchar");
    }

    private IntObjectMap buildCharMap() {
        IntObjectMap retVal = new IntObjectMap();

        for (int idx = 0; idx < this.charMap.getSubsetMap().size(); idx++) {
            int ch = (int) this.charMap.getSubsetMap().getCodes().get_Item(idx);
            int cid = (int) this.charMap.getSubsetMap().getGlyphIds().get_Item(idx);
            // The map is keyed by glyph id, the reverse of the subset map's code-to-glyph
            // direction.
            retVal.put(cid, ch);
        }

        return retVal;
    }

}
