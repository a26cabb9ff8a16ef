/*
 * Reads and writes a fixed table of 18 string slots behind a three-field header that must hold
 * 0xFFFF, 18 and 0. Any other header value makes reading throw SystemException2. Each slot is a
 * character count followed by two bytes per character, and a count of zero marks an empty slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class SttbfAssocRecord extends BaseXmlWriter {
    /**
     * Must hold at least 18 elements, because writing indexes slots 0 through 17 of whatever array
     * the setter supplied.
     */
    private String[] strings = new String[18];

    public String[] getStrings() {
        return this.strings;
    }

    public void setStrings(String[] value) {
        this.strings = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int fExtend = BitConverter2.readUInt16(reader);
        if (fExtend != 0xFFFF) {
            throw new SystemException2("'SttbfAssoc' structure is not valid");
        }

        int count = BitConverter2.readUInt16(reader);
        if (count != 18) {
            throw new SystemException2("'SttbfAssoc' structure is not valid");
        }

        int lengthExtra = BitConverter2.readUInt16(reader);
        if (lengthExtra != 0) {
            throw new SystemException2("'SttbfAssoc' structure is not valid");
        }

        for (int i = 0; i < 18; i++) {
            int length = BitConverter2.readUInt16(reader);
            // A zero length leaves the slot untouched, which means null on a fresh instance.
            if (length != 0) {
                byte[] data = reader.readBytes(length * 2);

                strings[i] = TextEncoding.getUnicode().getString(data);
            }
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {

        BitConverter2.writeUInt16(writer, 0xFFFF);

        BitConverter2.writeUInt16(writer, 18);

        BitConverter2.writeUInt16(writer, 0);

        // Slots 6 and 7 are overwritten with a fixed value on every write, replacing anything read
        // or set there. The change lands in the same array that getStrings returns.
        strings[6] = "ExampleSoft";
        strings[7] = "ExampleSoft";

        for (int i = 0; i < 18; i++) {
            if (strings[i] != null) {
                // The count is the string's char length, so an 11-character value writes 11
                // followed by 22 bytes.
                BitConverter2.writeUInt16(writer, strings[i].length());
                writer.write(TextEncoding.getUnicode().getBytes(strings[i]));
            } else {
                BitConverter2.writeUInt16(writer, 0);
            }
        }
    }
}
