/*
 * Reads ODF drawing-style attributes and folds them into a TextStyle, resolving named gradients
 * and fill images through the OdfDrawingLoader. applyShapeStyle is the entry point: it copies the
 * inherited style, reads each attribute once, and converts lengths, colours, keywords and
 * percentages with the small parse helpers. Every keyword lookup goes through one shared table
 * whose positions the switches depend on. The fill and outline codes it stores are the ones
 * ShapeGeometry turns into brushes and pens, so both sets of switches must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2.FloatParser;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.EmbeddedImageHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.fill.BinaryFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.IndexedFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.IntFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.SingleFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;

public final class ShapeStyleParser {
    /**
     * The switches below match on positions in this list (solid 0, none 5, axial 6, dash 12,
     * center 13, middle 19, bottom 21 and so on), so inserting or reordering entries changes every
     * mapping.
     */
    private static final KeywordTable styleKeywords = new KeywordTable(
            "solid", "hatch", "gradient", "image", "bitmap", "none", "axial", "ellipsoid", "linear", "radial",
            "rectangle", "square", "dash", "center", "justify", "end", "right", "start", "left", "middle", "top",
            "bottom"
    );

    /**
     * Clamps opacity to 0..100 and scales it to 0..255 with round-half-even, so 50 gives 127.5
     * rounded to 128 and any value of 100 or more, such as the 255 passed by callers, gives full
     * alpha.
     */
    static int parseColorWithOpacity(String color, int opacity, int defaultValue) {
        String colorStr = color;
        int alpha = TypeHelper.toByte(ExtendedMath.roundToEven(Math.min(Math.max(opacity, 0), 100) * 2.55));
        try {
            // The "#" is rewritten to "0x" before the radix-16 parse, and the alpha goes into the
            // top byte; any runtime exception from replacing or parsing returns defaultValue
            // instead.
            return alpha << 24 | NumberConverter2.parseInt(StringUtils.replace(colorStr, "#", "0x"), 16);
        } catch (RuntimeException ignored) {
            return defaultValue;
        }
    }

    /**
     * Removes every occurrence of a non-empty suffix, then parses what remains; "2.5cm" with "cm"
     * gives 2.5, while text that does not parse returns defaultValue.
     */
    static float parseLength(String value, String suffix, float defaultValue) {
        String lengthStr = value;
        String measureType = !StringUtils.isNullOrEmpty(suffix)
                ? suffix
                : null;

        if (!StringUtils.isNullOrEmpty(measureType)) {
            lengthStr = StringUtils.replace(lengthStr, measureType, StringUtils.EMPTY);
        }

        float length = 0.0F;
        float[] parsed = new float[]{length};
        boolean failed = !FloatParser.tryParse(lengthStr, parsed);
        length = parsed[0];

        if (failed) {
            return defaultValue;
        }

        return length;
    }

    /**
     * Maps fill keywords to fill kinds: solid and none to 1, hatch to 2, gradient to 3, image and
     * bitmap to 4; for anything else the default is kept, except a default of 4 becomes 0, so an
     * inherited image fill is not carried over without its keyword.
     */
    public static int parseFillType(String fill, int defaultValue) {
        switch (styleKeywords.indexOf(fill)) {
            case 0:
            case 5:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            case 4:
                return 4;
            default:
                return defaultValue != 4 ? defaultValue : 0;
        }
    }

    /**
     * Maps gradient style keywords axial through square to 0 to 5; an unknown style returns the
     * default, which applyShapeStyle passes as 6 to mean no gradient.
     */
    static int parseGradientStyle(String source, int defaultValue) {
        switch (styleKeywords.indexOf(source)) {
            case 6:
                return 0;
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            case 10:
                return 4;
            case 11:
                return 5;
            default:
                return defaultValue;
        }
    }

    /**
     * Unlike the other keyword lookups, this one lowercases the input first; the results 0, 1 and
     * 2 are the weights createBorderEffect switches on.
     */
    public static int parseStrokeStyle(String source, int defaultValue) {
        switch (styleKeywords.indexOf(StringUtils.toLower(source))) {
            case 0:
                return 1;
            case 5:
                return 0;
            case 12:
                return 2;
            default:
                return defaultValue;
        }
    }

    /**
     * Returns a copy of the inherited style (or a new one) with this style's attributes applied,
     * so the caller's inherited object is never changed; a null style returns the untouched copy.
     */
    public static TextStyle applyShapeStyle(java.lang.Iterable<?> style, TextStyle inherited, OdfDrawingLoader loader) {
        TextStyle result = inherited == null ? new TextStyle() : inherited.copy();
        if (style == null) {
            return result;
        }

        String fillColor = SvgParser.getAttributeValue(style, "draw:fill-color");
        String fill = SvgParser.getAttributeValue(style, "draw:fill");
        String stroke = SvgParser.getAttributeValue(style, "draw:stroke");
        String strokeColor = SvgParser.getAttributeValue(style, "svg:stroke-color");
        String fontSize = SvgParser.getAttributeValue(style, "fo:font-size");
        String fontWeight = SvgParser.getAttributeValue(style, "fo:font-weight");
        String fontName = SvgParser.getAttributeValue(style, "style:font-name");
        String fontFamily = SvgParser.getAttributeValue(style, "fo:font-family");
        String fontStyle = SvgParser.getAttributeValue(style, "fo:font-style");
        String fontColor = SvgParser.getAttributeValue(style, "fo:color");
        String fontStrikethrough = SvgParser.getAttributeValue(style, "style:text-line-through-type");
        String textAlign = SvgParser.getAttributeValue(style, "fo:text-align");
        String lineHeight = SvgParser.getAttributeValue(style, "fo:line-height");
        String textAreaVerticalAlign = SvgParser.getAttributeValue(style, "draw:textarea-vertical-align");
        String textAreaHorizontalAlign = SvgParser.getAttributeValue(style, "draw:textarea-horizontal-align");
        String spaceBefore = SvgParser.getAttributeValue(style, "text:space-before");
        String lineStartWidth = SvgParser.getAttributeValue(style, "draw:marker-start-width");
        String lineEndtWidth = SvgParser.getAttributeValue(style, "draw:marker-end-width");
        String textPaddingTop = SvgParser.getAttributeValue(style, "fo:padding-top");
        String textPaddingRight = SvgParser.getAttributeValue(style, "fo:padding-right");
        String textPaddingBottom = SvgParser.getAttributeValue(style, "fo:padding-bottom");
        String textPaddingLeft = SvgParser.getAttributeValue(style, "fo:padding-left");
        String textMarginBottom = SvgParser.getAttributeValue(style, "fo:margin-bottom");
        String textMarginTop = SvgParser.getAttributeValue(style, "fo:margin-top");
        String startGuide = SvgParser.getAttributeValue(style, "draw:start-guide");
        String endGuide = SvgParser.getAttributeValue(style, "draw:end-guide");
        String lineDistance = SvgParser.getAttributeValue(style, "draw:line-distance");
        String position = SvgParser.getAttributeValue(style, "style:position");

        // Each length below is read in centimetres and multiplied by 39.4, so "1cm" stores 39.4;
        // it is applied only when the trimmed value is non-empty, and a value that fails to parse
        // stores 0, overwriting the inherited field.
        if (!StringUtils.isNullOrEmpty(StringUtils.trim(startGuide))) {
            result.setSkew(parseLength(startGuide, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(endGuide))) {
            result.setRotation(parseLength(endGuide, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(lineDistance))) {
            result.setLineHeight(parseLength(lineDistance, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textPaddingTop))) {
            result.setTracking(parseLength(textPaddingTop, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textPaddingLeft))) {
            result.setKerning(parseLength(textPaddingLeft, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textPaddingRight))) {
            result.setLeading(parseLength(textPaddingRight, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textPaddingBottom))) {
            result.setBaseline(parseLength(textPaddingBottom, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textMarginBottom))) {
            result.setScaleX(parseLength(textMarginBottom, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(textMarginTop))) {
            result.setScaleY(parseLength(textMarginTop, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(lineStartWidth))) {
            result.setSpaceBefore(parseLength(lineStartWidth, "cm", 0F) * 39.4F);
        }

        if (!StringUtils.isNullOrEmpty(StringUtils.trim(lineEndtWidth))) {
            result.setSpaceAfter(parseLength(lineEndtWidth, "cm", 0F) * 39.4F);
        }

        // A blank text alignment falls back to the text area's horizontal alignment.
        if (StringUtils.isNullOrEmpty(StringUtils.trim(textAlign))) {
            textAlign = textAreaHorizontalAlign;
        }

        String opacity = SvgParser.getAttributeValue(style, "draw:opacity");
        String percentageToken = StringUtils.EMPTY;
        // a trailing "%" scales the inherited size, otherwise a two-letter unit is stripped
        int percentageCharCount = StringUtils.endsWith(fontSize, "%") ? 1 : 2;
        // With a unit, "12pt" leaves "12" and stores 12 × 1.333 rounded to 16; with a percentage,
        // "150%" on an inherited size of 10 stores 15.
        if (!StringUtils.isNullOrEmpty(fontSize) && fontSize.length() > percentageCharCount) {
            percentageToken = StringUtils.substring(fontSize, 0, fontSize.length() - percentageCharCount);
            float size = parseLength(percentageToken, StringUtils.EMPTY, 0F);
            if (size > -1.0F) {
                if (percentageCharCount == 1) {
                    result.getFont().setSize(TypeHelper.toByte(ExtendedMath.roundToEven(result.getFont().getSize() / 100F
                            * size)));
                } else {
                    result.getFont().setSize(TypeHelper.toByte(ExtendedMath.roundToEven(size * 1.333F)));
                }
            }
        }

        // Without a usable opacity attribute alpha stays 255, which parseColorWithOpacity clamps
        // to full opacity; the same value is stored through setAlignment.
        int alpha = 255;
        result.setAlignment(255);

        // A "50%" value parses to 50, which becomes the fill colour's alpha of 128 further down.
        if (opacity.length() > 1) {
            String valueWithoutPercent = StringUtils.replace(opacity, "%", StringUtils.EMPTY);
            int[] parsedAlpha = new int[]{255};
            boolean alphaParsed = IntUtils.tryParseInt(valueWithoutPercent, parsedAlpha);
            alpha = parsedAlpha[0];
            if (alphaParsed) {
                result.setAlignment(alpha);
            }
        }

        if (!StringUtils.isNullOrEmpty(fontName)) {
            result.getFont().setName(fontName);
        }

        // Applied after font-name, so a font family, with its single quotes removed, takes
        // priority.
        if (!StringUtils.isNullOrEmpty(fontFamily)) {
            result.getFont().setName(StringUtils.replace(fontFamily, "'", StringUtils.EMPTY));
        }

        // The current fill kind is the fallback, so an absent fill attribute keeps the inherited
        // kind apart from the image case noted on parseFillType.
        int type = parseFillType(fill, result.getPath() != null ? result.getPath().getKind() : 0);
        // The named image is looked up among the loader's styles and decoded into a binary record;
        // if the node is missing or yields no data, the inherited fill stays in place.
        if (type == 4) {
            XmlNode imageNode = loader.findStyleNode("draw:name",
                    SvgParser.getAttributeValue(style, "draw:fill-image-name"));
            if (imageNode != null) {
                EmbeddedImageHandler handler = new EmbeddedImageHandler();
                BinaryRecord image = new BinaryRecord(null);
                handler.process(loader, image, imageNode);
                if (image.getData() != null) {
                    BinaryFillValue binaryPath = new BinaryFillValue();
                    binaryPath.setData(image.getData());
                    result.setPath(binaryPath);
                }
            }
        }

        // A gradient is stored only when its style is recognised; colours missing or unparseable
        // become 0, and the angle is divided by 10 and offset by 90, so 450 becomes 135.
        if (type == 3) {
            XmlNode gradientNode = loader.findStyleNode("draw:name",
                    SvgParser.getAttributeValue(style, "draw:fill-gradient-name"));
            if (gradientNode != null) {
                IndexedFillValue indexedPath = new IndexedFillValue();
                indexedPath.setStartIndex(parseGradientStyle(SvgParser.getAttributeValue(gradientNode.getAttributes(),
                        "draw:style"), 6));
                if (indexedPath.getStartIndex() != 6) {
                    indexedPath.setEndIndex(parseColorWithOpacity(SvgParser.getAttributeValue(gradientNode.getAttributes(),
                            "draw:start-color"), 255, 0));
                    indexedPath.setStepCount(parseColorWithOpacity(SvgParser.getAttributeValue(gradientNode.getAttributes(),
                            "draw:end-color"), 255, 0));
                    indexedPath.setOpacity(SvgParser.getFloatAttribute(gradientNode.getAttributes(),
                            "draw:angle", StringUtils.EMPTY) / 10F + 90F);
                    result.setPath(indexedPath);
                }
            }
        }

        // "none" stores colour 0, which has no alpha bits and so draws as transparent; any other
        // value uses the opacity-derived alpha.
        if (type == 1) {
            int color = "none".equals(StringUtils.toLower(fill))
                    ? 0
                    : parseColorWithOpacity(fillColor, alpha, 0);

            IntFillValue colorPath = new IntFillValue();
            colorPath.setValue(color);
            result.setPath(colorPath);
        }

        // Same colour rule as the solid case, but stored as the value kind that createFillBrush
        // turns into a GradientPen.
        if (type == 2) {
            int color = "none".equals(StringUtils.toLower(fill))
                    ? 0
                    : parseColorWithOpacity(fillColor, alpha, 0);

            SingleFillValue colorPath = new SingleFillValue();
            colorPath.setValue(color);
            result.setPath(colorPath);
        }

        // The outline brush is always replaced: a weight of 0 gets colour 0, and a missing or
        // unparseable stroke colour also gives 0, which createBorderEffect turns into a zero-width
        // pen.
        result.getOutline().setWeight(parseStrokeStyle(stroke, result.getOutline().getWeight()));
        int outlineColor = result.getOutline().getWeight() == 0
                ? 0
                : parseColorWithOpacity(strokeColor, 255, 0);

        IntFillValue outlineColorPath = new IntFillValue();
        outlineColorPath.setValue(outlineColor);
        result.getOutline().setBrush(outlineColorPath);

        // Any non-empty value other than the exact keyword clears the flag instead of keeping the
        // inherited setting.
        if (!StringUtils.isNullOrEmpty(fontStrikethrough)) {
            result.getFont().setStrikethrough("single".equals(fontStrikethrough));
        }

        if (!StringUtils.isNullOrEmpty(fontWeight)) {
            result.getFont().setBold("bold".equals(fontWeight));
        }

        if (!StringUtils.isNullOrEmpty(fontStyle)) {
            result.getFont().setItalic("italic".equals(fontStyle));
        }

        // The current colour is the parse fallback, so an unparseable value leaves it unchanged.
        if (!StringUtils.isNullOrEmpty(fontColor)) {
            result.setColor(parseColorWithOpacity(fontColor, 255, result.getColor()));
        }

        if (!StringUtils.isNullOrEmpty(textAlign)) {
            // Center and justify add flag bits 2 and 4, end and right add bit 2, and start and
            // left add none but read indent and letter spacing; other keywords, including vertical
            // ones, change nothing.
            switch (styleKeywords.indexOf(textAlign)) {
                case 13:
                case 14:
                    result.addFlags(result.getFlags() | 6);
                    result.setLetterSpacing(0F);
                    break;
                case 15:
                case 16:
                    result.addFlags(result.getFlags() | 2);
                    result.setLetterSpacing(0F);
                    break;
                case 17:
                case 18:
                    result.addFlags(result.getFlags() | 0);
                    if (!StringUtils.isNullOrEmpty(StringUtils.trim(spaceBefore))) {
                        percentageToken = StringUtils.replace(spaceBefore, "cm", StringUtils.EMPTY);
                        float indent = 0F;
                        float[] indentResult = new float[]{indent};
                        // The indent is stored only when the centimetre value parses, so a bad
                        // value keeps the inherited indent.
                        boolean indentParsed = FloatParser.tryParse(percentageToken, indentResult);
                        indent = indentResult[0];
                        if (indentParsed) {
                            result.setIndent(indent * 39.4F);
                        }
                    }

                    if (!StringUtils.isNullOrEmpty(StringUtils.trim(position))) {
                        result.setLetterSpacing(parseLength(position, "cm", 0F) * 39.4F);
                    }
                    break;
                default:
                    break;
            }
        }

        if (!StringUtils.isNullOrEmpty(textAreaVerticalAlign)) {
            // Middle adds bits 8 and 16, bottom adds bit 8, and top adds none, so top and an
            // unknown value behave the same.
            switch (styleKeywords.indexOf(textAreaVerticalAlign)) {
                case 19:
                    result.addFlags(result.getFlags() | 0x18);
                    break;
                case 20:
                    result.addFlags(result.getFlags() | 0);
                    break;
                case 21:
                    result.addFlags(result.getFlags() | 8);
                    break;
                default:
                    break;
            }
        }

        // The "%" is stripped and the number stored through setOpacity, so "120%" stores 120; text
        // that does not parse stores 100.
        if (!StringUtils.isNullOrEmpty(lineHeight) && lineHeight.length() > 1) {
            result.setOpacity(TypeHelper.toByte(parseLength(lineHeight, "%", 100F)));
        }

        return result;
    }

    private ShapeStyleParser() {
    }
}
