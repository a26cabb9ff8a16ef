/*
 * Holds the chart formatting attributes of one element as typed fields, filled from an XmlReader2
 * and written back through an OoxmlUriWriter. Both constructors first call resetDefaults, which
 * gives each field a marker meaning "not given": -1 for tri-state bytes, NaN for doubles,
 * 4294967295 for several unsigned counts, and DEFAULT_ codes for enumerated values. The reading
 * constructor then overwrites fields from recognised attributes and collects child elements: one
 * optional symbol image and a list of series entries. writeElement emits an attribute only when
 * its field differs from that marker, so the defaults and the write checks must change together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents element attributes and contents.
 */
public class ChartProperties extends TextElementBase {

    /**
     * Plain boolean with no unset state. resetDefaults makes it true, and writeElement writes it
     * only when it is false. A document that says true therefore round-trips with the attribute
     * dropped.
     */
    private boolean scaleText;
    /**
     * Encoded as -1 when the attribute was absent. writeElement writes "true" for 1 and "false"
     * for any other value that is not -1. The same encoding holds for every byte field below.
     */
    private byte threeDimensional; // boolean, maybe null
    private byte deep; // boolean, maybe null
    private int symbolType;
    private int symbolName;
    private String symbolWidth;
    private String symbolHeight;
    private boolean vertical;
    private boolean connectBars;
    private int gapWidth;
    private int overlap;
    private boolean japaneseCandleStick;
    private int interpolation;
    /**
     * Holds an unsigned 32-bit value in a long. writeElement compares only the low 32 bits (value
     * & 0xFFFFFFFFL) against the default 2.
     */
    private long splineOrder;
    private long splineResolution;
    private long pieOffset;
    private boolean lines;
    private int solidType;
    private boolean stacked;
    private boolean percentage;
    private byte linkDataStyleToSource; // boolean, maybe null
    private byte visible; // boolean, maybe null
    private byte logarithmic; // boolean, maybe null
    /**
     * NaN marks "not given" for this and the other double fields. Any real number, including 0, is
     * written back.
     */
    private double maximum;
    private double minimum;
    private double origin;
    private double intervalMajor;
    /**
     * The default 4294967295 is the largest unsigned 32-bit value and serves as the "not given"
     * marker here and for rotationAngle.
     */
    private long intervalMinorDivisor;
    private byte tickMarksMajorInner; // boolean, maybe null
    private byte tickMarksMajorOuter; // boolean, maybe null
    private byte tickMarksMinorInner; // boolean, maybe null
    private byte tickMarksMinorOuter; // boolean, maybe null
    private byte displayLabel; // boolean, maybe null
    private byte textOverlap; // boolean, maybe null
    private byte lineBreak; // boolean, maybe null
    private int labelArrangement;
    private int direction;
    private long rotationAngle;
    private int dataLabelNumber;
    private byte dataLabelText; // boolean, maybe null
    private byte dataLabelSymbol; // boolean, maybe null
    private byte meanValue; // boolean, maybe null
    private int errorCategory;
    private double errorPercentage;
    private double errorMargin;
    private double errorLowerLimit;
    private double errorUpperLimit;
    private byte errorUpperIndicator; // boolean, maybe null
    private byte errorLowerIndicator; // boolean, maybe null
    private int seriesSource;
    private int regressionType;
    /**
     * Set only from a child element named symbol-image and null otherwise; null means nothing is
     * written for it.
     */
    private HyperlinkElement6 symbolImage;
    /**
     * Receives every child start element other than symbol-image, in reading order. It is created
     * in resetDefaults, so it is not null after either constructor runs.
     */
    private List<HeaderFooterElement> series;

