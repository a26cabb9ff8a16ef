/*
 * Provides static helpers for chart drawing: font-metric measurement, outline and fill resolution
 * for series, data points and labels, number and date formatting, label text building and
 * truncation, and geometry for bars, segments and interpolation. Every font measurement goes
 * through resolveFontMetrics, which applies the stylesheet's default formatting to the container's
 * first entry style before the settings measure it, so measuring changes that style in place.
 * Outline and fill requests share layoutOutlineCore and resolveFillPaintCore, and both clear the
 * renderer painter's target before building from the shape's own spec. Five regex patterns,
 * compiled in the static initializer, are shared by the text and format methods. Series drawing
 * pushes a context slot for each segment and pops it after that segment's lines and markers are
 * drawn.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.CultureInfo3;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.ElementGroup;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.layout4.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.layout4.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.SplitOptions;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Holds no instance state; all members are static, and the regex fields are set once when the
 * class initializes.
 */
final class ChartRenderHelper
{
    /**
     * Matches a single whitespace character; it is package-visible and is used to split text into
     * words for width checks and measurement.
     */
    static RegexPattern whitespacePattern;
    /**
     * Matches escapes made of _x, four word characters and an underscore, which expandEscapedChars
     * turns into characters.
     */
    private static RegexPattern escapePattern;
    /**
     * Matches a 0 followed by one or more commas in a number format; the number of commas sets the
     * divide-by-1000 scaling.
     */
    private static RegexPattern digitGroupPattern;
    /**
     * Matches each hyphen; normalizeDashes puts a space after every one.
     */
    private static RegexPattern dashPattern;
    /**
     * Matches five consecutive M characters, which formatDateValue treats as narrow month names.
     */
    private static RegexPattern longMonthPattern;
    
