/*
 * Serializes the control's properties as a binary record whose flag word marks which values are
 * present. readProperties skips two shorts, reads the flag word, then reads each flagged value
 * through PropertyReader into propertyTable. writeProperties writes a header with reserved space,
 * writes each present value while setting its bit, then passes the final flags to
 * writeRecordHeader. Both continue with optional OLE blobs and alternate font data after the fixed
 * part.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Record for the control class returned by getClsidVirtual, starting at 72 x 24. readProperties parses
 * a record and writeProperties emits one, and both keep the same field order.
 */
final class OleControlRecord extends Forms2OleControl {
    private Dimensions2 size;

    OleControlRecord(String clsid) {
        super(clsid);
        this.size = Dimensions2.fromDoubles(72.0, 24.0);
        this.setSize(this.size);
    }

    @Override
    final void readProperties(BinaryReader2 reader) throws Exception {
        reader.readShort();
        reader.readShort();
        // Each bit gates one value: bits 1, 2, 4 and 16 are 4-byte values, 64 is one byte, and
        // 128, 256 and 1024 are 2-byte values. Bit 8 is the caption and bit 32 an 8-byte blob.
        int flags = (int) reader.readUInt32();
        PropertyReader propertyReader = new PropertyReader(reader, this.propertyTable);
        propertyReader.attributeMask = flags;
        propertyReader.dispatchIntIfFlagged(1, 4, 31000);
        propertyReader.dispatchIntIfFlagged(2, 4, 31005);
        propertyReader.dispatchIntIfFlagged(4, 4, 31010);
        // The caption's 4-byte length is read here among the fixed-size values, while its
        // characters come only after them.
        int nameLen = propertyReader.readInt(8, 4);
        propertyReader.dispatchIntIfFlagged(16, 4, 31040);
        propertyReader.dispatchIntIfFlagged(64, 1, 31045);
        propertyReader.dispatchIntIfFlagged(128, 2, 31060);
        propertyReader.dispatchIntIfFlagged(256, 2, 31065);
        propertyReader.dispatchIntIfFlagged(1024, 2, 31070);
        // Bit 0x200 is inverted: property 31500 is true when the bit is clear, matching the write
        // side.
        this.propertyTable.setBoolean(31500, (flags & 0x200) == 0);
        propertyReader.dispatchStringIfFlagged(8, nameLen, 31015);
        propertyReader.dispatchBlob(32, 8, 31025);
        propertyReader.alignTo(4);
        // The optional blobs follow the 4-byte alignment, read in the same order writeProperties writes
        // them.
        if ((flags & 0x80) != 0) {
            propertyReader.readBinaryData(31060);
        }
        if ((flags & 0x400) != 0) {
            propertyReader.readBinaryData(31070);
        }
        // Alternate font data is read after the optional blobs, whatever the flags.
        AltFontReader.read(reader, this.propertyTable);
    }

    @Override
    final int writeProperties(BinaryWriter out) throws Exception {
        // The return value is measured from this position, so it covers the header, body, optional
        // blobs and font data.
        int startPosition = (int) out.getStream().getPosition();
        int flags = 0;
        out.writeShort((short) 512);
        // These 4 filled bytes occupy the place where readProperties reads the flag word. The
        // flags are known only after every property is written, and they then go to
        // writeRecordHeader with this start position.
        out.writeFill(2, 1);
        out.writeFill(4, 1);
        ObjectPropertyWriter writer = new ObjectPropertyWriter(out, this.propertyTable);
        flags = (int) ((long) flags | (writer.writeProperty(31000, 4) ? 1 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31005, 4) ? 2 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31010, 4) ? 4 : 0));
        // The caption is encoded now but written at line 64, after the fixed-size values, where
        // readProperties expects it.
        byte[] str = writer.writeStringProperty(this.getCaption());
        flags = (int) ((long) flags | (writer.writeProperty(31040, 4) ? 16 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31045, 1) ? 64 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31060, 2) ? 128 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31065, 2) ? 256 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31070, 2) ? 1024 : 0));
        // Example: if only 31000 and 31045 are written and 31500 is false, flags = 1 | 64 | 512 =
        // 577.
        flags = (int) ((long) flags | (!this.propertyTable.getBoolean(31500) ? 512 : 0));
        writer.align(4);
        flags = (int) ((long) flags | (writer.writeBytes(str, 4) ? 8 : 0));
        flags = (int) ((long) flags | (writer.writeProperty(31025, 8) ? 32 : 0));
        writer.align(4);
        writer.writeRecordHeader(startPosition, flags, -1);
        // The picture and mouse-icon blobs reuse bits 128 and 1024, so a record holding either
        // 2-byte value also carries its blob.
        if ((flags & 0x80) != 0) {
            writer.writeOle(this.getPicture());
        }
        if ((flags & 0x400) != 0) {
            writer.writeOle(this.getMouseIcon());
        }
        AltFontReader.write(out, this.propertyTable);
        return (int) (out.getStream().getPosition() - (long) startPosition);
    }

    @Override
    protected final String getClsidVirtual() {
        return "d7053240-ce69-11cd-a777-00dd01143c57";
    }

    @Override
    public final int getType() {
        return 10;
    }

    @Override
    final int getClsidCacheIndex() {
        return 17;
    }
}
