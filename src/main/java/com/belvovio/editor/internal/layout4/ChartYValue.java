package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * Wraps one y value of the kind named by valueType; only the field for that kind is meaningful.
 * The private constructor limits creation to the static factories, each of which sets one field
 * and its type.
 */
public class ChartYValue {
    /**
     * The value type of y value
     */
    private int valueType;

    /**
     * The double value.
     */
    private double doubleValue = Double.NaN;

    /**
     * The datetime value.
     */
    private DateValue dateTimeValue = DateValue.DEFAULT;

    /**
     * The time value.
     */
    private TimeSpan2 timeValue = TimeSpan2.ZERO;

    /**
     * Creates a new instance of this class.
     */
    private ChartYValue() {
    }

    /**
     * Creates a y value that wraps a double value.
     *
     * @param dValue Double value.
     * @return ChartYValue.
     */
    public static ChartYValue fromDouble(double dValue) {
        ChartYValue chartYValue;
        (chartYValue = new ChartYValue()).doubleValue = dValue;
        (chartYValue).valueType = ChartYValueType.DOUBLE;
        return chartYValue;
    }

    /**
     * Creates a y value that wraps a date value.
     *
     * @param valHolder DateValue.
     */
    static ChartYValue fromDateTimeHolder(DateValue valHolder) {
        ChartYValue chartYValue;
        (chartYValue = new ChartYValue()).dateTimeValue = valHolder;
        (chartYValue).valueType = ChartYValueType.DATE_TIME;
        return chartYValue;
    }

    /**
     * Creates a y value that wraps a datetime value.
     *
     * @param dtValue Datetime value.
     * @return ChartYValue.
     */
    public static ChartYValue fromDateTime(java.util.Date dtValue) {
        // Converts to the DateValue holder, so getDateTimeValue() returns a value converted back
        // from that holder.
        return fromDateTimeHolder(DateValue.fromDate(dtValue));
    }

    /**
     * Creates a y value that wraps a timespan value.
     *
     * @param valHolder ColumnRange.
     */
    static ChartYValue fromTimeHolder(TimeSpan2 valHolder) {
        ChartYValue chartYValue;
        (chartYValue = new ChartYValue()).timeValue = valHolder;
        (chartYValue).valueType = ChartYValueType.TIME;
        return chartYValue;
    }

    /**
     * Creates a y value that wraps a timespan given in ticks.
     *
     * @param ticks long value.
     * @return ChartYValue.
     */
    public static ChartYValue fromTimeSpan(long ticks) {
        // The ticks go through a ColumnRange holder; getTimeValue() converts back to ticks.
        return fromTimeHolder(TimeSpan2.fromTicks(ticks));
    }

    /**
     * Takes over every field of source, so a cached instance can be refreshed in place.
     */
    final void copyFrom(ChartYValue source) {
        valueType = source.valueType;
        doubleValue = source.doubleValue;
        dateTimeValue = source.dateTimeValue;
        timeValue = source.timeValue;
    }

    /**
     * Gets the hash code of this object instance.
     *
     * @return Returns an integer value which represents this instance.
     */
    @Override
    public int hashCode() {
        // The type seeds the hash and only the field for that type is added, so unused fields
        // never change it. Example: TIME is 2, giving a base of 62 plus the time holder's hash.
        int num = (31 * valueType);

        switch (valueType) {
            case ChartYValueType.DOUBLE:
                num += com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(doubleValue);
                break;
            case ChartYValueType.DATE_TIME:
                num += dateTimeValue.hashCode();
                break;
            case ChartYValueType.TIME:
                num += timeValue.hashCode();
                break;
        }
        return num;
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @param obj Some object.
     * @return Returns true if obj and this instance are the same type
     * and represent the same value; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(null, obj)) {
            return false;
        }

        if (com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(this, obj)) {
            return true;
        }

        // An exact class match is required, so a subclass instance never equals a ChartYValue.
        if (obj.getClass() != getClass()) {
            return false;
        }

        ChartYValue right = ((ChartYValue) obj);

        // Values of different kinds are never equal, even if their fields happen to match.
        if (getValueType() != right.getValueType()) {
            return false;
        }

        switch (getValueType()) {
            case ChartYValueType.DOUBLE:
                return (!((doubleValue != right.doubleValue))) ? true : false;

            case ChartYValueType.DATE_TIME:
                return dateTimeValue.equals(right.dateTimeValue);

            case ChartYValueType.TIME:
                return timeValue.equals(right.timeValue);
        }
        // A type outside the three known kinds never equals anything.
        return false;
    }

    /**
     * Gets the type of wrapped value.
     *
     * @return An integer value like the types specified in {@link ChartYValueType}.
     */
    public int getValueType() {
        return (valueType);
    }

    /**
     * Gets the double value.
     *
     * @return A double value.
     */
    public double getDoubleValue() {
        return doubleValue;
    }

    /**
     * Gets the date value.
     *
     * @return DateValue.
     */
    final DateValue getDateTimeHolder() {
        return dateTimeValue;
    }

    /**
     * Gets the datetime value.
     *
     * @return DateTime value.
     */
    public java.util.Date getDateTimeValue() {
        return DateValue.toDate((this).dateTimeValue);
    }

    /**
     * Gets the timespan value.
     *
     * @return ColumnRange.
     */
    final TimeSpan2 getTimeHolder() {
        return timeValue;
    }

    /**
     * Gets the timespan value.
     *
     * @return TimeSpan value.
     */
    public long getTimeValue() {
        return ((this).timeValue.getTicks());
    }
}
