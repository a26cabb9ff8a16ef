package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * EMF set-text-justification record (type 120, ColorRecordHandler): the extra space (value1)
 * and the break count (value2).
 */
public class ColorRecord extends ObjectBase {
    private int value1;
    private int value2;

    public ColorRecord(ObjectBase header) {
        super(header);
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value) {
        this.value2 = value;
    }
}
