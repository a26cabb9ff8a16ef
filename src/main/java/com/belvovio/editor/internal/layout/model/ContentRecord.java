/*
 * Element2 owning a Geometry of children, which is created in the constructor.
 */
package com.belvovio.editor.internal.layout.model;

public class ContentRecord extends Element2 {
    public ContentRecord() {
        children = new com.belvovio.editor.internal.c.a.i.internal.resample.Geometry();
    }

    private final com.belvovio.editor.internal.c.a.i.internal.resample.Geometry children;

    /**
     * Returns what children.copy() yields instead of the field itself, unlike
     * CellRecord.getChildren. The field itself is handed out only to value.copyTo in
     * copyChildrenTo.
     */
    public final com.belvovio.editor.internal.c.a.i.internal.resample.Geometry getChildren() {
        return children.copy();
    }

    public final void copyChildrenTo(com.belvovio.editor.internal.c.a.i.internal.resample.Geometry value) {
        value.copyTo(children);
    }
}
