package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;

/**
 * EMF extended select-clip-region record (type 75, ImageRecordHandler): the size of the region
 * data (value1), the region mode (value2) and the region (value3).
 */
public class LineShape extends ObjectBase {
    private int value1;
    private int value2;
    private TileSet value3;

    public LineShape(ObjectBase header) {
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

    public TileSet getValue3() {
        return value3;
    }

    public void setValue3(TileSet value) {
        this.value3 = value;
    }
}
