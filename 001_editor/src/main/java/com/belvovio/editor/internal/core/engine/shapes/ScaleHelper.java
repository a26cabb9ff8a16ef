/*
 * Lays out and draws chart axis labels: it measures formatted label text, picks label orientation,
 * computes end offsets so the first and last tick labels fit, and converts between date serials
 * and calendar units. Label text usually goes from a value node or raw value through
 * LabelFormatter or formatValue, then to TextLayout2 for measuring and to the drawing methods for
 * output. Grouped category labels are drawn one level at a time by layoutGroups. It measures each
 * level with measureItemBlock and sizes each item as its countLeafItems leaf count times a scale
 * factor, adding tick lines to the axis as it goes. The date helpers pass their date-system flag
 * unchanged to MathUtil's conversions.
 */
package com.belvovio.editor.internal.core.engine.shapes;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.engine.shapes.base.system.ValueConverter;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.core.engine.shapes.base.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.regex.match.Pattern2;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers need no instance; each method takes the axis, view, renderer
 * or graphics it works on as arguments.
 */
final class ScaleHelper {
    // FIELDS
    private static double spacingFactor = 0.98;

    private static double epsilon = 1.0E-10;

    private static float tolerance = 0.01F;

    private static float labelPadding = 2.2F;

    /**
     * Returns the widest whitespace-separated word among the axis labels, measured in the style's
     * font. Only every getLabelInterval()-th value is checked, starting at index 0, and an empty
     * list yields the empty string. With useFormat, a Double value in series-format mode uses the
     * first series item's format. Any other value uses the formula node at the same index, or an
     * empty format if formulas is shorter.
     */
    private static String findLongestFormattedWord(AxisScale testAxis, ArrayList values, boolean useFormat, ArrayList formulas, ChartView view, TextStyle2 textStyle) {
        ChartRenderer renderer = testAxis.getRenderer();
        // The format and linked flag are read once from series item 0, and they are used only for
        // Double values in series-format mode.
        String categorySectionDec = view.getSeries().getItem(0).getNumberFormat();
        boolean categorySectionOpt = view.getSeries().getItem(0).isSourceLinked();
        Pattern2 pattern = new Pattern2("\\s+");
        String longestWord = "";
        float longestWidth = (float) 0.0;
        for (int i = 0; i < values.size(); i += testAxis.getLabelInterval()) {
            String formatted = "";
            if (useFormat) {
                String formula = (i < formulas.size()) ? ((FormulaValueNode) formulas.get(i)).getNumberFormat() : "";
                boolean valueFrom = (i < formulas.size()) ? ((FormulaValueNode) formulas.get(i)).isSourceLinked() : false;
                if (view.useSeriesFormat() && values.get(i) instanceof Double) {
                    // The value is scaled by 10 to the display unit's power before formatting.
                    // Example: 2.5 with a power of 3 is formatted as 2500.
                    String value = LabelFormatter.format(renderer.getSettings(), Double.valueOf((StringHelper.toDouble(values.get(i)) * Math.pow(10.0D, testAxis.getDisplayUnit().getPowerOfTen()))), categorySectionDec, categorySectionOpt, renderer.isDate1904());
                    formatted = value;
                } else {
                    String value = LabelFormatter.format(renderer.getSettings(), values.get(i), formula, valueFrom, renderer.isDate1904());
                    formatted = value;
                }
            } else {
                String value = formatValue(testAxis, values.get(i));
                formatted = value;
            }
            // Each label is split on runs of whitespace, and only its widest word counts; because
            // the comparison is strict, ties keep the earlier word.
            String[] words = pattern.split(formatted);
            float currentWidth = (float) 0.0;
            String str = "";
            for (int w = 0; w < words.length; w++) {
                SizeF2 extent = MathUtil.toSizeF(TextLayout2.measure(renderer.getGraphics(), words[w], textStyle.getFont()));
                if (extent.getWidth() > currentWidth) {
                    currentWidth = extent.getWidth();
                    str = words[w];
                }
            }
            // The comparison is also strict here, so among equally wide words the earliest label
            // wins.
            if (currentWidth > longestWidth) {
                longestWord = str;
                longestWidth = currentWidth;
            }
        }
        return longestWord;
    }

