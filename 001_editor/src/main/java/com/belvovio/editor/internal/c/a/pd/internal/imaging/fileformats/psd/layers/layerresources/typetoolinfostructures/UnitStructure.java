/*
 * Represents a measured quantity: an integer unit code plus a double value, written after a fixed
 * type key. Its size does not depend on content, so getLength is the header plus four bytes for
 * the unit and eight for the double. create builds an instance with both fields set; the
 * constructor alone leaves unitType 0 and value 0.0 until they are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;

final public class UnitStructure extends OSTypeStructure {
    public static final int STRUCTURE_KEY = 1433302086;

    /**
     * Unit code written as four bytes; UnitTypes lists named codes, but the setter accepts any
     * int.
     */
    private int unitType;
    private double value;

    public UnitStructure(ClassID key) {
        super(key);

    }

    /**
     * Creates new instance of UnitStructure class.
     *
     * @param key Unique classID.
     * @param unitType The type of units specified by the Value argument.
     * @param value The floating-point UnitValue.
     * @return new instance.
     */
    public static UnitStructure create(ClassID key, int unitType, double value) {
        UnitStructure structure = new UnitStructure(key);
        structure.setUnitType(unitType);
        structure.setValue(value);
        return structure;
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
    public int getKey() {
        return STRUCTURE_KEY;
    }

    @Override
    public int getLength() {
        // Example: with a header of h bytes the result is h + 12, four for unitType and eight for
        // value, whatever values are stored.
        return getHeaderLength() + 4 + 8;
    }

    /**
     * Saves structure data.
     *
     * @param streamContainer Stream container.
     */
    @Override
	protected void writeData(StreamContainer streamContainer) {
        //structure key
        streamContainer.write(ByteConverter.toBytes(STRUCTURE_KEY));
        streamContainer.write(ByteConverter.toBytes(this.unitType));
        // The double overload of toBytes, giving the eight bytes counted in getLength.
        streamContainer.write(ByteConverter.toBytes(this.value));
    }
}
