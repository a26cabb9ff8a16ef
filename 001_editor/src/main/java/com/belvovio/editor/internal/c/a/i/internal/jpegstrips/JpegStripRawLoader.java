/*
 * Loads raw pixel data for a TIFF image whose strips are each a separate JPEG stream. Strips are
 * placed one below another by a running top, and offsets are masked to unsigned 32 bits. Each
 * strip is parsed with JpegLoader2 under the stored MemoryManager, with shared tables preset when
 * present. Only the part overlapping the request is loaded in the given RawDataSettings.
 * OffsetRawLoader shifts strip-local coordinates back to image coordinates before forwarding to
 * the wrapped loader.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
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
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class JpegStripRawLoader implements IPaintable, LoadStateHolder {
    private final TiffStreamReader streamReader;
    private final IPartialRawDataLoader loader;
    private final RawDataSettings settings;
    private final byte[] jpegTables;
    private final int photometric;
    private final TiffRawLoader imageInfo;
    /**
     * The manager from the constructor, used for parsing and returned by getMemoryManager.
     */
    private final MemoryManager handler;

    public JpegStripRawLoader(TiffRawLoader imageInfo, TiffStreamReader streamReader, byte[] jpegTables, RawDataSettings settings, IPartialRawDataLoader rawLoader, MemoryManager loadState) {
        this.imageInfo = imageInfo;
        this.streamReader = streamReader;
        this.jpegTables = jpegTables;
        this.settings = settings;
        this.loader = rawLoader;
        this.handler = loadState;
        this.photometric = imageInfo.getOptions().getPhotometric();
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return handler;
    }

    /**
     * The value is ignored, so the constructor's manager stays in use.
     */
    @Override
    public final void setMemoryManager(MemoryManager value) {
    }

    @Override
    public final void loadPixels(Rectangle rect) {
        // Y of the current strip's top. Each decoded strip adds its height.
        int top = 0;
        ProgressCallback callback = imageInfo.getProgressCallback();
        long[] stripOffsets = imageInfo.getStripOffsets();
        ProgressTracker progressTracker = ProgressTracker.create(stripOffsets.length, callback);
        for (long stripOffset : stripOffsets) {
            // strip offsets are unsigned 32-bit values
            long offset = stripOffset & 0xFFFFFFFFL;
            JpegLoadOptions2 options = new JpegLoadOptions2();
            options.setColorSpace(TiffUtils.tiffPhotometricToJpegColorSpace(this.photometric));
            // Each DecoderState reads its own MemoryStream over the table bytes, so both table
            // reads start at the beginning. The tables are parsed again for every strip.
            if (this.jpegTables != null) {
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

            // Progress is raised before decoding, one step per strip.
            ProgressUtils.raiseEvent(progressTracker, EventType.RelativeProgress);
            StreamContainer container = this.streamReader.toStreamContainer(offset);
            try {
                // The container's sync root is held while this strip is parsed and loaded.
                synchronized (container.getSyncRoot()) {
                    Object userState = null;
                    if (this.imageInfo.getProgressCallback() != null) {
                        userState = this.imageInfo.getProgressCallback().getUserState();
                    }
                    options.setUserState(userState);

                    if (callback != null) {
                        options.setProgressEventHandler(callback.getProgressEventHandler());
                    }

                    // Grayscale is always false here. The colour space set on the options still
                    // follows photometric.
                    ImageLoadState state = JpegLoader2.parseJpeg(container, options, false, this.handler);
                    try {
                        // Refuses process value 2 combined with planar configuration 2. The
                        // message names this case lossless JPEG with separate planes.
                        if (state.getImageData().getProcess() == 2 && imageInfo.getOptions().getPlanarConfiguration() == 2) {
                            throw new NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                        }

                        // Example: top 16, strip height 8, request Y 20 to 28. The overlap becomes
                        // local Y 4 with height 4, loaded in settings, and OffsetRawLoader adds 16
                        // back.
                        Rectangle rectangle = new Rectangle(0, top, state.getWidth(), state.getHeight());
                        OffsetRawLoader offsetRawLoader = new OffsetRawLoader(new Point(0, top), this.loader);
                        if (rectangle.intersectsWith(rect)) {
                            Rectangle rectangleIntersect = Rectangle.intersect(rectangle, rect);
                            Rectangle intersect = new Rectangle(rectangleIntersect.getX(), rectangleIntersect.getLocation().getY() - top, rectangleIntersect.getWidth(), rectangleIntersect.getHeight());
                            state.getImageData().loadRawData(intersect, settings, offsetRawLoader);
                        }
                    } finally {
                        // EXIF and JFIF thumbnails are disposed even when loading throws.
                        JpegExifData exifData = state.getExifData();
                        if ((exifData != null) && (exifData.getThumbnail() != null)) {
                            exifData.getThumbnail().dispose();
                        }
                        JFIFData jfifData = state.getJfifData();
                        if ((jfifData != null) && (jfifData.getThumbnail() != null)) {
                            jfifData.getThumbnail().dispose();
                        }
                    }

                    // top advances for every strip, including strips outside the request, so
                    // positions stay correct.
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
     * Adds a fixed origin to the rectangle and both points before forwarding. The caller's objects
     * are left as they were.
     */
    private static class OffsetRawLoader implements IPartialRawDataLoader {
        private final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point origin = new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point();
        private final IPartialRawDataLoader inner;

        public OffsetRawLoader(Point offset, IPartialRawDataLoader loader) {
            offset.CloneTo(this.origin);
            this.inner = loader;
        }

        @Override
        public final void process(Rectangle rect, byte[] data, Point start, Point size) {
            // Forwards to the five-argument form with null LoadOptions. The arguments are cloned
            // here and again there.
            this.process(rect.Clone(), data, start.Clone(), size.Clone(), null);
        }

        @Override
        public final void process(Rectangle rect, byte[] data, Point start, Point size, LoadOptions options) {
            // The third argument is forwarded as an end point and offset like the start point,
            // even though the parameter is named size.
            Rectangle _rectangle = rect.Clone();
            Point _startValidPoint = start.Clone();
            Point _endValidPoint = size.Clone();

            _rectangle.offset(this.origin);
            _startValidPoint.offset(this.origin);
            _endValidPoint.offset(this.origin);

            this.inner.process(_rectangle, data, _startValidPoint, _endValidPoint, options);
        }
    }
}
