/*
 * Builds and writes the style:graphic-properties element of an ODF shape style. writeShape starts
 * a fresh ParagraphStyleData and applyProperties fills it in three stages: fixed defaults, a pass
 * over every non-null shape property that maps known keys to attribute strings or into the shared
 * StyleAttributes, and a finishing stage that fills gaps and registers dash and gradient styles
 * with the export context. writeGraphicProperties then reads that data back and writes attributes
 * through the context's XML writer, skipping the element entirely when attributeCount is zero or
 * less. The attribute data and the context's running indexes are shared across these stages, so
 * the finishing steps must follow the property pass and writing must follow both.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Writes the graphic properties of a shape style.
 */
final class ShapeStyleWriter {
    /**
     * Export visitor that supplies the XML writer, save options, unit formatting, style
     * collections, warnings and the running indexes used to name dash and gradient styles.
     */
    private OdtExportVisitor context;
    /**
     * Attribute data being built and then written; writeShape replaces it for each shape, and
     * every apply and write method reads or changes this one object.
     */
    private ParagraphStyleData attributes;
    /**
     * Set to true just before the graphic-properties element is started and back to false after it
     * is ended.
     */
    private boolean writing;

    /**
     * Shared comparator instance that sortedStops uses to order gradient stops by style id, then
     * by original array position.
     */
    private static GradientStopComparator ORDER = new GradientStopComparator();

    ShapeStyleWriter(OdtExportVisitor context) {
        this.context = context;
    }

    /**
     * Lets a caller supply prepared data before calling writeGraphicProperties directly;
     * writeShape replaces whatever was set here with a new object.
     */
    final void setAttributes(ParagraphStyleData attributes) {
        this.attributes = attributes;
    }

    /**
     * Order matters: the new data must be filled by applyProperties before writeGraphicProperties
     * reads it, and inline shapes get no position attributes even though defaults were filled in
     * for them.
     */
    final void writeShape(ShapeBase shape) throws Exception {
        attributes = new ParagraphStyleData();
        applyProperties(shape);
        writeGraphicProperties(shape.isInline());
    }

    final void writeGraphicProperties(boolean isInline) {
        // attributeCount counts accepted properties plus some defaults added in the finishing
        // stage; when the total is zero or less no element is written at all.
        if (attributes.attributeCount <= 0)
            return;
        writing = true;
        OdfXmlWriter writer = context.getXmlWriter();
        // Attributes come out in a fixed order: markers, stroke, fill with shadow, picture
        // adjustments, per-side padding, borders and margins, position, then clip, flow and wrap
        // settings.
        writer.startElement("style:graphic-properties");
        writeMarkers();
        writeStroke();
        writeFill();
        writer.writeAttribute("draw:luminance", attributes.luminance);
        writer.writeAttribute("draw:contrast", attributes.contrast);
        writer.writeAttribute("draw:color-mode", attributes.colorMode);
        writeSides();
        writePosition(isInline);
        writer.writeAttribute("fo:clip", attributes.clip);
        writer.writeAttribute("style:flow-with-text", attributes.flowWithText);
        writer.writeAttribute("style:wrap", attributes.wrap);
        // The run-through value is held in the bookmarkName field, which initDefaults sets to
        // foreground and key 954 can switch to background.
        writer.writeAttribute("style:run-through", attributes.bookmarkName);
        writer.writeAttribute("fo:wrap-option", attributes.wrapOption);
        // One autoGrow flag drives both height and width growth, so the two attributes are always
        // written with the same value.
        writer.writeAttribute("draw:auto-grow-height", attributes.autoGrow ? "true" : "false");
        writer.writeAttribute("draw:auto-grow-width", attributes.autoGrow ? "true" : "false");
        writer.endElement("style:graphic-properties");
        writing = false;
    }

    private void writeFill() {
        OdfXmlWriter writer = context.getXmlWriter();
        // An unfilled shape writes none regardless of fillType; a filled one writes whatever
        // fillType key 384 left.
        writer.writeAttribute("draw:fill", attributes.filled ? attributes.fillType : "none");
        writer.writeAttribute("draw:fill-gradient-name", attributes.fillGradientName);
        // Shadow attributes are written here, between the gradient name and the opacity, so they
        // appear inside the fill group of the output.
        writeShadow();
        // For gradient fills the opacity and solid colours are left out; the gradient style
        // registered by applyGradient carries the colours instead.
        if (!"gradient".equals(attributes.fillType)) {
            writer.writeAttribute("draw:opacity", attributes.opacity);
            // Background transparency is omitted when the save options ask for the strict 1.1
            // schema.
            if (!context.getSaveOptions().isStrictSchema11())
                writer.writeAttribute("style:background-transparency", attributes.backgroundTransparency);
            // Fill colours are written only for filled shapes; defaultFillColor has already put
            // white in place if either colour was blank.
            if (attributes.filled) {
                writer.writeAttribute("draw:fill-color", attributes.fillColor);
                writer.writeAttribute("fo:background-color", attributes.getBackgroundColor());
            }
        }
        // The secondary fill colour is written for every fill type; only key 647 sets it.
        writer.writeAttribute("draw:secondary-fill-color", attributes.secondaryFillColor);
    }

