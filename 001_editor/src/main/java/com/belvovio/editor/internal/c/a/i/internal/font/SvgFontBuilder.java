/*
 * Generates an SVG font document from a TrueType font object. The constructor builds the skeleton:
 * a doctype, the svg root, metadata with a creation timestamp and an empty defs element.
 * addFontElement must run before addFontFaceElement, addMissingGlyph and addGlyphs, since each of
 * them appends to the font element it creates under defs. toSvgString serializes whatever has been
 * built so far. Glyphs come from the selected cmap subtable, keyed by Unicode text, or from post
 * table names when no cmap glyph was emitted.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.thirdparty.library.engine.internal.xml.XmlElement;
import com.belvovio.editor.internal.thirdparty.library.engine.internal.xml.XmlNode;

/**
 * Builds an SVG font document from a font.
 */
class SvgFontBuilder {
    private TrueTypeFont2 font;
    private XmlConfigDocument document;
    /**
     * Set by createDocument; it becomes the parent of the font element.
     */
    private XmlElement defsElement;
    /**
     * Null until addFontElement runs; each later add method appends to it.
     */
    private XmlElement fontElement;

    public SvgFontBuilder(TrueTypeFont2 value) {
        this.font = value;
        this.document = this.createDocument();
    }

    public String toSvgString() {
        TextWriter writer = new TextWriter();
        try {
            this.document.save(writer);

            return writer.toString();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }

    }

    private XmlConfigDocument createDocument() {
        XmlConfigDocument xml = new XmlConfigDocument();

        XmlElement svg;
        XmlElement metadata;
        XmlElement defs;

        // The doctype is appended to the document before the root, so it comes first in the
        // output.
        XmlNode doctype = (XmlNode) xml.createDocumentType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
        xml.appendChild(doctype);

        svg = xml.createElement("svg", "http://www.w3.org/2000/svg");
        svg.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        svg.setAttribute("version", "1.1");

        metadata = xml.createElement("metadata", (String) null);
        metadata.removeAttribute("xmlns");
        // The timestamp makes the output differ between runs, even for the same font.
        metadata.setText(StringHelper.format("Created by Aspose.Font at {0}", new Object[]{DateTimeValue.now().toString()}));

        defs = xml.createElement("defs", (String) null);
        defs.clearChildren();

        xml.appendChild(svg);
        svg.appendChild(metadata);
        svg.appendChild(defs);

        // Only defs is kept in a field, because the later steps attach content there and to the
        // font element.
        this.defsElement = defs;
        return xml;
    }

    public void addFontElement() {
        XmlElement fontElement = this.document.createElement("font");
        fontElement.setAttribute("id", FontHelper2.getFullName(this.font));

        // The default advance is the average width truncated to int; computeAverageWidth supplies
        // the fallbacks.
        fontElement.setAttribute("horiz-adv-x", GroupCodes.formatNumber((int) computeAverageWidth(this.font)));

        this.defsElement.appendChild(fontElement);

        this.fontElement = fontElement;
    }

