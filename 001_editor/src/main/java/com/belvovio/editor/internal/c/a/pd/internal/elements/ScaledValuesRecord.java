/*
 * Reads a count, a scale and then every remaining word from a reader, storing the words as Float
 * values. Only read sets the fields, because the class has no setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ScaledValuesRecord extends Element2 {
    private int count;
    private double scale;
    private Float[] values;

    public ScaledValuesRecord() {
        super(2, 17);
    }


    public double getScale() {
        return scale;
    }


    public int getCount() {
        return count;
    }


    public Float[] getValues() {
        return values;
    }

    public static ScaledValuesRecord read(CgmBinaryReader reader) {
        ScaledValuesRecord scaledValues = new ScaledValuesRecord();
        scaledValues.count = reader.readFloatValue().getValue();
        scaledValues.scale = reader.readSequence(0).getValue();
        GenericList<Float> values = new GenericList<>();

        // The loop runs to the end of input, so the number of values need not equal count. Each
        // word is cast to float before boxing, so a word of 7 is stored as 7.0f.
        while (!reader.isAtEnd()) {
            values.addItem((float) reader.readWord().getValue());
        }

        scaledValues.values = values.toArray(new Float[0]);
        return scaledValues;
    }
}
