/*
 * Paints a TIFF image whose strips are each a separate JPEG stream, delivering ARGB pixels for a
 * requested rectangle. loadPixels walks the strips in order and stacks them vertically with a
 * running top. It parses each strip with JpegLoader2, presetting the shared JPEG tables when
 * present, and forwards only the part that overlaps the request. OffsetArgbLoader shifts
 * strip-local coordinates back to image coordinates before handing them to the wrapped loader.
 * Progress is raised once per strip.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.exif.JpegExifData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ImageLoadState;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.i.internal.jpegoptions.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.memory.LoadStateHolderBase;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class JpegStripArgbLoader extends LoadStateHolderBase implements IPaintable {
    private final com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader loader;
    private final TiffStreamReader streamReader;
    /**
     * Shared JPEG tables. When null, no Huffman or quantization tables are preset on the options.
     */
    private final byte[] jpegTables;
    private final int photometric;
    private final TiffRawLoader imageInfo;

    public JpegStripArgbLoader(TiffRawLoader imageInfo, TiffStreamReader streamReader, com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader loader, byte[] jpegTables) {
        this.streamReader = streamReader;
        this.loader = loader;
        this.jpegTables = jpegTables;
        this.photometric = imageInfo.getOptions().getPhotometric();
        this.imageInfo = imageInfo;
    }

    @Override
    public final void loadPixels(Rectangle rect) {
        // Y of the current strip's top. Each decoded strip adds its height, so strips are placed
        // one below another starting at column 0.
        int top = 0;
        ProgressCallback callback = this.imageInfo.getProgressCallback();
        ProgressTracker progressTracker = ProgressTracker.create(this.imageInfo.getStripOffsets().length, callback);
        for (int i = 0; i < this.imageInfo.getStripOffsets().length; i++) {
            long offset = this.imageInfo.getStripOffsets()[i];
            JpegLoadOptions2 options = new JpegLoadOptions2();
            options.setColorSpace(TiffUtils.tiffPhotometricToJpegColorSpace(this.photometric));
            // Photometric 0 makes parseJpeg decode as grayscale.
            boolean grayscale = this.photometric == 0;
            if (this.jpegTables != null) {
                // Each DecoderState reads its own MemoryStream over the same bytes, so the Huffman
                // and quantization reads both start at the beginning of the tables. The tables are
                // parsed again for every strip, and both decoders are disposed even if a read
                // throws.
                DecoderState tables1Decoder = new DecoderState(new MemoryStream(this.jpegTables), true);
                try {
                    DecoderState tables2Decoder = new DecoderState(new MemoryStream(this.jpegTables), true);
                    try {
                        HuffmanTable[] huffmanTables = JpegScanDecoder.readHuffmanTables(tables1Decoder);
                        QuantizationTable[] quantTables = JpegScanDecoder.readQuantTables(tables2Decoder);
                        options.setHuffmanTables(huffmanTables);
                        options.setQuantTables(quantTables);
                    } finally {
                        tables2Decoder.dispose();
                    }
                } finally {
                    tables1Decoder.dispose();
                }
            }

            // Progress is raised before the strip is decoded, one step per strip.
            ProgressUtils.raiseEvent(progressTracker, EventType.RelativeProgress);

            // The strip offset is used as stored, without masking to 32 bits.
            StreamContainer container = this.streamReader.toStreamContainer(offset);
            try {
                // The container's sync root is held for the whole parse and paint of this strip.
                synchronized (container.getSyncRoot()) {
                    Object userState = null;
                    if (this.imageInfo.getProgressCallback() != null) {
                        userState = imageInfo.getProgressCallback().getUserState();
                    }
                    options.setUserState(userState);

                    if (callback != null) {
                        options.setProgressEventHandler(callback.getProgressEventHandler());
                    }

                    ImageLoadState state = JpegLoader2.parseJpeg(container, options, grayscale, this.getHandler());
                    try {
                        // Refuses process value 2 combined with planar configuration 2. The
                        // message names this case lossless JPEG with separate planes.
                        if (state.getImageData().getProcess() == 2 && imageInfo.getOptions().getPlanarConfiguration() == 2) {
                            throw new NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                        }

                        // Example: top 16, strip height 8, request Y 20 to 28. The overlap is Y 20
                        // to 24, which becomes local Y 4 with height 4, and OffsetArgbLoader adds
                        // 16 back.
                        Rectangle rectangle = new Rectangle(0, top, state.getWidth(), state.getHeight());
                        OffsetArgbLoader offsetArgbLoader = new OffsetArgbLoader(new Point(0, top), this.loader);
                        if (rectangle.intersectsWith(rect)) {
                            Rectangle rectangleIntersect = Rectangle.intersect(rectangle, rect);
                            Rectangle intersect = new Rectangle(rectangleIntersect.getX(), rectangleIntersect.getLocation().getY() - top, rectangleIntersect.getWidth(), rectangleIntersect.getHeight());
                            state.getImageData().loadPartialArgb32Pixels(intersect, offsetArgbLoader);
                        }
                    } finally {
                        // EXIF and JFIF thumbnails are disposed even when painting throws.
                        JpegExifData exifData = state.getExifData();
                        if ((exifData != null) && (exifData.getThumbnail() != null)) {
                            exifData.getThumbnail().dispose();
                        }
                        JFIFData jfifData = state.getJfifData();
                        if ((jfifData != null) && (jfifData.getThumbnail() != null)) {
                            jfifData.getThumbnail().dispose();
                        }
                    }

                    // top advances even for strips outside the request, so later strips keep their
                    // correct positions.
                    top += state.getHeight();
                }
            } finally {
                if (container != null) {
                    container.dispose();
                }
            }
        }
    }

    /**
     * Adds a fixed origin to the rectangle and both valid points before forwarding. It works on
     * clones, so the caller's values are left as they were.
     */
    private static class OffsetArgbLoader implements IPartialArgb32PixelLoader {
        private final Point origin = new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point();
        private final IPartialArgb32PixelLoader inner;

        public OffsetArgbLoader(Point offset, IPartialArgb32PixelLoader loader) {
            offset.CloneTo(this.origin);
            this.inner = loader;
        }


        @Override
        public final void process(Rectangle rectangle, int[] argbValues, Point startValidPoint, Point endValidPoint) {
            Rectangle _rectangle = rectangle.Clone();
            Point _startValidPoint = startValidPoint.Clone();
            Point _endValidPoint = endValidPoint.Clone();

            _rectangle.offset(this.origin);
            _startValidPoint.offset(this.origin);
            _endValidPoint.offset(this.origin);

            this.inner.process(_rectangle, argbValues, _startValidPoint, _endValidPoint);
        }
    }
}