    public void addFontFaceElement() {
        XmlElement fontFace = this.document.createElement("font-face");
        this.fontElement.appendChild(fontFace);

        fontFace.setAttribute("font-family", FontHelper2.getFamilyName(font));
        fontFace.setAttribute("font-weight", FontHelper2.getStyleName(font));
        fontFace.setAttribute("units-per-em", HexFormatter.formatHex(font.getMetrics().getUnitsPerEm()));
        this.addFontStyle(fontFace);

        double[] ascent = new double[]{0};
        double[] descent = new double[]{0};
        FontHelper2.getAscentDescent(font, ascent, descent);
        // A zero ascent or descent counts as absent and is left out; nonzero values are cast to
        // short, which drops the fraction.
        if (ascent[0] != 0) {
            fontFace.setAttribute("ascent", ValueFormatter.formatShort((short) ascent[0]));
        }

        if (descent[0] != 0) {
            fontFace.setAttribute("descent", ValueFormatter.formatShort((short) descent[0]));
        }

        // Attributes from OS/2 are written only when that table exists and the value is nonzero.
        OS2Table os2 = font.getFontProgram().getOs2();
        if (os2 != null) {
            if (os2.getUnicodeRange2() != 0) {
                fontFace.setAttribute("font-stretch", FontHelper2.getWidthName(os2.getUnicodeRange2()));
            }

            // panose-1 is left out when every byte is zero; bytes print as signed decimals joined
            // by single spaces, so {2, 11, 6} gives "2 11 6".
            if (hasNonZero(os2.getPanose())) {
                fontFace.setAttribute("panose-1", joinBytes(os2.getPanose()));
            }

            if (os2.getCapHeight() != 0) {
                fontFace.setAttribute("cap-height", NumericFormatter.format(os2.getCapHeight()));
            }
        }

        // x-height falls back to 1024 when OS/2 is missing or its value is zero.
        int xHeight = 1024;
        if (os2 != null && os2.getSxHeight() != 0) {
            xHeight = (int) os2.getSxHeight();
        }

        fontFace.setAttribute("x-height", GroupCodes.formatNumber(xHeight));

        BoundingBox fbbox = font.getMetrics().getBoundingBox();
        // bbox lists xMin yMin xMax yMax and is skipped when ValueComparer judges the box empty.
        if (!ValueComparer.isEmptyBox(fbbox)) {
            fontFace.setAttribute("bbox", StringHelper.format("{0} {1} {2} {3}", new Object[]{Double.valueOf(fbbox.getXMin()), Double.valueOf(fbbox.getYMin()), Double.valueOf(fbbox.getXMax()), Double.valueOf(fbbox.getYMax())}));
        }

        PostTable post = font.getFontProgram().getPost();
        // Underline thickness and position are each written only when the post table exists and
        // the value is nonzero.
        if (post != null) {
            if (post.getUnderlineThickness() != 0) {
                fontFace.setAttribute("underline-thickness", ValueFormatter.formatShort(post.getUnderlineThickness()));
            }

            if (post.getUnderlinePosition() != 0) {
                fontFace.setAttribute("underline-position", ValueFormatter.formatShort(post.getUnderlinePosition()));
            }
        }

        this.addUnicodeRange(fontFace);
    }

    public void addMissingGlyph() {
        XmlElement missingGlyph = this.createGlyphElement(true);
        this.fontElement.appendChild(missingGlyph);

        // The missing glyph takes its advance and outline from glyph index 0.
        PathObject path = this.font.getGlyphInfo(new LongObject(0));
        this.setGlyphMetrics(missingGlyph, path);
    }


    public void addGlyphs() {
        CmapTable cmap = font.getFontProgram().getCmap();
        // Post names are the fallback when there is no cmap or the cmap pass added no glyph.
        if (cmap == null || !addCmapGlyphs(cmap)) {
            PostTable post = font.getFontProgram().getPost();
            if (post != null) {
                addPostGlyphs(post);
            }
        }
    }

    private void addFontStyle(XmlElement xmlElem) {
        final String attributeName = "font-style";
        OS2Table os2Table = font.getFontProgram().getOs2();
        // When OS/2 has a nonzero selection value, it alone decides: bit 0 gives italic, then bit
        // 6 gives normal, then bit 9 gives oblique, and the first match wins. If none matches, the
        // attribute stays unset without checking the weight or the name.
        if (os2Table != null && os2Table.getFsSelection() != 0) {
            if (ValueComparer.isByteBitSet(os2Table.getFsSelection(), 0)) {
                xmlElem.setAttribute(attributeName, StringHelper.localize("Italic"));
                return;
            }

            if (ValueComparer.isByteBitSet(os2Table.getFsSelection(), 6)) {
                xmlElem.setAttribute(attributeName, "normal");
                return;
            }

            if (ValueComparer.isByteBitSet(os2Table.getFsSelection(), 9)) {
                xmlElem.setAttribute(attributeName, "oblique");
                return;
            }
            return;
        }

        // Without that selection data, bit 2 of the weight decides first, then the full name. The
        // name search starts at character 1, so a match at the very start of the name is not
        // found.
        if ((font.getWeight() & (1 << 2)) != 0) {
            xmlElem.setAttribute(attributeName, StringHelper.localize("Italic"));
            return;
        }

        if (!StringHelper.isNullOrEmpty(font.getFullName())) {
            if (font.getFullName().indexOf("Italic", 1) != -1) {
                xmlElem.setAttribute(attributeName, StringHelper.localize("Italic"));
                return;
            }

            if (font.getFullName().indexOf("oblique", 1) != -1) {
                xmlElem.setAttribute(attributeName, "oblique");
                return;
            }
        }
    }

