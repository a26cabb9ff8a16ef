/*
 * Holds fixed values for reading and writing OpenDocument drawings: page size, unit factors, MIME
 * types, the office namespace, and the qualified attribute names used in styles.
 */
package com.belvovio.editor.internal.c.a.i.internal.odgconstants;

public final class OdgConstants {
    // A4 page size.
    public static final float a4Width = 21F; public static final float a4Height = 29.7F; // cm
    public static final float hairlineWidth = 0.3F;
    /**
     * degreesToRadians is pi/180 and radiansToDegrees is its inverse, 180/pi. For example, 90
     * times 0.017453292 gives about 1.5708, and that times 57.29578 gives back about 90.
     * pixelToPointRatio is the factor between 72 and 96 units per inch: 72 times 1.333 is about
     * 96.
     */
    public static final float degreesToRadians = 0.017453292F; public static final float pixelToPointRatio = 1.333F;
    /**
     * This is a rounded factor, so 2 metres give 78.8 inches.
     */
    public static final float inchesPerMeter = 39.4F;
    public static final float radiansToDegrees = 57.29578F;

    /**
     * The first MIME type names a drawing and the second a drawing template; both follow the
     * OpenDocument names exactly.
     */
    public static final String mimeTypeGraphics = "application/vnd.oasis.opendocument.graphics";
    public static final String mimeTypeGraphicsTemplate = "application/vnd.oasis.opendocument.graphics-template";

    public static final String namespaceOffice = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
    // xml tag
    public static final String xmlDeclarationPrefix = "<?xml version=";
    /**
     * Both markers hold only the start of their text, with no closing '>' and no attribute values.
     * This lets them match the beginning of the XML declaration and of the office:document
     * element.
     */
    public static final String officeDocumentTag = "<office:document";

    /**
     * Attribute names keep their namespace prefixes (draw, svg, fo, style, text), so they compare
     * with qualified names as they appear in the XML.
     */
    public static final String attrFillColor = "draw:fill-color";
    public static final String attrFill = "draw:fill";
    public static final String attrStroke = "draw:stroke";
    public static final String attrStrokeColor = "svg:stroke-color";
    public static final String attrStrokeWidth = "svg:stroke-width";
    public static final String attrFontSize = "fo:font-size";
    public static final String attrFontWeight = "fo:font-weight";
    public static final String attrFontName = "style:font-name";
    public static final String attrFontFamily = "fo:font-family";
    public static final String attrFontStyle = "fo:font-style";
    public static final String attrColor = "fo:color";
    public static final String attrTextLineThroughType = "style:text-line-through-type";
    public static final String attrTextAlign = "fo:text-align";
    public static final String attrLineHeight = "fo:line-height";
    public static final String attrTextareaVerticalAlign = "draw:textarea-vertical-align";
    public static final String attrTextareaHorizontalAlign = "draw:textarea-horizontal-align";
    public static final String attrSpaceBefore = "text:space-before";
    public static final String attrMarkerStartWidth = "draw:marker-start-width";
    public static final String attrMarkerEndWidth = "draw:marker-end-width";
    public static final String attrPaddingTop = "fo:padding-top";
    public static final String attrPaddingRight = "fo:padding-right";
    public static final String attrPaddingBottom = "fo:padding-bottom";
    public static final String attrPaddingLeft = "fo:padding-left";
    public static final String attrMarginBottom = "fo:margin-bottom";
    public static final String attrMarginTop = "fo:margin-top";
    public static final String attrStartGuide = "draw:start-guide";
    public static final String attrEndGuide = "draw:end-guide";
    public static final String attrLineDistance = "draw:line-distance";
    public static final String attrPosition = "style:position";

    /**
     * The unit suffix for centimetre lengths, the same unit as the A4 sizes above.
     */
    public static final String unitCentimeter = "cm";

    public static final String attrOpacity = "draw:opacity";
    public static final String attrFillImageName = "draw:fill-image-name";
    public static final String attrName = "draw:name";
    public static final String attrFillGradientName = "draw:fill-gradient-name";
    public static final String attrStyle = "draw:style";
    public static final String attrStartColor = "draw:start-color";
    public static final String attrEndColor = "draw:end-color";
    public static final String attrAngle = "draw:angle";
    // Fontwork shape names.
    public static final String[] fontworkShapes = new String[] {
            "fontwork-arch-up-curve"
    };

    /**
     * Private constructor; the class only holds constants.
     */
    private OdgConstants() {
    }
}
