/*
 * Holds where one frame's LZW-compressed pixel indices start in a stream, plus the frame's
 * palette, size, code size and interlace flag, and renders them on demand. drawImage wraps the
 * caller's ColorHandler in a TransparentPixelHandler and calls decodeFrame. decodeFrame seeks to
 * the data and walks tiles with TileProcessor, and LzwDecoder decodes each tile and passes the
 * clipped index bytes to the handler. That handler reads the owner's palette and graphicControl,
 * clears the alpha of the transparent index, and lets IndexedPixelMapper turn indices into ARGB
 * colours for the consumer. setGraphicControl must be called before drawing for transparency to
 * apply.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif4.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.GraphicsCallback;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ArrayAllocator;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Descriptor;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ProcessingOptions;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.TileProcessor;
import com.belvovio.editor.internal.c.a.s.internal.lzw.LzwStreamDecoder;

public class ImageBlock implements GraphicsCallback
{

    private final SubStream stream;
    /**
     * Stream position of the compressed data. It is sought on every decode, so a frame can be
     * drawn more than once.
     */
    private final long offset;
    private final boolean interlaced;
    private final IndexMapping palette;
    private final int width;
    private final int height;
    /**
     * Passed to LzwStreamDecoder to set up decoding.
     */
    private final int codeSize;
    private ImageFrame graphicControl;

    /**
     * Only the stream and palette are checked for null. The dimensions and code size are stored as
     * given.
     */
    public ImageBlock(SubStream loadPixelsDataStream, long startPosition, boolean interlaced, IndexMapping pixelsPalette, int width, int height, int codeSize)
    {
        if (loadPixelsDataStream == null)
            throw new ArgumentNullException("loadPixelsDataStream");
        if (pixelsPalette == null)
            throw new ArgumentNullException("pixelsPalette");

        offset = startPosition;
        this.stream = loadPixelsDataStream;
        palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.codeSize = codeSize;
        this.interlaced = interlaced;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public ProcessingOptions getTarget()
    {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle2 bounds, ProcessingOptions target, DataHandler consumer)
    {
        throw new NotImplementedException();
    }

    public void setGraphicControl(ImageFrame frame)
    {
        graphicControl = frame;
    }

    @Override
    public void drawImage(Rectangle2 bounds, final ColorHandler consumer)
    {
        // Both the handler and the decoder get their own copies of bounds, so later changes by
        // decodeFrame do not reach the caller's rectangle.
        DataHandler handler = new TransparentPixelHandler(bounds.copy(), this, consumer);
        decodeFrame(bounds.copy(), handler);
    }

    public void decodeFrame(Rectangle2 bounds, DataHandler handler)
    {
        // Decoding always restarts from the first byte of the compressed data, because the LZW
        // stream can only be read forward.
        stream.seek(offset, 0);
        LzwStreamDecoder streamDecoder = new LzwStreamDecoder(stream, codeSize);
        streamDecoder.onStart();
        // The decoder clips its output to bounds as passed in, which is captured here before
        // bounds is overwritten below.
        LzwDecoder lzwDecoder = new LzwDecoder(streamDecoder, handler, bounds.copy());

        // Tiles start at row 0 and span the full width, so every index before the requested area
        // is also pulled from the decoder in order. The & 0xFFFF keeps only the low 16 bits, so
        // 0x10005 becomes 5.
        Rectangle2 area = Rectangle2.fromLTRB(0, 0, (width & 0xFFFF), bounds.getBottom());
        area.copyTo(bounds);

        if (interlaced)
        {
            // Interlaced frames are walked by TileProcessor.processArea with the frame's full
            // width and height. Other frames are handled as one whole area.
            TileProcessor.processArea(bounds.copy(), (width & 0xFFFF), (height & 0xFFFF), lzwDecoder);
        }
        else
        {
            TileProcessor.processWhole(bounds.copy(), lzwDecoder);
        }
    }

    private static class LzwDecoder implements ElementHandler
    {

        private final LzwStreamDecoder stream;
        private final DataHandler sink;
        private final IndexMapping palette = null;
        private final PixelBuffer colorMap = null;
        private final int[] colors = null;
        private final byte padByte = (byte)0;
        private final int clearCode = 0;
        private final int endCode = 0;
        private final boolean flag = false;
        private final Rectangle2 bounds = new Rectangle2();

        public LzwDecoder(LzwStreamDecoder stream, DataHandler sink, Rectangle2 frameBounds)
        {
            frameBounds.copyTo(bounds);
            this.stream = stream;
            this.sink = sink;
        }

        @Override
        public void onElement(Rectangle2 region)
        {
            int width = region.getWidth();
            int height = region.getHeight();
            // The product is computed in long so it cannot wrap: a 50000 × 50000 tile gives
            // 2,500,000,000, which is over Integer.MAX_VALUE and throws OutOfMemoryException.
            long requiredSize = (long)width * height;
            if (requiredSize < 0 || requiredSize > Integer.MAX_VALUE)
                throw new OutOfMemoryException();

            int bufferSize = (int)requiredSize;

            // A positive ArrayAllocator.getMaxBytes() sets an extra cap on the tile buffer. Zero
            // or less means no cap.
            if (ArrayAllocator.getMaxBytes() > 0 && bufferSize > ArrayAllocator.getMaxBytes())
                throw new OutOfMemoryException();

            Rectangle2 renderArea = Rectangle2.intersect(region.copy(), bounds.copy()).copy();

            byte[] data = new byte[bufferSize];
            byte[] renderBuffer = null;

            // A separate render buffer is allocated only when the visible part is non-empty and
            // smaller than the tile. Otherwise null is passed to copyRegion.
            if ((renderArea.getWidth() > 0 && renderArea.getHeight() > 0) &&
                    !renderArea.equals(TypeHelper.cloneValue(region)))
            {
                renderBuffer = new byte[renderArea.getWidth() * renderArea.getHeight()];
            }

            // The whole tile is decoded even when little or none of it is visible, so the stream
            // stays aligned with the next tile. A short count or a cleared enabled flag means
            // corrupt data.
            Descriptor decodingStatus = stream.decode(data, data.length).copy();
            if (data.length != decodingStatus.index || !decodingStatus.enabled)
                throw new FormatException2("Found inconsistency in image data. The image data contained has incorrect pixels count.");

            if (renderArea.getWidth() > 0 && renderArea.getHeight() > 0)
            {
                // The visible part is expressed relative to the tile: a tile at (10,20) clipped to
                // start at (15,20) gives an offset of (5,0).
                Rectangle2 rect = new Rectangle2(
                    renderArea.getLeft() - region.getLeft(), 
                    renderArea.getTop() - region.getTop(),
                    renderArea.getWidth(), 
                    renderArea.getHeight());

                byte[] frameData = ArrayAllocator.copyRegion(
                    data, width, height, renderBuffer, rect.copy(), false);

                rect.setLocation(region.getLocation().copy());

                sink.fillBytes(rect.copy(), 
                    frameData, 
                    rect.getLocation().copy(), 
                    new Point2(rect.getRight(), rect.getBottom()));
            }
        }
    }

    private static class TransparentPixelHandler implements DataHandler
    {

        private final ColorHandler consumer;
        private final ImageBlock owner;
        private final Rectangle2 bounds = new Rectangle2();

        public TransparentPixelHandler(Rectangle2 bounds, ImageBlock owner, ColorHandler consumer)
        {
            bounds.copyTo(this.bounds);
            this.owner = owner;
            this.consumer = consumer;
        }

        @Override
        public void fillBytes(Rectangle2 region, byte[] pixels, Point2 min, Point2 max)
        {
            // The transparency change below is applied to the int array returned by the palette's
            // getValues, just before indices are mapped to colours.
            int[] colors = owner.palette.getValues();

            if (owner.graphicControl != null)
            {
                GraphicControlExtension gcExt = owner.graphicControl.getGraphicControl();
                if (gcExt != null && gcExt.hasTransparency())
                {
                    // Clear the alpha of the transparent palette entry
                    int transpIndex = gcExt.getTransparentIndex() & 0xFF;
                    if (transpIndex >= 0 && transpIndex < colors.length)
                    {
                        // Only the alpha byte is cleared, so 0xFF00FF00 becomes 0x0000FF00.
                        colors[transpIndex] = colors[transpIndex] & 0x00FFFFFF;
                    }
                }
            }

            IndexedPixelMapper pixelsConsumer = new IndexedPixelMapper(pixels, region.copy(), colors, consumer);
            // The walk covers the handler's bounds (the drawImage rectangle), and
            // IndexedPixelMapper clips each tile to the region these pixels cover.
            TileProcessor.processWhole(bounds.copy(), pixelsConsumer);
        }
    }

    private static class IndexedPixelMapper implements ElementHandler
    {

        private final byte[] pixels;
        private final ColorHandler output;
        private final int[] palette;
        private Rectangle2 bounds = new Rectangle2();

        public IndexedPixelMapper(byte[] pixels, Rectangle2 bounds, int[] palette, ColorHandler output)
        {
            this.palette = palette;
            this.pixels = pixels;
            bounds.copyTo(this.bounds);
            this.output = output;
        }

        @Override
        public void onElement(Rectangle2 region)
        {
            Rectangle2 renderArea = Rectangle2.intersect(bounds.copy(), region.copy()).copy();
            if (renderArea.isEmpty())
                return;

            int[] colors = new int[renderArea.getWidth() * renderArea.getHeight()];

            for (int j = renderArea.getTop(); j < renderArea.getBottom(); j++)
            {
                // Pixels are stored row by row with the bounds width as the stride: with top 4 and
                // width 10, row 6 starts at index 20.
                int sourcePixelOffset = (j - bounds.getTop()) * bounds.getWidth();
                int targetPixelOffset = (j - renderArea.getTop()) * renderArea.getWidth();

                for (int i = 0; i < renderArea.getWidth(); i++)
                {
                    // The & 0xFF reads each index as unsigned, so byte -1 selects palette entry
                    // 255.
                    colors[i + targetPixelOffset] = palette[pixels[i + sourcePixelOffset] & 0xFF];
                }
            }

            output.fillColors(
                renderArea.copy(), 
                colors, 
                renderArea.getLocation().copy(), 
                new Point2(renderArea.getRight(), renderArea.getBottom()));
        }
    }
}