    /**
     * Builds a single attribute in which only the first range carries the U+ prefix. Ranges are
     * comma-separated, and each is start-end formatted with the X4 pattern. No attribute is
     * written when there are no ranges.
     */
    private void addUnicodeRange(XmlElement xmlElem) {
        UnicodeRange[] ranges = FontHelper2.getUnicodeRanges(font);
        if (ranges.length != 0) {
            int i;

            StringBuilder value = new StringBuilder();
            value.append("U+");

            for (i = 0; i < ranges.length; i++) {
                value.append(StringHelper.format("{0}-{1}", new Object[]{GroupCodes.formatNumber(ranges[i].start, "X4"), GroupCodes.formatNumber(ranges[i].end, "X4")}));
                if (i != ranges.length - 1) {
                    value.append(',');
                }
            }

            xmlElem.setAttribute("unicode-range", value.toString());
        }
    }

    private void setGlyphMetrics(XmlElement element, PathObject pathObject) {
        // The advance comes from the path's horizontal offset, the same way addGlyph sets it.
        element.setAttribute("horiz-adv-x", DoubleParser.formatDouble(pathObject.getOffsetX()));
        setGlyphPath(element, pathObject);
    }

    private void addGlyph(XmlElement element, PathObject pathObject, String identifier, boolean isUnicodeIdentifier) {
        element.setAttribute(isUnicodeIdentifier ? "unicode" : "glyph-name", identifier);
        element.setAttribute("horiz-adv-x", DoubleParser.formatDouble(pathObject.getOffsetX()));
        setGlyphPath(element, pathObject);
    }

    private void setGlyphPath(XmlElement element, PathObject pathObject) {
        String pathData = this.buildPathData(pathObject);
        // d is left out when the path produces no command text, as for a glyph with no segments.
        if (!StringHelper.isNullOrEmpty(pathData)) {
            element.setAttribute("d", pathData);
        }
    }

    private boolean addCmapGlyphs(CmapTable cmapTable) {
        boolean hasCmapGlyphs = false;
        boolean isUnicode;

        boolean[] tempRef_isUnicode = new boolean[]{true};
        int[] tempRef_platformId = new int[]{0};
        int[] tempRef_encodingId = new int[]{0};
        // selectCmap returns the chosen subtable and fills the one-element arrays as out
        // parameters.
        CmapSubtable subtable = FontHelper2.selectCmap(cmapTable, tempRef_isUnicode, tempRef_platformId, tempRef_encodingId);
        isUnicode = tempRef_isUnicode[0];
        int platformId = tempRef_platformId[0];
        int encodingId = tempRef_encodingId[0];
        // Returns false when no subtable is chosen, or when every code point maps to glyph 0 or to
        // no glyph info; either case sends addGlyphs to the post fallback.
        if (subtable == null) {
            return false;
        }

        LongObject index;
        for (long codePoint : subtable.getCodePoints()) {
            index = new LongObject(subtable.getGlyphIndex(codePoint));
            // Code points mapped to glyph 0 are skipped, because addMissingGlyph covers that
            // glyph.
            if (index.getValue() == LongObject.getZero().getValue()) {
                continue;
            }

            PathObject glyph = font.getGlyphInfo(index);
            if (glyph == null)
                continue;

            XmlElement element = this.createGlyphElement(false);
            fontElement.appendChild(element);

            addGlyph(element, glyph, getUnicodeEntity(codePoint), true);

            if (!hasCmapGlyphs) {
                hasCmapGlyphs = true;
            }
        }

        return hasCmapGlyphs;
    }

