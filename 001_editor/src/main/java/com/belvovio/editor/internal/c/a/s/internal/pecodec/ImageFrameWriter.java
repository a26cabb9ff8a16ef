/*
 * Writes one raster image as a TIFF image directory followed by its strip data. As an instance it
 * collects raw bytes into a surface and picks a CMYK pixel format for photometric value 5.
 * writeFrame2 copies the shared options under a lock and adjusts their tags for the target
 * rectangle and the compression. It sizes the directory at the writer's current position and
 * streams pixels into a StripFrame placed right after that directory. It then patches the real
 * strip offsets, counts and rows per strip into the directory, plus the JPEG interchange tags for
 * compression 6, and writes the directory back at the saved position.
 */
package com.belvovio.editor.internal.c.a.s.internal.pecodec;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.Codec;
import com.belvovio.editor.internal.c.a.s.internal.pagewriting.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.IfdDirectory;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffFrame2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.tiff.tags.TagGroupBase;
import com.belvovio.editor.internal.pixels3.AlphaBlendPainter;
import com.belvovio.editor.internal.pixels3.ColorReplacer;
import com.belvovio.editor.internal.pixels3.InterlacedRowProcessor;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.rendering.PixelSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.stripdata.StripDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ULongArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UndefinedByteArray;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.tiff5.TagSet;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.writers.ContentWriterFactory;
import com.belvovio.editor.internal.writers.WriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageFrameWriter extends TiffFrame2 {    public ImageFrameWriter(TiffOptions2 tiffOptions, int bestCompression, int bufferSize) {
        super(tiffOptions, bestCompression, bufferSize);
    }
    /**
     * Each call wraps the same dataStream field in a new StripDataWriter, writes the bytes, and
     * sets whatever complete(this) returns as this frame's surface.
     */
    public void writeBytes(byte[] bytes) {
        StripDataWriter streamWriter = new StripDataWriter(getDataStream());
        streamWriter.write(bytes);
        this.setSurface(streamWriter.complete(this));
    }

    // Raw sample bytes given to writeBytes.
    private final MemoryStream2 dataStream = new MemoryStream2();

    private MemoryStream2 getDataStream() {
        return dataStream;
    }

    /**
     * The photometric value is read from the object releaseSurface() returns. Value 5 gives 32-bit
     * CMYK, and any other value falls back to the TiffFrame2 choice.
     */
    @Override
    public PixelFormat2 createPixelSettings() {
        switch (releaseSurface().getPhotometricInterpretation()) {
            case 5:
                return PixelFormat2.getCmyk32Bpp();
        }

        return super.createPixelSettings();
    }

    /**
     * When rect is empty it is filled in place with the source bounds, so the caller's rectangle
     * object changes. last and the strip end offset go to the directory write at the end.
     */
    public static void writeFrame2(RasterImage2 source, BinaryWriter writer, boolean last, TiffOptions2 options, TagSet metadata, XmpDocument xmp, Rectangle2 rect) {
        TiffOptions2 frameHeader;
        // The copy is taken under the options' lock, so all later tag edits touch only
        // frameHeader, which the outer finally disposes.
        synchronized (options) {
            frameHeader = new TiffOptions2(options);
        }

        try {
            frameHeader.reset();

            // an empty target rectangle takes the whole image bounds
            if (rect.isEmpty()) {
                source.getBounds().CloneTo(rect);
            }

            // Width and height are masked to unsigned 32-bit values.
            frameHeader.setImageWidth(rect.getWidth() & 0xffffffffL);
            frameHeader.setImageLength(rect.getHeight() & 0xffffffffL);
            // A rows-per-strip value of 0xffffffff is replaced by the rectangle height, e.g. 480
            // for a 480-row rectangle. Any other value is kept.
            frameHeader.setRowsPerStrip(frameHeader.getRowsPerStrip() == 0xffffffffL ? rect.getHeight() & 0xffffffffL : frameHeader.getRowsPerStrip());

            // Compression 7 forces a single strip for the whole rectangle. It fills defaults only
            // for tags not already present: tag 530 gets 2x2 when the photometric value is 6 and
            // 1x1 otherwise, and tag 284 gets 1.
            if (frameHeader.getCompression() == 7) {
                frameHeader.setRowsPerStrip(rect.getHeight() & 0xffffffffL);
                if (frameHeader.getPhotometricInterpretation() == 6) {
                    if (!frameHeader.containsTag(530))
                        frameHeader.setYCbCrSubsampling(new int[]{2, 2});
                } else {
                    if (!frameHeader.containsTag(530))
                        frameHeader.setYCbCrSubsampling(new int[]{1, 1});
                }

                if (!frameHeader.containsTag(284))
                    frameHeader.setPlanarConfiguration(1);
            }

            // Compression 6 also forces one strip and adds tags 0x0201 and 0x0202 holding 0. Their
            // values are filled in after the strips are written, from the strip offsets and
            // counts.
            if (frameHeader.getCompression() == 6) {
                frameHeader.setRowsPerStrip(rect.getHeight() & 0xffffffffL);
                // create empty JPEG Interchange Format tag
                ULongArray jpegInterchangeFormat = new ULongArray(0x0201 /* JPEG interchange format */);
                jpegInterchangeFormat.setValues(new long[]{0});
                frameHeader.addTag(jpegInterchangeFormat);
                // create empty JPEG Interchange Format Length tag
                ULongArray jpegInterchangeFormatLength = new ULongArray(0x0202 /* JPEG interchange format length */);
                jpegInterchangeFormatLength.setValues(new long[]{0});
                frameHeader.addTag(jpegInterchangeFormatLength);
            }

            if (frameHeader.getPhotometricInterpretation() == 6) {
                // default subsampling for Y-Cb-Cr data
                if (!frameHeader.containsTag(530))
                    frameHeader.setYCbCrSubsampling(new int[]{2, 2});
            }

            // One zero each holds the strip count and offset places until the strip frame reports
            // the real values after writing.
            frameHeader.setStripByteCounts(new long[]{0});
            frameHeader.setStripOffsets(new long[]{0});

            // Without a tag 278 present, rows per strip is set to 0xffffffff.
            if (!frameHeader.containsTag(278))
                frameHeader.setRowsPerStrip(0xffffffffL);

            // The codec and the content writer built from the adjusted header drive one PageWriter
            // pass. The items the content writer then collects replace the header's tag list.
            Codec compressor = WriterFactory.create(frameHeader);
            TagGroupBase frame = ContentWriterFactory.create(frameHeader, source, rect.copy());

            new PageWriter(frame, compressor, true).write(frameHeader);
            frameHeader.setTags(frame.collectItems(false).toArray(new TiffDataType2[]{}));

            // Pre- and post-deferred tag groups come from metadata. With null metadata both stay
            // null and reach IfdDirectory as null.
            TiffDataType2[] preDeferedTags = null;
            TiffDataType2[] postDeferedTags = null;
            if (metadata != null) {
                preDeferedTags = metadata.getPreDeferredTags();
                postDeferedTags = metadata.getPostDeferredTags();
            }

            TiffDataType2[] xmpMetadata = null;
            // XMP is serialized to text, encoded as UTF-8 and stored as a tag 700 byte array. A
            // null xmp passes no XMP group.
            if (xmp != null) {
                UndefinedByteArray xmpTag = new UndefinedByteArray(700);
                String xmpData = xmp.serialize();
                byte[] xmpBytes = TextEncodings.getUtf8().getBytes(xmpData);
                xmpTag.setValues(xmpBytes);
                xmpMetadata = new TiffDataType2[]{xmpTag};
            }

            IfdDirectory directory = new IfdDirectory(frameHeader.getTags(), preDeferedTags, postDeferedTags, xmpMetadata);

            // The directory is sized before any pixels are written, so strip data can start right
            // after it. For example, position 8 and a 200-byte directory put the first strip
            // address at 208, masked to 32 bits.
            long position = writer.getPosition();
            long directoryLength = directory.getByteSize();

            StripFrame strip = createStripFrame(frameHeader, (position + directoryLength) & 0xffffffffL, writer, rect.getWidth(), rect.getHeight());
            try {
                // checkedRect is the part of rect inside the source bounds. Pixels are loaded only
                // when it has positive width and height, e.g. a rect lying wholly outside the
                // image loads nothing, though flushPending still runs.
                Rectangle2 checkedRect = Rectangle2.intersect(rect.copy(), source.getBounds().copy()).copy();
                // tmp feeds rows into the strip frame using the source background colour. The
                // finally block disposes it even when loading throws.
                InterlacedRowProcessor tmp = new InterlacedRowProcessor(source, rect.copy(), strip, source.getBackgroundColor(), true);
                try {
                    if (checkedRect.getWidth() > 0 && checkedRect.getHeight() > 0) {
                        // raw CMYK data is written to the strips unchanged
                        if (source.isSurfaceReady() && source.isVisible() && frameHeader.getPhotometricInterpretation() == 5 && source.createPixelSettings() != null && (PixelFormat2.areEquivalent(source.createPixelSettings(), PixelFormat2.getCmyk40Bpp()) || PixelFormat2.areEquivalent(source.createPixelSettings(), PixelFormat2.getCmyk32Bpp()))) {
                            // Row size is the palette's getChannelCount() times the source width,
                            // e.g. 4 times 100 gives 400. The raw paths read the full source
                            // bounds rather than rect.
                            RenderSettings frameHeader3 = new RenderSettings();
                            frameHeader3.setPalette(PixelFormat2.getCmyk32Bpp());
                            frameHeader3.setHeight(frameHeader3.getPalette().getChannelCount() * source.getWidth());
                            RawPixelLoader loader = new RawPixelLoader(strip, frameHeader3);
                            source.writeRawRows(source.getBounds().copy(), frameHeader3, loader);
                        } else if (source.isSurfaceReady() && source.isVisible() && frameHeader.getPhotometricInterpretation() == 2) {
                            // raw RGB data is written to the strips unchanged
                            RenderSettings frameHeader3 = new RenderSettings();
                            frameHeader3.setPalette(PixelFormat2.getRgb(16));
                            frameHeader3.setHeight(frameHeader3.getPalette().getChannelCount() * source.getWidth());
                            RawPixelLoader loader = new RawPixelLoader(strip, frameHeader3);
                            source.writeRawRows(source.getBounds().copy(), frameHeader3, loader);
                        } else {
                            // On the general path, pixels pass through a chain that ends in tmp.
                            // The colour replacer wraps tmp and the alpha blender wraps that, so
                            // loadPixels hands pixels to the outermost wrapper present.
                            PixelSink processor = tmp;

                            if (source.hasReplacementColor()) {
                                processor = new ColorReplacer(source.getColorToReplace().toArgb(), source.getReplacementColor().toArgb(), processor);
                            }

                            // Alpha is blended against the header's data-context colour only when
                            // the header declares no extra samples.
                            if (source.hasAlpha() && frameHeader.getExtraSamples() == 0) {
                                processor = new AlphaBlendPainter(frameHeader.getDataContext().toArgb(), processor);
                            }

                            source.loadPixels(checkedRect.copy(), processor);
                        }
                    }

                    // This runs before the strip's counts and offsets are read below, so every row
                    // handed to tmp is reflected in them.
                    tmp.flushPending();
                } finally {
                    if (tmp != null) {
                        tmp.dispose();
                    }
                }

                // These real strip values replace the zero entries set before writing.
                frameHeader.setStripByteCounts(strip.getByteCounts());
                frameHeader.setStripOffsets(strip.getOffsets());
                frameHeader.setRowsPerStrip(strip.getLayout().getRowsPerStrip());

                // Only these entries are replaced in the directory sized earlier, plus the two
                // JPEG tags for compression 6.
                List<TiffDataType2> updateEntries = new List();

                // tags to be rewritten in the directory
                updateEntries.addItem(frameHeader.getTag(278)); // 0x116 (TiffRowsPerStripTag).
                updateEntries.addItem(frameHeader.getTag(279));
                updateEntries.addItem(frameHeader.getTag(273));

                if (frameHeader.getCompression() == 6) {
                    // This is the same first-strip address that was given to createStripFrame.
                    long jpegOffset = (position + directoryLength) & 0xffffffffL;

                    // The values arrays are changed in place, so the tag objects added to
                    // updateEntries carry the new numbers.
                    ULongArray tagMediator = TypeHelper.asType(frameHeader.getTag(0x0201 /* JPEG interchange format */), ULongArray.class);
                    if (tagMediator != null && tagMediator.getValues() != null) {
                        long[] values = tagMediator.getValues();
                        values[0] = jpegOffset;
                    }
                    ULongArray lengthTag = TypeHelper.asType(frameHeader.getTag(0x0202 /* JPEG interchange format length */), ULongArray.class);
                    if (lengthTag != null && lengthTag.getValues() != null) {
                        long[] values = lengthTag.getValues();
                        // The length runs from jpegOffset to the end of the first strip. For
                        // example, jpegOffset 208, first strip offset 260 and count 1000 give
                        // (260-208)+1000 = 1052, all in unsigned 32-bit arithmetic.
                        values[0] = ((((frameHeader.getStripOffsets()[0] & 0xffffffffL) - (jpegOffset & 0xffffffffL)) & 0xffffffffL)
                                + (frameHeader.getStripByteCounts()[0] & 0xffffffffL)) & 0xffffffffL;
                    }
                    updateEntries.addItem(tagMediator);
                    updateEntries.addItem(lengthTag);
                }

                // update directory fields
                directory.replaceEntries((TiffDataType2[]) updateEntries.toArray(new TiffDataType2[]{}));

                // The offset just past this frame's strip data is passed to directory.write
                // together with last.
                long streamPosition = strip.getLayout().getCurrentOffset();
                // write image directory along with the upcoming subsequent directory offset
                synchronized (writer.getSyncRoot()) {
                    // The seek back to the saved position and the directory write stay under one
                    // lock, so another thread using the same writer cannot move its position
                    // between them.
                    writer.seek(position);
                    directory.write(writer, streamPosition & 0xffffffffL, last);
                }
            } finally {
                // The strip frame is disposed even when pixel loading or the directory write
                // throws.
                if (strip != null) {
                    strip.dispose();
                }
            }
        } finally {
            if (frameHeader != null) {
                frameHeader.dispose();
            }
        }
    }

    /**
     * Passes raw row callbacks to StripFrame.writeStrip with fixed RenderSettings. Only CMYK
     * 32/40-bit and 16-bit RGB palettes are accepted, and any other throws NotSupportedException.
     */
    private static class RawPixelLoader implements RawRowSink {
        private final StripFrame target;
        private final RenderSettings format;

        public RawPixelLoader(StripFrame dest, RenderSettings args) {
            this.target = dest;
            this.format = args;
        }

        @Override
        public final void writeBytes(Rectangle2 frame, byte[] data, Point2 bounds, Point2 extent) {
            // A null PageState is passed, and loadChecked never reads it.
            loadChecked(frame.copy(), data, bounds.copy(), extent.copy(), null);
        }

        public final void loadChecked(Rectangle2 frame, byte[] data, Point2 bounds, Point2 extent, PageState state) {
            if (PixelFormat2.areEquivalent(this.format.getPalette(), PixelFormat2.getCmyk32Bpp()) || PixelFormat2.areEquivalent(this.format.getPalette(), PixelFormat2.getCmyk40Bpp())) {
                this.target.writeStrip(frame.copy(), data, this.format, bounds.copy(), extent.copy());
            } else if (PixelFormat2.areEquivalent(this.format.getPalette(), PixelFormat2.getRgb(16))) {
                this.target.writeStrip(frame.copy(), data, this.format, bounds.copy(), extent.copy());
            } else {
                throw new NotSupportedException(StringHelper.format("PixelDataFormat {0} not supported the raw loader", new Object[]{this.format.getPalette()}));
            }

        }
    }
}
