/*
 * Reads a DocumentInfo2 header and brush. A plain record reads the header and then the brush.
 * Flags 1, 2 and 5 pick the header, the brush or a single enabled byte, and any other flag reads
 * nothing. Sized records pass the element to the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.DocumentInfo2;

public class FrameHandler extends CmxRecordReader implements CmxRecordHandler<DocumentInfo2> {
    @Override
    public final void onRecord(LayeredImageSource source, DocumentInfo2 element) {
        readHeader(source, element);
        element.setBrush(source.getImage().readBrush());
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, DocumentInfo2 element, byte flag, int version) {
        switch (flag) {
            case 1:
                readHeader(source, element);
                break;
            case 2:
                element.setBrush(source.getImage().readBrush());
                break;
            case 5:
                readFlag(source, element);
                break;
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, DocumentInfo2 element, int version) {
        source.getOptions().apply(element);
    }

    /**
     * Reads two 16-bit values, then two 32-bit values and a boolean, in stream order. Each read
     * advances the shared reader, so this order must match the data.
     */
    private static void readHeader(LayeredImageSource source, DocumentInfo2 element) {
        DataReader r = source.getImage();
        element.setRows(r.readUInt16());
        element.setColumns(r.readUInt16());
        element.setOffset(r.readUInt32());
        element.setLength(r.readUInt32());
        element.setEnabled(r.readBoolean());
        element.setEnabled(true);
    }

    private static void readFlag(LayeredImageSource source, DocumentInfo2 element) {
        DataReader r = source.getImage();
        // Any nonzero byte enables the element. Masking first keeps a byte such as 0x80 positive,
        // so 128 > 0 gives true.
        element.setEnabled((r.readByte() & 0xFF) > 0);
    }
}
