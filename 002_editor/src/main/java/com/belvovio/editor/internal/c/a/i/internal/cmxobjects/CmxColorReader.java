/*
 * Reads color records: a color model followed by a packed value, stored by index in the context's
 * color table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.ColorModelConverter;
import com.belvovio.editor.internal.c.a.i.internal.utilities.ByteConverter;

public class CmxColorReader extends CmxObjectReader implements CmxRecordReader<CmxColor> {

    @Override
    public final void readValueAt(CmxReaderContext context, CmxColor color, int objectIndex) {
        context.getTables().getColors().set(objectIndex & 0xffff, color);
    }

    @Override
    public final void readValue(CmxReaderContext context, CmxColor color) {
        // A 16-bit field is read but only its low byte selects the model.
        color.setColorModel(ColorModelConverter.fromValue((byte) context.getReader().readInt16() & 0xff));
        // Models 2 and 3 store a four-byte value; every other model stores three RGB bytes.
        if (color.getColorModel() == 2 || color.getColorModel() == 3) {
            readFourByteColor(context, color);
        } else {
            readRgb(context, color);
        }
    }

    @Override
    public final void readValueTagged(CmxReaderContext context, CmxColor color, byte tag, int recordSize) {
        if (tag == 1) {
            // color model tag
            color.setColorModel(ColorModelConverter.fromValue(context.getReader().readByte() & 0xff));
            // Skips the byte that follows the model byte.
            context.getStream().seek(1, 1);
        } else if (tag == 2) {
            readFourByteColor(context, color);
        }
    }

    private static void readFourByteColor(CmxReaderContext context, CmxColor color) {
        byte[] bytes = context.getReader().readBytes(4);
        // Converts the four bytes with ByteConverter.toUInt32 starting at offset 0.
        color.setValue(ByteConverter.toUInt32(bytes, 0));
    }

    public static void readRgb(CmxReaderContext context, CmxColor color) {
        int b0 = context.getReader().readByte() & 0xff;
        int b1 = context.getReader().readByte() & 0xff;
        int b2 = context.getReader().readByte() & 0xff;
        // Packs the first byte lowest, so bytes 0x10, 0x20, 0x30 give 0x302010.
        long value = b0 | b1 << 8 | b2 << 16;
        color.setValue(value & 0xffffffffL);
    }
}
