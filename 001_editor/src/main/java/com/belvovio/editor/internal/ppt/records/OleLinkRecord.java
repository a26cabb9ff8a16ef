/*
 * FileTimeHolder with record type 0x2b06 and version 0xf, whose 0x2b07 child is returned as an
 * UnsignedIntRecord2 through a plain cast.
 */
package com.belvovio.editor.internal.ppt.records;

public class OleLinkRecord extends FileTimeHolder {
    public OleLinkRecord() {
        getHeader().setRecordType(0x2b06);
        getHeader().setVersion((byte) 0xf);
    }

    public final UnsignedIntRecord2 getDataRecord() {
        return (UnsignedIntRecord2) getChildByType(0x2b07);
    }
}
