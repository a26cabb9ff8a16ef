/*
 * Holds a descriptor item made of an integer unit code and a double value. It can be created
 * through constructors or a factory method, and both fields can be changed later. Serialisation
 * writes the type code, the unit, then the value as eight bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

public final class NumberRecord extends ResourceItem {
    public static final int typeCode = 1433302086;

    /**
     * Holds a unit code such as MeasureUnit.NONE, which is the default when no unit is given.
     */
    private int unit;

    private double value;

    public NumberRecord(ClassIdentifier key) {
        // Starts from a value of 0 with no unit.
        this(key, 0, MeasureUnit.NONE);
    }

    public NumberRecord(ClassIdentifier key, double value) {
        super(key);
        this.value = value;
        this.unit = MeasureUnit.NONE;
    }

    public NumberRecord(ClassIdentifier key, double value, int unit) {
        super(key);
        this.value = value;
        this.unit = unit;
    }

    /**
     * Takes unit before value, the reverse of the three-argument constructor, so swapped arguments
     * would still compile.
     */
    public static NumberRecord create(ClassIdentifier key, int unit, double value) {
        NumberRecord propertyItem = new NumberRecord(key);
        propertyItem.setUnit(unit);
        propertyItem.setValue(value);
        return propertyItem;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int value) {
        unit = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    @Override
    public int getDataLength() {
        // Adds 4 bytes for the unit and 8 for the double to the base total.
        return getTotalLength() + 4 + 8;
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        // Writes the same constant as typeCode, spelled out as a literal, so both must change
        // together.
        stream.write(ByteConverter2.getInt32Bytes(1433302086));
        stream.write(ByteConverter2.getInt32Bytes(unit));
        stream.write(ByteConverter2.getDoubleBytes(value));
    }
}
