/*
 * Compresses TIFF pixel data with JPEG and hands each encoded image to a buffer processor. The
 * constructor checks the options, decides between one JPEG for the whole image and one JPEG per
 * tile or strip, and sizes the JpegImage to match. writePixels then either fills that single image
 * and encodes it once every expected pixel has arrived, or routes data through writeTiled and a
 * TiledRegionWriter, encoding each finished region through writeJpeg.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.TiledRegionWriter;
import com.belvovio.editor.internal.c.a.i.internal.codec.ChannelSettings;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamEncoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorTypeMapper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.memory.MemoryManager;

class TiffJpegEncoder  extends DisposableObject{
    private final boolean tiled;
    private final JpegImage jpeg;
    private final IAdvancedBufferProcessor processor;
    private TiledRegionWriter tileHelper;
    private int pixelsRemaining;
    private int[] rowBuffer;

    public TiffJpegEncoder(
            int width,
            int height,
            IAdvancedBufferProcessor processor,
            TiffOptions options,
            MemoryManager memoryManager,
            UsageCounter counter
    ) {

        // Jpeg compressor currently supports only contiguous planar configuration
        if (options.getPlanarConfiguration() == 2/*Separate*/)
        {
            throw new NotSupportedException(
                    "Tiff with Jpeg compression currently supports only Contiguous planar mode.");
        }

        this.processor = processor;
        // Computed from the full image size, before width and height may be replaced by tile
        // dimensions below.
        this.pixelsRemaining = width * height; //one-time data submit
        this.tiled = options.isTiled();

        // Split into regions when the image exceeds a single tile or strip
        boolean isSpatialLayout = options.isTiled()
                ? height > (options.getTileLength() & 0xFFFFFFFFL)
                || width > (options.getTileWidth() & 0xFFFFFFFFL)
                : height > (options.getRowsPerStrip() & 0xFFFFFFFFL);
        // The masks read tile and strip sizes as unsigned 32-bit values. Example: strips with
        // rowsPerStrip 256 and height 1000 take this branch, while height 200 does not and the
        // whole image becomes one JPEG.
        if (isSpatialLayout)
        {
            this.tileHelper = new TiledRegionWriter(options, memoryManager);
            width = tileHelper.getTileWidth();
            height = tileHelper.getTileHeight();

            this.rowBuffer = new int[width * height];
        }
        else if (options.isTiled())
        {
            // An image that fits within one tile is encoded at no less than the tile size, so a
            // 100 by 50 image with 256 by 256 tiles gets a 256 by 256 JPEG.
            width = (int) Math.max(width, options.getTileWidth() & 0xFFFFFFFFL);
            height = (int) Math.max(height, options.getTileLength() & 0xFFFFFFFFL);
        }

        ChannelSettings settings = new ChannelSettings();
        settings.setColorType(ColorTypeMapper.fromPhotometric(options.getPhotometric()));
        settings.setQuality(options.getCompressedQuality());
        settings.setComponentInfo(options.getPhotometric() == 6 /*YCbCr*/
                ? JpegComponentInfo2.createYCbCrComponents(options.getYCbCrSubsampling())
                : null);

        int bitsPerSample = options.getBitsPerSample()[0];
        settings.setBitsPerChannel((byte)bitsPerSample);
        // The byte cast and 0xff mask read the first sample's bit depth as unsigned; 8 bits
        // selects compression type 0 and any other depth selects 2.
        settings.setCompressionType((settings.getBitsPerChannel() & 0xff) == 8
                ? 0
                : 2
        );

        this.jpeg = new JpegImage(settings, width, height);

        jpeg.setMemoryManager(memoryManager, false);
        jpeg.setUsageCounter(counter);
    }

    /**
     * In single-image mode each call places srcRect's pixels into the one JPEG and subtracts its
     * area; the JPEG is encoded only on the call that brings the count to exactly zero.
     */
    public final void writePixels(int[] data, Rectangle srcRect)
    {
        if (tileHelper == null)
        {
            //single space grid
            jpeg.saveArgb32Pixels(srcRect, data);
            pixelsRemaining -= srcRect.getWidth() * srcRect.getHeight();
            if (pixelsRemaining == 0)
            {
                writeJpeg(jpeg); //submit pixels from single space grid
            }
            return;
        }

        writeTiled(data, srcRect);
    }

    private void writeTiled(int[] data, Rectangle srcRect)
    {
        //multi-space grid
        if (this.tileHelper == null)
        {
            return;
        }

        JpegImage tile = jpeg;
        TiledRegionWriter writer = tileHelper;
        // A rectangle whose area equals the tile's, or that is the writer's current region,
        // already holds a whole tile and is encoded directly without buffering.
        boolean isSolidRegion = srcRect.getWidth() * srcRect.getHeight() == tile.getWidth() * tile.getHeight();
        boolean isCurrentRegion = Rectangle.op_Equality(writer.getCurrentRegion(), srcRect);
        if (isSolidRegion || isCurrentRegion)
        {
            if (isCurrentRegion)
            {
                writer.advance();
                // When the region ends at the image's right edge, the pending region moves down by
                // its height so the next row of tiles starts below it.
                if (srcRect.getRight() == writer.getImageWidth())
                {
                    writer.getPendingRegion().offset(0, srcRect.getHeight());
                }
            }
            // The caller's rectangle is moved to the origin, because the tile JPEG is addressed in
            // its own coordinates starting at 0,0.
            srcRect.setY(0);
            srcRect.setX(0);
            tile.saveArgb32Pixels(srcRect, data);
            writeJpeg(tile); //submit pixels from space region
            return;
        }

        // Any other rectangle is accumulated by the writer; each complete region it then reports
        // is copied into rowBuffer and saved over the whole tile.
        writer.writePixels(data, srcRect);
        Rectangle[] region = new Rectangle[1];
        Rectangle tileRect = tile.getBounds(); //cache before we will change region size
        while (writer.tryGetRegion(region))
        {
            writer.createBuffer(region[0]).copyTo(rowBuffer);
            tile.saveArgb32Pixels(tileRect, rowBuffer);

            // True only in strip layout when the region reaches the bottom of the image; that last
            // strip is cropped to the region before encoding, which is why tileRect is read before
            // the loop.
            boolean lastTile = !(tiled || region[0].getBottom() != writer.getImageHeight());
            if (lastTile)
            {
                tile.crop(region[0]);
            }

            writeJpeg(tile); //submit pixels from space region
        }
    }

    /**
     * Disposes the JPEG unless it is already disposed, and the region writer when one was created,
     * then lets the base class release its own resources.
     */
    @Override
    protected void releaseManagedResources()
    {
        JpegImage jpg = this.jpeg;
        if (jpg != null && !jpg.getDisposed())
        {
            jpg.dispose();
        }
        if (tileHelper != null)
        {
            tileHelper.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Encodes the image into a memory stream and passes the bytes on: a StreamEncoder processor
     * takes the stream itself, any other processor gets the stream's backing buffer with the
     * stream length as the count of valid bytes, then finishRows is told the image height.
     */
    private void writeJpeg(JpegImage jpeg)
    {
        MemoryStream stream = new MemoryStream();

        try
        {
            jpeg.writeTo(stream);
            if (processor instanceof StreamEncoder)
            {
                ((StreamEncoder)processor).writeStream(stream);
            }
            else
            {
                byte[] buffer = stream.getBuffer();
                processor.processBuffer(buffer, (int) stream.getLength());
            }

            processor.finishRows(jpeg.getHeight());
        }
        finally
        {
            // Runs in finally so the stream is freed even when encoding or the processor throws.
            stream.dispose();
        }
    }
    
}
