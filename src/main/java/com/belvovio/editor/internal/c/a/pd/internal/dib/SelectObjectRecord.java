package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Selects the graphics object stored at an index of the object table.
 */
public class SelectObjectRecord extends ImageRecord {
    private int objectIndex;

    public int getObjectIndex() {
        return objectIndex;
    }

    public void setObjectIndex(int value) {
        objectIndex = value;
    }

}
