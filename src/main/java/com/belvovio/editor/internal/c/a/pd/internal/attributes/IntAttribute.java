package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** A scalar integer attribute: ubyte, uint16, uint32, sint16 or sint32. */
public class IntAttribute extends PclAttribute {
    private int value;

    public IntAttribute(PclTag valueType) {
        super(valueType);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