    /**
     * Derives a wrap count from the gaps between non-empty entries in the axis data. Non-text data
     * returns 1, and a single entry returns desire unchanged. Empty entries before the first
     * non-empty one count into nonNumberBefore; a non-empty first entry counts as 100 instead.
     * Later empty entries count into nonNumberAfter. At each later non-empty entry the trailing
     * gap is clamped to the smaller of the leading gap and half the trailing gap. before+1+after
     * then goes to MathUtil.hiNum: a result of 1 or less returns 1 at once, and otherwise the
     * smallest result is kept.
     */
    private static int computeWrapWidth(AxisScale testAxis, int desire) {
        ChartRenderer renderer = testAxis.getRenderer();
        int result = 0;
        ArrayList axisData = null;
        boolean dataIsText = false;
        // Axis type 0 reads the category data and its text flag; every other type reads the value
        // data instead.
        if (testAxis.getAxisType() == 0) {
            axisData = renderer.getSeriesCollection().getCategoryData();
            renderer.getSeriesCollection().checkCategoryText();
            dataIsText = renderer.getSeriesCollection().categoriesAreText;
        } else {
            axisData = renderer.getSeriesCollection().getValueData();
            renderer.getSeriesCollection().checkValueText();
            dataIsText = renderer.getSeriesCollection().valuesAreText;
        }
        if (!dataIsText) {
            return 1;
        }
        if (axisData.size() == 1) {
            return desire;
        }
        int retval = 1;
        int minRemains = Integer.MAX_VALUE;
        boolean beforeFirstText = true;
        float nonNumberBefore = (float) 0.0;
        float nonNumberAfter = (float) 0.0;
        for (int i = 0; i < axisData.size(); i++) {
            FormulaValueNode temp = (FormulaValueNode) axisData.get(i);
            // An entry counts as text when its value is non-null and not equal to the empty
            // string; any other entry widens the current gap by one.
            if (temp.getValue() != null && !temp.getValue().equals("")) {
                if (beforeFirstText) {
                    if (i == 0)
                        nonNumberBefore = 100;
                    if (!(nonNumberBefore > 0.0F))
                        return 1;
                    beforeFirstText = false;
                } else {
                    if (i == axisData.size())
                        nonNumberAfter = 100;
                    // Example: for [text, empty, empty, text], before is 100 and after is 2, so
                    // after becomes min(100, 1) = 1, before becomes 1, and hiNum receives 3.0.
                    nonNumberAfter = nonNumberBefore < nonNumberAfter / 2 ? nonNumberBefore : nonNumberAfter / 2;
                    nonNumberBefore = nonNumberAfter;
                    int mod = MathUtil.hiNum((double) (nonNumberBefore + 1.0F + nonNumberAfter));
                    if (mod <= 1)
                        return 1;
                    if (mod < minRemains)
                        minRemains = mod;
                }
            } else if (beforeFirstText) {
                nonNumberBefore += 1.0F;
            } else {
                nonNumberAfter += 1.0F;
            }
        }
        // If no second non-empty entry was seen, minRemains is untouched and 1 is returned.
        return (minRemains == Integer.MAX_VALUE) ? 1 : minRemains;
    }

    /**
     * A hidden axis or label position 3 never gives a horizontal label. Otherwise rotation must be
     * 0 or ±90. In addition, the axis type must be 1 or 3, or the chart type 60 or 12, or the axis
     * must be non-vertical on a chart other than types 57 and 59.
     */
    static boolean isHorizontalLabel(AxisScale axis, ChartView drawer) {
        if (axis.isVisible() && axis.getLabelPosition() != 3)
            return (((axis.getTextStyle().getRotation() == 0) || (Math.abs(axis.getTextStyle().getRotation()) == 90)) && ((axis.getAxisType() == 1) || (axis.getAxisType() == 3) || (drawer.getChartType() == 60) || (drawer.getChartType() == 12) || (!axis.isVertical() && drawer.getChartType() != 57 && drawer.getChartType() != 59)));
        return false;
    }

    /**
     * Behind the same visibility and position guard, axis types 1 and 3 and chart types 60 and 12
     * give false. Otherwise the result is true only for a vertical axis with rotation 0 on a chart
     * other than types 57 and 59.
     */
    static boolean isInvertedLabel(AxisScale axis, ChartView drawer) {
        if (axis.isVisible() && axis.getLabelPosition() != 3)
            return ((((axis.getAxisType() == 1) || (axis.getAxisType() == 3) || (drawer.getChartType() == 60) || (drawer.getChartType() == 12) ? false : (axis.isVertical() && (axis.getTextStyle().getRotation() == 0) && ((drawer.getChartType() != 57) && (drawer.getChartType() != 59))))));
        return false;
    }

