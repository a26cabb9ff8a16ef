package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;

/**
 * EMF extended create-font-indirect record (type 82, SizedBlockHandler): the object table index
 * and the logical font the codec picks by record size.
 */
public class PatternResource extends ObjectBase {
    private int objectIndex;
    private ResourceHeader resourceHeader;

    public PatternResource(ObjectBase header) {
        super(header);
    }

    public int getObjectIndex() {
        return objectIndex;
    }

    public void setObjectIndex(int value) {
        this.objectIndex = value;
    }

    public ResourceHeader getResourceHeader() {
        return resourceHeader;
    }

    public void setResourceHeader(ResourceHeader value) {
        this.resourceHeader = value;
    }
}
