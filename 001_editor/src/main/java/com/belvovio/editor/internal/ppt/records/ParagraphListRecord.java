/*
 * Container of type 4074 whose allowed child keys pair type 4101 with a second number. The
 * no-argument constructor adds a new EmbeddedObjectContainer. The int constructor ignores its
 * argument and adds no child.
 */
package com.belvovio.editor.internal.ppt.records;

/**
 * Associates list of embedded objects with a paragraph of text.
 */
public class ParagraphListRecord extends ContainerRecord2 {
    private static final int[] typeIds = {4101, Integer.MAX_VALUE};

    ParagraphListRecord() {
        this.getHeader().setRecordType(4074);
        this.getChildren().addItem(new EmbeddedObjectContainer());
    }

    ParagraphListRecord(int initChildren) {

        this.getHeader().setRecordType(4074);
    }

    public final EmbeddedObjectContainer getItem() {
        // Cast to EmbeddedObjectContainer; a child of type 4101 with another class would throw.
        return (EmbeddedObjectContainer) getChildByType(4101);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return typeIds;
    }

}
