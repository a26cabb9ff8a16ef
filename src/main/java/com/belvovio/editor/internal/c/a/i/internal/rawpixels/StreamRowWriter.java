package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;

/**
 * Writes image rows into the stream.
 */
public final class StreamRowWriter extends RowProcessingBase {

    /**
     * Constructor.
     *
     * @param streamContainer The stream container to hold images.
     * @param position        The image offset.
     * @param header          The image header.
     * @param rowWriter       The row writer.
     */
    public StreamRowWriter(final StreamContainer streamContainer, final long position, final PsdHeader header,
                           RowWriter rowWriter) {
        super(streamContainer, position, header, rowWriter);
    }


    @Override
    protected void writeChunk(int plane, long position, byte[] buffer, int bufferOffset) {
        synchronized (getStreamContainer().getSyncRoot()) {
            // The seek and write happen under one lock so no other user moves the position between
            // them. Only the first bufferOffset bytes are written.
            getStreamContainer().seek(position, 0);
            getStreamContainer().write(buffer, 0, bufferOffset);
        }
    }
}