    /**
     * The early return keeps this exclusive with isHorizontalLabel. Otherwise it is true only for
     * axis type 0 or 2 with a rotation that is neither 0 nor ±90, on charts other than types 57
     * and 59.
     */
    static boolean isRotatedLabel(AxisScale axis, ChartView drawer) {
        if (axis.isVisible() && axis.getLabelPosition() != 3) {
            if (isHorizontalLabel(axis, drawer))
                return false;
            return (((axis.getAxisType() == 0) || (axis.getAxisType() == 2)) && (drawer.getChartType() != 57) && (drawer.getChartType() != 59) && (Math.abs(axis.getTextStyle().getRotation()) != 90) && (axis.getTextStyle().getRotation() != 0));
        }
        return false;
    }

    /**
     * Measures every item of one grouping level and returns the largest width and the largest
     * height seen, which can come from different items; an empty list gives 0 by 0. Each item's
     * width limit starts at the available width. It is narrowed to leaf count times displayScale
     * only when that is both below the limit and above the text's minimum width.
     */
    static Size2 measureItemBlock(Canvas gr, List items, int x, TextStyle2 sf, SizeF2 avaRect,
                                  double displayScale) throws Exception {
        ChartRenderer renderer = sf.getAxis().getRenderer();
        int maxWidth = 0;
        int maxHeight = 0;
        // The caller's avaRect is widened by 4 on the object itself, and layoutGroups later reads
        // this widened width when it centers overlong items.
        avaRect.setWidth(avaRect.getWidth() + 4.0F);
        for (int i = 0; i < items.size(); i++) {
            FormulaValueNode node = (FormulaValueNode) items.get(i);
            String text = LabelFormatter.format(renderer.getSettings(), node.getValue(), node.getNumberFormat(), node.isSourceLinked(), renderer.isDate1904());
            int nodeWidth = ScaleHelper.countLeafItems(node);
            SizeF2 temp = new SizeF2(avaRect.getWidth(), avaRect.getHeight());
            // Example: 3 leaves at displayScale 40 give 120. With a limit of 200 and a minimum
            // width of 50 the limit becomes 120, but with a minimum width of 130 it stays 200.
            float tempWidth = (float) (nodeWidth * displayScale);
            float width = TextLayout2.getMinWidth(gr, renderer.getTextContext(), text,
                    sf.getFont(), true);
            if (tempWidth < temp.getWidth() && tempWidth > width)
                temp.setWidth(tempWidth);
            Size2 size = TextLayout2.measureText(gr, text, x, sf.getFont(), temp, 1, 1, sf.getDirection(), renderer
                    .getTextContext());
            if (size.getWidth() > maxWidth)
                maxWidth = size.getWidth();
            if (size.getHeight() > maxHeight)
                maxHeight = size.getHeight();
        }
        return new Size2(maxWidth, maxHeight);
    }

