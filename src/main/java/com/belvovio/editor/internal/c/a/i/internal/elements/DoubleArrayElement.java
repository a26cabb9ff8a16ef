/*
 * Lazily reads a run of floating-point values from a stream region. Each value is stored in one of
 * two sizes and returned as a double.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

@SerializableAttribute
public class DoubleArrayElement extends LazyValue<double[]> {

    private int sizeOfFloat;

    public DoubleArrayElement(Stream stream, int length, int sizeOfFloat) {
        super(stream, length);
        // Only the two sizes TypeHelper reports for type codes 13 and 14 are accepted; any other
        // size throws before the field is set.
        if (sizeOfFloat != TypeHelper.sizeOfType(13)
                && sizeOfFloat != TypeHelper.sizeOfType(14))
            throw new ArgumentOutOfRangeException("sizeOfFloat");
        this.sizeOfFloat = sizeOfFloat;
    }

    protected DoubleArrayElement() {
    }

    protected double[] readDoubles() {
        boolean doublePrecision = this.sizeOfFloat == TypeHelper.sizeOfType(14);
        // Trailing bytes that do not fill a whole value are ignored. Example: 20 bytes of 8-byte
        // values give 2 items.
        int itemCount = this.getLength() / this.sizeOfFloat;
        double[] result = new double[itemCount];
        BinaryReader reader = this.getReader();
        // The reader is moved to the element's offset on every call, so repeated loads always
        // start from the same place.
        reader.getBaseStream().setPosition(this.getOffset());
        for (int index = 0; index < result.length; index++) {
            result[index] = doublePrecision ? reader.readDouble() : reader.readSingle();
        }
        return result;
    }

    protected double[] load() {
        return this.readDoubles();
    }
}
