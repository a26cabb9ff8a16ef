/*
 * Writes blocks of interleaved byte pixels into the per-channel buffers of `tileSource`. Each row
 * is padded out to the stride by repeating its last pixel. When a block touches the tile's bottom,
 * its last row is repeated down to the strip height. When the block reaching the tile's
 * bottom-right corner arrives, the target is finished for fill modes 0 and 1, and the tile context
 * is then released. Only the four-argument `process` does work; the overload taking `LoadOptions`
 * throws `NotImplementedException`.
 */
package com.belvovio.editor.internal.raster.partial;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.api.imaging.internal.math.PixelMath;
import com.belvovio.editor.internal.core.api.imaging.internal.rawdata.TileContext;
import com.belvovio.editor.internal.core.api.imaging.internal.sinks.IPixelSink;
import com.belvovio.editor.internal.core.api.imaging.internal.buffers.ChannelBuffer;
import com.belvovio.editor.internal.core.api.imaging.internal.buffers.PixelCopier;
import com.belvovio.editor.internal.core.api.imaging.internal.rendering.RenderSettings;

public class TileRasterWriter implements IPixelSink {
    private final RasterTarget target;
    private final PixelDataFormat pixelFormat;
    private final TileContext tileSource;

    public TileRasterWriter(RasterTarget target, PixelDataFormat pixelFormat, TileContext tileSource) {
        this.target = target;
        this.pixelFormat = pixelFormat;
        this.tileSource = tileSource;
    }

    @Override
    public final Rectangle getBounds() {
        return tileSource.getBounds();
    }

    @Override
    public void process(Rectangle rectangle, byte[] bytes, Point point, Point point1, LoadOptions loadOptions) {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle bounds, byte[] buffer, Point clipLB, Point clipRT) {
        // With more than one channel, the header width and height are aligned to the subsampling
        // factors; a single channel uses them unaligned. The `& 0xffff` keeps only the low 16
        // bits, giving 0 to 65535.
        final boolean has2Dim = pixelFormat.getChannelsCount() > 1;
        final int stride = has2Dim
                ? PixelMath.alignTo(tileSource.getGrid().getHeader().getWidth() & 0xffff, tileSource.getGrid().getHeader().getSubsampleX())
                : tileSource.getGrid().getHeader().getWidth() & 0xffff;
        final int stripHeight = has2Dim
                ? PixelMath.alignTo(tileSource.getGrid().getHeader().getHeight() & 0xffff, tileSource.getGrid().getHeader().getSubsampleY())
                : tileSource.getGrid().getHeader().getHeight() & 0xffff;

        // This is the start index in the channel buffers, measured from the tile's own top-left
        // corner. With the tile at (0,0), a block at (8,4) and stride 64, it is 4*64+8 = 264.
        int offset = bounds.getTop() - tileSource.getBounds().getTop();
        offset = offset * stride + (bounds.getLeft() - tileSource.getBounds().getLeft());
        // The input is read as packed interleaved samples, one byte per channel and no row
        // padding, so this index rises by one for each sample.
        int dataOffset = 0;
        final int roundingMode = tileSource.getGrid().getRenderSettings().getSampleRoundingMode();
        final int width = bounds.getWidth();
        final int height = bounds.getHeight();
        final int channelCount = pixelFormat.getChannelsCount();
        final ChannelBuffer[] channels = tileSource.getChannels();

        for (int y = 0; y < height; ++y, offset += stride) {
            for (int x = 0; x < width; ++x) {
                for (int i = 0; i < channelCount; ++i) {
                    int bits = pixelFormat.getChannelBits()[i];
                    ChannelBuffer channel = channels[i];
                    byte orig = buffer[dataOffset];
                    // For channels under 8 bits, mode 0 keeps the high bits and mode 1 keeps the
                    // low bits. With 4 bits and input 0xB7, mode 0 stores 0x0B and mode 1 stores
                    // 0x07. Any other mode throws.
                    if (bits < 8) {
                        switch (roundingMode) {
                            case 0:
                                orig = (byte) ((orig & 0xff) >> (8 - bits));
                                break;
                            case 1:
                                orig = (byte) ((orig & 0xff) & ((1 << bits) - 1));
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }
                    // The byte is stored as an unsigned value from 0 to 255.
                    channel.set(offset + x, (short) (orig & 0xff));
                    ++dataOffset;
                }
            }
            // Columns from `width` up to `stride` receive, in each channel, the value at the row's
            // last written column.
            if (stride > width) {
                int elementsToCopy = width - 1;
                // fill the rest of the stride with the row's last value
                for (int x = width; x < stride; ++x) {
                    for (int channelId = 0; channelId < channelCount; ++channelId) {
                        ChannelBuffer buffer1 = channels[channelId];
                        buffer1.set(offset + x, buffer1.get(offset + elementsToCopy));
                    }
                }
            }
        }

        // repeat the last row down to the strip height
        if (bounds.getBottom() == tileSource.getBounds().getBottom()) {
            int sourceOffset = (bounds.getBottom() - 1) * stride;
            int destinationOffset = bounds.getBottom() * stride;
            for (int y = height + bounds.getTop() - tileSource.getBounds().getTop(); y < stripHeight; ++y, destinationOffset += stride) {
                for (int channel = 0; channel < channelCount; ++channel) {
                    ChannelBuffer buffer1 = channels[channel];
                    PixelCopier.copy(buffer1, (sourceOffset), buffer1, destinationOffset, stride);
                }
            }
        }

        // Only the block whose right and bottom edges both match the tile's bounds triggers
        // finishing.
        boolean isFullyFilled = bounds.getRight() == tileSource.getBounds().getRight()
                && bounds.getBottom() == tileSource.getBounds().getBottom();

        if (isFullyFilled) {
            flushTile();
        }
    }

    private void flushTile() {
        RenderSettings renderSettings = tileSource.getGrid().getRenderSettings();
        // Only fill modes 0 and 1 finish the target; the tile is released whatever the mode.
        if (renderSettings.getFillMode() == 0 || renderSettings.getFillMode() == 1) {
            RasterFinalizer.finish(target, tileSource.getGrid().getHeader());
        }

        tileSource.release();
    }
}
