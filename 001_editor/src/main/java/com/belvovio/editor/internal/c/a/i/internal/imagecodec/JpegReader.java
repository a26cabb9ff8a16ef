/*
 * Reads JPEG headers segment by segment up to the start of scan, collecting frame size, colour
 * space, JFIF, Adobe, Exif, ICC and comment data into a JpegInfo. readImage then turns that info
 * into a JpegImage2 whose decoder reads the scan data later. All marker and segment reads in
 * parseJpegInfo go through one JpegDecoderState2 reader, so each segment must be fully read or
 * skipped before the next marker is taken. The colour mode comes from a caller-supplied ImageBlock
 * or from the component count plus JFIF and Adobe markers, and selects the pixel format.
 * readMarker and seekEndOfImage work directly on an OffsetStream and scan forward to a
 * start-of-scan marker.
 */
package com.belvovio.editor.internal.c.a.i.internal.imagecodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.DirectBinaryReader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.imageloading.ImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.AdobeMarker;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.jpeg3.DecodingBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoderState2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.jpegformat.ScanLineSet;
import com.belvovio.editor.internal.c.a.i.internal.blocks.ImageBlock;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.textencoding.CharacterEncodings;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Jpeg codec.
 */
public class JpegReader implements ImageLoader
{
    private JfifHeader jfif;

    protected JfifHeader getJfif()
    {
        return this.jfif;
    }

    protected void setJfif(JfifHeader value)
    {
        this.jfif = value;
    }

    /**
     * Scans forward to the next marker and returns its code byte, or -1 when the stream ends first
     * or the code is not defined in ScanLineSet. For example, the bytes 00 FF FF D8 skip 00, pass
     * both FF bytes and return D8 as a signed byte when it is defined. Because -1 is also the
     * signed value of 0xFF, callers cannot tell "no marker" from a literal 0xFF code.
     */
    public static byte readMarker(OffsetStream input)
    {
        boolean error;
        byte[] markerBuffer = new byte[] { 0 };

        // A false result means the stream is at its end; the buffer then holds 0.
        error = !tryReadByte(input, markerBuffer);

        byte marker = markerBuffer[0];
        if (error)
        {
            return -1;
        }

        // Skip everything up to the next 0xFF byte
        while (TypeHelper.toInt32(marker, 6) != 255)
        {
            markerBuffer[0] = marker;
            error = !tryReadByte(input, markerBuffer);

            marker = markerBuffer[0];
            if (error)
            {
                return -1;
            }
        }

        // Skip 0xFF fill bytes; the first other byte is the marker code
        do
        {
            markerBuffer[0] = marker;
            error = !tryReadByte(input, markerBuffer);

            marker = markerBuffer[0];
            if (error)
            {
                return -1;
            }
        }
        while (TypeHelper.toInt32(marker, 6) == 255);

        // Codes not defined in ScanLineSet are reported as -1, the same value used for end of
        // stream.
        if (com.belvovio.editor.internal.c.a.e.system.Enum.isDefined(TypeHelper.typeOf(ScanLineSet.class), marker))
        {
            return marker;
        }

        return -1;
    }

