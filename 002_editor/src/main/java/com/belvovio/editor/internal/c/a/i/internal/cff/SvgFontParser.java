/*
 * Converts an SVG font document into font table data held by a FontBuilder, covering head, hhea,
 * OS/2 and post metrics, cmap entries and glyph outlines. The constructor checks the stream, loads
 * it into an XmlDocument, attaches the builder and registers the SVG namespace; parse() must then
 * be called to walk svg, defs, font and font-face and then the missing-glyph and glyph elements.
 * Glyph names gathered in glyphIndexByName during that walk are handed to the post table at the
 * end. Several private helpers repeat parts of parse() as separate steps that work on the same
 * fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Xml.XmlException;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.i.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.i.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.runtime.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.runtime.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.runtime.IntParser;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.runtime.UIntParser;
import com.belvovio.editor.internal.c.a.i.internal.util.GuidLookup;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlDocument;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlDocumentType;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlElement;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlFactory;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNamespaceManager;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SvgFontParser implements FontParser {
    /**
     * Set once by attach during construction; parse and every helper query this document, so
     * nothing else may run before the constructor finishes.
     */
    private XmlDocument document;
    /**
     * Assigned in parse; loadFontElement reads it, so it must be set before that helper is called.
     */
    private XmlNode defsElement;
    /**
     * Binds the svgns prefix used in every element query; it is null until createNamespaceManager
     * runs.
     */
    private XmlNamespaceManager namespaceManager;

    private static final String svgNamespacePrefix = "svgns";
    /**
     * Shared by all instances and created on the first getXmlFactory call.
     */
    private static XmlFactory factory = null;
    private FontBuilder fontBuilder;
    /**
     * Maps a glyph name to its glyph index: the notdef entry plus the first glyph seen for each
     * other name.
     */
    private Dictionary<String, Long> glyphIndexByName = new Dictionary<String, Long>();
    private FontLogger logger;
    private boolean hasChanged = false;
    /**
     * Stream length captured before the document is loaded, reported by getSourceLength.
     */
    private long streamLength;

    /**
     * Matches a run of digits and whitespace; used to pick the numbers out of panose-1.
     */
    private static final String digitsPattern = "" + "[\\d\\s]+";
    /**
     * Group 2 is the start code point (up to six hex digits or '?' wildcards, leading zeros
     * included) and group 4 the end after a hyphen; for "U+0041-005A" group 2 is "0041" and group
     * 4 is "005A".
     */
    private static final String unicodeRangePattern = "" +
            "([\\s]*[uU]\\+([0]*[0-9aAbBcCdDeEfF\\?]{1,6})([\\s]*[-][\\s]*([0]*[0-9aAbBcCdDeEfF\\?]{1,6}))*)";

    /**
     * Fallback used when a unicode-range value yields no usable range.
     */
    private static UnicodeRange fullUnicodeRange = new UnicodeRange(0, 0x10ffff);

    // Keywords of the font-weight attribute.
    private static final GuidLookup fontWeightKeywords = new GuidLookup("all", "normal", "bold");

    // Keywords of the font-style attribute.
    private static final GuidLookup fontStyleKeywords = new GuidLookup("normal", "italic", "oblique");

    /**
     * Validates the source, loads the XML and prepares the builder; malformed XML becomes an
     * SvgFontException with the load error text, and any other exception is passed to
     * throwFormattedException with the same error.
     */
    public SvgFontParser(FontStreamSource stream, FontBuilder fontBuilder) {
        try {
            if (stream == null) {
                SvgFontHelper.throwException(SvgFontConstants.fontStreamNullError);
            }

            Stream fontStream = stream.getStream();
            // A stream that is missing or of length zero is rejected before any read.
            if (fontStream == null || fontStream.getLength() == 0) {
                SvgFontHelper.throwException(SvgFontConstants.fontStreamEmptyError);
            }

            // The logger is needed later by parse for the DOCTYPE warning.
            this.logger = FontEnvironment.getInstance().getServices().getLogger();
            this.streamLength = fontStream.getLength();

            XmlDocument document = new XmlDocument();
            document.load(fontStream);
            // Must run after load, because the namespace manager is built from the loaded
            // document's name table.
            this.attach(document, fontBuilder);
        } catch (XmlException exception) {
            throw new SvgFontException(SvgFontConstants.svgFontLoadError.getText(), exception);
        } catch (Exception exception) {
            SvgFontHelper.throwFormattedException(SvgFontConstants.svgFontLoadError, exception);
        }
    }

    /**
     * Performs the same null and empty checks as the constructor and returns the stream; as side
     * effects it also sets the logger and streamLength.
     */
    private Stream getFontStream(FontStreamSource stream) {
        if (stream == null) {
            SvgFontHelper.throwException(SvgFontConstants.fontStreamNullError);
        }

        Stream fontStream = stream.getStream();
        if (fontStream == null || fontStream.getLength() == 0) {
            SvgFontHelper.throwException(SvgFontConstants.fontStreamEmptyError);
        }

        this.logger = FontEnvironment.getInstance().getServices().getLogger();
        this.streamLength = fontStream.getLength();

        return fontStream;
    }

    /**
     * The document has to be stored before createNamespaceManager, which reads its name table.
     */
    private void attach(XmlDocument document, FontBuilder fontBuilder) {
        this.document = document;
        this.attachBuilder(fontBuilder);
        this.createNamespaceManager();
    }

    /**
     * Stores the builder, makes sure the loca table exists and caps cmap character codes at 0xFFFF
     * before any glyph is mapped.
     */
    private void attachBuilder(FontBuilder fontBuilder) {
        this.fontBuilder = fontBuilder;
        // Make sure the loca table is present.
        this.fontBuilder.getTables().getLocaTable().ensureExists();
        // Use the full 16-bit character range by default.
        this.fontBuilder.getTables().getCmapTable().setMaxCharCode(0xffffL);
    }

    @Override
    public long getSourceLength() {
        return this.streamLength;
    }

    @Override
    public FontData getFont() {
        return this.fontBuilder;
    }

    @Override
    public void parse() {
        // A DOCTYPE whose public or system id differs only logs a warning; parsing carries on.
        XmlDocumentType docType = this.document.getDocumentType();
        if (!StringFormatter.areEqual(docType.getPublicId(), "-//W3C//DTD SVG 1.1//EN") ||
                !StringFormatter.areEqual(docType.getSystemId(), "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd")) {
            this.logger.warn("Incorrect DOCTYPE declaration of SVG font");
        }

        XmlElement root = this.document.getDocumentElement();
        // A root not named svg stops parsing with an exception naming the actual root.
        if (!StringFormatter.areEqual(root.getName(), "svg")) {
            SvgFontHelper.throwFormattedException(SvgFontConstants.incorrectRootElementError, root.getName());
        }

        // Both lookups use the svgns prefix, so defs and font only match in the SVG namespace; one
        // outside that namespace counts as missing and throws.
        this.defsElement = this.getRequiredElement(this.document.getDocumentElement(), "defs");
        XmlNode fontElement = this.getRequiredElement(this.defsElement, "font");

        // Get font id.
        String id = this.getRequiredAttribute(fontElement, "id");
        // The id serves as family name for now; a non-empty font-family on font-face replaces it
        // below.
        this.fontBuilder.setFontFamily(id);

        // Get horiz-adv-x.
        double[] doubleValues = new double[] { 0 };
        // horiz-adv-x is required and its absence throws, but a value that does not parse is
        // ignored; a parsed value is truncated by the short cast, so 512.7 becomes 512.
        if (DoubleParser.tryParse(this.getRequiredAttribute(fontElement, "horiz-adv-x"), doubleValues)) {
            this.fontBuilder.getTables().getOs2Table().setAverageCharWidth((short) doubleValues[0]);
        }

        XmlNode fontFace = this.getRequiredElement(fontElement, "font-face");

        // Font family.
        String fontFamily = this.getAttribute(fontFace, "font-family");
        if (!StringFormatter.isNullOrEmpty(fontFamily)) {
            this.fontBuilder.setFontFamily(fontFamily);
        }

        // Font sub-family or font style.
        String fontStyle = this.getAttribute(fontFace, "font-style");
        // True when font-style is non-empty; only then may the weight checks below also overwrite
        // the subfamily.
        boolean styleMissing = !StringFormatter.isNullOrEmpty(fontStyle);
        if (styleMissing) {
            this.fontBuilder.setSubfamily(fontStyle);
        }
        // Runs even when font-style is empty, in which case the font name is written back as read.
        this.updateFontName(fontStyle);

        // Font weight: a number or a keyword.
        String fontWeight = this.getAttribute(fontFace, "font-weight");
        if (!StringFormatter.isNullOrEmpty(fontWeight)) {
            int[] fontWeightValues = new int[] { 0 };

            // A numeric weight is stored as given; 700 also sets subfamily Bold, while values such
            // as 300 or 900 leave the subfamily alone.
            if (IntParser.tryParse(fontWeight, fontWeightValues)) {
                this.fontBuilder.getTables().getOs2Table().setWeightClass(fontWeightValues[0]);
                if (styleMissing) {
                    // Set main style.
                    switch (fontWeightValues[0]) {
                        case 400: // normal
                        case 500: // medium
                            this.fontBuilder.setSubfamily("Regular");
                            break;
                        case 600: // semi-bold
                        case 700: // bold
                        case 800: // extra-bold
                            this.fontBuilder.setSubfamily("Bold");
                            break;
                    }
                }
            } else { // Text keywords.
                // Lookup indexes 0 and 1 map to weight 400 and index 2 to 700; any other index
                // leaves the weight class unchanged.
                switch (fontWeightKeywords.getIndex(fontWeight)) {
                    case 0:
                    case 1:
                        this.fontBuilder.getTables().getOs2Table().setWeightClass(400);
                        if (styleMissing) {
                            this.fontBuilder.setSubfamily("Regular");
                        }
                        break;
                    case 2:
                        this.fontBuilder.getTables().getOs2Table().setWeightClass(700);
                        if (styleMissing) {
                            this.fontBuilder.setSubfamily("Bold");
                        }
                        break;
                }
            }
        }

        // Font stretch.
        String fontStretch = this.getAttribute(fontFace, "font-stretch");
        if (!StringFormatter.isNullOrEmpty(fontStretch)) {
            // The stretch keyword is turned into an OS/2 width class by FontTableHelper.
            this.fontBuilder.getTables().getOs2Table().setWidthClass(FontTableHelper.parseWidthClass(fontStretch));
        }

        // Units per em, 1000 unless specified.
        long[] longValues = new long[] { 1000 };
        String unitsPerEmStr = this.getAttribute(fontFace, "units-per-em");
        if (!StringFormatter.isNullOrEmpty(unitsPerEmStr)) {
            long[] unitsPerEm = new long[] { 0 };
            if (UIntParser.tryParse(unitsPerEmStr, unitsPerEm)) {
                longValues[0] = unitsPerEm[0];
            }
        }
        this.fontBuilder.getTables().getHeadTable().setUnitsPerEm(longValues[0]);

        // Set vertical metrics from font-face.
        short[] shortValues = new short[] { 0 };
        if (this.tryGetShortAttribute(fontFace, "ascent", shortValues)) {
            this.fontBuilder.getTables().getHheaTable().setAscender(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "descent", shortValues)) {
            this.fontBuilder.getTables().getHheaTable().setDescender(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "x-height", shortValues)) {
            this.fontBuilder.getTables().getOs2Table().setXHeight(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "cap-height", shortValues)) {
            this.fontBuilder.getTables().getOs2Table().setCapHeight(shortValues[0]);
        }

        // A bbox that fails to parse is skipped there, leaving the head table bounds unchanged.
        this.loadBoundingBox(fontFace);

        // Underline thickness/position.
        doubleValues[0] = 0;
        if (this.tryGetDoubleAttribute(fontFace, "underline-thickness", doubleValues)) {
            this.fontBuilder.getTables().getPostTable().setUnderlineThickness((short) doubleValues[0]);
        }
        if (this.tryGetDoubleAttribute(fontFace, "underline-position", doubleValues)) {
            this.fontBuilder.getTables().getPostTable().setUnderlinePosition((short) doubleValues[0]);
        }

        // Null when panose-1 is absent or has no digits, in which case OS/2 panose is left as it
        // was.
        byte[] panoseArray = this.getByteArrayAttribute(fontFace, "panose-1");
        if (panoseArray != null) {
            this.fontBuilder.getTables().getOs2Table().setPanose(panoseArray);
        }

        String unicodeRangeStr = this.getAttribute(fontFace, "unicode-range");
        if (!StringFormatter.isNullOrEmpty(unicodeRangeStr)) {
            // The parsed ranges are turned into OS/2 Unicode range bits by FontTableHelper.
            UnicodeRange[] unicodeRange = this.parseUnicodeRanges(unicodeRangeStr);
            this.fontBuilder.getTables().getOs2Table().setUnicodeRanges(FontTableHelper.toUnicodeRangeBits(unicodeRange));
        }

        // Process missing-glyph.
        XmlNode missingGlyphElement =
                fontElement.selectSingleNode(svgNamespacePrefix + ":" + "missing-glyph", this.namespaceManager);
        // Without a missing-glyph element an empty glyph stands in as notdef; either way notdef is
        // added before any glyph element, so it is the first glyph this parser adds.
        if (missingGlyphElement == null) {
            this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                    FontTableHelper.addEmptyGlyph(this.fontBuilder));
        } else {
            GlyphOutline path = new GlyphOutline();
            String d = this.getAttribute(missingGlyphElement, "d");
            if (!StringFormatter.isNullOrEmpty(d)) {
                this.parsePathData(path, d);
            }
            // Without horiz-adv-x the advance comes from the outline's horizontal extent.
            this.applyAdvanceWidth(missingGlyphElement, path);

            this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                    FontTableHelper.addGlyph(this.fontBuilder, path));
        }

        this.loadGlyphElements(fontElement);

        // Names go to the post table only after every glyph has its index.
        if (this.glyphIndexByName.size() != 0) {
            this.fontBuilder.getTables().getPostTable().setGlyphNames(this.glyphIndexByName);
        }
    }

    /**
     * Needs the document's name table, so it must follow the assignment of document.
     */
    private void createNamespaceManager() {
        // Create svg namespace manager which will be used to query the xml nodes for 'svgns' namespace.
        this.namespaceManager = new XmlNamespaceManager(this.document.getNameTable());

        // Register the SVG namespace under the 'svgns' prefix.
        this.namespaceManager.addNamespace(svgNamespacePrefix, "http://www.w3.org/2000/svg");
    }

    /**
     * Performs the same DOCTYPE and root checks as parse and returns defs without storing it in
     * defsElement.
     */
    private XmlNode loadDefsElement() {
        XmlDocumentType docType = this.document.getDocumentType();
        if (!StringFormatter.areEqual(docType.getPublicId(), "-//W3C//DTD SVG 1.1//EN") ||
                !StringFormatter.areEqual(docType.getSystemId(), "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd")) {
            this.logger.warn("Incorrect DOCTYPE declaration of SVG font");
        }

        XmlElement root = this.document.getDocumentElement();
        if (!StringFormatter.areEqual(root.getName(), "svg")) {
            SvgFontHelper.throwFormattedException(SvgFontConstants.incorrectRootElementError, root.getName());
        }

        // Get defs element.
        return this.getRequiredElement(this.document.getDocumentElement(), "defs");
    }

    /**
     * Reads defsElement, so that field must already be set; sets the family from the required id
     * and the average width from horiz-adv-x as parse does.
     */
    private XmlNode loadFontElement() {
        XmlNode fontElement = this.getRequiredElement(this.defsElement, "font");

        // Get font id.
        String id = this.getRequiredAttribute(fontElement, "id");
        this.fontBuilder.setFontFamily(id);

        double[] doubleValues = new double[] { 0 };
        if (DoubleParser.tryParse(this.getRequiredAttribute(fontElement, "horiz-adv-x"), doubleValues)) {
            this.fontBuilder.getTables().getOs2Table().setAverageCharWidth((short) doubleValues[0]);
        }

        return fontElement;
    }

    /**
     * Applies the font-face attributes to the builder in the same order and with the same defaults
     * as parse, with the weight handled by loadFontWeight.
     */
    private void loadFontFace(XmlNode fontElement) {
        XmlNode fontFace = this.getRequiredElement(fontElement, "font-face");

        // Font family.
        String fontFamily = this.getAttribute(fontFace, "font-family");
        if (!StringFormatter.isNullOrEmpty(fontFamily)) {
            this.fontBuilder.setFontFamily(fontFamily);
        }

        // Font sub-family or font style.
        String fontStyle = this.getAttribute(fontFace, "font-style");
        // True when font-style is non-empty; loadFontWeight only overwrites the subfamily in that
        // case.
        boolean styleMissing = !StringFormatter.isNullOrEmpty(fontStyle);
        if (styleMissing) {
            this.fontBuilder.setSubfamily(fontStyle);
        }
        this.updateFontName(fontStyle);

        // Font weight: a number or a keyword.
        this.loadFontWeight(fontFace, styleMissing);

        // Font stretch.
        String fontStretch = this.getAttribute(fontFace, "font-stretch");
        if (!StringFormatter.isNullOrEmpty(fontStretch)) {
            this.fontBuilder.getTables().getOs2Table().setWidthClass(FontTableHelper.parseWidthClass(fontStretch));
        }

        // Units per em, 1000 unless specified.
        long[] longValues = new long[] { 1000 };
        // Defaults to 1000 unless the attribute parses as an unsigned number.
        String unitsPerEmStr = this.getAttribute(fontFace, "units-per-em");
        if (!StringFormatter.isNullOrEmpty(unitsPerEmStr)) {
            long[] unitsPerEm = new long[] { 0 };
            if (UIntParser.tryParse(unitsPerEmStr, unitsPerEm)) {
                longValues[0] = unitsPerEm[0];
            }
        }

        this.fontBuilder.getTables().getHeadTable().setUnitsPerEm(longValues[0]);

        // Set vertical metrics from font-face.
        short[] shortValues = new short[] { 0 };
        if (this.tryGetShortAttribute(fontFace, "ascent", shortValues)) {
            this.fontBuilder.getTables().getHheaTable().setAscender(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "descent", shortValues)) {
            this.fontBuilder.getTables().getHheaTable().setDescender(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "x-height", shortValues)) {
            this.fontBuilder.getTables().getOs2Table().setXHeight(shortValues[0]);
        }
        if (this.tryGetShortAttribute(fontFace, "cap-height", shortValues)) {
            this.fontBuilder.getTables().getOs2Table().setCapHeight(shortValues[0]);
        }

        this.loadBoundingBox(fontFace);

        // Underline thickness/position.
        double[] doubleValues = new double[] { 0 };
        if (this.tryGetDoubleAttribute(fontFace, "underline-thickness", doubleValues)) {
            this.fontBuilder.getTables().getPostTable().setUnderlineThickness((short) doubleValues[0]);
        }
        if (this.tryGetDoubleAttribute(fontFace, "underline-position", doubleValues)) {
            this.fontBuilder.getTables().getPostTable().setUnderlinePosition((short) doubleValues[0]);
        }

        byte[] panoseArray = this.getByteArrayAttribute(fontFace, "panose-1");
        if (panoseArray != null) {
            this.fontBuilder.getTables().getOs2Table().setPanose(panoseArray);
        }

        String unicodeRangeStr = this.getAttribute(fontFace, "unicode-range");
        if (!StringFormatter.isNullOrEmpty(unicodeRangeStr)) {
            UnicodeRange[] unicodeRange = this.parseUnicodeRanges(unicodeRangeStr);
            this.fontBuilder.getTables().getOs2Table().setUnicodeRanges(FontTableHelper.toUnicodeRangeBits(unicodeRange));
        }
    }

    /**
     * A missing or empty font-weight changes nothing; numbers are stored directly and keywords are
     * mapped through the lookup index to 400 or 700.
     */
    private void loadFontWeight(XmlNode fontFace, boolean styleMissing) {
        // Font weight: a number or a keyword.
        String fontWeight = this.getAttribute(fontFace, "font-weight");
        if (StringFormatter.isNullOrEmpty(fontWeight)) {
            return;
        }

        int[] fontWeightValues = new int[]{0};

        if (IntParser.tryParse(fontWeight, fontWeightValues)) {
            this.fontBuilder.getTables().getOs2Table().setWeightClass(fontWeightValues[0]);
            if (styleMissing) {
                // Set main style.
                switch (fontWeightValues[0]) {
                    case 400: // normal
                    case 500: // medium
                        this.fontBuilder.setSubfamily("Regular");
                        break;
                    case 600: // semi-bold
                    case 700: // bold
                    case 800: // extra-bold
                        this.fontBuilder.setSubfamily("Bold");
                        break;
                }
            }
        } else { // Text keywords.
            switch (fontWeightKeywords.getIndex(fontWeight)) {
                case 0:
                case 1:
                    this.fontBuilder.getTables().getOs2Table().setWeightClass(400);
                    if (styleMissing) {
                        this.fontBuilder.setSubfamily("Regular");
                    }
                    break;
                case 2:
                    this.fontBuilder.getTables().getOs2Table().setWeightClass(700);
                    if (styleMissing) {
                        this.fontBuilder.setSubfamily("Bold");
                    }
                    break;
            }
        }
    }

    /**
     * Sets the head table bounds from the four bbox numbers; a FontParseException is swallowed so
     * a bad bbox never stops the font from loading.
     */
    private void loadBoundingBox(XmlNode fontFace) {
        // Font Bounding Box.
        String bbox = this.getAttribute(fontFace, "bbox");
        if (StringFormatter.isNullOrEmpty(bbox)) {
            return;
        }

        try {
            FontTableHelper.setBoundingBox(this.fontBuilder.getTables().getHeadTable(),
                    SvgFontHelper.parseBBox(bbox, "SVG"));
        } catch (FontParseException exception) {
            // Proceed without bbox.
        }
    }

    /**
     * Reads the named attribute, turns it into ranges and writes the OS/2 range bits; an absent or
     * empty attribute leaves the bits untouched.
     */
    private void loadUnicodeRange(XmlNode fontFace, String name) {
        String unicodeRangeStr = this.getAttribute(fontFace, name);
        if (StringFormatter.isNullOrEmpty(unicodeRangeStr)) {
            return;
        }

        UnicodeRange[] unicodeRanges;
        if (StringFormatter.isNullOrEmpty(unicodeRangeStr)) {
            unicodeRanges = new UnicodeRange[] {fullUnicodeRange};
        } else {
            // Each comma-separated piece may hold one or more U+ ranges.
            String[] ranges = StringFormatter.split(unicodeRangeStr, ',');
            List<UnicodeRange> availableRanges = new ArrayList<UnicodeRange>();

            for (String range : ranges) {
                // Group 2 is the start and group 4 the optional end; with no end the range covers
                // a single code point, and "U+4??" becomes 0x400 to 0x4FF.
                MatchCollection match = Regex.matches(range, unicodeRangePattern);
                for (int j = 0; j < match.getCount(); j++) {
                    Match groups = match.get(j);
                    if (groups.getGroups().get(0).isSuccess()) {
                        String minStr = groups.getGroups().get(2).getValue();
                        String maxStr = groups.getGroups().get(4).getValue();
                        if (!StringFormatter.isNullOrEmpty(minStr)) {
                            if (StringFormatter.isNullOrEmpty(maxStr)) {
                                maxStr = minStr;
                            }

                            int min = this.parseHex(minStr, true);
                            int max = this.parseHex(maxStr, false);
                            availableRanges.add(new UnicodeRange(min, max));
                        }
                    }
                }
            }

            // If no piece matched, the whole Unicode space is assumed.
            if (availableRanges.size() == 0) {
                availableRanges.add(fullUnicodeRange);
            }

            unicodeRanges = availableRanges.toArray(new UnicodeRange[0]);
        }

        this.fontBuilder.getTables().getOs2Table().setUnicodeRanges(FontTableHelper.toUnicodeRangeBits(unicodeRanges));
    }

    /**
     * Splits on commas and matches each piece against unicodeRangePattern; "U+0041-005A, U+00E?"
     * gives 0x41 to 0x5A and 0xE0 to 0xEF, while an empty input or one with no match gives the
     * full 0 to 0x10FFFF range.
     */
    private UnicodeRange[] parseUnicodeRanges(String unicodeRangeStr) {
        UnicodeRange[] unicodeRanges;
        if (StringFormatter.isNullOrEmpty(unicodeRangeStr)) {
            unicodeRanges = new UnicodeRange[] {fullUnicodeRange};
        } else {
            String[] ranges = StringFormatter.split(unicodeRangeStr, ',');
            List<UnicodeRange> availableRanges = new ArrayList<UnicodeRange>();

            for (String range : ranges) {
                MatchCollection match = Regex.matches(range, unicodeRangePattern);
                for (int j = 0; j < match.getCount(); j++) {
                    Match groups = match.get(j);
                    if (groups.getGroups().get(0).isSuccess()) {
                        String minStr = groups.getGroups().get(2).getValue();
                        String maxStr = groups.getGroups().get(4).getValue();
                        if (!StringFormatter.isNullOrEmpty(minStr)) {
                            if (StringFormatter.isNullOrEmpty(maxStr)) {
                                maxStr = minStr;
                            }

                            int min = this.parseHex(minStr, true);
                            int max = this.parseHex(maxStr, false);
                            availableRanges.add(new UnicodeRange(min, max));
                        }
                    }
                }
            }

            if (availableRanges.size() == 0) {
                availableRanges.add(fullUnicodeRange);
            }

            unicodeRanges = availableRanges.toArray(new UnicodeRange[0]);
        }

        return unicodeRanges;
    }

    /**
     * Builds one range from hex strings; an empty end makes a single code point, so ("41", "")
     * gives 0x41 to 0x41.
     */
    private UnicodeRange parseRange(String startStr, String endStr) {
        int min = this.parseHex(startStr, true);
        if (StringFormatter.isNullOrEmpty(endStr)) {
            endStr = startStr;
        }

        int max = this.parseHex(endStr, false);

        return new UnicodeRange(min, max);
    }

    /**
     * Parses a hex code point and expands '?' wildcards, so "1??" gives 0x100 as a start and 0x1FF
     * as an end.
     */
    private int parseHex(String hex, boolean isStartOfRage) {
        char character = '?';

        if (!hex.contains(StringFormatter.repeat('?', 1))) {
            // Without a wildcard the text is parsed as base-16 unchanged.
            return ByteConverter.toInt32(hex, 16);
        }

        // Wildcards expand to the lowest value at the start of a range and to the highest at its end.
        hex = hex.replace(character, isStartOfRage ? '0' : 'F');

        return ByteConverter.toInt32(hex, 16);
    }

    /**
     * Adds the notdef glyph, then every glyph element, then hands the name map to the post table;
     * this is the same sequence as the end of parse.
     */
    private void loadGlyphs(XmlNode fontElement) {
        XmlNode missingGlyphElement =
                fontElement.selectSingleNode(svgNamespacePrefix + ":" + "missing-glyph", this.namespaceManager);
        if (missingGlyphElement == null) {
            this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                    FontTableHelper.addEmptyGlyph(this.fontBuilder));
        } else {
            GlyphOutline path = new GlyphOutline();
            String d = this.getAttribute(missingGlyphElement, "d");
            if (!StringFormatter.isNullOrEmpty(d)) {
                this.parsePathData(path, d);
            }
            this.applyAdvanceWidth(missingGlyphElement, path);

            this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                    FontTableHelper.addGlyph(this.fontBuilder, path));
        }

        this.loadGlyphElements(fontElement);

        if (this.glyphIndexByName.size() != 0) {
            this.fontBuilder.getTables().getPostTable().setGlyphNames(this.glyphIndexByName);
        }
    }

    /**
     * Adds the notdef glyph from missing-glyph, or an empty one if that element is absent, and
     * records it under the notdef name.
     */
    private void loadMissingGlyph(XmlNode fontElement) {
        XmlNode missingGlyphElement =
                fontElement.selectSingleNode(svgNamespacePrefix + ":" + "missing-glyph", this.namespaceManager);

        if (missingGlyphElement == null) {
            this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                    FontTableHelper.addEmptyGlyph(this.fontBuilder));
            return;
        }

        GlyphOutline path = new GlyphOutline();

        String d = this.getAttribute(missingGlyphElement, "d");
        if (!StringFormatter.isNullOrEmpty(d)) {
            this.parsePathData(path, d);
        }

        this.applyAdvanceWidth(missingGlyphElement, path);

        this.glyphIndexByName.set_Item(GlyphNameTable.getInstance().getNotDefName(),
                FontTableHelper.addGlyph(this.fontBuilder, path));
    }

    /**
     * Adds one glyph per glyph element in document order, including glyphs with no outline, so
     * glyph indexes follow element order.
     */
    private void loadGlyphElements(XmlNode fontElement) {
        Iterable glyphs = fontElement.selectNodes(svgNamespacePrefix + ":" + "glyph", this.namespaceManager);
        if (glyphs == null) {
            return;
        }

        for (Object object : glyphs) {
            XmlNode element = (XmlNode) object;
            String glyphName = this.getAttribute(element, "glyph-name");

            // Get text characters (as longs).
            String unicode = this.getAttribute(element, "unicode");
            // Empty when unicode is absent, one value for a single character and several for
            // ligatures.
            Long[] unicodeValues = parseUnicodes(unicode);

            GlyphOutline path = new GlyphOutline();

            String d = this.getAttribute(element, "d");
            if (!StringFormatter.isNullOrEmpty(d)) {
                this.parsePathData(path, d);
            }
            this.applyAdvanceWidth(element, path);

            // The builder returns the index of the new glyph, which is used for both the cmap
            // entry and the name map.
            int index = this.fontBuilder.addGlyph(path);

            // Only a glyph mapped to exactly one non-zero code point gets a cmap entry;
            // unicode="fi" yields two values, so its glyph is added without a mapping.
            if (unicodeValues.length == 1 && unicodeValues[0] != 0) {
                this.fontBuilder.getTables().getCmapTable().addMapping(unicodeValues[0], index);
            }

            // If several glyphs share a name, the first one is kept.
            if (!StringFormatter.isNullOrEmpty(glyphName) && !this.glyphIndexByName.containsKey(glyphName)) {
                this.glyphIndexByName.set_Item(glyphName, (long) index);
            }
        }
    }

    /**
     * Adds a single glyph element exactly as the loop body of loadGlyphElements does: outline,
     * advance, cmap entry and first-wins name.
     */
    private void loadGlyph(XmlNode missingGlyph) {
        String glyphName = this.getAttribute(missingGlyph, "glyph-name");

        // Get text characters (as longs).
        String unicode = this.getAttribute(missingGlyph, "unicode");
        Long[] unicodeValues = parseUnicodes(unicode);

        GlyphOutline path = new GlyphOutline();

        String d = this.getAttribute(missingGlyph, "d");
        if (!StringFormatter.isNullOrEmpty(d)) {
            this.parsePathData(path, d);
        }
        this.applyAdvanceWidth(missingGlyph, path);

        int index = this.fontBuilder.addGlyph(path);

        if (unicodeValues.length == 1 && unicodeValues[0] != 0) {
            this.fontBuilder.getTables().getCmapTable().addMapping(unicodeValues[0], index);
        }

        // If several glyphs share a name, the first one is kept.
        if (!StringFormatter.isNullOrEmpty(glyphName) && !this.glyphIndexByName.containsKey(glyphName)) {
            this.glyphIndexByName.set_Item(glyphName, (long) index);
        }
    }

    /**
     * SvgPathDataParser reads the path commands in d and appends them to the outline.
     */
    private void parsePathData(GlyphOutline path, String d) {
        new SvgPathDataParser(d, path).parse();
    }

    /**
     * Turns a unicode attribute into code points: a single character gives its char value, and
     * longer text is read as ';'-separated character references or, in the first segment, as
     * literal characters.
     */
    static Long[] parseUnicodes(String unicode) {
        if (StringFormatter.isNullOrEmpty(unicode)) {
            return new Long[0];
        } else if (unicode.length() == 1) {
            // Each char is one UTF-16 unit, so a character outside the BMP has length 2 and takes
            // the branch below, producing two values.
            return new Long[] { (long) unicode.charAt(0) };
        } else {
            // Character references are separated by ';', so "&#x41;&#x42;" splits into "&#x41",
            // "&#x42" and a trailing empty segment.
            String[] unicodeSegments = StringFormatter.split(unicode, ';');
            List<Long> unicodeValues = new ArrayList<Long>();

            for (int i = 0; i < unicodeSegments.length; i++) {
                String segment = StringFormatter.trim(unicodeSegments[i]);
                // An empty segment in the middle is skipped; only the final empty one ends the
                // loop early.
                if (StringFormatter.isNullOrEmpty(segment)) {
                    // Last segment.
                    if (i == unicodeSegments.length - 1) {
                        return unicodeValues.toArray(new Long[0]);
                    }
                } else if (segment.charAt(0) == '&' && segment.length() >= 3 && segment.charAt(1) == '#') {
                    // Only a lowercase 'x' marks hex; "&#X41" goes to the decimal branch with
                    // "X41" as its text.
                    boolean isHex = segment.charAt(2) == 'x';
                    if (isHex) {
                        if (segment.length() > 3) {
                            // A hex value that fails to parse is dropped without error, so
                            // "&#x41;&#xZZ;" yields only 65.
                            try {
                                unicodeValues.add(
                                        ByteConverter.toInt64(StringFormatter.substring(segment, 3, segment.length() - 3), 16));
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        long[] longValues = new long[] { 0 };
                        // The decimal digits after "&#" are parsed as unsigned, so "&#65" gives
                        // 65; a value that fails to parse is left out.
                        if (UIntParser.tryParse(StringFormatter.substring(segment, 2, segment.length() - 2), longValues)) {
                            unicodeValues.add(longValues[0]);
                        }
                    }
                } else {
                    // Plain text counts only in the first segment, so "ab;cd" gives the code
                    // points of 'a' and 'b'.
                    if (i == 0) {
                        unicodeValues.addAll(Arrays.asList(toLongArray(segment.toCharArray())));
                    }
                }
            }

            return unicodeValues.toArray(new Long[0]);
        }
    }

    /**
     * Widens each char to a boxed long, keeping the order, so "AB" gives 65 and 66.
     */
    private static Long[] toLongArray(char[] values) {
        Long[] result = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (long) values[i];
        }
        return result;
    }

    /**
     * Sets the advance width from horiz-adv-x; otherwise, if the outline has segments, it uses the
     * absolute width of its bounds, so minX 10 and maxX 510 give 500, and an empty outline's
     * advance is not set here.
     */
    private void applyAdvanceWidth(XmlNode element, GlyphOutline path) {
        double[] doubleValues = new double[] { 0 };
        if (DoubleParser.tryParse(this.getAttribute(element, "horiz-adv-x"), doubleValues)) {
            path.setAdvanceWidth(doubleValues[0]);
        } else {
            // 'horiz-adv-x' is optional.
            // So use the width of the outline.
            if (path.getPath().getSegments().size() != 0) {
                BoundingBox boundingBox = new BoundingBox();
                path.computeBounds(boundingBox);
                path.setAdvanceWidth(Math.abs(boundingBox.getMaxX() - boundingBox.getMinX()));
            }
        }
    }

    /**
     * Returns the first child with that local name in the SVG namespace and throws the
     * missing-element error naming localName if there is none.
     */
    private XmlNode getRequiredElement(XmlNode parent, String localName) {
        XmlNode element = parent.selectSingleNode(svgNamespacePrefix + ":" + localName, this.namespaceManager);

        if (element == null) {
            SvgFontHelper.throwFormattedException(SvgFontConstants.missingElementError, localName);
        }

        return element;
    }

    /**
     * Same query as getRequiredElement, but an absent element gives null rather than an exception.
     */
    private XmlNode getElement(XmlNode parent, String localName) {
        return parent.selectSingleNode(svgNamespacePrefix + ":" + localName, this.namespaceManager);
    }

    /**
     * Looks the attribute up by plain name; an absent attribute throws with both attribute and
     * element names, while an empty value is returned as is.
     */
    private String getRequiredAttribute(XmlNode element, String attributeName) {
        XmlAttribute attribute = element.getAttributes().getNamedItem(attributeName);
        if (attribute == null) {
            SvgFontHelper.throwFormattedException(
                    SvgFontConstants.missingAttributeError, attributeName, element.getName());
        }

        return attribute.getValue();
    }

    /**
     * Returns null for an absent attribute, and an empty string when the attribute is present but
     * empty.
     */
    private String getAttribute(XmlNode element, String attributeName) {
        XmlAttribute attribute = element.getAttributes().getNamedItem(attributeName);
        if (attribute == null) {
            return null;
        }

        return attribute.getValue();
    }

    /**
     * Parses an unsigned value; value[0] is written only on success, so the caller's default
     * survives a missing or bad attribute.
     */
    private boolean tryGetLongAttribute(XmlNode element, String attributeName, long[] value) {
        String strValue = this.getAttribute(element, attributeName);

        if (StringFormatter.isNullOrEmpty(strValue)) {
            return false;
        }

        long[] v = new long[] { 0 };
        if (!UIntParser.tryParse(strValue, v)) {
            return false;
        }

        value[0] = v[0];
        return true;
    }

    /**
     * Short.parseShort takes only whole numbers from -32768 to 32767, so "800.5" or "40000" return
     * false and value[0] is left untouched.
     */
    private boolean tryGetShortAttribute(XmlNode element, String attributeName, short[] value) {
        String strValue = this.getAttribute(element, attributeName);

        if (StringFormatter.isNullOrEmpty(strValue)) {
            return false;
        }

        try {
            value[0] = Short.parseShort(strValue);
        } catch (NumberFormatException ex) {
            return false;
        }

        return true;
    }

    /**
     * value[0] changes only when the whole string parses, so a caller's holder keeps its old value
     * otherwise.
     */
    private boolean tryGetDoubleAttribute(XmlNode element, String attributeName, double[] value) {
        String strValue = this.getAttribute(element, attributeName);

        if (StringFormatter.isNullOrEmpty(strValue)) {
            return false;
        }

        double[] v = new double[] { 0 };
        if (!DoubleParser.tryParse(strValue, v)) {
            return false;
        }

        value[0] = v[0];
        return true;
    }

    /**
     * Reads up to ten numbers from the first run of digits and whitespace, so "2 0 5 x 3" keeps "2
     * 0 5".
     */
    private byte[] getByteArrayAttribute(XmlNode element, String attributeName) {
        String strValue = this.getAttribute(element, attributeName);
        if (StringFormatter.isNullOrEmpty(strValue)) {
            return null;
        }

        Match m = new Regex(digitsPattern).match(strValue);
        if (!m.isSuccess()) {
            return null;
        }

        strValue = StringFormatter.trim(m.getGroups().get(0).getValue());
        String[] values = StringFormatter.splitWithOptions(strValue, new char[]{' '}, (short) 1);

        // At most ten values are read.
        byte[] result = new byte[10];
        for (int i = 0; i < (values.length > 10 ? 10 : values.length); i++) {
            // Entries shorter than three characters go to toByte; longer ones are parsed as int
            // and stored only below 256, so "300" leaves 0 in its slot.
            if (values[i].length() < 3) {
                // Fast.
                result[i] = ByteConverter.toByte(values[i]);
            } else {
                try {
                    int value = ByteConverter.parseInt32(values[i]);
                    if (value < 256) {
                        result[i] = (byte) value;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }

    /**
     * Appends "-Regular", "-Italic" or "-Oblique" to the current font name for lookup indexes 4, 5
     * and 6; any other index, or an empty style, writes the name back unchanged.
     */
    private void updateFontName(String fontStyle) {
        String fontName = this.fontBuilder.getFontName();
        if (!StringFormatter.isNullOrEmpty(fontStyle)) {
            // The style is lower-cased before the lookup, so "Italic" and "italic" get the same
            // index.
            switch (fontStyleKeywords.getIndex(fontStyle.toLowerCase())) {
                case 4:
                    fontName += StringFormatter.format("-{0}", new Object[]{"Regular"});
                    break;
                case 5:
                    fontName += StringFormatter.format("-{0}", new Object[]{"Italic"});
                    break;
                case 6:
                    fontName += StringFormatter.format("-{0}", new Object[]{"Oblique"});
                    break;
            }
        }

        this.fontBuilder.setFontName(fontName);
    }

    /**
     * Creates the shared SvgXmlFactory on the first call and returns that same instance on every
     * later call.
     */
    public static XmlFactory getXmlFactory() {
        if (factory == null) {
            factory = new SvgXmlFactory();
        }

        return factory;
    }
}
