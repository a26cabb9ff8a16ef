package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;

/**
 * Creates a brush object (META_CREATEBRUSHINDIRECT): its style, color and hatch.
 */
public class CreateBrushIndirectRecord extends DataBlock {
    private PositionedRecord brush;

    public PositionedRecord getBrush() {
        return brush;
    }

    public void setBrush(PositionedRecord value) {
        brush = value;
    }
}