    private void writePosition(boolean isInline) {
        // Inline shapes skip all four position attributes.
        if (isInline)
            return;
        OdfXmlWriter writer = context.getXmlWriter();
        writer.writeAttribute("style:horizontal-pos", attributes.horizontalPos);
        writer.writeAttribute("style:horizontal-rel", attributes.horizontalRel);
        writer.writeAttribute("style:vertical-pos", attributes.verticalPos);
        writer.writeAttribute("style:vertical-rel", attributes.verticalRel);
    }

    private void writeShadow() {
        OdfXmlWriter writer = context.getXmlWriter();
        writer.writeAttribute("draw:shadow-color", attributes.shadowColor);
        writer.writeAttribute("draw:shadow", attributes.shadow);
        writer.writeAttribute("draw:shadow-opacity", attributes.shadowOpacity);
        writer.writeAttribute("draw:shadow-offset-x", attributes.shadowOffsetX);
        writer.writeAttribute("draw:shadow-offset-y", attributes.shadowOffsetY);
    }

    private void writeStroke() {
        OdfXmlWriter writer = context.getXmlWriter();
        writer.writeAttribute("draw:stroke", attributes.stroke);
        writer.writeAttribute("draw:stroke-dash", attributes.strokeDash);
        writer.writeAttribute("svg:stroke-width", attributes.strokeWidth);
        // The stroke colour is skipped only when the stroke is exactly none; solid, dash and any
        // other value all write it.
        if (!"none".equals(attributes.stroke))
            writer.writeAttribute("svg:stroke-color", attributes.strokeColor);
        writer.writeAttribute("svg:stroke-opacity", attributes.strokeOpacity);
    }

    private void writeMarkers() {
        OdfXmlWriter writer = context.getXmlWriter();
        // Marker widths are present only when applyMarkers found a non-blank marker name for that
        // end.
        writer.writeAttribute("draw:marker-start-width", attributes.markerStartWidth);
        writer.writeAttribute("draw:marker-end-width", attributes.markerEndWidth);
        writer.writeAttribute("draw:marker-start", attributes.markerStart);
        writer.writeAttribute("draw:marker-end", attributes.markerEnd);
    }

    private void applyProperties(ShapeBase shape) throws Exception {
        // Defaults come first so that any property in the loop can override them, and
        // applyStrokeDefaults runs before the loop so that key 508 can still change the stroke
        // during it.
        initDefaults(shape);
        ShapeProperties4 properties = shape.getAttributes();
        applyStrokeDefaults(shape, properties);
        for (int i = 0; i < properties.getCount(); i++) {
            Object value = properties.getValue(i);
            // Null values are skipped and never counted.
            if (value == null)
                continue;
            // Each key that applyAttribute accepts adds one to attributeCount; setColorMode and
            // setStrokeVisible may already have subtracted one to cancel this increment.
            if (applyAttribute(shape, properties.getKey(i), value))
                attributes.attributeCount++;
        }
        // Finishing steps run after every property is read, so derived values such as marker
        // widths, wrap, dash titles and gradient colours see the final key values whatever order
        // the properties were stored in.
        finalizeProperties(shape, properties);
    }

    private void writeSides() {
        // Sides are handled top, bottom, left, right, which fixes the order of the padding, border
        // and margin attributes in the output.
        writeSide("top");
        writeSide("bottom");
        writeSide("left");
        writeSide("right");
        // After the four sides, the context writes shadow attributes taken from the same cell
        // borders.
        context.writeShadow(attributes.getCellBorders());
    }

    private void writeSide(String side) {
        OdfXmlWriter writer = context.getXmlWriter();
        // The side name fills the placeholder, so "top" gives fo:padding-top; the same pattern
        // builds the border and margin names below.
        writer.writeAttribute(StringFormatter.format("fo:padding-{0}", side), getPadding(side));
        writer.writeAttribute(StringFormatter.format("fo:border-{0}", side), getBorderValue(side));
        writer.writeAttribute(StringFormatter.format("fo:margin-{0}", side), getMargin(side));
        // The context writes the double-border width for this side from the cell borders, after
        // the three plain attributes.
        context.writeDoubleBorderWidth(attributes.getCellBorders(), side);
    }

    private String getPadding(String side) {
        Border border;
        double size;
        // A border distance above zero wins and is formatted as a length; otherwise the side
        // spacing is formatted as EMU, with Integer.MIN_VALUE treated as not set.
        if ((border = attributes.getCellBorders().getBorderBySide(side)) != null && (size = border.getRawDistance()) > 0) {
            return context.formatLength(size);
        } else {
            int spacing;
            if ((spacing = attributes.getSpacingForSide(side)) != Integer.MIN_VALUE)
                return context.formatEmu(spacing);
        }
        // Null when neither the border nor the spacing gives a value.
        return null;
    }

    private String getMargin(String side) {
        int width;
        // Integer.MIN_VALUE marks an unset width. Otherwise the width is divided by 12700.0 before
        // formatting, so 25400 becomes 2.0 passed to formatLength.
        if ((width = attributes.getWidthForSide(side)) == Integer.MIN_VALUE)
            return null;
        return context.formatLength(width / 12700.0);
    }

