/*
 * Builds a record with id 371 whose data holds a four-byte index followed by the name written by
 * BinaryRecordIO.writeString.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class StringRecord9 extends BaseRecord {
    StringRecord9() {
        this.recordId = 371;
    }

    void writeStringRecord(int index, String name) throws Exception {
        // Sized as 8 bytes plus two per character; for example, a two-character name gives 12
        // bytes.
        data = new byte[8 + name.length() * 2];
        System.arraycopy(ByteConverter2.toBytes(index), 0, data, 0, 4);
        BinaryRecordIO.writeString(data, 4, name);
    }
}
