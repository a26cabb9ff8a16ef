/*
 * Keeps an index and a palette header beside the record header passed to ObjectBase. Both start at
 * 0 and null and change only through their setters, which accept any value, null included.
 */
package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF create-palette record (type 49, SetPairRecordHandler2): the object table index and the
 * logical palette.
 */
public class PaletteRecord extends ObjectBase {
    private int index;
    private PaletteHeader palette;

    public PaletteRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Hands back the held object, not a copy.
     */
    public PaletteHeader getPalette() {
        return palette;
    }

    public void setPalette(PaletteHeader value) {
        this.palette = value;
    }
}
