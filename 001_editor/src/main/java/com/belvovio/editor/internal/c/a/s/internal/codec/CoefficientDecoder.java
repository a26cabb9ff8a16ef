/*
 * Unpacks one tile of interleaved byte samples into the per-channel short row buffers held by the
 * decoder state, then hands the result to the writer. Rows of the tile are stored at a fixed
 * stride; the space right of the tile and the rows below it, up to heightLimit, are padded by
 * copying edge samples. Stride and heightLimit come from the frame header, rounded with
 * IntMath.roundUp only when there is more than one channel. After padding, flush writes the frame
 * header when the tile options count 0 or 1 tiles, and then always calls encode on the decoder
 * state.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.TileOptions;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.PngEncoder;

public class CoefficientDecoder implements RawRowSink {
    private final MarkerWriter writer;
    private final PixelFormat2 scanInfo;
    /**
     * Holds the channel row buffers (one short array per channel) and the image info that every
     * step of writeBytes reads.
     */
    private PngEncoder decoderState;

    public CoefficientDecoder(MarkerWriter writer, PixelFormat2 scanInfo, PngEncoder decoderState) {
        this.writer = writer;
        this.scanInfo = scanInfo;
        this.decoderState = decoderState;
    }

    @Override
    public final void writeBytes(Rectangle2 tile, byte[] tileData, Point2 minBounds, Point2 maxBounds) {
        // When the data holds exactly the tile's samples, the tile is moved to the origin, so
        // samples land from row 0, column 0 of the channel buffers. Example: a 16x8 tile with 3
        // channels and 384 bytes.
        if (tileData.length == tile.getWidth() * tile.getHeight() * this.scanInfo.getChannelCount()) {
            tile = new Rectangle2(0, 0, tile.getWidth(), tile.getHeight());
        }

        // Advances by one per sample over all rows, so tileData is read as row-major interleaved
        // channels with no row padding.
        int offsetInBuffer = 0;
        boolean useAlignedWidth = this.scanInfo.getChannelCount() > 1;
        int stride = useAlignedWidth ? IntMath.roundUp(this.decoderState.getImageInfo().getFrameHeader().getScanCount() & '\uffff', this.decoderState.getImageInfo().getFrameHeader().getImageWidth()) : this.decoderState.getImageInfo().getFrameHeader().getScanCount() & '\uffff';
        int heightLimit = useAlignedWidth ? IntMath.roundUp(this.decoderState.getImageInfo().getFrameHeader().getRestartInterval() & '\uffff', this.decoderState.getImageInfo().getFrameHeader().getImageHeight()) : this.decoderState.getImageInfo().getFrameHeader().getRestartInterval() & '\uffff';
        // Index of the first sample of the current row; it grows by stride per row.
        int current = tile.getTop() * stride;
        int adjustmentMode = this.decoderState.getImageInfo().getTileOptions().getOffset();

        int row;
        int col;
        int c;
        int bits;
        short[] channelBuffer;
        byte value;
        int sourceIndex;
        for(row = tile.getTop(); row < tile.getBottom(); ++row) {
            for(col = tile.getLeft(); col < tile.getRight(); ++col) {
                for(c = 0; c < this.scanInfo.getChannelCount(); ++c) {
                    bits = this.scanInfo.getChannelDepths()[c];
                    channelBuffer = this.decoderState.getRows()[c];
                    value = tileData[offsetInBuffer];
                    if (bits < 8) {
                        // Samples narrower than a byte are taken either from the high or from the low bits
                        switch(adjustmentMode) {
                            case 0:
                                // Mode 0 keeps the high bits, e.g. 4 bits of 0xAB gives 0x0A; mode
                                // 1 keeps the low bits, giving 0x0B.
                                value = (byte)((value & 255) >> 8 - bits);
                                break;
                            case 1:
                                value = (byte)(value & 255 & (1 << bits) - 1);
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }

                    // Masking with 255 stores the byte unsigned, 0 to 255.
                    channelBuffer[current + col] = (short)(value & 255);
                    ++offsetInBuffer;
                }
            }

            // Pad the rest of the row with its last sample
            sourceIndex = current + (tile.getRight() - 1);

            // Runs from the tile's right edge to left + stride, so every channel row is filled to
            // its full stride.
            for(col = tile.getRight(); col < tile.getLeft() + stride; ++col) {
                for(c = 0; c < this.scanInfo.getChannelCount(); ++c) {
                    short[] rowBuffer = this.decoderState.getRows()[c];
                    rowBuffer[current + col] = rowBuffer[sourceIndex];
                }
            }

            current += stride;
        }

        // Pad the remaining rows with copies of the last decoded row
        current = (tile.getBottom() - 1) * stride;
        sourceIndex = tile.getBottom() * stride;

        for(row = tile.getBottom(); row < tile.getTop() + heightLimit; ++row) {
            for(col = 0; col < this.scanInfo.getChannelCount(); ++col) {
                channelBuffer = this.decoderState.getRows()[col];
                System.arraycopy(channelBuffer, current, channelBuffer, sourceIndex, stride);
            }

            sourceIndex += stride;
        }

        this.flush();
    }

    /**
     * Runs after every tile; the header is written only for tile counts 0 or 1, before encoding.
     */
    private void flush() {
        TileOptions tileOptions = this.decoderState.getImageInfo().getTileOptions();
        if (tileOptions.getTileCount() == 0 || tileOptions.getTileCount() == 1) {
            FrameHeader2.write(this.writer, this.decoderState.getImageInfo().getFrameHeader());
        }

        this.decoderState.encode(this.writer);
    }
}
