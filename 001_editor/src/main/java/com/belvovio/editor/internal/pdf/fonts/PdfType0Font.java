/*
 * Writes a font as a PDF Type 0 font with Identity-H encoding. A GlyphIndexCache turns code points
 * into the codes that the text methods write into content streams. writeText chooses between one
 * TJ array with kerning numbers and separate Tj strings placed by Td moves. The second form is
 * used when some code point has zero advance width and the font has glyph paths, so marks can be
 * moved onto their base glyphs by anchors. writeTo emits the font dictionary, the descendant font
 * and the ToUnicode CMap; the width array, the ToUnicode entries and getBytes all read the
 * layout's code map as it stands when they run.
 */
package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.flags.FlagHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphIndexCache;
import com.belvovio.editor.internal.c.a.s.internal.font.IntRect;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Type 0 fonts
 */
public class PdfType0Font extends FontProgram {
    private final FontDescriptor2 descendantFont;
    private final PdfStream toUnicodeCMap;
    private final GlyphIndexCache layout;

    /**
     * Constructor
     */
    public PdfType0Font(final PdfWriterContext context, int outlineType, FontFace fontFace, int emSize, int fontFlags) {
        super(context, outlineType, fontFace, emSize);
        this.descendantFont = new FontDescriptor2(context, this);
        this.toUnicodeCMap = new PdfStream(context);

        // Symbolic is set when fontFlags has the flag value 4, as FlagHelper.hasFlag tests it.
        this.setSymbolic(FlagHelper.hasFlag(fontFlags, 4));
        // The third argument is true only when the font is not embedded and the text rendering
        // hint option is 0.
        this.layout = new GlyphIndexCache(fontFace, this.isEmbedded(), !this.isEmbedded() && context.getOptions().getTextRenderingHint() == 0);
        this.layout.encode(65);
    }


    public final boolean writeText(GlyphRun glyphRun, String text, PdfStreamWriter output) {
        boolean hasMissingGlyph;

        // Both conditions are needed: a zero-width code point alone does not switch to positioned
        // output unless the font has glyph paths.
        if (hasMissingGlyph(text) && this.source.getGlyphPaths() != null) {
            hasMissingGlyph = this.writePositionedText(text, output, glyphRun);
        } else {
            output.writeString("[");
            output.writeString("(");
            hasMissingGlyph = this.writeSimpleText(text, output, glyphRun.getVisible());
            output.writeLine(")");
            output.writeLine("]");
            output.writeLine("TJ");
        }

        return hasMissingGlyph;
    }

    public final boolean writeSimpleText(String text, PdfStreamWriter output, boolean writeKerning) {
        boolean useTextArray = false;
        double offset = 0.0;
        int prev = Integer.MIN_VALUE;
        for (int index = 0; index < text.length(); index++) {
            int codePoint = (int) text.charAt(index);
            // A high surrogate is joined with the next char into one code point; index + 1 is read
            // unchecked, so the text must not end with a lone high surrogate.
            if (CharHelper.isHighSurrogate(text.charAt(index))) {
                codePoint = CharHelper.toCodePoint(text.charAt(index), text.charAt(index + 1));
                index++;
            }

            // current is the font's own glyph index and is used only for kerning lookups; code is
            // the layout's code, which is what gets written.
            int current = this.source.getCmapTable().getGlyph(codePoint).getGlyphIndex();

            int code = this.layout.encode(codePoint);
            if (code >= 0) {
                // Kerning needs a previous glyph, writeKerning and a kerning table; prev &
                // 0xffffffffL passes the index as an unsigned long key.
                if (prev != Integer.MIN_VALUE && writeKerning && this.source.getKerningPairs() != null) {
                    offset = this.source.getKerningAdjustment(prev & 0xffffffffL, current & 0xffffffffL);
                }

                if (offset != 0.0) {
                    // The string is closed, a number is written inside the TJ array, and a new
                    // string is opened; TJ subtracts the number from the position, so the
                    // adjustment is scaled by 1000 / ascender and negated: -50 with ascender 1000
                    // writes ") 50 (" and pulls the next glyph 50 thousandths left.
                    output.writeString(
                            StringHelper.format(") {0} (", new Object[]{Integer.valueOf(-TypeHelper.toInt(Double.valueOf(offset / this.source.getAscender() * 1000.0), 14))}));
                }

                // Negative codes are skipped here, while code 0 is written and is also flagged
                // below.
                output.writeShort(code);
            }

            if (code <= 0) {
                useTextArray = true;
            }

            prev = current;
        }

        return useTextArray;
    }

