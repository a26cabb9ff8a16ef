package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF create-pen record (type 38, IntRefRecordHandler): the object table index and the
 * logical pen read by PointCodec.
 */
public class PointRecord extends ObjectBase {
    private int index;
    private PositionedRecord point;

    public PointRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public PositionedRecord getPoint() {
        return point;
    }

    public void setPoint(PositionedRecord value) {
        this.point = value;
    }
}
