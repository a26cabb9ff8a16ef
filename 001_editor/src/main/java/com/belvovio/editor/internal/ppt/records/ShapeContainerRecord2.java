/*
 * Container of type 4082 that also holds the RecordContext that owns it. The owner is set in the
 * constructor and can be replaced through setOwner from IOwnedRecord.
 */
package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a container holding drawing shape information.
 */
public class ShapeContainerRecord2 extends ContainerRecord2 implements IOwnedRecord {
    private RecordContext owner;

    public ShapeContainerRecord2(RecordContext container) {
        super();
        this.owner = container;
        this.getHeader().setRecordType(4082);
    }

    public final RecordContext getOwner() {
        return this.owner;
    }

    @Override
    public final void setOwner(RecordContext value) {
        this.owner = value;
    }

    public PropertySetAtom getPrimaryChild() {
        // Looks up child type 4083 and casts it to PropertySetAtom.
        return (PropertySetAtom) getChildByType(4083);
    }

    public TextRecord2 getSecondaryChild() {
        // Delegates to findTextRecord with the value 2.
        return findTextRecord((short) 2);
    }
}
