/*
 * Holds a value between 0 and 0.15 as a FixedPoint, plus an int of flags, in a record of kind
 * 1009. setValue checks the range and converts the double, and getValue converts it back.
 * writePayload writes the integer part, the fraction part and the flags as three 16-bit fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ScaleBlock extends EncodedRecord {
    private FixedPoint value;
    private int flags;

    public ScaleBlock() {
        this.setKind((short) 1009);
        // The constructor goes through setValue, so the default 0.15 is range-checked and
        // converted, giving 0.15 * 65536 + 0.5 = 9830.9 before the conversion to int.
        this.setValue(0.15D);
        this.setFlags(1);
    }

    @Override
    public int getPayloadSize() {
        return 6;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public final double getValue() {
        // Rebuilds the value from its fixed-point parts, so it can differ slightly from what was
        // set because the fraction is kept in steps of 1/65536.
        return this.value.toDouble();
    }

    public final void setValue(double value) {
        // Both bounds are inclusive: 0 and 0.15 are accepted, while -0.01 or 0.16 throw
        // ArgumentOutOfRangeException naming the parameter.
        if (!(value < (double) 0.0f) && !(value > 0.15D)) {
            this.value = new FixedPoint(value);
        } else {
            throw new ArgumentOutOfRangeException("value", StringUtils.concat(new String[]{"A number between 0,000 and 0,150 is required. Actual value is ", DoubleUtils.toInvariantString(value)}));
        }
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // Masking keeps only the low 16 bits of each part, so the three two-byte fields make up
        // the six bytes that getPayloadSize reports.
        container.write(ByteConverter2.getBytes16(this.value.getIntegerPart() & '\uffff'));
        container.write(ByteConverter2.getBytes16(this.value.getFractionPart() & '\uffff'));
        container.write(ByteConverter2.getBytes16(this.getFlags() & '\uffff'));
    }
}
