/*
 * Decodes an AVIF image from its stream and serves its pixels as ARGB32 ints, region by region;
 * raw-data loading is refused. Each call to loadPartialArgb32Pixels repositions the shared stream
 * to the stored offset and decodes the whole image. The decoded sequence is stored on the
 * AvifImage. RenderHelper.processInParts then splits the requested area and calls
 * PartialPixelTask.processArea for each part. That task checks a global pixel limit, copies the
 * part out of the decoded pixel buffer through RegionCopier and forwards it to the caller's
 * partial loader.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.avifloading;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.decoder.ImageParser;
import com.belvovio.editor.internal.c.a.i.internal.decoder.Sequence;
import com.belvovio.editor.internal.avif.entropy.ByteReader;
import com.belvovio.editor.internal.core.graphics.imaging.internal.decoderconfig.DecoderConfig;
import com.belvovio.editor.internal.c.a.i.internal.memory.ImageLoaderBase;
import com.belvovio.editor.internal.core.graphics.imaging.internal.math.FloatMath;
import com.belvovio.editor.internal.core.graphics.imaging.internal.partialloading.PartialAreaProcessor;
import com.belvovio.editor.internal.core.graphics.imaging.internal.partialloading.PixelLimit;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RenderHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The pixel loader for AVIF images.
 *
 */
public class AvifPixelLoader extends DisposableObject implements IRasterImageArgb32PixelLoader
{
    /**
     * Supplies the encoded stream; it is fetched again on every partial load rather than kept open
     * here.
     */
    private final StreamContainer streamContainer;
    /**
     * Serves both as the source of width, height and partial load limit and as the holder of the
     * decoded pixels that RegionCopier reads.
     */
    private final AvifImage image;
    private final LoadOptions loadOptions;
    /**
     * Position where the encoded AVIF data starts in the stream; decoding is always restarted from
     * here.
     */
    private final long streamOffset;

    public AvifPixelLoader(AvifImage image, LoadOptions loadOptions, StreamContainer streamContainer, long streamOffset)
    {
        this.image = image;
        this.loadOptions = loadOptions;
        this.streamContainer = streamContainer;
        this.streamOffset = streamOffset;
    }

    @Override
    public final boolean isRawDataAvailable()
    {
        // Only the ARGB32 path is supported, so this always reports false and callers must not use
        // the raw-data methods.
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings()
    {
        // No raw format exists for this loader, matching isRawDataAvailable returning false.
        return null;
    }

    @Override
    public final void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader partialLoader)
    {
        // Raw loading is rejected outright; use loadPartialArgb32Pixels instead.
        throw new NotSupportedException();
    }

    /**
     * Loads the partial image pixels in the ARGB32 pixel format.
     *
     * @param area Rectangle area.
     * @param partialLoader Partial ARGB32 pixel loader.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader partialLoader)
    {
        Stream stream = streamContainer.getStream();
        // Decoding must finish before parts are processed, because every processArea call reads
        // the pixel buffer that this step stores on the image.
        initDecoder(stream, image);
        PartialPixelTask partialTask = new PartialPixelTask(this, partialLoader);

        // Hands the image's own partial load limit to the task before the area is split.
        partialTask.setPartialLoadLimit(image.getPartialLoadLimit());

        // Splits the area into parts, using the load options, and calls processArea on the task
        // for each part.
        RenderHelper.processInParts(area, partialTask, loadOptions);
    }

    private void initDecoder(Stream stream, AvifImage cpix)
    {
        // The stream may be shared and left at any position, so it is rewound to the start of this
        // image's data before decoding.
        stream.setPosition(streamOffset);
        // Installs an empty sequence first, then replaces it with the parser's result once parsing
        // returns.
        cpix.setDecodedImage(new Sequence());
        com.belvovio.editor.internal.core.graphics.imaging.internal.bitstreams.BitStream bs = new com.belvovio.editor.internal.core.graphics.imaging.internal.bitstreams.BitStream(stream);
        // The bit stream, decoder config and byte reader are built in this order because each
        // later component takes the earlier ones, and all read the same underlying stream.
        DecoderConfig decoderConfig = new DecoderConfig(bs);
        ByteReader byteReader = new ByteReader(cpix, bs, decoderConfig);
        ImageParser parser = new ImageParser(cpix, bs, decoderConfig, byteReader);
        cpix.setDecodedImage(parser.parse());
    }

    /**
     * Gives nested task classes a reference to the owning loader so they can reach its private
     * image field.
     */
    private static class PixelSourceBase extends ImageLoaderBase
    {
        protected final AvifPixelLoader owner;

