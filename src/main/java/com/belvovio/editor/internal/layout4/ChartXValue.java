package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * Wraps one x value of the kind named by valueType (see {@link ChartXValueType}); only the field
 * for that kind is meaningful. As for ChartYValue, the static factories are the only way to make
 * one, each setting one field and its type.
 */
public class ChartXValue {
    private int valueType;

    private String stringValue;

    private double doubleValue = Double.NaN;

    private DateValue dateTimeValue = DateValue.DEFAULT;

    private TimeSpan2 timeValue = TimeSpan2.ZERO;

    private ChartMultilevelValue multilevelValue;

    private ChartXValue() {
    }

    /**
     * Creates an x value that wraps a string value.
     */
    public static ChartXValue fromString(String value) {
        ChartXValue chartXValue;
        (chartXValue = new ChartXValue()).stringValue = value;
        chartXValue.valueType = ChartXValueType.STRING;
        return chartXValue;
    }

    /**
     * Creates an x value that wraps a double value.
     */
    public static ChartXValue fromDouble(double value) {
        ChartXValue chartXValue;
        (chartXValue = new ChartXValue()).doubleValue = value;
        chartXValue.valueType = ChartXValueType.DOUBLE;
        return chartXValue;
    }

    static ChartXValue fromDateTimeHolder(DateValue valHolder) {
        ChartXValue chartXValue;
        (chartXValue = new ChartXValue()).dateTimeValue = valHolder;
        chartXValue.valueType = ChartXValueType.DATE_TIME;
        return chartXValue;
    }

    /**
     * Creates an x value that wraps a datetime value.
     */
    public static ChartXValue fromDateTime(java.util.Date value) {
        return fromDateTimeHolder(DateValue.fromDate(value));
    }

    static ChartXValue fromTimeHolder(TimeSpan2 valHolder) {
        ChartXValue chartXValue;
        (chartXValue = new ChartXValue()).timeValue = valHolder;
        chartXValue.valueType = ChartXValueType.TIME;
        return chartXValue;
    }

    /**
     * Creates an x value that wraps a timespan given in ticks.
     */
    public static ChartXValue fromTimeSpan(long ticks) {
        return fromTimeHolder(TimeSpan2.fromTicks(ticks));
    }

    /**
     * Creates an x value that wraps a multilevel (category levels) value.
     */
    public static ChartXValue fromMultilevelValue(ChartMultilevelValue value) {
        ChartXValue chartXValue;
        (chartXValue = new ChartXValue()).multilevelValue = value;
        chartXValue.valueType = ChartXValueType.MULTILEVEL;
        return chartXValue;
    }

    /**
     * Takes over every field of source, so a cached instance can be refreshed in place.
     */
    final void copyFrom(ChartXValue source) {
        valueType = source.valueType;
        stringValue = source.stringValue;
        doubleValue = source.doubleValue;
        dateTimeValue = source.dateTimeValue;
        timeValue = source.timeValue;
        multilevelValue = source.multilevelValue;
    }

    @Override
    public int hashCode() {
        // The type seeds the hash and only the field of that type is added.
        int num = 31 * valueType;
        switch (valueType) {
            case ChartXValueType.STRING:
                num += stringValue == null ? 0 : stringValue.hashCode();
                break;
            case ChartXValueType.DOUBLE:
                num += com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(doubleValue);
                break;
            case ChartXValueType.DATE_TIME:
                num += dateTimeValue.hashCode();
                break;
            case ChartXValueType.TIME:
                num += timeValue.hashCode();
                break;
            case ChartXValueType.MULTILEVEL:
                num += multilevelValue == null ? 0 : multilevelValue.hashCode();
                break;
        }
        return num;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        ChartXValue right = (ChartXValue) obj;
        // Values of different kinds are never equal.
        if (valueType != right.valueType) {
            return false;
        }
        switch (valueType) {
            case ChartXValueType.STRING:
                return stringValue == null ? right.stringValue == null : stringValue.equals(right.stringValue);
            case ChartXValueType.DOUBLE:
                return doubleValue == right.doubleValue;
            case ChartXValueType.DATE_TIME:
                return dateTimeValue.equals(right.dateTimeValue);
            case ChartXValueType.TIME:
                return timeValue.equals(right.timeValue);
            case ChartXValueType.MULTILEVEL:
                return multilevelValue == null ? right.multilevelValue == null : multilevelValue.equals(right.multilevelValue);
        }
        return false;
    }

    /**
     * Gets the type of the wrapped value, one of {@link ChartXValueType}.
     */
    public int getValueType() {
        return valueType;
    }

    public String getStringValue() {
        return stringValue;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    final DateValue getDateTimeHolder() {
        return dateTimeValue;
    }

    public java.util.Date getDateTimeValue() {
        return DateValue.toDate(dateTimeValue);
    }

    final TimeSpan2 getTimeHolder() {
        return timeValue;
    }

    /**
     * Gets the timespan value in ticks.
     */
    public long getTimeValue() {
        return timeValue.getTicks();
    }

    public ChartMultilevelValue getMultilevelValue() {
        return multilevelValue;
    }
}
