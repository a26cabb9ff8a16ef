/*
 * Reads an object header from a binary stream and keeps only type, subtype and length, consuming
 * the other fields so the stream ends up past the header. Only type 2 reads beyond the type. Only
 * subtype 3 sets length, and in every other case it stays 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ObjectHeader {
    int type;
    int subtype;
    int length;

    ObjectHeader(BinaryReader2 reader) throws Exception {
        reader.readInt32();
        // Masking with 0xFFFF turns the signed 16-bit value into 0 to 65535.
        this.type = reader.readInt16() & '\uffff';
        if (this.type == 2) {
            readString(reader);
            readString(reader);
            reader.readInt16();
            this.subtype = reader.readInt16() & '\uffff';
            // Subtype 1 consumes its fields without keeping them, and any subtype other than 1 or
            // 3 reads nothing more.
            switch (this.subtype) {
                case 1:
                    reader.readInt16();
                    readString(reader);
                    reader.readInt16();
                    break;
                case 3:
                    reader.readInt32();
                    readString(reader);
                    this.length = reader.readInt32();
            }
        }

    }

    // Reads characters up to a terminating '\0'.
    private static String readString(BinaryReader2 reader) throws Exception {
        StringBuilder result = new StringBuilder();

        char ch;
        while ((ch = reader.readChar()) != 0) {
            result.append(ch);
        }

        return result.toString();
    }
}