    public final boolean writePositionedText(String text, PdfStreamWriter output, GlyphRun glyphRun) {
        float font = glyphRun.getFont().getSize();
        float baseline = glyphRun.getBaseline();
        boolean useTextArray = false;
        double offset = 0.0;

        int prev = Integer.MIN_VALUE;
        int prevCodePoint = Integer.MIN_VALUE;

        // xHorizontalKerning and xVerticalKerning hold the shift still applied by the last mark's
        // Td, which the next base glyph undoes; horizontalKerning holds the width of the glyph a
        // mark was placed on.
        float xHorizontalKerning = 0;
        float xVerticalKerning = 0;
        float verticalKerning = 0;
        float verticalSpacing = 0;
        // horizontalSpacing sums the advances written since the last Td; Td moves from the start
        // of the current line, not from where the last Tj ended, so each Td adds this back.
        float horizontalSpacing = 0;
        float horizontalKerning = 0;

        for (int index = 0; index < text.length(); index++) {
            int codePoint = (int) text.charAt(index);
            if (CharHelper.isHighSurrogate(text.charAt(index))) {
                codePoint = CharHelper.toCodePoint(text.charAt(index), text.charAt(index + 1));
                index++;
            }

            int current = this.source.getCmapTable().getGlyph(codePoint).getGlyphIndex();
            int glyphIndex = this.layout.encode(codePoint);
            if (glyphIndex >= 0) {
                // For every glyph after the first, offset starts from the run's baseline value and
                // then takes the kerning adjustment scaled by size / ascender.
                if (index > 0) {
                    offset = baseline;
                }

                if (this.source.getKerningPairs() != null) {
                    offset += this.source.getKerningAdjustment(prev & 0xffffffffL, current & 0xffffffffL) / this.source.getAscender() * font;
                }

                if (this.source.getGlyphPaths() != null && this.source.getGlyphPaths().getMarkAnchors().containsKey(current & 0xffffffffL)) {
                    if (prev != Integer.MIN_VALUE) {

                        float prevWidth = this.source.measureCodePoint(prevCodePoint, font);
                        if (prevWidth > 0) {
                            horizontalKerning = prevWidth;
                        }
                        Dictionary currentShape = (Dictionary) this.source.getGlyphPaths().getMarkAnchors().get_Item(current & 0xffffffffL);

                        // first anchor class present on the current glyph
                        int shapeKey = 0;
                        // With an empty anchor map the loop stops at once and shapeKey stays 0.
                        for (; !currentShape.containsKey((Integer.valueOf(shapeKey))) && currentShape.size() > 0; ++shapeKey) {
                        }

                        float shiftX;
                        float shiftY;
                        if (this.source.getGlyphPaths().getBaseAnchors().containsKey(prev & 0xffffffffL)) {
                            Dictionary prevShape = (Dictionary) this.source.getGlyphPaths().getBaseAnchors().get_Item(prev & 0xffffffffL);
                            Vector2 point = new Vector2();
                            // Without a shared anchor class the mark goes to the previous glyph's
                            // origin, horizontalSpacing - prevWidth, with no vertical shift.
                            if (!prevShape.containsKey((shapeKey))) {
                                xHorizontalKerning = 0;
                                xVerticalKerning = 0;
                                shiftX = horizontalSpacing - prevWidth;
                                shiftY = 0;
                            } else {

                                ((Vector2) prevShape.get_Item((shapeKey))).copyTo(point);
                                // The shift is the base anchor minus the mark anchor, scaled by
                                // size / ascender: with ascender 1000, size 10, base x 500 and
                                // mark x 100, xHorizontalKerning is 4; with horizontalSpacing 6
                                // and prevWidth 6 the Td moves 4 from the previous glyph's origin.
                                xHorizontalKerning = ((float) (point.getX() - ((Vector2) currentShape.get_Item((shapeKey))).getX()) / this.source.getAscender() * font);
                                xVerticalKerning = ((float) (point.getY() - ((Vector2) currentShape.get_Item((shapeKey))).getY()) / this.source.getAscender() * font);
                                shiftX = xHorizontalKerning + horizontalSpacing - prevWidth;
                                shiftY = xVerticalKerning;
                            }
                        } else {
                            // Without base anchors the vertical shift is a fixed 150 font units,
                            // positive when the mark has class 0 and negative otherwise, and
                            // doubled when the font's glyph count is odd.
                            float lastKerning = currentShape.containsKey((Integer.valueOf(0))) ? 150 : -150;
                            shiftY = lastKerning / this.source.getAscender() * font * ((this.source.getGlyphCount() & 1) != 0 ? 2.0f : 1.0f);
                            if (prevWidth == 0) {

                                shiftX = horizontalSpacing;
                            } else {
                                // The mark is centred on the previous glyph: its origin plus half
                                // its width, minus the mark anchor's scaled x.
                                shiftX = horizontalSpacing - prevWidth + this.source.measureCodePoint(prevCodePoint, font) / 2 - (float) ((Vector2) currentShape.get_Item((shapeKey))).getX() / this.source.getAscender() * font;
                            }

                            xVerticalKerning += shiftY;
                            xHorizontalKerning += shiftX - horizontalSpacing + prevWidth;
                        }

                        // Numbers are rounded to one decimal, and any comma the format produces
                        // becomes a dot, since PDF numbers use a dot.
                        output.writeString(StringHelper.replace(
                                StringHelper.format("{0} {1} Td ", new Object[]{Double.valueOf(MathHelper.round((double) shiftX, 1)), Double.valueOf(MathHelper.round((double) shiftY, 1))}), ",", "."));
                        output.writeString("(");
                        output.writeShort(glyphIndex);
                        output.writeString(")Tj ");

                        horizontalSpacing = 0;

                    } else {
                        output.writeString("(");
                        output.writeShort(glyphIndex);
                        output.writeString(")Tj ");
                    }

                } else {
                    // After a mark, this Td returns to the end of the base glyph
                    // (horizontalKerning minus the mark's horizontal shift, plus offset) and
                    // undoes the vertical shift, then clears the pending shift.
                    if (xHorizontalKerning != 0 || xVerticalKerning != 0) {
                        output.writeString(StringHelper.replace(
                                StringHelper.format("{0} {1} Td ", new Object[]{Double.valueOf(MathHelper.round(horizontalKerning - xHorizontalKerning + offset, 1)), Double.valueOf(MathHelper.round((double) (-xVerticalKerning), 1))}), ",", "."));
                        xVerticalKerning = 0;
                        xHorizontalKerning = 0;
                        offset = 0;
                        horizontalSpacing = 0;
                    } else if (offset != 0.0) {
                        // With no pending mark shift, a nonzero offset moves from the last line
                        // origin to the current pen position, horizontalSpacing, plus the offset.
                        output.writeString(StringHelper.replace(StringHelper.format("{0} {1} Td ", new Object[]{Double.valueOf(MathHelper.round(horizontalSpacing + offset, 1)), Integer.valueOf(0)}), ",", "."));

                        horizontalSpacing = 0;
                    }

                    output.writeString("(");
                    output.writeShort(glyphIndex);
                    output.writeString(")Tj ");
                }
            }

            if (glyphIndex <= 0) {
                useTextArray = true;
            }

            prev = current;
            prevCodePoint = codePoint;
            // The width is added after the glyph is written, so when the next glyph is placed
            // horizontalSpacing includes the previous glyph; the mark branch relies on this when
            // it subtracts prevWidth.
            horizontalSpacing += this.source.measureCodePoint(prevCodePoint, font);
        }
        return useTextArray;
    }

