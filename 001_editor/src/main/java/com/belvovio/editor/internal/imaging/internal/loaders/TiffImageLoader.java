/*
 * Reads a TIFF stream into a multi-frame image by walking the chain of image file directories
 * (IFDs), starting from the pointer stored after the header. For each IFD it builds an ImageInfo
 * from the tags and fills in strip byte counts when they are missing. If the compression is
 * outside ExifReader's supported set, it then tries to decode the page through Bitmap2; otherwise
 * it wraps the strip data in a TiffRasterImage and attaches sub-IFD and XMP metadata. JPEG tables
 * found in one IFD are passed on as the starting value for the next. TiffRasterSource is the sink
 * that copies Bitmap2 pixels into a frame, one region at a time.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.exif.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.reader.BigEndianTiffImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils.ImageDataUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffStripUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SizeCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;

import java.util.Arrays;

/**
 * Has no fields; each load call works only on its arguments through the static helpers below.
 */
public class TiffImageLoader implements ImageLoader {

    /**
     * Estimates StripByteCounts when the first strip offset is non-zero but the counts are absent
     * or start with zero; in every other case nothing is changed. For compressed data every strip
     * gets the same size: the space from the end of this IFD's tag data up to the next IFD or the
     * end of the stream. With planar config 2 that space is divided by samples per pixel, and the
     * last strip is clipped to the limit. Uncompressed strips get scan-line size times rows per
     * strip.
     */
    private static void fillStripByteCounts(ImageInfo imageInfo, DataReader dataReader, long ifdOffset, long nextIfdStart) {
        TiffDataType2[] tags = imageInfo.getTags();
        // Every sum below is masked with 0xffffffffL, so the arithmetic behaves like unsigned
        // 32-bit values.
        final long length = tags.length & 0xffffffffL;
        // 279 is StripByteCounts, 273 is StripOffsets
        long[] stripByteCounts = imageInfo.getCachedLongArray(279);
        long[] stripsOffset = imageInfo.getCachedLongArray(273);
        //fix potential problem with absence or empty strip bytes counts array
        if (stripsOffset != null && stripsOffset.length > 0 && (stripsOffset[0] & 0xffffffffL) != 0) {
            // An existing array is overwritten in place and keeps its length; a new one matches
            // the number of strip offsets, so it is never empty here.
            if (stripByteCounts == null || stripByteCounts.length > 0 && (stripByteCounts[0] & 0xffffffffL) == 0) {
                if (stripByteCounts == null) {
                    stripByteCounts = new long[stripsOffset.length];
                }

                // nextIfdStart is the position of the next-IFD pointer, just after this IFD's
                // entries; the pointer's value is the upper limit for strip data.
                long ifdNextOffset = dataReader.readLong(nextIfdStart);
                // A zero pointer (last IFD) or one beyond the stream falls back to the stream
                // length as the limit.
                if ((ifdNextOffset & 0xffffffffL) == 0 || (ifdNextOffset & 0xffffffffL) > dataReader.getLength()) {
                    ifdNextOffset = dataReader.getLength() & 0xffffffffL;
                }
                // compression 1 means uncompressed data
                if (imageInfo.getCompression() != 1) {
                    // Estimated end of the IFD block: offset + 2-byte entry count + 12 bytes per
                    // entry + 4-byte next pointer, then each tag's aligned data size is added.
                    // Example: an IFD at 8 with 10 tags and 40 bytes of tag data gives
                    // 8+2+120+4+40 = 174.
                    long neededBufferSize = (((ifdOffset & 0xffffffffL) + 2 & 0xffffffffL)
                            + ((length & 0xffffffffL) * 12 & 0xffffffffL) & 0xffffffffL)
                            + 4 & 0xffffffffL;
                    for (TiffDataType2 imageTag : tags) {
                        neededBufferSize = (neededBufferSize & 0xffffffffL) + (imageTag.getAlignedDataSize() & 0xffffffffL) & 0xffffffffL;
                    }

                    // All bytes between the block end and the limit are treated as strip data.
                    // Example: limit 1174 minus 174 gives 1000 bytes per strip.
                    long stripDataSize = (ifdNextOffset & 0xffffffffL) - (neededBufferSize & 0xffffffffL) & 0xffffffffL;
                    // With separate planes the space is shared across samples, using integer
                    // division: 1000 bytes over 3 samples gives 333.
                    if (imageInfo.getPlanarConfig() == 2) {
                        stripDataSize = ((stripDataSize & 0xffffffffL) / (imageInfo.getSamplesPerPixel() & 0xffff)) & 0xffffffffL;
                    }

                    int i;
                    for (i = 0; i < stripByteCounts.length; ++i) {
                        stripByteCounts[i] = stripDataSize;
                    }

                    //fix last strip bytes count
                    i--;
                    // After the decrement, i indexes the last strip. Example: offset 900 with
                    // count 1000 and limit 1174 is cut back to 274, so the strip ends exactly at
                    // the limit.
                    if (((stripsOffset[i] & 0xffffffffL) + (stripByteCounts[i] & 0xffffffffL) & 0xffffffffL) > (ifdNextOffset & 0xffffffffL)) {
                        stripByteCounts[i] = ((ifdNextOffset & 0xffffffffL) - (stripsOffset[i] & 0xffffffffL)) & 0xffffffffL;
                    }
                } else {
                    // Example: 100-byte scan lines and 8 rows per strip give 800 for every strip.
                    Arrays.fill(stripByteCounts, (estimateScanLineSize(imageInfo) & 0xffffffffL)
                            * (TiffStripUtils.getRowsPerStrip(imageInfo) & 0xffffffffL) & 0xffffffffL);
                }

                // The estimated counts are stored in imageInfo; the original tags are not
                // rewritten here.
                imageInfo.setFreeByteCounts(stripByteCounts);
            }
        }
    }

