package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;

public class WmfSelectObject
    extends WmfObject {
    private int objectIndex;
    private WmfGraphicObject graphicObject;

    /**
     * Initializes a new instance of the {@link WmfSelectObject} class.
     *
     * @param obj The obj.
     */
    public WmfSelectObject(WmfGraphicObject obj) {
        this.graphicObject = obj;
    }

    /**
     * Initializes a new instance of the {@link WmfSelectObject} class.
     */
    public WmfSelectObject() {
    }

    /**
     * Gets index of an object in the object table.
     *
     * @return Index of the object.
     */
    public int getObjectIndex() {
        // When a graphic object was given to the constructor, its current index wins over the
        // stored one. Otherwise the value from setObjectIndex is returned.
        return this.graphicObject != null ? this.graphicObject.getIndex() : this.objectIndex;
    }

    /**
     * Sets index of an object in the object table.
     *
     * @param value Index of the object.
     */
    public void setObjectIndex(int value) {
        // Ignored by getObjectIndex while a graphic object is attached.
        this.objectIndex = value;
    }
}
