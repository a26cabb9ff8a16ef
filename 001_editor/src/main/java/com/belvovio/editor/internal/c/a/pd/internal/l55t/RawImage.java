/*
 * Detects camera raw data in a stream and turns it into a raster image. isRaw and loadRaw run the
 * same parseRaw detection: isRaw turns failures into false, while loadRaw raises ImagingException
 * and copies the parsed header, info, color data and settings into the context's buffer.
 * decodeRawImage needs the unpacker that parsing chose. It sizes sample storage from the filter
 * pattern and component count, unpacks, applies levels and rebases the black levels. processRaw
 * then runs the refilter and interpolation steps, and toArgbPixels maps samples through the lookup
 * table into 32-bit ARGB. The static steps share state through one-element arrays of RawDirectory,
 * ImageContext and RawBlockSet, so each step sees what the earlier ones wrote.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l55t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p172.RawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p172.RawSampleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p172.RawSensorInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.UnpackStep;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.LinearizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawBlockSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawTileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawRefilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawPadder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawTableLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.SegmentDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawInterpolator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawSensorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawDataBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.LineWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2.DataSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p603.PixelTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p603.SampleBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.ImageContext;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.DocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.PageInfo;
import com.belvovio.editor.internal.textstyle.IntSetting;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * DNG/RAW raster image
 */
public class RawImage extends RasterCachedImage
{

    /**
     * Shared decode context: header, document info, color matrix and sample buffer. The size
     * getters read it, and releaseManagedResources releases it and sets it to null.
     */
    private ImageContext imageInfo;
    /**
     * Directory whose histogram processRaw allocates on demand.
     */
    private RawDirectory directory;
    private RawBlockSet imageData;
    private boolean loaded;
    private boolean cached;

    /**
     * Probe that reports whether the stream parses as raw, without raising an exception. It parses
     * into a fresh directory, context and block set, so no state from an earlier load is involved.
     * Any RuntimeException during parsing yields false.
     */
    public static boolean isRaw(StreamContainer streamContainer, ImageLoadOptions imageOptions)
    {
        boolean result;

        // Locking on the container's sync root keeps other users of the same stream from moving
        // its position during the probe.
        final Object sync = streamContainer.getSyncRoot();
        synchronized (sync)
        {
            try
            {
                final Stream stream = streamContainer.getStream();
                DataSourceReader source = new DataSourceReader(stream);
                RawDirectory rawImage = new RawDirectory();
                rawImage.getSampleReader().setSource(source);
                ImageContext imageContext = new ImageContext();
                RawBlockSet blockSet = new RawBlockSet();
                result = parseRaw(new RawDirectory[] { rawImage }, new ImageContext[] { imageContext },
                        new RawBlockSet[] { blockSet }, false);
                // Rewinds so the caller can read the stream from the start after a successful
                // probe.
                stream.seek(0L, 0);
            }
            catch (RuntimeException ignore)
            {
                return false;
            }
        }

        return result;
    }

    /**
     * Parses with throwEx set, so any detection failure arrives as an ImagingException and not as
     * false. On success it returns true and leaves the context ready for decodeRawImage. Its width
     * and height are then set, and its buffer refers to the same header, info, color data and
     * settings objects.
     */
    public static boolean loadRaw(StreamContainer streamContainer, ImageLoadOptions context,
                                  RawDirectory[] rawImageCont, ImageContext[] imageContext, RawBlockSet[] blockSetCont)
    {
        rawImageCont[0].getSampleReader().setSource(new DataSourceReader(streamContainer.getStream()));
        // parseRaw reads the byte order and first value from the current position before it does
        // any seek of its own, so the stream has to start at offset 0.
        streamContainer.getStream().seek(0L, 0);
        parseRaw(rawImageCont, imageContext, blockSetCont, true);
        // An embedded profile of nonzero length is rejected outright.
        if (imageContext[0].getColorMatrix().getProfileLength() > 0L)
        {
            throw new ImagingException("Profiles are not supported");
        }
        DocumentInfo img = imageContext[0].getInfo();
        // parseRaw can clear the raw count to 0 and still return true, for example for the lossy
        // unpacker, so this check catches those cases.
        if (img.getRawCount() < 1L)
        {
            throw new ImagingException("Format not supported");
        }

        RawHeader header = imageContext[0].getHeader();
        // At load time the working image size equals the visible size. decodeRawImage changes
        // these temporarily and restores them.
        header.setImageHeight(header.getHeight());
        header.setImageWidth(header.getWidth());

        imageContext[0].getBuffer().setColorData(imageContext[0].getColorMatrix());
        imageContext[0].getBuffer().setHeader(header);
        imageContext[0].getBuffer().setInfo(img);
        imageContext[0].getBuffer().setSettings(rawImageCont[0].getSettings());

        // Sizes are handled as unsigned 16-bit values, so the masks keep a negative stored short
        // from turning into a negative int.
        imageContext[0].setWidth(header.getWidth() & 0xFFFF);
        imageContext[0].setHeight(header.getHeight() & 0xFFFF);

        return true;
    }

