/*
 * Pairs a double value with an integer unit type under a ClassId key. writeData emits the type
 * code, the unit type and the value. getDataLength reports a fixed size that does not depend on
 * either field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class UnitFloatValue extends KeyedResource {
    public static final int TYPE_CODE = 1433302086;
    private int unitType;
    private double value;

    public UnitFloatValue(ClassId key) {
        super(key);
    }

    /**
     * Sets the fields directly after calling the one-argument constructor, because no constructor
     * takes the unit type and the value.
     */
    public static UnitFloatValue create(ClassId key, int unitType, double value) {
        UnitFloatValue unitFloatValue = new UnitFloatValue(key);
        unitFloatValue.unitType = unitType;
        unitFloatValue.value = value;
        return unitFloatValue;
    }

    public int getUnitType() {
        return this.unitType;
    }

    public void setUnitType(int value) {
        this.unitType = value;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int getSignature() {
        return 1433302086;
    }

    @Override
    public int getDataLength() {
        // Adds 4 + 8 = 12 bytes to getTotalLength(), whatever the field values are.
        return getTotalLength() + 4 + 8;
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1433302086));
        stream.write(ByteConverter2.toBytes(this.unitType));
        stream.write(ByteConverter2.toBytes(this.value));
    }
}
