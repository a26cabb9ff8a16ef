/*
 * Holds one fixed-layout binary record as fields. emitValue fills them from a BinaryReader2, and
 * emitAttribute writes them back through a BinaryWriter in the same order. Each private read
 * helper has a write twin that handles the same fields in the same order, so a record that is read
 * and written without changes comes out as the same sequence of values. The value in header2
 * decides how many trailing sections exist: four rising thresholds add the mask, blend, extra and
 * trailer sections in turn, and both directions test the same thresholds. shiftOffsetsAfter adds a
 * signed amount to 44 layer-table values that lie beyond a given position, and isFlagSet and
 * setFlagSet expose one bit of the private flags word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

/**
 * Every field is read and written by position, so the stream format is set by the order of calls
 * in emitValue and emitAttribute, not by field names or declaration order. Callers can edit public
 * fields between a read and a write. Private fields are carried through unchanged, so values this
 * class does not expose go back out with the values they were read with. Nothing is validated or
 * defaulted on read, and a new instance holds zeros and null arrays until emitValue runs.
 */
public class PsdDocument extends com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter {
    /**
     * First value of the stream, read by readHeader through BitConverter2.readUInt16 into an int,
     * which has room for the full unsigned 16-bit range. It is written back with writeUInt16 and
     * takes no part in any branch.
     */
    public int header1;
    /**
     * Version
     */
    public int header2;
    /**
     * Third 16-bit header value, between header2 and header3 in the stream. It is private and has
     * no accessor, so its only job is to keep that slot filled with the read value when
     * writeHeader replays the header; without it, header3 and every later value would move up one
     * slot.
     */
    private int value25i;
    /**
     * header3 and header4 are the fourth and fifth 16-bit header values, right after value25i. The
     * sixth slot is the private flags word, so any reordering here must be mirrored in both
     * readHeader and writeHeader.
     */
    public int header3;
    public int header4;
    /**
     * Sixth 16-bit header value. It is private and exposed only as the single bit 0x0200 through
     * isFlagSet and setFlagSet. The other bits are not interpreted here but still travel through
     * to writeHeader, which is why the setter changes only that bit instead of overwriting the
     * word.
     */
    private int flags;
    /**
     * Seventh and last value that readHeader reads through BitConverter2.readUInt16 before it
     * switches to a 32-bit read for header6.
     */
    public int header5;
    /**
     * Read with the reader's own readInt32 rather than a BitConverter2 helper, so unlike its
     * neighbours it is signed and can hold negative numbers; writeHeader uses writer.writeInt32 to
     * match.
     */
    public int header6;
    /**
     * Declared here but read outside readHeader: emitValue reads it right after value26a, the last
     * value readHeader consumes, and before readHeaderExtra. At this point declaration order does
     * not follow stream order. Moving the read into readHeader would also require moving the write
     * in emitAttribute to the matching place.
     */
    public int header7;
    /**
     * value25k and value25l are two single bytes read one after the other after header6. A Java
     * byte is signed, so these fields hold values from -128 to 127.
     */
    private byte value25k;
    private byte value25l;
    /**
     * Opaque 12-byte block that closes the header. It is read with readBytes(12) and handed whole
     * to writeBytes; nothing in the class looks at its contents.
     */
    private byte[] value26a;
    /**
     * Opaque 26-byte block. readHeaderExtra reads it first, directly after header7.
     */
    private byte[] value26b;
    /**
     * 16-bit value that ends the header-extra section; emitValue reads header8 right after it.
     */
    private int value26c;
    /**
     * emitValue reads this between readHeaderExtra and readImageInfo rather than inside either
     * helper, so its read and its write sit inline in the two emit methods and must stay between
     * those helper calls.
     */
    public int header8;
    /**
     * First value of the image-info section, read as unsigned 32-bit and stored in a long. In an
     * int, values of 2^31 and above would turn negative: 0x80000000 would read as -2147483648
     * instead of 2147483648.
     */
    public long header9;
    /**
     * Opaque 8-byte block between header9 and header10.
     */
    private byte[] value26d;
    /**
     * header10, header11 and header12 start a run of eight signed values from readInt32 that
     * continues through value0a to value0e. All eight are written back with writeInt32.
     */
    public int header10;
    public int header11;
    public int header12;
    /**
     * value0a to value0e finish the run of eight signed 32-bit values that header10 begins. They
     * are ints, unlike the layer-table values below, because they come from readInt32 and not from
     * BitConverter2.readUInt32.
     */
    public int value0a;
    public int value0b;
    public int value0c;
    public int value0d;
    public int value0e;
    /**
     * Opaque 44-byte block that ends the image-info section; emitValue reads value0f after it.
     */
    private byte[] value26e;
    /**
     * 16-bit value that emitValue reads inline between readImageInfo and readLayerTable. It is the
     * last value before the layer table and, like header7 and header8, has no helper of its own.
     */
    public int value0f;
    /**
     * Fields from here to value13j are the 186 unsigned 32-bit values of the layer table, declared
     * in the order readLayerTable reads them. Counting from 0, value26f is index 0 and value13j is
     * index 185. Private pairs and quartets sit between runs of public values. The table carries
     * no count or length, so position alone identifies each value, and every field must keep its
     * slot.
     */
    private long value26f;
    private long value26g;
    /**
     * Public layer-table values value0g to value1f at indices 2 to 13. shiftOffsetsAfter moves
     * none of them; the first value it touches is value2e at index 26.
     */
    public long value0g;
    public long value0h;
    public long value0i;
    public long value0j;
    public long value0k;
    public long value0l;
    public long value1a;
    public long value1b;
    public long value1c;
    public long value1d;
    public long value1e;
    public long value1f;
    /**
     * Private pair at indices 14 and 15. It is followed by value1g to value2f at indices 16 to 27,
     * and of that run shiftOffsetsAfter adjusts only value2e at index 26.
     */
    private long value26h;
    private long value26i;
    public long value1g;
    public long value1h;
    public long value1i;
    public long value1j;
    public long value1k;
    public long value1l;
    public long value2a;
    public long value2b;
    public long value2c;
    public long value2d;
    public long value2e;
    public long value2f;
    /**
     * Private pair at indices 28 and 29. In the public run after it, value2g to value3d at indices
     * 30 to 39, shiftOffsetsAfter adjusts every even index: value2g, value2i, value2k, value3a and
     * value3c.
     */
    private long value26j;
    private long value26k;
    public long value2g;
    public long value2h;
    public long value2i;
    public long value2j;
    public long value2k;
    public long value2l;
    public long value3a;
    public long value3b;
    public long value3c;
    public long value3d;
    /**
     * value26l at index 40 is the private value of this pair that shiftOffsetsAfter moves;
     * value27a at index 41 is left alone.
     */
    private long value26l;
    private long value27a;
    public long value3e;
    public long value3f;
    public long value3g;
    public long value3h;
    public long value3i;
    public long value3j;
    public long value3k;
    public long value3l;
    /**
     * Private quartet at indices 50 to 53. shiftOffsetsAfter moves value27b and value27d and
     * leaves value27c and value27e, following the even-index pattern of the values around them.
     */
    private long value27b;
    private long value27c;
    private long value27d;
    private long value27e;
    public long value4a;
    public long value4b;
    public long value4c;
    public long value4d;
    public long value4e;
    public long value4f;
    public long value4g;
    public long value4h;
    public long value4i;
    public long value4j;
    public long value4k;
    public long value4l;
    public long value5a;
    public long value5b;
    private long value27f;
    private long value27g;
    private long value27h;
    private long value27i;
    public long value5c;
    public long value5d;
    public long value5e;
    public long value5f;
    private long value27j;
    private long value27k;
    private long value27l;
    private long value28a;
    public long value5g;
    public long value5h;
    public long value5i;
    public long value5j;
    public long value5k;
    public long value5l;
    public long value6a;
    public long value6b;
    public long value6c;
    public long value6d;
    private long value28b;
    private long value28c;
    public long value6e;
    public long value6f;
    public long value6g;
    public long value6h;
    public long value6i;
    public long value6j;
    private long value28d;
    private long value28e;
    public long value6k;
    public long value6l;
    public long value7a;
    public long value7b;
    public long value7c;
    public long value7d;
    public long value7e;
    public long value7f;
    public long value7g;
    public long value7h;
    public long value7i;
    public long value7j;
    public long value7k;
    public long value7l;
    public long value8a;
    public long value8b;
    public long value8c;
    public long value8d;
    public long value8e;
    public long value8f;
    public long value8g;
    public long value8h;
    public long value8i;
    public long value8j;
    public long value8k;
    public long value8l;
    public long value9a;
    public long value9b;
    public long value9c;
    public long value9d;
    public long value9e;
    public long value9f;
    public long value9g;
    public long value9h;
    public long value9i;
    public long value9j;
    public long value9k;
    public long value9l;
    /**
     * Private pair at indices 138 and 139. shiftOffsetsAfter moves value28f but not value28g.
     * value10a at index 140 starts the last public run of the table, which ends at value13j, index
     * 185.
     */
    private long value28f;
    private long value28g;
    public long value10a;
    public long value10b;
    public long value10c;
    public long value10d;
    public long value10e;
    public long value10f;
    public long value10g;
    public long value10h;
    public long value10i;
    public long value10j;
    public long value10k;
    public long value10l;
    public long value11a;
    public long value11b;
    public long value11c;
    public long value11d;
    public long value11e;
    public long value11f;
    public long value11g;
    public long value11h;
    public long value11i;
    public long value11j;
    public long value11k;
    public long value11l;
    public long value12a;
    public long value12b;
    public long value12c;
    public long value12d;
    public long value12e;
    public long value12f;
    public long value12g;
    public long value12h;
    public long value12i;
    public long value12j;
    public long value12k;
    public long value12l;
    public long value13a;
    public long value13b;
    public long value13c;
    public long value13d;
    public long value13e;
    public long value13f;
    public long value13g;
    public long value13h;
    public long value13i;
    public long value13j;
    /**
     * value13k to value16d are the 30 unsigned 32-bit values of the mask section, read only when
     * header2 is at least 217. shiftOffsetsAfter adjusts none of them. When header2 is lower,
     * emitValue leaves them with whatever they held before, which is 0 on a new instance.
     */
    public long value13k;
    public long value13l;
    public long value14a;
    public long value14b;
    public long value14c;
    public long value14d;
    public long value14e;
    public long value14f;
    public long value14g;
    public long value14h;
    public long value14i;
    public long value14j;
    public long value14k;
    public long value14l;
    public long value15a;
    public long value15b;
    public long value15c;
    public long value15d;
    public long value15e;
    public long value15f;
    public long value15g;
    public long value15h;
    public long value15i;
    public long value15j;
    public long value15k;
    public long value15l;
    public long value16a;
    public long value16b;
    public long value16c;
    public long value16d;
    /**
     * value28h starts the 56 values of the blend section, present when header2 is at least 257.
     * The section ends at value20h, and a private pair, value28j and value28k, sits at its indices
     * 46 and 47.
     */
    private long value28h;
    private long value28i;
    public long value16e;
    public long value16f;
    public long value16g;
    public long value16h;
    public long value16i;
    public long value16j;
    public long value16k;
    public long value16l;
    public long value17a;
    public long value17b;
    public long value17c;
    public long value17d;
    public long value17e;
    public long value17f;
    public long value17g;
    public long value17h;
    public long value17i;
    public long value17j;
    public long value17k;
    public long value17l;
    public long value18a;
    public long value18b;
    public long value18c;
    public long value18d;
    public long value18e;
    public long value18f;
    public long value18g;
    public long value18h;
    public long value18i;
    public long value18j;
    public long value18k;
    public long value18l;
    public long value19a;
    public long value19b;
    public long value19c;
    public long value19d;
    public long value19e;
    public long value19f;
    public long value19g;
    public long value19h;
    public long value19i;
    public long value19j;
    public long value19k;
    public long value19l;
    private long value28j;
    private long value28k;
    public long value20a;
    public long value20b;
    public long value20c;
    public long value20d;
    public long value20e;
    public long value20f;
    public long value20g;
    public long value20h;
    /**
     * value20i starts the 56 values of the extra section, which is read when header2 is at least
     * 268 and runs through value25b. Its first field comes straight after the blend section's last
     * field in the declarations, so the border between the two sections shows only in
     * readBlendTable and readExtraTable.
     */
    public long value20i;
    public long value20j;
    public long value20k;
    public long value20l;
    public long value21a;
    public long value21b;
    public long value21c;
    public long value21d;
    public long value21e;
    public long value21f;
    public long value21g;
    public long value21h;
    public long value21i;
    public long value21j;
    public long value21k;
    public long value21l;
    public long value22a;
    public long value22b;
    /**
     * Private pair at indices 18 and 19 of the extra section, carried through unchanged.
     */
    private long value28l;
    private long value29a;
    public long value22c;
    public long value22d;
    public long value22e;
    public long value22f;
    public long value22g;
    public long value22h;
    public long value22i;
    public long value22j;
    public long value22k;
    public long value22l;
    public long value23a;
    public long value23b;
    public long value23c;
    public long value23d;
    public long value23e;
    public long value23f;
    public long value23g;
    public long value23h;
    public long value23i;
    public long value23j;
    public long value23k;
    public long value23l;
    public long value24a;
    public long value24b;
    public long value24c;
    public long value24d;
    public long value24e;
    public long value24f;
    public long value24g;
    public long value24h;
    public long value24i;
    public long value24j;
    public long value24k;
    public long value24l;
    /**
     * value25a and value25b are the last two values of the extra section and the last values
     * written before the optional trailer.
     */
    public long value25a;
    public long value25b;
    /**
     * Opaque 152-byte block that readTrailer reads only when header2 is at least 274. Below that
     * it stays null on a new instance and writeTrailer is skipped as well. A caller that raises
     * header2 to 274 or more on such an instance makes emitAttribute pass this null array to
     * writeBytes.
     */
    private byte[] value29b;
    public int value25c;
    public int value25d;
    public int value25e;
    public int value25f;
    public int value25g;
    public int value25h;

