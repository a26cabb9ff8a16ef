package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a container holding drawing shape information.
 */
public class ShapeContainerRecord2 extends DrawingContainer {
    public ShapeContainerRecord2(RecordContext container) {
        super(container);
        this.getHeader().setRecordType(4082);
    }

    public PropertySetAtom getPrimaryChild() {
        return (PropertySetAtom) getChildByType(4083);
    }

    public TextRecord2 getSecondaryChild() {
        return findTextRecord((short) 2);
    }
}
