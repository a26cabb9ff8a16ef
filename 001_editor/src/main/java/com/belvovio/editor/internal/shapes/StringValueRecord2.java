/*
 * Record 0x01C5 is sized at four bytes plus two per name character, so a five-character column
 * name gives 14 bytes.
 */
package com.belvovio.editor.internal.shapes;

class StringValueRecord2 extends com.belvovio.editor.internal.shapes.BaseRecord {
    StringValueRecord2(com.belvovio.editor.internal.shapes.QueryColumn column) throws Exception {
        this.recordId = 0x01C5;
        this.data = new byte[4 + column.name.length() * 2];
        BinaryRecordIO.writeString(data, 0, column.name);
    }
}
