/*
 * Handles a 512-byte block whose last byte holds the entry count. Reading peeks at that byte, then
 * parses count+1 unsigned 32-bit offsets followed by count ShortPadded entries from the start of
 * the block. Writing checks that the lists agree with the count, emits offsets and entries,
 * zero-fills up to byte 511 and ends with the count byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import java.util.ArrayList;
import java.util.List;

public class FontNameTable extends BaseXmlWriter {
    private final List<ShortPadded> entries = new ArrayList<>();
    private final List<Long> offsets = new ArrayList<>();
    private short count;

    public List<ShortPadded> getEntries() {
        return entries;
    }

    public List<Long> getOffsets() {
        return offsets;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short value) {
        count = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Skipping 511 bytes, reading the count byte and stepping back 512 returns the reader to
        // the start of the block.
        reader.getStream().setPosition(reader.getStream().getPosition() + 511);
        setCount(BitConverter2.readByte(reader));
        reader.getStream().setPosition(reader.getStream().getPosition() - 512);

        for (short i = 0; i <= count; ++i) {
            offsets.add(BitConverter2.readUInt32(reader));
        }

        for (short i = 0; i < count; ++i) {
            ShortPadded desc = new ShortPadded();
            desc.writeValue(reader);
            entries.add(desc);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Requires exactly one more offset than entries, and as many entries as count; either
        // mismatch throws before anything is written.
        if (offsets.size() - 1 != entries.size()) {
            throw new SystemException2("Add exception");
        }

        if (entries.size() != count) {
            throw new SystemException2("Add exception");
        }

        //write all offsets
        long startPos = writer.getStream().getPosition();
        for (long offset : offsets) {
            BitConverter2.writeUInt32(writer, offset);
        }

        //write all entries
        for (ShortPadded desc : entries) {
            desc.writeValue(writer);
        }

        //write additional trailing bytes
        short padding = (short) (writer.getStream().getPosition() - startPos);
        // Example: count 2 gives 3 offsets (12 bytes). With 30 bytes of entries, 42 bytes are
        // written and 469 zero bytes bring the block to 511. Content of 511 bytes or more throws.
        if (padding < 511) {
            writer.write(new byte[511 - padding]);
        } else {
            throw new SystemException2("Error: position is wrong");
        }

        //write count
        BitConverter2.writeByte(writer, count);
    }


}
