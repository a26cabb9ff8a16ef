/*
 * Reads solid-fill records. readSolidColor reads an unsigned 16-bit color index, skips two bytes
 * and stores the matching entry from the context's color table as the style's first color.
 * readFill always decodes, while readTypedFill and readSolidFillIfType decode only for type byte
 * 1. applyFillType and storeSolidFillType set fill type 2 and register the style with the context
 * factory.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxstyle;

import com.belvovio.editor.internal.vendor.graphics.imaging.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

/**
 * CMX Solid Fill Reader
 *
 */
public class SolidFillHandler implements CmxRecordReader {
    public final void readSolidFill(CmxReaderContext context, CmxFillStyle fillStyle) {
        readSolidColor(context, fillStyle);
    }

    public final void readSolidFillIfType(CmxReaderContext context, CmxFillStyle fillStyle, byte fillType, int offset) {
        if (fillType == 1) {
            readSolidColor(context, fillStyle);
        }
    }

    public final void storeSolidFillType(CmxReaderContext context, CmxFillStyle fillStyle, int offset) {
        // Type 2 is fixed here, whereas the image handler takes its type from its constructor.
        fillStyle.setFillType(2);
        context.getFactory().register(fillStyle);
    }

    private static void readSolidColor(CmxReaderContext context, CmxFillStyle fillStyle) {
        // Masking gives 0..65535, so a raw -2 looks up entry 65534 rather than a negative index.
        int colorIndex = context.getReader().readInt16() & 0xffff;
        context.getStream().seek(2, 1); // skip two bytes
        fillStyle.setColor1((CmxColor) context.getTables().getColors().get(colorIndex));
    }

    @Override
    public void applyFillType(CmxReaderContext context, Object object, int offset) {
        CmxFillStyle fillStyle = (CmxFillStyle) object;
        fillStyle.setFillType(2);
        context.getFactory().register(fillStyle);
    }

    @Override
    public void readTypedFill(CmxReaderContext context, Object object, byte fillType, int offset) {
        CmxFillStyle fillStyle = (CmxFillStyle) object;
        if (fillType == 1) {
            readSolidColor(context, fillStyle);
        }
    }

    @Override
    public void readFill(CmxReaderContext context, Object fillStyle) {
        readSolidColor(context, (CmxFillStyle) fillStyle);
    }
}