    /**
     * Tests bit 9 of flags through the mask 0x0200 and ignores every other bit. For example, flags
     * 0x0301 masks to 0x0200 and gives true, while 0x01FF masks to 0 and gives false.
     */
    public boolean isFlagSet() {
        return (this.flags & 0x0200) == 0x0200;
    }

    /**
     * Changes only bit 0x0200 of flags, so the rest of the word, which writeHeader sends back out,
     * keeps its read value.
     */
    public void setFlagSet(boolean v) {
        if (v) {
            // OR sets the bit and is idempotent: 0x0101 becomes 0x0301, and 0x0301 stays 0x0301.
            this.flags = this.flags | 0x0200;
        } else {
            // AND with 0xfdff, which is 0xffff with bit 9 cleared, turns 0x0301 into 0x0101. The
            // mask also drops any bit above bit 15, so bits above 16 would be lost on this branch,
            // while the set branch keeps them.
            this.flags = this.flags & 0xfdff;
        }
    }

    /**
     * Consumes the header in a fixed order: seven 16-bit values through BitConverter2, one signed
     * 32-bit value, two single bytes and a 12-byte block. Every call advances the same reader, so
     * adding or removing one call shifts every later field, and writeHeader must list the same
     * fields in the same order. Nothing here checks the stream length; what happens at its end is
     * up to BinaryReader2.
     */
    private void readHeader(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        // The static BitConverter2.readUInt16 takes the reader as an argument and returns an int.
        // The class uses this same helper for every 16-bit value it reads.
        this.header1 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.header2 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.value25i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.header3 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.header4 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.flags = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        this.header5 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
        // Switches from the BitConverter2 helper to the reader's own readInt32, which gives a
        // signed result.
        this.header6 = reader.readInt32();
        this.value25k = reader.readByte();
        this.value25l = reader.readByte();
        // Last read of the header section; emitValue reads header7 next.
        this.value26a = reader.readBytes(12);
    }

