package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** An array of uint16, uint32, sint16 or sint32 values. */
public class PclIntegerArrayAttribute extends PclAttribute {
    private int[] values = new int[0];

    public PclIntegerArrayAttribute(PclTag valueType) {
        super(valueType);
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