    /**
     * Returns the em height of the metrics for the container's first entry style; like every
     * measure method here, it applies default formatting to that style first.
     */
    static float measureFontHeight(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).getEmHeight();
    }
    
    static float measureAscent(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).getAscentPoints();
    }
    
    static float measureDescent(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).getDescentPoints();
    }
    
    static float measureExternalLeading(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).getLineGap();
    }
    
    /**
     * Measures the text with the same metrics; measureLabelWidth and
     * measureMultilineWidthWithPattern build on it.
     */
    static float measureStringWidth(final String text, final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).measureString(text);
    }
    
    static float measureLabelWidth(final String labelText, final StyleContainer stylable, final DrawingContext context) throws Exception {
        // Adds the constant 91440 twice to the measured string width, so an empty label still
        // measures 182880.
        return measureStringWidth(labelText, stylable, context) + 91440.0f * 1.0f + 91440.0f * 1.0f;
    }
    
    /**
     * Reads the default formatting from the context's stylesheet and passes it to
     * resolveMetricsForLayout.
     */
    static ClusterContext resolveFontMetrics(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveMetricsForLayout(stylable, context.getMetrics().getStyleSheet().getDefaultFormatting(), context);
    }
    
    private static ClusterContext resolveMetricsForLayout(final StyleContainer stylable, final FormattingProperties defaultFormatting, final DrawingContext context) throws Exception {
        // Default formatting has to be applied before measuring so the metrics reflect it; this
        // changes the container's first entry style in place.
        stylable.getFirstEntryStyle().applyFormatting(defaultFormatting);
        return context.getSettingsInfo().measure(stylable.getFirstEntryStyle());
    }
    
    /**
     * Measures a formatting object directly, without applying defaults; any exception from
     * measuring is rethrown wrapped in a RuntimeException, so callers need no throws clause.
     */
    static float measureLineSpacingOf(final FormattingProperties spacing, final DrawingContext context) {
        try {
            final ClusterContext textMetrics = context.getSettingsInfo().measure(spacing);
            return textMetrics.getLineSpacingPoints();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    static float measureLineSpacing(final StyleContainer stylable, final DrawingContext context) throws Exception {
        return resolveFontMetrics(stylable, context).getLineSpacingPoints();
    }
    
    /**
     * Lays out the shape's outline in normal mode; layoutOutline does the same for a bare line
     * spec.
     */
    static CharacterProperties buildOutlineLayout(final ShapeAppearanceImpl shapeProps, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        return layoutOutlineCore(shapeProps.getOutline(), renderer, depth, false);
    }
    
    static CharacterProperties layoutOutline(final LineFormat2 spec, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        return layoutOutlineCore(spec, renderer, depth, false);
    }
    
    /**
     * When the spec carries properties, a property copy is styled by the renderer at the given
     * depth and built against the painter, whose target is cleared first; otherwise the renderer
     * builds its own line for that depth. A null result becomes an AUTO-colored zero-width stroke,
     * so callers never receive null. Only renderDataPoint passes true for enhancedMode.
     */
    private static CharacterProperties layoutOutlineCore(final LineFormat2 outlineSpec, final ShapeStyleRenderer renderer, final int depth, final boolean enhancedMode) throws Exception {
        CharacterProperties strokeData;
        if (outlineSpec != null && outlineSpec.getPropertyCount() > 0) {
            final LineFormat2 line = outlineSpec.clonePropertiesTo();
            renderer.applyLineStyle(line, depth);
            renderer.getPainter().setTarget(null);
            strokeData = line.buildLine(renderer.getPainter(), enhancedMode);
        }
        else {
            strokeData = renderer.buildLine(depth);
        }
        if (strokeData == null) {
            strokeData = new CharacterProperties(ColorValue2.AUTO, 0.0f);
        }
        return strokeData;
    }
    
    /**
     * Null models are not suppressed, while hidden, type 0 and stock charts are. Models with axes
     * are suppressed only when their series format is 0, and every other model is not.
     */
    private static boolean isLineSuppressed(final ChartModel2 chartModel) {
        if (chartModel == null) {
            return false;
        }
        if (chartModel.isHidden() || chartModel.getChartType() == 0 || chartModel.isStockChart()) {
            return true;
        }
        if (chartModel.hasAxes()) {
            final ChartSeriesAxes axes = MapUtil.cast(chartModel, ChartSeriesAxes.class);
            return axes.getSeriesFormat() == 0;
        }
        return false;
    }
    
    static FillResult resolveFillPaint(final ShapeAppearanceImpl shapeProps, final ShapeStyleRenderer renderer, final int depth, final ShapeElement2 fillConfig) throws Exception {
        return resolveFillPaintCore(shapeProps.getFill(), renderer, depth, fillConfig);
    }
    
    /**
     * Builds the renderer's fill for the depth first and keeps it only when the spec's type7 is 6;
     * any other type replaces it with the spec's default shading, drawn with a cleared painter
     * target. Results of fill type 2 then get a pixel range set at the clip origin.
     */
    private static FillResult resolveFillPaintCore(final com.belvovio.editor.internal.layout4.ShapeElement2 shapeFill, final ShapeStyleRenderer renderer, final int depth, final ShapeElement2 fillConfig) throws Exception {
        FillResult shadePaint = renderer.buildFill(depth, fillConfig);
        if (shapeFill.getType7() != 6) {
            renderer.getPainter().setTarget(null);
            shadePaint = shapeFill.createDefaultShading(renderer.getPainter());
        }
        applyPatternFill(shadePaint, renderer.getPainter().getClipBounds());
        return shadePaint;
    }
    
    /**
     * Touches only fills of type 2; they are cast to ImageFill and get a range that starts at the
     * clip rectangle's x and y, with the value 1.
     */
    private static void applyPatternFill(final FillResult paint, final RectF clipBounds) {
        if (paint != null && paint.getFillType() == 2) {
            ((ImageFill)paint).getPixelBuffer().setPixelRange(clipBounds.getX(), clipBounds.getY(), 1);
        }
    }
    
    /**
     * Copies the label's fill to its stroke, with fill mode 1, only when a stroke exists, the
     * stroke's fill is empty and the label has a fill; every other case leaves the label
     * unchanged.
     */
    static void ensureDefaultLabelFill(final ShapeNode label) {
        if (label.getStroke() == null || !label.getStroke().getFill().isEmpty()) {
            return;
        }
        if (label.getFill() == null) {
            return;
        }
        label.getStroke().setFill(label.getFill());
        label.getStroke().setFillMode(1);
    }
    
    /**
     * Fills the node from the point's fill, adjusted by the point's picture options, then picks
     * the outline: chart type 8 uses a scaled copy in enhanced mode, and other types go through
     * layoutSeriesOutline.
     */
    static void renderDataPoint(final ShapeNode shapeNode, final ChartDataPoint dataPoint, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        final com.belvovio.editor.internal.layout4.ShapeElement2 fillSpec = dataPoint.getShapeProperties().getFill();
        shapeNode.setFill(resolveFillPaintCore(applyEffectToFill(fillSpec, dataPoint.getPictureOptions()), renderer, depth, shapeNode));
        final LineFormat2 outline = dataPoint.getShapeProperties().getOutline();
        if (dataPoint.getChartModel().getChartType() == 8) {
            final LineFormat2 modifiedOutline = dataPoint.getShapeProperties().getOutline().clonePropertiesTo();
            // Multiplies the copy's weight by 0.35 when there is no explosion, else by 0.3661 ×
            // e^(−0.004 × explosion); for explosion 25 that is about 0.3661 × 0.905 ≈ 0.331.
            // Because a copy is scaled, the data point's own outline weight stays as it was.
            modifiedOutline.setWeight(modifiedOutline.getWeight() * ((dataPoint.getExplosion() == 0) ? 0.3499999940395355 : (0.366100013256073 * Math.exp(-0.004 * (float)dataPoint.getExplosion()))));
            shapeNode.setOutline(layoutOutlineCore(modifiedOutline, renderer, depth, true));
        }
        else {
            shapeNode.setOutline(layoutSeriesOutline(outline, dataPoint.getChartModel(), renderer, depth));
        }
    }
    
    /**
     * When property 3 was absent at entry and the parent's line is not suppressed, end cap 0 is
     * set for this layout. Afterwards property 3 is removed whenever it was absent at entry, so
     * the caller's spec does not keep it.
     */
    static CharacterProperties layoutSeriesOutline(final LineFormat2 spec, final ChartModel2 parent, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        final boolean orig = spec.hasProperty(3);
        if (!orig && !isLineSuppressed(parent)) {
            spec.setEndCap(0);
        }
        final CharacterProperties result = layoutOutlineCore(spec, renderer, depth, false);
        if (!orig) {
            spec.remove(3);
        }
        return result;
    }
    
    /**
     * Fills the root from the shape fill, adjusted by the text format state, then lays out the
     * shape outline in normal mode.
     */
    static void renderSeriesShape(final ShapeNode root, final ShapeAppearanceImpl shapeProps, final TextFormatState textFormat, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        final com.belvovio.editor.internal.layout4.ShapeElement2 fillSpec = shapeProps.getFill();
        root.setFill(resolveFillPaintCore(applyEffectToFill(fillSpec, textFormat), renderer, depth, root));
        root.setOutline(layoutOutlineCore(shapeProps.getOutline(), renderer, depth, false));
    }
    
    /**
     * Order matters here: the point's fill and outline are set on the root before the border step
     * inspects them for transparency.
     */
    static void renderPointWithEffects(final ShapeNode root, final ShapeResult shapeResult, final ChartDataPoint dataPoint, final ShapeStyleRenderer renderer, final int depth) throws Exception {
        renderDataPoint(root, dataPoint, renderer, depth);
        renderShapeBorder(root, shapeResult, dataPoint.getShapeProperties(), renderer);
    }
    
    /**
     * With no effects, the shape result is applied to the root as it is; otherwise the effects
     * renderer draws the effects, given the constant 12700 and told whether the root's stroke or
     * fill has any transparency.
     */
    static void renderShapeBorder(final ShapeNode root, final ShapeResult shapeResult, final ShapeAppearanceImpl shapeProps, final ShapeStyleRenderer renderer) throws Exception {
        final ItemList2 effectList = resolveBorderSettings(shapeProps, renderer);
        if (effectList == null || effectList.getCount() == 0) {
            shapeResult.applyTo(root);
            return;
        }
        final boolean hasAlpha = hasTransparentFill(root);
        EffectsRenderer.applyEffectsToShape(effectList, root, shapeResult, renderer.getContext().getSettings(), 12700, null, hasAlpha);
    }
    
    /**
     * Uses the shape's own glow list when it has entries; a null or empty list falls back to the
     * renderer's effect style list, which may itself be null.
     */
    private static ItemList2 resolveBorderSettings(final ShapeAppearanceImpl shapeProps, final ShapeStyleRenderer renderer) throws Exception {
        final ItemList2 props = shapeProps.getGlow();
        final ItemList2 alt = (renderer.getEffectStyle() != null) ? renderer.getEffectStyle().getEffectList() : null;
        final boolean usePptInherit = props == null || props.getCount() == 0;
        return usePptInherit ? alt : props;
    }
    
    /**
     * Checks the stroke first; a stroke whose fill is null counts as transparent, because
     * isTransparentPaint treats null as transparent.
     */
    private static boolean hasTransparentFill(final ShapeNode root) {
        if (root.getStroke() != null && isTransparentPaint(root.getStroke().getFill())) {
            return true;
        }
        return isTransparentPaint(root.getFill());
    }
    
    /**
     * Counts null paint as transparent. Solid fills (type 0) are transparent when alpha is below
     * 255, and types 3 to 5 when any stop has alpha below 255, so a group with no stops is opaque.
     * Any other type is treated as opaque.
     */
    private static boolean isTransparentPaint(final FillResult paint) {
        if (paint == null) {
            return true;
        }
        switch (paint.getFillType()) {
            case 0: {
                final SolidFill2 solidPaint = (SolidFill2)paint;
                return solidPaint.getColor().getAlpha() < 255;
            }
            case 3:
            case 4:
            case 5: {
                final ElementGroup groupPaint = (ElementGroup)paint;
                for (final ColorStop stop : groupPaint.getElements()) {
                    if (stop.getColor().getAlpha() < 255) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Returns true when the node's fill, or its stroke's fill, is non-null and not empty.
     */
    static boolean hasVisibleFill(final ShapeNode shapeNode) {
        return isNonEmptyPaint(shapeNode.getFill()) || hasNonEmptyFill(shapeNode.getStroke());
    }
    
    private static boolean isNonEmptyPaint(final FillResult paint) {
        return paint != null && !paint.isEmpty();
    }
    
    private static boolean hasNonEmptyFill(final CharacterProperties charProps) {
        return charProps != null && isNonEmptyPaint(charProps.getFill());
    }
    
    /**
     * Returns the fill unchanged when there is no text format state or when its copy is not a
     * PictureFill. Otherwise the copy is set to tile for color index 0 or 1 and to stretch for any
     * other index, and the copy is returned.
     */
    private static com.belvovio.editor.internal.layout4.ShapeElement2 applyEffectToFill(final com.belvovio.editor.internal.layout4.ShapeElement2 fillEffect, final TextFormatState textFormatState) {
        if (textFormatState == null) {
            return fillEffect;
        }
        final PictureFill imageFillEffect = MapUtil.cast(fillEffect.copy(), PictureFill.class);
        if (imageFillEffect == null) {
            return fillEffect;
        }
        switch (textFormatState.getColorIndex()) {
            case 0:
            case 1: {
                imageFillEffect.setFillSettings(new TileFill());
                break;
            }
            default: {
                imageFillEffect.setFillSettings(new StretchFill());
                break;
            }
        }
        return imageFillEffect;
    }
    
    /**
     * Reads breaks as (start, length) pairs; for breaks {0, 3, 5, 2} the result is points[0..2]
     * and points[5..6]. An odd-length array is rejected before any copying.
     */
    static ArrayList<long[]> splitLongArrayBySegments(final long[] points, final int[] breaks) {
        if (breaks.length % 2 > 0) {
            throw new IllegalArgumentException("Length of segment indexes array must be even.");
        }
        final ArrayList<long[]> res = new ArrayList<>();
        for (int i = 0; i < breaks.length; i += 2) {
            final int start = breaks[i];
            final int length = breaks[i + 1];
            final long[] segment = new long[length];
            ArrayUtil2.copy(points, start, segment, 0, length);
            ListUtil.add(res, segment);
        }
        return res;
    }
    
    /**
     * Sums the absolute Y values of all series for each category, with values flagged by
     * isNaNValue counted as 0; three series holding 2, −3 and NaN at a category give a total of 5.
     */
    static double[] getAbsoluteSeriesTotals(final ChartModel2 chart) {
        final double[] totals = new double[chart.getCategoryCount()];
        for (final ChartSeries sc : chart.getSeries()) {
            for (int i = 0; i < totals.length; ++i) {
                final ComparableValue v = sc.getYValues().getValueForIndex(i);
                totals[i] += Math.abs(ComparableValue.isNaNValue(v) ? 0.0 : v.getValue());
            }
        }
        // Sets any total that is still NaN to 1.0.
        for (int i = 0; i < totals.length; ++i) {
            if (NumberUtil.isNaN(totals[i])) {
                totals[i] = 1.0;
            }
        }
        return totals;
    }
    
    /**
     * Passes the width and the ascent of the container's metrics to computeLineCount.
     */
    static int measureLineCount(final float effectiveWidth, final StyleContainer stylable, final DrawingContext context) throws Exception {
        return computeLineCount(effectiveWidth, resolveFontMetrics(stylable, context).getAscentPoints());
    }
    
    /**
     * Returns 1 when width and ascent are close; otherwise ascent / width + 1 is truncated, so
     * ascent 30 and width 12 give (int)3.5 = 3.
     */
    static int computeLineCount(final float width, final float ascent) {
        if (NumberUtil.areClose(width, ascent)) {
            return 1;
        }
        return (int)(ascent / width + 1.0f);
    }
    
    /**
     * Expands the short-date pattern, normalizes it and formats with the culture taken from the
     * pattern, unless the pattern contains five Ms.
     */
    static String formatDateValue(final DateValue dateValue, final String pattern) {
        final CultureInfo2 culture = NumberFormatUtils.getCulture(pattern);
        String formatter = NumberFormatUtils.normalizeDateTimeFormat(NumberFormatUtils.expandShortDatePattern(pattern));
        if (!ChartRenderHelper.longMonthPattern.isMatch(formatter)) {
            return dateValue.format(formatter, culture);
        }
        // Narrow month names ("MMMMM") are rendered as one-letter abbreviated names.
        final CultureInfo2 clonedInfo = MapUtil.cast(culture.getNativeCulture(), CultureInfo2.class);
        // Cuts the native culture's abbreviated month names to their first letter, installs them
        // in a new date format on that culture object and turns the five Ms into MMM, so an
        // abbreviated name such as Jan prints as J.
        final String[] monthNames = abbreviateMonthNames(clonedInfo.getDateFormat().getAbbreviatedMonthNames());
        final CultureInfo3 dateFormatInfo = new CultureInfo3();
        dateFormatInfo.setAbbreviatedMonthNames(monthNames);
        clonedInfo.setDateFormat(dateFormatInfo);
        final CultureInfo2 culture2 = clonedInfo;
        formatter = ChartRenderHelper.longMonthPattern.replace(formatter, "MMM");
        return dateValue.format(formatter, culture2);
    }
    
    /**
     * Builds a 13-slot array in which each non-empty name keeps only its first character and empty
     * names pass through unchanged.
     */
    private static String[] abbreviateMonthNames(final String[] monthNames) {
        final String[] abbreviatedNames = new String[13];
        for (int i = 0; i < monthNames.length; ++i) {
            abbreviatedNames[i] = (StringFormatter.isEmpty(monthNames[i]) ? monthNames[i] : monthNames[i].substring(0, 1));
        }
        return abbreviatedNames;
    }
    
    /**
     * Picks the ';' section by sign: positive values use the first section, negative values the
     * second and zero the third. When the needed section is missing, the whole pattern is used,
     * and NaN, being neither above nor below zero, takes the zero path.
     */
    static String formatNumberValue(final double value, final String pattern) {
        final CultureInfo2 culture = NumberFormatUtils.getCulture(pattern);
        final String formatter = NumberFormatUtils.stripLocaleTags(pattern);
        final String[] parts = StringFormatter.split(formatter, ';');
        String positivePart;
        if (value > 0.0) {
            positivePart = parts[0];
        }
        else if (value < 0.0) {
            positivePart = ((parts.length > 1) ? parts[1] : formatter);
        }
        else {
            positivePart = ((parts.length > 2) ? parts[2] : formatter);
        }
        positivePart = NumberFormatUtils.normalizeNumberFormat(positivePart);
        double absValue = value;
        // Drops the sign only when a negative section exists and is not General or empty, because
        // that section supplies its own sign notation; for −2.5 with "0.0;(0.0)" the value 2.5 is
        // formatted with "(0.0)".
        if (absValue < 0.0 && parts.length > 1 && !NumberFormatUtils.isGeneralOrEmpty(positivePart)) {
            absValue = Math.abs(value);
        }
        return formatNumberSection(absValue, positivePart, culture);
    }
    
    /**
     * Scales the value by any trailing-comma group before those commas are replaced by a single 0.
     * A General pattern is formatted generically, an empty one returns an empty string, and any
     * other goes to the culture-aware formatter.
     */
    private static String formatNumberSection(final double absValue, final String pattern, final CultureInfo2 culture) {
        RegexMatch groupMatch = null;
        double normValue = absValue;
        groupMatch = ChartRenderHelper.digitGroupPattern.match(pattern);
        // Each trailing comma after a digit placeholder scales the value down by 1000.
        if (StringUtils.isNotEmpty(groupMatch.getValue())) {
            // For "0,," the split yields three parts, so the value is divided by 1000², and
            // 2,500,000 becomes 2.5.
            final int groups = StringFormatter.split(groupMatch.getValue(), ',').length;
            normValue /= Math.pow(1000.0, groups - 1);
        }
        String formatter = ChartRenderHelper.digitGroupPattern.replace(pattern, "0");
        if (StringUtils.isNotEmpty(formatter) && NumberFormatUtils.isGeneralOrEmpty(formatter)) {
            formatter = formatNumberGeneral(normValue);
        }
        else {
            if (StringFormatter.isEmpty(formatter)) {
                return "";
            }
            formatter = NumberFormatter.format(normValue, formatter, culture);
        }
        return formatter;
    }
    
    /**
     * Uses exponential form for magnitudes below 1e-07 or above 9.9999999999E08 and fixed form
     * otherwise; 0.0 falls below 1e-07 and takes the exponential branch, while NaN always takes
     * the fixed one.
     */
    static String formatNumberGeneral(final double value) {
        if ((Math.abs(value) < 1e-07 || Math.abs(value) > 9.9999999999E08) && !NumberUtil.isNaN(value)) {
            return NumberFormatter.formatExponential(value);
        }
        return NumberFormatter.formatFixed(value);
    }
    
    /**
     * Unit 2 moves back getDayOfWeek() − 1 days, so a day-of-week of 4 steps back 3 days, and unit
     * 3 jumps to January 1 of the same year. Any other unit returns the input.
     */
    static DateValue adjustDateForUnit(final DateValue dateTime, final int unit) {
        DateValue adjusted = dateTime;
        switch (unit) {
            case 2: {
                adjusted = dateTime.addDays(-dateTime.getDayOfWeek() + 1);
                break;
            }
            case 3: {
                adjusted = new DateValue(dateTime.getYear(), 1, 1);
                break;
            }
        }
        return adjusted;
    }
    
    /**
     * Returns the bounds unchanged for null or empty geometry. Left and width are scaled by the
     * float in the low 32 bits of the context scale, top and height by UnitConverter.toFloat of
     * it, and missing values count as 0.
     */
    static RectF applyRectOffsets(final RectF bounds, final BoxGeometry geometry, final DrawingContext context) {
        if (geometry == null || geometry.isEmpty()) {
            return bounds;
        }
        float cellLeft = (float)(Float.intBitsToFloat((int)context.getScale()) * (geometry.hasLeft() ? geometry.getLeft() : 0.0));
        float cellTop = (float)(UnitConverter.toFloat(context.getScale()) * ((geometry.hasTop() ? geometry.getTop() : 0.0)));
        float cellWidth = (float)(Float.intBitsToFloat((int)context.getScale()) * ((geometry.hasWidth() ? geometry.getWidth() : 0.0)));
        float cellHeight = (float)(UnitConverter.toFloat(context.getScale()) * ((geometry.hasHeight() ? geometry.getHeight() : 0.0)));
        // With z index 0 or row span 0, width and height are made relative to the left and top
        // offsets; width 0.8 with left 0.1, both times the scale, gives 0.7 of the scale.
        if (geometry.getZIndex() == 0) {
            cellWidth -= cellLeft;
        }
        if (geometry.getRowSpan() == 0) {
            cellHeight -= cellTop;
        }
        // Falls back to whatever remains of the scale after the offset when a width or height ends
        // at zero.
        if (NumberUtil.isEqual(cellWidth, 0.0f)) {
            cellWidth = Float.intBitsToFloat((int)context.getScale()) - cellLeft;
        }
        if (NumberUtil.isEqual(cellHeight, 0.0f)) {
            cellHeight = UnitConverter.toFloat(context.getScale()) - cellTop;
        }
        return new RectF(cellLeft, cellTop, cellWidth, cellHeight);
    }
    
    /**
     * Splits on CR LF and drops empty entries, so blank lines add no paragraph; each remaining
     * line becomes one paragraph.
     */
    static TextElement parseLinesToText(final String oneText) {
        final TextElement textElement = createEmptyText();
        final String[] parse = StringFormatter.split(oneText, new String[] { ControlChar.CR_LF }, SplitOptions.REMOVE_EMPTY_ENTRIES);
        for (final String line : parse) {
            appendLine(textElement, line);
        }
        return textElement;
    }
    
    /**
     * Works like parseLinesToText but takes lines that are already split; an empty string still
     * adds an empty paragraph here, since appendLineWithValues skips only empty runs.
     */
    static TextElement buildTextFromLines(final Iterable<String> lines) {
        final TextElement textElement = createEmptyText();
        for (final String line : lines) {
            appendLine(textElement, line);
        }
        return textElement;
    }
    
    /**
     * Starts the text with an empty content collection, which appendLine and appendLineWithValues
     * add paragraphs to.
     */
    static TextElement createEmptyText() {
        final TextElement textElement = new TextElement();
        textElement.setContent(new ContentCollection());
        return textElement;
    }
    
    /**
     * Passes 0.0 as the size, which is not NaN, so the run's font size is set to 0.0.
     */
    static void appendLine(final TextElement textElement, final String lineText) {
        appendLineWithValues(textElement, new String[] { lineText }, new double[] { 0.0 });
    }
    
    /**
     * Adds one paragraph per call and one run per non-empty string, with escapes expanded.
     * valueArray[i] becomes that run's font size unless it is NaN or missing because valueArray is
     * shorter than line.
     */
    static void appendLineWithValues(final TextElement textElement, final String[] line, final double[] valueArray) {
        final ElementSequence paragraph = new ElementSequence();
        textElement.getContent().addItem(paragraph);
        for (int i = 0; i < line.length; ++i) {
            final String text = line[i];
            if (!StringFormatter.isEmpty(text)) {
                final TextContainer textContainer = new TextContainer();
                textContainer.setText(expandEscapedChars(text));
                if (i < valueArray.length && !Double.isNaN(valueArray[i])) {
                    textContainer.getFormatting().setFontSize(valueArray[i]);
                }
                paragraph.addChild(textContainer);
            }
        }
    }
    
    /**
     * Returns the text as it is when no escape is present, which skips the match loop.
     */
    private static String expandEscapedChars(final String text) {
        if (!ChartRenderHelper.escapePattern.isMatch(text)) {
            return text;
        }
        String result = text;
        for (final RegexMatch match : ChartRenderHelper.escapePattern.matches(text)) {
            // The four characters between "_x" and "_" are parsed as hex, so "_x0041_" gives 65.
            // Every occurrence of the match text is then replaced by the character of that
            // code.
            int charCode = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toInt32("0" + match.getValue().substring(1, 1 + (match.getValue().length() - 2)), 16);
            result = RegexPattern.replace(result, match.getValue(), MapUtil.codePointToString(charCode));
        }
        return result;
    }
    
    /**
     * Returns an empty string for default-typed values or an empty string value; other values are
     * unescaped and may be truncated to the width.
     */
    static String formatCellValue(final ComparableValue value, final int effectiveWidth) {
        if (ComparableValue.isDefaultType(value) || StringFormatter.isEmpty(value.getStringValue())) {
            return "";
        }
        final String rawStringValue = value.getStringValue();
        return wrapOrTrimText(rawStringValue, effectiveWidth);
    }
    
    /**
     * Leaves the expanded text unchanged for width 0 or for a text length equal to the width.
     * Otherwise the text is split on whitespace and, when its longest word is at least the width,
     * cut to the smallest of width, longest word and first word length, plus "...": "Hello world"
     * with width 4 becomes "Hell...".
     */
    private static String wrapOrTrimText(final String rawStringValue, final int effectiveWidth) {
        if (StringFormatter.isEmpty(rawStringValue)) {
            return rawStringValue;
        }
        String result = expandEscapedChars(rawStringValue);
        if (!NumberUtil.isEqual(effectiveWidth, 0.0f) && !NumberUtil.isEqual(result.length(), effectiveWidth)) {
            int maxWordLength = 0;
            final String[] split;
            final String[] words = split = ChartRenderHelper.whitespacePattern.split(result, 0, 1);
            for (final String word : split) {
                maxWordLength = Math.max(maxWordLength, word.length());
            }
            final int effLength = Math.min(Math.min(effectiveWidth, maxWordLength), words[0].length());
            if (maxWordLength >= effectiveWidth) {
                result = truncateWithEllipsis(result, effLength);
            }
        }
        return result;
    }
    
    /**
     * Lays the text out again with default settings after each cut, stopping when the layout width
     * differs from the effective width or the cut point reaches 1.
     */
    static BlockLayout fitTextToWidth(final String displayText, final float actualEffectiveWidth, final BlockLayout initialLayout, final InheritedStyle sharedParams, final DrawingContext context, final boolean isMultiline) throws Exception {
        BlockLayout currentLayout = initialLayout;
        String currentText = displayText;
        // Shortens the text at the last space (or by one character) until the layout no longer fills the width.
        for (int i = currentText.length(); NumberUtil.isEqual(actualEffectiveWidth, currentLayout.getBounds().getWidth()) && i > 1; i = ((currentText.lastIndexOf(32) > 0) ? currentText.lastIndexOf(32) : (i - 1)), currentText = truncateWithEllipsis(currentText, i), currentLayout = BlockLayout.layoutDefault(parseLinesToText(currentText), sharedParams, context, false)) {
        }
        // Returns the initial layout unchanged when its width already differs from the effective
        // width; for "Total sales" the first cut gives "Total...", and the next, finding no space,
        // gives "Tota...".
        return currentLayout;
    }
    
    /**
     * Keeps the first maxLength characters and appends three dots; maxLength must not exceed the
     * string's length.
     */
    private static String truncateWithEllipsis(final String original, final int maxLength) {
        return StringFormatter.format("{0}...", original.substring(0 + 0, maxLength + 0));
    }
    
    /**
     * Turns each hyphen into a hyphen and a space, so "1-2" becomes "1- 2".
     */
    static String normalizeDashes(final String dateNumberPattern) {
        return ChartRenderHelper.dashPattern.replace(dateNumberPattern, "- ");
    }
    
    /**
     * Uses the whitespace pattern, so each word is measured separately as a label.
     */
    static float measureMultilineWidth(final String text, final StyleContainer stylable, final DrawingContext context) throws Exception {
        return measureMultilineWidthWithPattern(text, stylable, context, ChartRenderHelper.whitespacePattern);
    }
    
    /**
     * Returns 0 for empty text; otherwise it returns the widest piece, each piece measured through
     * measureLabelWidth with its two 91440 additions.
     */
    static float measureMultilineWidthWithPattern(final String text, final StyleContainer stylable, final DrawingContext context, final RegexPattern splitPattern) throws Exception {
        if (StringFormatter.isEmpty(text)) {
            return 0.0f;
        }
        float maxSimpleWidth = 0.0f;
        final String[] split;
        final String[] lines = split = splitPattern.split(text, 0, 1);
        for (final String line : split) {
            maxSimpleWidth = Math.max(maxSimpleWidth, measureLabelWidth(line, stylable, context));
        }
        return maxSimpleWidth;
    }
    
    /**
     * Returns 0 for non-bar charts. Category width is divided by the bar count plus gap width /
     * 100; width 100, one bar and gap 150 give 40, and gapPct 50 with overlap 0 then give 40 × 0.5
     * × 1 = 20.
     */
    static float computeBarWidth(final ChartModel2 chart, final float categoryWidth, final int gapPct) {
        if (!chart.isBarChart()) {
            return 0.0f;
        }
        // Gets from countBarSeries the number of bar slots per category.
        final int categoryCount = countBarSeries(chart);
        final int gapWidth = (int)chart.getChartProperties().getProperty(11);
        final int overlap = (int)chart.getChartProperties().getProperty(10);
        final float spacingScale = 1.0f;
        final float spacingPerCategory = categoryWidth / (categoryCount + gapWidth / 100.0f);
        return spacingPerCategory * (gapPct / 100.0f) * (spacingScale + overlap / 100.0f);
    }
    
    /**
     * Uses the series count for chart type 11 with group mode 0; type 11 with mode 3, type 3, or
     * type 1 when not stacked use 2, and any other chart uses 1.
     */
    private static int countBarSeries(final ChartModel2 chartModel) {
        final int groupMode = chartModel.getChartProperties().getIntProperty12();
        if (chartModel.getChartType() == 11 && groupMode == 0) {
            return chartModel.getSeries().getCount();
        }
        final boolean isStackedBar = chartModel.getChartType() == 11 && groupMode == 3;
        final boolean is3DAngled = chartModel.getChartType() == 3;
        final boolean is2DStacked = chartModel.getChartType() == 1 && !chartModel.isStacked();
        return (isStackedBar | is3DAngled | is2DStacked) ? 2 : 1;
    }
    
    /**
     * Returns a point at targetX whose other coordinate lies on the line through p1 and p2; from
     * (0, 10) and (4, 30) at x 1, the slope 5 gives 15.
     */
    static long interpolateCoordinate(final long p1, final long p2, final double targetX) {
        // The x coordinate of a packed point is the float stored in its low 32 bits.
        if (NumberUtil.areClose(Float.intBitsToFloat((int)p1), Float.intBitsToFloat((int)p2))) {
            return PointFactory.create((float)targetX, PointFactory.getCoordinate(p1) + (PointFactory.getCoordinate(p2) - PointFactory.getCoordinate(p1)));
        }
        final float rise = PointFactory.getCoordinate(p2) - PointFactory.getCoordinate(p1);
        final double slope = rise / (Float.intBitsToFloat((int)p2) - Float.intBitsToFloat((int)p1));
        return PointFactory.create((float)targetX, (float)(slope * (targetX - Float.intBitsToFloat((int)p1)) + PointFactory.getCoordinate(p1)));
    }
    
    /**
     * Pushes slot 16 for the drawing and pops it at the end, so the context stack is the same
     * before and after; lines are drawn before markers.
     */
    static void renderSeriesSegments(final long[] segment, final int index, final DrawingContext context, final ChartSeries series, final boolean isSpecial, final boolean showMarkers, final boolean showLines) throws Exception {
        context.pushItem(context.getSlot(16));
        if (showLines) {
            SeriesLineRenderer.drawPath(segment, true, context, series, isSpecial, series.getSmooth());
        }
        if (showMarkers) {
            renderMarkers(segment, index, context, series);
        }
        context.popItem();
    }
    
    /**
     * Accumulates segment lengths in startIndex so marker lookups use series-wide indices:
     * segments of 3 and 2 points start at 0 and 3.
     */
    static void renderAllSegments(final ArrayList<long[]> segments, final DrawingContext context, final ChartSeries series, final boolean isSpecial, final boolean showMarkers, final boolean showLines) throws Exception {
        int startIndex = 0;
        for (final long[] segment : segments) {
            renderSeriesSegments(segment, startIndex, context, series, isSpecial, showMarkers, showLines);
            startIndex += segment.length;
        }
    }
    
    /**
     * Resolves the marker paint slot once, then applies the marker fill for each point at its
     * series-wide index, for values that are flagged NaN or are visible.
     */
    private static void renderMarkers(final long[] segment, final int startIndex, final DrawingContext context, final ChartSeries series) throws Exception {
        final Story markerSlot = resolveMarkerPaint(context, series);
        for (int p = 0; p < segment.length; ++p) {
            final ComparableValue val = series.getYValues().getValueForIndex(startIndex + p);
            if (ComparableValue.isNaNValue(val) || val.isVisible()) {
                StyleResolver2.applyFill(segment[p], series.getDataPoint(startIndex + p).getMarker(), series.getIndex(), context, markerSlot);
            }
        }
    }
    
    /**
     * Uses the current item for chart type 6 and for missing or empty default properties;
     * otherwise slot 20 is used when the outline is missing, has no fill, or has a fill whose
     * type7 is 3.
     */
    static Story resolveMarkerPaint(final DrawingContext context, final ChartSeries series) {
        final ShapeAppearanceImpl props = (ShapeAppearanceImpl)series.getDataPointDefaults().getProperties().getProperty(5);
        if (series.getChartModel().getChartType() != 6 && props != null && !props.isEmpty() && (props.getOutline() == null || props.getOutline().getFill() == null || props.getOutline().getFill().getType7() == 3)) {
            return context.getSlot(20);
        }
        return context.currentItem();
    }
    
    /**
     * Returns true only on a logarithmic opposite axis and only for negative or NaN values; zero
     * is not skipped here.
     */
    static boolean shouldSkipAxisValue(final ChartAxis oppositeAxis, final double value) {
        return oppositeAxis.isLogarithmicScale() && (value < 0.0 || NumberUtil.isNaN(value));
    }
    
    /**
     * Normalizes the angle before comparing it with 90 and 270 within tolerance.
     */
    static boolean isVerticalAngle(final double rawAngle) {
        final double angle = NumberUtil.normalizeAngle(rawAngle);
        return NumberUtil.areClose(angle, 90.0) || NumberUtil.areClose(angle, 270.0);
    }
    
    /**
     * Treats a null document as legacy; otherwise the version's upper 16 bits are compared with
     * 12, so 0x000C0000 gives 12 and is legacy, while 13 would not be.
     */
    static boolean isLegacyDocument(final DocumentBase document) {
        final Document doc = (Document)document;
        if (doc == null) {
            return true;
        }
        final int version = doc.getBuiltInDocumentProperties().getVersion() >> 16;
        return version <= 12;
    }
    
    /**
     * Rounds down to a multiple of 635: 1300 gives 1270 and −100 gives −635.
     */
    static double snapToGrid635(final double value) {
        return Math.floor(value / 635.0) * 635.0;
    }
    
    static {
        // Compiles the patterns once at class initialization; every regex-using method depends on
        // these being set.
        ChartRenderHelper.whitespacePattern = new RegexPattern("\\s");
        ChartRenderHelper.escapePattern = new RegexPattern("_x\\w{4}_");
        ChartRenderHelper.digitGroupPattern = new RegexPattern("0,+");
        ChartRenderHelper.dashPattern = new RegexPattern("[\\-]");
        ChartRenderHelper.longMonthPattern = new RegexPattern("MMMMM");
    }
}
