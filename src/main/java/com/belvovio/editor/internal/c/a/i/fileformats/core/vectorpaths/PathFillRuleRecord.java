package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * Path fill rule record: it carries no data besides its type.
 */
public class PathFillRuleRecord extends VectorPathRecord {

    public PathFillRuleRecord(byte[] data) {
    }

    @Override
    public short getType() {
        return VectorPathType.PathFillRuleRecord;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[getRecordLength()];
        bytes[1] = (byte) VectorPathType.PathFillRuleRecord;
        return bytes;
    }
}