    /**
     * Unpacks the sensor samples into buffers sized for the chosen layout, then applies levels and
     * rebases the black levels. It throws when parsing set no unpacker. Results of an earlier
     * decode are cleared first, so calling it again starts from empty storage.
     */
    public static void decodeRawImage(RawDirectory[] rawImageCont, ImageContext[] imageInfoCont, RawBlockSet[] blockSetCont)
    {

        if (blockSetCont[0].getUnpacker() == null)
        {
            throw new ImagingException("Can not decode image");
        }

        // Drops the pixel table and sample array from any earlier decode, so the unpacker fills
        // new storage and not stale data.
        if (imageInfoCont[0].getPixelTables() != null)
        {
            imageInfoCont[0].setPixelTables(null);
        }

        RawDataBuffer buffer = imageInfoCont[0].getBuffer();
        if (buffer.getShorts() != null)
        {
            buffer.setShorts(null);
        }

        int blockSize;

        int size = 0;

        RawHeader header = imageInfoCont[0].getHeader();

        // Width and height are read as unsigned 16-bit values. The block size is saved here so it
        // can be put back once the other branch has zeroed it.
        int width = header.getWidth() & 0xFFFF;
        int height = header.getImageHeight() & 0xFFFF;
        blockSize = rawImageCont[0].getSettings().getBlockSize() & 0xFFFF;

        int raw_width = header.getRawWidth() & 0xFFFF;
        int raw_height = header.getRawHeight() & 0xFFFF;

        // With no plane count, the raw size is grown to cover the visible area plus the margins.
        // For example, width 4000 with left margin 48 and raw width 4000 gives raw width 4048.
        if ((rawImageCont[0].getSettings().getPlaneCount() & 0xFFFF) == 0)
        {
            if (raw_width < width + (header.getLeftMargin() & 0xFFFF))
            {
                raw_width = width + (header.getLeftMargin() & 0xFFFF);
            }
            if (raw_height < (header.getHeight() & 0xFFFF) + (header.getTopMargin() & 0xFFFF))
            {
                raw_height = (header.getHeight() & 0xFFFF) + (header.getTopMargin() & 0xFFFF);
            }
        }

        buffer.setSampleBuffer(null);
        buffer.setTable(null);
        buffer.setPixelTables(null);

        RawDataSettings2 prof = RawSampleReader.readSettings(rawImageCont, imageInfoCont, blockSetCont);
        DocumentInfo img = imageInfoCont[0].getInfo();

        // A zero filter pattern with a component count other than 1 means full-color pixels. These
        // go into a four-channel pixel table. Any other case uses one flat 16-bit sample plane.
        if (img.getFilters() <= 0L && img.getComponents() != 1)
        {
            long tempInt = prof.getFlags() & 0xFFFFFFFFL;
            long tempInt2 = 0x200L;
            // With flag 0x200 the pitch is eight bytes per raw pixel (four 16-bit samples): raw
            // width 4048 gives 32384.
            if ((tempInt & tempInt2 & 0xFFFFFFFFL) > 0L)
            {
                header.setRawPitch((raw_width * 8) & 0xFFFFFFFFL);
            }
            else
            {
                header.setImageWidth(width);
                header.setImageHeight(header.getHeight());
                // Block size and image size are overridden only for this unpack; both are restored
                // after levels are applied.
                rawImageCont[0].getSettings().setBlockSize(0);
                // An existing pitch is kept. If none is set yet, flag 0x400 picks the raw width
                // over the visible width.
                if ((header.getRawPitch() & 0xFFFFFFFFL) == 0L)
                {
                    long flags = prof.getFlags() & 0xFFFFFFFFL;
                    long mask = 0x400L;
                    long res = flags & mask;
                    if (res > 0L)
                    {
                        header.setRawPitch((raw_width * 8) & 0xFFFFFFFFL);
                    }
                    else
                    {
                        header.setRawPitch((width * 8) & 0xFFFFFFFFL);
                    }
                }
            }

            imageInfoCont[0].getBuffer().setShorts(null);

            // Table of width*height pixels with four channels, which the unpacker fills for the
            // full-color layout.
            imageInfoCont[0].setPixelTables(new PixelTables(width * height, 4));
            if ((prof.getFlags() & 0xFFFFFFFFL & 0x200L & 0xFFFFFFFFL) <= 0L)
            {
                // Without flag 0x200 a temporary flat sample buffer of four shorts per pixel is
                // also supplied. The value 1 in size marks it to be dropped after unpacking.
                short[] buffFlat = (short[]) AllocatorFactory.getAllocator(1).createArray(short.class, width * height * 4L);
                SampleBuffer sampleBuffer = new SampleBuffer(buffFlat);
                buffer.setSampleBuffer(sampleBuffer);
                size = 1;
            }
        }
        else
        {
            // One short per raw pixel times two, with eight spare rows. For example, 4048 by 2700
            // gives 4048*2708*2 = 21923968 shorts.
            short[] buffFlat = (short[]) AllocatorFactory.getAllocator(1).createArray(short.class, raw_width * (raw_height + 8L) * 2L);
            buffer.setShorts(buffFlat);
            buffer.setSampleBuffer(new SampleBuffer(buffFlat));

            // Default pitch is two bytes per raw pixel, matching one 16-bit sample.
            if (header.getRawPitch() == 0L)
            {
                header.setRawPitch((raw_width & 0xFFFFL) * 2L);
            }
        }

        // The unpacker reads from the current stream position, so the stream is placed at the
        // sensor data offset first.
        rawImageCont[0].getSampleReader().getStream().seek(rawImageCont[0].getSensor().getDataOffset(), 0L);
        // The white level is saved here. For the shifted unpacker, and a make other than the one
        // compared here, the saved value becomes 65535. It is written back after unpacking only
        // for the tiled unpacker under the same make check.
        long maxval = imageInfoCont[0].getColorMatrix().getWhiteLevel();
        if (blockSetCont[0].getUnpacker().equals(RawUnpacker.shifted) && !StringUtils.isEqual(StringUtils.toLower(img.getMake()), "nikon"))
        {
            maxval = 65535L;
        }

        blockSetCont[0].getUnpacker().unpack(rawImageCont, imageInfoCont, blockSetCont);

        // Dropping the temporary buffer also causes the applyLevels call below to be skipped in
        // this case.
        if (size > 0)
        {
            buffer.setSampleBuffer(null);
        }

        if (blockSetCont[0].getUnpacker().equals(RawUnpacker.tiled) && !StringUtils.isEqual(StringUtils.toLower(img.getMake()), "nikon"))
        {
            imageInfoCont[0].getColorMatrix().setWhiteLevel(maxval);
        }

        // Copies the full-color pixel table into interleaved shorts and into a new table owned by
        // the buffer, then drops the context's table. Pixel i takes shorts 4i to 4i+3, so pixel 2
        // fills indexes 8 to 11.
        if ((img.getFilters() & 0xFFFFFFFFL) <= 0L && img.getComponents() != 1)
        {
            int pixelCount = width * height;
            buffer.setShorts((short[]) AllocatorFactory.getAllocator(1).createArray(short.class, pixelCount * 4L));
            int j = 0;
            buffer.setPixelTables(new PixelTables(pixelCount, 4));
            for (int i = 0; i < pixelCount; i++)
            {
                short[] imageBufferShorts = buffer.getShorts();
                PixelTables pixelTables = imageInfoCont[0].getPixelTables();
                int pixel0 = pixelTables.getValue(i, 0);
                int pixel1 = pixelTables.getValue(i, 1);
                int pixel2 = pixelTables.getValue(i, 2);
                int pixel3 = pixelTables.getValue(i, 3);
                imageBufferShorts[j++] = (short) pixel0;
                imageBufferShorts[j++] = (short) pixel1;
                imageBufferShorts[j++] = (short) pixel2;
                imageBufferShorts[j++] = (short) pixel3;

                PixelTables pixelTables2 = buffer.getPixelTables();
                pixelTables2.setValue(i, 0, pixel0);
                pixelTables2.setValue(i, 1, pixel1);
                pixelTables2.setValue(i, 2, pixel2);
                pixelTables2.setValue(i, 3, pixel3);
            }

            imageInfoCont[0].setPixelTables(null);
        }

        // apply levels
        if (buffer.getSampleBuffer() != null)
        {
            RawSampleReader.applyLevels(rawImageCont, imageInfoCont, blockSetCont);
        }

        // Puts back the sizes and block size that the full-color branch had replaced for
        // unpacking.
        header.setImageWidth(width & 0xFFFF);
        header.setImageHeight(height & 0xFFFF);
        rawImageCont[0].getSettings().setBlockSize(blockSize & 0xFFFF);
        long[] bl = imageInfoCont[0].getColorMatrix().getBlackLevels();

        // Finds the smallest of the four black levels, compared as unsigned 16-bit values, and
        // subtracts it from each. This leaves only the per-channel offsets: {512, 514, 510, 512}
        // becomes {2, 4, 0, 2}.
        long mxBlackLine = bl[3];
        for (int i = 0; i < 3; i++)
        {
            if ((mxBlackLine & 0xFFFFL) > (bl[i] & 0xFFFFL))
            {
                mxBlackLine = bl[i];
            }
        }

        for (int i = 0; i < 4; i++)
        {
            bl[i] = (bl[i] - mxBlackLine) & 0xFFFFFFFFL;
        }

        // Points the buffer at the final color data, header, info and settings after this decode.
        buffer.setColorData(imageInfoCont[0].getColorMatrix());
        buffer.setHeader(header);
        buffer.setInfo(img);
        buffer.setSettings(rawImageCont[0].getSettings());
    }