    /**
     * Works out how far the first and last tick labels overhang the axis ends and stores half
     * their size as the axis start and end offsets. Only the first and last tick values are
     * formatted and measured, using half the width when horizontal and half the height otherwise.
     * The first label sets offsetB when horizontal and offsetA otherwise, and the last label sets
     * the other one. With label position 3 or no ticks nothing is written, so the earlier offsets
     * remain.
     */
    static void layoutAxisOffsets(Canvas graphics, AxisScale temp, ChartView drawer, boolean horizental) throws Exception {
        if (temp.getLabelPosition() == 3 || temp.tickValues.size() == 0)
            return;
        ChartRenderer renderer = temp.getRenderer();
        DataPoint2 point = drawer.getSeries().getPoint(0);
        int type = drawer.getChartType();
        TextStyle2 textStyle = temp.getTextStyle();
        // Without a first data point the number format is empty and the source-linked flag
        // defaults to true.
        String decSpace = (point != null) ? point.getNumberFormat() : "";
        boolean optSpace = (point != null) ? point.isSourceLinked() : true;
        boolean trail = false;
        // The point's number format is used only when the text style is format-linked and a point
        // exists; otherwise formatValue applies the axis style's format.
        if (textStyle.isFormatLinked() && point != null)
            trail = true;
        int offsetA = 0;
        int offsetB = 0;
        // Decimal places come from the major unit, converted first on a logarithmic axis, so all
        // measured tick labels share one rounding.
        int preDec = MathUtil.getDecimalPlaces(temp.isLogarithmic() ? temp.convertLogUnit(temp.getMajorUnit()) : temp.getMajorUnit());
        for (int i = 0; i < temp.tickValues.size(); i++) {
            if (i == 0 || i == temp.tickValues.size() - 1) {
                String text = formatNumericValue(temp, StringHelper.toDouble(temp.tickValues.get(i)), preDec, type, decSpace, trail, optSpace);
                Size2 size = TextLayout2.measureText(renderer.getGraphics(), text, textStyle.getRotation(), textStyle.getFont(), renderer.getSecondaryArea().layout.getSize(), 1, 1, textStyle.getDirection(), renderer.getTextContext());
                // With a single tick, index 0 is also the last index, so both offsets come from
                // the same label. Integer division truncates, so a width of 37 gives 18.
                if (i == 0)
                    if (horizental) {
                        offsetB = size.getWidth() / 2;
                    } else {
                        offsetA = size.getHeight() / 2;
                    }
                if (i == temp.tickValues.size() - 1)
                    if (horizental) {
                        offsetA = size.getWidth() / 2;
                    } else {
                        offsetB = size.getHeight() / 2;
                    }
            }
        }
        // A reversed axis swaps the two offsets before they are stored.
        if (temp.isReversed()) {
            int temoff = offsetA;
            offsetA = offsetB;
            offsetB = temoff;
        }
        temp.startOffset = offsetA;
        temp.endOffset = offsetB;
    }

    /**
     * Rounds the value to preDec places when preDec is below 15, and converts it through the log
     * scale on a logarithmic axis. Other axes multiply it by 10 to the display unit's power unless
     * the axis is a percent scale. A percent axis replaces the format with "0%" and skips
     * display-unit scaling. Example: 1234.5678 with preDec 2 becomes 1234.57, and with a power of
     * -3 it becomes 1.23457 before formatting.
     */
    private static String formatNumericValue(AxisScale testAxis, double value, int preDec, int type, String decimalSeparator, boolean useFormat, boolean optionalSeparator) {
        if (preDec < 15)
            value = MathUtil.round(value, preDec);
        ChartRenderer renderer = testAxis.getRenderer();
        double displayValue = testAxis.isLogarithmic() ? testAxis.convertLogValue(value) : value;
        if (testAxis.isPercentScale()) {
            decimalSeparator = "0%";
        } else {
            displayValue = testAxis.isLogarithmic() ? displayValue : displayValue * Math.pow(10.0D, testAxis.getDisplayUnit().getPowerOfTen());
        }
        String text = "";
        if (useFormat) {
            text = LabelFormatter.format(testAxis.getRenderer().getSettings(), Double.valueOf(displayValue), decimalSeparator, optionalSeparator, renderer.isDate1904());
        } else {
            text = formatValue(testAxis, Double.valueOf(displayValue));
        }
        return text;
    }

    /**
     * The date-system flag is passed to MathUtil unchanged.
     */
    static DateTime toDateTime(double value, boolean dateSystem) {
        return MathUtil.toDateTime(value, dateSystem);
    }

    /**
     * The serial from MathUtil is narrowed to int by the cast.
     */
    static int dateToSerial(DateTime date, boolean dateSystem) {
        return (int) MathUtil.toSerial(date, dateSystem);
    }

