/*
 * Reads and writes a control's property block, in which a 32-bit mask says which properties are
 * present in the stream. readProperties skips two 16-bit header fields, reads the mask and hands
 * each flagged property to a PropertyReader in a fixed order. writeProperties works the other way
 * round: it reserves the header, writes each property that ObjectPropertyWriter reports as
 * present, sets that property's bit, and then patches the header with the final mask. Both methods
 * place the 8-byte property 31025 after the integer properties, and put any OLE data for 31070
 * after the header.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class PageSetupRecord
        extends OleControlBase {
    private Dimensions2 pageSize;

    PageSetupRecord(String clsid) {
        super(clsid, new RecordContext());
        // The default size of 13.0 by 64.0 is applied to the control when it is created.
        pageSize = Dimensions2.fromDoubles(13.0, 64.0);
        setSize(pageSize);
    }

    @Override
    final void readProperties(BinaryReader2 reader) throws Exception {
        // These two fields are discarded. The writer fills the same 4 bytes with 512 and a fill,
        // and follows them with the 4-byte mask.
        reader.readUInt16();
        reader.readUInt16();
        int flags = (int) reader.readUInt32();

        PropertyReader propertyReader;
        (propertyReader = new PropertyReader(reader, propertyTable)).attributeMask = flags;

        // each flag bit marks a property that is present in the stream
        propertyReader.dispatchIntIfFlagged(0x0001, 4, 31000);
        propertyReader.dispatchIntIfFlagged(0x0002, 4, 31005);
        propertyReader.dispatchIntIfFlagged(0x0004, 4, 31010);
        propertyReader.dispatchIntIfFlagged(0x0010, 1, 31045);
        propertyReader.dispatchIntIfFlagged(0x0020, 4, 31160);
        propertyReader.dispatchIntIfFlagged(0x0040, 4, 31165);
        propertyReader.dispatchIntIfFlagged(0x0080, 4, 31170);
        propertyReader.dispatchIntIfFlagged(0x0200, 4, 31175);
        propertyReader.dispatchIntIfFlagged(0x0400, 4, 31180);
        propertyReader.dispatchIntIfFlagged(0x0800, 4, 31185);
        propertyReader.dispatchIntIfFlagged(0x1000, 4, 31186);
        propertyReader.dispatchIntIfFlagged(0x2000, 4, 31190);
        propertyReader.dispatchIntIfFlagged(0x4000, 2, 31490);
        propertyReader.dispatchIntIfFlagged(0x8000, 2, 31195);
        propertyReader.dispatchIntIfFlagged(0x10000, 2, 31070);

        // flags & 8 is non-zero only when bit 0x8 is set. This blob comes after every integer
        // property, at the same place where the writer aligns and writes it.
        propertyReader.dispatchBlob(flags & 8, 8, 31025);

        // The binary data for 31070 follows the fixed-size properties, matching the writeOle call
        // that runs after writeHeader.
        if ((flags & 0x10000) != 0) {
            propertyReader.readBinaryData(31070);
        }
    }

    @Override
    final int writeProperties(BinaryWriter output) throws Exception {
        // The start offset is kept so that writeHeader can go back to the header, and so the
        // returned byte count can be measured from it.
        int startPosition = (int) output.getStream().getPosition();

        // These 8 bytes have the same layout that readProperties expects: a 16-bit field, 2 fill
        // bytes, then 4 bytes for the mask, which stay as placeholders until writeHeader runs.
        output.writeShort((short) 512);
        output.writeFill(2, 1);
        output.writeFill(4, 1);

        ObjectPropertyWriter propertyWriter = new ObjectPropertyWriter(output, propertyTable);
        // A bit is set only when writeProperty reports that it wrote the value. The write order
        // must match the dispatch order in readProperties, or values would be read back into the
        // wrong properties.
        int flags = 0;

        if (propertyWriter.writeProperty(31000, 4)) {
            flags |= 0x0001;
        }

        if (propertyWriter.writeProperty(31005, 4)) {
            flags |= 0x0002;
        }

        if (propertyWriter.writeProperty(31010, 4)) {
            flags |= 0x0004;
        }

        if (propertyWriter.writeProperty(31045, 1)) {
            flags |= 0x0010;
        }

        if (propertyWriter.writeProperty(31160, 4)) {
            flags |= 0x0020;
        }

        if (propertyWriter.writeProperty(31165, 4)) {
            flags |= 0x0040;
        }

        if (propertyWriter.writeProperty(31170, 4)) {
            flags |= 0x0080;
        }

        if (propertyWriter.writeProperty(31175, 4)) {
            flags |= 0x0200;
        }

        if (propertyWriter.writeProperty(31180, 4)) {
            flags |= 0x0400;
        }

        if (propertyWriter.writeProperty(31185, 4)) {
            flags |= 0x0800;
        }

        if (propertyWriter.writeProperty(31186, 4)) {
            flags |= 0x1000;
        }

        if (propertyWriter.writeProperty(31190, 4)) {
            flags |= 0x2000;
        }

        if (propertyWriter.writeProperty(31490, 2)) {
            flags |= 0x4000;
        }

        if (propertyWriter.writeProperty(31195, 4)) {
            flags |= 0x8000;
        }

        if (propertyWriter.writeProperty(31070, 2)) {
            flags |= 0x10000;
        }

        // Padding to a 4-byte boundary on both sides of the 8-byte property keeps its position in
        // step with what the reader expects.
        propertyWriter.align(4);
        if (propertyWriter.writeProperty(31025, 8)) {
            flags |= 0x8;
        }
        propertyWriter.align(4);

        // The header can only be filled in now, once every present property is known.
        propertyWriter.writeHeader(startPosition, flags);

        if ((flags & 0x10000) != 0) {
            propertyWriter.writeOle(getMouseIcon());
        }

        // This is the total block length. For example, a start at 100 and an end at 148 returns
        // 48.
        return (int) (output.getStream().getPosition() - startPosition);
    }

    @Override
    public final int getType() {
        return 12;
    }

    @Override
    final int getClsidCacheIndex() {
        return 47;
    }

    @Override
    protected final String getClsidVirtual() {
        return "dfd181e0-5e2f-11ce-a449-00aa004a803d";
    }
}
