package com.belvovio.editor.internal.ppt.records;

/**
 * Container of type 11012, header version 15, exposing its type-11013 child as a LongPairRecord2.
 */
public class GroupShapeContainer extends FileTimeHolder {
    public GroupShapeContainer() {
        this.getHeader().setRecordType(11012);
        this.getHeader().setVersion((byte) 15);
    }

    public final LongPairRecord2 getClientAnchor() {
        return (LongPairRecord2) this.getChildByType(11013);
    }
}
