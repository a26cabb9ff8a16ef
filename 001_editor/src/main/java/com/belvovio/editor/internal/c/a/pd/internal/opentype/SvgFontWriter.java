/*
 * Builds an SVG 1.1 font document from an EditableFont, one part per call. The constructor creates
 * the skeleton: doctype, svg root, metadata and an empty defs element. writeFont adds the font
 * element under defs and keeps it in fontElement, and writeFontFace, writeMissingGlyph and
 * writeGlyphs all append into it, so writeFont must be called before any of them. Glyphs are taken
 * from a cmap subtable when it yields at least one, otherwise from post table glyph names, and
 * each outline becomes an SVG path string. toXml serializes whatever has been appended at the time
 * of the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ShortHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.UInt64Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * Writes SVG font one part at the time.
 */
class SvgFontWriter {
    /**
     * Source of every table, glyph and name read by the write methods.
     */
    private EditableFont font;
    private XmlDocument document;
    /**
     * Set once by createDocument; parent of the font element.
     */
    private XmlElement defsElement;
    /**
     * Null until writeFont runs; every later write method appends to it.
     */
    private XmlElement fontElement;

    public SvgFontWriter(EditableFont font) {
        this.font = font;
        // The skeleton is built eagerly, so toXml works even before any write method has been
        // called.
        this.document = createDocument();
    }

    /**
     * Returns the SVG document as a string.
     */
    public String toXml() {
        TextWriter textWriter = new TextWriter();
        try {
            // Serializes the whole tree, including any parts not yet filled in.
            this.document.save(textWriter);
            return textWriter.toString();
        } finally {
            if (textWriter != null) {
                textWriter.dispose();
            }
        }
    }

