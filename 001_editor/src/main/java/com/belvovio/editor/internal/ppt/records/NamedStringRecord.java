/*
 * Reads a 32-bit value through IndexedRecord's setValue, then decodes the rest of the body with
 * TextEncoding.getUnicode(). Writing emits that value and a fixed 128-byte text field, giving a
 * constant 132-byte body. Two strings are kept: name as read and written, and value with quotes
 * stripped for getValue13.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedStringRecord extends IndexedRecord {
    String name = null;
    String value = null;

    public NamedStringRecord(RecordContext owner) {
        super(owner);
        this.getHeader().setRecordType(4117);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.setValue(reader.readInt32());
        char[] text = (TextEncoding.getUnicode()).getChars(reader.readBytes(this.getHeader().getLength() - 4));

        int length2;
        for (length2 = 0; length2 < text.length && (length2 + 1 >= text.length || text[length2 + 1] != 0); ++length2) {
        }

        this.name = StringHelper.fromChars(text, 0, length2);
        // value is name with every single quote removed; getValue13 returns it, while writeData
        // uses name.
        this.value = StringHelper.replace(this.name, "'", "");
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(this.getValue());
        byte[] sname = (TextEncoding.getUnicode()).getBytes(this.name);
        // Encoded text is cut to at most 128 bytes and then zero-padded to 128; e.g. 20 encoded
        // bytes are followed by 108 zeros.
        int length = sname.length < 128 ? sname.length : 128;

        int length2;
        for (length2 = 0; length2 < length; ++length2) {
            writer.writeByte(sname[length2]);
        }

        for (length2 = length; length2 < 128; ++length2) {
            writer.writeByte((byte) 0);
        }

    }

    @Override
    public int getRecordSize() {
        // Four bytes for the leading value plus the fixed 128-byte text field.
        return 132;
    }

    public final String getValue13() {
        return this.value;
    }
}
