/*
 * Fills a CdrBounds from the image reader on flagged records: flag 4 sets the flags byte and flag
 * 5 sets the four edges. Sized records hand the element to the transform cache, and plain records
 * are rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.cdr.model.CdrBounds;

public class ColorHandler implements CmxRecordHandler<CdrBounds> {
    @Override
    public final void onRecord(LayeredImageSource source, CdrBounds element) {
        // Unflagged records fail here, so this element type must arrive through the flagged or
        // sized path.
        throw new NotSupportedException();
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, CdrBounds element, byte flag, int version) {
        final DataReader reader = source.getImage();
        // Masking with 0xFF keeps the byte unsigned, so 0xF0 gives 240 rather than -16. Flags
        // other than 4 and 5 read no bytes at all.
        if (flag == 4) element.setFlags(reader.readByte() & 0xFF);
        else if (flag == 5) {
            // unsigned 32-bit values scaled by 1/10000
            element.setLeft((reader.readUInt32() & 0xFFFFFFFFL) / 10000.0F);
            element.setTop((reader.readUInt32() & 0xFFFFFFFFL) / 10000.0F);
            element.setRight((reader.readUInt32() & 0xFFFFFFFFL) / 10000.0F);
            element.setBottom((reader.readUInt32() & 0xFFFFFFFFL) / 10000.0F);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, CdrBounds element, int version) {
        source.getTransformCache().read(element);
    }
}