    /**
     * Turns one axis value into label text with the axis text style's number format. For category
     * type 2 on axis types 0 and 2, the value is treated as a date serial and formatted with a
     * date pattern. In every other case, raw-text mode with a non-null value uses plain string
     * conversion, and anything else goes through LabelFormatter.
     */
    static String formatValue(AxisScale testAxis, Object value) {
        String dec = testAxis.getTextStyle().getNumberFormat();
        boolean optSep = testAxis.getTextStyle().isSourceLinked();
        String text = "";
        ChartRenderer renderer = testAxis.getRenderer();
        if (testAxis.getAxisType() == 0 || testAxis.getAxisType() == 2) {
            if (testAxis.getCategoryType() != 2) {
                if (testAxis.useRawText && value != null) {
                    text = ValueConverter.convertToString(value);
                } else {
                    text = LabelFormatter.format(testAxis.getRenderer().getSettings(), value, dec, optSep, renderer.isDate1904());
                }
            } else {
                // The value is converted to a date serial and then to a DateTime in the renderer's
                // date system.
                DateTime val = toDateTime(StringHelper.toDateValue(value), testAxis.getRenderer().isDate1904());
                if (!"".equals(dec)) {
                    // The style's format is only tested here and the formatted result is dropped.
                    // If formatting throws, the pattern falls back by base unit: 1, 2, or any
                    // other.
                    try {
                        CellValueFormatter2.formatDate(testAxis.getRenderer().getSettings(), val, dec, renderer.isDate1904());
                    } catch (Exception ex) {
                        if (testAxis.getBaseUnit() == 1) {
                            dec = "M/d/yyyy";
                        } else if (testAxis.getBaseUnit() == 2) {
                            dec = "MMM-yy";
                        } else {
                            dec = "yyyy";
                        }
                    }
                } else if (testAxis.getBaseUnit() == 1) {
                    dec = "M/d/yyyy";
                } else if (testAxis.getBaseUnit() == 2) {
                    dec = "MMM-yy";
                } else {
                    dec = "yyyy";
                }
                // Serial 60 bypasses the DateTime and is formatted from the raw value. When the
                // pattern contains "d", any "28" in the text becomes "29".
                if (StringHelper.toDateValue(value) == 60) {
                    text = CellValueFormatter2.formatValue(testAxis.getRenderer().getSettings(), value, dec);
                    if (dec.indexOf("d") >= 0 && text.indexOf("28") >= 0) {
                        text = StringExtensions.replace(text, "28", "29");
                    }
                } else {
                    text = CellValueFormatter2.formatDate(testAxis.getRenderer().getSettings(), val, dec, renderer.isDate1904());
                }
            }
        } else if (testAxis.useRawText && value != null) {
            text = ValueConverter.convertToString(value);
        } else {
            text = LabelFormatter.format(testAxis.getRenderer().getSettings(), value, dec, optSep, renderer.isDate1904());
        }
        return text;
    }

    /**
     * Returns val1 minus val2 in units chosen by calcLevel. Level 1 subtracts serials, level 2
     * counts calendar months from the year and month fields, and any other level subtracts years;
     * day fields are ignored above level 1. Example: 31 Jan and 1 Mar of one year give 2 at level
     * 2.
     */
    static int dateDifference(int calcLevel, int val1Serial, int val2Serial, boolean dateSystem) {
        DateTime val1 = toDateTime(val1Serial, dateSystem);
        DateTime val2 = toDateTime(val2Serial, dateSystem);
        int span = 0;
        if (calcLevel == 1) {
            span = val1Serial - val2Serial;
        } else if (calcLevel == 2) {
            span = (val1.getYear() - val2.getYear()) * 12 + val1.getMonth() - val2.getMonth();
        } else {
            span = val1.getYear() - val2.getYear();
        }
        return span;
    }

    /**
     * Like dateDifference, but a partial period counts as a whole one. At level 2 a larger day in
     * val1 adds a month. At other levels above 1, a larger month or a larger day, each compared on
     * its own, adds a year. Example: 15 Mar minus 10 Jan gives 2 months plus 1, so 3.
     */
    static int dateDifferenceRounded(int calcLevel, int val1Serial, int val2Serial, boolean dateSystem) {
        DateTime val1 = toDateTime(val1Serial, dateSystem);
        DateTime val2 = toDateTime(val2Serial, dateSystem);
        int span = 0;
        if (calcLevel == 1) {
            span = val1Serial - val2Serial;
        } else if (calcLevel == 2) {
            span = (val1.getYear() - val2.getYear()) * 12 + val1.getMonth() - val2.getMonth();
            if (val1.getDay() - val2.getDay() > 0)
                span++;
        } else {
            span = val1.getYear() - val2.getYear();
            if (val1.getMonth() - val2.getMonth() > 0 || val1.getDay() - val2.getDay() > 0)
                span++;
        }
        return span;
    }

