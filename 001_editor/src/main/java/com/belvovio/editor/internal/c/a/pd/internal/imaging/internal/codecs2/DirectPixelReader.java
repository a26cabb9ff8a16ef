/*
 * Writes buffers filled by PixelDataReader straight into the shared stream container, at the
 * absolute positions the base class computes for each plane.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/*
  Writes the packed pixel rows directly to the stream
 */
public final class DirectPixelReader extends PixelDataReader {

    public DirectPixelReader(StreamContainer2 streamContainer, long dataOffset, PsdHeader header, PixelWriter source) {
        super(streamContainer, dataOffset, header, source);
    }

    @Override
    protected void writeRow(int plane, long position, byte[] buffer, int length) {
        StreamContainer2 stream = this.getStreamContainer();

        // The sync root lock keeps the seek and the write paired, so no other user of the same
        // container can move the position between them.
        synchronized (stream.getSyncRoot()) {
            stream.seek(position, 0);
            stream.write(buffer, 0, length);
        }
    }
}