    private XmlDocument createDocument() {
        XmlDocument svgDoc;
        svgDoc = new XmlDocument();
        // The doctype is appended before the root so it precedes the svg element in the output.
        svgDoc.appendChild((XmlNode) svgDoc.createDocumentType("svg", "-//W3C//DTD SVG 1.1//EN",
                "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null));
        XmlElement rootElement = svgDoc.createElement("svg", "http://www.w3.org/2000/svg");
        rootElement.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        rootElement.setAttribute("version", "1.1");
        {
            // Created without a namespace; the xmlns attribute is removed so metadata does not
            // redeclare one.
            XmlElement metadataElement = svgDoc.createElement("metadata", (String) null);
            metadataElement.removeAttribute("xmlns");
            // The inner text records the creation time, so two runs never produce identical
            // output.
            metadataElement.setInnerText(StringUtil.format("Created by Aspose.Font at {0}",
                    new Object[]{DateTime2.getNow().toString()}));
            XmlElement defsElement2 = svgDoc.createElement("defs", (String) null);
            // Forces a separate end tag, so an empty defs is not written in self-closing form.
            defsElement2.setFullEndTag();
            svgDoc.appendChild((XmlNode) rootElement);
            rootElement.appendChild((XmlNode) metadataElement);
            rootElement.appendChild((XmlNode) defsElement2);
            this.defsElement = defsElement2;
        }
        return svgDoc;
    }

    /**
     * Starts writing font.
     */
    public void writeFont() {
        XmlElement xElement = this.document.createElement("font");
        xElement.setAttribute("id", FontUtils.getFontId(this.font));
        // The font-wide default advance is the average advance truncated to int, for example 550.9
        // becomes 550.
        xElement.setAttribute("horiz-adv-x", Int32Helper.toString((int) SvgFontWriter.getAverageAdvance(this.font)));
        this.defsElement.appendChild((XmlNode) xElement);
        this.fontElement = xElement;
    }

    /**
     * Writes main font properties.
     */
    public void writeFontFace() {
        XmlElement xElement = this.document.createElement("font-face");
        // Appended before its attributes are set; this throws if writeFont has not run, because
        // fontElement is still null.
        this.fontElement.appendChild((XmlNode) xElement);
        xElement.setAttribute("font-family", FontUtils.getFontFamily(this.font));
        xElement.setAttribute("font-weight", FontUtils.getFontWeight(this.font));
        xElement.setAttribute("units-per-em", Int64Helper.toString(this.font.getHeadTable().getUnitsPerEm()));
        this.writeFontStyle(xElement);
        // One-element arrays act as out parameters filled by FontUtils.getAscentDescent; both stay
        // 0 when it finds nothing.
        double[] ascent = new double[1];
        double[] descent = new double[1];
        ascent[0] = 0;
        descent[0] = 0;
        FontUtils.getAscentDescent(this.font, ascent, descent);
        // Zero is treated as "unknown", so the attribute is left out rather than written as 0; the
        // value is truncated to short.
        if (ascent[0] != 0) {
            xElement.setAttribute("ascent", ShortHelper.toString((short) ascent[0]));
        }
        if (descent[0] != 0) {
            xElement.setAttribute("descent", ShortHelper.toString((short) descent[0]));
        }
        OS2Table os2Table = this.font.getTables().getOs2Table();
        if (os2Table != null) {
            if (os2Table.getWidthClass() != 0) {
                xElement.setAttribute("font-stretch", FontUtils.getFontStretch(os2Table.getWidthClass()));
            }
            // Panose is written only when at least one byte is non-zero; an all-zero array is
            // omitted.
            if (SvgFontWriter.hasNonZero(os2Table.getPanose())) {
                xElement.setAttribute("panose-1", SvgFontWriter.joinBytes(os2Table.getPanose()));
            }
            if (os2Table.getCapHeight() != 0) {
                xElement.setAttribute("cap-height", Int16Helper.toString(os2Table.getCapHeight()));
            }
        }
        // x-height is always written; without an OS/2 table, or with a zero value, it falls back
        // to 1024.
        xElement.setAttribute("x-height", Int32Helper.toString(os2Table != null && os2Table.getXHeight() != 0
                ? (int) os2Table.getXHeight()
                : 1024));
        BoundingBox boundingBox = this.font.getHeadTable().getBoundingBox();
        // The bbox is written as "xMin yMin xMax yMax" in font units, and only when BitUtil.isZero
        // reports a non-zero box.
        if (!BitUtil.isZero(boundingBox)) {
            xElement.setAttribute("bbox", StringUtil.format("{0} {1} {2} {3}", new Object[]{Double.valueOf(boundingBox.getXMin()),
                    Double.valueOf(boundingBox.getYMin()),
                    Double.valueOf(boundingBox.getXMax()),
                    Double.valueOf(boundingBox.getYMax())}));
        }
        PostTable postTable = this.font.getTables().getPostTable();
        if (postTable != null) {
            if (postTable.getUnderlineThickness() != 0) {
                xElement.setAttribute("underline-thickness", ShortHelper.toString(postTable.getUnderlineThickness()));
            }
            if (postTable.getUnderlinePosition() != 0) {
                xElement.setAttribute("underline-position", ShortHelper.toString(postTable.getUnderlinePosition()));
            }
        }
        // Appends unicode-range last; it is omitted when the font reports no ranges.
        this.writeUnicodeRange(xElement);
    }

    /**
     * Writes missing glyph.
     */
    public void writeMissingGlyph() {
        // The missing glyph is always glyph 0 and carries only metrics and path, with no unicode
        // or glyph-name attribute.
        XmlElement xElement = this.createGlyphElement(true);
        this.fontElement.appendChild((XmlNode) xElement);
        PageContent glyph = this.font.getGlyph(new LongValue(0L));
        this.writeGlyphMetrics(xElement, glyph);
    }

    /**
     * Writes all glyphs.
     */
    public void writeGlyphs() {
        // The cmap subtable is tried first; a true result means at least one glyph was written,
        // and the post table is then skipped.
        CmapTable3 cmapTable = this.font.getTables().getCmapTable();
        if (cmapTable != null) {
            if (this.writeCmapGlyphs(cmapTable)) {
                return;
            }
        }
        // Reached when there is no cmap table or the cmap route produced no glyph.
        PostTable postTable = this.font.getTables().getPostTable();
        if (postTable != null) {
            this.writePostGlyphs(postTable);
        }
    }

    private void writeGlyphElement(XmlElement glyphElement, PageContent glyph, String glyphNameOrUnicode,
                                   boolean isUnicode) {
        // The same string goes to either unicode or glyph-name, depending on the route that found
        // the glyph.
        glyphElement.setAttribute(isUnicode ? "unicode" : "glyph-name", glyphNameOrUnicode);
        glyphElement.setAttribute("horiz-adv-x", DoubleHelper.toString(glyph.getAdvanceWidth()));
        this.writePathData(glyphElement, glyph);
    }

    private void writeGlyphMetrics(XmlElement glyphElement, PageContent glyph) {
        glyphElement.setAttribute("horiz-adv-x", DoubleHelper.toString(glyph.getAdvanceWidth()));
        this.writePathData(glyphElement, glyph);
    }

    /**
     * The style comes from the first matching source: OS/2 selection bits, then font flags, then
     * the font name. If none matches, font-style is left out.
     */
    private void writeFontStyle(XmlElement fontFaceElement) {
        String label = "font-style";
        final OS2Table os2Table = this.font.getTables().getOs2Table();
        // A non-zero selection with none of bits 0, 6 or 9 set writes nothing and does not fall
        // back to flags or name.
        if (os2Table != null && os2Table.getSelection() != 0) {
            // Bits are tested in a fixed order (0 italic, 6 normal, 9 oblique), so when several
            // are set the earliest one wins.
            if (BitUtil.isBitSet(os2Table.getSelection(), 0)) {
                fontFaceElement.setAttribute(label, StringUtil.toLower("Italic"));
                return;
            }
            if (BitUtil.isBitSet(os2Table.getSelection(), 6)) {
                fontFaceElement.setAttribute(label, "normal");
                return;
            }
            if (BitUtil.isBitSet(os2Table.getSelection(), 9)) {
                fontFaceElement.setAttribute(label, "oblique");
                return;
            }
        } else if ((this.font.getFlags() & 4) != 0) {
            fontFaceElement.setAttribute(label, StringUtil.toLower("Italic"));
            return;
        } else {
            if (!StringUtil.isNullOrEmpty(this.font.getFontName())) {
                // The search starts at index 1, so "Italic" at the very start of the name is not
                // found.
                if (this.font.getFontName().indexOf("Italic", 1) != -1) {
                    fontFaceElement.setAttribute(label, StringUtil.toLower("Italic"));
                    return;
                }
                if (this.font.getFontName().indexOf("oblique", 1) != -1) {
                    fontFaceElement.setAttribute(label, "oblique");
                }
            }
        }
    }

    private void writeUnicodeRange(XmlElement fontFaceElement) {
        ScriptRange[] scriptRanges = FontUtils.getUnicodeRanges(this.font);
        // Example: ranges 0x20–0x7E and 0xA0–0xFF give "U+0020-007E,00A0-00FF"; the "U+" prefix
        // appears only once, before the first range.
        if (scriptRanges.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("U+");
            for (int i = 0; i < scriptRanges.length; i++) {
                // Each bound is formatted as at least four upper-case hex digits.
                sb.append(StringUtil.format("{0}-{1}",
                        new Object[]{Int32Helper.format(scriptRanges[i].start, "X4"),
                                Int32Helper.format(scriptRanges[i].end, "X4")}));
                // A comma goes between ranges but not after the last one.
                if (i != scriptRanges.length - 1) {
                    sb.append(',');
                }
            }
            fontFaceElement.setAttribute("unicode-range", sb.toString());
        }
    }

    private void writePathData(XmlElement glyphElement, PageContent glyph) {
        String data = buildPathData(glyph);
        // A glyph with an empty outline, such as a space, gets no d attribute at all.
        if (!StringUtil.isNullOrEmpty(data)) {
            glyphElement.setAttribute("d", data);
        }
    }

    private boolean writeCmapGlyphs(CmapTable3 cmapTable) {
        boolean result = false;
        boolean isAscent = true;
        int subTableIndex = 0;
        int lineY = 0;
        boolean[] ascent = new boolean[]{true};
        int[] subTableIndex2 = new int[1];
        int[] lineY2 = new int[1];
        // getCmapSubtable returns the subtable and fills three one-element arrays as out
        // parameters; a null subtable means the cmap route gives up.
        CmapSubtable subTable = FontUtils.getCmapSubtable(cmapTable, ascent, subTableIndex2, lineY2);
        isAscent = ascent[0];
        subTableIndex = subTableIndex2[0];
        lineY = lineY2[0];
        if (subTable == null) {
            return false;
        }
        for (long cmapCode : subTable.getCodes()) {
            long glyphId = subTable.getGlyphId(cmapCode);
            // Codes mapped to the default glyph id are skipped, so unmapped codes produce no glyph
            // element.
            if (glyphId == LongValue.getDefault()
                    .getValue())
            {
                continue;
            }
            PageContent glyph = this.font.getGlyph(new LongValue(glyphId));
            // Codes whose glyph cannot be loaded are skipped as well, and they do not count toward
            // the result.
            if (glyph == null) {
                continue;
            }
            XmlElement node_0 = this.createGlyphElement(false);
            this.fontElement.appendChild((XmlNode) node_0);
            this.writeGlyphElement(node_0, glyph, this.encodeChar(cmapCode), true);
            if (!result) {
                result = true;
            }
        }
        return result;
    }

    private void writePostGlyphs(PostTable postTable) {
        // Starts at 1 because glyph 0 is written separately as the missing glyph.
        for (long i = 1; i < this.font.getGlyphCount(); i++) {
            String glyphName = postTable.getGlyphName(i);
            // A glyph is skipped when its name is the default glyph name object.
            if (glyphName == GlyphName.getDefault().getName()) {
                continue;
            }
            PageContent glyph = this.font.getGlyph(new LongValue(i));
            if (glyph == null) {
                continue;
            }
            XmlElement node = this.createGlyphElement(false);
            this.fontElement.appendChild((XmlNode) node);
            this.writeGlyphElement(node, glyph, glyphName, false);
        }
    }

    private static boolean hasNonZero(byte[] data) {
        for (byte byteToCheck : data) {
            if (byteToCheck != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the signed byte values separated by single spaces, for example {2, 11, 6} gives "2 11
     * 6".
     */
    private static String joinBytes(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(data[i]);
            if (i != data.length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * The OS/2 average character width is used when it is non-zero; otherwise the advances from
     * the horizontal metrics are averaged, and 1000 is the fallback.
     */
    private static double getAverageAdvance(EditableFont font) {
        OS2Table os2Table = font.getTables().getOs2Table();
        if (os2Table.getAverageCharWidth() != 0) {
            return os2Table.getAverageCharWidth();
        }
        FontMetricsTable hmtx = font.getTables().getHmtxTable();
        if (font.getTables().getHheaTable() == null || hmtx == null) {
            return 1000;
        }
        int sum = 0;
        int count = 0;
        // Zero advances are excluded from both sum and count. Example: advances 500, 600 and 0
        // give 1100 / 2 = 550 under integer division.
        for (int i = 0; i < font.getGlyphCount(); i++) {
            int v = FontUtils.getAdvanceWidth(font, i);
            if (v != 0) {
                sum += v;
                count++;
            }
        }
        if (count != 0) {
            return sum / count;
        }
        return 1000;
    }

    /**
     * Gets path data in string format.
     *
     * @return Returns path data in string format.
     */
    private String buildPathData(PageContent glyph) {
        // Build path data line
        StringBuilder s = new StringBuilder();
        // Commands are concatenated with no separator between them, for example "M0 0L100 0z".
        for (PathSegment segment : glyph.getPath().getSegments()) {
            if (segment instanceof PathPoint) {
                PathPoint p = TypeHelper.cast(segment, PathPoint.class);
                // Move and line coordinates are written as doubles, keeping any fraction.
                s.append(StringUtil.format("M{0} {1}", new Object[]{Double.valueOf(p.getX()), Double.valueOf(p.getY())}));
            } else if (segment instanceof MutablePoint) {
                PathSegment ls = segment;
                MutablePoint p = TypeHelper.cast(ls, MutablePoint.class);
                s.append(StringUtil.format("L{0} {1}", new Object[]{Double.valueOf(p.getX()), Double.valueOf(p.getY())}));
            } else if (segment instanceof TransformMatrix) {
                PathSegment cps = segment;
                TransformMatrix c = TypeHelper.cast(cps, TransformMatrix.class);
                // A segment of this type supplies two control points and an end point for a cubic
                // "C" command; each value is truncated to short, so 12.7 becomes 12.
                s.append(StringUtil.format("C{0} {1} {2} {3} {4} {5}", new Object[]{Short.valueOf((short) c.getControlX1()),
                        Short.valueOf((short) c
                                .getControlY1()),
                        Short.valueOf((short) c
                                .getControlX2()),
                        Short.valueOf((short) c
                                .getControlY2()),
                        Short.valueOf((short) c
                                .getX()),
                        Short.valueOf((short) c
                                .getY())}));
            } else if (segment instanceof MutablePoint2) {
                // No parameters for the command 'z'
                s.append('z');
            }
        }
        return s.toString();
    }

    /**
     * Encodes character to be used as unicode value in the resulting SVG font.
     */
    private String encodeChar(long cmapCode) {
        // Codes below 127 other than 38 (ampersand) are emitted as the character itself.
        if (this.isPlainChar(cmapCode)) {
            return StringUtil.repeat((char) cmapCode, 1);
        }
        // Other codes become an escaped reference with at least two upper-case hex digits, for
        // example 0xE9 gives "&#38#xE9;" and 38 gives "&#38#x26;".
        return "&#38#x" + UInt64Helper.format(cmapCode, "X2") + ";";
    }

    private boolean isPlainChar(long code) {
        return code < 127 && code != 38; // Character amp
    }

    private XmlElement createGlyphElement(boolean isMissingGlyph) {
        if (!isMissingGlyph) {
            return this.document.createElement("glyph");
        } else {
            return this.document.createElement("missing-glyph");
        }
    }
}