    /**
     * These default codes are computed when the class initialises, by parsing keyword strings
     * through the same converters used for attribute values. resetDefaults assigns them, and
     * writeElement omits any attribute whose code equals its default. For example, an
     * interpolation attribute of "none" parses to DEFAULT_INTERPOLATION and is not written back.
     */
    public static final int DEFAULT_INTERPOLATION = com.belvovio.editor.internal.markup.elements.MotionPathCodes.parseMotionPath("none");
    public static final int DEFAULT_SOLID_TYPE = com.belvovio.editor.internal.markup.elements.Shape3DMapper.parseGeometry("cuboid");
    public static final int DEFAULT_LABEL_ARRANGEMENT = com.belvovio.editor.internal.markup.elements.StaggerModes.parseMode("side-by-side");
    public static final int DEFAULT_ERROR_CATEGORY = com.belvovio.editor.internal.markup.elements.ErrorBarType.parseErrorBarType("none");
    public static final int DEFAULT_SERIES_SOURCE = com.belvovio.editor.internal.markup.elements.GridOrientationConverter.parseOrientation("columns");
    public static final int DEFAULT_REGRESSION_TYPE = com.belvovio.editor.internal.markup.elements.ScaleType.parse("none");

    /**
     * Each name's position in this list is the case number used for it. Entries 0 to 50 are
     * attribute names matched in the attribute handler; entry 51, symbol-image, is matched only
     * against child element names. An attribute named exactly symbol-image therefore reaches the
     * default branch and is reported as not handled. Inserting or reordering a name shifts every
     * later case label in both switches.
     */
    private static final NameIndex CHART_ATTRIBUTE_NAMES = new NameIndex(
            "chart:scale-text",
            "chart:three-dimensional",
            "chart:deep",
            "chart:symbol-type",
            "chart:symbol-name",
            "chart:symbol-width",
            "chart:symbol-height",
            "chart:vertical",
            "chart:connect-bars",
            "chart:gap-width",
            "chart:overlap",
            "chart:japanese-candle-stick",
            "chart:interpolation",
            "chart:spline-order",
            "chart:spline-resolution",
            "chart:pie-offset",
            "chart:lines",
            "chart:solid-type",
            "chart:stacked",
            "chart:percentage",
            "chart:link-data-style-to-source",
            "chart:visible",
            "chart:logarithmic",
            "chart:maximum",
            "chart:minimum",
            "chart:origin",
            "chart:interval-major",
            "chart:interval-minor-divisor",
            "chart:tick-marks-major-inner",
            "chart:tick-marks-major-outer",
            "chart:tick-marks-minor-inner",
            "chart:tick-marks-minor-outer",
            "chart:display-label",
            "chart:text-overlap",
            "text:line-break",
            "chart:label-arrangement",
            "style:direction",
            "style:rotation-angle",
            "chart:data-label-number",
            "chart:data-label-text",
            "chart:data-label-symbol",
            "chart:mean-value",
            "chart:error-category",
            "chart:error-percentage",
            "chart:error-margin",
            "chart:error-lower-limit",
            "chart:error-upper-limit",
            "chart:error-upper-indicator",
            "chart:error-lower-indicator",
            "chart:series-source",
            "chart:regression-type",
            "symbol-image");

