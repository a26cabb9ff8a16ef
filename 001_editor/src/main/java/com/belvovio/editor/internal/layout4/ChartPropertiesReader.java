/*
 * Converts a chart-properties element into numbered entries on a chart's property set.
 * readChartProperties first matches each attribute's local name against the shared keyword table
 * and stores a value under a fixed property index. The value is parsed by the cursor itself or by
 * ChartValueParser, OdfValueUtils or CssLength, and names it cannot store are reported through the
 * import context. It then rewinds the cursor and walks the element's children: a label-separator
 * child is read by readLabelSeparator into property 9, and a symbol-image child only raises a
 * warning. Both passes and the helper share the single cursor held by the ImportContext, so its
 * position is the only state carried between them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ChartPropertiesReader {
    /**
     * Each case number in this class is a position in this list, counted from zero (angle-offset
     * is 0, p is 70), so inserting or reordering a name shifts every case after it. The last three
     * names reach only the default branch in the attribute pass and are handled in the child pass
     * or in readLabelSeparator.
     */
    private static final KeywordTable attributeNames = new KeywordTable("angle-offset", "auto-position", "auto-size", "axis-label-position", "axis-position", "connect-bars", "data-label-number", "data-label-symbol", "data-label-text", "deep", "display-label", "error-category", "error-lower-indicator", "error-lower-limit", "error-lower-range", "error-margin", "error-percentage", "error-upper-indicator", "error-upper-limit", "error-upper-range", "gap-width", "group-bars-per-axis", "hole-size", "include-hidden-cells", "interpolation", "interval-major", "interval-minor-divisor", "japanese-candle-stick", "label-arrangement", "label-position", "label-position-negative", "lines", "link-data-style-to-source", "logarithmic", "maximum", "mean-value", "minimum", "origin", "overlap", "percentage", "pie-offset", "regression-type", "reverse-direction", "right-angled-axes", "scale-text", "series-source", "solid-type", "sort-by-x-values", "spline-order", "spline-resolution", "stacked", "symbol-height", "symbol-name", "symbol-type", "symbol-width", "text-overlap", "three-dimensional", "tick-mark-position", "tick-marks-major-inner", "tick-marks-major-outer", "tick-marks-minor-inner", "tick-marks-minor-outer", "treat-empty-cells", "vertical", "visible", "rotation-angle", "direction", "line-break", "label-separator", "symbol-image", "p");

    /**
     * Values are written into chart.getProperties() as they are read, so a later attribute
     * overwrites an earlier one aimed at the same index. Property indices do not always equal the
     * case number, so each mapping must be checked on its own.
     */
    static void readChartProperties(ImportContext ctx, ChartObject chart) {
        ElementCursor2 reader = ctx.getCursor();

        while (reader.hasNext()) {
            switch (attributeNames.lookup(reader.getLocalName())) {
                case 0:
                    // The parsed integer is divided by 65536 before it is stored, so a parsed
                    // value of 5898240 is stored as 90.0 and 32768 as 0.5.
                    int code = OdfValueUtils.parseAngleToInt(reader.getValue());
                    chart.getProperties().setProperty(0, (double) code / 65536.0D);
                    break;
                case 1:
                    chart.getProperties().setProperty(1, reader.readInt());
                    break;
                case 2:
                    chart.getProperties().setProperty(2, reader.readInt());
                    break;
                case 3:
                    chart.getProperties().setProperty(3, ChartValueParser.parseLabelPosition(reader.getValue()));
                    break;
                case 4:
                    chart.getProperties().setProperty(4, ChartValueParser.parseNumber(reader.getValue()));
                    break;
                case 5:
                    chart.getProperties().setProperty(5, reader.readInt());
                    break;
                case 6:
                    chart.getProperties().setProperty(6, ChartValueParser.parseDataLabelType(reader.getValue()));
                    break;
                case 7:
                    chart.getProperties().setProperty(7, reader.readInt());
                    break;
                case 8:
                    chart.getProperties().setProperty(8, reader.readInt());
                    break;
                case 9:
                    // Index 9 is passed over here because it is filled only by the label-separator
                    // child in the second pass; deep is stored at index 10.
                    chart.getProperties().setProperty(10, reader.readInt());
                    break;
                case 10:
                    chart.getProperties().setProperty(11, reader.readInt());
                    break;
                case 11:
                    chart.getProperties().setProperty(12, ChartValueParser.parseErrorBarValueType(reader.getValue()));
                    break;
                case 12:
                    chart.getProperties().setProperty(13, reader.readInt());
                    break;
                case 13:
                    chart.getProperties().setProperty(14, reader.readFloat());
                    break;
                case 14:
                    // error-lower-range is kept as the raw attribute string, with no parsing.
                    chart.getProperties().setProperty(15, reader.getValue());
                    break;
                case 15:
                    chart.getProperties().setProperty(16, reader.readFloat());
                    break;
                case 16:
                    // Percent values get the same division by 65536, so a parsed 3276800 becomes
                    // 50.0. This writes index 14, the slot error-lower-limit also uses, so
                    // whichever of the two the cursor reaches last is kept.
                    int intValue = OdfValueUtils.parsePercentValue(reader.getValue());
                    chart.getProperties().setProperty(14, (double) intValue / 65536.0D);
                    break;
                case 17:
                    chart.getProperties().setProperty(18, reader.readInt());
                    break;
                case 18:
                    chart.getProperties().setProperty(19, reader.readFloat());
                    break;
                case 19:
                    chart.getProperties().setProperty(20, reader.getValue());
                    break;
                case 20:
                    chart.getProperties().setProperty(21, reader.readBoolean());
                    break;
                case 21:
                    chart.getProperties().setProperty(22, reader.readInt());
                    break;
                case 22:
                    // hole-size is scaled the same way into index 23.
                    int intValue2 = OdfValueUtils.parsePercentValue(reader.getValue());
                    chart.getProperties().setProperty(23, (double) intValue2 / 65536.0D);
                    break;
                case 23:
                    chart.getProperties().setProperty(24, reader.readInt());
                    break;
                case 24:
                    chart.getProperties().setProperty(25, ChartValueParser.parseBarDirection(reader.getValue()));
                    break;
                case 25:
                    chart.getProperties().setProperty(26, reader.readFloat());
                    break;
                case 26:
                    chart.getProperties().setProperty(27, reader.readBoolean());
                    break;
                case 27:
                    chart.getProperties().setProperty(28, reader.readInt());
                    break;
                case 28:
                    chart.getProperties().setProperty(29, ChartValueParser.parseSmoothing(reader.getValue()));
                    break;
                case 29:
                    chart.getProperties().setProperty(30, ChartValueParser.parseSymbol(reader.getValue()));
                    break;
                case 30:
                    chart.getProperties().setProperty(31, ChartValueParser.parseSymbol(reader.getValue()));
                    break;
                case 31:
                    chart.getProperties().setProperty(32, reader.readInt());
                    break;
                case 32:
                    chart.getProperties().setProperty(33, reader.readInt());
                    break;
                case 33:
                    chart.getProperties().setProperty(34, reader.readInt());
                    break;
                case 34:
                    chart.getProperties().setProperty(35, reader.readFloat());
                    break;
                case 35:
                    chart.getProperties().setProperty(36, reader.readInt());
                    break;
                case 36:
                    chart.getProperties().setProperty(37, reader.readFloat());
                    break;
                case 37:
                    chart.getProperties().setProperty(38, reader.readFloat());
                    break;
                case 38:
                    chart.getProperties().setProperty(39, reader.readBoolean());
                    break;
                case 39:
                    // The order flips here: percentage goes to index 41 and pie-offset to index
                    // 40.
                    chart.getProperties().setProperty(41, reader.readInt());
                    break;
                case 40:
                    chart.getProperties().setProperty(40, reader.readBoolean());
                    break;
                case 41:
                    chart.getProperties().setProperty(42, ChartValueParser.parseScaleType(reader.getValue()));
                    break;
                case 42:
                    chart.getProperties().setProperty(43, reader.readInt());
                    break;
                case 43:
                    chart.getProperties().setProperty(44, reader.readInt());
                    break;
                case 44:
                    chart.getProperties().setProperty(45, reader.readInt());
                    break;
                case 45:
                    chart.getProperties().setProperty(46, ChartValueParser.parseRowsOrColumns(reader.getValue()));
                    break;
                case 46:
                    // solid-type and sort-by-x-values likewise trade places, landing at 48 and 47.
                    chart.getProperties().setProperty(48, ChartValueParser.parseTextPosition(reader.getValue()));
                    break;
                case 47:
                    chart.getProperties().setProperty(47, reader.readInt());
                    break;
                case 48:
                    chart.getProperties().setProperty(49, reader.readBoolean());
                    break;
                case 49:
                    chart.getProperties().setProperty(50, reader.readBoolean());
                    break;
                case 50:
                    chart.getProperties().setProperty(51, reader.readInt());
                    break;
                case 51:
                    // symbol-height and symbol-width are converted from a length string to points
                    // by CssLength before they are stored.
                    chart.getProperties().setProperty(52, CssLength.toPoints(reader.getValue()));
                    break;
                case 52:
                    chart.getProperties().setProperty(53, ChartValueParser.parseMarkerSymbol(reader.getValue()));
                    break;
                case 53:
                    chart.getProperties().setProperty(54, ChartValueParser.parseDisplayBlanksAs(reader.getValue()));
                    break;
                case 54:
                    chart.getProperties().setProperty(55, CssLength.toPoints(reader.getValue()));
                    break;
                case 55:
                    chart.getProperties().setProperty(56, reader.readInt());
                    break;
                case 56:
                    chart.getProperties().setProperty(57, reader.readInt());
                    break;
                case 57:
                    // tick-mark-position is stored at 62, after the four tick-marks flags, which
                    // keep indices 58 to 61.
                    chart.getProperties().setProperty(62, ChartValueParser.parseFillType(reader.getValue()));
                    break;
                case 58:
                    chart.getProperties().setProperty(58, reader.readInt());
                    break;
                case 59:
                    chart.getProperties().setProperty(59, reader.readInt());
                    break;
                case 60:
                    chart.getProperties().setProperty(60, reader.readInt());
                    break;
                case 61:
                    chart.getProperties().setProperty(61, reader.readInt());
                    break;
                case 62:
                    chart.getProperties().setProperty(63, ChartValueParser.parseTickLabelAlignment(reader.getValue()));
                    break;
                case 63:
                    chart.getProperties().setProperty(64, reader.readInt());
                    break;
                case 64:
                    chart.getProperties().setProperty(65, reader.readInt());
                    break;
                case 65:
                    // rotation-angle reuses the angle scaling of angle-offset and is stored at
                    // index 66.
                    int intValue3 = OdfValueUtils.parseAngleToInt(reader.getValue());
                    chart.getProperties().setProperty(66, (double) intValue3 / 65536.0D);
                    break;
                case 66:
                case 67:
                    // direction and line-break are recognised but store nothing; each only logs
                    // warning 256 with the element name.
                    ctx.warn(256, false, "style:chart-properties");
                    break;
                default:
                    // Any other name, including label-separator, symbol-image and p, is reported
                    // as unsupported for style:chart-properties, and the loop goes on.
                    ctx.unsupported("style:chart-properties", reader.getLocalName());
            }
        }

        // Second pass over the child elements
        for (reader.rewind(); reader.isAt("chart-properties"); ) {
            // After rewind the loop runs while isAt reports chart-properties, so children are
            // visited only after every attribute has been handled.
            switch (attributeNames.lookup(reader.getLocalName())) {
                case 68:
                    // This is the only place in this class that writes property 9.
                    chart.getProperties().setProperty(9, readLabelSeparator(ctx));
                    break;
                case 69:
                    // symbol-image is not imported; it only logs warning 1 with its flag set to
                    // true.
                    ctx.warn(1, true, "chart:chart-properties");
                    break;
                default:
                    // Every other child, including unknown ones, is passed to reader.skip() so the
                    // loop moves on.
                    reader.skip();
            }
        }

    }

    /**
     * Returns a single space when the label-separator holds no p child. With several p children
     * the text of the last one wins, because each match overwrites result. The loop ends once the
     * cursor is no longer at label-separator.
     */
    private static String readLabelSeparator(ImportContext ctx) {
        String result = " ";

        while (ctx.getCursor().isAt("label-separator")) {
            switch (attributeNames.lookup(ctx.getCursor().getLocalName())) {
                case 70:
                    result = ctx.getCursor().readText();
                    break;
                default:
                    // Children other than p are skipped and leave the result unchanged.
                    ctx.getCursor().skip();
            }
        }

        return result;
    }
}
