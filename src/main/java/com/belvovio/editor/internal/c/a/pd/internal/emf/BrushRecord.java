package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF create-brush-indirect record (type 39, SetPairRecordHandler): the object table index
 * and the logical brush (style, colour, hatch).
 */
public class BrushRecord extends ObjectBase {
    private int index;
    private ColorTriple brush;

    public BrushRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public ColorTriple getBrush() {
        return brush;
    }

    public void setBrush(ColorTriple value) {
        this.brush = value;
    }
}
