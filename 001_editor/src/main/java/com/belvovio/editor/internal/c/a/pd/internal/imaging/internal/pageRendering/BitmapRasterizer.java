/*
 * Places a raster image on one PDF page. drawTo opens a page sized to the image or to a given
 * size, then passes the writer an integer image key and two callbacks. One callback encodes the
 * pixels as JPEG; the other, present only when some pixel is not fully opaque, streams the alpha
 * channel as a mask. Transparency is found by a pixel scan that cancels the load through the
 * thread's cancel flag at the first non-opaque pixel. Keys live in the instance, so one rasterizer
 * gives the same image the same key on every draw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.OffsetStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BitmapRasterizer {

    /**
     * Maps an image's hashCode to its key; keys are handed out as 0, 1, 2 in first-seen order.
     */
    private final IntIntDictionary cache = new IntIntDictionary();

    public final void drawTo(final RasterImage4 image, PdfWriter writer, SizeF2 size, final int quality) {
        // The size starts as the image's pixel size in floats; an empty size argument keeps it,
        // and any other size is copied over it.
        SizeF2 imageSize = Size2.toSizeF(image.getSize());

        if (SizeF2.isNotEqual(size, SizeF2.getEmpty()))
            size.copyTo(imageSize);

        // beginPage must come before getCurrentPage below; endPage closes the page after the image
        // is placed.
        writer.beginPage(imageSize.getWidth(), imageSize.getHeight());

        TaskAction<Stream2> jpegOutput = new TaskAction<Stream2>() {
            @Override
            public void execute(Stream2 jpegStream) {
                // JPEG has no alpha channel, so the transparent colour is set to white for the
                // save. The finally block restores the previous colour even when encoding throws.
                Color2 backColor = image.getTransparentColor();
                try {
                    image.setTransparentColor(Color2.getWhite());
                    JpegOptions2 options = new JpegOptions2();
                    try {
                        options.setQuality(quality);
                        options.setResolutionSettings(
                                new ResolutionSettings(image.getHorizontalResolution(), image.getVerticalResolution()));
                        // The full image bounds are encoded into the writer's stream, with the
                        // image's own horizontal and vertical resolution.
                        image.save(new OffsetStream(jpegStream, 0L), options, image.getBounds());
                    } finally {
                        options.close();
                    }
                } finally {
                    image.setTransparentColor(backColor);
                }
            }
        };

        // Stays null for opaque images, so the writer gets no mask.
        TaskAction<Stream2> maskOutput = null;
        if (hasTransparency(image)) {
            maskOutput = new TaskAction<Stream2>() {
                @Override
                public void execute(Stream2 maskStream) {
                    // The mask holds one byte per pixel, the alpha value, in the order the pixels
                    // are delivered.
                    AlphaChannelWriter alphaWriter = new AlphaChannelWriter(maskStream);
                    image.loadPartialArgb32Pixels(image.getBounds(), alphaWriter);
                }
            };
        }

        writer.getCurrentPage().drawImage(
                getImageKey(image),
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2(
                        image.getWidth(), image.getHeight()),
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(
                        imageSize.getWidth(), imageSize.getHeight()),
                jpegOutput,
                maskOutput
        );

        writer.endPage();
    }

    /**
     * Example: with an empty cache the first image gets key 0, the cache count. A second image
     * with another hash gets 1. Passing the first image again finds its hash and returns 0 without
     * adding an entry.
     */
    private int getImageKey(RasterImage4 image) {
        int imageHash = image.hashCode();
        int[] keyOut = {0};
        boolean found = this.cache.tryGetValue(imageHash, keyOut);
        int imageKey = keyOut[0];

        if (found)
            return imageKey;

        imageKey = this.cache.getCount();
        this.cache.add(imageHash, imageKey);
        return imageKey;
    }

    private static boolean hasTransparency(RasterImage4 image) {
        // An image with neither an alpha channel nor a transparent colour counts as opaque, and no
        // pixels are loaded.
        if (!image.hasAlpha() && !image.hasTransparentColor())
            return false;

        // The detector's constructor replaces the thread's cancel flag, so dispose in the finally
        // block is needed to put the previous flag back, even when the load throws something other
        // than the interruption.
        AlphaDetector alphaDetector = new AlphaDetector();
        try {
            try {
                image.loadPartialArgb32Pixels(image.getBounds(), alphaDetector);
            } catch (OperationInterruptedException e) {
                // Expected when the detector cancels the scan early
            }

            return alphaDetector.isNonOpaque();
        } finally {
            alphaDetector.dispose();
        }
    }

    private static class AlphaChannelWriter implements ImageProcessor {

        private static final int BUFFER_SIZE = 85 * 1024;

        private final Stream2 output;

        private final byte[] buffer;

        public AlphaChannelWriter(Stream2 maskStream) {
            this.output = maskStream;
            this.buffer = (byte[]) AllocatorFactory.createAllocator(0).allocate(byte.class, (long) BUFFER_SIZE);
        }

        @Override
        public final void process(Rectangle2 rectangle, int[] rectanglePixels, Point2 topLeft, Point2 bottomRight) {
            int count = rectanglePixels.length;
            // Pixels are copied in chunks of the buffer length, which is 85 * 1024 = 87040. For
            // 200000 pixels the chunks are 87040, 87040 and 25920.
            for (int i = 0; i < count; i += buffer.length) {
                int portion = ExtendedMath.min(buffer.length, count - i);
                for (int j = 0; j < portion; j++)
                    buffer[j] = (byte) (rectanglePixels[i + j] >> 24);
                output.write(buffer, 0, portion);
            }
        }
    }

    private static class AlphaDetector implements ImageProcessor, Disposable {
        /**
         * previousState is the thread's flag from before construction and is restored by dispose.
         * workState is the flag installed for the scan and cancelled at the first non-opaque
         * pixel.
         */
        private final CancelFlag previousState;
        private final CancelFlag workState;
        private boolean nonOpaque = false;

        public AlphaDetector() {
            this.previousState = ThreadCancelFlag.getCurrent();
            this.workState = new ThreadCancelFlag();
            ThreadCancelFlag.setCurrent(this.workState);
        }
		
		public final boolean isNonOpaque() {
			return this.nonOpaque;
		}
		
		@Override
		public final void process(Rectangle2 rectangle, int[] rectanglePixels, Point2 topLeft, Point2 bottomRight) {
            // Once a non-opaque pixel has been found, regions still delivered before the
            // cancellation takes effect are ignored.
            if (isNonOpaque())
                return;

            for (int argb : rectanglePixels) {
                // The unsigned shift and mask give an alpha in 0..255. Any value below 255 counts,
                // so one partly transparent pixel is enough.
                int alpha = (argb >>> 24) & 255;

                if (alpha != 255) {
                    this.nonOpaque = true;
                    this.workState.cancel();
                    break;
                }
            }
		}
		
		@Override
		public final void dispose() {
            ThreadCancelFlag.setCurrent(previousState);
		}
	}
}