    /**
     * Reads in three stages: defaults first, then this element's attributes, then its child
     * elements up to the matching end tag.
     */
    public ChartProperties(XmlReader2 reader) {
        // Must run before readAttributes so parsed values overwrite the defaults rather than the
        // other way round. It also creates the series list that the child loop below appends to.
        resetDefaults();

        // The parameter called prefix carries the full qualified attribute name, e.g.
        // chart:gap-width, because that is what is looked up in the list. The handler returns true
        // for a recognised name and false for any other.
        readAttributes(reader, new AttributeHandler() { public boolean handle(String prefix, String value) {

            // Any index without a case, including 51, goes to the default branch.
            switch (CHART_ATTRIBUTE_NAMES.indexOf(prefix)) {

                case 0: // chart:scale-text
                    // Parsed as a plain boolean, unlike tri-state fields such as threeDimensional
                    // below, so there is no way to record that it was absent.
                    scaleText = XmlConvert.toBoolean(value);
                    return true;

                case 1: // chart:three-dimensional
                    // parseBoolean yields the tri-state byte, which lets writeElement tell an
                    // absent attribute (-1) from an explicit value.
                    threeDimensional = parseBoolean(value);
                    return true;

                case 2: // chart:deep
                    deep = parseBoolean(value);
                    return true;

                case 3: // chart:symbol-type
                    // SymbolType.parse returns 0 for any name outside its table, and writeElement
                    // skips 0, so an unrecognised symbol type is not written back.
                    symbolType = com.belvovio.editor.internal.markup.elements.SymbolType.parse(value);
                    return true;

                case 4: // chart:symbol-name
                    symbolName = com.belvovio.editor.internal.markup.elements.MarkerSymbol.fromName(value);
                    return true;

                case 5: // chart:symbol-width
                    // Kept as the raw string and written back unchanged; null means the attribute
                    // was absent.
                    symbolWidth = value;
                    return true;

                case 6: // chart:symbol-height
                    symbolHeight = value;
                    return true;

                case 7: // chart:vertical
                    vertical = XmlConvert.toBoolean(value);
                    return true;

                case 8: // chart:connect-bars
                    connectBars = XmlConvert.toBoolean(value);
                    return true;

                case 9: // chart:gap-width
                    gapWidth = XmlConvert.toInt32(value);
                    return true;

                case 10: // chart:overlap
                    overlap = XmlConvert.toInt32(value);
                    return true;

                case 11: // chart:japanese-candle-stick
                    japaneseCandleStick = XmlConvert.toBoolean(value);
                    return true;

                case 12: // chart:interpolation
                    interpolation = MotionPathCodes.parseMotionPath(value);
                    return true;

                case 13: // chart:spline-order
                    // Stored in a long and written with toStringUnsigned. For example, "3" gives
                    // 3, which differs from the default 2 and is written back as "3".
                    splineOrder = parseUnsignedLong(value);
                    return true;

                case 14: // chart:spline-resolution
                    splineResolution = parseUnsignedLong(value);
                    return true;

                case 15: // chart:pie-offset
                    pieOffset = parseUnsignedLong(value);
                    return true;

                case 16: // chart:lines
                    lines = XmlConvert.toBoolean(value);
                    return true;

                case 17: // chart:solid-type
                    solidType = Shape3DMapper.parseGeometry(value);
                    return true;

                case 18: // chart:stacked
                    stacked = XmlConvert.toBoolean(value);
                    return true;

                case 19: // chart:percentage
                    percentage = XmlConvert.toBoolean(value);
                    return true;

                case 20: // chart:link-data-style-to-source
                    linkDataStyleToSource = parseBoolean(value);
                    return true;

                case 21: // chart:visible
                    visible = parseBoolean(value);
                    return true;

                case 22: // chart:logarithmic
                    logarithmic = parseBoolean(value);
                    return true;

                case 23: // chart:maximum
                    // A value that parses to NaN cannot be told apart from "not given" and is left
                    // out on write.
                    maximum = parseDouble(value);
                    return true;

                case 24: // chart:minimum
                    minimum = parseDouble(value);
                    return true;

                case 25: // chart:origin
                    origin = parseDouble(value);
                    return true;

                case 26: // chart:interval-major
                    intervalMajor = parseDouble(value);
                    return true;

                case 27: // chart:interval-minor-divisor
                    intervalMinorDivisor = parseUnsignedLong(value);
                    return true;

                case 28: // chart:tick-marks-major-inner
                    tickMarksMajorInner = parseBoolean(value);
                    return true;

                case 29: // chart:tick-marks-major-outer
                    tickMarksMajorOuter = parseBoolean(value);
                    return true;

                case 30: // chart:tick-marks-minor-inner
                    tickMarksMinorInner = parseBoolean(value);
                    return true;

                case 31: // chart:tick-marks-minor-outer
                    tickMarksMinorOuter = parseBoolean(value);
                    return true;

                case 32: // chart:display-label
                    displayLabel = parseBoolean(value);
                    return true;

                case 33: // chart:text-overlap
                    textOverlap = parseBoolean(value);
                    return true;

                case 34: // text:line-break
                    lineBreak = parseBoolean(value);
                    return true;

                case 35: // chart:label-arrangement
                    labelArrangement = StaggerModes.parseMode(value);
                    return true;

                case 36: // style:direction
                    direction = TextDirection4.parse(value);
                    return true;

                case 37: // style:rotation-angle
                    rotationAngle = parseUnsignedLong(value);
                    return true;

                case 38: // chart:data-label-number
                    dataLabelNumber = ValueTypeConverter2.parseValueType(value);
                    return true;

                case 39: // chart:data-label-text
                    dataLabelText = parseBoolean(value);
                    return true;

                case 40: // chart:data-label-symbol
                    dataLabelSymbol = parseBoolean(value);
                    return true;

                case 41: // chart:mean-value
                    meanValue = parseBoolean(value);
                    return true;

                case 42: // chart:error-category
                    errorCategory = ErrorBarType.parseErrorBarType(value);
                    return true;

                case 43: // chart:error-percentage
                    errorPercentage = parseDouble(value);
                    return true;

                case 44: // chart:error-margin
                    errorMargin = parseDouble(value);
                    return true;

                case 45: // chart:error-lower-limit
                    errorLowerLimit = parseDouble(value);
                    return true;

                case 46: // chart:error-upper-limit
                    errorUpperLimit = parseDouble(value);
                    return true;

                case 47: // chart:error-upper-indicator
                    errorUpperIndicator = parseBoolean(value);
                    return true;

                case 48: // chart:error-lower-indicator
                    errorLowerIndicator = parseBoolean(value);
                    return true;

                case 49: // chart:series-source
                    seriesSource = GridOrientationConverter.parseOrientation(value);
                    return true;

                case 50: //chart:regression-type
                    regressionType = ScaleType.parse(value);
                    return true;

                default:
                    return false;
            }
        }});

        // A self-closing element has no children and no end tag that could match elementName.
        // Returning here keeps the loop below from reading on into nodes that belong to the
        // parent.
        if (reader.isEmptyElement()) {
            return;
        }

        // Captured before the loop moves the reader, because getName reports the current node and
        // is needed to recognise this element's own end tag.
        String elementName = reader.getName();
        // True when the previous pass handed the reader to a child that already moved it onto the
        // next node. The loop then tests that node, after checking isEof, instead of calling read.
        boolean prevRead = false;

        // A child reader leaves the reader on the next node, so read only when no child was consumed;
        // stop at the end tag (node type 15) of this element.
        while ((prevRead && !reader.isEof() || reader.read()) &&
               !(reader.getNodeType() == 15 && com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.equals(reader.getName(), elementName))) {

            // Cleared on each pass so the next pass calls read, unless a series child sets it
            // again.
            prevRead = false;

            // Text, whitespace and other nodes that are not start tags are passed over by the next
            // read.
            if (reader.getNodeType() == 1) { // start tag of a child element
                // Only the symbol-image entry has a case here. Every other child name, whether
                // listed or not, becomes a series entry.
                switch (CHART_ATTRIBUTE_NAMES.indexOf(reader.getName())) {

                    case 51: // symbol-image
                        // prevRead stays false here, so the next pass calls read to move past
                        // where HyperlinkElement6 left the reader. A second symbol-image child
                        // replaces the first.
                        symbolImage = new HyperlinkElement6(reader);
                        break;

                    default:
                        // Setting prevRead makes the loop test the node this child left the reader
                        // on, instead of skipping over it with another read.
                        HeaderFooterElement element = new HeaderFooterElement(reader);
                        series.addItem(element);
                        prevRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Gives the same default state as the reading constructor has before any attributes;
     * symbolWidth, symbolHeight and symbolImage stay null.
     */
    public ChartProperties() {
        resetDefaults();
    }

    /**
     * Sets every "not given" marker that writeElement checks; symbolWidth, symbolHeight and
     * symbolImage are not touched here. Each value must match its check in writeElement, e.g.
     * splineResolution 20 here and (splineResolution & 0xFFFFFFFFL) != 20 there; otherwise default
     * values would start appearing in the output.
     */
    private void resetDefaults() {
        scaleText = true;
        // -1 marks the tri-state as absent, and the other byte fields below are reset the same
        // way.
        threeDimensional = -1;
        deep = -1;
        symbolType = 0;
        symbolName = 0;
        vertical = false;
        connectBars = false;
        gapWidth = 0;
        overlap = 0;
        japaneseCandleStick = false;
        interpolation = DEFAULT_INTERPOLATION;
        splineOrder = 2;
        splineResolution = 20;
        pieOffset = 0;
        lines = false;
        solidType = DEFAULT_SOLID_TYPE;
        stacked = false;
        percentage = false;
        linkDataStyleToSource = -1;
        visible = -1;
        logarithmic = -1;
        maximum = Double.NaN;
        minimum = Double.NaN;
        origin = Double.NaN;
        intervalMajor = Double.NaN;
        // All 32 low bits set, which is the marker writeElement masks and compares against.
        intervalMinorDivisor = 4294967295L;
        tickMarksMajorInner = -1;
        tickMarksMajorOuter = -1;
        tickMarksMinorInner = -1;
        tickMarksMinorOuter = -1;
        displayLabel = -1;
        textOverlap = -1;
        lineBreak = -1;
        labelArrangement = DEFAULT_LABEL_ARRANGEMENT;
        direction = 0;
        rotationAngle = 4294967295L;
        dataLabelNumber = 0;
        dataLabelText = -1;
        dataLabelSymbol = -1;
        meanValue = -1;
        errorCategory = DEFAULT_ERROR_CATEGORY;
        errorPercentage = Double.NaN;
        errorMargin = Double.NaN;
        errorLowerLimit = Double.NaN;
        errorUpperLimit = Double.NaN;
        errorUpperIndicator = -1;
        errorLowerIndicator = -1;
        seriesSource = DEFAULT_SERIES_SOURCE;
        regressionType = DEFAULT_REGRESSION_TYPE;
        // A fresh list on each call, so the child loop always appends to an empty list.
        series = new List<HeaderFooterElement>();
    }


    /**
     * Writes in a fixed order: the opening call with prefix and localName, then the attributes,
     * each guarded by its default check, then the symbol image and series children, then
     * writeEndElement. All attributes must be written before any child element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Written only when false, so the ternary here always yields "false".
        if (!scaleText) {
            writer.writeAttributeUri("chart:scale-text", scaleText ? "true" : "false");
        }

        // A stored 1 becomes "true"; any other stored value except -1 becomes "false".
        if (threeDimensional != -1) {
            writer.writeAttributeUri("chart:three-dimensional", threeDimensional == 1 ? "true" : "false");
        }

        if (deep != -1) {
            writer.writeAttributeUri("chart:deep", deep == 1 ? "true" : "false");
        }

        // 0 is the unset code for symbolType, symbolName, direction and dataLabelNumber alike.
        if (symbolType != 0) {
            writer.writeAttributeUri("chart:symbol-type", SymbolType.format(symbolType));
        }

        if (symbolName != 0) {
            writer.writeAttributeUri("chart:symbol-name", MarkerSymbol.toName(symbolName));
        }

        if (symbolWidth != null) {
            writer.writeAttributeUri("chart:symbol-width", symbolWidth);
        }

        if (symbolHeight != null) {
            writer.writeAttributeUri("chart:symbol-height", symbolHeight);
        }

        // These plain booleans default to false and are written only when true, so the ternary
        // always yields "true".
        if (vertical) {
            writer.writeAttributeUri("chart:vertical", vertical ? "true" : "false");
        }

        if (connectBars) {
            writer.writeAttributeUri("chart:connect-bars", connectBars ? "true" : "false");
        }

        if (gapWidth != 0) {
            writer.writeAttributeUri("chart:gap-width", XmlConvert.toString(gapWidth));
        }

        if (overlap != 0) {
            writer.writeAttributeUri("chart:overlap", XmlConvert.toString(overlap));
        }

        if (japaneseCandleStick) {
            writer.writeAttributeUri("chart:japanese-candle-stick", japaneseCandleStick ? "true" : "false");
        }

        // Compared with the same DEFAULT_ constant that resetDefaults assigned, so a parsed value
        // equal to it is dropped.
        if (interpolation != DEFAULT_INTERPOLATION) {
            writer.writeAttributeUri("chart:interpolation", com.belvovio.editor.internal.markup.elements.MotionPathCodes.formatMotionPath(interpolation));
        }

        // Only the low 32 bits are compared. For example, a stored 5 masks to 5, differs from 2
        // and is written as "5", while a stored 2 writes nothing.
        if ((splineOrder & 0xFFFFFFFFL) != 2) {
            writer.writeAttributeUri("chart:spline-order", XmlConvert.toStringUnsigned(splineOrder));
        }

        if ((splineResolution & 0xFFFFFFFFL) != 20) {
            writer.writeAttributeUri("chart:spline-resolution", XmlConvert.toStringUnsigned(splineResolution));
        }

        if ((pieOffset & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeUri("chart:pie-offset", XmlConvert.toStringUnsigned(pieOffset));
        }

        if (lines) {
            writer.writeAttributeUri("chart:lines", lines ? "true" : "false");
        }

        if (solidType != DEFAULT_SOLID_TYPE) {
            writer.writeAttributeUri("chart:solid-type", com.belvovio.editor.internal.markup.elements.Shape3DMapper.formatGeometry(solidType));
        }

        if (stacked) {
            writer.writeAttributeUri("chart:stacked", stacked ? "true" : "false");
        }

        if (percentage) {
            writer.writeAttributeUri("chart:percentage", percentage ? "true" : "false");
        }

        if (linkDataStyleToSource != -1) {
            writer.writeAttributeUri("chart:link-data-style-to-source", linkDataStyleToSource == 1 ? "true" : "false");
        }

        if (visible != -1) {
            writer.writeAttributeUri("chart:visible", visible == 1 ? "true" : "false");
        }

        if (logarithmic != -1) {
            writer.writeAttributeUri("chart:logarithmic", logarithmic == 1 ? "true" : "false");
        }

        // Only NaN is skipped, so a limit of 0 or a negative value is still written.
        if (!DoubleUtils.isNaN(maximum)) {
            writer.writeAttributeUri("chart:maximum", XmlConvert.toString(maximum));
        }

        if (!DoubleUtils.isNaN(minimum)) {
            writer.writeAttributeUri("chart:minimum", XmlConvert.toString(minimum));
        }

        if (!DoubleUtils.isNaN(origin)) {
            writer.writeAttributeUri("chart:origin", XmlConvert.toString(origin));
        }

        if (!DoubleUtils.isNaN(intervalMajor)) {
            writer.writeAttributeUri("chart:interval-major", XmlConvert.toString(intervalMajor));
        }

        // Masked like the other unsigned fields and compared with the all-ones marker 4294967295.
        if ((intervalMinorDivisor & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeUri("chart:interval-minor-divisor", XmlConvert.toStringUnsigned(intervalMinorDivisor));
        }

        if (tickMarksMajorInner != -1) {
            writer.writeAttributeUri("chart:tick-marks-major-inner", tickMarksMajorInner == 1 ? "true" : "false");
        }

        if (tickMarksMajorOuter != -1) {
            writer.writeAttributeUri("chart:tick-marks-major-outer", tickMarksMajorOuter == 1 ? "true" : "false");
        }

        if (tickMarksMinorInner != -1) {
            writer.writeAttributeUri("chart:tick-marks-minor-inner", tickMarksMinorInner == 1 ? "true" : "false");
        }

        if (tickMarksMinorOuter != -1) {
            writer.writeAttributeUri("chart:tick-marks-minor-outer", tickMarksMinorOuter == 1 ? "true" : "false");
        }

        if (displayLabel != -1) {
            writer.writeAttributeUri("chart:display-label", displayLabel == 1 ? "true" : "false");
        }

        if (textOverlap != -1) {
            writer.writeAttributeUri("chart:text-overlap", textOverlap == 1 ? "true" : "false");
        }

        if (lineBreak != -1) {
            writer.writeAttributeUri("text:line-break", lineBreak == 1 ? "true" : "false");
        }

        if (labelArrangement != DEFAULT_LABEL_ARRANGEMENT) {
            writer.writeAttributeUri("chart:label-arrangement", com.belvovio.editor.internal.markup.elements.StaggerModes.formatMode(labelArrangement));
        }

        if (direction != 0) {
            writer.writeAttributeUri("style:direction", TextDirection4.format(direction));
        }

        if ((rotationAngle & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeUri("style:rotation-angle", XmlConvert.toStringUnsigned(rotationAngle));
        }

        if (dataLabelNumber != 0) {
            writer.writeAttributeUri("chart:data-label-number", com.belvovio.editor.internal.markup.elements.ValueTypeConverter2.formatValueType(dataLabelNumber));
        }

        if (dataLabelText != -1) {
            writer.writeAttributeUri("chart:data-label-text", dataLabelText == 1 ? "true" : "false");
        }

        if (dataLabelSymbol != -1) {
            writer.writeAttributeUri("chart:data-label-symbol", dataLabelSymbol == 1 ? "true" : "false");
        }

        if (meanValue != -1) {
            writer.writeAttributeUri("chart:mean-value", meanValue == 1 ? "true" : "false");
        }

        if (errorCategory != DEFAULT_ERROR_CATEGORY) {
            writer.writeAttributeUri("chart:error-category", ErrorBarType.formatErrorBarType(errorCategory));
        }

        if (!DoubleUtils.isNaN(errorPercentage)) {
            writer.writeAttributeUri("chart:error-percentage", XmlConvert.toString(errorPercentage));
        }

        if (!DoubleUtils.isNaN(errorMargin)) {
            writer.writeAttributeUri("chart:error-margin", XmlConvert.toString(errorMargin));
        }

        if (!DoubleUtils.isNaN(errorLowerLimit)) {
            writer.writeAttributeUri("chart:error-lower-limit", XmlConvert.toString(errorLowerLimit));
        }

        if (!DoubleUtils.isNaN(errorUpperLimit)) {
            writer.writeAttributeUri("chart:error-upper-limit", XmlConvert.toString(errorUpperLimit));
        }

        if (errorUpperIndicator != -1) {
            writer.writeAttributeUri("chart:error-upper-indicator", errorUpperIndicator == 1 ? "true" : "false");
        }

        if (errorLowerIndicator != -1) {
            writer.writeAttributeUri("chart:error-lower-indicator", errorLowerIndicator == 1 ? "true" : "false");
        }

        if (seriesSource != DEFAULT_SERIES_SOURCE) {
            writer.writeAttributeUri("chart:series-source", GridOrientationConverter.formatOrientation(seriesSource));
        }

        if (regressionType != DEFAULT_REGRESSION_TYPE) {
            writer.writeAttributeUri("chart:regression-type", ScaleType.format(regressionType));
        }

        // Written with the chart prefix and local name symbol-image, after all attributes of this
        // element.
        if (symbolImage != null) {
            symbolImage.writeElement("chart", writer, "symbol-image");
        }

        // Entries are written in the order they were added while reading.
        Iterator iterator = series.iterator();
        try {
            while (iterator.hasNext()) {
                ((HeaderFooterElement) iterator.next()).writeElement("", writer, "");
            }
        } finally {
            // Placed in finally so the iterator is disposed even if writing a series entry throws;
            // it is cast only when it implements IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Closes the element opened at the top of this method, after all its children.
        writer.writeEndElement();
    }
}
