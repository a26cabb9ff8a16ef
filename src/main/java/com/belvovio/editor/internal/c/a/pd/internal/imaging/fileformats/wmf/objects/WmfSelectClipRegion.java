package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;

public class WmfSelectClipRegion
    extends WmfObject {
    private int objectIndex;
    private WmfGraphicObject graphicObject;

    /**
     * Initializes a new instance of the {@link WmfSelectClipRegion} class.
     */
    public WmfSelectClipRegion() {
    }

    /**
     * Initializes a new instance of the {@link WmfSelectClipRegion} class.
     *
     * @param obj The obj.
     */
    public WmfSelectClipRegion(WmfGraphicObject obj) {
        this.graphicObject = obj;
    }

    /**
     * Gets index of an object in the object table.
     *
     * @return Index of the object.
     */
    public int getObjectIndex() {
        // A linked graphic object takes precedence: its current index is returned, and any value
        // passed to setObjectIndex is ignored. Without one, the stored index is returned.
        return this.graphicObject != null ? this.graphicObject.getIndex() : this.objectIndex;
    }

    /**
     * Sets the index of object to be selected.
     *
     * @param value The index of object.
     */
    public void setObjectIndex(int value) {
        // Has no effect on getObjectIndex while a graphic object is attached.
        this.objectIndex = value;
    }
}