    /**
     * Mirror of readHeader: the same eleven values in the same order. 16-bit values go through
     * BitConverter2.writeUInt16 and the rest through the writer's own writeInt32, writeByte and
     * writeBytes.
     */
    private void writeHeader(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.header1);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.header2);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.value25i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.header3);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.header4);
        // flags is written whole, so a change made through setFlagSet appears here, and the bits
        // it did not touch go out with their read values.
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.flags);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.header5);
        writer.writeInt32(this.header6);
        writer.writeByte(this.value25k);
        writer.writeByte(this.value25l);
        writer.writeBytes(this.value26a);
    }

    /**
     * Reads the 26-byte block into value26b, then one 16-bit value into value26c. emitValue calls
     * it only after header7 has been read, and emitAttribute calls its write twin at the matching
     * point.
     */
    private void readHeaderExtra(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value26b = reader.readBytes(26);
        this.value26c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(reader);
    }

    /**
     * Writes value26b and then value26c, in the order readHeaderExtra read them.
     */
    private void writeHeaderExtra(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        writer.writeBytes(this.value26b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer, this.value26c);
    }

    /**
     * Reads one unsigned 32-bit value (header9), an 8-byte block, eight signed 32-bit values from
     * header10 to value0e, and a closing 44-byte block. Each call here must pair with a call of
     * the same kind in writeImageInfo, in the same position.
     */
    private void readImageInfo(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.header9 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26d = reader.readBytes(8);
        this.header10 = reader.readInt32();
        this.header11 = reader.readInt32();
        this.header12 = reader.readInt32();
        this.value0a = reader.readInt32();
        this.value0b = reader.readInt32();
        this.value0c = reader.readInt32();
        this.value0d = reader.readInt32();
        this.value0e = reader.readInt32();
        // The 44-byte block closes the section; emitValue itself reads value0f next.
        this.value26e = reader.readBytes(44);
    }

    /**
     * Writes header9 through writeUInt32, then the 8-byte block, the eight signed values and the
     * 44-byte block, in readImageInfo's order.
     */
    private void writeImageInfo(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.header9);
        writer.writeBytes(this.value26d);
        writer.writeInt32(this.header10);
        writer.writeInt32(this.header11);
        writer.writeInt32(this.header12);
        writer.writeInt32(this.value0a);
        writer.writeInt32(this.value0b);
        writer.writeInt32(this.value0c);
        writer.writeInt32(this.value0d);
        writer.writeInt32(this.value0e);
        writer.writeBytes(this.value26e);
    }

    /**
     * Reads 186 unsigned 32-bit values in a straight line with no loop, count or branch, so the
     * table has the same length whatever header2 holds. Each value goes into a long field. A
     * field's index is its position in this list counting from 0, which is how the field comments
     * and shiftOffsetsAfter refer to them. Adding or removing a line here without the same change
     * in writeLayerTable misaligns every later value.
     */
    private void readLayerTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        // value26f and value26g, at indices 0 and 1, are private and only carried through to
        // writeLayerTable.
        this.value26f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value0l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        // Indices 14 and 15 are the next private pair, closing the public run from value0g to
        // value1f at indices 2 to 13.
        this.value26h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value1l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value2l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value26l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value3l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value4l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value27l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value5l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value6l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value7l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value8l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value9l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value10l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value11l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value12l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
    }

    /**
     * Writes the same 186 values with writeUInt32 in readLayerTable's order, including any values
     * that shiftOffsetsAfter has changed since the read.
     */
    private void writeLayerTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value0l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value1l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value2l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value26l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value3l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value4l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value27l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value5l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value6l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value7l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value8l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value9l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value10l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value11l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value12l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13j);
    }

    /**
     * Reads the 30 mask-section values value13k to value16d, which follow directly after the layer
     * table. emitValue calls it only when header2 is at least 217; for lower values the stream has
     * no such section and these fields are left as they were.
     */
    private void readMaskTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value13k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value13l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value14l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value15l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
    }

    /**
     * Writes the 30 mask-section values in read order; emitAttribute applies the same 217
     * threshold before calling it.
     */
    private void writeMaskTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value13l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value14l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value15l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16d);
    }

    /**
     * Reads the 56 values of the blend section in four runs: two private, forty-four public, two
     * private and eight public. emitValue calls it only when header2 is at least 257, which also
     * means the mask section was read before it.
     */
    private void readBlendTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value28h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value16l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value17l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value18l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value19l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
    }

    /**
     * Writes the blend section in readBlendTable's order, under the same 257 threshold.
     */
    private void writeBlendTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value16l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value17l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value18l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value19l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20h);
    }

    /**
     * Reads the 56 values of the extra section: eighteen public values, then the private pair
     * value28l and value29a, then thirty-six public values ending at value25b. emitValue calls it
     * when header2 is at least 268, after both earlier optional sections.
     */
    private void readExtraTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value20i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value20l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value21l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value28l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value29a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value22l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value23l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24c = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24d = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24e = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24g = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24h = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24i = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24j = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24k = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value24l = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value25a = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
        this.value25b = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt32(reader);
    }

    /**
     * Writes the extra section in read order, under the same 268 threshold.
     */
    private void writeExtraTable(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value20l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value21l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value28l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value29a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value22l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value23l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24b);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24c);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24d);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24e);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24f);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24g);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24h);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24i);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24j);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24k);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value24l);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value25a);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt32(writer, this.value25b);
    }

    /**
     * Reads the final 152 bytes as one opaque array. emitValue calls it only when header2 is at
     * least 274, and reads nothing after it.
     */
    private void readTrailer(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.value29b = reader.readBytes(152);
    }

    /**
     * Writes value29b as one block; this is the last output of emitAttribute.
     */
    private void writeTrailer(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        writer.writeBytes(this.value29b);
    }

    /**
     * Fills the fields from reader in stream order. It always reads the header, header7, the
     * header-extra block, header8, the image info, value0f and the layer table, then up to four
     * optional sections chosen by header2. header2 is read in the first step, so the section tests
     * use the value just taken from this stream. The whole read goes through one reader with no
     * seek, so each step relies on every earlier step having consumed exactly its share.
     */
    @Override
    protected void emitValue(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        // Must come first, because it sets header2, which every threshold below tests.
        readHeader(reader);
        // header7 sits between the header and the header-extra block and is read here inline;
        // emitAttribute writes it at the same point.
        this.header7 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(
                reader);
        readHeaderExtra(reader);
        // header8 separates the header-extra block from the image info in the same inline way.
        this.header8 = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(
                reader);
        readImageInfo(reader);
        // value0f is the last fixed value before the layer table.
        this.value0f = com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.readUInt16(
                reader);
        // The layer table is read unconditionally, so even the lowest header2 yields all 186
        // values.
        readLayerTable(reader);
        // Later versions append further sections
        if (this.header2 >= 217) {
            // The thresholds rise, so the tests are cumulative. header2 = 216 reads none of the
            // four sections, header2 = 260 reads the mask and blend sections and skips extra and
            // trailer, and 274 or more reads all four.
            readMaskTable(reader);
        }
        // A value from 217 to 256 reads only the mask section. Each later threshold is higher than
        // the earlier ones, so a later section is never read without the earlier ones.
        if (this.header2 >= 257) {
            readBlendTable(reader);
        }
        // A value from 268 to 273 adds the extra section but not the trailer.
        if (this.header2 >= 268) {
            readExtraTable(reader);
        }
        // The 152-byte trailer is read only from 274 upward.
        if (this.header2 >= 274) {
            readTrailer(reader);
        }
    }

    /**
     * Writes every field back in the order emitValue read them, with the same inline 16-bit values
     * and the same four thresholds. The thresholds test header2 as it is now, not as it was read.
     * Lowering header2 drops optional sections from the output, and raising it writes sections
     * whose fields this instance never filled from a stream.
     */
    @Override
    protected void emitAttribute(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        // writeHeader emits header2 itself, so the header2 written always matches the sections
        // chosen below.
        writeHeader(writer);
        // Writes header7 inline at the same point where emitValue reads it.
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer,
                this.header7);
        writeHeaderExtra(writer);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer,
                this.header8);
        writeImageInfo(writer);
        com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2.writeUInt16(writer,
                this.value0f);
        writeLayerTable(writer);
        // Same 217 threshold as the read. Keeping these four tests identical in both emit methods
        // is what keeps reads and writes in step.
        if (this.header2 >= 217) {
            writeMaskTable(writer);
        }
        if (this.header2 >= 257) {
            writeBlendTable(writer);
        }
        if (this.header2 >= 268) {
            writeExtraTable(writer);
        }
        if (this.header2 >= 274) {
            // The trailer is written last and only from 274 upward, matching readTrailer.
            writeTrailer(writer);
        }
    }

    // Moves each stored position lying after afterPosition by move
    public void shiftOffsetsAfter(long afterPosition, long move) {
        // Adds move to each of 44 layer-table fields whose value is strictly greater than
        // afterPosition. Each test is independent, so their order does not matter. A value equal
        // to afterPosition stays put: with afterPosition 1000 and move 64, 1000 stays 1000 and
        // 1001 becomes 1065. move may be negative to pull values back. With afterPosition 0 or
        // more, a field holding 0 never changes. All 44 fields come from readLayerTable, at even
        // indices from 26 to 182, and the mask, blend and extra sections are never touched.
        if (this.value2e > afterPosition) {
            this.value2e += move;
        }
        if (this.value6k > afterPosition) {
            this.value6k += move;
        }
        if (this.value3c > afterPosition) {
            this.value3c += move;
        }
        if (this.value6i > afterPosition) {
            this.value6i += move;
        }
        if (this.value3a > afterPosition) {
            this.value3a += move;
        }
        if (this.value2k > afterPosition) {
            this.value2k += move;
        }
        if (this.value8e > afterPosition) {
            this.value8e += move;
        }
        // value26l is private but is shifted here, so its value changes with no public access; its
        // partner value27a is not shifted.
        if (this.value26l > afterPosition) {
            this.value26l += move;
        }
        if (this.value2i > afterPosition) {
            this.value2i += move;
        }
        if (this.value8a > afterPosition) {
            this.value8a += move;
        }
        if (this.value12g > afterPosition) {
            this.value12g += move;
        }
        if (this.value5k > afterPosition) {
            this.value5k += move;
        }
        if (this.value6a > afterPosition) {
            this.value6a += move;
        }
        if (this.value3g > afterPosition) {
            this.value3g += move;
        }
        if (this.value3i > afterPosition) {
            this.value3i += move;
        }
        if (this.value7i > afterPosition) {
            this.value7i += move;
        }
        if (this.value5i > afterPosition) {
            this.value5i += move;
        }
        if (this.value5g > afterPosition) {
            this.value5g += move;
        }
        if (this.value5e > afterPosition) {
            this.value5e += move;
        }
        if (this.value3e > afterPosition) {
            this.value3e += move;
        }
        // value28f at index 138 is the only field between value9l and value10a that this method
        // moves.
        if (this.value28f > afterPosition) {
            this.value28f += move;
        }
        if (this.value8k > afterPosition) {
            this.value8k += move;
        }
        if (this.value7g > afterPosition) {
            this.value7g += move;
        }
        if (this.value10i > afterPosition) {
            this.value10i += move;
        }
        if (this.value12e > afterPosition) {
            this.value12e += move;
        }
        if (this.value7e > afterPosition) {
            this.value7e += move;
        }
        if (this.value7c > afterPosition) {
            this.value7c += move;
        }
        if (this.value10e > afterPosition) {
            this.value10e += move;
        }
        // value13g at index 182 is the highest index shifted; value13h to value13j after it are
        // left alone.
        if (this.value13g > afterPosition) {
            this.value13g += move;
        }
        if (this.value3k > afterPosition) {
            this.value3k += move;
        }
        if (this.value10a > afterPosition) {
            this.value10a += move;
        }
        if (this.value8g > afterPosition) {
            this.value8g += move;
        }
        if (this.value4a > afterPosition) {
            this.value4a += move;
        }
        if (this.value4e > afterPosition) {
            this.value4e += move;
        }
        if (this.value4c > afterPosition) {
            this.value4c += move;
        }
        if (this.value27d > afterPosition) {
            this.value27d += move;
        }
        if (this.value4g > afterPosition) {
            this.value4g += move;
        }
        if (this.value5a > afterPosition) {
            this.value5a += move;
        }
        if (this.value6c > afterPosition) {
            this.value6c += move;
        }
        if (this.value7a > afterPosition) {
            this.value7a += move;
        }
        if (this.value2g > afterPosition) {
            this.value2g += move;
        }
        if (this.value4i > afterPosition) {
            this.value4i += move;
        }
        if (this.value4k > afterPosition) {
            this.value4k += move;
        }
        // Last check. The list of shifted fields is written out by hand and not derived from the
        // table, so a new field to shift needs its own test added here.
        if (this.value27b > afterPosition) {
            this.value27b += move;
        }
    }
}
