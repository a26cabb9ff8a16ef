package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;

/**
 * Creates a pen object (META_CREATEPENINDIRECT): its style, width and color.
 */
public class CreatePenIndirectRecord extends DataBlock {
    private ColorTriple pen;

    public ColorTriple getPen() {
        return pen;
    }

    public void setPen(ColorTriple value) {
        pen = value;
    }
}