    /**
     * Returns the bytes per row, based on the first bits-per-sample entry and rounded up to whole
     * bytes. Chunky data counts width times samples per pixel, and planar data counts one sample
     * per pixel. Chunky YCbCr uses the subsampling factor k from tag 530: the width is rounded up
     * to a multiple of k and two chroma shares of stride/k are added. Throws CodedException when
     * bits per sample or a usable k is missing.
     */
    private static long estimateScanLineSize(ImageInfo imageInfo) {
        int[] bitPerSample = imageInfo.getBitsPerSample();
        if (bitPerSample == null || bitPerSample.length == 0) {
            throw new CodedException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        final long scanLineSize;
        // planar configuration 1 is chunky
        if (imageInfo.getPlanarConfig() == 1) {
            // photometric interpretation 6 is YCbCr
            if (imageInfo.getPhotometric() == 6) {
                // 530 is the YCbCrSubSampling tag
                TiffDataType2 ycbcrSubSampling = imageInfo.getTag(530);
                if (ycbcrSubSampling == null) {
                    // A missing subsampling tag defaults to k = 2.
                    ycbcrSubSampling = new ShortTag(530);
                    ycbcrSubSampling.setValue(new int[]{2});
                }

                if (!TypeHelper.isInstance(ycbcrSubSampling.getValue(), int[].class)) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] shorts = TypeHelper.castTo(ycbcrSubSampling.getValue(), int[].class);
                if (shorts == null || shorts.length == 0) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                int k = shorts[0];
                if ((k & 0xffff) == 0) {
                    throw new CodedException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                // Example: width 101, k 2, 8 bits gives yCbCrWidth 51 and stride (51*2*8+7)/8 =
                // 102, so the result is 102 + 2*(102/2) = 204.
                long yCbCrWidth = ((imageInfo.getImageWidth() & 0xffffffffL) + ((k & 0xffffL) - 1)) / (k & 0xffffL);
                // A width count too large for an int becomes 0, which makes the whole estimate 0.
                yCbCrWidth = yCbCrWidth > Integer.MAX_VALUE ? 0 : yCbCrWidth;
                long yCbCrBitmapStride = ((((yCbCrWidth & 0xffffffffL) * (k & 0xffff) & 0xffffffffL & 0xffffffffL)
                        * (bitPerSample[0] & 0xffff) & 0xffffffffL) + 7 & 0xffffffffL) / 8 & 0xffffffffL;
                return (yCbCrBitmapStride & 0xffffffffL)
                        + (2 * ((yCbCrBitmapStride & 0xffffffffL) / (k & 0xffff) & 0xffffffffL) & 0xffffffffL) & 0xffffffffL;
            } else {
                scanLineSize = (imageInfo.getImageWidth() & 0xffffffffL)
                        * (imageInfo.getSamplesPerPixel() & 0xffff) & 0xffffffffL;
            }
        } else {
            scanLineSize = imageInfo.getImageWidth();
        }

        // Example: width 100 with 3 samples of 8 bits gives 300 samples, and (2400+7)/8 = 300
        // bytes.
        return (((scanLineSize & 0xffffffffL) * (bitPerSample[0] & 0xffff) & 0xffffffffL) + 7 & 0xffffffffL) / 8 & 0xffffffffL;
    }

    /**
     * Opens the stream through ExifReader and gathers every frame read from the IFD chain into one
     * TiffImage2.
     */
    @Override
    public RasterImage2 load(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        DataReader reader = ExifReader.readTiff(streamContainer, true);
        TiffFrame2[] frames = readTiffFrames(streamContainer, reader, loadOptions);
        return new TiffImage2(frames);
    }

    /**
     * Produces one frame per IFD that has tags. The loop stops at an IFD without tags, or when the
     * next pointer is zero or at or past the stream length.
     */
    private static TiffFrame2[] readTiffFrames(StreamContainer2 streamContainer, DataReader dataReader, ImageLoadOptions imageLoadOptions) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        ObjectList<TiffFrame2> frames = new ObjectList<TiffFrame2>();
        byte[] jpegTables = null;
        try {
            int bom;
            byte[] headerBytes = new byte[2];
            dataReader.readInto(headerBytes, 0, 0, headerBytes.length);
            // "II" is little-endian, "MM" is big-endian
            if ((headerBytes[0] & 0xff) == 0x49 && (headerBytes[1] & 0xff) == 0x49) {
                // bom records which byte order the header names; it is set on each IFD's
                // ImageInfo.
                bom = 18761;
            } else if ((headerBytes[0] & 0xff) == 0x4D && (headerBytes[1] & 0xff) == 0x4D) {
                bom = 19789;
            } else {
                throw new CodedException("Tiff file header is corrupted.");
            }

            // The first IFD pointer sits at offset 4. Later passes reuse this variable for the
            // position of the next-IFD pointer computed after each IFD.
            long ifdNextOffset = 4;
            do {
                ifdNextOffset = dataReader.readLong(ifdNextOffset);
                ifdNextOffset = ifdNextOffset & 0xffffffffL;
                // After the mask the pointer is never negative, so the check below stops on a zero
                // pointer.
                if (ifdNextOffset >= dataReader.getLength()) {
                    break;
                }

                if (ifdNextOffset <= 0) {
                    break;
                }

                //disable strict bounds (accept if IO operation cross stream bounds)
                dataReader.setStrictBounds(false);
                // Strict bounds are off only while the IFD is read; the finally restores them even
                // if readIfd throws, so later reads are bounds-checked.
                ExifReader.IfdData ifdData;
                try {
                    ifdData = ExifReader.readIfd(dataReader, imageLoadOptions, ifdNextOffset); //read main IFD
                } finally {
                    //enable strict bounds back
                    dataReader.setStrictBounds(true);
                }

                // Closed by the outer finally on every path, including each continue and the
                // break.
                final ImageInfo imageInfo = new ImageInfo(ifdData.tags);
                try {
                    imageInfo.setByteOrder(bom);
                    ExifReader.ExtractedTags extractedTags = ExifReader.findSubIfds(ifdData.tags, dataReader, ifdNextOffset, imageLoadOptions);
                    XmpPacket xmpPacket = ExifReader.readXmp(ifdData.tags);
                    long ifdCurOffset = ifdNextOffset;
                    // Skips 2 bytes of entry count plus 12 bytes per entry, so an IFD at 8 with 10
                    // entries gives 130. The next pass reads the following pointer from there, and
                    // ifdCurOffset keeps the IFD start for the strip estimate.
                    ifdNextOffset += 12L * ifdData.count + 2L;
                    fillStripByteCounts(imageInfo, dataReader, ifdCurOffset, ifdNextOffset);
                    if (ifdData.tags.length > 0) {
                        int imageHeight = (int) (imageInfo.getImageLength() & 0xffffffffL);
                        int imageWidth = (int) (imageInfo.getImageWidth() & 0xffffffffL);
                        // A one-element array serves as an out parameter, seeded with the previous
                        // IFD's tables so readJpegTables can replace them or leave them as they
                        // are.
                        byte[][] extractedJpegTable = new byte[][]{jpegTables};
                        ExifReader.readJpegTables(ifdData.tags, extractedJpegTable);
                        jpegTables = extractedJpegTable[0];

                        //try raster decoders first; 259 is the Compression tag
                        if (imageInfo.containsTag(259) && ExifReader.SUPPORTED_COMPRESSIONS.indexOf(imageInfo.getCompression()) < 0) {
                            boolean decodingSucceeded = true;
                            try {
                                // Bitmap2 reads the container's base stream, so the decoding is
                                // serialized on the container's sync root.
                                synchronized (streamContainer.getSyncRoot()) {
                                    Bitmap2 exifImage = new Bitmap2(streamContainer.getBaseStream());
                                    try {
                                        // The page index is the number of frames collected so far.
                                        // If Bitmap2 reports no such page, nothing is added here
                                        // and the IFD falls through to the TiffRasterImage path
                                        // below.
                                        if (exifImage.getFrameCount(FrameDimension2.getPage()) > frames.size()) {
                                            exifImage.selectFrame(FrameDimension2.getPage(), frames.size());
                                            final ImageInfo conversionInfo = new ImageInfo(ifdData.tags);
                                            // Ownership flags: once the frame is in the list, the
                                            // frame and its info are kept; any exception before
                                            // that closes both.
                                            boolean disposeConversionInfo = true;
                                            try {
                                                // photometric 2 is RGB, planar configuration 1 is chunky
                                                conversionInfo.setPhotometric(2);
                                                conversionInfo.setPlanarConfig(1);
                                                conversionInfo.setXResolution(new Rational2(TypeHelper.toInt(exifImage.getHorizontalResolution()), 1));
                                                conversionInfo.setYResolution(new Rational2(TypeHelper.toInt(exifImage.getVerticalResolution()), 1));
                                                conversionInfo.setBitsPerSample(new int[]{8, 8, 8});
                                                TiffFrame2 tiffFrame = new TiffFrame2(conversionInfo, exifImage.getWidth(), exifImage.getHeight());
                                                boolean disposableCreated = true;
                                                try {
                                                    Argb32Loader.loadRegion(
                                                            new Rectangle2(0, 0, exifImage.getWidth(), exifImage.getHeight()),
                                                            new TiffRasterSource(exifImage, tiffFrame),
                                                            imageLoadOptions);
                                                    frames.addItem(tiffFrame);
                                                    disposableCreated = false;
                                                } finally {
                                                    if (disposableCreated) {
                                                        tiffFrame.close();
                                                    }
                                                }
                                                disposeConversionInfo = false;
                                            } finally {
                                                if (disposeConversionInfo && conversionInfo != null) {
                                                    conversionInfo.close();
                                                }
                                            }

                                            // continue still runs the enclosing finally blocks,
                                            // which dispose the bitmap and close imageInfo, and
                                            // then the positive next-pointer position keeps the
                                            // loop going.
                                            continue;
                                        }
                                    } finally {
                                        exifImage.dispose();
                                    }
                                }
                            } catch (RuntimeException e) {
                                decodingSucceeded = false;
                            }

                            if (!decodingSucceeded) {
                                //opening with the raster decoders failed
                                frames.addItem(new TiffFrame2(new ImageInfo(ifdData.tags), imageWidth, imageHeight));
                                continue;
                            }
                        }

                        // The raster image gets a separate ImageInfo built from imageInfo, and the
                        // finally closes it once the frame has been built.
                        final ImageInfo imageInfoCopy = new ImageInfo(imageInfo);
                        try {
                            TiffRasterImage rasterImage = new TiffRasterImage(imageInfoCopy, imageWidth, imageHeight, streamContainer.getBaseStream(), imageLoadOptions);
                            ImageDataUtils.copyData(rasterImage.getCodec(), null, jpegTables, ifdData.tags);
                            TiffFrame2 currentFrame = TiffFrame2.createFromOptions(imageInfo, imageWidth, imageHeight, rasterImage);
                            rasterImage.setSourceRectangle(currentFrame);
                            // Sub-IFD metadata is attached only when findSubIfds found any tags;
                            // its enabled flag depends on whether the reader is a
                            // BigEndianTiffImage.
                            if (extractedTags.hasTags()) {
                                FrameMetadata frameMetadata = new FrameMetadata();
                                frameMetadata.setSubIfd0(extractedTags.getMainTags());
                                frameMetadata.setSubIfd1(extractedTags.getExifTags());
                                frameMetadata.setSubIfd2(extractedTags.getGpsTags());
                                frameMetadata.setEnabled(TypeHelper.isInstance(dataReader, BigEndianTiffImage.class));
                                currentFrame.setResources(frameMetadata);
                            }

                            // Set on every frame from this path, whatever readXmp returned.
                            currentFrame.setXmpData(xmpPacket);
                            frames.addItem(currentFrame);
                        } finally {
                            imageInfoCopy.close();
                        }
                        continue;
                    }

                    // Reached only when the IFD had no tags, which ends the chain.
                    break;
                } finally {
                    imageInfo.close();
                }
            } while (ifdNextOffset > 0);

            return frames.toArray(new TiffFrame2[0]);
        } catch (RuntimeException e) {
            // Any runtime failure, including a bad header, is rethrown as ImageLoadException
            // carrying the original message.
            throw new ImageLoadException(StringUtils.concat(new String[]{"Unable to read file. Exception: ", e.getMessage()}));
        }
    }

