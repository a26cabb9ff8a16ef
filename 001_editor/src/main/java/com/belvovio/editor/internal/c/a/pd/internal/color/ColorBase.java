/*
 * Shared storage, range clamping and byte encoding for colors held as a double array with one
 * entry per component. Subclasses supply ranges through getRanges: one min/max pair per component,
 * a single pair shared by all components, or an empty array, which turns off clamping and scaling.
 * Setters go through setComponent, so each stored value is clamped first. getBytes and setBytes
 * convert to and from one byte per component, scaled across that range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * ColorBase class represents generic profile for color.
 */
public abstract class ColorBase implements ColorSpace2 {

    private double[] values;

    protected abstract double[] getRanges();

    @Override
    public abstract int getColorType();

    public double[] getValues() {
        return values;
    }

    void setValues(double[] value) {
        values = value;
    }

    /**
     * Check if color properties defined correctly
     */
    protected boolean isValid() {
        if (getRanges() == null) {
            return false;
        }

        if (getValues() == null) {
            return false;
        }

        // Valid when there is a min/max pair per component (Lab has 6 entries for 3 values), a
        // single pair shared by all components, or no ranges at all.
        return (getRanges().length == getValues().length * 2) || (getRanges().length == 2) ||
                (getRanges().length == 0);

    }

    protected double clampComponent(int index, double value) {
        if (isValid() && (index >= 0 || index < Array2.wrap(getValues()).getLength()) &&
                Array2.wrap(getRanges()).getLength() > 0) {
            if (Array2.wrap(getRanges()).getLength() == 2) {
                index = 0;
            }

            // The minimum sits at 2*index and the maximum at 2*index+1; with Lab ranges
            // {0,100,-100,100,-100,100}, a* = 150 at index 1 is lowered to 100.
            if (value < getRanges()[index * 2]) {
                value = getRanges()[index * 2];
            } else if (value > getRanges()[index * 2 + 1]) {
                value = getRanges()[index * 2 + 1];
            }
        }

        return value;
    }

    protected void setComponent(double value, int index) {
        getValues()[index] = clampComponent(index, value);
    }

    private byte encodeComponent(double value, int index) {
        value = clampComponent(index, value);
        if (getRanges().length == 0) {
            return (byte) value;
        }

        int i = index * 2;
        if (getRanges().length == 2) {
            i = 0;
        }
        // Maps the clamped value linearly onto 0..255 and rounds by adding 0.5; over [0,1], 0.5
        // gives 128.0, stored as byte 128, which Java reads as -128.
        return (byte) ((value - getRanges()[i]) * 255 / (getRanges()[i + 1] - getRanges()[i]) + 0.5);
    }

    private double decodeComponent(byte chunk, int index) {
        if (getRanges().length == 0) {
            return chunk;
        }

        int i = index * 2;
        if (getRanges().length == 2) {
            i = 0;
        }

        // Masking with 0xFF reads the byte as 0..255 before scaling back, so byte 128 over [0,1]
        // decodes to about 0.502.
        return (chunk & 0xFF) * (getRanges()[i + 1] - getRanges()[i]) / 255d + getRanges()[i];
    }

    /**
     * Returns array of bytes, that represents color
     */
    public byte[] getBytes() {
        byte[] result = new byte[getValues().length];
        for (int i = 0; i < getValues().length; i++) {
            result[i] = encodeComponent(getValues()[i], i);
        }

        return result;
    }

    /**
     * Set color properties from byte array
     */
    public void setBytes(byte[] value) {
        for (int i = 0; i < value.length; i++) {
            setComponent(decodeComponent(value[i], i), i);
        }
    }

    @Override
    public IGenericList<PdfObject> getElements() {
        PdfObject[] array = new PdfObject[getValues().length];
        for (int i = 0; i < getValues().length; i++) {
            array[i] = PdfObjectFactory.createReal(getValues()[i]);
        }

        return Array2.asGenericList(array);
    }
}
