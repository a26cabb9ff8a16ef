/*
 * Wraps a point series with copy-on-write handling and derives display data from it. Reads go
 * through getActive, which prefers the private working copy over the source series. Each mutating
 * path (add, resize, refresh) first calls ensureCopied so the source is copied before any change,
 * and setFormat replaces the working copy outright. On top of that it builds per-point labels from
 * number and date formats, and computes percentage shares that are corrected so their rounded sum
 * reaches one. The format code and the rounded shares are cached in fields after their first
 * computation.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

final class DataSeries implements Cloneable, Iterable<ComparableValue> {
    /**
     * Series passed in by the caller; changes never go to it directly, they go to working after
     * ensureCopied has copied it.
     */
    private PointSeries source;
    /**
     * Private copy, null until the first mutation or setFormat; once set, getActive returns it
     * instead of source.
     */
    private PointSeries working;

    DataSeries(final PointSeries data) {
        source = data;
        working = null;
    }
    
    final void add(final ComparableValue value) {
        ensureCopied();
        getActive().addPoint(value);
    }

    final DataSeries copy() {
        return withSource(source.copy());
    }

    /**
     * Shallow-clones this wrapper and gives the clone its own copy of working when one exists, so
     * later edits on either side do not share points.
     */
    final DataSeries withSource(final PointSeries pointSeries) {
        DataSeries copy = (DataSeries) memberwiseClone();
        source = pointSeries;
        if (working != null)
            copy.working = working.copy();

        return copy;
    }

    /**
     * Acts only when hasValidItem is false and the active series reports no points; it then sizes
     * the series to requestedCount, at least one, so a request of 0 still gives a length of 1, and
     * fills the points.
     */
    final void ensureCount(final int requestedCount) {
        if (!hasValidItem() && !getActive().hasPoints()) {
            resize(Math.max(requestedCount, 1));
            refresh();
        }
    }

    final ComparableValue getItem(final int index) {
        return createItemAt(getActive(), index);
    }

    /**
     * Returns a placeholder when data is missing: with no series, a label holding the 1-based
     * position (index 4 gives "5"); with a missing point in a series of value type 1 or 3, a value
     * pair of index and index + 1. For other types a missing point comes back as null.
     */
    static ComparableValue createItemAt(final PointSeries series, final int index) {
        if (series == null)
            return new LabelMarker(index, Integer.toString(index + 1));

        ComparableValue item;
        if ((item = series.getPoint(index)) == null && (series.getValueType() == 1 || series.getValueType() == 3))
            return new RtfFixedBorder(index, index + 1);

        return item;
    }

    final ComparableValue getSourceItem(final int index) {
        return createItemAt(source, index);
    }

    /**
     * Does nothing unless the active series has value type 2; otherwise the working copy is
     * replaced by the labels built in applyFormat.
     */
    final void setFormat(final String formatCode, final boolean overwrite) {
        if (getActive().getValueType() != 2)
            return;

        applyFormat(getActive(), 1 /* ignored */, formatCode, overwrite);
    }

    /**
     * Collects items in index order and skips nulls, so the returned array can be shorter than
     * getCount; the oversized buffer is trimmed by copying its first size entries.
     */
    final ComparableValue[] getItems() {
        ComparableValue[] result = new ComparableValue[getActive().getLength()];
            int size = 0;
        for (int index = 0; index < getActive().getLength(); index++) {
            ComparableValue item = getItem(index);
            if(item != null) {
                result[size] = item;
                size += 1;
            }
        }

            ComparableValue[] realResult = new ComparableValue[size];
        System.arraycopy(result, 0, realResult, 0, size);       

        return realResult;
    }

    /**
     * Sums absolute values and counts NaN points as zero, so points 2, -3 and NaN total 5;
     * computeRoundedValues divides each value by this total.
     */
    final double getTotal() {
            double result = 0.0;
        for (ComparableValue comp : getActive()) {
            result += Math.abs(ComparableValue.isNaNValue(comp) ? 0.0 : comp.getValue());
        }
    
        return result;
    }

    /**
     * Returns the first point from index 0 through getMaxIndex whose value is not NaN, or null
     * when there is none.
     */
    final ComparableValue findFirstValid() {
            int index;
        if ((index = findFirstNonBlankIndex()) < 0)
            return null;

        return getActive().getPoint(index);
    }

    /**
     * All shares are computed on the first call and cached, so the format passed on later calls is
     * ignored; an index past the cached length yields 0.
     */
    final double getRoundedValue(final int index, final String format) {
        if (roundedValues == null)
            computeRoundedValues(format);

        if (index >= roundedValues.length)
            return 0.0;

        return roundedValues[index];
    }
    
    final int getCount() {
        return getActive().getLength();
    }

    final void resize(final int newSize) {
        ensureCopied();
        getActive().setLength(newSize);
    }

    final int countPoints() {
        return getActive().countPoints();
    }

    final int getMaxIndex() {
        return getActive().getLastIndex();
    }

    final boolean isEmpty() {
        return getActive().hasPoints();
    }

    /**
     * Recomputed on every call while the cached value has no text, so an empty normalized result
     * is retried each time.
     */
    private String cachedFormatCode;
    final String getFormatCode() {
        if (!StringUtils.hasText(cachedFormatCode)) 
            cachedFormatCode = NumberFormatUtils.normalizeNumberFormat(source.getFormatCode());

        return cachedFormatCode;
    }

    final int getValueType() {
        return getActive().getValueType();
    }
 
    private PointSeries getActive() {
        return working != null ? working : source;
    }

    final boolean hasValidItem() {
            ComparableValue first = findFirstValid();
        return first != null && first.isEmpty();
    }

    private void refresh() {
        getActive().hasPoints();

        ensureCopied();
        getActive().fillPoints();
    }

    private int findFirstNonBlankIndex() {
        for (int i = 0; i <= getActive().getLastIndex(); i++) {
            if (!ComparableValue.isNaNValue(getActive().getPoint(i)))
                return i;
        }

        return -1;
    }

    /**
     * Builds a new series with one label per FormattedNumber point of source, in iteration order;
     * points of any other type are dropped and the length argument is not used. The result becomes
     * the working copy, replacing the earlier one rather than editing it.
     */
    private void applyFormat(final PointSeries source, final int length, final String defaultFormat, final boolean overwrite) {
            PointSeries result = new PointSeries(1);
        for (ComparableValue it: source) {
                FormattedNumber point = MapUtil.castOrNull(it, FormattedNumber.class);
            if (point != null) {
                LabelMarker formattedItem = formatItem(point, defaultFormat, overwrite);
                result.addPoint(formattedItem);
            }
        }

        working = result;
    }

    /**
     * The format is chosen by NumberFormatUtils.selectValue from the requested default, the
     * overwrite flag, the point's own code and the cached series code. Date-like values are
     * rounded to a time unit and formatted as dates, other non-NaN values with a specific format
     * go through NumberFormatter, and anything else keeps the point's own string.
     */
    private LabelMarker formatItem(final FormattedNumber item, final String defaultFormat, final boolean overwrite) {
            String format = NumberFormatUtils.selectValue(defaultFormat, overwrite, item.getFormatCode(), cachedFormatCode);
            String result;
            boolean isDate = isDateInRange(item.getValue()) && (item.isEmpty() || NumberFormatUtils.isDateFormat(format)) && !NumberFormatUtils.isGeneralOrEmpty(format);
        if (isDate && item.getValueType() != 0 && !Double.isNaN(item.getValue()))
            result = formatRounded(item.getValue(), format);
        else if (!NumberFormatUtils.isGeneralOrEmpty(format) && !Double.isNaN(item.getValue()))
            result = NumberFormatter.format(item.getValue(), format);
        else
            result = item.getStringValue();

        return new LabelMarker(item.getIndex(), result);
    }

    private static boolean isDateInRange(final double value) {
        return value >= 0 && value < 2958466;
    }

    /**
     * Negative values give an empty string. Time-only formats use the value as it is; otherwise
     * its ticks are rounded to the nearest multiple of the unit from getRoundingUnit.
     */
    private String formatRounded(final double value, final String format) {
        if (value < 0)
            return "";

        boolean timeOnly = NumberFormatUtils.isTimeOnlyFormat(format);
        DateValue date = DateValue.fromOADate(value);
        long step = timeOnly ? 0 : getRoundingUnit();
        if (step != 0) 
            date = new DateValue(roundDiv(date.getTicks(), step) * step);

        return ChartRenderHelper.formatDateValue(date, format);
    }
    
    /**
     * Picks the largest unit that the average step reaches according to roundDiv, which rounds, so
     * about half a unit is enough. A 3-hour step (108000000000 ticks) gives 0 against a day but 3
     * against an hour, so the hour unit is returned. A step under about half a second is returned
     * unchanged.
     */
    private long getRoundingUnit() {
            long step = computeStep();
        // Steps in ticks: a day, an hour, a minute, a second.
        if (roundDiv(step, 864000000000L) > 0)
            return 864000000000L;

        if (roundDiv(step, 36000000000L) > 0)
            return 36000000000L;

        if (roundDiv(step, 600000000L) > 0)
            return 600000000L;

        if (roundDiv(step, 10000000L) > 0)
            return 10000000L;

        return step;
    }

    /**
     * Average spacing between values: the value range divided by the number of index slots
     * (getMaxIndex + 1), turned into ticks by measuring the date at that step from the date at 0.
     * NaN values do not affect the range.
     */
    private long computeStep() {
            double minValue = Double.MAX_VALUE, maxValue = -Double.MAX_VALUE;
        for (ComparableValue it : getActive()) {
            if (!Double.isNaN(it.getValue())) {
                minValue = Math.min(minValue, it.getValue());
                maxValue = Math.max(maxValue, it.getValue());
            }
        }

        double step = (maxValue - minValue) / (getActive().getLastIndex() + 1);
            DateValue minDate = DateValue.fromValue(0.0), step2 = DateValue.fromValue(step); 
            TimeSpan2 d = step2.subtract(minDate);

        return d.getTicks();
    }

    /**
     * Rounding integer division: roundDiv(5, 10) = 1 and roundDiv(3, 10) = 0.
     */
    private static long roundDiv(final long a, final long b) {
        return (a + b / 2 + 1) / b;
    }

    /**
     * Shares per index filled by computeRoundedValues; null until the first getRoundedValue call.
     */
    private double[] roundedValues;

    /**
     * Each value is divided by getTotal, unless the total already equals 1, and stored unrounded
     * as its share. The share is also rounded to the format's decimals: the signed rounding error
     * puts the index into largerValues (rounded up) or smallerValues (rounded down), and the
     * absolute rounded shares are summed. For percent formats, a sum missing 1 by at least 0.01 is
     * corrected one step of 10^-decimals at a time.
     */
    private void computeRoundedValues(final String format) {
        roundedValues = new double[getActive().getLength()];
        RtfFixedBorder[] largerValues = new RtfFixedBorder[getActive().getLength()];
        RtfFixedBorder[] smallerValues = new RtfFixedBorder[getActive().getLength()];
        double total = getTotal();
        double totalCalc = 0;
        int maxDecimals = countDecimals(format);
        for (int i = 0; i < getActive().getLength(); i++) {
            ComparableValue value = getItem(i);
            double source = !NumberUtil.areEqual(1.0, total) ? 1.0 / total : 1.0;
            double rounded = ComparableValue.isNaNValue(value) ? 0.0 : value.getValue() * source;
            roundedValues[i] = rounded;

                double roundedToDecimals = MathUtil.round(rounded, maxDecimals, 1);
                double datapoint = roundedToDecimals - rounded;
            totalCalc += Math.abs(roundedToDecimals);
            if (NumberUtil.isZero(datapoint))
                continue;

            RtfFixedBorder[] collection = (datapoint > 0) ? largerValues : smallerValues;
            collection[i] = (datapoint > 0) ? new RtfFixedBorder(i, MapUtil.round(Math.abs(datapoint), 15)) : new RtfFixedBorder(i, MapUtil.round(Math.abs(datapoint), 15));
        }

        double delta = 1 - totalCalc;

        // Example with seven equal values and a "0%" format (2 decimals): each share rounds to
        // 0.14, the sum is 0.98 and delta is 0.02, so two corrections of 0.01 are made.
        if (NumberUtil.isZero(delta) || Math.abs(delta) * 100 < 1 || !NumberFormatUtils.isPercentFormat(format))
            return;

            // A positive delta means rounding lost too much, so corrections go to points that were
            // rounded down, and the reverse for a negative delta. Null slots are moved to the
            // front so only the filled tail is sorted, and the last itemCount entries after
            // sorting each receive rest.
            RtfFixedBorder[] subCollection = (delta > 0) ? smallerValues : largerValues;
        int startIndex = compactNulls(subCollection);
        ArrayUtil2.sort(subCollection, startIndex, subCollection.length - startIndex);
        double rest = 1 / Math.pow(10, maxDecimals) * (delta / Math.abs(delta));
        int itemCount = (int) Math.round(Math.abs(delta) * 100);
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++)
            roundedValues[subCollection[subCollection.length - (itemIndex + 1)].getIndex()] += rest;
    }
    
    /**
     * Moves every null to the front and returns their count, which is where the non-null run
     * starts; the order inside that run may change, and the caller sorts it next.
     */
    private static int compactNulls(final RtfFixedBorder[] border) {
            int index = 0;
        for (int i = 0; i < border.length; i++) {
            if (border[i] == null) {
                border[i] = border[index];
                border[index] = null;
                index += 1;
            }
        }

        return index;
    }

    /**
     * Formats 1/3 with the format and counts the digits after the decimal separator, plus two per
     * percent sign, capped at 15. If the format renders 1/3 as "33.3%", the kept characters are
     * "33.3", giving 2 + 1 = 3.
     */
    private static int countDecimals(final String format) {
            int multiplier = 0;
                char decimalSeparator = NumberFormatter.decimalSeparator();
            String formatted = NumberFormatter.format(1.0 / 3, format);
            StringBuilder builder = new StringBuilder();
        for (int i = 0; i < formatted.length(); i++) {
                char ch = formatted.charAt(i);
            if (ch == '%')
                multiplier += 1;

            if (Character.isDigit(ch) || ch == decimalSeparator)
                builder.append(ch);
        }

            String normalized = builder.toString();

        int result = multiplier * 2;
            int decimalsIndex = normalized.indexOf(decimalSeparator);
        if (decimalsIndex > 0)
            result += normalized.length() - (decimalsIndex + 1);
    
        return Math.min(result, 15);
    }

    
    /**
     * The first mutation copies the source; after that the same working copy is reused.
     */
    private void ensureCopied() {
        if (working == null)
            working = source.copy();
    }

    @Override
    public final Iterator<ComparableValue> iterator() {  return getActive().iterator(); }

    /**
     * Shallow field copy via Object.clone; the class implements Cloneable, so the checked
     * exception is only rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch(CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
