/*
 * Holds two long values, a String and a byte array for a record built on IndexedRecord, with
 * equality and hashing over all four on top of the base fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextRecord3 extends IndexedRecord {
    private long firstValue;

    public final long getFirstValue() {
        return firstValue;
    }

    public final void setFirstValue(long value) {
        firstValue = value;
    }

    private long secondValue;

    public final long getSecondValue() {
        return secondValue;
    }

    public final void setSecondValue(long value) {
        secondValue = value;
    }

    /**
     * Compared with StringHelper.stringEquals and hashed through String.hashCode, with a null text
     * adding 0.
     */
    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * The setter keeps the given array reference, so mutating it afterwards silently changes this
     * record's equality and hash.
     */
    private byte[] payload;

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    public TextRecord3(EmfRecord2 record) {
        super(record);
    }

    protected final boolean isEqualTo(TextRecord3 info) {
        // Uses super.equalsFields for the base part, then both longs, the text and the payload
        // bytes, stopping at the first mismatch.
        return super.equalsFields(info)
                && firstValue == info.firstValue
                && secondValue == info.secondValue
                && StringHelper.stringEquals(text, info.text)
                && DrawingUtils.arraysEqual(payload, info.payload);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((TextRecord3) obj);
    }

    @Override
    public int hashCode() {
        // Folds firstValue and secondValue (low 32 bits each), then the text hash and the payload
        // hash, with the factor 397; null text or payload adds 0.
        return (((super.hashCode() * 397 ^ (int) (firstValue)) * 397 ^ (int) (secondValue)) * 397 ^ (text != null ? text.hashCode() : 0)) * 397 ^ (payload != null ? ArrayHelper2.wrap(payload).hashCode() : 0);
    }
}
