package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

/// <summary>
/// Blends <see cref="PsdLayer"/> pixels onto resulting image.
/// </summary>
/// <seealso cref="RegionProcessor" />
public class PixelBlender implements RegionProcessor {

    /**
     * Five bytes per pixel: four channel bytes plus an opacity byte. The opacity byte is 0xFF when
     * the source has at most four channels.
     */
    private final static int BytesPerPixel = 5;
    private final Rectangle2 bounds;
    private final int stride;
    private byte[] pixelBuffer;
    private PsdLayer source;
    private ChannelData2[] entries;

    /// <summary>
    /// Initializes a new instance of the <see cref="PixelBlender"/> class.
    /// </summary>
    /// <param name="bounds">The bounds.</param>
    public PixelBlender(Rectangle2 bounds) {
        this.bounds = new Rectangle2();
        bounds.CloneTo(this.bounds);
        // Example: a bounds width of 100 gives 500 bytes per row.
        this.stride = bounds.getWidth() * BytesPerPixel;
    }

    public ChannelData2[] getEntries() {
        return entries;
    }

    public void setEntries(ChannelData2[] value) {
        entries = value;
    }

    public byte[] getPixelBuffer() {
        return pixelBuffer;
    }

    public PsdLayer getSource() {
        return source;
    }

    public void setSource(PsdLayer value) {
        source = value;
    }

    // / <summary>
    // / Blends the channel data of the area into the pixel buffer. The first call fills the buffer.
    // / </summary>
    // / <param name="area">Processing area coordinates.</param>
    // / <param name="data">Channel data.</param>
    // / <param name="srcPoint">SourcePoint.</param>
    // / <param name="dstPoint">DesctinationPoint.</param>
    @Override
    public void process(Rectangle2 area, byte[] data, Point2 srcPoint, Point2 dstPoint) {
        int minY = area.getTop();
        int maxY = area.getBottom();
        int offset = area.getX() * BytesPerPixel;
        // The first call only copies source pixels into a new buffer and returns without blending.
        // Every later call blends over it, so the bottom layer must be processed first.
        if (this.pixelBuffer == null) {
            this.pixelBuffer = new byte[this.stride * this.bounds.getHeight()];

            // Initialize with source data
            int channelCount = this.source.getChannelCount();
            // Data advances by the channel count and the buffer by 5 per pixel. Copying stops when
            // either one runs out.
            int i = ((srcPoint.getY() * area.getWidth()) + srcPoint.getX()) * BytesPerPixel;
            for (int index = 0; i < this.pixelBuffer.length && index < data.length; i += BytesPerPixel, index += channelCount) {
                this.pixelBuffer[i] = data[index];
                this.pixelBuffer[i + 1] = data[index + 1];
                this.pixelBuffer[i + 2] = data[index + 2];
                this.pixelBuffer[i + 3] = data[index + 3];
                this.pixelBuffer[i + 4] = channelCount > 4 ? data[index + 4] : (byte) 0xFF;
            }
            return;
        }

        // Fill pixel array data to do blending.
        byte[] pixelData = this.pixelBuffer;
        int dataIndex = 0;

        // Cache the extra opacity
        int groupOpacity = this.source.getAlpha() & 0xFF;
        byte itemOpacity;
        int alphaChannelCount = this.source.getChannelCount() & 0xFFFF;
        int areaWidth = area.getWidth();
        for (int y = minY; y < maxY; y++) {
            // Area coordinates index the buffer directly, so the area must lie inside the bounds,
            // counted from their origin.
            int rowOffset = this.stride * y;
            int pixelOffset = rowOffset + offset;
            for (int x = 0; x < areaWidth; x++) {
                // Get source data
                byte srcR = data[dataIndex++];
                byte srcG = data[dataIndex++];
                byte srcB = data[dataIndex++];
                byte srcA = data[dataIndex++];

                itemOpacity = (byte) groupOpacity;

                // A fifth channel byte is consumed only when present. It is combined with the
                // layer opacity; otherwise the layer opacity alone applies.
                if (alphaChannelCount > 4) {
                    int itemOpacityInt = (data[dataIndex++] & 0xFF);
                    itemOpacity = (byte) IntMath.combineOpacity(itemOpacityInt, groupOpacity);
                }

                // Get destination and calculate
                byte dstR = pixelData[pixelOffset];
                byte dstG = pixelData[pixelOffset + 1];
                byte dstB = pixelData[pixelOffset + 2];
                byte dstA = pixelData[pixelOffset + 3];

                // The switch is on a signed byte, so case -1 is opacity 0xFF.
                switch (itemOpacity) {
                    case 0:
                        // Totally transparent
                        // Keep destination as is
                        pixelData[pixelOffset] = dstR;
                        pixelData[pixelOffset + 1] = dstG;
                        pixelData[pixelOffset + 2] = dstB;
                        pixelData[pixelOffset + 3] = dstA;
                        break;

                    case -1:
                        // Totally opaque
                        // Copy source as is
                        pixelData[pixelOffset] = srcR;
                        pixelData[pixelOffset + 1] = srcG;
                        pixelData[pixelOffset + 2] = srcB;
                        pixelData[pixelOffset + 3] = srcA;
                        break;

                    default:
                        // C=d*(1-a)+s*a
                        // A=d-d*a+s*a
                        // Blend data with original image.
                        pixelData[pixelOffset] = (byte) (((srcR & 0xFF) * (itemOpacity & 0xFF) / 255) + ((dstR & 0xFF) * (255 - (itemOpacity & 0xFF)) / 255));
                        pixelData[pixelOffset + 1] = (byte) (((srcG & 0xFF) * (itemOpacity & 0xFF) / 255) + ((dstG & 0xFF) * (255 - (itemOpacity & 0xFF)) / 255));
                        pixelData[pixelOffset + 2] = (byte) (((srcB & 0xFF) * (itemOpacity & 0xFF) / 255) + ((dstB & 0xFF) * (255 - (itemOpacity & 0xFF)) / 255));
                        pixelData[pixelOffset + 3] = (byte) (((srcA & 0xFF) * (itemOpacity & 0xFF) / 255) + ((dstA & 0xFF) * (255 - (itemOpacity & 0xFF)) / 255));

                        break;
                }

                // The fifth byte of each buffer pixel keeps the value set on the first call.
                pixelOffset += BytesPerPixel;
            }
        }
    }

    /// <summary>
    /// Blends the channel data of the area into the pixel buffer.
    /// </summary>
    /// <param name="area">Processing area coordinates.</param>
    /// <param name="data">Channel data.</param>
    /// <param name="srcPoint">SourcePoint.</param>
    /// <param name="dstPoint">DesctinationPoint.</param>
    /// <param name="loadOptions">The raw data load options.</param>
    @Override
    public void process(Rectangle2 area, byte[] data, Point2 srcPoint, Point2 dstPoint, ImageLoadOptions loadOptions) {
        // The load options are ignored.
        this.process(area, data, srcPoint, dstPoint);
    }
}
