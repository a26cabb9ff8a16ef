/*
 * Container record of type 4103 that accepts children of type 4101 and, by default, starts with
 * one EmbeddedObjectContainer child.
 */
package com.belvovio.editor.internal.ppt.records;

public class ObjectListRecord extends ContainerRecord2 {
    private static final int[] supportedTypes = new int[]{4101, Integer.MAX_VALUE};

    ObjectListRecord() {
        getHeader().setRecordType(4103);

        getChildren().addItem(new EmbeddedObjectContainer());
    }

    // Creates the record without the default child.
    ObjectListRecord(int unused) {
        getHeader().setRecordType(4103);
    }

    /**
     * Looks up the child of type 4101 and casts it to EmbeddedObjectContainer.
     */
    public final EmbeddedObjectContainer getChildItem() {
        return (EmbeddedObjectContainer) getChildByType(4101);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return supportedTypes;
    }
}