    /**
     * Adapts a decoded Bitmap2 to the region interface that Argb32Loader.loadRegion drives.
     * handleRegion reads ARGB pixels for a rectangle and saves them into the frame, and all the
     * size methods count one Integer per pixel. The memory manager comes from the frame and cannot
     * be replaced.
     */
    private static class TiffRasterSource implements RasterSizer {
        private final Bitmap2 reader;
        private final TiffFrame2 image;

        TiffRasterSource(Bitmap2 reader, TiffFrame2 image) {
            this.reader = reader;
            this.image = image;
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return image.getMemoryManager();
        }

        @Override
        public final void setMemoryManager(MemoryManager memoryManager) {
            throw new NotSupportedException();
        }

        @Override
        public void handleRegion(Rectangle2 region) {
            // One int per pixel, stored row by row for the region.
            int[] pixels = new int[region.getWidth() * region.getHeight()];
            ImagePixels.readPixels(reader, pixels, region);
            image.saveArgb32Pixels(region, pixels);
        }

        @Override
        public long getDataSize(Rectangle2 rectangle) {
            // Region size is width times height Integer values, matching getBytesPerPixel.
            return SizeCalculator.getSizeInBytes(Integer.class, rectangle.getWidth() * rectangle.getHeight());
        }

        @Override
        public long getRowSize(Rectangle2 rectangle) {
            return SizeCalculator.getSizeInBytes(Integer.class, rectangle.getWidth());
        }

        @Override
        public long getBytesPerPixel() {
            return SizeCalculator.getSizeInBytes(Integer.class, 1);
        }
    }
}