    /**
     * Resets the color and layout defaults, reads the first 32 bytes and sends parsing to a loader
     * based on the signatures found. It then checks the result and chooses an unpacker from the
     * compression value. With throwEx set, each rejection raises ImagingException; otherwise it
     * returns false. Returning true requires a nonzero raw count, a camera name and a positive
     * load state.
     */
    private static boolean parseRaw(RawDirectory[] rawImageCont, ImageContext[] imageInfoCont, RawBlockSet[] blockSets, boolean throwEx)
    {
        DataReader stream = rawImageCont[0].getSampleReader().getStream();
        // Streams under 200 bytes are rejected before anything is read.
        if (stream.getLength() < 200L)
        {
            if (throwEx)
            {
                throw new ImagingException("Not raw");
            }
            return false;
        }

        long tiff_thumb_length = 1L;
        // Integer.MAX_VALUE acts as an unset marker for the limit and the flip; the flip marker is
        // resolved near the end of parsing.
        rawImageCont[0].getLimits().setMax(Integer.MAX_VALUE);

        final RawHeader thumb = imageInfoCont[0].getHeader();
        thumb.setFlip(Integer.MAX_VALUE);

        final DocumentInfo info = imageInfoCont[0].getInfo();
        // Every one of the 32 filter bits is set as an unset marker. If parsing leaves it
        // unchanged, it is later replaced by 0.
        info.setFilters(4294967295L);
        thumb.setPixelAspect(1.0);
        info.setRawCount(1L);
        rawImageCont[0].getSettings().setMode(1);
        RawColorData matrix = imageInfoCont[0].getColorMatrix();
        final float[] forward = matrix.getColorMatrix1();
        final float[] reverse = matrix.getColorMatrix2();
        final float[][] xyzcam = matrix.getForward();
        final float[][] cam_xyz = matrix.getReverse();

        final int size = 65536;
        // Starts from neutral color state: the first array becomes {0, 1, 0, 0}, the second {1, 1,
        // 1, 0}, cam_xyz the 3x4 identity and xyzcam all zeros.
        for (int i = 0; i < 4; i++)
        {
            forward[i] = (i == 1) ? 1.0F : 0.0F;
            reverse[i] = (i < 3) ? 1.0F : 0.0F;
            for (int c = 0; c < 3; c++)
            {
                xyzcam[c][i] = 0.0F;
                cam_xyz[c][i] = (c == i) ? 1.0F : 0.0F;
            }
        }

        info.setCount(3);
        // Identity lookup over all 65536 sample values, so toArgbPixels maps each sample to itself
        // unless parsing replaces the table.
        int[] lookup = new int[size];
        matrix.setLookup(lookup);
        for (int i = 0; i < size; i++)
        {
            lookup[i] = i;
        }

        RawSensorInfo sensor = rawImageCont[0].getSensor();
        // The value returned by readDataOffset is stored as the byte order. The later branch that
        // compares byte orders depends on it.
        sensor.setByteOrder((short) (int) RawSampleReader.readDataOffset(rawImageCont));

        long doffset = RawSampleReader.readValue(rawImageCont);
        byte[] bf = new byte[32];
        // Reads the first 32 bytes into bf for the signature checks, then seeks to the end (origin
        // 2).
        stream.seek(0L, 0L);
        byte[][] blocks = new byte[][] { bf };
        stream.readBlocks(blocks, 1L, 32L);
        bf = blocks[0];
        stream.seek(0L, 2L);
        int findIndex = -1;
        boolean signatureFound;
        try
        {
            // holds the index of the found signature
            int[] resInd = new int[] { findIndex };
            // Checks one four-byte marker and then the other. resInd carries the match position
            // back out of findSignature.
            signatureFound = findSignature(bf, 0, TextEncoding.getAscii().getBytes("MMMM"), resInd);
            if (!signatureFound)
            {
                signatureFound = findSignature(bf, 0, TextEncoding.getAscii().getBytes("IIII"), resInd);
            }

            findIndex = resInd[0];
            if (signatureFound)
            {
                // A marker match loads the tables at the match index. Then, if the first segment
                // decode returns a positive count, every segment is decoded.
                RawTableLoader.load(findIndex, rawImageCont, imageInfoCont, blockSets);
                if (SegmentDecoder.decode(rawImageCont, imageInfoCont, blockSets, 0) > 0)
                {
                    SegmentDecoder.decodeAll(rawImageCont, imageInfoCont, blockSets);
                }
            }
            else
            {
                RawSensorData rawInfo = imageInfoCont[0].getSensorData();
                short byte_order = sensor.getByteOrder();
                RawStyle rawstyle = rawInfo.getStyle();
                // Only the two accepted byte-order values lead to the tag-based formats; any other
                // value falls through to the JPEG and fixed-layout checks.
                if ((byte_order == 0x4949) || (byte_order == 0x4D4D))
                {
                    // search for CCDR
                    byte[] tempSignature = TextEncoding.getAscii().getBytes("HEAPCCDR");
                    byte[] tempBuff = new byte[tempSignature.length];
                    // Compares the eight bytes at offsets 6 to 13 with the signature.
                    System.arraycopy(bf, 6, tempBuff, 0, tempSignature.length);

                    if (ArrayUtils.arraysEqual(tempBuff, tempSignature))
                    {
                        sensor.setDataOffset(doffset);
                        rawstyle.setFormat(0x63);
                        rawstyle.setCode(0x63);
                        // For this container the data offset is the value read right after the
                        // byte order, and format and code are both set to 0x63 before the tile
                        // directory is read.
                        RawTileReader.read(rawImageCont, imageInfoCont, doffset, (tiff_thumb_length - doffset), 0);
                        blockSets[0].setUnpacker(RawUnpacker.canonRaw);
                    }
                    else
                    {
                        if (SegmentDecoder.decode(rawImageCont, imageInfoCont, blockSets, 0) > 0)
                        {
                            SegmentDecoder.decodeAll(rawImageCont, imageInfoCont, blockSets);
                        }
                    }
                }
                else
                {
                    // jpeg
                    resInd[0] = findIndex;
                    // Requires the JPEG start and APP1 markers in bytes 0 to 3 and an Exif tag
                    // found from offset 6. The && short-circuit skips the search when the markers
                    // differ.
                    boolean findResTemp = bf[0] == (byte) 0xFF && bf[1] == (byte) 0xD8 && bf[2] == (byte) 0xFF && bf[3] == (byte) 0xE1
                            && findSignature(bf, 6, TextEncoding.getAscii().getBytes("Exif"), resInd);

                    findIndex = resInd[0];
                    if (findResTemp)
                    {
                        // The data offset is 4 plus the value read at offset 4. Segment decoding
                        // starts at 12 only when the byte at that offset is not 0xFF.
                        stream.seek(4L, 0L);
                        sensor.setDataOffset(4L + RawSampleReader.readDataOffset(rawImageCont));

                        stream.seek(sensor.getDataOffset(), 0L);
                        if (stream.readByte() != 255)
                        {
                            SegmentDecoder.decode(rawImageCont, imageInfoCont, blockSets, 12);
                        }
                        rawImageCont[0].getSampleReader().setCacheOffset(0L);
                    }
                    else
                    {
                        // Signature Kyocera
                        resInd[0] = findIndex;
                        // Fixed-layout header identified by a marker at offset 0x19. Its fields
                        // are read from fixed offsets, and make and model are set directly.
                        boolean contaxSign = findSignature(bf, 0x19, TextEncoding.getAscii().getBytes("ARECOYK"), resInd);
                        findIndex = resInd[0];
                        if (contaxSign)
                        {
                            info.setMake("Contax");
                            info.setModel("N Digital");
                            stream.seek(0x21, 0L);

                            RawSampleReader.readTagData(1, rawImageCont, imageInfoCont);
                            stream.seek(0x34, 0L);
                            PageInfo pInfo = imageInfoCont[0].getPageInfo();
                            // Maps the stored ISO code to a value: 7 gives 25, 0xD gives 100, 0x13
                            // gives 400. A code outside 7 to 0x13 leaves the ISO unchanged.
                            switch ((int) RawSampleReader.readValue(rawImageCont))
                            {
                                case 7:
                                    pInfo.setIso(25);
                                    break;
                                case 8:
                                    pInfo.setIso(32);
                                    break;
                                case 9:
                                    pInfo.setIso(40);
                                    break;
                                case 0xA:
                                    pInfo.setIso(50);
                                    break;
                                case 0xB:
                                    pInfo.setIso(64);
                                    break;
                                case 0xC:
                                    pInfo.setIso(80);
                                    break;
                                case 0xD:
                                    pInfo.setIso(100);
                                    break;
                                case 0xE:
                                    pInfo.setIso(125);
                                    break;
                                case 0xF:
                                    pInfo.setIso(160);
                                    break;
                                case 0x10:
                                    pInfo.setIso(200);
                                    break;
                                case 0x11:
                                    pInfo.setIso(250);
                                    break;
                                case 0x12:
                                    pInfo.setIso(320);
                                    break;
                                case 0x13:
                                    pInfo.setIso(400);
                                    break;
                                default:
                                    break;
                            }
                            // Shutter time is 2^(v/8)/16000, so v = 64 gives 256/16000 = 0.016.
                            pInfo.setShutterSpeed(RawSampleReader.pow(2.0F, RawSampleReader.readValue(rawImageCont) / 8.0F) / 16000.0F);

                            // The index c ^ (c >> 1) visits 0, 1, 3, 2, so the third and fourth
                            // values read are stored swapped.
                            for (int c = 0; c < 4; c++)
                            {
                                forward[c ^ (c >> 1)] = RawSampleReader.readValue(rawImageCont);
                            }

                            stream.seek(0x58, 0L);
                            // Aperture is 2^v/16, so v = 4 gives 1.
                            pInfo.setAperture(RawSampleReader.pow(2.0F, RawSampleReader.readValue(rawImageCont)) / 16.0F);

                            stream.seek(0x70, 0L);
                            pInfo.setTemperature(RawSampleReader.readValue(rawImageCont));

                            stream.seek(0x68, 0L);
                            // White balance is 2^(v/16), so v = 16 gives 2.
                            rawstyle.setWhiteBalance(RawSampleReader.pow(2.0F, RawSampleReader.readValue(rawImageCont) / 16.0F));
                            stream.seek(0x7c, 0L);
                            byte[] makerNoteByteData = new byte[32];
                            byte[][] temp = new byte[][] { makerNoteByteData };
                            stream.readBlocks(temp, 1L, 32L);
                            makerNoteByteData = temp[0];
                            // The 32 bytes at 0x7c are decoded as UTF-8 into the maker note.
                            rawstyle.setMakerNote(TextEncoding.getUtf8().decode(makerNoteByteData, 0, makerNoteByteData.length));
                            rawstyle.setFormat(21);
                            if (rawstyle.getCode().length() > 0)
                            {
                                rawstyle.setCode(21);
                            }
                        }
                        else
                        {
                            resInd[0] = findIndex;
                            byte[] tempBuff = TextEncoding.getAscii().getBytes("");
                            boolean loigiTransh = findSignature(bf, 0, tempBuff, resInd);
                            findIndex = resInd[0];
                            if (loigiTransh)
                            {
                                info.setMake("Logitech");
                                info.setModel("Fotoman Pixtura");
                            }
                            else
                            {
                                return false;
                            }
                        }
                    }
                }

                String cameraName = info.getCameraName();
                // A null name, an empty name, or one that starts with NUL triggers padding and a
                // second 32-byte read. If that read does not match, the raw count is cleared,
                // which causes the rejection below.
                if (cameraName == null || cameraName.length() == 0 || cameraName.charAt(0) == '\0')
                {
                    RawPadder.pad(0, tiff_thumb_length, rawImageCont);
                    RawPadder.padAll(0L, rawImageCont);

                    stream.seek(0L, 2L);

                    long fsize = stream.getPosition();
                    boolean seek1 = false;
                    long tempInt = 6404096L;
                    if (fsize >= tempInt)
                    {
                        long res = stream.seek(tempInt, 0L);
                        if (res == 0L)
                        {
                            seek1 = true;
                        }
                    }

                    blocks[0] = bf;
                    stream.readBlocks(blocks, 1L, 32L);
                    bf = blocks[0];

                    resInd[0] = findIndex;
                    String camer = info.getMake();
                    boolean matched = camer != null
                            && (!StringUtils.isEqual(StringUtils.substring(camer, 0, 2), "") || !StringUtils.isEqual(StringUtils.substring(camer, 0, 4), ""))
                            && seek1
                            && !findSignature(bf, 0, TextEncoding.getAscii().getBytes(""), resInd);
                    if (!matched)
                    {
                        info.setRawCount(0L);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            if (throwEx)
            {
                throw new ImagingException(e.getMessage());
            }
            return false;
        }

        // The raw count starts at 1, so only an explicit clear during detection lands here.
        if (info.getRawCount() == 0L)
        {
            if (throwEx)
            {
                throw new ImagingException("Not raw");
            }
            return false;
        }

        if (StringUtils.isNullOrEmpty(info.getCameraName()))
        {
            if (throwEx)
            {
                throw new ImagingException("Not raw");
            }
            return false;
        }

        for (String maker : CAMERA_MAKERS)
        {
            if (StringUtils.indexOf(StringUtils.toLower(info.getCameraName()), StringUtils.toLower(maker)) != -1)
            {
                info.setMake(maker);
            }
        }

        info.setMake(StringUtils.trim(info.getCameraName()));
        info.setModel(StringUtils.trim(info.getMake()));
        // A zero visible size falls back to the raw size.
        if (thumb.getHeight() == 0)
        {
            thumb.setHeight(thumb.getRawHeight());
        }

        if (thumb.getWidth() == 0)
        {
            thumb.setWidth(thumb.getRawWidth());
        }

        // Without a positive load state nothing else is checked, and the method returns false at
        // its end.
        if (info.getLoadState() > 0L)
        {
            // With filters the raw count becomes the samples per pixel; without filters the
            // component count does.
            if (info.getFilters() == 4294967295L)
            {
                info.setFilters(0L);
            }
            if (info.getFilters() > 0L)
            {
                info.setRawCount(sensor.getSamplesPerPixel());
            }
            else
            {
                info.setCount((int) sensor.getSamplesPerPixel());
            }

            // Compression values 0 and 1 select the tiled unpacker, 7 the block unpacker and 34892
            // the lossy one. Any other value leaves no unpacker, so decodeRawImage will throw.
            switch ((int) sensor.getCompression())
            {
                case 1:
                case 0:
                    blockSets[0].setUnpacker(RawUnpacker.tiled);
                    break;
                case 7:
                    blockSets[0].setUnpacker(RawUnpacker.blocks);
                    break;
                case 34892:
                    blockSets[0].setUnpacker(RawUnpacker.lossyDng);
                    break;
                default:
                    blockSets[0].setUnpacker(null);
                    break;
            }
            final UnpackStep unpacker = blockSets[0].getUnpacker();

            if (unpacker == null && thumb.getHeight() < 22 || thumb.getWidth() < 22 ||
                        sensor.getBitsPerSample() > 16L ||
                        sensor.getSamplesPerPixel() > 4L ||
                        (info.getComponents() > 4) ||
                        (info.getComponents() < 1))
            {
                info.setRawCount(0L);
                return false;
            }

            // System.arraycopy on a 2D array copies row references, so after this cam_xyz shares
            // its rows with xyzcam.
            if (xyzcam[0][0] > 0.125)
            {
                System.arraycopy(xyzcam, 0, cam_xyz, 0, xyzcam.length);
                rawImageCont[0].getSettings().setMode(0);
            }
            // WB
            if (rawImageCont[0].getSettings().getMaxLevel() > 0)
            {
                LineWriter.write(info.getCameraName(), info.getMake(), 0, rawImageCont, imageInfoCont);
            }
            else
            {
                if (matrix.getCameraToRgb()[0][0] < 0.01)
                {
                    LineWriter.write(info.getCameraName(), info.getMake(), 1, rawImageCont, imageInfoCont);
                }
            }
            // With planes, the parity of the plane count picks one of two fixed filter patterns,
            // and the size is rebuilt. Height 2000 with shift 1 and plane count 1000 gives width
            // (1000 + 1000) & 0xFFFF = 2000 and height 1999.
            if (rawImageCont[0].getSettings().getPlaneCount() > 0)
            {
                rawImageCont[0].getSettings().setPlaneCountValue(imageInfoCont[0].getHeader().getWidth() >> (rawImageCont[0].getSensor().getShift() > 0L ? 0 : 1) & 0xFFFF);
                info.setFilters(((rawImageCont[0].getSettings().getPlaneCount() & 1) > 0) ? -1802201964L : 1229539657L);

                thumb.setWidth((thumb.getHeight() >> (int) sensor.getShift()) + rawImageCont[0].getSettings().getPlaneCount() & 0xFFFF);
                thumb.setHeight((thumb.getWidth() & 0xFFFF) - 1 & 0xFFFF);
                thumb.setPixelAspect(1.0);
            }
            else
            {
                // Without planes, the raw size is raised to at least the visible size.
                if (thumb.getRawHeight() < thumb.getHeight())
                {
                    thumb.setRawHeight(thumb.getHeight());
                }

                if (thumb.getRawWidth() < thumb.getWidth())
                {
                    thumb.setRawWidth(thumb.getWidth());
                }
            }

            if (sensor.getBitsPerSample() == 0L)
            {
                sensor.setSamplesPerPixel(12L);
            }

            // A missing white level defaults to 2^bits - 1, so 12 bits gives 4095.
            if (matrix.getWhiteLevel() == 0L)
            {
                imageInfoCont[0].getColorMatrix().setWhiteLevel(((1L << (int) rawImageCont[0].getSensor().getBitsPerSample()) & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL);
            }

            // This check clears the raw count but does not return, so parseRaw still returns true.
            // loadRaw then rejects the result because the raw count is below 1.
            if (blockSets[0].getUnpacker() == null
                    || (imageInfoCont[0].getHeader().getHeight() & 0xFFFF) < 22
                    || (imageInfoCont[0].getHeader().getWidth() & 0xFFFF) < 22
                    || (rawImageCont[0].getSensor().getBitsPerSample() & 0xFFFFFFFFL) > 16L
                    || (rawImageCont[0].getSensor().getSamplesPerPixel() & 0xFFFFFFFFL) > 6L
                    || info.getComponents() > 4)
            {
                info.setRawCount(0L);
            }

            // The lossy unpacker is detected but cleared the same way, so loadRaw reports it as
            // unsupported.
            if (unpacker == RawUnpacker.lossyDng)
            {
                info.setRawCount(0L);
            }

            if (StringUtils.isNullOrEmpty(info.getModel()))
            {
                info.setDescription(info.getComponents() == 3 ? "" : "");
                if (thumb.getRawHeight() == 0)
                {
                    thumb.setRawHeight(thumb.getHeight());
                }
                if (thumb.getRawWidth() == 0)
                {
                    thumb.setRawWidth(thumb.getWidth());
                }
                if (info.getFilters() > 999L && info.getComponents() == 3)
                {
                    // Computes (f | ((f >> 2) & 0x22222222 | (f << 2) & 0x88888888)) & (f << 1) on
                    // the unsigned 32-bit pattern and keeps the low 32 bits.
                    info.setFilters((info.getFilters() | ((info.getFilters() & 0xFFFFFFFFL) >> 2 & 0xFFFFFFFFL & 0x22222222L
                            | (info.getFilters() & 0xFFFFFFFFL) << 2 & 0x88888888L) & (info.getFilters() & 0xFFFFFFFFL) << 1)
                            & 0xFFFFFFFFL);
                }

                // An unset flip takes the limit value, which is the unset marker itself unless
                // parsing changed it. In that case the next check resolves the flip to 0.
                if (thumb.getFlip() == Integer.MAX_VALUE)
                {
                    thumb.setFlip(rawImageCont[0].getLimits().getMax());
                }

                if (thumb.getFlip() == Integer.MAX_VALUE)
                {
                    thumb.setFlip(0);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Linear scan for the first position where the signature's bytes occur, starting at offset.
     * The position goes into foundIndex[0], which is reset to -1 first, so a miss leaves -1.
     * Candidate starts run while index < data.length - signature.length: a four-byte signature in
     * a 32-byte buffer tests starts 0 to 27.
     */
    private static boolean findSignature(byte[] data, int offset, byte[] signature, int[] foundIndex)
    {
        foundIndex[0] = -1;
        for (int index = offset; index < data.length - signature.length; index++)
        {
            byte[] buff = new byte[signature.length];
            System.arraycopy(data, index, buff, 0, signature.length);
            if (ArrayUtils.arraysEqual(buff, signature))
            {
                foundIndex[0] = index;
                return true;
            }
        }

        return false;
    }

    /**
     * Maker names compared, ignoring case, as substrings of the parsed camera name.
     */
    private static final String[] CAMERA_MAKERS = new String[] {
                                                             "AgfaPhoto",
                                                             "Canon",
                                                             "Casio",
                                                             "Epson",
                                                             "",
                                                             "",
                                                             "Minolta",
                                                             "Motorola",
                                                             "Kodak",
                                                             "Konica",
                                                             "Leica",
                                                             "Nikon",
                                                             "Nokia",
                                                             "Olympus",
                                                             "Pentax",
                                                             "Phase One",
                                                             "Ricoh",
                                                             "Samsung",
                                                             "Sigma",
                                                             "Sinar",
                                                             "Sony"
                                                     };

    /**
     * Eight bits per component, so three components report 24.
     */
    @Override
    public int getBitsPerPixel()
    {
        return imageInfo.getInfo().getComponents() * 8;
    }

    @Override
    public int getHeight()
    {
        // Both sizes come from the context that loadRaw or updateDimensions filled, already masked
        // to 16 bits.
        return imageInfo.getHeight();
    }

    @Override
    public int getWidth()
    {
        return imageInfo.getWidth();
    }

    @Override
    public long getFileFormat()
    {
        return 65536L;
    }

    public ImageContext getImageInfo()
    {
        return imageInfo;
    }

    public void setImageInfo(ImageContext value)
    {
         imageInfo = value;
    }

    public RawDirectory getDirectory()
    {
        return directory;
    }

    public void setDirectory(RawDirectory value)
    {
       directory = value;
    }

    public RawBlockSet getImageData()
    {
        return imageData;
    }

    public void setImageData(RawBlockSet value)
    {
     imageData = value;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void setLoaded(boolean value)
    {
         loaded = value;
    }

    public boolean isCached()
    {
        return cached;
    }

    public void setCached(boolean value)
    {
   cached = value;
    }

    /**
     * Stores the parsed state and the data loader. processRaw later casts that loader to
     * RawDataLoader, so it has to be one.
     */
    public void initialize(RawDirectory directory, ImageContext imageInfo, RawBlockSet imageData, RawDataProvider loader)
    {

        this.directory = directory;
        this.imageInfo = imageInfo;
        this.imageData = imageData;
        setDataLoader(loader);
    }

    /**
     * Fills pixels[0] with opaque ARGB for the bounds. The white point is taken from the histogram
     * first, and output then walks the sample table by index deltas. It reads the histogram's
     * values as a 4 by 8192-style array, so those values must exist, as processRaw ensures for its
     * directory. More than three components are rejected.
     */
    public static void toArgbPixels(RawDirectory[] rawImage, ImageContext[] imageInfCont, Rectangle bounds, int[][] pixels)
    {

        ImageContext imageInfo = imageInfCont[0];
        RawHeader header = imageInfo.getHeader();

        // Target is 1% of the visible pixels, rounded: 4000 by 3000 gives 120000.
        final int lowTarget = TypeHelper.round((header.getWidth() & 0xFFFF) * (header.getHeight() & 0xFFFF) * 0.01F);

        final int numComponents = imageInfo.getInfo().getComponents();
        int[][] histogram = rawImage[0].getHistogram().getValues();

        int maxHigh = 0;
        for (int c = 0; c < numComponents; c++)
        {
            int[] tempHistogram = histogram[c];
            // --i starts at bin 8191 and moves down, adding counts until the running sum passes
            // the target or i reaches 32. maxHigh keeps the highest stopping bin over all
            // components.
            int i = 8192;
            int sum = 0;
            while (--i > 32 && (sum += tempHistogram[i]) <= lowTarget)
            {
            }

            if (maxHigh < i)
            {
                maxHigh = i;
            }
        }

        double[] scaleFactors = imageInfo.getScaleInfo().getScaleFactors();

        // The bin is shifted left by three before use as the level: bin 1000 gives 8000.
        LineWriter.writeLevels(scaleFactors[0], scaleFactors[1], 2, (maxHigh << 3), imageInfCont);

        header.setImageHeight(header.getHeight());
        header.setImageWidth(header.getWidth());
        int tempInt1 = (header.getWidth() & 0xFFFF);
        // swap width and height for rotated images
        if ((header.getFlip() & 4) == 4)
        {
            long res1 = tempInt1 & 0xFFFFFFFFL;
            header.setWidth((int) (header.getHeight() & 0xFFFFFFFFL & 0xFFFFL));
            header.setHeight((int) (res1 & 0xFFFFL));
        }

        // x is the table index of the first pixel. rowSkip is the index step between neighboring
        // output pixels in a row, and pixelSkip moves from the end of one full row to the start of
        // the next.
        int x = RawSampleReader.computeIndex(0, 0, imageInfo);
        final int rowSkip = RawSampleReader.computeIndex(0, 1, imageInfo) - x;
        final int pixelSkip = RawSampleReader.computeIndex(1, 0, imageInfo) - RawSampleReader.computeIndex(0, tempInt1, imageInfo);

        final int height = bounds.getHeight();
        // One int per output pixel in row-major order, placed in pixels[0] for the caller.
        int[] buffer = (int[]) AllocatorFactory.getAllocator(1).createArray(int.class, (long) bounds.getWidth() * height);
        pixels[0] = buffer;
        final int numComponents2 = imageInfo.getInfo().getComponents();

        if (numComponents2 > 3)
        {
            throw new ImagingException("Can not process 4 component color dng images");
        }

        final int width = bounds.getWidth();
        byte[] row = new byte[numComponents2];
        int rowOffset;

        int[] tempLookup = imageInfo.getColorMatrix().getLookup();
        PixelTables pixelTablesTemp = imageInfo.getPixelTables();

        int y = 0;
        while (y < height)
        {
            rowOffset = y * width;
            int counterj = 0;
            while (counterj < width)
            {
                for (int k = 0; k < numComponents2; k++)
                {
                    // Each sample passes through the lookup table, and only the high byte of the
                    // 16-bit result is kept: 0x1234 becomes 0x12.
                    row[k] = (byte) ((tempLookup[pixelTablesTemp.getValue(x, k)] & 0xFFFF) >> 8);
                }

                if (numComponents2 == 3)
                {
                    // Alpha is fully opaque. Three components fill red, green and blue in that
                    // order, and one component is copied into all three.
                    buffer[rowOffset + counterj] = 0xFF000000 | (row[0] & 255) << 16 | (row[1] & 255) << 8 | row[2] & 255;
                }
                else if (numComponents2 == 1)
                {
                    buffer[rowOffset + counterj] = 0xFF000000 | (row[0] & 255) << 16 | (row[0] & 255) << 8 | row[0] & 255;
                }

                counterj++;
                x += rowSkip;
            }
            // When the bounds are narrower than the full row, x skips the unread columns: a
            // 4000-wide row with 1000 columns written moves ahead 3000 steps.
            if (counterj < tempInt1)
            {
                x += (tempInt1 - counterj) * rowSkip;
            }
            y++;
            x += pixelSkip;
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // Releases the context before the base class cleanup, then drops all references so later
        // calls fail fast and no freed data is used.
        if (imageInfo != null)
        {
            imageInfo.releaseResources();
            imageInfo = null;
        }
        imageData = null;
        directory = null;
        super.releaseManagedResources();
    }

    /**
     * Runs the post-decode steps in order. First come refilter preparation, context fixups and
     * interpolator preparation, then, for filtered data, the refilter and demosaic passes. The
     * refilter count comes from the loader's settings, or 0 when there are none. quality is 3 when
     * the plane count is 0, which selects interpolation, and 2 otherwise.
     */
    public void processRaw(RawDirectory[] rawImage, ImageContext[] imageInfo, RawBlockSet[] blockSets, Rectangle bounds)
    {

        int refilterCount;
        final IntSetting setting;
        RawDataLoader loader = (RawDataLoader) getDataLoader();
        if ((setting = loader.getSettings()) != null)
        {
            refilterCount = setting.getCount();
        }
        else
        {
            refilterCount = 0;
        }

        RawDataSettings2 settings = RawSampleReader.readSettings(rawImage, imageInfo, blockSets);
        DocumentInfo imgInfo = imageInfo[0].getInfo();
        final int numComponents = imgInfo.getComponents();
        final boolean colors = (imgInfo.getFilters() & 0xFFFFFFFFL) > 0L || numComponents == 1;
        int quality = 2 + ((rawImage[0].getSettings().getPlaneCount() & 0xFFFF) == 0 ? 1 : 0);
        // Preparation runs for filtered or single-component data, or when the black level is 0.
        if (colors || (imageInfo[0].getColorMatrix().getBlackLevel() & 0xFFFFFFFFL) == 0L)
        {
            RawRefilter.prepare(rawImage, imageInfo, blockSets);
        }

        // Flag 0x100 in the read settings skips the context fixup.
        if ((settings.getFlags() & 0xFFFFFFFFL & 0x100L & 0xFFFFFFFFL) == 0L)
        {
            RawSampleReader.fixupContext(imageInfo);
        }
        LineWriter.fixup(imageInfo);
        RawInterpolator.prepare(rawImage, imageInfo, blockSets);

        if ((imgInfo.getFilters() & 0xFFFFFFFFL) > 0L)
        {
            if (refilterCount > 0 && numComponents == 3)
            {
                RawRefilter.refilter(refilterCount, rawImage, imageInfo, blockSets);
            }

            if (quality == 0)
            {
                RawRefilter.refilterAll(rawImage, imageInfo, blockSets);
            }
            else if (quality == 1 || numComponents > 3)
            {
                applyGradients(rawImage, imageInfo, blockSets);
            }
            else if (quality == 3)
            {
                RawInterpolator.interpolate(rawImage, imageInfo, blockSets);
            }
            else
            {
                throw new NotImplementedException(StringUtils.concat(new String[] { "Not implemented refiltering for presented quality - ", IntUtils.formatInt(quality) }));
            }

        }

        // The histogram is allocated on first use as four channels of 8192 bins, matching the top
        // bin that toArgbPixels scans.
        LinearizationTable table = directory.getHistogram();
        if (table.getValues() == null)
        {
            table.setValues(new int[4][8192]);
        }

        LineWriter.finish(rawImage, imageInfo);

        // Four-component data with a positive output mode is reported as three components
        // afterwards.
        if (numComponents == 4 && imageInfo[0].getScaleInfo().getOutputMode() > 0)
        {
            imgInfo.setCount(3);
        }
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight)
    {
        // Header and context sizes are updated together and masked to 16 bits, so the size getters
        // and later decode steps agree.
        imageInfo.getHeader().setWidth(newWidth & 0xFFFF);
        imageInfo.getHeader().setHeight(newHeight & 0xFFFF);
        imageInfo.setWidth(newWidth & 0xFFFF);
        imageInfo.setHeight(newHeight & 0xFFFF);
    }

    @Override
    protected void saveData(OutputStream stream)
    {
        throw new NotImplementedException("Save not supported");
    }

    @Override
    protected void saveData(Stream stream)
    {
        throw new NotImplementedException("Save not supported");
    }

    private static void applyGradients(RawDirectory[] img, ImageContext[] profiles, RawBlockSet[] blockSets)
    {
        throw new NotImplementedException("variable number of gradients is not already implemented");
    }

    /**
     * Recursion is used only for rectangle widths 1, 2 and 3.
     */
    @Override
    protected boolean doUseRecursion(int rectangleWidth)
    {
        return rectangleWidth == 1 || rectangleWidth == 2 || rectangleWidth == 3;
    }

}
