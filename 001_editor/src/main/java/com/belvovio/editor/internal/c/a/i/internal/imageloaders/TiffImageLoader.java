/*
 * Reads every image file directory in a TIFF or BigTIFF stream into frames and wraps them in an
 * image object. load builds a stream reader, createImage picks BigTiffImage or TiffImage from the
 * stream info, and readFrames follows the directory chain, parsing tags, EXIF and XMP for each
 * directory. Frames whose compression S.a.a rejects are decoded through a bitmap whose pixels
 * TiffFrameSource copies in. The rest get a raster loader, and JPEG tables found in one directory
 * carry over to later ones. Missing or zero strip byte counts are estimated before each frame is
 * built.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.exif.ExifData;
import com.belvovio.editor.internal.c.a.i.fileformats.bigtiff.BigTiffImage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aF;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bC;
import com.belvovio.editor.internal.c.a.i.internal.af.b;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.S;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.util.Arrays;

public class TiffImageLoader implements IImageLoader {
    /**
     * Runs only when strip offsets exist with a nonzero first offset, and the counts are absent or
     * start with zero; otherwise the options are left untouched. Compressed data gives every strip
     * the same estimate: the space between the directory's tag values and the end position.
     * Uncompressed data uses the scan line size times ho.b.b of the options.
     */
    private static void fillStripByteCounts(TiffOptions frameOptions,
                                            TiffStreamReader streamReader,
                                            long ifdOffset,
                                            long nextIfdOffset) {
        b streamInfo = new b(streamReader);

        TiffDataType[] tags = frameOptions.getTags();
        long tagsCount = tags.length & 0xFFFFFFFFL;
        long[] stripByteCounts = frameOptions.a(279 /*StripByteCounts*/);
        long[] stripOffsets = frameOptions.a(273 /*StripOffsets*/);
        if (stripOffsets == null || stripOffsets.length <= 0
                || stripOffsets[0] == 0
                || (stripByteCounts != null && (stripByteCounts.length <= 0
                || stripByteCounts[0] != 0))) {
            return;
        }

        if (stripByteCounts == null) {
            stripByteCounts = new long[stripOffsets.length];
        }

        // The end of this frame's data comes from streamReader.a applied to the next directory
        // position. Zero, or a value past the stream end, falls back to the stream length.
        long ifdEndPos = streamReader.a(nextIfdOffset);
        if (ifdEndPos == 0 || ifdEndPos > streamReader.getLength()) {
            ifdEndPos = streamReader.getLength();
        }

        if (frameOptions.getCompression() != 1 /*None*/) {
            // total ifd size: count + (tag record size * tag count) + ifd trailer size + ifd tags values size
            long ifdSize = (streamInfo.b() & 0xFF) + ((tagsCount & 0xFFFFFFFFL) * (streamInfo.d() & 0xFF)
                    & 0xFFFFFFFFL) + (streamInfo.c()
                    & 0xFF);
            // Worked example: ifdOffset 8, 10 tags, b()=2, d()=12, c()=4 and 40 bytes of aligned
            // tag values put the directory end at 2+120+4+8+40 = 174. An end position of 1174 then
            // gives a data block of 1000 bytes.
            long tagsValuesSize = 0;
            ifdSize += ifdOffset;
            for (TiffDataType tag : tags) {
                tagsValuesSize += tag.getAlignedDataSize(streamInfo.c());
            }

            ifdSize += tagsValuesSize;
            long dataBlockSize = (ifdEndPos - ifdSize);
            // With separate planes the block is split across the sample planes, so 3 samples per
            // pixel turn 1000 into 333 per strip.
            if (frameOptions.getPlanarConfiguration() == 2 /*Separate*/) {
                dataBlockSize = (dataBlockSize / (frameOptions.getSamplesPerPixel() & 0xFFFF));
            }

            for (int offsetIndex = 0; offsetIndex < stripByteCounts.length; offsetIndex++) {
                stripByteCounts[offsetIndex] = dataBlockSize;
            }

            // The last strip is clipped so that its offset plus count does not pass the end
            // position.
            if ((stripOffsets[stripByteCounts.length - 1] + stripByteCounts[stripByteCounts.length - 1])
                    > ifdEndPos) {
                stripByteCounts[stripByteCounts.length - 1] = ifdEndPos - stripOffsets[stripByteCounts.length - 1];
            }
        } else {
            // Example: a 300-byte scan line with ho.b.b giving 16 sets every strip to 4800 bytes.
            long stripLength =
                    (estimateScanLineSize(frameOptions) & 0xFFFFFFFFL)
                            * (com.belvovio.editor.internal.c.a.i.internal.ho.b.b(frameOptions) & 0xFFFFFFFFL)
                            & 0xFFFFFFFFL;
            Arrays.fill(stripByteCounts, stripLength);
        }

        frameOptions.setStripByteCounts(stripByteCounts);
    }

    /**
     * Returns the byte length of one row from the width, the samples per pixel and only the first
     * bits-per-sample value, rounding bits up to whole bytes. Example for contiguous non-YCbCr
     * data: width 100, 3 samples and 8 bits give 2400 bits, which is 300 bytes. Separate planes
     * count only the width, giving 100 bytes.
     */
    private static long estimateScanLineSize(TiffOptions frameOptions) {
        int[] bitsPerSample = frameOptions.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new TiffImageException(
                    "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        long lineSamples;
        if (frameOptions.getPlanarConfiguration() == 1 /*Contiguous*/) {
            if (frameOptions.getPhotometric() == 6 /*YCbCr*/) {
                TiffDataType tiffDataType =
                        frameOptions.getTagByType(530/*YCbCrSubsampling*/);
                // A missing subsampling tag is treated as a factor of 2, and only the first array
                // element is used.
                if (tiffDataType == null) {
                    tiffDataType = new TiffShortType(530/*YCbCrSubsampling*/);
                    tiffDataType.setValue(new int[] { 2 });
                }

                if (!com.belvovio.editor.internal.c.a.i.internal.eg.d.b(tiffDataType.getValue(), int[].class)) {
                    throw new TiffImageException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] yCbCrSubSampling =
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.c(tiffDataType.getValue(), int[].class);
                if (yCbCrSubSampling == null || yCbCrSubSampling.length == 0) {
                    throw new TiffImageException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                int subSampling = yCbCrSubSampling[0];
                if ((subSampling & 0xFFFF) == 0) {
                    throw new TiffImageException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                // The width is rounded up to a multiple of the subsampling factor. A quotient
                // above Integer.MAX_VALUE is replaced by zero.
                long packedWidth =
                        (frameOptions.getImageWidth() & 0xFFFFFFFFL) + ((subSampling & 0xFFFF) - 1);
                packedWidth = packedWidth / (subSampling & 0xFFFF);
                if (packedWidth > Integer.MAX_VALUE) {
                    packedWidth = 0L;
                }


                lineSamples =
                        (packedWidth & 0xFFFFFFFFL) * (subSampling & 0xFFFF) & 0xFFFFFFFFL & 0xFFFFFFFFL;
                lineSamples = lineSamples * (bitsPerSample[0] & 0xFFFF) & 0xFFFFFFFFL;
                lineSamples = ((lineSamples & 0xFFFFFFFFL) + 7L & 0xFFFFFFFFL) / 8L & 0xFFFFFFFFL;
                // Adds two chroma bytes for each group of subsampled luma bytes. Example: width 5,
                // factor 2 and 8 bits give a packed width of 3, then 6 samples, 48 bits and 6
                // bytes, plus 2*(6/2), for 12 bytes in total.
                return (lineSamples & 0xFFFFFFFFL) + (2L * ((lineSamples & 0xFFFFFFFFL) / (subSampling & 0xFFFF) & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            } else {
                lineSamples =
                        (frameOptions.getImageWidth() & 0xFFFFFFFFL) * (frameOptions.getSamplesPerPixel() & 0xFFFF) & 0xFFFFFFFFL;
            }
        } else {
            lineSamples = frameOptions.getImageWidth();
        }

        long lineEstimatedSize = (lineSamples & 0xFFFFFFFFL) * (bitsPerSample[0] & 0xFFFF) & 0xFFFFFFFFL;
        lineEstimatedSize = ((lineEstimatedSize & 0xFFFFFFFFL) + 7L & 0xFFFFFFFFL) / 8L & 0xFFFFFFFFL;
        return lineEstimatedSize;
    }

    @Override
    public final Image load(StreamContainer streamContainer, LoadOptions options) {
        return createImage(streamContainer, options, TiffStreamFactory.getTiffReader(streamContainer,
                TiffStreamReader.a(streamContainer)));
    }

    public static Image createImage(StreamContainer streamContainer, LoadOptions options,
                                    TiffStreamReader streamReader) {
        TiffFrame[] frames = readFrames(streamContainer, streamReader, options);
        // A c() value of 8 selects the BigTIFF class; fillStripByteCounts uses the same c() as its
        // alignment size.
        return new b(streamReader).c() == 8 ?
                new BigTiffImage(frames)
                : new TiffImage(frames);
    }

    private static TiffFrame[] readFrames(StreamContainer streamContainer,
                                          TiffStreamReader streamReader, LoadOptions options) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        b streamInfo = new b(streamReader);
        List<TiffFrame> tiffFrames = new List<TiffFrame>();
        byte[] jpegTables = null;
        try {
            // The first offset comes from the stream info. Each pass resolves it through
            // streamReader.a and stops once the result reaches the stream length, or when the
            // advanced offset is not positive.
            long ifdOffset = streamInfo.a() & 0xFF;
            do {
                ifdOffset = streamReader.a(ifdOffset);
                if (ifdOffset >= streamReader.getLength()) {
                    break;
                }

                if (ifdOffset > 0) {
                    S.c mainIfd;
                    // The directory is parsed with reader exceptions off, and finally turns them
                    // back on even if parsing throws.
                    streamReader.setThrowExceptions(false);
                    try {
                        mainIfd = S.a(streamReader, options, ifdOffset);
                    } finally {
                        streamReader.setThrowExceptions(true);
                    }

                    TiffOptions mainFrameOptions =
                            com.belvovio.editor.internal.c.a.i.internal.ap.a.a(streamReader, mainIfd.a);
                    mainFrameOptions.setByteOrder(streamInfo.e());

                    S.a mainExifMetadata =
                            S.a(mainIfd.a, streamReader, ifdOffset, options);

                    XmpPacketWrapper mainXmpMetadata = S.a(mainIfd.a);

                    long currentIfdOffset = ifdOffset;
                    // Steps past the directory entries: entry size d() times the entry count
                    // mainIfd.b, plus b(). The next pass resolves this position into the next
                    // directory, and fillStripByteCounts treats it as this frame's data end.
                    ifdOffset += (streamInfo.d() & 0xFF) * mainIfd.b + (streamInfo.b() & 0xFF);

                    fillStripByteCounts(mainFrameOptions, streamReader, currentIfdOffset, ifdOffset);

                    // A directory with no tags ends the chain without adding a frame, after its
                    // strip counts have already been filled.
                    if (mainIfd.a.length == 0) {
                        break;
                    }

                    int height = (int) mainFrameOptions.getImageLength();
                    int width = (int) mainFrameOptions.getImageWidth();

                    // The one-element array lets S.a replace the JPEG tables, and whatever value
                    // it leaves carries into later directories.
                    byte[][] jpegTablesHolder = {jpegTables};
                    S.a(mainIfd.a, jpegTablesHolder);
                    jpegTables = jpegTablesHolder[0];
                    // The bitmap path requires an explicit Compression tag; without one, the
                    // raster loader path is used.
                    boolean canUseBitmap = mainFrameOptions.isTagPresent(259/*Compression*/)
                            && !S.a.a(mainFrameOptions.getCompression());

                    if (canUseBitmap) {
                        TiffFrame frame = createBitmapFrame(streamContainer, options,
                                mainIfd.a, streamReader, tiffFrames.size(), width, height);
                        tiffFrames.addItem(frame);
                    } else {
                        TiffOptions frameOptions = new TiffOptions(mainFrameOptions);
                        com.belvovio.editor.internal.c.a.i.internal.ho.f rasterLoader =
                                new com.belvovio.editor.internal.c.a.i.internal.ho.f(frameOptions, width,
                                        height, streamContainer.a(), options);
                        // The raster loader receives the JPEG tables gathered so far together with
                        // this directory's tags.
                        com.belvovio.editor.internal.c.a.i.internal.ax.a.a(rasterLoader.b(), null, jpegTables, mainIfd.a);

                        TiffFrame frame = TiffFrame.a(mainFrameOptions, width, height, rasterLoader);
                        // The loader and the frame refer to each other, so the loader gets the
                        // frame only after the frame is created.
                        rasterLoader.a(frame);

                        // EXIF data is attached only when d() passes. Big-endian order is set when
                        // the stream info byte-order value equals 19789.
                        if (mainExifMetadata.d()) {
                            ExifData frameExifData = new ExifData();
                            frameExifData.setCommonTags(mainExifMetadata.a());
                            frameExifData.setExifTags(mainExifMetadata.b());
                            frameExifData.setGPSTags(mainExifMetadata.c());
                            frameExifData.setBigEndian(streamInfo.e() == 19789);
                            frame.setExifData(frameExifData);
                        }

                        // Only raster frames receive EXIF and XMP data from this loop; bitmap
                        // frames get neither.
                        frame.setXmpData(mainXmpMetadata);
                        tiffFrames.addItem(frame);
                    }
                }
            } while (ifdOffset > 0);
        } catch (RuntimeException ex) {
            // Any runtime failure discards the frames collected so far and is rethrown as an
            // ImageLoadException carrying the original message.
            throw new ImageLoadException(
                    aV.a(new String[]{"Unable to read file. Exception: ", ex.getMessage()}));
        }

        return tiffFrames.toArray(new TiffFrame[0]);
    }

    /**
     * Decodes through lx.b only when bitmap.a(lA.z.b()) exceeds dataSize. In that case it rebuilds
     * the options as uncompressed 8-8-8 RGB with resolutions from j() and r(), and copies the
     * pixels in through TiffFrameSource. Otherwise, or on any runtime exception, it returns a
     * frame built from the raw tags at width by height.
     */
    private static TiffFrame createBitmapFrame(StreamContainer streamContainer, LoadOptions options,
                                               TiffDataType[] rawTags, com.belvovio.editor.internal.c.a.i.internal.af.a streamReader,
                                               int dataSize, int width, int height) {
        try {
            // Holding the container's sync root keeps other users of the same stream out while the
            // bitmap reads from it.
            synchronized (streamContainer.getSyncRoot()) {
                com.belvovio.editor.internal.c.a.i.internal.lx.b bitmap =
                        new com.belvovio.editor.internal.c.a.i.internal.lx.b(streamContainer.a());
                try {
                    if (bitmap.a(com.belvovio.editor.internal.c.a.i.internal.lA.z.b()) > dataSize) {
                        bitmap.a(com.belvovio.editor.internal.c.a.i.internal.lA.z.b(), dataSize);

                        TiffOptions tagsOnlyOpts =
                                com.belvovio.editor.internal.c.a.i.internal.ap.a.a(streamReader, rawTags);
                        tagsOnlyOpts.setPhotometric(2 /*Rgb*/);
                        tagsOnlyOpts.setCompression(1 /*None*/);
                        tagsOnlyOpts.setXresolution(new TiffRational(
                                com.belvovio.editor.internal.c.a.i.internal.eg.d.f(bitmap.j()), 1L));
                        tagsOnlyOpts.setYresolution(new TiffRational(
                                com.belvovio.editor.internal.c.a.i.internal.eg.d.f(bitmap.r()), 1L));
                        tagsOnlyOpts.setBitsPerSample(new int[] { 8, 8, 8 });

                        TiffFrame frame =
                                new TiffFrame(tagsOnlyOpts, bitmap.s(), bitmap.i());
                        // All pixels are copied over the whole bitmap rectangle before returning.
                        // finally then disposes the bitmap, so this source is not used after that
                        // point.
                        bC.a(new Rectangle(0, 0, bitmap.s(), bitmap.i()),
                                new TiffFrameSource(bitmap, frame), options);
                        return frame;
                    }
                } finally {
                    bitmap.dispose();
                }
            }
        } catch (RuntimeException ex) {
            // fall back to a frame built from the raw tags only
        }

        return new TiffFrame(com.belvovio.editor.internal.c.a.i.internal.ap.a.a(streamReader, rawTags), width, height);
    }

    /**
     * Presents a decoded bitmap as a pixel source that writes ARGB32 pixels into the frame at 4
     * bytes per pixel. Its memory manager comes from the frame and cannot be replaced.
     */
    private static class TiffFrameSource implements aF {
        private final com.belvovio.editor.internal.c.a.i.internal.lx.b bitmap;
        private final TiffFrame frame;

        TiffFrameSource(com.belvovio.editor.internal.c.a.i.internal.lx.b bitmap, TiffFrame frame) {
            this.bitmap = bitmap;
            this.frame = frame;
        }

        @Override
        public final com.belvovio.editor.internal.c.a.i.internal.jm.i I_() {
            return frame.h();
        }

        @Override
        public final void a(com.belvovio.editor.internal.c.a.i.internal.jm.i memoryManager) {
            throw new NotSupportedException();
        }

        @Override
        public void a(Rectangle r) {
            // Pixels for the requested rectangle are read into an int array, one ARGB value per
            // pixel, then saved into the frame at the same rectangle.
            int[] argb32Pixels = new int[(r.getWidth() * r.getHeight())];
            com.belvovio.editor.internal.c.a.i.internal.bk.b.a(bitmap, argb32Pixels, r);

            frame.saveArgb32Pixels(r, argb32Pixels);
        }

        @Override
        public long c(Rectangle r) {
            // Example: a 10x3 rectangle needs 4*10*3 = 120 bytes.
            return 4L * r.getWidth() * r.getHeight();
        }

        @Override
        public long b(Rectangle r) {
            // Example: a row 10 pixels wide needs 40 bytes.
            return r.getWidth() * 4L;
        }

        @Override
        public long b() {
            return 4;
        }
    }
}
