/*
 * Holds the fixed strings and numbers used when reading and writing SVG fonts: error messages with
 * numeric codes, XML element and attribute names, namespace and DOCTYPE identifiers, and default
 * values. SvgFontHelper turns the ErrorMessage entries into SvgFontException messages and fills
 * any {0} and {1} placeholders through StringFormatter.format. The element and attribute names
 * follow the SVG 1.1 font vocabulary, so changing one changes which names the XML uses.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

/**
 * Contains font related constants.
 */
class SvgFontConstants
{
    /**
     * Each message carries a numeric code next to its text, but the helper builds exceptions from
     * the text alone.
     */
    public static final ErrorMessage unsupportedFontFormatError =
            new ErrorMessage(0L,
                    "Conversion is not supported for this font format. Only TTF font format is supported for converting to SVG format");
    /**
     * {0} names the data the box came from; SvgFontHelper.throwBBoxError fills it with the context
     * string, or with an empty string when the context is null.
     */
    public static final ErrorMessage incorrectBBoxError = new ErrorMessage(1L, "Incorrect BBox values in {0} data");
    public static final ErrorMessage svgFontLoadError = new ErrorMessage(2L, "Error loading SVG font");
    public static final ErrorMessage fontStreamNullError = new ErrorMessage(3L, "Font stream source is null");
    /**
     * This message shares code 3 with fontStreamNullError, so only the text tells the two cases
     * apart.
     */
    public static final ErrorMessage fontStreamEmptyError = new ErrorMessage(3L, "Font stream is empty");

    /**
     * {0} takes the name of the root element that was actually found.
     */
    public static final ErrorMessage incorrectRootElementError =
            new ErrorMessage(4L, "Incorrect root element in SVG font xml document: \'{0}\'. Element with name \"svg\" is expected");

    public static final ErrorMessage missingElementError =
            new ErrorMessage(5L, "Element \"{0}\" is absent in SVG font xml document.");

    /**
     * When formatting, pass the attribute name first for {0} and the element name second for {1}.
     */
    public static ErrorMessage missingAttributeError =
            new ErrorMessage(6L, "Attribute \"{0}\" of element \"{1}\" is absent in SVG font xml document.");

    /**
     * This message shares code 6 with missingAttributeError and uses the same argument order:
     * attribute first, element second.
     */
    public static final ErrorMessage incorrectAttributeFormatError =
            new ErrorMessage(6L, "Incorrect format of attribute \"{0}\" in element \"{1}\".");

    public static final String incorrectDoctypeMessage = "Incorrect DOCTYPE declaration of SVG font";

    /**
     * Holds the same 1000 as defaultEmSize, declared further down.
     */
    public static final long defaultUnitsPerEm = 1000L;

    public static final String fontStyleNormal = "normal";
    public static final String fontStyleOblique = "oblique";
    public static final String fontStyleItalic = "italic";

    // SVG 1.1 DOCTYPE identifiers
    public static final String publicIdSvg11 = "-//W3C//DTD SVG 1.1//EN";
    public static final String systemIdSvg11Dtd = "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd";

    public static final String svgElementPrefix = "svg";
    public static final String xlinkNamespace = "http://www.w3.org/1999/xlink";
    public static final String svgNamespace = "http://www.w3.org/2000/svg";

    public static final String xmlnsAttribute = "xmlns";
    public static final String xlinkPrefix = "xlink";
    public static final String versionAttribute = "version";
    public static final String svgVersion = "1.1";

    // Element and attribute names
    public static final String svgElementName = svgElementPrefix;

    public static final String metadataElement = "metadata";
    public static final String metadataTemplate = "Created by Aspose.Font at {0}";

    public static final String defsElement = "defs";
    public static final String fontElement = "font";

    public static final String idAttribute = "id";
    public static final String fontFaceElement = "font-face";

    public static final String missingGlyphElement = "missing-glyph";
    public static final String glyphElement = "glyph";
    public static final String hkernElement = "hkern";

    public static final String fontFamilyAttribute = "font-family";
    public static final String fontWeightAttribute = "font-weight";
    public static final String horizAdvXAttribute = "horiz-adv-x";
    public static final String unitsPerEmAttribute = "units-per-em";
    public static final long defaultEmSize = 1000L;
    public static final String fontStyleAttribute = "font-style";
    public static final String ascentAttribute = "ascent";
    public static final String descentAttribute = "descent";
    public static final String fontStretchAttribute = "font-stretch";
    public static final String panose1Attribute = "panose-1";
    public static final String capHeightAttribute = "cap-height";
    public static final String xHeightAttribute = "x-height";
    public static final String bboxAttribute = "bbox";
    public static final String underlineThicknessAttribute = "underline-thickness";
    public static final String underlinePositionAttribute = "underline-position";
    public static final String unicodeRangeAttribute = "unicode-range";

    /**
     * Code points in unicode-range values use this prefix, as in U+0041.
     */
    public static final String unicodePrefix = "U+";
    public static final String unicodeAttribute = "unicode";
    public static final String glyphNameAttribute = "glyph-name";
    public static final String pathDataAttribute = "d";

    /**
     * In an hkern element, u1 and u2 give the characters and g1 and g2 give the glyph names of the
     * two sides of a kerning pair.
     */
    public static final String unicode1Attribute = "u1";
    public static final String unicode2Attribute = "u2";
    public static final String glyphName1Attribute = "g1";
    public static final String glyphName2Attribute = "g2";

    /**
     * allValue and allKeyword hold the same text.
     */
    public static final String allValue = "all";
    public static final String normalValue = "normal";
    public static final String boldValue = "bold";
    public static final String allKeyword = "all";
    public static final String svgFormatName = "SVG";
}