    /**
     * Reads one APP1 segment and returns its Exif metadata, or null when the payload does not
     * start with the Exif text or TIFF parsing fails. It throws only for a bad length or for data
     * that runs out. The whole payload is copied into memory first, so the reader is left at the
     * end of the segment whatever the result.
     */
    public static ExifWriter readExifMetadata(DecodingBuffer input)
    {
        int[] segmentSize = new int[] { 0 };
        input.readUInt16(segmentSize);

        // The stored length counts its own two bytes, so a length of 0x0010 leaves 14 payload
        // bytes; any length below 2 is rejected.
        int size = segmentSize[0] - 2;

        if (size < 0)
        {
            throw new ImageLoadException("Cannot parse file.", new ImageDataException("Invalid segment length."));
        }

        MemoryStream memoryStream = new MemoryStream();
        byte[] buffer = new byte[size];
        int bytesRead;
        // A single read may return fewer bytes than requested, so the loop subtracts what was
        // actually read until nothing remains and fails if the input can no longer be read.
        for (int remains = size; remains > 0; remains -= bytesRead)
        {
            if (!input.canRead())
            {
                throw new ImageLoadException("Cannot parse file.", new ImageDataException("Not enough data in stream."));
            }

            bytesRead = input.read(buffer, remains);
            memoryStream.write(buffer, 0, bytesRead);
        }

        ExifWriter result;
        // Rewinds the copy so the six header bytes and then the TIFF reader start at payload
        // offset 0.
        memoryStream.seek(0L, 0);

        byte[] bytesText = new byte[6];
        memoryStream.read(bytesText, 0, bytesText.length);

        String text = TextEncodings.getEncoding().getString(bytesText, 0, bytesText.length);
        if (StringHelper.stringEquals(text, "Exif"))
        {
            try
            {
                BinaryStream imageStream;
                imageStream = TiffImageReader.readExif(memoryStream);
                result = TiffImageReader.readMetadata(imageStream);

                if (result != null)
                {
                    // The thumbnail flag is set from whether the stream returned by readExif is a
                    // DirectBinaryReader.
                    result.setThumbnail(TypeHelper.isInstanceOf(imageStream, DirectBinaryReader.class));
                }
            }
            catch (RuntimeException ex)
            {
                // Any runtime failure while parsing the TIFF structure means "no Exif" rather than
                // a failed load.
                return null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Reads the first two bytes of the stream, so parsing continues from offset 2.
     */
    public static boolean isJpegStart(OffsetStream input)
    {
        int marker1 = input.readByte();
        int marker2 = input.readByte();
        return marker1 == 255 || (marker2 == TypeHelper.toInt32((byte)0xd8, 6));
    }

    /**
     * Parses the headers, then builds the image from the collected values. getFrame() is
     * dereferenced, so a frame header must have been read before the start of scan.
     */
    public static JpegImage2 readImage(OffsetStream input, LoadOptions options)
    {
        JpegInfo info = parseJpegInfo(input, options);
        JpegImage2 jpegImage = new JpegImage2(info.getWidth(), info.getHeight(), info.getColorMode(), info.getFrame());

        jpegImage.setDataStream(info.getDataStream());
        jpegImage.setImageStream(info.getImageStream());

        // Links the decoder back to its image so that later scan decoding can reach the image.
        info.getFrame().setImage(jpegImage);
        jpegImage.setJfif(info.getJfif());
        jpegImage.setExif(info.getExif());
        jpegImage.setComment(info.getComment());

        return jpegImage;
    }

    /**
     * Walks the segments from the file start until the start-of-scan marker and returns the
     * collected header data. JFIF and Adobe segments affect the colour mode only if they come
     * before the frame header, because resolveColorSpace reads them at that point. Throws when end
     * of image comes first, for unsupported frame types, and for bad segment lengths.
     */
    public static JpegInfo parseJpegInfo(OffsetStream input, LoadOptions options)
    {
        JpegInfo info = new JpegInfo();
        IccProfile iccProfile = new IccProfile();
        // Rewinds to the start so the two-byte start check always reads offset 0.
        input.seek(0L, 0);

        if (!isJpegStart(input))
        {
            throw new ImageLoadException("Cannot parse file.", new ImageDataException("Not a jpeg data."));
        }

        boolean finished;
        JpegScanDecoder scanDecoder = new JpegScanDecoder();
        // Every marker and segment read below goes through this state's reader rather than the
        // static readMarker.
        scanDecoder.setFrameState(new JpegDecoderState2(input));

        if (TypeHelper.isInstanceOf(options, ImageBlock.class))
        {
            scanDecoder.getFrameState().setOptions(
                TypeHelper.asType(
                    options,
                    ImageBlock.class));
        }

        // APP2 segments append their ICC bytes to this output stream. Its length is checked when
        // the frame header is handled, so only ICC data that comes before the frame header reaches
        // the info.
        scanDecoder.getFrameState().setStream(iccProfile.getOutput());
        scanDecoder.setStreamPosition(input.getPosition());

        ExifWriter exif = null;
        JfifHeader jfif = null;
        AdobeMarker adobeMarker = null;

        boolean loadedJfif = false;
        boolean loadedExif = false;
        finished = false;
        byte[] comment = null;

        while (!finished)
        {
            byte marker = scanDecoder.getFrameState().getReader().readMarker();
            switch (marker)
            {
                // These two codes are treated as ordinary length-prefixed segments and skipped
                // whole.
                case (byte) 0xFF:
                case (byte) 0xEF:
                    skipSegment(scanDecoder.getFrameState().getReader());
                    break;
                // Each comment segment replaces any earlier one, so the last comment before the
                // scan is kept.
                case (byte) 0xFE:
                    int[] size;
                    size = new int[] { 0 };
                    scanDecoder.getFrameState().getReader().readUInt16(size);

                    // For example, a length of 7 gives a 5-byte comment; the bytes are read one at
                    // a time.
                    int commentLength = size[0] - 2;
                    if (commentLength < 0)
                    {
                        throw new ImageLoadException(
                            "Cannot parse file.",
                            new ImageDataException("Invalid segment length."));
                    }
                    comment = new byte[commentLength];
                    for (int i = 0; i < commentLength; i++)
                    {
                        size = new int[] { 0 };
                        scanDecoder.getFrameState().getReader().readByte(size);
                        comment[i] = (byte)size[0];
                    }
                    break;
                // The Adobe marker is kept for resolveColorSpace, so its transform matters only
                // when it comes before the frame header.
                case (byte) 0xEE:
                    adobeMarker = AdobeMarker.read(scanDecoder.getFrameState().getReader());
                    break;
                default:
                    switch (marker)
                    {
                        // -64, -63 and -62 are 0xC0, 0xC1 and 0xC2 as signed bytes, the baseline,
                        // extended and progressive Huffman start-of-frame markers of the JPEG
                        // standard.
                        case -64:
                        case -63:
                        case -62:
                            int frameMarker;
                            // Progressive frames keep 0xC2 as the frame marker, and both 0xC0 and
                            // 0xC1 are read as 0xC0.
                            frameMarker = marker == -62
                                ? (byte)0xc2
                                : (byte)0xc0;
                            FrameHeader frameHeader = FrameHeader.readFrame(
                                scanDecoder.getFrameState().getReader(),
                                (byte)frameMarker);

                            int colorMode;
                            PixelFormat2 pixelFormat;
                            // An ImageBlock option overrides colour detection: block count 0 gives
                            // mode 0, 1 gives 3, 2 gives 4, 3 gives 5, 4 gives 2, and any other
                            // count gives 1.
                            if (TypeHelper.isInstanceOf(options, ImageBlock.class))
                            {
                                ImageBlock block = TypeHelper.asType(options,
                                    ImageBlock.class);
                                switch (block.getCount())
                                {
                                    case 0:
                                        colorMode = 0;
                                        break;
                                    case 1:
                                        colorMode = 3;
                                        break;
                                    case 2:
                                        colorMode = 4;
                                        break;
                                    case 3:
                                        colorMode = 5;
                                        break;
                                    case 4:
                                        colorMode = 2;
                                        break;
                                    default:
                                        colorMode = 1;
                                        break;
                                }
                            }
                            else
                            {
                                // Without an ImageBlock the mode is inferred from the frame's
                                // component count and any JFIF or Adobe header read so far.
                                colorMode = resolveColorSpace(frameHeader, adobeMarker, jfif);
                            }

                            switch (colorMode)
                            {
                                case 0:
                                    pixelFormat = PixelFormat2.grayscale();
                                    break;
                                case 2:
                                    // decoded the same way as mode 1
                                    colorMode = 1;
                                case 1:
                                    pixelFormat = PixelFormat2.rgb24Bpp();
                                    break;
                                case 3:
                                    pixelFormat = PixelFormat2.yCbCr();
                                    break;
                                case 4:
                                    pixelFormat = PixelFormat2.cmyk();
                                    break;
                                case 5:
                                    pixelFormat = PixelFormat2.ycck();
                                    break;
                                default:
                                    throw new ArgumentOutOfRangeException();
                            }

                            // The colour mode is stored only after the pixel format switch, so a
                            // mode of 2 is recorded as 1.
                            info.setColorMode(colorMode);
                            scanDecoder.setBlockIndex(colorMode);
                            scanDecoder.setScanHeader(new RawDataSettings2());
                            scanDecoder.getScanHeader().setColorMap(null);
                            scanDecoder.getScanHeader().setPixelOffset(0);
                            scanDecoder.getScanHeader().setPalette(null);
                            // The byte count is precision times component count times width; for
                            // example, precision 8, 3 components and width 100 give 2400.
                            scanDecoder.getScanHeader().setRowBytes(TypeHelper.toInt32(frameHeader.getPrecision(), 6) * frameHeader.getComponents().length * TypeHelper.toInt32(frameHeader.getWidth(), 8));
                            scanDecoder.getScanHeader().setColorModel(pixelFormat);
                            scanDecoder.getFrameState().setFrame(frameHeader);

                            info.setWidth(TypeHelper.toInt32(frameHeader.getWidth(), 8));
                            info.setHeight(TypeHelper.toInt32(frameHeader.getHeight(), 8));
                            info.setFrame(new JpegDecoder(scanDecoder));

                            // When ICC bytes were collected, the stream is rewound and wrapped as
                            // the data stream, and the system profile is loaded as the image
                            // stream; otherwise both stay unset.
                            if (scanDecoder.getFrameState().getStream().getLength() > 0L)
                            {
                                scanDecoder.getFrameState().getStream().seek(0L, 0);

                                info.setDataStream(new StreamSource2(scanDecoder.getFrameState().getStream()));
                                info.setImageStream(ColorProfiles.loadSystemProfile());
                            }

                            break;
                        // These are the other JPEG start-of-frame codes (lossless, differential
                        // and arithmetic-coded variants, for example -61 is 0xC3), and each aborts
                        // the load.
                        case -61:
                        case -51:
                        case -49:
                        case -50:
                        case -53:
                        case -58:
                        case -59:
                        case -54:
                        case -55:
                        case -57:
                            throw new ImageLoadException(
                                StringHelper.format(
                                    "Format {0} is not supported",
                                    new Object[] { marker }),
                                new NotSupportedException());
                        // The start of scan (0xDA) ends the header walk, leaving the reader just
                        // after the marker for the scan decoder.
                        case -38:
                            finished = true;
                            break;
                        // Reaching end of image (0xD9) before any scan means there is no image
                        // data.
                        case -39:
                            throw new ImageLoadException(
                                "Cannot parse file.",
                                new ImageDataException("Not enough data in stream."));
                        // Only the first APP0 (0xE0) is parsed as JFIF; any later APP0 is skipped.
                        case -32:
                            if (!loadedJfif)
                            {
                                jfif = JfifHeader.read(scanDecoder.getFrameState().getReader());
                                loadedJfif = true;
                            }
                            else
                            {
                                skipSegment(scanDecoder.getFrameState().getReader());
                            }
                            break;
                        // APP1 (0xE1) is parsed until one yields non-null Exif; after that,
                        // further APP1 segments are skipped.
                        case -31:
                            try
                            {
                                if (!loadedExif)
                                {
                                    exif = readExifMetadata(scanDecoder.getFrameState().getReader());
                                }
                                else
                                {
                                    skipSegment(scanDecoder.getFrameState().getReader());
                                }
                            }
                            catch (RuntimeException ex)
                            {
                                // A failed Exif read is swallowed, and the finally block still
                                // runs, leaving loadedExif false so a later APP1 is tried.
                                break;
                            }
                            finally
                            {
                                loadedExif = exif != null;
                            }
                            break;
                        // APP2 (0xE2) segments add to the ICC output stream installed on the frame
                        // state.
                        case -30:
                            iccProfile.readIccProfile(scanDecoder.getFrameState().getReader());
                            break;
                        default:
                            skipSegment(scanDecoder.getFrameState().getReader());
                            break;
                    }

                    break;
            }
        }

        info.setJfif(jfif);
        info.setExif(exif);
        if (comment != null)
        {
            // The comment bytes are decoded only once, after the walk, and only when a comment
            // segment was seen.
            info.setComment(CharacterEncodings.getEncoding().getString(comment, 0, comment.length));
        }
        return info;
    }

    /**
     * Skips a segment whose two-byte length counts itself; a length of 16 skips 14 payload bytes,
     * and a length below 2 throws.
     */
    public static void skipSegment(DecodingBuffer input)
    {
        int[] size = new int[] { 0 };
        input.readUInt16(size);

        if (size[0] < 2)
        {
            throw new ImageLoadException(
                "Cannot parse file.",
                new ImageDataException("Invalid segment length."));
        }

        input.skip(size[0] - 2);
    }

    /**
     * Reads marker after marker straight from the stream and returns true once a start-of-scan
     * code is read, with the position just after it. Every other marker is treated as followed by
     * a length, and its payload is skipped. Returns false when the stream ends without one, and
     * throws for a negative payload size or a marker at the very end.
     */
    public static boolean seekEndOfImage(OffsetStream input)
    {
        boolean result = false;
        while (input.getPosition() < input.getLength())
        {
            byte marker = readMarker(input);
            if (marker == -38)
            {
                result = true;
                break;
            }

            if (input.getPosition() < input.getLength())
            {
                // Big-endian length minus its own two bytes; the bytes 0x00 0x10 give a skip of
                // 14.
                int size = ((input.readByte() << 8) | input.readByte()) - 2;
                if (size < 0)
                {
                    throw new com.belvovio.editor.internal.shaded.graphics.imaging.internal.Exceptions.Exception("Incorrect file format");
                }
                input.seek(size, 1);
            }
            else
            {
                throw new com.belvovio.editor.internal.shaded.graphics.imaging.internal.Exceptions.Exception("Incorrect file format");
            }
        }
        return result;
    }

    /**
     * Satisfies the loader interface by running the full header parse.
     */
    @Override
    public RasterLayer loadImage(OffsetStream input, LoadOptions options)
    {
        return readImage(input, options);
    }

    /**
     * Reads one byte into result[0]; -1 from the stream means end of input, which leaves 0 there
     * and returns false.
     */
    private static boolean tryReadByte(OffsetStream reader, byte[] result)
    {
        int readResult = reader.readByte();
        if (readResult == -1)
        {
            result[0] = (byte) 0;
            return false;
        }

        result[0] = (byte)readResult;
        return true;
    }

    /**
     * Chooses a colour mode code from the component count. One component gives 0. Three components
     * give 3 when JFIF is present, otherwise the Adobe transform decides (0 gives 1, anything else
     * gives 3), otherwise component ids R, G, B give 2, and anything else gives 3. Four components
     * give 4 unless an Adobe marker with a nonzero transform is present, which gives 5. Any other
     * count throws.
     */
    private static int resolveColorSpace(
        FrameHeader frameHeader,
        AdobeMarker adobeMarker,
        JfifHeader jfif)
    {
        int colorMode;
        switch (frameHeader.getComponents().length)
        {
            case 1:
                colorMode = 0;
                break;
            case 3:
                // JFIF takes precedence over an Adobe marker when both were seen.
                if (jfif != null)
                {
                    colorMode = 3;
                }
                else if (adobeMarker != null)
                {
                    colorMode = TypeHelper.toInt32(adobeMarker.getTransform(), 6) == 0 ? 1 : 3;
                }
                else if (TypeHelper.toInt32(
                    frameHeader.getComponents()[0].getId(),
                    6) == 82 && (TypeHelper.toInt32(
                    frameHeader.getComponents()[1].getId(),
                    6) == 71 && (TypeHelper.toInt32(
                    frameHeader.getComponents()[2].getId(),
                    6) == 66)))
                {
                    colorMode = 2;
                }
                else
                {
                    colorMode = 3;
                }

                break;
            case 4:
                // For four components, an Adobe transform of 0 gives mode 4 and every other
                // transform gives mode 5.
                if (adobeMarker != null)
                {
                    switch (adobeMarker.getTransform())
                    {
                        case 2:
                            colorMode = 5;
                            break;
                        default:
                            colorMode = 5;
                            break;
                        case 0:
                            colorMode = 4;
                            break;
                    }
                }
                else
                {
                    colorMode = 4;
                }

                break;
            default:
                throw new ImageLoadException(
                    "Following jpeg colorspace is not supported yet.",
                    new NotSupportedException());
        }

        return colorMode;
    }
}
