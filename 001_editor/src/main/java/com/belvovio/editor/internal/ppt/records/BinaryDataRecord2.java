/*
 * Binary data record that sets its record type to 4071 on creation, and whose getData returns the
 * inherited data array itself.
 */
package com.belvovio.editor.internal.ppt.records;

public class BinaryDataRecord2 extends BinaryDataRecord4 {
    BinaryDataRecord2() {
        this.getHeader().setRecordType(4071);
    }

    public byte[] getData() {
        return this.data;
    }
}
