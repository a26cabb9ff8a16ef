/*
 * Reads VML shape markup, element by element through the host's OoxmlReader, into ShapeBase
 * objects and their numbered attributes. getShapes and parseBackground are the entry points, and
 * both route each element through parseShapeElement or parseShapeContent. parseShapeContent reads
 * all of a shape's attributes first, then resolves its shapetype reference and ids, then walks its
 * child elements, handing each to a small parser that writes keyed values onto the same shape.
 * Every switch dispatches on the index a name has in one keyword table, so the table's order and
 * the case numbers must change together. Shapetype definitions are kept on the host as named
 * attribute sets that later shapes merge in, and the reader's pending shape-to-image-source
 * entries are loaded after each element is read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Only getShapes depends on an instance; every other member is static and keeps its working state
 * in the host, the reader and the shape being filled.
 */
final class VmlShapeReader2
    extends ShapeAttributeSetter
    implements ShapeProvider2 {
    /**
     * Delimiters for connectlocs point lists, so "0,0;10,10" and "0,0,10,10" split into the same
     * four tokens.
     */
    private static char[] SEPARATORS = new char[] { ',', ';' };
    // Element, attribute and style names; the switch cases below use their indexes in this table.
    private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable("dxaOrig", "dyaOrig", "binData", "background", "bgcolor", "shapetype", "group", "shape", "polyline", "image", "rect", "roundrect", "line", "oval", "scriptAnchor", "arc", "curve", "ocx", "control", "OLEObject", "language", "args", "scriptText", "id", "spid", "spt", "type", "editas", "alt", "style", "ole", "bordertopcolor", "borderleftcolor", "borderbottomcolor", "borderrightcolor", "allowincell", "allowoverlap", "coordorigin", "coordsize", "adj", "path", "points", "preferrelative", "fill", "filled", "fillcolor", "dgmlayout", "dgmnodekind", "connectortype", "stroked", "strokecolor", "strokeweight", "insetpen", "href", "target", "title", "bullet", "button", "oleicon", "bwmode", "bwpure", "bwnormal", "hr", "hrstd", "hrnoshade", "hrpct", "hralign", "from", "to", "arcsize", "wrapcoords", "equationxml", "gfxdata", "ink", "stroke", "imagedata", "imageData", "signatureline", "shadow", "extrusion", "formulas", "textpath", "handles", "lock", "textbox", "diagram", "callout", "wrap", "anchorlock", "bordertop", "borderleft", "borderbottom", "borderright", "addlxml", "allowcomments", "ext", "issignatureline", "provid", "showsigndate", "signinginstructions", "signinginstructionsset", "sigprovurl", "suggestedsigner", "suggestedsigner2", "suggestedsigneremail",
    "text-align", "top", "margin-top", "left", "margin-left", "width", "height", "rotation", "flip", "visibility", "z-index", "mso-wrap-edited", "mso-wrap-distance-left", "mso-wrap-distance-top", "mso-wrap-distance-right", "mso-wrap-distance-bottom", "mso-position-horizontal", "mso-position-horizontal-relative", "mso-position-vertical", "mso-position-vertical-relative", "mso-wrap-style", "position", "v-text-anchor", "mso-left-percent", "mso-top-percent", "mso-width-percent", "mso-height-percent", "mso-width-relative", "mso-height-relative", "i", "annotation", "src", "joinstyle", "dashstyle", "linestyle", "endcap", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "opacity", "color", "color2", "filltype", "on", "pict", "croptop", "cropbottom", "cropleft", "cropright", "chromakey", "gain", "blacklevel", "gamma", "grayscale", "bilevel", "embosscolor", "recolortarget", "f", "xcenter", "ycenter", "xlimo", "ylimo", "linedrawn", "pixellinewidth", "pixelwidth", "pixelheight", "emuwidth", "emuheight", "emuwidth2", "emuheight2", "arrowok", "fillok", "strokeok", "shadowok", "extrusionok", "gradientshapeok", "textpathok", "limo", "connecttype", "connectlocs", "connectangles", "textboxrect", "v", "fitshape", "trim", "fitpath", "xscale", "string", "font-family", "font-size", "font-style", "font-weight", "font-variant", "text-decoration", "mso-text-shadow", "v-text-align", "v-text-spacing-mode", "v-text-spacing", "v-text-kern", "v-text-reverse", "v-same-letter-heights", "v-rotate-letters", "underline", "line-through", "h", "switch", "polar", "map", "radiusrange", "xrange", "yrange", "topLeft", "bottomRight", "center", "aspectratio", "verticies", "text", "grouping", "inset", "layout-flow", "mso-layout-flow-alt", "mso-fit-shape-to-text", "mso-next-textbox", "gap", "angle", "drop", "distance", "length", "accentbar", "textborder", "minusx", "minusy", "dropauto", "lengthspecified", "side", "anchorx", "anchory");

    /**
     * Reads the dxaOrig and dyaOrig attributes of the current element, then each child element,
     * and returns the distinct shapes in document order. A child that yields null, such as a
     * shapetype definition, binData or a skipped element, adds nothing, and a shape already in the
     * list is not added again. When an original size was given, the width and height of the first
     * shape are snapped as described below; later shapes are left as parsed.
     */
    @Override
    public final ArrayList<ShapeBase> getShapes(HtmlImportHost host) throws Exception {
        // Zero means the attribute was absent and turns off snapping for that axis.
        int imageWidth = 0;
        int imageHeight = 0;
        OoxmlReader reader = host.getSpanBuilder();
        ArrayList result = new ArrayList();

        while (reader.moveToNextAttribute()) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 0:
                    imageWidth = reader.readInt();
                    break;

                case 1:
                    imageHeight = reader.readInt();
                    break;
            }
        }

        // Moves from the attributes back to the element so its name can bound the child loop
        // below.
        reader.moveToContent();
        String elementName = reader.getLocalName();

        ShapeBase res;
        // The loop keeps calling isElement with the container's name; parseShapeElement consumes
        // or skips each child, which is what lets the loop reach the end of the container.
        while (reader.isElement(elementName)) {
            res = parseShapeElement(host);

            if (res != null && !result.contains(res)) {
                ListUtil.add(result, (Object)res);
            }
        }

        if (result.size() > 0) {
            res = (ShapeBase)result.get(0);
            double roundedWidth;
            double rawWidth;
            double widthDelta;
            // Snaps the width so that width * 20 / imageWidth is a whole number of thousandths.
            // With imageWidth 30000 and width 100.0: 100 * 20 / 30000 * 1000 = 66.67, which rounds
            // to 67, and 67 * 30000 / 1000 / 20 = 100.5. The 0.5 difference exceeds 0.1, so the
            // width becomes 100.5. With imageWidth 3000 the result is 100.05, within 0.1, so the
            // width is kept.
            if (imageWidth > 0) {
                rawWidth = (double)MathUtil.round((double)res.getWidth() * 20.0D / (double)imageWidth * 1000.0D);
                roundedWidth = rawWidth * (double)imageWidth / 1000.0D / 20.0D;
                widthDelta = Math.abs(roundedWidth - (double)res.getWidth());
                if (widthDelta > 0.1D) {
                    res.setWidthOnly(roundedWidth);
                }
            }

            // The same snapping is applied to the height against dyaOrig; the width-named locals
            // are reused to hold the height values.
            if (imageHeight > 0) {
                rawWidth = (double)MathUtil.round((double)res.getHeight() * 20.0D / (double)imageHeight * 1000.0D);
                roundedWidth = rawWidth * (double)imageHeight / 1000.0D / 20.0D;
                widthDelta = Math.abs(roundedWidth - (double)res.getHeight());
                if (widthDelta > 0.1D) {
                    res.setHeightOnly(roundedWidth);
                }
            }
        }

        return result;
    }

    /**
     * Parses the current element into a scratch Shape that is never returned and gives back only
     * its attribute set. parseShapeElement uses this for shapetype definitions, which are stored
     * by id rather than placed in the document.
     */
    static ShapeProperties4 readShapeAttributes(HtmlImportHost host) throws Exception {
        host.getSpanBuilder().getLocalName();
        Shape shape = new Shape(host.getDocument());

        parseShapeContent(host, shape);
        return shape.getAttributes();
    }

    /**
     * Builds the document background from a bgPict element. The same Shape object just passed to
     * setBackgroundShapeRaw is the one filled below. Within bgPict, binData finishes the pending
     * build and a w-prefixed background contributes image and colour attributes. A v-prefixed
     * background contributes full VML shape content, and any other child is skipped.
     */
    static void parseBackground(HtmlImportHost host) throws Exception {
        Shape shape = new Shape(host.getDocument(), 1);
        host.getDocument().setBackgroundShapeRaw(shape);
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.isElement("bgPict")) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 2:
                    host.finishBuild();
                    break;

                case 3:
                    if ("w".equals(reader.getPrefix())) {
                        parseImageData(host, shape);
                    } else if ("v".equals(reader.getPrefix())) {
                        parseShapeContent(host, shape);
                    }
                    break;

                default:
                    reader.skipElement();
            }
        }

    }

    /**
     * Reads only the attributes of the w-prefixed background element. background names a binary
     * part whose bytes go to key 4110. bgcolor goes to 385 unless it is the literal "white", so a
     * white background colour leaves that key unset.
     */
    private static void parseImageData(HtmlImportHost host, ShapeBase shape) throws Exception {
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();

            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 3:
                    shape.setShapeAttr(4110, host.getBinaryPart(attrValue));
                    break;
                case 4:
                    if (!"white".equals(attrValue)) {
                        shape.setShapeAttr(385, ColorParser.parseColor(attrValue));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches one VML element on its local name. It returns the new shape, or null for elements
     * that produce none: binData, shapetype, arc, curve, OLEObject and any name not listed. Every
     * path ends in resolveDeferredImages, so images queued while reading this element are loaded
     * before the caller sees the shape.
     */
    static ShapeBase parseShapeElement(HtmlImportHost host) throws Exception {
        ShapeBase shape = null;
        OoxmlReader reader = host.getSpanBuilder();

        switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
            case 2:
                host.finishBuild();
                break;

            // shapetype: the id is taken with getAttribute before readShapeAttributes walks the
            // same attributes, and it is null when the attribute is missing. The definition is
            // then stored under that id for later type references.
            case 5:
                String id = reader.getAttribute("id", (String)null);
                ShapeProperties4 properties = readShapeAttributes(host);

                dropMismatchedCoordinates(properties);
                host.addNamedStyle(id, properties);
                break;

            case 6:
                shape = new GroupShape(host.getDocument());
                parseShapeContent(host, shape);
                break;

            // shape, polyline and image all become a plain Shape whose type comes from their
            // attributes. rect, roundrect, line and oval get the fixed type codes 1, 2, 20 and 3.
            // Type 20 is the one applyPolyPoints positions from the from and to attributes.
            case 7:
            case 8:
            case 9:
                shape = new Shape(host.getDocument());
                parseShapeContent(host, (ShapeBase)shape);
                break;

            case 10:
                shape = new Shape(host.getDocument(), 1);
                parseShapeContent(host, (ShapeBase)shape);
                break;

            case 11:
                shape = new Shape(host.getDocument(), 2);
                parseShapeContent(host, (ShapeBase)shape);
                break;

            case 12:
                shape = new Shape(host.getDocument(), 20);
                parseShapeContent(host, (ShapeBase)shape);
                break;

            case 13:
                shape = new Shape(host.getDocument(), 3);
                parseShapeContent(host, (ShapeBase)shape);
                break;

            case 14:
                shape = parseScriptAnchor(host);
                break;

            // arc and curve are skipped whole, including their children, so they never reach the
            // result list.
            case 15:
            case 16:
                reader.skipElement();
                break;

            case 17:
                shape = OleShapeReader.readEmbeddedObject(host);
                break;

            case 18:
                shape = OleShapeReader.readOleObject(host);
                break;

            case 19:
                OleShapeReader.readOleObjectData(host);
                break;

            default:
                reader.skipElement();
        }

        resolveDeferredImages(host);
        return (ShapeBase)shape;
    }

    /**
     * Applied to a shapetype definition before it is stored. If the definition refers through 4155
     * to a cached shape type whose vertex array (325) has a different length from the definition's
     * own vertices, the reference is removed. For example, a cached type with 4 vertices and a
     * definition listing 6 loses 4155, while equal lengths, or either array missing, leave it in
     * place.
     */
    private static void dropMismatchedCoordinates(ShapeProperties4 source) {
        ShapeProperties4 shapeType = null;
        Object shapeTypeIndex = source.get(4155);
        if (shapeTypeIndex != null) {
            shapeType = ShapeTypeCache.getShapeType((Integer)shapeTypeIndex);
        }

        if (shapeType != null) {
            FixedPoint[] shapeTypePoints = (FixedPoint[])shapeType.get(325);
            FixedPoint[] sourcePoints = (FixedPoint[])source.get(325);
            if (shapeTypePoints != null && sourcePoints != null && shapeTypePoints.length != sourcePoints.length) {
                source.remove(4155);
            }

        }
    }

    /**
     * Builds a shape of type 75 with a fixed set of defaults, then reads the language, args and
     * scriptText child elements as text; other children are skipped. The language text is stored
     * as 922 and is also parsed by parseSpid, which sets the integer key 920 unless it returns -1.
     */
    private static Shape parseScriptAnchor(HtmlImportHost host) {
        Shape shape = new Shape(host.getDocument());
        shape.setShapeType(75);
        shape.setShapeAttr(959, false);
        shape.setShapeAttr(508, false);
        shape.setShapeAttr(4097, 0);
        shape.setShapeAttr(127, true);
        shape.setShapeAttr(4096, 0);
        shape.setShapeAttr(4103, "Normal");
        shape.setShapeAttr(958, true);
        shape.setShapeAttr(951, false);
        shape.setShapeAttr(952, true);
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.isElement("scriptAnchor")) {
            String attrValue = reader.readElementText();

            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 20:
                    shape.setShapeAttr(922, attrValue);
                    int spid = AttributeValueParser.parseSpid(attrValue);
                    if (spid != -1) {
                        shape.setShapeAttr(920, spid);
                    }
                    break;

                case 21:
                    shape.setShapeAttr(919, attrValue);
                    break;

                case 22:
                    shape.setShapeAttr(910, attrValue);
                    break;

                default:
                    reader.skipElement();
            }
        }

        return shape;
    }

    /**
     * Fills shape from the current element in two passes: its attributes first, then its children.
     * id, spid, spt, type, from and to are held in locals and applied only after every attribute
     * is read, because their effect depends on other values. from and to need the final left, top,
     * width and height, and type merges a named style beneath what the element itself set. The
     * element's name is kept so the child loop knows where this element ends.
     */
    static void parseShapeContent(HtmlImportHost host, ShapeBase shape) throws Exception {
        OoxmlReader reader = host.getSpanBuilder();
        String shapeName = reader.getLocalName();
        String id = null;
        String spid = null;
        String spt = null;
        String shapeTypeRef = null;
        MeasureValue[] fromValues = null;
        MeasureValue[] toValues = null;

        // Attribute pass; an unknown attribute name produces a warning and is otherwise ignored.
        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();

            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 23:
                    id = attrValue;
                    break;

                case 24:
                    spid = attrValue;
                    break;

                case 25:
                    spt = attrValue;
                    break;

                case 26:
                    shapeTypeRef = attrValue;
                    break;

                case 27:
                    shape.setShapeAttr(1280, AttributeValueParser.parseFlag(attrValue));
                    break;

                case 28:
                    shape.setShapeAttr(897, attrValue);
                    break;

                // The inline style sets position, size, wrapping and z-order. Because the from and
                // to values are applied after this loop, a line shape sees these values as its
                // defaults.
                case 29:
                    applyStyleAttrs(shape, attrValue, host, reader);
                    break;

                case 30:
                    break;

                // Each border*color attribute stores a new Border holding only the colour. A
                // bordertop, borderleft, borderbottom or borderright child read in the second pass
                // reuses that Border and adds style, shadow and width to it.
                case 31:
                    shape.setShapeAttr(4106, parseBorderValue(attrValue));
                    break;

                case 32:
                    shape.setShapeAttr(4107, parseBorderValue(attrValue));
                    break;

                case 33:
                    shape.setShapeAttr(4108, parseBorderValue(attrValue));
                    break;

                case 34:
                    shape.setShapeAttr(4109, parseBorderValue(attrValue));
                    break;

                case 35:
                    applyBooleanAttr(shape, 944, attrValue);
                    break;

                case 36:
                    applyBooleanAttr(shape, 950, attrValue);
                    break;

                // coordorigin packs two integers, and a missing second value packs as 0, so "10"
                // gives the pair (10,0). An empty value leaves the origin untouched.
                case 37:
                    if (StringUtils.hasText(attrValue)) {
                        int[] values = parseInts(attrValue);
                        shape.setCoordOriginPacked(MapUtil.packPair(values.length > 0 ? values[0] : 0, values.length > 1 ? values[1] : 0));
                    }
                    break;

                // coordsize: unlike coordorigin, an empty value still writes a size, using the
                // pair (1000,1000).
                case 38:
                    long coordSize;
                    if (StringUtils.hasText(attrValue)) {
                        int[] sizes = parseInts(attrValue);
                        coordSize = MapUtil.packPair(sizes.length > 0 ? sizes[0] : 0, sizes.length > 1 ? sizes[1] : 0);
                    } else {
                        coordSize = MapUtil.packPair(1000, 1000);
                    }
                    shape.setCoordSizeLong(coordSize);
                    break;

                case 39:
                    parseSpacingList(shape, attrValue);
                    break;

                case 40:
                    parseVertices(shape, attrValue);
                    break;

                case 41:
                    parsePathPoints(shape, attrValue);
                    break;

                case 42:
                    applyBooleanAttr(shape, 827, attrValue);
                    break;

                case 43:
                case 44:
                    applyBooleanAttr(shape, 443, attrValue);
                    break;

                // fillcolor writes the parsed colour to 385. When parseRgbColor also succeeds, its
                // RGB form goes to 414, and a non-zero shade offset read from the same string goes
                // to 416.
                case 45:
                    shape.setShapeAttr(385, ColorParser.parseColor(attrValue));
                    ColorValue2 color = ColorParser.parseRgbColor(attrValue);
                    if (color != null) {
                        shape.setShapeAttr(414, color);
                    }

                    int shadeOffset = ColorParser.parseShadeOffset(attrValue);
                    if (shadeOffset != 0) {
                        shape.setShapeAttr(416, shadeOffset);
                    }
                    break;

                // dgmlayout and dgmnodekind are read as integers through the reader itself rather
                // than from attrValue.
                case 46:
                    shape.setShapeAttr(777, reader.readInt());
                    break;

                case 47:
                    shape.setShapeAttr(778, reader.readInt());
                    break;

                case 48:
                    shape.setShapeAttr(771, AttributeValueParser.parseConnectorStyle(attrValue));
                    break;

                case 49:
                    applyBooleanAttr(shape, 508, attrValue);
                    break;

                case 50:
                    shape.setShapeAttr(448, ColorParser.parseColor(attrValue));
                    break;

                case 51:
                    setDimensionAttr(shape, attrValue);
                    break;

                case 52:
                    applyBooleanAttr(shape, 505, attrValue);
                    break;

                case 53:
                    shape.setShapeAttr(898, attrValue);
                    break;

                case 54:
                    shape.setShapeAttr(4120, attrValue);
                    break;

                case 55:
                    shape.setShapeAttr(909, attrValue);
                    break;

                case 56:
                    applyBooleanAttr(shape, 945, attrValue);
                    break;

                case 57:
                    applyBooleanAttr(shape, 956, attrValue);
                    break;

                case 58:
                    applyBooleanAttr(shape, 826, attrValue);
                    break;

                case 59:
                    shape.setShapeAttr(772, AttributeValueParser.parseBlackWhiteMode(attrValue));
                    break;

                case 60:
                    shape.setShapeAttr(773, AttributeValueParser.parseBlackWhiteMode(attrValue));
                    break;

                case 61:
                    shape.setShapeAttr(774, AttributeValueParser.parseBlackWhiteMode(attrValue));
                    break;

                case 62:
                    applyBooleanAttr(shape, 948, attrValue);
                    break;

                case 63:
                    applyBooleanAttr(shape, 946, attrValue);
                    break;

                case 64:
                    applyBooleanAttr(shape, 947, attrValue);
                    break;

                // The percentage is parsed as a double and truncated, so "50.7" stores 50; an
                // empty value stores nothing.
                case 65:
                    if (StringUtils.hasText(attrValue)) {
                        shape.setShapeAttr(915, (int)NumberFormatter.parseDouble(attrValue));
                    }
                    break;

                case 66:
                    shape.setShapeAttr(916, AttributeValueParser.parseHrAlign(attrValue));
                    break;

                // from and to are kept only for line shapes (type 20). They are split with pt or
                // px as the unit, depending on host.usesPoints(); for any other type the values
                // are dropped.
                case 67:
                    if (shape.getShapeType() == 20) {
                        fromValues = splitValues(attrValue, getUnitName(host));
                    }
                    break;

                case 68:
                    if (shape.getShapeType() == 20) {
                        toValues = splitValues(attrValue, getUnitName(host));
                    }
                    break;

                case 69:
                    parseOpacity(shape, attrValue);
                    break;

                // wrapcoords keeps only integer pairs. When no complete pair is found,
                // parsePointPairs returns null and 899 is not written.
                case 70:
                    FixedPoint[] vertices = parsePointPairs(reader.getValue());
                    if (vertices != null) {
                        shape.setShapeAttr(899, vertices);
                    }
                    break;

                case 71:
                    shape.setShapeAttr(780, CodePage.getInstance().getCodePage(attrValue));
                    break;

                case 72:
                    parseGfxData(shape, attrValue, reader);
                    break;

                // Unknown attributes are reported through the reader's warning channel, and
                // parsing continues with the next attribute.
                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
            }
        }

        // Runs after the attribute pass so that a line's left, top, width and height from style
        // are available as defaults when from or to are missing.
        applyPolyPoints(fromValues, toValues, shape, host.usesPoints());
        // spt wins over type; with spt present, the type attribute is not consulted. For type, a
        // named style that directly carries 4155 contributes only that key. Otherwise the whole
        // named style is copied first and the shape's own attributes are laid over it, so anything
        // set on the element overrides the shapetype, and the reference string itself is then
        // parsed.
        if (StringUtils.hasText(spt)) {
            parseImageReference(shape, spt);
        } else if (StringUtils.hasText(shapeTypeRef)) {
            ShapeProperties4 namedStyle = host.getNamedStyle(shapeTypeRef);
            if (namedStyle != null && namedStyle.hasDirectAttr(4155)) {
                shape.setShapeAttr(4155, namedStyle.get(4155));
            } else {
                if (namedStyle != null) {
                    ShapeProperties4 shapeAttributes = new ShapeProperties4();
                    shapeAttributes.putAll(namedStyle);
                    shapeAttributes.putAll(shape.getAttributes());
                    shape.setAttributes(shapeAttributes);
                }

                parseImageReference(shape, shapeTypeRef);
            }
        }

        // When spid is present it supplies the integer 4124 and id becomes the shape's name;
        // without spid, id is tried as the integer instead. setIntegerAttr skips values that do
        // not parse, leaving 4124 unset.
        if (StringUtils.hasText(spid)) {
            setIntegerAttr(shape, 4124, spid);
            if (StringUtils.hasText(id)) {
                shape.setName(id);
            }
        } else if (StringUtils.hasText(id)) {
            setIntegerAttr(shape, 4124, id);
        }

        // Any shape with an id is registered on the host under that id.
        if (StringUtils.hasText(id)) {
            host.addNamedShape(id, shape);
        }

        // A node of type 17 whose shape type is 75 is switched to -1, which is the type the child
        // loop's default branch requires before it reads nested shape elements.
        if (shape.getNodeType() == 17 && shape.getShapeType() == 75) {
            shape.setShapeType(-1);
        }

        // isEndOfGroup is true after a textbox child for which readTextBox returned true. The next
        // pass then skips the isElement call and dispatches on the node left current, with
        // hasNextSibling still true from the previous pass.
        boolean hasNextSibling = true;
        boolean isEndOfGroup = false;

        while (true) {
            if (!isEndOfGroup) {
                hasNextSibling = reader.isElement(shapeName);
            }

            // When the element ends, freeform shapes have their coordinates normalized and pending
            // images are loaded before returning.
            if (!hasNextSibling) {
                if (shape.isFreeform()) {
                    shape.normalizeCoordinates();
                }

                resolveDeferredImages(host);
                return;
            }

            isEndOfGroup = false;
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 2:
                    host.finishBuild();
                    break;

                case 40:
                    parseGeometryAttrs(shape, reader);
                    break;

                case 43:
                    VmlAttributeImporter.importAttributes(shape, host);
                    break;

                case 73:
                    parseTextPathAttrs(shape, host);
                    break;

                case 74:
                    parseStrokeAttrs(shape, host);
                    break;

                // imagedata is ignored on groups, since the cast to Shape below needs a non-group.
                // An image on a shape still of type 0 sets 4155 to 100, the same value
                // parseImageReference uses for references containing "#image".
                case 75:
                case 76:
                    if (!shape.isGroup()) {
                        Shape shapeObject = (Shape)shape;
                        parseImageElement(shapeObject, host);
                        if (shapeObject.hasImage() && shape.getShapeType() == 0) {
                            shape.setShapeAttr(4155, 100);
                        }
                    }
                    break;

                case 77:
                    parseSignatureLine(shape, reader);
                    break;

                case 78:
                    VmlShapeAttributeReader.readAttributes(shape, reader);
                    break;

                case 79:
                    ExtrusionReader.readExtrusion(shape, reader);
                    break;

                case 80:
                    parseFormulas(shape, reader);
                    break;

                case 81:
                    parseFillOptions(shape, reader);
                    break;

                case 82:
                    parseHandles(shape, reader);
                    break;

                case 83:
                    parseTextInsets(shape, reader);
                    break;

                // parseLayoutAttrs returns the host's readTextBox result, which decides whether
                // the next pass re-reads the current node instead of advancing.
                case 84:
                    isEndOfGroup = parseLayoutAttrs(host, shape);
                    break;

                case 85:
                    DiagramReader.readDiagram(shape, reader);
                    break;

                case 86:
                    parseExtrusionAttrs(shape, reader);
                    break;

                case 87:
                    parseWrapAttrs(shape, reader);
                    break;

                case 88:
                    shape.setShapeAttr(4099, true);
                    break;

                case 89:
                    parseBorderElement(shape, 4106, reader);
                    break;

                case 90:
                    parseBorderElement(shape, 4107, reader);
                    break;

                case 91:
                    parseBorderElement(shape, 4108, reader);
                    break;

                case 92:
                    parseBorderElement(shape, 4109, reader);
                    break;

                // Only a shape of type -1 accepts nested shape elements. They are read recursively
                // with host tracking switched on around the call, and any non-null result is
                // appended as a child. In every other shape an unknown child is skipped.
                default:
                    if (shape.getShapeType() == -1) {
                        host.setTrackingEnabled(true);
                        ShapeBase child = parseShapeElement(host);
                        if (child != null) {
                            shape.appendChild(child);
                        }

                        host.setTrackingEnabled(false);
                    } else {
                        reader.skipElement();
                    }
            }
        }
    }

    private static String getUnitName(HtmlImportHost host) {
        return host.usesPoints() ? "pt" : "px";
    }

    /**
     * A gfxdata value that MapUtil.parseValue rejects with NumberFormatException produces a
     * warning, and 781 stays unset.
     */
    private static void parseGfxData(ShapeBase shape, String attrValue, OoxmlReader reader) {
        try {
            shape.setShapeAttr(781, MapUtil.parseValue(attrValue));
        } catch (NumberFormatException ex) {
            reader.warn(65536, 4, "GFX data is corrupted, ignored.");
        }

    }

    /**
     * strokeweight: a unitless number is converted with toPoints and truncated to an int before
     * storing. A value with a unit goes through applyTypedAttr instead.
     */
    private static void setDimensionAttr(ShapeBase shape, String attrValue) {
        MeasureValue m = new MeasureValue(attrValue);
        if (m.isUnitless()) {
            shape.setShapeAttr(459, (int)m.toPoints());
        } else {
            applyTypedAttr(shape, 459, m);
        }

    }

    /**
     * Positions a line shape (type 20) from its from and to points; other types are untouched. The
     * top-left corner is the smaller coordinate on each axis, and width and height are the
     * absolute differences. When the host does not use points, the coordinates are divided by 20.
     * For example, from (200,400) and to (100,600) give left 100 / 20 = 5, top 400 / 20 = 20,
     * width |100 - 200| / 20 = 5 and height 200 / 20 = 10.
     */
    private static void applyPolyPoints(MeasureValue[] xPoints, MeasureValue[] yPoints, ShapeBase shape, boolean usesPoints) {
        if (shape.getShapeType() == 20) {
            FixedPoint[] vertices = (FixedPoint[])shape.getDirectShapeAttr(325);
            if (vertices == null || vertices.length < 2) {
                vertices = new FixedPoint[2];
            }

            FixedPoint p1 = computePointPair(xPoints, true, usesPoints, shape);
            FixedPoint p2 = computePointPair(yPoints, false, usesPoints, shape);
            int itop = p1.getVertical().getLevel() < p2.getVertical().getLevel() ? p1.getVertical().getLevel() : p2.getVertical().getLevel();
            int ileft = p1.getHorizontal().getLevel() < p2.getHorizontal().getLevel() ? p1.getHorizontal().getLevel() : p2.getHorizontal().getLevel();
            shape.setLeft(usesPoints ? (double)ileft : (double)ileft / 20.0D);
            shape.setTop(usesPoints ? (double)itop : (double)itop / 20.0D);
            int iwidth = p2.getHorizontal().getLevel() - p1.getHorizontal().getLevel();
            int iheight = p2.getVertical().getLevel() - p1.getVertical().getLevel();
            shape.setWidthOnly(Math.abs(usesPoints ? (double)iwidth : (double)iwidth / 20.0D));
            shape.setHeightOnly(Math.abs(usesPoints ? (double)iheight : (double)iheight / 20.0D));
            // A negative width or height swaps 0 and 21600 on that axis. In the example above,
            // vertices become (21600,0) and (0,21600). They are stored only when a direction is
            // reversed; otherwise the existing or default geometry is kept.
            vertices[0] = new FixedPoint(iwidth < 0 ? 21600 : 0, iheight < 0 ? 21600 : 0);
            vertices[1] = new FixedPoint(iwidth >= 0 ? 21600 : 0, iheight >= 0 ? 21600 : 0);
            if (iwidth < 0 || iheight < 0) {
                shape.setShapeAttr(325, vertices);
            }
        }

    }

    /**
     * isXAxis is true when called with the from values and false with the to values, and it
     * chooses the fallback corner. A missing from falls back to the shape's left and top, or 0
     * when those attributes are unset. A missing to falls back to left + width and top + height,
     * or 1000 in points mode and 50 otherwise.
     */
    private static FixedPoint computePointPair(MeasureValue[] coords, boolean isXAxis, boolean usesPoints, ShapeBase shape) {
        int defaultVal = usesPoints ? 1000 : MapUtil.roundToInt(50.0D);
        int defaultSize = isXAxis ? 0 : defaultVal;
        int leftCoord = computeLeftCoord(isXAxis, shape, defaultSize, usesPoints);
        int topCoord = computeTopCoord(isXAxis, shape, defaultSize, usesPoints);
        BoolIntPair wc = computePoint(coords, leftCoord, 0, usesPoints);
        BoolIntPair hc = computePoint(coords, topCoord, 1, usesPoints);
        return new FixedPoint(wc, hc);
    }

    private static int computeLeftCoord(boolean isXAxis, ShapeBase shape, int defaultSize, boolean usesPoints) {
        ShapeProperties4 attr = shape.getAttributes();
        if (isXAxis) {
            return attr.hasAttr(4129) ? toUnits(shape.getLeft(), usesPoints) : defaultSize;
        } else {
            // The far corner is used only when both the position and the size attribute are
            // present; with just one of them the default applies.
            return attr.hasAttr(4129) && attr.hasAttr(4131) ? toUnits(shape.getLeft() + shape.getWidth(), usesPoints) : defaultSize;
        }
    }

    private static int computeTopCoord(boolean isXAxis, ShapeBase shape, int defaultSize, boolean usesPoints) {
        ShapeProperties4 attr = shape.getAttributes();
        if (isXAxis) {
            return attr.hasAttr(4130) ? toUnits(shape.getTop(), usesPoints) : defaultSize;
        } else {
            return attr.hasAttr(4130) && attr.hasAttr(4132) ? toUnits(shape.getTop() + shape.getHeight(), usesPoints) : defaultSize;
        }
    }

    /**
     * Points mode truncates through MapUtil.toInt while the other mode rounds, so the same double
     * can give different integers in the two modes.
     */
    private static int toUnits(double value, boolean usesPoints) {
        return usesPoints ? MapUtil.toInt(value) : MapUtil.roundToInt(value);
    }

    /**
     * Picks coords[axisIndex], where 0 is horizontal and 1 is vertical. A null list, a list too
     * short for the index, or a value that is not a measure gives the default coordinate. In
     * points mode the measure is rounded to whole points; otherwise toTwips supplies the pair.
     */
    private static BoolIntPair computePoint(MeasureValue[] coords, int defaultCoord, int axisIndex, boolean usesPoints) {
        if (coords != null && axisIndex <= coords.length - 1) {
            MeasureValue m = coords[axisIndex];
            if (!m.isMeasure()) {
                return new BoolIntPair(defaultCoord);
            } else {
                return usesPoints ? new BoolIntPair(MapUtil.roundToInt(m.toPoints())) : coords[axisIndex].toTwips();
            }
        } else {
            return new BoolIntPair(defaultCoord);
        }
    }

    /**
     * 1980 is set to true before reading, so a signatureline element without issignatureline still
     * counts as a signature line; an explicit issignatureline value overrides it. ext is accepted
     * and ignored, and any other attribute warns.
     */
    private static void parseSignatureLine(ShapeBase shape, OoxmlReader reader) {
        shape.setShapeAttr(1980, true);

        while (reader.moveToNextAttribute()) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 23:
                    shape.setShapeAttr(1921, reader.getValue());
                    break;

                case 93:
                    shape.setShapeAttr(1927, reader.getValue());
                    break;

                case 94:
                    shape.setShapeAttr(1981, reader.readBoolean());
                    break;

                case 95:
                    break;

                case 96:
                    shape.setShapeAttr(1983, reader.readBoolean());
                    break;

                case 97:
                    shape.setShapeAttr(1922, reader.getValue());
                    break;

                case 98:
                    shape.setShapeAttr(1980, reader.readBoolean());
                    break;

                case 99:
                    shape.setShapeAttr(1926, reader.getValue());
                    break;

                case 100:
                    shape.setShapeAttr(1982, reader.readBoolean());
                    break;

                case 101:
                    shape.setShapeAttr(1928, reader.getValue());
                    break;

                case 102:
                    shape.setShapeAttr(1923, reader.getValue());
                    break;

                case 103:
                    shape.setShapeAttr(1924, reader.getValue());
                    break;

                case 104:
                    shape.setShapeAttr(1925, reader.getValue());
                    break;

                default:
                    reader.warn(16777216, 4, StringFormatter.format("Tag or attribute with name \'{0}\' is unexpected.", reader.getLocalName()));
                    break;
            }
        }

    }

    /**
     * Extracts every signed integer with a regex, so separators of any kind are ignored, then
     * pairs them in order. "0,0 100,200 5" gives tokens 0, 0, 100, 200 and 5, and so two points;
     * the unpaired 5 is dropped. A result with no points is returned as null.
     */
    private static FixedPoint[] parsePointPairs(String value) {
        RegexPattern regex = new RegexPattern("-?\\d+");
        MatchCollection matches = regex.matches(value);
        String[] tokens = new String[matches.getCount()];

        for (int i = 0; i < matches.getCount(); ++i) {
            tokens[i] = matches.get(i).getValue();
        }

        FixedPoint[] points = new FixedPoint[tokens.length / 2];

        for (int i = 0; i < tokens.length / 2; ++i) {
            points[i] = new FixedPoint(CommandListParser.parseValue(tokens[2 * i]), CommandListParser.parseValue(tokens[2 * i + 1]));
        }

        return points.length == 0 ? null : points;
    }

    /**
     * Integer.MIN_VALUE is treated as a parse failure and stores nothing. For 4155 the number must
     * also name a shape type known to ShapeTypeCache, so an unknown type number leaves 4155 as it
     * was.
     */
    private static void setIntegerAttr(ShapeBase shape, int key, String id) throws Exception {
        int value = NumberFormatter.parseInt(id);
        if (value != Integer.MIN_VALUE && (key != 4155 || ShapeTypeCache.getShapeTypeName(value) != null)) {
            shape.setShapeAttr(key, value);
        }

    }

    /**
     * position:absolute sets 4097 to 3. If no declaration says so, 4097 is set to 0 after all
     * declarations, replacing any value the shape already held.
     */
    private static void applyStyleAttrs(ShapeBase shape, String value, HtmlImportHost host, OoxmlReader reader) {
        NameValuePair2[] styleMap = parseStyleDeclarations(value);
        boolean notAbsolute = true;

        for (int i = 0; i < styleMap.length; ++i) {
            String styleName = styleMap[i].getName();
            String styleValue = styleMap[i].getValue();
            if ("position".equals(styleName) && "absolute".equals(styleValue)) {
                shape.setShapeAttr(4097, 3);
                notAbsolute = false;
            }

            applyStyleProperty(shape, styleName, styleValue, host, reader);
        }

        if (notAbsolute) {
            shape.setShapeAttr(4097, 0);
        }

    }

    /**
     * Maps one style declaration to a shape property. top and margin-top both set the top, and
     * left and margin-left both set the left. Lengths are read in px unless the host uses points.
     * width and height fall back to 50.25 when the value is not a measure, and top and left fall
     * back to 0.
     */
    private static void applyStyleProperty(ShapeBase shape, String name, String value, HtmlImportHost host, OoxmlReader reader) {
        switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(name)) {
            // text-align and position are accepted here without effect; position:absolute is
            // handled by applyStyleAttrs.
            case 105:
                break;

            case 106:
            case 107:
                shape.setTop(parseLength(value, 0.0D, !host.usesPoints()));
                break;

            case 108:
                shape.setLeft(parseLength(value, 0.0D, !host.usesPoints()));
                break;

            case 109:
                shape.setLeft(parseLength(value, 0.0D, !host.usesPoints()));
                break;

            case 110:
                shape.setWidthOnly(parseLength(value, 50.25D, !host.usesPoints()));
                break;

            case 111:
                shape.setHeightOnly(parseLength(value, 50.25D, !host.usesPoints()));
                break;

            case 112:
                shape.setShapeAttr(4, parseIntegerLength(value));
                break;

            case 113:
                // Flip bits are ORed into any 4096 value already present, so two flip declarations
                // accumulate instead of the second replacing the first.
                int flags = AttributeValueParser.parseFlip(value);
                if (shape.getDirectShapeAttr(4096) != null) {
                    flags |= ((Integer)shape.getDirectShapeAttr(4096));
                }

                shape.setShapeAttr(4096, flags);
                break;

            case 114:
                applyEnumAttr(shape, 958, "hidden", "visible", value);
                break;

            case 115:
                // "auto" maps to 0. A negative normalized value sets 954 before any further
                // adjustment. Hosts other than WordMlDocumentReader then adjust the value using
                // the shape's behind-text flag. The shape is registered with the host only after
                // its z-order is set.
                int zOrder = StringUtils.equalsText(value, "auto") ? 0 : NodeTypeChecker.normalizeZOrder(NumberFormatter.parseInt(value));
                if (zOrder < 0) {
                    shape.setShapeAttr(954, true);
                }

                zOrder = host instanceof WordMlDocumentReader ? zOrder : NodeTypeChecker.adjustZOrder(zOrder, shape.getBehindText());
                shape.setZOrder(zOrder);
                host.registerShape(shape);
                break;

            case 116:
                applyBooleanAttr(shape, 953, value);
                break;

            case 117:
                applyValueAttr(shape, 900, value);
                break;

            case 118:
                applyValueAttr(shape, 901, value);
                break;

            case 119:
                applyValueAttr(shape, 902, value);
                break;

            case 120:
                applyValueAttr(shape, 903, value);
                break;

            case 121:
                shape.setShapeAttr(911, ValueConverter.parseGradient(value));
                break;

            case 122:
                shape.setShapeAttr(912, ValueConverter.parseGradientAngle(value));
                break;

            case 123:
                shape.setShapeAttr(913, ValueConverter.parseGradientMode(value));
                break;

            case 124:
                shape.setShapeAttr(914, ValueConverter.parseFixed(value, 2));
                break;

            case 125:
                shape.setShapeAttr(133, AttributeValueParser.parseWrapStyle(value));
                break;

            case 126:
                break;

            case 127:
                shape.setShapeAttr(135, AttributeValueParser.parseTextAnchor(value));
                break;

            case 128:
                shape.setShapeAttr(1986, NumberFormatter.parseInt(value));
                break;

            case 129:
                shape.setShapeAttr(1987, NumberFormatter.parseInt(value));
                break;

            case 130:
                shape.setShapeAttr(1984, NumberFormatter.parseInt(value));
                break;

            case 131:
                shape.setShapeAttr(1985, NumberFormatter.parseInt(value));
                break;

            case 132:
                shape.setShapeAttr(1988, ValueConverter.parseScale(value));
                break;

            case 133:
                shape.setShapeAttr(1989, ValueConverter.parseEmbossing(value));
                break;

            default:
                reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                break;
        }
    }

    /**
     * Reads the ink element. i is converted by MapUtil.parseValue into 1792, and annotation is
     * true only for the literal "t".
     */
    private static void parseTextPathAttrs(ShapeBase shape, HtmlImportHost host) {
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 134:
                    shape.setShapeAttr(1792, MapUtil.parseValue(attrValue));
                    break;

                case 135:
                    shape.setShapeAttr(1855, "t".equals(attrValue));
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Reads the stroke element. Both id and src name a binary part whose bytes go to 4111. title
     * fills 454 only when the shape has no direct value there yet. on is read as a boolean by the
     * reader itself. Unknown names warn.
     */
    private static void parseStrokeAttrs(ShapeBase shape, HtmlImportHost host) throws Exception {
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 23:
                case 136:
                    shape.setShapeAttr(4111, host.getBinaryPart(attrValue));
                    break;

                case 55:
                    if (shape.getAttributes().getDirectAttr(454) == null) {
                        shape.setShapeAttr(454, attrValue);
                    }
                    break;

                case 137:
                    shape.setShapeAttr(470, AttributeValueParser.parseJoinStyle(attrValue));
                    break;

                case 138:
                    shape.setShapeAttr(462, AttributeValueParser.parseDashStyle(attrValue));
                    break;

                case 139:
                    shape.setShapeAttr(461, AttributeValueParser.parseLineStyle(attrValue));
                    break;

                case 140:
                    shape.setShapeAttr(471, AttributeValueParser.parseEndCap(attrValue));
                    break;

                case 141:
                    shape.setShapeAttr(464, AttributeValueParser.parseArrowType(attrValue));
                    break;

                case 142:
                    shape.setShapeAttr(466, AttributeValueParser.parseArrowWidth(attrValue));
                    break;

                case 143:
                    shape.setShapeAttr(467, AttributeValueParser.parseArrowLength(attrValue));
                    break;

                case 144:
                    shape.setShapeAttr(465, AttributeValueParser.parseArrowType(attrValue));
                    break;

                case 145:
                    shape.setShapeAttr(468, AttributeValueParser.parseArrowWidth(attrValue));
                    break;

                case 146:
                    shape.setShapeAttr(469, AttributeValueParser.parseArrowLength(attrValue));
                    break;

                case 147:
                    applyStringAttr(shape, 449, attrValue);
                    break;

                case 148:
                    shape.setShapeAttr(448, ColorParser.parseColor(attrValue));
                    break;

                case 149:
                    shape.setShapeAttr(450, ColorParser.parseColor(attrValue));
                    break;

                case 150:
                    shape.setShapeAttr(452, AttributeValueParser.parseFillType(attrValue));
                    break;

                case 151:
                    shape.setShapeAttr(508, reader.readBoolean());
                    break;

                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
            }
        }

    }

    /**
     * Reads an imagedata element into a Shape: image sources, link and title, crop values, colour
     * adjustments and recolouring. id counts as a source only with the "r" prefix, and src always
     * counts.
     */
    private static void parseImageElement(Shape shape, HtmlImportHost host) throws Exception {
        OoxmlReader reader = host.getSpanBuilder();
        // Both lookups run before the attribute loop because pict must know whether id or src
        // exists, wherever those attributes appear in the element.
        boolean hasId = reader.getAttribute("id", (String)null) != null;
        boolean hasSrc = reader.getAttribute("src", (String)null) != null;

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 23:
                    if ("r".equals(reader.getPrefix())) {
                        applyImageSource(host, attrValue, shape);
                    }
                    break;

                case 53:
                    shape.setShapeAttr(4104, host.lookupString(attrValue));
                    break;

                case 55:
                    shape.setShapeAttr(4103, attrValue);
                    break;

                case 136:
                    applyImageSource(host, attrValue, shape);
                    break;

                case 152:
                    if (!hasId && !hasSrc) {
                        applyImageSource(host, attrValue, shape);
                    }
                    break;

                case 153:
                    applyStringAttr(shape, 256, attrValue);
                    break;

                case 154:
                    applyStringAttr(shape, 257, attrValue);
                    break;

                case 155:
                    applyStringAttr(shape, 258, attrValue);
                    break;

                case 156:
                    applyStringAttr(shape, 259, attrValue);
                    break;

                case 157:
                    shape.setShapeAttr(263, ColorParser.parseColor(attrValue));
                    break;

                case 158:
                    applyStringAttr(shape, 264, attrValue);
                    break;

                case 159:
                    applyStringAttr(shape, 265, attrValue);
                    break;

                case 160:
                    applyStringAttr(shape, 266, attrValue);
                    break;

                case 161:
                    applyBooleanAttr(shape, 317, attrValue);
                    break;

                case 162:
                    applyBooleanAttr(shape, 318, attrValue);
                    break;

                case 163:
                    shape.setShapeAttr(268, ColorParser.parseColor(attrValue));
                    break;

                case 164:
                    // recolortarget is packed as red << 16 plus green << 8 plus blue. For example,
                    // (255,128,0) gives 16711680 + 32768 + 0 = 16744448.
                    ColorValue2 color = ColorParser.parseColor(attrValue);
                    shape.setShapeAttr(282, (color.getRed() << 16) + (color.getGreen() << 8) + color.getBlue());
                    break;

                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
            }
        }

    }

    /**
     * A non-empty link the host treats as external is stored as its looked-up string in 4104.
     * Anything else is read as a binary part and offered to the image data through
     * trySetImageBytes.
     */
    private static void applyImageSource(HtmlImportHost host, String link, Shape shape) throws Exception {
        if (StringUtils.hasText(link) && host.isExternalLink(link)) {
            shape.setShapeAttr(4104, host.lookupString(link));
        } else {
            shape.getImageData().trySetImageBytes(host.getBinaryPart(link));
        }

    }

    /**
     * Collects one FormulaSpec from the eqn attribute of each f child; an empty eqn is skipped, as
     * are children of other names. The array is written to 342 even when it is empty.
     */
    private static void parseFormulas(ShapeBase shape, OoxmlReader reader) {
        ArrayList formulas = new ArrayList();

        while (reader.isElement("formulas")) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 165:
                    String attrValue = reader.getAttribute("eqn", "");
                    if (StringUtils.hasText(attrValue)) {
                        ListUtil.add(formulas, parseFormula(attrValue));
                    }
                    break;

                default:
                    reader.skipElement();
            }
        }

        FormulaSpec[] emptyArray = new FormulaSpec[0];
        shape.setShapeAttr(342, (FormulaSpec[])formulas.toArray(emptyArray));
    }

    private static FormulaSpec parseFormula(String formula) {
        String[] parts = StringFormatter.split(formula, ' ');
        FormulaSpec result = new FormulaSpec();
        result.formulaType = AttributeValueParser.parseOperand(parts[0]);
        if (parts.length > 1) {
            String flag = parts[1];
            if (!NumberFormatter.isIntegerLiteral(flag)) {
                result.flags |= 32;
                result.operand1 = parseFormulaOperand(flag);
            } else {
                result.operand1 = NumberFormatter.parseInt(flag);
            }
        }

        if (parts.length > 2) {
            String flag = parts[2];
            if (!NumberFormatter.isIntegerLiteral(flag)) {
                result.flags |= 64;
                result.operand2 = parseFormulaOperand(flag);
            } else {
                result.operand2 = NumberFormatter.parseInt(flag);
            }
        }

        if (parts.length > 3) {
            String flag = parts[3];
            if (!NumberFormatter.isIntegerLiteral(flag)) {
                result.flags |= 128;
                result.operand3 = parseFormulaOperand(flag);
            } else {
                result.operand3 = NumberFormatter.parseInt(flag);
            }
        }

        return result;
    }

    private static int parseFormulaOperand(String value) {
        String val = value.toLowerCase();
        switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(val)) {
            case 110:
                return 322;
            case 111:
                return 323;
            case 166:
                return 320;
            case 167:
                return 321;
            case 168:
                return 339;
            case 169:
                return 340;
            case 170:
                return 508;
            case 171:
                return 1271;
            case 172:
                return 1272;
            case 173:
                return 1273;
            case 174:
                return 1276;
            case 175:
                return 1277;
            case 176:
                return 1278;
            case 177:
                return 1279;
            default:
                if (StringFormatter.containsText(val, "@", StringComparison2.ORDINAL)) {
                    return NumberFormatter.parseInt(StringFormatter.substringAfter(val, '@')) + 1024;
                } else if (StringFormatter.containsText(val, "#", StringComparison2.ORDINAL)) {
                    return NumberFormatter.parseInt(StringFormatter.substringAfter(val, '#')) + 327;
                } else {
                    throw new IllegalStateException("Unrecognized operand value in the formula.");
                }
        }
    }

    /**
     * Reads the attributes of the path element: the permission flags, limo, connection type,
     * connection sites and angles, text-box rectangles and the vertex command string. extrusionok
     * falls back to false through applyBooleanOrDefault.
     */
    private static void parseGeometryAttrs(ShapeBase shape, OoxmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 178:
                    applyBooleanAttr(shape, 507, attrValue);
                    break;

                case 179:
                    applyBooleanAttr(shape, 383, attrValue);
                    break;

                case 180:
                    applyBooleanAttr(shape, 380, attrValue);
                    break;

                case 181:
                    applyBooleanAttr(shape, 378, attrValue);
                    break;

                case 182:
                    applyBooleanOrDefault(shape, 379, attrValue, false);
                    break;

                case 183:
                    applyBooleanAttr(shape, 382, attrValue);
                    break;

                case 184:
                    applyBooleanAttr(shape, 381, attrValue);
                    break;

                case 185:
                    // limo is a coordinate pair, and a missing half becomes 0, so "5" stores 5 in
                    // 339 and 0 in 340.
                    int[] coords = parseInts(attrValue);
                    int limoX = coords.length > 0 ? coords[0] : 0;
                    int limoY = coords.length > 1 ? coords[1] : 0;
                    shape.setShapeAttr(339, limoX);
                    shape.setShapeAttr(340, limoY);
                    break;

                case 186:
                    shape.setShapeAttr(344, AttributeValueParser.parseConnectType(attrValue));
                    break;

                case 187:
                    parseCoordPairs(shape, attrValue);
                    break;

                case 188:
                    parseIntList(shape, attrValue);
                    break;

                case 189:
                    parseSegments(shape, attrValue);
                    break;

                case 190:
                    parseVertices(shape, attrValue);
                    break;

                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    break;
            }
        }

    }

    /**
     * Pairs the tokens into points, with each token converted by CommandListParser.parseValue.
     * "0,10800;10800,0" gives two points, and an odd token count drops the last token.
     */
    private static void parseCoordPairs(ShapeBase shape, String value) {
        String[] tokens = StringFormatter.split(value, SEPARATORS);
        FixedPoint[] points = new FixedPoint[tokens.length / 2];

        for (int i = 0; i < tokens.length / 2; ++i) {
            points[i] = new FixedPoint(CommandListParser.parseValue(tokens[2 * i]), CommandListParser.parseValue(tokens[2 * i + 1]));
        }

        shape.setShapeAttr(337, points);
    }

    /**
     * Each comma part goes through parseIntegerLength, so a part that is not a fixed value stores
     * 0 at its position instead of being removed.
     */
    private static void parseIntList(ShapeBase shape, String value) {
        String[] tokens = StringFormatter.split(value, ',');
        int[] res = new int[tokens.length];

        for (int i = 0; i < tokens.length; ++i) {
            res[i] = parseIntegerLength(tokens[i]);
        }

        shape.setShapeAttr(338, res);
    }

    /**
     * Each ';' part becomes one segment. Only a part with exactly four comma values fills left,
     * top, right and bottom; any other part keeps a default PathSegment, so the output length
     * always equals the number of parts.
     */
    private static void parseSegments(ShapeBase shape, String value) {
        String[] parts = StringFormatter.split(value, ';');
        PathSegment[] result = new PathSegment[parts.length];

        for (int i = 0; i < result.length; ++i) {
            String[] coords = StringFormatter.split(parts[i], ',');
            PathSegment segment = new PathSegment();
            if (coords.length == 4) {
                segment.left = CommandListParser.parseValue(coords[0]);
                segment.top = CommandListParser.parseValue(coords[1]);
                segment.right = CommandListParser.parseValue(coords[2]);
                segment.bottom = CommandListParser.parseValue(coords[3]);
            }

            result[i] = segment;
        }

        shape.setShapeAttr(343, result);
    }

    /**
     * Reads the textpath element. 241 and 245 are set to true before the attributes are read, so
     * on and fitshape only matter when they give a value that differs. style is parsed for font
     * settings, and string is stored as written.
     */
    private static void parseFillOptions(ShapeBase shape, OoxmlReader reader) {
        shape.setShapeAttr(241, true);
        shape.setShapeAttr(245, true);

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 29:
                    parseFontAttrs(shape, attrValue);
                    break;

                case 151:
                    applyBooleanAttr(shape, 241, attrValue);
                    break;

                case 191:
                    applyBooleanAttr(shape, 245, attrValue);
                    break;

                case 192:
                    applyBooleanAttr(shape, 246, attrValue);
                    break;

                case 193:
                    applyBooleanAttr(shape, 247, attrValue);
                    break;

                case 194:
                    applyBooleanAttr(shape, 249, attrValue);
                    break;

                case 195:
                    shape.setShapeAttr(192, attrValue);
                    break;

                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
            }
        }

    }

    /**
     * Reads the font declarations of a textpath style. font-family drops surrounding quotes.
     * font-size is read with points as the default unit, falls back to 36 when it is not a
     * measure, and is stored after MapUtil.toHalfPoints. text-decoration sets 252 for underline
     * and 255 for line-through, and ignores other values.
     */
    private static void parseFontAttrs(ShapeBase shape, String value) {
        NameValuePair2[] attributes = parseStyleDeclarations(value);

        for (int i = 0; i < attributes.length; ++i) {
            value = attributes[i].getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(attributes[i].getName())) {
                case 196:
                    shape.setShapeAttr(197, StringFormatter.trimChars(value, new char[] { '"', '\'' }));
                    break;

                case 197:
                    shape.setShapeAttr(195, MapUtil.toHalfPoints(parseLength(value, 36.0D, false)));
                    break;

                case 198:
                    applyEnumAttr(shape, 251, "italic", "normal", value);
                    break;

                case 199:
                    applyEnumAttr(shape, 250, "bold", "normal", value);
                    break;

                case 200:
                    applyEnumAttr(shape, 254, "small-caps", "normal", value);
                    break;

                case 201:
                    switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(value)) {
                        case 210:
                            shape.setShapeAttr(252, true);
                            break;

                        case 211:
                            shape.setShapeAttr(255, true);
                    }
                    break;

                case 202:
                    applyEnumAttr(shape, 253, "auto", "normal", value);
                    break;

                case 203:
                    shape.setShapeAttr(194, AttributeValueParser.parseTextPathAlign(value));
                    break;

                case 204:
                    applyEnumAttr(shape, 244, "tightening", "tracking", value);
                    break;

                case 205:
                    applyStringAttr(shape, 196, value);
                    break;

                case 206:
                    applyBooleanAttr(shape, 243, value);
                    break;

                case 207:
                    applyBooleanAttr(shape, 240, value);
                    break;

                case 208:
                    applyBooleanAttr(shape, 248, value);
                    break;

                case 209:
                    applyBooleanAttr(shape, 242, value);
            }
        }

    }

    /**
     * Collects one HandleDefinition per h child, skipping other children; the array is written to
     * 341 even when it is empty.
     */
    private static void parseHandles(ShapeBase shape, OoxmlReader reader) {
        ArrayList values = new ArrayList();

        while (reader.isElement("handles")) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 212:
                    ListUtil.add(values, parseHandle(reader));
                    break;

                default:
                    reader.skipElement();
            }
        }

        HandleDefinition[] emptyArray = new HandleDefinition[0];
        shape.setShapeAttr(341, (HandleDefinition[])values.toArray(emptyArray));
    }

    /**
     * All four ranges start at the full int range, so an axis with no range attribute is
     * unbounded. polar and map both set the reference point. radiusrange and xrange both fill the
     * X limits, and yrange fills the Y limits.
     */
    private static HandleDefinition parseHandle(OoxmlReader reader) {
        HandleDefinition result = new HandleDefinition();
        result.rangeXMin = new BoolIntPair(-2147483648);
        result.rangeXMax = new BoolIntPair(2147483647);
        result.rangeYMin = new BoolIntPair(-2147483648);
        result.rangeYMax = new BoolIntPair(2147483647);

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            FixedPoint range;
            PointPair pair;
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 126:
                    pair = parseRangePair(attrValue);
                    result.positionX = pair.getX();
                    result.positionY = pair.getY();
                    break;

                case 213:
                    result.switched = true;
                    break;

                case 214:
                    result.isPolar = true;
                    range = parseRangeCoords(attrValue);
                    result.referenceX = range.getHorizontal();
                    result.referenceY = range.getVertical();
                    break;

                case 215:
                    result.isMap = true;
                    range = parseRangeCoords(attrValue);
                    result.referenceX = range.getHorizontal();
                    result.referenceY = range.getVertical();
                    break;

                case 216:
                    result.isRadiusRange = true;
                    range = parseRangeCoords(attrValue);
                    result.rangeXMin = range.getHorizontal();
                    result.rangeXMax = range.getVertical();
                    break;

                case 217:
                    result.hasRange = true;
                    range = parseRangeCoords(attrValue);
                    result.rangeXMin = range.getHorizontal();
                    result.rangeXMax = range.getVertical();
                    break;

                case 218:
                    result.hasRange = true;
                    range = parseRangeCoords(attrValue);
                    result.rangeYMin = range.getHorizontal();
                    result.rangeYMax = range.getVertical();
            }
        }

        return result;
    }

    /**
     * Expects at least two comma parts; a value with a single part fails with an index error.
     */
    private static PointPair parseRangePair(String value) {
        String[] tokens = StringFormatter.split(value, ',');
        return new PointPair(parseRangeOperand(tokens[0]), parseRangeOperand(tokens[1]));
    }

    private static FixedPoint parseRangeCoords(String value) {
        String[] tokens = StringFormatter.split(value, ',');
        return new FixedPoint(parseRangeValue(tokens[0]), parseRangeValue(tokens[1]));
    }

    private static BoolIntPair parseRangeValue(String token) {
        switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(token)) {
            case 219:
                return new BoolIntPair(0, true);
            case 220:
                return new BoolIntPair(1, true);
            case 221:
                return new BoolIntPair(2, true);
            default:
                if (StringFormatter.containsText(token, "@", StringComparison2.ORDINAL)) {
                    return new BoolIntPair(NumberFormatter.parseInt(StringFormatter.substringAfter(token, '@')) + 3, true);
                } else {
                    return StringFormatter.containsText(token, "#", StringComparison2.ORDINAL) ? new BoolIntPair(NumberFormatter.parseInt(StringFormatter.substringAfter(token, '#')) + 256, true) : new BoolIntPair(NumberFormatter.parseInt(token), false);
                }
        }
    }

    /**
     * Same token forms as parseRangeValue, but encoded as a kind code (1 to 6) plus a separate
     * number. For example, "#2" gives (5, 2) and "7" gives (6, 7).
     */
    private static OperandCode parseRangeOperand(String token) {
        switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(token)) {
            case 219:
                return new OperandCode(1, 0);
            case 220:
                return new OperandCode(2, 0);
            case 221:
                return new OperandCode(3, 0);
            default:
                if (StringFormatter.containsText(token, "@", StringComparison2.ORDINAL)) {
                    return new OperandCode(4, NumberFormatter.parseInt(StringFormatter.substringAfter(token, '@')));
                } else {
                    return StringFormatter.containsText(token, "#", StringComparison2.ORDINAL) ? new OperandCode(5, NumberFormatter.parseInt(StringFormatter.substringAfter(token, '#'))) : new OperandCode(6, NumberFormatter.parseInt(token));
                }
        }
    }

    /**
     * Reads the lock element. Each recognised attribute sets one boolean flag, and unknown names
     * are ignored without a warning.
     */
    private static void parseTextInsets(ShapeBase shape, OoxmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 5:
                    applyBooleanAttr(shape, 828, attrValue);
                    break;

                case 222:
                    applyBooleanAttr(shape, 120, attrValue);
                    break;

                case 223:
                    applyBooleanAttr(shape, 124, attrValue);
                    break;

                case 224:
                    applyBooleanAttr(shape, 125, attrValue);
                    break;

                case 225:
                    applyBooleanAttr(shape, 127, attrValue);
            }
        }

    }

    /**
     * Reads the textbox element's style and inset attributes, then lets the host read the text-box
     * content. The returned flag becomes isEndOfGroup in parseShapeContent.
     */
    private static boolean parseLayoutAttrs(HtmlImportHost host, ShapeBase shape) throws Exception {
        OoxmlReader reader = host.getSpanBuilder();

        while (reader.moveToNextAttribute()) {
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 29:
                    parseTextFlow(shape, reader.getValue());
                    break;

                case 226:
                    parseOffsets(shape, reader.getValue());
            }
        }

        return host.readTextBox(shape);
    }

    /**
     * layout-flow and mso-layout-flow-alt are combined only after all declarations are read.
     * "vertical" with "bottom-to-top" stores 2, and any other mode goes through
     * parseVerticalAlign. Without layout-flow, 136 stays unset. mso-next-textbox keeps only the
     * text before '#'.
     */
    private static void parseTextFlow(ShapeBase shape, String value) {
        NameValuePair2[] attributes = parseStyleDeclarations(value);
        String mode = null;
        String direction = null;

        for (int i = 0; i < attributes.length; ++i) {
            value = attributes[i].getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(attributes[i].getName())) {
                case 227:
                    mode = value;
                    break;

                case 228:
                    direction = value;
                    break;

                case 229:
                    applyBooleanAttr(shape, 190, value);
                    break;

                case 230:
                    shape.setShapeAttr(142, StringFormatter.substringBefore(value, '#'));
            }
        }

        if (mode != null) {
            if ("vertical".equals(mode) && "bottom-to-top".equals(direction)) {
                shape.setShapeAttr(136, 2);
            } else {
                shape.setShapeAttr(136, AttributeValueParser.parseVerticalAlign(mode));
            }

        }
    }

    /**
     * Reads the callout element into the 832 to 895 keys; ext is ignored and unknown names warn.
     */
    private static void parseExtrusionAttrs(ShapeBase shape, OoxmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 26:
                    shape.setShapeAttr(832, AttributeValueParser.parseCalloutType(attrValue));
                    break;

                case 95:
                    break;

                case 151:
                    applyBooleanAttr(shape, 889, attrValue);
                    break;

                case 231:
                    applyValueAttr(shape, 833, attrValue);
                    break;

                case 232:
                    shape.setShapeAttr(834, AttributeValueParser.parseCalloutAngle(attrValue));
                    break;

                case 233:
                    shape.setShapeAttr(835, AttributeValueParser.parseCalloutDrop(attrValue));
                    break;

                case 234:
                    applyValueAttr(shape, 836, attrValue);
                    break;

                case 235:
                    applyValueAttr(shape, 837, attrValue);
                    break;

                case 236:
                    applyBooleanAttr(shape, 890, attrValue);
                    break;

                case 237:
                    applyBooleanAttr(shape, 891, attrValue);
                    break;

                case 238:
                    applyBooleanAttr(shape, 892, attrValue);
                    break;

                case 239:
                    applyBooleanAttr(shape, 893, attrValue);
                    break;

                case 240:
                    applyBooleanAttr(shape, 894, attrValue);
                    break;

                case 241:
                    applyBooleanAttr(shape, 895, attrValue);
                    break;

                default:
                    reader.warn(65536, 4, StringFormatter.format("Import of element \'{0}\' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    break;
            }
        }

    }

    /**
     * A wrap type of 0 does not overwrite a 4097 already set directly, for example by the style's
     * absolute positioning, while any non-zero type always replaces it.
     */
    private static void parseWrapAttrs(ShapeBase shape, OoxmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 26:
                    int textPos = AttributeValueParser.parseWrapType(attrValue);
                    if (textPos != 0 || !shape.getAttributes().hasDirectAttr(4097)) {
                        shape.setShapeAttr(4097, textPos);
                    }
                    break;

                case 242:
                    shape.setShapeAttr(4098, AttributeValueParser.parseWrapSide(attrValue));
            }
        }
    }

    /**
     * Reuses the Border created from a border*color attribute, so colour and style end up on one
     * object; without one, a new Border is stored first. The width value is divided by 8, so "12"
     * gives 1.5.
     */
    private static void parseBorderElement(ShapeBase shape, int key, OoxmlReader reader) {
        ShapeProperties4 sp = shape.getAttributes();
        Border border = (Border)sp.getDirectAttr(key);
        if (border == null) {
            border = new Border();
            sp.setAttr(key, border);
        }

        while (reader.moveToNextAttribute()) {
            String attrValue = reader.getValue();
            switch (VmlShapeReader2.ATTRIBUTE_NAMES.lookup(reader.getLocalName())) {
                case 26:
                    border.setLineStyleRaw(AttributeValueParser.parseBorderStyle(attrValue));
                    break;

                case 78:
                    border.setShadow("t".equals(attrValue));
                    break;

                case 110:
                    border.setLineWidthUnchecked(NumberFormatter.parseDouble(attrValue) / 8.0D);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Only the colour is set; style, shadow and width come later from the matching border child
     * element, if one is present.
     */
    private static Border parseBorderValue(String value) {
        Border bs = new Border();
        bs.setColorValue(ColorParser.parseColor(value));
        return bs;
    }

    /**
     * adj values map by position onto keys 327, 328, and so on. Empty parts are skipped and keep
     * their defaults, so "5400,,10800" sets 327 to 5400 and 329 to 10800.
     */
    private static void parseSpacingList(ShapeBase shape, String value) {
        if (StringUtils.hasText(value)) {
            String[] parts = StringFormatter.split(value, ',');

            for (int i = 0; i < parts.length; ++i) {
                String str = parts[i];
                if (!"".equals(str)) {
                    shape.setShapeAttr(i + 327, NumberFormatter.parseInt(str));
                }
            }

        }
    }

    /**
     * A non-empty path string is parsed once, with its commands going to 326 and its coordinate
     * pairs to 325.
     */
    private static void parseVertices(ShapeBase shape, String value) {
        if (StringUtils.hasText(value)) {
            CommandListParser cl = new CommandListParser(value);
            shape.setShapeAttr(326, cl.getCommands());
            shape.setShapeAttr(325, cl.getPairs());
        }
    }

    /**
     * Turns a points list into vertex pairs plus a generated command list of length 2n + 1: a
     * leading (2,0), then alternating (172,0) and (0,1), then a final (4,0). Three points give
     * (2,0), (172,0), (0,1), (172,0), (0,1), (172,0), (4,0).
     */
    private static void parsePathPoints(ShapeBase shape, String value) {
        if (StringUtils.hasText(value)) {
            MeasureValue[] components = ShapeAttributeSetter.splitValues(value, "");
            FixedPoint[] points = new FixedPoint[components.length / 2];

            int ii;
            for (ii = 0; ii < points.length; ++ii) {
                points[ii] = new FixedPoint(components[2 * ii].toDimension(), components[2 * ii + 1].toDimension());
            }

            shape.setShapeAttr(325, points);
            PathCommand[] commands = new PathCommand[(points.length << 1) + 1];
            commands[0] = new PathCommand(2, 0);

            for (ii = 1; ii < commands.length - 1; ++ii) {
                if (NumberUtil.isOdd(ii)) {
                    commands[ii] = new PathCommand(172, 0);
                } else {
                    commands[ii] = new PathCommand(0, 1);
                }
            }

            commands[commands.length - 1] = new PathCommand(4, 0);
            shape.setShapeAttr(326, commands);
        }
    }

    /**
     * The inset values map in order onto keys 129 to 132, and the loop stops when the parts run
     * out, so "1pt,2pt" sets only 129 and 130.
     */
    private static void parseOffsets(ShapeBase shape, String value) {
        String[] parts = StringFormatter.split(value, ',');
        int index = 0;
        int count = parts.length - 1;

        for (int key = 129; key <= 132; ++key) {
            applyValueAttr(shape, key, parts[index]);
            ++index;
            if (index > count) {
                break;
            }
        }

    }

    /**
     * The comma-separated integers of a VML pair such as coordsize "21600,21600"; an empty part
     * reads as 0.
     */
    private static int[] parseInts(String value) {
        String[] parts = StringFormatter.split(value, ',');
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Parts are trimmed before parsing, so "10, 20" reads the same as "10,20".
            String part = parts[i].trim();
            result[i] = part.isEmpty() ? 0 : NumberFormatter.parseInt(part);
        }
        return result;
    }

    /**
     * usePixels picks the unit given to MeasureValue together with the value. The default is
     * returned whenever the value is not a measure.
     */
    private static double parseLength(String attrValue, double defaultValue, boolean usePixels) {
        MeasureValue val = new MeasureValue(attrValue, usePixels ? "px" : "pt");
        return val.isMeasure() ? val.toPoints() : defaultValue;
    }

    /**
     * Values that are not fixed, including empty ones, map to 0.
     */
    private static int parseIntegerLength(String attrValue) {
        MeasureValue m = new MeasureValue(attrValue);
        return m.isFixed() ? m.toFixed() : 0;
    }

    /**
     * Splits a style string on ';', parses each declaration, and drops entries for which
     * NameValuePair2.parse returned null.
     */
    private static NameValuePair2[] parseStyleDeclarations(String styleAttr) {
        String[] declarations = StringFormatter.split(styleAttr, ';');
        NameValuePair2[] nvps = new NameValuePair2[declarations.length];

        for (int i = 0; i < declarations.length; ++i) {
            nvps[i] = NameValuePair2.parse(declarations[i]);
        }

        return compactDeclarations(nvps);
    }

    /**
     * Moves the non-null entries to the front in their original order, then copies that prefix
     * into an array of the exact size.
     */
    private static NameValuePair2[] compactDeclarations(NameValuePair2[] nvps) {
        int count = 0;

        for (int i = 0; i < nvps.length; ++i) {
            if (nvps[i] != null) {
                nvps[count++] = nvps[i];
            }
        }

        NameValuePair2[] result = new NameValuePair2[count];

        for (int i = 0; i < result.length; ++i) {
            result[i] = nvps[i];
        }

        return result;
    }

    /**
     * Used for arcsize. A percent is divided by 100, a fixed value by 65536, and anything else is
     * ignored. The fraction is scaled by the coordinate width and stored as 327. For example,
     * "25%" with a coordinate width of 21600 stores 5400, and a fixed value of 32768 stores 10800.
     */
    private static void parseOpacity(ShapeBase shape, String attrValue) {
        MeasureValue m = new MeasureValue(attrValue);
        double fraction;
        if (m.isPercent()) {
            fraction = m.toPercent() / 100.0D;
        } else {
            if (!m.isFixed()) {
                return;
            }

            int fixedVal = m.toFixed();
            fraction = (double)fixedVal / 65536.0D;
        }

        shape.setShapeAttr(327, MapUtil.roundToInt(fraction * (double)shape.getCoordSizeWidth()));
    }

    /**
     * Any reference containing "#image" sets 4155 to 100. Otherwise the text must parse as an
     * integer naming a known shape type, or 4155 is left as it was.
     */
    private static void parseImageReference(ShapeBase shape, String data) throws Exception {
        if (StringFormatter.containsText(data, "#image", StringComparison2.ORDINAL)) {
            shape.setShapeAttr(4155, 100);
        } else {
            setIntegerAttr(shape, 4155, data);
        }

    }

    /**
     * Tries to load the image for every shape in the reader's pending map, then removes the
     * entries whose load reported completion. Removal happens in a second loop so the map is not
     * changed while its key set is being iterated. Entries that failed stay for a later call.
     */
    private static void resolveDeferredImages(HtmlImportHost host) throws Exception {
        if (host != null && host.getSpanBuilder() != null) {
            host.getSpanBuilder().getShapeNames();
        }

        HashMap shapePaths = host.getSpanBuilder().getShapeNames();
        if (shapePaths.size() != 0) {
            ArrayList removedShapes = new ArrayList();

            for (ShapeBase shape : (Set<ShapeBase>)shapePaths.keySet()) {
                if (loadImageData(host, shape, (String)shapePaths.get(shape))) {
                    ListUtil.add(removedShapes, (Object)shape);
                }
            }

            for (ShapeBase shape : (ArrayList<ShapeBase>)removedShapes) {
                MapUtil.removeEntry(shapePaths, shape);
            }

            removedShapes.clear();
        }
    }

    /**
     * Loads bytes from an external link or from a binary part and stores them in 4110. It returns
     * true when bytes were stored, and also for an external link that gave no bytes, so such an
     * entry is dropped instead of being retried; a binary part that gave no bytes returns false.
     */
    private static boolean loadImageData(HtmlImportHost host, ShapeBase shape, String value) throws Exception {
        boolean isExternalLink = host.isExternalLink(value);
        byte[] imageBytes = isExternalLink ? ImageContainer.loadImageBytes(host.lookupString(value), host.getDocument()) : ImageContainer.normalizeImage(host.getBinaryPart(value));
        if (imageBytes != null && imageBytes.length != 0) {
            shape.setShapeAttr(4110, imageBytes);
            return true;
        } else {
            return isExternalLink;
        }
    }
}
