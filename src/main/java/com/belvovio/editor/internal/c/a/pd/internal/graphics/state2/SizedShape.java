/*
 * Stores one SizeRecord by reference through setSize; the field is null until that call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SizeRecord;

/**
 * A record holding one size (type 109, PaletteRecordHandler).
 */
public class SizedShape extends ObjectBase {
    private SizeRecord size;

    /**
     * An ObjectBase header is required.
     */
    public SizedShape(ObjectBase header) {
        super(header);
    }

    public void setSize(SizeRecord value) {
        this.size = value;
    }
}
