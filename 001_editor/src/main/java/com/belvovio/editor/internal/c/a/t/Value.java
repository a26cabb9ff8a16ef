/*
 * Wraps an OutlineValue and presents its contents as string, number, date, duration, GUID and
 * description, passing most reads and writes through to that outline. Only the date and the
 * phonetic are held on the wrapper itself. The date is derived once at construction when the
 * outline's string parses as a number, and is refreshed only through setNativeDate, which also
 * writes back to the outline. wrapOutlineValues builds one wrapper per outline value for a whole
 * sequence.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.DisposableIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Ints;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NativeDate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NativeNumeric;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

public class Value {
    private static final NativeDate maxDate = new NativeDate(2149, 12, 31);
    private static final NativeDate minDate = new NativeDate(1984, 1, 1);

    private NativeDate dateValue = new NativeDate();

    private String phonetic;

    /**
     * A null outline string, or one that NumberParser rejects, leaves dateValue at its default. A
     * numeric string is converted, round-tripped through ByteWriter and copied into dateValue via
     * assignTo, so the date reflects the outline only as it was at construction.
     */
    private Value(OutlineValue outlineValue) {
        this.outlineValue = outlineValue;

        if (outlineValue.getValue() == null) {
            return;
        }

        double number = 0.0D;
        // One-element array used as an out parameter; tryParse stores the parsed number in slot 0.
        double[] refOut_number = new double[]{number};
        boolean isNumber = NumberParser.tryParse(outlineValue.getValue(), refOut_number);
        number = refOut_number[0];
        if (isNumber) {
            ByteWriter.decodeDateAt(ByteWriter.encode(TypeResolver.convertDouble(Double.valueOf(number), 14)), 0).assignTo(dateValue);
        }
    }

    /**
     * Returns a new list with one wrapper per element in iteration order; an empty sequence gives
     * an empty list.
     */
    static List<Value> wrapOutlineValues(IGenericEnumerable<OutlineValue> outlineValues) {
        List<Value> collection = new List<Value>();
        Iterator<OutlineValue> iterator = outlineValues.iterator();
        try {
            while (iterator.hasNext()) {
                OutlineValue outlineValue = iterator.next();
                collection.addItem(new Value(outlineValue));
            }
        } finally {
            // Runs even when a Value constructor throws, so a disposable iterator is released
            // before the exception leaves.
            if (TypeResolver.isInstance(iterator, DisposableIterator.class)) {
                ((DisposableIterator) iterator).dispose();
            }
        }
        return collection;
    }

    /**
     * Gets the value as <see cref="java.util.Date"/>.
     */
    public final Date getDateValue() {
        // Reads the cached dateValue, not the outline, so it shows the date from construction or
        // from the last setNativeDate.
        return NativeDate.toDate(getNativeDate());
    }

    /**
     * Sets the value as <see cref="java.util.Date"/>.
     */
    public final void setDateValue(Date value) {
        setNativeDate(NativeDate.fromDate(value));
    }

    /**
     * Gets the value as <see cref="NativeDate"/>.
     */
    NativeDate getNativeDate() {
        return dateValue;
    }

    /**
     * Sets the value as <see cref="NativeDate"/>.
     */
    void setNativeDate(NativeDate value) {
        // Validation happens before any write, so a rejected date leaves both dateValue and the
        // outline unchanged.
        if ((NativeDate.areEqual(value, maxDate)) ||
                (NativeDate.isBefore(value, minDate))) {
            throw new ArgumentOutOfRangeException(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        // Copies the date into the existing dateValue object, then replaces the outline's value
        // with one derived from the date's bytes, so getStringValue follows the new date.
        value.assignTo(dateValue);
        getOutlineValue().setValue(Ints.wrap(ByteWriter.decodeAt(ByteWriter.decode(value.getValue()), 0)));
    }

    /**
     * Gets the value's description.
     */
    public final String getDescription() {
        return getOutlineValue().getDescription();
    }

    /**
     * Sets the value's description.
     */
    public final void setDescription(String value) {
        getOutlineValue().setDescription(value);
    }

    /**
     * Gets the value's duration.
     */
    public final Duration getDuration() {
        return getOutlineValue().getDurationValue();
    }

    /**
     * Sets the value's duration.
     */
    public final void setDuration(Duration value) {
        // Hands the outline a Clone of the argument rather than the argument itself, so later
        // changes to the caller's Duration are not seen here.
        getOutlineValue().setDurationValue(value.Clone());
    }

    public final int getId() {
        return getOutlineValue().getValueId();
    }

    public final void setId(int value) {
        getOutlineValue().setValueId(value);
    }

    /**
     * Gets the value as <see cref="java.math.BigDecimal"/>.
     */
    public final BigDecimal getNumericValue() {
        return NativeNumeric.toBigDecimal(getNativeNumeric());
    }

    /**
     * Sets the value as <see cref="java.math.BigDecimal"/>.
     */
    public final void setNumericValue(BigDecimal value) {
        setNativeNumeric(NativeNumeric.fromBigDecimal(value));
    }

    /**
     * Gets the value as <see cref="NativeNumeric"/>.
     */
    NativeNumeric getNativeNumeric() {
        return getOutlineValue().getValueBuffer();
    }

    /**
     * Sets the value as <see cref="NativeNumeric"/>.
     */
    void setNativeNumeric(NativeNumeric value) {
        getOutlineValue().readValueFrom(value.toValue());
    }

    final OutlineValue getOutlineValue() {
        return outlineValue;
    }

    private final OutlineValue outlineValue;

    public final String getPhonetic() {
        return phonetic;
    }

    public final void setPhonetic(String value) {
        // Kept only on this wrapper and never written to the outline value.
        phonetic = value;
    }

    final Double getDoubleValue() {
        return getOutlineValue().getNumericValue();
    }

    final void setDoubleValue(Double value) {
        getOutlineValue().setNumericValue(value);
    }

    public Value() {
        // Starts from a fresh OutlineValue, then follows the same path as the wrapping
        // constructor.
        this(new OutlineValue());
    }

    /**
     * Gets the value as string.
     */
    public final String getStringValue() {
        // getVal and getStringValue read the same outline string, and both setters write it, so
        // the two pairs are interchangeable.
        return getOutlineValue().getValue();
    }

    /**
     * Sets the value as string.
     */
    public final void setStringValue(String value) {
        getOutlineValue().setValue(value);
    }

    public final String getVal() {
        return getOutlineValue().getValue();
    }

    public final void setVal(String value) {
        getOutlineValue().setValue(value);
    }

    public final UUID getValueGuid() {
        return Guid2.toUuid(getNativeGuid());
    }

    Guid2 getNativeGuid() {
        return getOutlineValue().getValueGuidSource();
    }
}
