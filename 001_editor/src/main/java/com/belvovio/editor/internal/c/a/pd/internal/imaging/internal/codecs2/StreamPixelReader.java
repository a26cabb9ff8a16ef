/*
 * Reads raw pixel bytes for a span of one plane straight from the stream, holding the container's
 * sync root so the seek and the read stay paired, and reports the count through the one-element
 * output arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public final class StreamPixelReader extends PsdRasterImage {

    private final long rowByteCount;

    public StreamPixelReader(StreamContainer2 streamContainer, long dataOffset, PsdHeader header, BlockBody colorModeData, StreamHolder imageResources, StreamHolder imageData, ImageLoadOptions loadOptions) {
        super(streamContainer, dataOffset, header, colorModeData, imageResources, imageData, loadOptions);
        rowByteCount = (long) super.getBytesPerRow() * super.getPsdHeader().getHeight();
    }

    @Override
    protected void readRawRows(Point2 start, Point2 end, int rowCount, byte[] rawRowData, int offset, int[] startingOffset, int[] channelBytesRead) {
        StreamContainer2 stream = this.getStreamContainer();

        synchronized (stream.getSyncRoot()) {
            // Byte offset of the start pixel within a plane: whole rows above it plus the bit
            // offset of its column, rounded down to a byte.
            long position = ((long) start.getX() * getPsdHeader().getBitsPerChannel()) / 8L + ((long) super.getBytesPerRow() * start.getY());
            int valid = 0;
            // When the span ends at the row end, every byte through the end of row end.y - 1 is
            // valid; otherwise counting stops at the byte holding the last bit of pixel end.x - 1,
            // e.g. 8 bits, 100-byte rows, start (0,0), end (50,1) gives 399/8 + 1 = 50 bytes.
            if (end.getX() == getPsdHeader().getWidth())
                valid = (int) ((long) super.getBytesPerRow() * end.getY() - position);
            else {
                // last bit covered by the pixel before the end position
                long validBits = ((long) (end.getX() - 1) * getPsdHeader().getBitsPerChannel());
                validBits += getPsdHeader().getBitsPerChannel() - 1L;
                valid = (int) (validBits / 8L + super.getBytesPerRow() * (end.getY() - 1L) - position + 1);
            }

            // The valid byte count is capped at the offset argument.
            valid = ExtendedMath.min(valid, offset);
            // rowCount multiplied by rowByteCount, the size of a whole plane, selects which plane
            // is read.
            stream.getBaseStream().seek(this.getDataOffset() + position + rowCount * rowByteCount, 0);
            channelBytesRead[0] = stream.read(rawRowData, 0, valid);
            startingOffset[0] = 0;
        }
    }
}
