/*
 * Writes converted region samples into the per-channel component buffers of a lossless frame
 * decoder, one unsigned 16-bit value per sample. Rows are laid out with a padded stride, and when
 * a region reaches the frame's bottom edge the last row is repeated down to the padded component
 * height. When a region ends at the frame's bottom-right corner, finishRegion runs: it may write
 * the frame header and then starts scan decoding, so that region must be the last one processed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.LosslessFrameDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ShortRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public class RegionWriter implements RegionProcessor {
    private final JpegDataWriter2 owner;
    private final PixelDataFormat pixelFormat;
    private final LosslessFrameDecoder rowSource;

    public RegionWriter(JpegDataWriter2 owner, PixelDataFormat pixelFormat, LosslessFrameDecoder rowSource) {
        this.owner = owner;
        this.pixelFormat = pixelFormat;
        this.rowSource = rowSource;
    }

    @Override
    public void process(Rectangle2 region, byte[] samples, Point2 start, Point2 end, ImageLoadOptions options) {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle2 region, byte[] samples, Point2 start, Point2 end) {
        int channelsCount = pixelFormat.getChannelsCount();
        boolean multiChannel = channelsCount > 1;

        // With more than one channel the stride is the least common multiple of the header width,
        // read as unsigned 16-bit, and the header flags value; width 100 with flags 8 gives 200.
        int rowStride = multiChannel
                ? ArithmeticUtils.lcm(rowSource.getDecodeState().getHeader().getWidth() & 0xFFFF,
                rowSource.getDecodeState().getHeader().getFlags())
                : rowSource.getDecodeState().getHeader().getWidth() & 0xFFFF;
        int componentHeight = multiChannel
                ? ArithmeticUtils.lcm(rowSource.getDecodeState().getHeader().getHeight() & 0xFFFF,
                rowSource.getDecodeState().getHeader().getQuality())
                : rowSource.getDecodeState().getHeader().getHeight() & 0xFFFF;

        // Start index of the region's first row in every component buffer, relative to the frame;
        // frame at (0,0), region at left 10, top 4, stride 200 gives 4*200+10 = 810.
        int rowOffset = (region.getTop() - rowSource.getFrameHeader().getTop()) * rowStride + region.getLeft() -
                rowSource.getFrameHeader().getLeft();


        // Samples arrive interleaved by row, then column, then channel, so the array must hold at
        // least width*height*channelsCount bytes.
        int sourceIndex = 0;

        final int sampleRoundingMode = rowSource.getDecodeState().getReader().getSampleRoundingMode();

        int width = region.getWidth();
        int height = region.getHeight();
        ChannelWriter[] writers = rowSource.getComponentBuffers();

        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                for (int channel = 0; channel < channelsCount; channel++) {

                    int bits = pixelFormat.getChannelBits()[channel];
                    ChannelWriter writer = writers[channel];

                    byte sample = samples[sourceIndex];
                    // Only channels narrower than 8 bits are reduced: for 4 bits and 0xB7, mode 0
                    // keeps the high bits (0x0B) and mode 1 keeps the low bits (0x07); any other
                    // mode throws.
                    if (bits < 8) {
                        switch (sampleRoundingMode) {
                            case 0:
                                sample = (byte) ((sample & 0xFF) >> (8 - bits));
                                break;
                            case 1:
                                sample = (byte) (sample & 0xFF & ((1 << bits) - 1));
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }

                    // Each channel has its own buffer, so every channel uses the same index;
                    // masking stores the byte as unsigned 0–255.
                    writer.setShortAt(rowOffset + column, (short) (sample & 0xFF));
                    sourceIndex++;
                }
            }

            // pad the rest of the row with the last written sample
            int lastColumn = rowOffset + (width - 1);
            // With width 100 and stride 200, columns 100 to 199 of the row take the value at
            // column 99 in each channel.
            for (int column = width; column < rowStride; column++) {
                for (int channel = 0; channel < channelsCount; channel++) {
                    ChannelWriter writer = writers[channel];
                    writer.setShortAt(rowOffset + column, writer.getShortAt(lastColumn));
                }
            }

            rowOffset += rowStride;
        }

        // pad the remaining rows with copies of the last row
        if (region.getBottom() == rowSource.getFrameHeader().getBottom()) {
            int lastRowStart = (region.getBottom() - 1) * rowStride;
            int rowStart = region.getBottom() * rowStride;
            // Counting starts at the number of frame rows already filled and runs to the padded
            // height; height 50 with quality 8 gives lcm 200, so rows 50 to 199 are filled.
            for (int row = height + region.getTop() - rowSource.getFrameHeader().getTop(); row < componentHeight; row++) {
                for (int channel = 0; channel < channelsCount; channel++) {
                    ChannelWriter writer = writers[channel];
                    ShortRasterBuffer.copyBuffer(writer, lastRowStart, writer, rowStart, rowStride);
                }
                rowStart += rowStride;
            }
        }

        // Only the region touching both the frame's right and bottom edges completes the frame.
        if ((region.getRight() == rowSource.getFrameHeader().getRight()) &&
                (region.getBottom() == rowSource.getFrameHeader().getBottom())) {
            finishRegion();
        }
    }

    private void finishRegion() {
        ColorSettings settings = rowSource.getDecodeState().getReader();

        // The frame header is written only for color types 0 and 1; scan decoding runs in every
        // case.
        if ((settings.getColorType() == 0) || (settings.getColorType() == 1)) {
            FrameHeader.write(owner, rowSource.getDecodeState().getHeader());
        }

        rowSource.decodeScan();
    }
}