    /**
     * Adds calcValue units to the origin and returns the new serial. With base level 1, calc level
     * 1 adds days by plain serial arithmetic, calc level 2 adds months, and any other level adds
     * years. Base level 2 adds months for calc levels 1 and 2 and years otherwise. Any other base
     * level adds years.
     */
    static int addToDate(int baseLevel, int calcLevel, int calcValue, int originSerial, boolean dateSystem) {
        DateTime origin = toDateTime(originSerial, dateSystem);
        DateTime result = origin;
        if (baseLevel == 1) {
            if (calcLevel == 1)
                return originSerial + calcValue;
            if (calcLevel == 2) {
                result = origin.addMonths(calcValue);
                int maxDaysBefore = DateTime.daysInMonth(origin.getYear(), origin.getMonth());
                // The adjustment only moves forward, and only when the origin is on its month's
                // last day. Example: if adding one month to 30 April yields 30 May, the result
                // moves on by one day to 31 May.
                if (origin.getDay() == maxDaysBefore) {
                    // keep month-end dates at the end of the target month
                    int maxDaysAfter = DateTime.daysInMonth(result.getYear(), result.getMonth());
                    if (maxDaysAfter > result.getDay())
                        result = result.addDays(maxDaysAfter - result.getDay());
                }
            } else {
                result = origin.addYears(calcValue);
            }
        } else if (baseLevel == 2) {
            if (calcLevel == 2) {
                result = origin.addMonths(calcValue);
            } else if (calcLevel == 1 || calcLevel == 2) {
                result = origin.addMonths(calcValue);
            } else {
                result = origin.addYears(calcValue);
            }
        } else {
            result = origin.addYears(calcValue);
        }
        return dateToSerial(result, dateSystem);
    }

    /**
     * Moves a serial to the start of its period in the same date system. Level 1 returns it
     * unchanged, level 2 moves it to day 1 of its month, and any other level moves it to 1 January
     * of its year.
     */
    static int startOfPeriod(int calcType, int originSerial, boolean dateSystem) {
        DateTime origin = null;
        if (calcType == 1) {
            return originSerial;
        }
        if (calcType == 2) {
            origin = toDateTime(originSerial, dateSystem);
            DateTime value = new DateTime(origin.getYear(), origin.getMonth(), 1);
            return dateToSerial(value, dateSystem);
        }
        origin = toDateTime(originSerial, dateSystem);
        DateTime value = new DateTime(origin.getYear(), 1, 1);
        return dateToSerial(value, dateSystem);
    }

    /**
     * Counts the leaves under a node recursively, so every node counts at least 1. A node with
     * null or empty children counts as 1. Example: a node whose two children are a leaf and a node
     * with three leaves gives 4.
     */
    static int countLeafItems(DataPoint point) {
        int height = 0;
        if (point.getChildren() != null && point.getChildren().getCount() != 0) {
            for (int j = 0; j < point.getChildren().getCount(); j++) {
                height += countLeafItems(point.getChildren().get(j));
            }
        } else {
            return 1;
        }
        return height;
    }