    private String getBorderValue(String side) {
        // No border value is produced unless hasBookmarkName reports true.
        if (!attributes.hasBookmarkName()) {
            return null;
        }
        Border border = attributes.getCellBorders().getBorderBySide(side);
        // With both a stroke colour and a non-zero stroke width the stroke supplies colour and
        // width; a border with a non-zero line style supplies the style word, otherwise solid is
        // used. Example: colour #ff0000, width string W and no border give "#ff0000 W solid".
        if (hasColor() && hasLineWidth()) {
            if (border != null && border.getLineStyle() != 0)
                return StringFormatter.format("{0} {1} {2}", attributes.strokeColor, attributes.strokeWidth, EnumConverter.toLineStyle(border.getLineStyle()));
            return StringFormatter.format("{0} {1} solid", attributes.strokeColor, attributes.strokeWidth);
        } else {
            if (border != null) {
                // A visible border is formatted by the context; an invisible one becomes a thin
                // black solid line only when a colour or width exists and the stroke is solid, and
                // otherwise falls through to the checks below.
                if (CellBorders.isVisibleBorder(border))
                    return context.buildBorderValue(border);
                else
                    if (hasLineStyle()) {
                        if ("solid".equals(attributes.stroke))
                            return StringFormatter.format("#000000 {0} solid", context.formatMeasurement(10));
                    }
            }
            // A colour without a usable width gets a fixed measurement of 50 from
            // formatMeasurement.
            if (hasColor()) {
                String width = context.formatMeasurement(50);
                return StringFormatter.format("{0} {1} solid", attributes.strokeColor, width);
            }
            // Without colour the stroke state decides: none gives none, solid gives black with
            // measurement 10, and anything else gives null.
            if ("none".equals(attributes.stroke))
                return "none";
            if ("solid".equals(attributes.stroke))
                return StringFormatter.format("#000000 {0} solid", context.formatMeasurement(10));
            return null;
        }
    }

    private void applyStrokeDefaults(ShapeBase shapeBase, ShapeProperties4 properties) throws Exception {
        Shape shape;
        boolean isVisible;
        // The stroke starts as none unless the shape is a Shape that is stroked and has no
        // renderable image; in that case it keeps the value the data already held.
        if (!((isVisible = (shape = MapUtil.castTo(shapeBase, Shape.class)) != null && shape.getStroked() && !shape.hasRenderableImage()))) {
            attributes.stroke = "none";
        }
        // Only content shapes look at key 508 here; its value is read as a Boolean and true forces
        // a solid stroke.
        if (!shapeBase.isContentShape())
            return;
        if ((Boolean) properties.getProperty(508)) {
            attributes.stroke = "solid";
        }
    }

    private void finalizeProperties(ShapeBase shape, ShapeProperties4 properties) throws Exception {
        // Order matters: fill defaults use the final filled flag, dash registration needs fontName
        // from key 471, and applyGradient runs last because it reads keepNext, both angles and the
        // StyleAttributes filled during the property pass.
        defaultFillColor();
        applyMarkers(properties);
        registerDashStyle(shape);
        writeClip(shape);
        defaultPosition();
        applyWrap(shape);
        defaultFlowWithText();
        applyGradient();
    }

    private void initDefaults(ShapeBase shape) {
        // None of these defaults adds to attributeCount.
        attributes.bookmarkName = "foreground";
        if (isWrappable(shape)) {
            attributes.wrapOption = "wrap";
        }
        // Images start unfilled; keys 385 and 443 can still turn the fill back on.
        if (shape.isImage()) {
            attributes.filled = false;
        }
    }

