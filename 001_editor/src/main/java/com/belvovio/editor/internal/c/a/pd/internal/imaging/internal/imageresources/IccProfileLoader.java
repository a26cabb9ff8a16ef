/*
 * Returns the resource bytes for 0x040F unparsed, wrapped in a MemoryStream2 inside a StreamBlock,
 * and rejects a null array with ArgumentNullException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.StreamBlock;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Wraps the resource bytes into a stream block.
 */
public class IccProfileLoader implements ImageResourceParser {

    @Override
    public int getResourceId() {
        return 0x040F;
    }

    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentNullException("dataBytes");
        }
        StreamBlock streamBlock = new StreamBlock();
        // An empty array still yields a StreamBlock, but setStream is not called, so the block
        // keeps whatever stream it was constructed with.
        if (dataBytes.length > 0) {
            streamBlock.setStream(new MemoryStream2(dataBytes));
        }
        return streamBlock;
    }
}
