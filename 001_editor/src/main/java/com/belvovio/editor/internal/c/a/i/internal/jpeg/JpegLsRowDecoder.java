/*
 * Copies tiles of pixel data, stored pixel by pixel with all channels together, into the
 * per-channel planes of a JpegEncoder context. Channels narrower than 8 bits are reduced first.
 * Each row is padded out to the aligned stride, and when a tile reaches the bottom of the context
 * bounds the remaining aligned rows are padded too. The call whose area meets both the right and
 * the bottom edge of the bounds writes the scan header when needed and starts encoding, so the
 * order in which tiles arrive decides what the planes hold at that point.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ShortMemoryBuffer;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.settings.ChannelSettings;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegEncoder;

public class JpegLsRowDecoder implements IPartialRawDataLoader
{
    /**
     * Passed to ScanHeader2.write when the frame is finished in interleave mode 0 or 1.
     */
    private final DecoderState decoderState;
    private final PixelDataFormat pixelFormat;
    /**
     * Supplies the frame header, the bounds the tile areas are measured against, the per-channel
     * planes and the final encode call.
     */
    private final JpegEncoder decoderContext;

    public JpegLsRowDecoder(DecoderState decoderState, PixelDataFormat pixelFormat, JpegEncoder context){
        this.decoderState = decoderState;
        this.pixelFormat = pixelFormat;
        this.decoderContext = context;
    }

    @Override
    public void process(Rectangle area, byte[] pixels, Point sourceLocation, Point targetLocation, LoadOptions baseOptions)
    {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle area, byte[] pixels, Point sourceLocation, Point targetLocation)
    {
        // Multi-channel planes use a width and height rounded up to the frame header's alignments,
        // while a single channel uses the raw values; both are read as unsigned 16-bit numbers.
        int channelsCount = pixelFormat.getChannelsCount();
        boolean isMultiComponent = channelsCount>1;
        int stride = isMultiComponent?BitMath.alignUp(decoderContext.getScanContext().getFrameHeader().getWidth() & 0xFFFF, decoderContext.getScanContext().getFrameHeader().getWidthAlignment()):decoderContext.getScanContext().getFrameHeader().getWidth() & 0xFFFF;
        int scanlinesCount = isMultiComponent?BitMath.alignUp(decoderContext.getScanContext().getFrameHeader().getHeight() & 0xFFFF, decoderContext.getScanContext().getFrameHeader().getHeightAlignment()):decoderContext.getScanContext().getFrameHeader().getHeight() & 0xFFFF;
        // Start index of the area inside each plane, relative to the context bounds; e.g. bounds
        // at (0,0), an area at top 16 and left 8, and stride 64 give 16*64+8 = 1032.
        int destinationOffset = (area.getTop() - decoderContext.getBounds().getTop()) * stride + area.getLeft() - decoderContext.getBounds().getLeft();
        // The source holds all channels of a pixel together, so this index advances once per
        // channel sample, while each destination plane holds a single channel.
        int sourceOffset = 0;
        int sampleRoundingMode = decoderContext.getScanContext().getChannelSettings().getSampleRoundingMode();
        int frameWidth = area.getWidth();
        int frameHeight = area.getHeight();
        IElementAccess[] buffers = decoderContext.getPlanes();
        for (int line = 0; line < frameHeight; line++)
        {
            for (int pixel = 0;pixel<frameWidth;pixel++)
            {
                for (int channelIndex = 0;channelIndex<channelsCount;channelIndex++)
                {
                    int channelBits = pixelFormat.getChannelBits()[channelIndex];
                    IElementAccess channelBuffer = buffers[channelIndex];
                    byte value = pixels[sourceOffset];
                    // Samples narrower than a byte are reduced to their channel's bit depth
                    if (channelBits < 8)
                    {
                        // Mode 0 keeps the high bits and mode 1 the low bits: for a 4-bit channel
                        // and byte 0xAB, mode 0 yields 0x0A and mode 1 yields 0x0B; any other mode
                        // throws, but only when a channel is narrower than 8 bits.
                        switch (sampleRoundingMode)
                        {
                            case 0:
                                value = (byte)((value & 0xFF) >> 8 - channelBits);
                                break;
                            case 1:
                                value = (byte)(value & 0xFF & (1 << channelBits) - 1);
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }
                    // Stored unsigned, so a byte of 0xFF becomes 255 rather than -1.
                    channelBuffer.set(destinationOffset+pixel,(short)(value&0xFF));
                    sourceOffset++;
                }
            }
            // Offset of the line's last pixel in each plane, read back after the writes above; the
            // padding loop below does nothing when the area already spans the whole stride.
            int lastPixelOffset = destinationOffset + (frameWidth - 1);

            // Pad the rest of the stride with the last pixel of the line
            for (int tailPixel = frameWidth; tailPixel < stride; tailPixel++)
            {
                for (int channelIndex = 0;channelIndex<channelsCount;channelIndex++)
                {
                    IElementAccess channelBuffer = buffers[channelIndex];
                    channelBuffer.set(destinationOffset + tailPixel, channelBuffer.get(lastPixelOffset));
                }
            }
            destinationOffset += stride;
        }
        // When the area reaches the bottom of the bounds, every row from its bottom edge up to the
        // aligned scanline count receives one stride copied from the row just above that edge;
        // e.g. bottom 100 with 104 scanlines copies row 99 into rows 100 to 103.
        if (area.getBottom() == decoderContext.getBounds().getBottom())
        {
            int sourceScanline = (area.getBottom() - 1) * stride;
            int destinationScanline = area.getBottom() * stride;

            for (int scanlineIndex = frameHeight+area.getTop()-decoderContext.getBounds().getTop(); scanlineIndex < scanlinesCount; scanlineIndex++)
            {
                for (int channelIndex = 0;channelIndex<channelsCount;channelIndex++)
                {
                    IElementAccess channelBuffer = buffers[channelIndex];
                    ShortMemoryBuffer.copyElements(channelBuffer,sourceScanline,channelBuffer,destinationScanline,stride);
                }

                destinationScanline +=stride;
            }
        }
        // Encoding starts only in the call whose area touches both the right and the bottom edge
        // of the bounds, after that area's padding has been written.
        boolean isFrameEnd = area.getRight() == decoderContext.getBounds().getRight() && area.getBottom() == decoderContext.getBounds().getBottom();
        if (isFrameEnd)
        {
            finishFrame();
        }
    }

    /**
     * The scan header is written through ScanHeader2 only for interleave modes 0 and 1, and always
     * before the context encodes the filled planes.
     */
    private void finishFrame()
    {
        ChannelSettings channelSettings = decoderContext.getScanContext().getChannelSettings();

        if ((channelSettings.getInterleaveMode() == 0) || (channelSettings.getInterleaveMode() == 1))
        {
            ScanHeader2.write(decoderState,decoderContext.getScanContext().getFrameHeader());
        }
        decoderContext.encode();
    }
}
