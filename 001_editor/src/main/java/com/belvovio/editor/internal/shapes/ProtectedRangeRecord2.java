/*
 * Serializes a protected range into record 680. The layout is the password's iteration count, a
 * 4-byte prefix and 16 bytes per cell area, the name, 4 skipped bytes, and finally the password
 * entry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ProtectedRangeRecord2 extends BaseRecord {
    ProtectedRangeRecord2(ProtectedRange range) throws Exception {
        recordId = 680;
        PasswordRecord password = range.getPassword();
        // For 2 entries and the name "ab" the size is 8 + 32 + entrySize + 8 + 4 = 52 + entrySize.
        // The name slot is 4 bytes plus two bytes per character.
        int size = 8 + (range.entries.size() * 16) + PackedRecord.entrySize(password) + (4 + (range.getName().length() * 2)) + 4;
        data = new byte[size];
        int offset = 0;
        System.arraycopy(ByteConverter2.toBytes(password.iterationCount), 0, data, offset, 4);
        offset = offset + 4;
        BinaryRecordIO.writeCellAreaList(range.entries, data, offset);
        offset += 4 + range.entries.size() * 16;
        // writeString returns the position after the written name
        offset = BinaryRecordIO.writeString(data, offset, range.getName());
        offset += 4;
        PackedRecord.writeEntry(password, data, offset);
    }
}