    private boolean applyAttribute(ShapeBase shape, int key, Object propValue) {
        ShapeProperties4 properties = shape.getAttributes();
        StyleAttributes styles = attributes.styleAttributes;
        // The data object gets the first chance at every key; if it accepts one, the switch is
        // skipped and the key is counted.
        if (attributes.setAttribute(key, propValue))
            return true;
        switch (key) {
            // Properties that are not exported for shapes
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 134:
            case 135:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 187:
            case 188:
            case 189:
            case 191:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 240:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            case 248:
            case 249:
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            case 260:
            case 261:
            case 263:
            case 266:
            case 267:
            case 268:
            case 269:
            case 270:
            case 277:
            case 279:
            case 282:
            case 283:
            case 284:
            case 285:
            case 286:
            case 287:
            case 313:
            case 316:
            case 319:
            case 339:
            case 340:
            case 378:
            case 379:
            case 381:
            case 382:
            case 383:
            case 389:
            case 391:
            case 392:
            case 394:
            case 400:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 408:
            case 409:
            case 410:
            case 411:
            case 414:
            case 415:
            case 416:
            case 417:
            case 418:
            case 419:
            case 420:
            case 421:
            case 422:
            case 423:
            case 441:
            case 444:
            case 445:
            case 446:
            case 447:
            case 450:
            case 451:
            case 452:
            case 454:
            case 455:
            case 456:
            case 457:
            case 458:
            case 460:
            case 461:
            case 463:
            case 470:
            case 473:
            case 474:
            case 475:
            case 476:
            case 477:
            case 478:
            case 479:
            case 480:
            case 481:
            case 482:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 509:
            case 510:
            case 511:
            case 512:
            case 514:
            case 515:
            case 519:
            case 520:
            case 521:
            case 522:
            case 523:
            case 524:
            case 525:
            case 526:
            case 527:
            case 528:
            case 529:
            case 530:
            case 531:
            case 532:
            case 533:
            case 534:
            case 535:
            case 536:
            case 537:
            case 538:
            case 539:
            case 575:
            case 576:
            case 577:
            case 578:
            case 579:
            case 580:
            case 581:
            case 582:
            case 583:
            case 584:
            case 585:
            case 586:
            case 587:
            case 639:
            case 643:
            case 646:
            case 648:
            case 649:
            case 650:
            case 651:
            case 652:
            case 653:
            case 663:
            case 666:
            case 702:
            case 706:
            case 707:
            case 708:
            case 709:
            case 714:
            case 763:
            case 772:
            case 773:
            case 774:
            case 777:
            case 778:
            case 779:
            case 780:
            case 822:
            case 823:
            case 824:
            case 825:
            case 826:
            case 827:
            case 828:
            case 829:
            case 830:
            case 832:
            case 833:
            case 834:
            case 835:
            case 836:
            case 837:
            case 889:
            case 890:
            case 891:
            case 892:
            case 893:
            case 894:
            case 895:
            case 896:
            case 899:
            case 904:
            case 909:
            case 915:
            case 916:
            case 917:
            case 918:
            case 920:
            case 921:
            case 922:
            case 923:
            case 924:
            case 925:
            case 926:
            case 937:
            case 938:
            case 944:
            case 945:
            case 946:
            case 947:
            case 948:
            case 949:
            case 950:
            case 951:
            case 953:
            case 955:
            case 956:
            case 957:
            case 958:
            case 959:
            case 1087:
            case 1280:
            case 1281:
            case 1282:
            case 1283:
            case 1284:
            case 1285:
            case 1286:
            case 1287:
            case 1288:
            case 1289:
            case 1340:
            case 1341:
            case 1342:
            case 1343:
            case 1728:
            case 1729:
            case 1730:
            case 1790:
            case 1791:
            case 1792:
            case 1855:
            case 1921:
            case 1922:
            case 1923:
            case 1924:
            case 1925:
            case 1926:
            case 1927:
            case 1928:
            case 1980:
            case 1981:
            case 1982:
            case 1983:
            case 1984:
            case 1985:
            case 1986:
            case 1987:
            case 1988:
            case 1989:
            case 1990:
            case 1991:
            case 4099:
            case 4103:
            case 4110:
            case 4111:
            case 4115:
            case 4116:
            case 4117:
            case 4118:
            case 4119:
            case 4121:
            case 4122:
            case 4124:
            case 4131:
            case 4140:
            case 4141:
            case 4142:
            case 4143:
            case 4144:
            case 4145:
            case 4146:
            case 4147:
            case 4148:
            case 4149:
                // Each listed key raises a warning through the context and returns false, so it is
                // not counted.
                context.warnFormattingModifier(key, "shape", true, false);
                return false;
            case 129:
                // A zero spacing is ignored yet the key still returns true and is counted, unlike
                // keys 900 to 903 below, which reject zero.
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setRightSpacing((Integer) propValue);
                }
                return true;
            case 130:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setTopSpacing((Integer) propValue);
                }
                return true;
            case 131:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setLeftSpacing((Integer) propValue);
                }
                return true;
            case 132:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setBottomSpacing((Integer) propValue);
                }
                return true;
            case 133:
                setWrap(propValue);
                return true;
            case 190:
                attributes.autoGrow = (Boolean) propValue;
                return true;
            case 256:
                // Crop values are divided by 65536.0, so 32768 becomes the fraction 0.5 that
                // writeClip later multiplies by the image size.
                attributes.cropTop = (Integer) propValue / 65536.0;
                return true;
            case 257:
                attributes.cropBottom = (Integer) propValue / 65536.0;
                return true;
            case 258:
                attributes.cropLeft = (Integer) propValue / 65536.0;
                return true;
            case 259:
                attributes.cropRight = (Integer) propValue / 65536.0;
                return true;
            case 264:
                attributes.contrast = OdfValueUtils.formatPercent((Integer) propValue);
                return true;
            case 265:
                // Luminance uses the doubled-percent formatter while contrast above uses the plain
                // one.
                attributes.luminance = OdfValueUtils.formatDoubledPercent((Integer) propValue);
                return true;
            case 317:
                // setColorMode records the mode only for a true flag; a false flag cancels the
                // count this return will cause.
                setColorMode(propValue, "greyscale");
                return true;
            case 318:
                setColorMode(propValue, "mono");
                return true;
            case 384:
                int fillTypeId = (Integer) propValue;
                // In phase 0 a fill type id of 3 leaves fillType unchanged, but the
                // StyleAttributes font name is set from the id in every phase.
                if (context.getPhase() != 0 || fillTypeId != 3)
                    attributes.fillType = EnumConverter.toFillType(fillTypeId);
                styles.setFontName(EnumConverter.toFontName(fillTypeId));
                return true;
            case 385:
                // One colour feeds the background colour, the fill colour and the StyleAttributes
                // background, and marks the shape as filled.
                attributes.setBackgroundColor(OdfValueUtils.formatColorNoAlpha((ColorValue2) propValue));
                attributes.fillColor = attributes.getBackgroundColor();
                styles.setBackgroundColor(attributes.getBackgroundColor());
                attributes.filled = true;
                return true;
            case 386:
                attributes.opacity = OdfValueUtils.formatOpacity((Integer) propValue);
                // The same value yields both opacity and background transparency; the formatted
                // opacity is also stored as the StyleAttributes padding, which
                // adjustLinearGradient may swap with the margin set by key 388.
                attributes.backgroundTransparency = OdfValueUtils.formatTransparency((Integer) propValue);
                styles.setPadding(attributes.opacity);
                return true;
            case 387:
                styles.setBorderColor(OdfValueUtils.formatColorNoAlpha((ColorValue2) propValue));
                return true;
            case 388:
                styles.setMargin(OdfValueUtils.formatOpacity((Integer) propValue));
                return true;
            case 395:
                // The raw angle is kept for isAxialCandidate, while its formatted form goes to the
                // StyleAttributes line height.
                attributes.angle = (Integer) propValue;
                styles.setLineHeight(OdfValueUtils.formatAngle(attributes.angle));
                return true;
            case 396:
                // hasGradientAngle records that key 396 was seen, so isAxialCandidate can tell an
                // explicit gradient angle from an unset one.
                attributes.gradientAngle = (Integer) propValue;
                attributes.hasGradientAngle = true;
                return true;
            case 397:
                styles.setFontSize(OdfValueUtils.formatPercentValue((Integer) propValue));
                return true;
            case 398:
                styles.setFontColor(OdfValueUtils.formatPercentValue((Integer) propValue));
                return true;
            case 407: {
                IndexedStyleKey[] gradientStops;
                // With more than two stops, and never for word art, the first two stops after
                // sorting become the two StyleAttributes colours. Even then the key is reported
                // through warnFormattingModifier and not counted.
                if ((gradientStops = (IndexedStyleKey[]) propValue) != null && gradientStops.length > 2 && !shape.isWordArt()) {
                    ArrayList<IndexedStyleKey> stops = sortedStops(gradientStops);
                    styles.setBackgroundColor(OdfValueUtils.formatColorNoAlpha(stops.get(0).color));
                    styles.setBorderColor(OdfValueUtils.formatColorNoAlpha(stops.get(1).color));
                }
                context.warnFormattingModifier(key, "shape", true, false);
                return false;
            }
            case 412:
                // keepNext is true only for this one exact value; mapGradientColor uses it to pick
                // a replacement colour.
                attributes.keepNext = ((Integer) propValue).intValue() == 1073741835;
                return true;
            case 443:
                attributes.filled = (Boolean) propValue;
                // Turning fill off on shape type 202, or on type 1 with child nodes, also writes
                // opacity and transparency formatted from 0.
                if (!attributes.filled && (shape.getShapeType() == 202 || (shape.getShapeType() == 1 && shape.hasChildNodes()))) {
                    attributes.opacity = OdfValueUtils.formatOpacity(0);
                    attributes.backgroundTransparency = OdfValueUtils.formatTransparency(0);
                }
                return true;
            case 448:
                setStrokeColor(propValue);
                return true;
            case 449:
                attributes.strokeOpacity = OdfValueUtils.formatOpacity((Integer) propValue);
                return true;
            case 459:
                attributes.strokeWidth = context.formatEmu((Integer) propValue);
                return true;
            case 462:
                attributes.dashStyle = applyDashStyle(shape, propValue);
                return true;
            case 464:
                // Marker names are registered through the context with the whole property set;
                // true marks the start marker and false the end marker.
                attributes.markerStart = context.registerStyleName(properties, (Integer) propValue, true);
                return true;
            case 465:
                attributes.markerEnd = context.registerStyleName(properties, (Integer) propValue, false);
                return true;
            case 466:
                // These levels later choose marker widths in getMarkerWidth.
                attributes.leftIndentLevel = (Integer) propValue;
                return true;
            case 468:
                attributes.rightIndentLevel = (Integer) propValue;
                return true;
            case 471:
                // The value is read again from the property set rather than from propValue; 0 maps
                // to round and anything else to rect, and registerDashStyle later uses it as the
                // dash style title.
                int contextId = (Integer) properties.getPropertyValue(471);
                attributes.fontName = contextId == 0 ? "round" : "rect";
                return true;
            case 508:
                // setStrokeVisible may leave a dash stroke in place and cancel this key's count.
                setStrokeVisible(propValue);
                return true;
            case 513:
                attributes.shadowColor = OdfValueUtils.formatColorNoAlpha((ColorValue2) propValue);
                return true;
            case 516:
                attributes.shadowOpacity = OdfValueUtils.formatOpacity((Integer) propValue);
                return true;
            case 517:
                attributes.shadowOffsetX = context.formatEmu((Integer) propValue);
                return true;
            case 518:
                attributes.shadowOffsetY = context.formatEmu((Integer) propValue);
                return true;
            case 574:
                attributes.shadow = (Boolean) propValue ? "visible" : "hidden";
                return true;
            case 647:
                attributes.secondaryFillColor = OdfValueUtils.formatColorNoAlpha((ColorValue2) propValue);
                return true;
            case 900:
                // Zero values are rejected here and therefore not counted.
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setTopValue((Integer) propValue);
                    return true;
                }
                return false;
            case 901:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setTopWidth((Integer) propValue);
                    return true;
                }
                return false;
            case 902:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setRightValue((Integer) propValue);
                    return true;
                }
                return false;
            case 903:
                if (((Integer) propValue).intValue() != 0) {
                    attributes.setLeftWidth((Integer) propValue);
                    return true;
                }
                return false;
            case 911:
                attributes.horizontalPos = EnumConverter.toHorizontalPos((Integer) propValue);
                return true;
            case 912:
                attributes.horizontalRel = EnumConverter.toHorizontalRel((Integer) propValue);
                return true;
            case 913:
                attributes.verticalPos = EnumConverter.toVerticalPos((Integer) propValue);
                return true;
            case 914:
                attributes.verticalRel = EnumConverter.toVerticalRel((Integer) propValue);
                return true;
            case 954:
                // True switches the run-through value to background, false keeps foreground.
                attributes.bookmarkName = (Boolean) propValue ? "background" : "foreground";
                return true;
            case 4097:
                // Wrap type and side are only stored here; applyWrap combines them after the loop.
                attributes.wrapType = (Integer) propValue;
                return true;
            case 4098:
                attributes.wrapSide = (Integer) propValue;
                return true;
            default:
                // Unknown keys are neither stored nor warned about, and are not counted.
                return false;
        }
    }

    private void setColorMode(Object colorValue, String mode) {
        // applyAttribute returns true for this key either way, so the decrement makes a false flag
        // net zero in attributeCount.
        if ((Boolean) colorValue) {
            attributes.colorMode = mode;
        } else {
            attributes.attributeCount--;
        }
    }

    private void setStrokeVisible(Object colorValue) {
        // Once a dash style has set the stroke to dash, key 508 cannot override it and its count
        // is cancelled; this only applies when key 462 came earlier in the property order.
        if ("dash".equals(attributes.stroke))
            attributes.attributeCount--;
        else attributes.stroke = (Boolean) colorValue ? "solid" : "none";
    }

    private void defaultFlowWithText() {
        // An existing value is kept and not counted again.
        if (attributes.flowWithText != null)
            return;
        attributes.flowWithText = "false";
        attributes.attributeCount++;
    }

    private void applyWrap(ShapeBase shape) {
        // The wrap value is derived from type, side and shape together and counted only when
        // non-null.
        attributes.wrap = EnumConverter.toWrap(attributes.wrapType, attributes.wrapSide, shape);
        if (attributes.wrap != null)
            attributes.attributeCount++;
    }

    private void defaultPosition() {
        // A missing vertical position, or one relative to line, becomes from-top; only the missing
        // case adds to the count.
        if (attributes.verticalPos == null || "line".equals(attributes.verticalRel)) {
            if (attributes.verticalPos == null)
                attributes.attributeCount++;
            attributes.verticalPos = "from-top";
        }
        // from-top with a blank relation gets paragraph without changing the count.
        if ("from-top".equals(attributes.verticalPos) && !StringUtils.hasText(attributes.verticalRel)) {
            attributes.verticalRel = "paragraph";
        }
        if (attributes.horizontalPos != null)
            return;
        // A missing horizontal position defaults to from-left and is counted.
        attributes.horizontalPos = "from-left";
        attributes.attributeCount++;
    }

    private void defaultFillColor() {
        // Unfilled shapes keep blank colours because writeFill does not write them.
        if (!attributes.filled)
            return;
        if (!StringUtils.hasText(attributes.fillColor))
            attributes.fillColor = "#ffffff";
        if (!StringUtils.hasText(attributes.getBackgroundColor()))
            attributes.setBackgroundColor("#ffffff");
    }

    private void applyMarkers(ShapeProperties4 properties) {
        // Widths are computed only for ends that have a marker name; the indent levels from keys
        // 466 and 468 pick the size table.
        if (StringUtils.hasText(attributes.markerStart))
            attributes.markerStartWidth = getMarkerWidth(properties, attributes.leftIndentLevel, true);
        if (StringUtils.hasText(attributes.markerEnd))
            attributes.markerEndWidth = getMarkerWidth(properties, attributes.rightIndentLevel, false);
    }

    private void registerDashStyle(ShapeBase shape) {
        CoreProperties dashStyle;
        // Only shapes in the main text register their dash style here, titled with fontName from
        // key 471, and only when no paragraph style with that name exists yet, so a repeated name
        // is added once.
        if ((dashStyle = attributes.dashStyle) != null && OdtExportVisitor.isInMainText(shape)) {
            dashStyle.setTitle(attributes.fontName);
            if (context.getParagraphStyles().findStyle(dashStyle.getName(), null, false, false) == null)
                context.getParagraphStyles().add(dashStyle, false, false);
        }
    }

    private void setWrap(Object valueWrap) {
        int value;
        // 2 selects no-wrap and 0 selects wrap; any other value keeps the current option, which
        // initDefaults may have set.
        if ((value = ((Integer) valueWrap).intValue()) == 2)
            attributes.wrapOption = "no-wrap";
        if (value == 0)
            attributes.wrapOption = "wrap";
    }

    private CoreProperties applyDashStyle(ShapeBase shape, Object dashVale) {
        int styleId;
        // A zero id means no dash: null is returned and stroke and strokeDash keep their current
        // values.
        if ((styleId = ((Integer) dashVale).intValue()) != 0 && styleId != 0) {
            int id;
            // Main-text shapes take the next paragraph style id; other shapes take the section
            // index and advance it, so each such call uses up one index.
            if (OdtExportVisitor.isInMainText(shape)) {
                id = context.getParagraphStyles().nextId();
            } else {
                id = context.getSectionIndex();
                context.setSectionIndex(context.getSectionIndex() + 1);
            }
            CoreProperties dashStyle = EnumConverter.createDashStyle(shape, id);
            attributes.strokeDash = dashStyle.getName();
            attributes.stroke = "dash";
            return dashStyle;
        }
        return null;
    }

    private void setStrokeColor(Object colorValue) {
        ColorValue2 value;
        // An empty or automatic colour is replaced by the default colour before formatting.
        if ((value = (ColorValue2) colorValue).isEmpty() || ColorValue2.equals(value, ColorValue2.AUTO_COLOR))
            value = ColorValue2.DEFAULT_COLOR;
        attributes.strokeColor = OdfValueUtils.formatColorNoAlpha(value);
    }

    private static boolean isWrappable(ShapeBase shape) {
        // Shapes with nested children or word art qualify, but groups never do.
        if ((shape.hasNestedChildren() || shape.isWordArt()) && !shape.isGroup())
            return true;
        return false;
    }

    private void applyGradient() {
        StyleAttributes styles;
        // Only gradient fills register a gradient style; for other fill types the StyleAttributes
        // values set during the pass are not registered here.
        if (!"gradient".equals(attributes.fillType))
            return;
        styles = attributes.styleAttributes;
        // Each gradient is named G followed by the paragraph index as NumberFormatter renders it;
        // the index then advances so the next gradient gets a different name.
        styles.setName(StringFormatter.format("G{0}", NumberFormatter.format(context.getParagraphIndex())));
        context.setParagraphIndex(context.getParagraphIndex() + 1);
        attributes.fillGradientName = styles.getName();
        // Registration happens before the colour swaps and mapping below, which modify the styles
        // object after it has been added.
        context.getListStyles().add(styles, false, false);
        invertGradientIfNeeded(styles);
        adjustLinearGradient(styles);
        styles.setBackgroundColor(mapGradientColor(styles.getBackgroundColor(), attributes.keepNext));
        styles.setBorderColor(mapGradientColor(styles.getBorderColor(), attributes.keepNext));
    }

    private void invertGradientIfNeeded(StyleAttributes styleAttributes) {
        // Square gradients with a positive angle, or any gradient whose angle is exactly -100,
        // swap their two colours.
        if (isSquareGradient(styleAttributes.getFontName(), attributes.gradientAngle)) {
            String color = styleAttributes.getBackgroundColor();
            styleAttributes.setBackgroundColor(styleAttributes.getBorderColor());
            styleAttributes.setBorderColor(color);
        }
    }

    private void adjustLinearGradient(StyleAttributes styleAttributes) {
        // Only linear gradients are adjusted. An angle that is not a multiple of 100 renames the
        // gradient axial and still goes on to the check below; angle 50 becomes axial, angle 200
        // stays linear.
        if (!"linear".equals(styleAttributes.getFontName()))
            return;
        if (attributes.gradientAngle % 100 != 0) {
            styleAttributes.setFontName("axial");
        }
        // For angles 0 to 99 the two colours are swapped and so are the padding and margin
        // opacities; angle 50 with a non-negative plain angle is swapped and becomes axial, angle
        // 200 is left as is.
        if (!isAxialCandidate(attributes.gradientAngle))
            return;
        String color = styleAttributes.getBackgroundColor();
        styleAttributes.setBackgroundColor(styleAttributes.getBorderColor());
        styleAttributes.setBorderColor(color);
        String distance = styleAttributes.getPadding();
        styleAttributes.setPadding(styleAttributes.getMargin());
        styleAttributes.setMargin(distance);
    }

    private boolean isAxialCandidate(int angle) {
        // True for gradient angles from 0 up to 99 when the plain angle from key 395 is
        // non-negative or key 396 was never seen.
        if (angle >= 0 && angle < 100 && (attributes.angle >= 0 || !attributes.hasGradientAngle))
            return true;
        return false;
    }

    private static boolean isSquareGradient(String fontName, int angle) {
        // Either condition alone is enough, so -100 swaps colours whatever the gradient type.
        if (("square".equals(fontName) && angle > 0) || angle == -100)
            return true;
        return false;
    }

    private static String mapGradientColor(String color, boolean keepNext) {
        // Only this exact colour string is replaced, with one of two fixed colours chosen by
        // keepNext; every other colour passes through unchanged.
        if ("#eff00266".equals(color)) {
            if (keepNext)
                return "#ff9999";
            return "#fbd8bb";
        }
        return color;
    }

    private void writeClip(ShapeBase shape) throws Exception {
        Shape typedShape;
        ImageSize imageSize;
        // Clipping is considered only for top-level Shape instances.
        if (!shape.isTopLevel() || !(shape instanceof Shape))
            return;
        // Returns when isCropped reports all four crops specified, or when the shape has no
        // renderable image.
        if (isCropped() || !(typedShape = (Shape) shape).hasRenderableImage())
            return;
        // An invalid image size leaves clip unset and uncounted.
        if (!(imageSize = typedShape.getImageData().getImageSize()).isValid())
            return;
        // Order is top, right, bottom, left; each crop fraction is scaled by image height or width
        // in points, so cropTop 0.1 on a 200-point-high image passes 20.0 to formatLength.
        attributes.clip = StringFormatter.format("rect({0} {1} {2} {3})",
                context.formatLength(attributes.cropTop * imageSize.getHeightPoints()),
                context.formatLength(attributes.cropRight * imageSize.getWidthPoints()),
                context.formatLength(attributes.cropBottom * imageSize.getHeightPoints()),
                context.formatLength(attributes.cropLeft * imageSize.getWidthPoints()));
        attributes.attributeCount++;
    }

    private String getMarkerWidth(ShapeProperties4 properties, int level, boolean start) {
        // 464 and 465 are the same keys that set markerStart and markerEnd in applyAttribute.
        int propertyId = start ? 464 : 465;
        if (!properties.hasProperty(propertyId))
            return null;
        int markerStyle = (Integer) properties.getPropertyValue(propertyId);
        // Level 2 picks from 420 and 350, level 1 from 315 and 210, and any other level from 245
        // and 140.
        if (level == 2)
            return pickMarkerSize(markerStyle, 420, 350);
        if (level == 1)
            return pickMarkerSize(markerStyle, 315, 210);
        return pickMarkerSize(markerStyle, 245, 140);
    }

    private String pickMarkerSize(int markerStyle, int first, int second) {
        // Marker style 5 takes the first, larger size; level 1 with style 5 gives measurement 315,
        // any other style 210.
        int size = markerStyle == 5 ? first : second;
        return context.formatMeasurement(size);
    }

    private boolean isCropped() {
        // True only when all four crop fractions are reported as specified by NumberUtil.
        if (NumberUtil.isSpecified(attributes.cropRight) && NumberUtil.isSpecified(attributes.cropLeft) &&
                NumberUtil.isSpecified(attributes.cropTop) && NumberUtil.isSpecified(attributes.cropBottom))
            return true;
        return false;
    }

    private boolean hasLineStyle() {
        // True if either a stroke colour or a non-zero stroke width exists.
        if (hasColor() || hasLineWidth())
            return true;
        return false;
    }

    private boolean hasColor() {
        if (attributes.strokeColor != null)
            return true;
        return false;
    }

    private boolean hasLineWidth() {
        // A width that equals the context's zero length counts as no width.
        if (attributes.strokeWidth != null && !StringFormatter.isEqual(attributes.strokeWidth, context.getZeroLength()))
            return true;
        return false;
    }

    private static ArrayList<IndexedStyleKey> sortedStops(IndexedStyleKey[] gradientStops) {
        // Null or empty input gives null; the only caller first checks that there are more than
        // two stops.
        if (gradientStops == null || gradientStops.length == 0)
            return null;
        ArrayList<IndexedStyleKey> stops = new ArrayList<>(gradientStops.length);
        for (int i = 0; i < gradientStops.length; i++) {
            if (gradientStops[i] == null)
                continue;
            // Each non-null stop is copied and tagged with its array position, so nulls drop out
            // but indexes keep the gaps; stops at positions 0 and 2 keep indexes 0 and 2.
            IndexedStyleKey stop = new IndexedStyleKey(gradientStops[i]);
            ListUtil.add(stops, stop);
            stop.setIndex(i);
        }
        // Sorting by style id, then by original position, keeps stops with equal ids in array
        // order.
        Collections.sort(stops, ORDER);
        return stops;
    }

    /**
     * Orders gradient stops by style id and then by the index set in sortedStops, placing nulls
     * first.
     */
    final static class GradientStopComparator implements Comparator {
        private GradientStopComparator() {
        }

        private static int compareStops(IndexedStyleKey a, IndexedStyleKey b) {
            // Two nulls are equal; a null sorts before any stop.
            if (a == null) {
                if (b == null)
                    return 0;
                return -1;
            }
            if (b == null)
                return 1;
            int cmp;
            if ((cmp = MapUtil.compareValues(a.styleId, b.styleId)) != 0)
                return cmp;
            return MapUtil.compareValues(a.getIndex(), b.getIndex());
        }

        @Override
        public final int compare(Object a, Object b) {
            // Both arguments are cast to IndexedStyleKey, so the comparator only accepts gradient
            // stops.
            return compareStops((IndexedStyleKey) a, (IndexedStyleKey) b);
        }
    }
}