    public final boolean writeGlyphIndexes(int[] glyphIndexes, PdfStreamWriter output) {
        boolean isTrailingSpaceUsed = false;
        for (int glyphIndex : glyphIndexes) {
            // Each glyph index is looked up as an IntRect and encoded from it; the codes are
            // written bare, so the caller supplies the surrounding string delimiters and operator.
            IntRect box = this.layout.getFontFace().getCmapTable().getGlyphByIndex(glyphIndex);
            int code = this.layout.encodeGlyph(box, box.getLeft());
            if (this.writeGlyphCode(output, code)) {
                isTrailingSpaceUsed = true;
            }
        }

        return isTrailingSpaceUsed;
    }

    /**
     * Writes codes 0 and up and returns true for codes 0 and below, so 0 is both written and
     * reported, while -1 writes nothing and returns true.
     */
    private boolean writeGlyphCode(PdfStreamWriter writer, int code) {
        if (code >= 0) {
            writer.writeShort(code);
        }

        if (code <= 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasMissingGlyph(String text) {
        for (int index = 0; index < text.length(); index++) {
            int codePoint = (int) text.charAt(index);
            if (CharHelper.isHighSurrogate(text.charAt(index))) {
                codePoint = CharHelper.toCodePoint(text.charAt(index), text.charAt(index + 1));
                index++;
            }

            // Zero advance width is the only test, and the first such code point ends the scan.
            if (this.source.getCmapTable().getGlyph(codePoint).getAdvanceWidth() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void write(SeekableStream output) {
        this.layout.save(output, false, this.isEmbedded());
    }

    @Override
    public byte[] getBytes() {
        // One bit for each code map entry, rounded up to whole bytes and all set: 10 entries give
        // ceil(10 / 8) = 2 bytes of 0xFF.
        byte[] bytes = new byte[TypeHelper.toInt(Double.valueOf(MathHelper.ceiling(this.layout.getCodeMap().size() / 8.0)), 14)];
        for (int index = 0; index < bytes.length; ++index) {
            bytes[index] = (byte) 255;
        }

        return bytes;
    }

    /**
     * Each listed code gets its own entry, code[width], so the result looks like [3[600]5[250]];
     * widths equal to defaultWidth or 32767 and above are left out, and an empty map gives [].
     */
    public final String buildWidthArray(int defaultWidth) {
        TextBuilder2 builder = new TextBuilder2();
        builder.append("[");
        for (int index = 0; index < this.layout.getCodeMap().size(); index++) {
            char codePoint = (char) this.layout.getCodeMap().getKey(index);
            int code = TypeHelper.checkNotNull(this.layout.getCodeMap().getValue(index), int.class);

            int width = toGlyphUnits(this.source.getCmapTable().getGlyph(codePoint).getAdvanceWidth());
            if (width != defaultWidth && width < 32767) {
                builder.append(Formats.formatInt(code));
                builder.append("[");
                builder.append(Formats.formatInt(width));
                builder.append("]");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        // Create the Type 0 font dictionary
        this.writeFontDictionary(writer);

        // Create the CIDFont dictionary (descendant font)
        this.descendantFont.writeTo(writer);

        // Create the ToUnicode CMap stream
        this.writeToUnicodeCMap(writer);
    }

    private void writeFontDictionary(PdfDictionaryWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type0");
        writer.writeEntry("/Encoding", "/Identity-H");
        writer.writeEntry("/BaseFont", StringHelper.format("/{0}", new Object[]{this.getBaseFontName()}));
        // References to the descendant font and the CMap stream are written here, before writeTo
        // writes those objects themselves.
        writer.writeEntry("/DescendantFonts", StringHelper.format("[{0}]", new Object[]{this.descendantFont.getReference()}));
        writer.writeEntry("/ToUnicode", this.toUnicodeCMap.getReference());
        writer.endDictionary();
        writer.endObject();
    }

    private void writeToUnicodeCMap(PdfDictionaryWriter writer) {
        // CMap header
        this.toUnicodeCMap.writeName("/CIDInit /ProcSet findresource begin");
        this.toUnicodeCMap.writeName("11 dict begin");
        this.toUnicodeCMap.writeName("begincmap");
        this.toUnicodeCMap.writeName("/CIDSystemInfo");
        this.toUnicodeCMap.writeName("<< /Registry (Adobe)");
        this.toUnicodeCMap.writeName("/Ordering (UCS)");
        this.toUnicodeCMap.writeName("/Supplement 0");
        this.toUnicodeCMap.writeName(">> def");
        this.toUnicodeCMap.writeName("/CMapName /Adobe-Identity-UCS def");
        this.toUnicodeCMap.writeName("/CMapType 2 def");
        this.toUnicodeCMap.writeName("1 begincodespacerange");
        this.toUnicodeCMap.writeName("<0000><FFFF>");
        this.toUnicodeCMap.writeName("endcodespacerange");

        // Write bfchar mappings
        this.writeBfCharMappings();

        // CMap footer
        this.toUnicodeCMap.writeName("endcmap");
        this.toUnicodeCMap.writeName("CMapName currentdict /CMap defineresource pop");
        this.toUnicodeCMap.writeName("end");
        this.toUnicodeCMap.writeName("end");

        this.toUnicodeCMap.writeTo(writer);
    }

    private void writeBfCharMappings() {
        UnicodeMap map = this.collectUnicodeMappings();
        // The header count is the number of mappings, and each following line pairs a code with
        // its code point, both formatted by formatIntHexShort.
        this.toUnicodeCMap.writeNameValue("{0} beginbfchar", Formats.formatInt(map.size()));
        for (int i = 0; i < map.size(); i++) {
            int mappingglyphIndex = map.getKey(i);
            int unicodeValue = TypeHelper.checkNotNull(map.getValue(i), int.class);
            this.toUnicodeCMap.writeNameValueTriple("<{0}><{1}>",
                    Formats.formatIntHexShort(mappingglyphIndex),
                    Formats.formatIntHexShort(unicodeValue));
        }
        this.toUnicodeCMap.writeName("endbfchar");
    }

    private UnicodeMap collectUnicodeMappings() {
        UnicodeMap map = new UnicodeMap();
        for (int i = 0; i < this.layout.getCodeMap().size(); i++) {
            int codePoint = this.layout.getCodeMap().getKey(i);
            int code = TypeHelper.checkNotNull(this.layout.getCodeMap().getValue(i), int.class);
            // The layout's map from code point to code is inverted, so the ToUnicode CMap is keyed
            // by the codes that appear in the text.
            map.add(code, Integer.valueOf(codePoint));
        }
        return map;
    }
}