        protected PixelSourceBase(AvifPixelLoader owner)
        {
            this.owner = owner;
        }

        /**
         * Returns a new array with the rectangle's pixels in row-major order, copied from the
         * owner's decoded image.
         */
        protected final int[] extractRegion(Rectangle rectangle)
        {
            return RegionCopier.copyRegion(this.owner.image, rectangle);
        }
    }

    /**
     * Adapts this loader to the partial-area processing contract: it copies each part and forwards
     * it, and it reports memory estimates used when choosing part sizes.
     */
    private static class PartialPixelTask extends PixelSourceBase implements PartialAreaProcessor
    {
        private final IPartialArgb32PixelLoader loader;

        public PartialPixelTask(AvifPixelLoader owner, IPartialArgb32PixelLoader loader)
        {
            super(owner);
            this.loader = loader;
        }

        @Override
        public final void processArea(Rectangle rectangle)
        {
            int rectSize = rectangle.getWidth() * rectangle.getHeight();
            long maxSizeLimit = PixelLimit.getMaxPixels();

            // A limit of zero or less disables the check; otherwise a part with more pixels than
            // the limit fails with OutOfMemoryException before any copying.
            if (maxSizeLimit > 0 && rectSize > maxSizeLimit)
            {
                throw new OutOfMemoryException();
            }

            int[] pixels = this.extractRegion(rectangle);
            // Passes a copy of the rectangle, the pixels, the top-left point and the point just
            // past the bottom-right corner; for x=10, y=20, 30x5 that end point is (40, 25).
            this.loader.process(rectangle.Clone(), pixels, rectangle.getLocation().Clone(), new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long estimateAreaSize(Rectangle rectangle)
        {
            // Charges 4 bytes per pixel for the int array plus 32 more per pixel, in long
            // arithmetic; a 10x2 part gives 4*20 + 20*32 = 720 bytes.
            return 4 * (long)rectangle.getWidth() * rectangle.getHeight() + (long)rectangle.getWidth() * rectangle.getHeight() * 32;
        }

        @Override
        public final long estimateRowSize(Rectangle rectangle)
        {
            // Same per-pixel cost as estimateAreaSize applied to one row; a width of 10 gives 40 +
            // 320 = 360 bytes.
            return 4 * (long)rectangle.getWidth() + (long)rectangle.getWidth() * 32;
        }

        @Override
        public final long estimatePixelSize()
        {
            // Per-pixel cost used by both estimates above: 4 + 32 = 36 bytes.
            return 4 + 32;
        }
    }

    /**
     * Static helpers that copy rectangular pixel blocks out of an AvifImage's decoded buffer.
     */
    static final class RegionCopier
    {
        /**
         * Copy a region of the image and return the result as an array of int values ('integer' ARGB format).
         *
         * @param srcImage Source image.
         * @param rectangle Source region rectangle.
         * @return Array of int values of the copied region.
         */
        public static int[] copyRegion(AvifImage srcImage, Rectangle rectangle)
        {
            int width = rectangle.getWidth();
            int height = rectangle.getHeight();
            // Width and height are cut so the copy stops at the image's right and bottom edges; an
            // image 100 wide with x=90 and width 20 yields width 10.
            if (rectangle.getX() + rectangle.getWidth() > srcImage.getWidth())
            {
                width = srcImage.getWidth() - rectangle.getX();
            }
            if (rectangle.getY() + rectangle.getHeight() > srcImage.getHeight())
            {
                height = srcImage.getHeight() - rectangle.getY();
            }
            // The origin is raised to zero when negative.
            Rectangle normalizedRectangle = new Rectangle(FloatMath.max(0, rectangle.getX()),
                FloatMath.max(0, rectangle.getY()), width, height);

            int rectangleHeight = normalizedRectangle.getHeight();
            int rectangleWidth = normalizedRectangle.getWidth();
            int[] imageRectangle = new int[rectangleWidth * rectangleHeight];

            int offsetInRow = normalizedRectangle.getX();
            int targetIndex = 0;
            // The decoded buffer is one flat array of ARGB ints laid out row by row with the image
            // width as the stride.
            int[] pixels = srcImage.getDecodedImage().getPixelBuffer().data;
            int sourceRowLength = srcImage.getWidth();
            int offsetRow = normalizedRectangle.getY();

            for (int i = 0; i < rectangleHeight; ++i)
            {
                // Row start in the flat buffer; with x=90, y=5 and stride 100, the first row
                // starts at 90 + 100*5 = 590 and runs to 600 exclusive.
                int sourceIndex = offsetInRow + sourceRowLength * (i + offsetRow);
                int endRowSourceIndex = sourceIndex + rectangleWidth;
                while (sourceIndex < endRowSourceIndex)
                {
                    int pixelValue = pixels[sourceIndex];
                    imageRectangle[targetIndex++] = pixelValue;
                    ++sourceIndex;
                }
            }
            return imageRectangle;
        }

        private static int[] copyClampedRegion(AvifImage srcImage, Rectangle rectangle)
        {
            int width = rectangle.getWidth();
            int height = rectangle.getHeight();
            if (rectangle.getX() + rectangle.getWidth() > srcImage.getWidth())
            {
                width = srcImage.getWidth() - rectangle.getX();
            }
            if (rectangle.getY() + rectangle.getHeight() > srcImage.getHeight())
            {
                height = srcImage.getHeight() - rectangle.getY();
            }
            Rectangle normalizedRectangle = new Rectangle(FloatMath.max(0, rectangle.getX()),
                FloatMath.max(0, rectangle.getY()), width, height);

            int rectangleHeight = normalizedRectangle.getHeight();
            int rectangleWidth = normalizedRectangle.getWidth();
            int[] imageRectangle = new int[rectangleWidth * rectangleHeight];

            int offsetInRow = normalizedRectangle.getX();
            int targetIndex = 0;
            int[] pixels = srcImage.getDecodedImage().getPixelBuffer().data;
            int sourceRowLength = srcImage.getWidth();
            int offsetRow = normalizedRectangle.getY();

            for (int i = 0; i < rectangleHeight; ++i)
            {
                int sourceIndex = offsetInRow + sourceRowLength * (i + offsetRow);
                int endRowSourceIndex = sourceIndex + rectangleWidth;
                while (sourceIndex < endRowSourceIndex)
                {
                    int pixelValue = pixels[sourceIndex];
                    imageRectangle[targetIndex++] = pixelValue;
                    ++sourceIndex;
                }
            }
            return imageRectangle;
        }

        private static int[] copyRegionUnclamped(AvifImage srcImage, Rectangle rectangle)
        {
            int rectangleHeight = rectangle.getHeight();
            int rectangleWidth = rectangle.getWidth();
            int[] imageRectangle = new int[rectangleWidth * rectangleHeight];

            int offsetInRow = rectangle.getX();
            int targetIndex = 0;
            int[] pixels = srcImage.getDecodedImage().getPixelBuffer().data;
            int sourceRowLength = srcImage.getWidth();
            int offsetRow = rectangle.getY();

            for (int i = 0; i < rectangleHeight; ++i)
            {
                int sourceIndex = offsetInRow + sourceRowLength * (i + offsetRow);
                int endRowSourceIndex = sourceIndex + rectangleWidth;
                while (sourceIndex < endRowSourceIndex)
                {
                    int pixelValue = pixels[sourceIndex];
                    imageRectangle[targetIndex++] = pixelValue;
                    ++sourceIndex;
                }
            }
            return imageRectangle;
        }

        /**
         * Private constructor so the class is used only through its static methods.
         */
        private RegionCopier()
        {
        }
    }
}
