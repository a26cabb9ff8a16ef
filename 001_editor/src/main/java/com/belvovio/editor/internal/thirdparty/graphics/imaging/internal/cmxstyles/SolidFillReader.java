/*
 * Reads a solid fill as a single palette color and adds the fill style to the document as fill
 * type 2, either from an unflagged record or from the flag 1 part.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;

public class SolidFillReader implements CmxReader<CmxFillStyle> {

    @Override
    public final void readObject(CmxReaderContext context, CmxFillStyle fillStyle) {
        readSolidColor(context, fillStyle);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, CmxFillStyle fillStyle, byte flag, int size) {
        if (flag == 1) {
            readSolidColor(context, fillStyle);
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, CmxFillStyle fillStyle, int size) {
        // The stored type is 2 even though FillStyleReader chooses this reader for file type 1.
        fillStyle.setFillType(2);
        context.getDocument().add(fillStyle);
    }

    /**
     * The record is a 16-bit color id followed by 2 padding bytes; the id indexes the document's
     * color table and sets color1.
     */
    private static void readSolidColor(CmxReaderContext context, CmxFillStyle fillStyle) {
        final int colorId = context.getReader().readUInt16() & 0xffff;
        context.getStream().seek(2, 1);
        fillStyle.setColor1((CmxColor) context.getObjects().getColors().itemAt(colorId));
    }
}