    /**
     * Draws multi-level category labels, one level per array entry, and records the tick lines
     * between items. Each level's available size along the axis is the area's extent divided by
     * the item count, with half the area in the other direction. Each level is measured once, so
     * all its items share one height. Items are placed one after another from startX, each as long
     * as its leaf count times scaleFactor. Rows step by lineHeight plus the level height, downward
     * when left is true and upward otherwise.
     */
    private static void layoutGroups(Canvas g, ArrayList[] categories, float startX, float startY, float lineHeight, boolean left, AxisScale testAxis, double scaleFactor, TextStyle2 textStyle, int textBreak, float axisOffset, Bounds calcArea, boolean horizental) throws Exception {
        ChartRenderer renderer = textStyle.getAxis().getRenderer();
        int angle = 0;
        float curX = startX;
        float curY = startY;
        for (int i = 0; i < categories.length; i++) {
            List list = categories[i];
            // A new size object is built for each level, because measureItemBlock widens the one
            // it is given.
            SizeF2 avaRect = new SizeF2((float) 0, (float) 0);
            Size2 itemSize;
            float width;
            if (horizental) {
                avaRect.setHeight((float) calcArea.getHeight() / list.size());
                avaRect.setWidth(calcArea.getWidth() * 0.5f);
            } else {
                avaRect.setWidth((float) calcArea.getWidth() / list.size());
                avaRect.setHeight(calcArea.getHeight() * 0.5f);
            }
            itemSize = measureItemBlock(g, list, angle, textStyle, avaRect, scaleFactor);
            // curX restarts at startX for every level, so all levels share one origin along the
            // axis.
            curX = startX;
            for (int j = 0; j < list.size(); j++) {
                FormulaValueNode item = (FormulaValueNode) list.get(j);
                String text = LabelFormatter.format(renderer.getSettings(), item.getValue(), item.getNumberFormat(), item.isSourceLinked(), renderer.isDate1904());
                width = (float) (ScaleHelper.countLeafItems(item) * scaleFactor);
                float drawX;
                if (!testAxis.isReversed()) {
                    drawX = curX;
                } else {
                    // On a reversed axis the item's rectangle extends to the left of the current
                    // position.
                    drawX = curX - width;
                }
                float drawY;
                if (left) {
                    drawY = curY;
                } else {
                    drawY = curY - itemSize.getHeight();
                }
                RectF itemRect = new RectF(drawX, drawY, width, itemSize.getHeight());
                float curWidth = TextLayout2.getMinWidth(g, renderer.getTextContext(), text, textStyle.getFont(), true);
                // Text wider than its slot gets the full available width, centered on the slot.
                // Example: a slot width of 40 with an available width of 100 shifts x left by 30
                // and sets the width to 100.
                if (width < curWidth) {
                    itemRect.setX(itemRect.getX() - (avaRect.getWidth() - width) / 2.0F);
                    itemRect.setWidth(avaRect.getWidth());
                }
                drawText(g, Bounds.fromRectF(itemRect), text, angle, textStyle.getFont(), textStyle.getColor(), 1, textBreak);
                // Each item's leading edge gets a tick line from the axis offset to the current
                // row.
                testAxis.getTickLines().addLine(curX, axisOffset, curX, curY);
                // Unless tick mark type is 2, the item's children get step lines reaching one row
                // past this level.
                if (testAxis.getTickMarkType() != 2) {
                    float stepEndY;
                    if (left) {
                        stepEndY = curY + (lineHeight + itemSize.getHeight());
                    } else {
                        stepEndY = curY - (lineHeight + itemSize.getHeight());
                    }
                    drawStepLines(g, item.getChildren(), curX, axisOffset, stepEndY, left, testAxis, scaleFactor);
                }
                if (!testAxis.isReversed())
                    curX += width;
                else
                    curX -= width;
            }
            // This adds the closing edge after the level's last item; for an empty level it falls
            // at startX.
            testAxis.getTickLines().addLine(curX, axisOffset, curX, curY);
            if (left) {
                curY += lineHeight + itemSize.getHeight();
            } else {
                curY -= lineHeight + itemSize.getHeight();
            }
        }
    }

    /**
     * Adds one tick line at the far edge of each child of parent. It walks from itemPos by each
     * child's leaf count times scale. Example: children with 2 and 1 leaves at scale 30 from 100
     * give lines at 160 and 190, and on a reversed axis at 40 and 10.
     */
    private static void drawStepLines(Canvas g, CellCollection2 parent, float itemPos, float axisOffset, float stepEnd, boolean horizental, AxisScale testAxis, double scale) {
        float curPos = itemPos;
        for (int i = 0; i < parent.getCount(); i++) {
            FormulaValueNode item = (FormulaValueNode) parent.get(i);
            int size = countLeafItems(item);
            float drawWidth = (float) (size * scale);
            if (!testAxis.isReversed()) {
                curPos += drawWidth;
            } else {
                curPos -= drawWidth;
            }
            testAxis.getTickLines().addLine(curPos, axisOffset, curPos, stepEnd);
        }
    }

    /**
     * Maps axis type 0, 2, 1 or 3 to the renderer's category, secondary category, value or
     * secondary value axis. Any other type returns null, so callers must allow for it.
     */
    static AxisScale selectTargetAxis(AxisScale testAxis) {
        AxisScale axis = null;
        if (testAxis.getAxisType() == 0) {
            axis = testAxis.getRenderer().getCategoryAxis();
        } else if (testAxis.getAxisType() == 2) {
            axis = testAxis.getRenderer().getSecondaryCategoryAxis();
        } else if (testAxis.getAxisType() == 1) {
            axis = testAxis.getRenderer().getValueAxis();
        } else if (testAxis.getAxisType() == 3) {
            axis = testAxis.getRenderer().getSecondaryValueAxis();
        }
        return axis;
    }

