package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSelectPalette
    extends WmfObject {
    /**
     * Unlike the select-object records, this is only the stored number, and no graphic object can
     * override it.
     */
    private int objectIndex;

    /**
     * Gets the index of an object in the object table.
     *
     * @return The index of the object.
     */
    public int getObjectIndex() {
        return this.objectIndex;
    }

    /**
     * Sets the index of an object in the object table.
     *
     * @param value The index of the object.
     */
    public void setObjectIndex(int value) {
        this.objectIndex = value;
    }
}
