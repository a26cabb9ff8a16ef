/*
 * Packs protection settings into the payload of record 0x2a5. The payload is a 10-byte header with
 * the sheet and book spin counts and option flags, followed by one entry for the sheet password
 * and one for the book password. entrySize sizes the buffer up front, and writeEntry fills each
 * entry in turn, returning the offset where the next one begins.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class PackedRecord extends BaseRecord {
    PackedRecord(ProtectionSettings tab) throws Exception {
        int headerSize = 10;
        this.recordId = 0x2a5;
        PasswordRecord sheet = tab.sheetPassword;
        PasswordRecord book = tab.bookPassword;
        // Header layout: sheet spin count at 0, book spin count at 4, flag bits at 8, entries from
        // 10.
        this.data = new byte[headerSize + PackedRecord.entrySize(sheet) + PackedRecord.entrySize(book)];
        int offset = 0;
        ShortWriter.write(this.data, offset, sheet.spinCount);
        offset += 4;
        if (book != null) {
            ShortWriter.write(this.data, offset, book.spinCount);
        }
        offset += 4;
        // option flags: bits 1, 2 and 4
        if (tab.lockStructure) {
            int n = offset;
            this.data[n] = (byte) (this.data[n] | 1);
        }
        if (tab.lockWindows) {
            int n = offset;
            this.data[n] = (byte) (this.data[n] | 2);
        }
        if (tab.lockRevision) {
            int n = offset;
            this.data[n] = (byte) (this.data[n] | 4);
        }
        int n = offset += 2;
        n = PackedRecord.writeEntry(sheet, this.data, n);
        PackedRecord.writeEntry(book, this.data, n);
    }

    static int writeEntry(PasswordRecord entry, byte[] data, int offset) throws Exception {
        if (entry == null || entry.algorithmName == null || entry.hashValue == null) {
            // An absent entry takes 12 bytes, and only the field at offset + 8 is written, with
            // -1; the other bytes keep the zeros of the new array.
            ShortWriter.write(data, offset + 8, -1);
            offset += 12;
        } else {
            // A present entry is a 4-byte hash length, the hash bytes, a 4-byte salt length, the
            // salt bytes, and then the algorithm name through writeNullableString.
            ShortWriter.write(data, offset, entry.hashValue.length);
            offset += 4;
            ArrayHelper2.copy(entry.hashValue, 0, data, offset, entry.hashValue.length);
            offset += entry.hashValue.length;
            ShortWriter.write(data, offset, entry.saltValue.length);
            offset += 4;
            ArrayHelper2.copy(entry.saltValue, 0, data, offset, entry.saltValue.length);
            offset += entry.saltValue.length;
            offset = BinaryRecordIO.writeNullableString(data, offset, entry.algorithmName);
        }
        return offset;
    }

    static int entrySize(PasswordRecord entry) {
        // 12 bytes plus the hash, the salt and two bytes per name character. For example, a
        // 64-byte hash, 16-byte salt and 7-character name give 12 + 64 + 16 + 14 = 106.
        int length = 12;
        if (entry != null && entry.algorithmName != null) {
            if (entry.hashValue != null) {
                length += entry.hashValue.length;
            }
            if (entry.saltValue != null) {
                length += entry.saltValue.length;
            }
            if (entry.algorithmName != null) {
                length += entry.algorithmName.length() * 2;
            }
        }
        return length;
    }
}
