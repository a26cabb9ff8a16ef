/*
 * Reads and writes a counted table of short strings. The layout is a marker whose low 16 bits must
 * all be set, a string count, a zero extra-data size, and then each string as a character count
 * followed by two bytes per character. On read, the first field that breaks these rules makes the
 * method throw SystemException2, and parsed strings are appended to the list that getStrings
 * exposes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class ExtendedStringTable extends BaseXmlWriter {
    private int extendMarker;
    private short stringCount;
    /**
     * emitValue appends here without clearing first, so reading twice into one instance keeps the
     * earlier strings as well.
     */
    private List<String> strings;

    public List<String> getStrings() {
        return this.strings;
    }

    public ExtendedStringTable() {
        extendMarker = 0xffff;
        strings = new ArrayList<>();
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        extendMarker = reader.readInt32();
        // Only the low 16 bits are checked. Upper bits of the value are accepted as read and
        // written back unchanged by emitAttribute.
        if ((extendMarker & 0xFFFF) != 0xFFFF) {
            throw new SystemException2("fExtend MUST be 0xFFFF.");
        }

        stringCount = reader.readInt16();
        if (stringCount > 0x3FFC) {
            throw new SystemException2("cData MUST NOT exceed 0x3FFC.");
        }

        short extraSize = reader.readInt16();

        if (extraSize != 0) {
            throw new SystemException2("cbExtra MUST be 0.");
        }

        for (int i = 0; i < stringCount; i++) {
            short charCount = reader.readInt16();

            if (charCount > 40) {
                throw new SystemException2("cchData MUST NOT exceed 40");
            }

            // Each character takes two bytes, so a count of 7 reads 14 bytes.
            strings.add(TextEncoding.getUnicode().getString(reader.readBytes(charCount * 2)));
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        short cbExtra = 0;

        writer.write(extendMarker);
        writer.write((short) strings.size());
        writer.write(cbExtra);

        for (String value : strings) {
            byte[] bytes = TextEncoding.getUnicode().getBytes(value);
            if (bytes.length / 2 > 40) {
                throw new SystemException2("cchData MUST NOT exceed 40");
            }

            // The count written is the byte length halved, so a 14-byte encoding writes 7.
            writer.write((short) (bytes.length / 2));
            writer.write(bytes);
        }
    }
}
