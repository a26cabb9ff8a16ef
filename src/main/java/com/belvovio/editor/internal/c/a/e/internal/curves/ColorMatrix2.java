package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class ColorMatrix2
{
    private float[] elements;

    /**
     * Initializes a new instance of the {@link ColorMatrix2} class.
     * 
     * @param elements
     *            The elements array.
     */
    public ColorMatrix2(float[] elements)
    {
        if (elements.length != 12
            && elements.length != 9) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }

        this.elements = elements;
    }

    /**
     * Multiplies matrix to vector in place.
     * 
     * @param value
     *            A vector to multiply.
     */
    public void apply(float[] value)
    {
        float x = IccUtils.clampUnit(value[0]);
        float y = IccUtils.clampUnit(value[1]);
        float z = IccUtils.clampUnit(value[2]);

        float a = elements[0] * x + elements[1] * y + elements[2] * z;
        float b = elements[3] * x + elements[4] * y + elements[5] * z;
        float c = elements[6] * x + elements[7] * y + elements[8] * z;

        if (elements.length == 12) {
            a += elements[9];
            b += elements[10];
            c += elements[11];
        }

        value[0] = IccUtils.clampUnit(a);
        value[1] = IccUtils.clampUnit(b);
        value[2] = IccUtils.clampUnit(c);
    }
}