    private void addPostGlyphs(PostTable postTable) {
        // Starts at 1 because glyph 0 is the missing glyph; glyphs named with the .notdef name are
        // skipped.
        for (long glyphIndex = 1; glyphIndex < font.getGlyphCount(); glyphIndex++) {
            String glyphName = postTable.getGlyphName(glyphIndex);
            if (glyphName != GlyphName.getNotdef().getName()) {
                PathObject glyph = font.getGlyphInfo(new LongObject(glyphIndex));
                if (glyph == null) {
                    continue;
                }

                XmlElement element = this.createGlyphElement(false);
                this.fontElement.appendChild(element);

                this.addGlyph(element, glyph, glyphName, false);
            }
        }
    }


    private static boolean hasNonZero(byte[] data) {
        for (byte value : data) {
            if (value != 0) {
                return true;
            }
        }
        return false;
    }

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
     * Prefers the OS/2 average width. Otherwise it averages the nonzero advance widths over all
     * glyphs using integer division: widths 500, 0 and 601 give 1101 / 2 = 550. It returns 1000
     * when glyf or hmtx is missing, or when every width is zero.
     */
    private static double computeAverageWidth(TrueTypeFont2 font) {
        OS2Table os2 = font.getFontProgram().getOs2();
        if (os2.getAvgCharWidth() != 0) {
            return os2.getAvgCharWidth();
        }

        HmtxTable2 table = font.getFontProgram().getHmtx();
        if (font.getFontProgram().getGlyf() == null || table == null) {
            return 1000;
        }

        int sum = 0;
        int count = 0;
        for (int i = 0; i < font.getGlyphCount(); i++) {
            int width = FontHelper2.getAdvanceWidth(font, i);
            if (width != 0) {
                count += 1;
                sum += width;
            }
        }

        if (count != 0) {
            return sum / count;
        }

        return 1000;
    }


    /**
     * Maps point, line, cubic and close segments to M, L, C and z, with no separator between
     * commands; other segment types are ignored. Cubic coordinates are cast to short, so their
     * fractions are dropped, while M and L pass full doubles to the formatter.
     */
    private String buildPathData(PathObject value) {
        StringBuilder sb = new StringBuilder();
        for (Element2 segment : value.getSegments().getItems()) {
            if (segment instanceof DoublePoint) {
                DoublePoint mapPoint = TypeHelper.cast(segment, DoublePoint.class);
                sb.append(StringHelper.format("M{0} {1}", new Object[]{Double.valueOf(mapPoint.getX()), Double.valueOf(mapPoint.getY())}));
            } else if (segment instanceof PathPoint) {
                PathPoint mapPoint = TypeHelper.cast(segment, PathPoint.class);
                sb.append(StringHelper.format("L{0} {1}", new Object[]{Double.valueOf(mapPoint.getX()), Double.valueOf(mapPoint.getY())}));
            } else if (segment instanceof CubicCommand) {
                CubicCommand mapCubicCommand = TypeHelper.cast(segment, CubicCommand.class);
                sb.append(StringHelper.format("C{0} {1} {2} {3} {4} {5}", new Object[]{Short.valueOf((short) mapCubicCommand.getX1()), Short.valueOf((short) mapCubicCommand.getY1()), Short.valueOf((short) mapCubicCommand.getX2()), Short.valueOf((short) mapCubicCommand.getY2()), Short.valueOf((short) mapCubicCommand.getX3()), Short.valueOf((short) mapCubicCommand.getY3())}));
            } else if (segment instanceof ClosePath2) {
                sb.append('z');
            }
        }

        return sb.toString();
    }

    /**
     * An ASCII character below 127 other than the ampersand is returned as itself; any other value
     * becomes escaped reference text, with the code formatted by the X2 pattern.
     */
    private String getUnicodeEntity(long unicode) {
        if (isAsciiChar(unicode)) {
            return StringHelper.repeat((char) unicode, 1);
        } else {
            return "&#38#x" + Int64Helper.toFormattedString(unicode, "X2") + ";";
        }
    }

    // Printable directly unless above ASCII or an ampersand.
    private boolean isAsciiChar(long unicode) {
        // 127 itself is excluded, while control characters below 32 are returned as themselves.
        return (unicode < 127) && (unicode != 38);
    }

    private XmlElement createGlyphElement(boolean isMissingGlyph) {
        if (!isMissingGlyph) {
            return this.document.createElement("glyph");
        } else {
            return this.document.createElement("missing-glyph");
        }
    }
}