    /**
     * Passes null hints, so drawTextWithOptions builds default hints.
     */
    public static void drawRotatedText(Canvas g, Bounds rect, String text, int degree, TextOptions multiLine, Border2 fs, Color fColor,
                                       int orient, int spcRate, boolean nonEA) throws Exception {
        drawTextWithOptions(g, rect, text, degree, multiLine, fs, fColor, orient, spcRate, null, nonEA);
    }

    /**
     * Draws text in rect at the given angle. It tries rich-text rendering first and falls back to
     * a plain string drawn with the built hints. A new hints object is created either way.
     * Alignment comes from orient and line alignment from spcRate, and flag 2048 is OR-ed into the
     * format flags.
     */
    public static void drawTextWithOptions(Canvas g, Bounds rect, String text, int degree, TextOptions multiLine, Border2 fs, Color fColor,
                                           int orient, int spcRate, RenderHints hint, boolean nonEA) throws Exception {
        RenderHints tempHint = hint;
        if (tempHint == null)
            tempHint = new RenderHints();
        else {
            tempHint = new RenderHints((RenderHints) tempHint);
        }
        tempHint.setAlignment(TextLayout2.toAlignment(orient));
        tempHint.setLineAlignment(TextLayout2.toAlignment(spcRate));
        tempHint.setFormatFlags(tempHint.getFormatFlags() | 2048);
        // Angles are matched by absolute value: ±90 and 0 have their own paths, and every other
        // angle takes the general rotated path.
        switch (Math.abs(degree)) {
            case 90: {
                // The graphics state is saved before transforming and restored afterwards, so
                // later drawing on g is not rotated or shifted.
                GraphicsState temp = g.save();
                // The origin moves to the rectangle's center, and the bounds are rebuilt with
                // width and height swapped around that origin. Example: a rectangle 20 wide and
                // 100 tall gives the arguments -50, -10, 100, 20.
                g.translateTransform(rect.getLeft() + rect.getWidth() / 2,
                        rect.getTop() + rect.getHeight() / 2);
                g.rotateTransform((float) -degree);
                Bounds newBounds = new Bounds(-rect.getHeight() / 2,
                        -rect.getWidth() / 2, rect.getHeight(), rect.getWidth());
                if (!MathUtil.tryDrawRichText(g, text, newBounds, multiLine, fs, fColor, orient, spcRate, nonEA, MathUtil.parseRichText(
                        text))) {
                    g.drawString(text, fs, new SolidBrush2(fColor), newBounds, tempHint);
                }
                g.restore(temp);
                break;
            }
            case 0:
                if (!MathUtil.tryDrawRichText(g, text, rect, multiLine, fs, fColor, orient, spcRate, nonEA, MathUtil.parseRichText(
                        text))) {
                    g.drawString(text, fs, new SolidBrush2(fColor), rect, tempHint);
                }
                break;
            default: {
                GraphicsState temp = g.save();
                // Other angles measure the text within the rectangle's diagonal length. Example: a
                // 30 by 40 rectangle gives 50.
                double length = Math.sqrt(Math.pow(rect.getWidth(), 2.0)
                        + Math.pow(rect.getHeight(), 2.0));
                // This assignment replaces all format flags, including the 2048 added above.
                tempHint.setFormatFlags(4096);
                SizeF2 size = g.measureString(text, fs, (int) (length), tempHint);
                g.translateTransform(rect.getLeft() + rect.getWidth() / 2,
                        rect.getTop() + rect.getHeight() / 2);
                g.rotateTransform((float) -degree);
                // The measured box is centered on the rotated origin.
                RectF newRect = new RectF(-size.getWidth() / 2.0F,
                        -size.getHeight() / 2.0F, size.getWidth(), size.getHeight());
                if (!MathUtil.tryDrawRichText(g, text, Bounds.fromRectF(newRect), multiLine, fs, fColor, orient,
                        spcRate, nonEA, MathUtil.parseRichText(text))) {
                    g.drawStringInRect(text, fs, new SolidBrush2(fColor), newRect, tempHint);
                }
                g.restore(temp);
                break;
            }
        }
    }

    /**
     * Converts the bounds to a float rectangle and delegates, passing spcRate and alignment
     * through unchanged.
     */
    public static void drawText(Canvas g, Bounds rect, String text, int angle, Border2 fs, Color fColor, int spcRate, int alignment) {
        drawTextInRect(g, new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), text, angle, fs, fColor, spcRate, alignment);
    }

}
