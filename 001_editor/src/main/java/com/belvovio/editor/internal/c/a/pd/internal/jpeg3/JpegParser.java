/*
 * Parses a JPEG stream's header segments and builds a JpegImage2 that is set up to decode its scan
 * data. parseJpegInfo checks the start-of-image bytes, then reads markers through a JpegReader in
 * a DecoderContext. It keeps the first EXIF and JFIF segments, the Adobe segment, ICC profile
 * pieces and comments, and stops at start of scan. At the frame header it picks a color space,
 * fills the context's render settings and creates the scan decoder. Because that choice uses the
 * JFIF and Adobe segments already seen, segments that come after the frame header do not affect
 * it. parseImage, the decode entry point, copies the results onto the image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.exif2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.IccProfileSegments;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.InputBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegFrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegReader;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcodec.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageDataReason;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.pd.internal.bitstream.BitStreamSink;
import com.belvovio.editor.internal.c.a.pd.internal.bitstream.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.jpegtables.ImageDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ImageStreamAdapter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class JpegParser implements ImageDecoder
{
    private JfifHeader m_jfifHeader;

    protected JfifHeader getJfifHeader()
    {
        return m_jfifHeader;
    }

    protected void setJfifHeader(JfifHeader value)
    {
        m_jfifHeader = value;
    }

    /**
     * Scans forward to the next marker. It skips bytes until one equals 0xFF, skips any further
     * 0xFF fill bytes, and returns the byte after them if it is a defined JpegMarker. It returns
     * -1 at end of stream or for an undefined code. The returned byte can never be 0xFF, so -1
     * cannot be mistaken for a marker.
     */
    public static byte readMarker(SubStream stream)
    {
        byte[] data = new byte[1];
        boolean isDataReaded = readByteInto(stream, data);
        byte value = data[0];
        if (!isDataReaded)
        {
            return -1;
        }

        while ((value & 0xFF) != 255)
        {
            isDataReaded = readByteInto(stream, data);
            value = data[0];
            if (!isDataReaded)
            {
                return -1;
            }
        }

        // A do-while is used because the byte after the first 0xFF must always be read. Repeated
        // 0xFF bytes are padding before the real code.
        do
        {
            isDataReaded = readByteInto(stream, data);
            value = data[0];
            if (!isDataReaded)
            {
                return -1;
            }
        }
        while ((value & 0xFF) == 255);

        if (EnumBase.isDefined(TypeHelper.typeOf(JpegMarker.class), TypeHelper.boxing(Byte.valueOf(value)))) return value;

        return -1;
    }

    /**
     * Reads an APP1 segment body and tries to parse it as EXIF. The length word counts its own two
     * bytes, so a length of 256 leaves 254 body bytes. These are copied into memory in as many
     * reads as the buffer delivers. Only a body whose first six bytes start with "Exif" is handed
     * to the TIFF reader. Any other body, or a TIFF parse error, gives null.
     */
    public static TiffFrame2 readExifSegment(InputBuffer ib)
    {
        int[] lengthHolder = {0};
        ib.readWord(lengthHolder);
        int segmentDataLength = lengthHolder[0];
        segmentDataLength -= 2; // Skip 2 bytes of length
        MemoryStream2 memoryStream = new MemoryStream2();
        for (int bytesToRead = segmentDataLength; bytesToRead > 0; )
        {
            byte[] buffer = new byte[segmentDataLength];
            if (ib.hasData())
            {
                int count = ib.read( buffer, bytesToRead);
                memoryStream.write(buffer, 0, count);
                bytesToRead -= count;
            }
            else
                throw new ImageDataException("Cannot parse file.", new ImageDataReason("Not enough data in stream."));
        }
        // Rewinding is needed because the copy left the position at the end. Reading the six
        // header bytes then moves the position past them before the TIFF reader is created.
        memoryStream.seek(0, 0);
        byte[] header = new byte[6];
        memoryStream.read(header, 0, header.length);
        String readedHeader = TextEncoding.getEncoding().getString(header, 0, header.length);
        TiffFrame2 tiffFrame = null;
        if (StringUtil.startsWith(readedHeader, "Exif"))
        {
            try
            {
                // Exif segment most properly contains TIFF image file directory data
                BitStreamWriter reader = TiffImageLoader.createReader(memoryStream);
                tiffFrame = TiffImageLoader.readFrame(reader);
                tiffFrame.setDataSink(TypeHelper.isInstanceOf(reader, BitStreamSink.class));
            }
            catch (RuntimeException ee)
            {
                // No much sense to process errors - this is optional segment where read errors just
                // mean that metadata could not be extracted
                return null;
            }
        }

        return tiffFrame;
    }

    /**
     * Always consumes two bytes. It is true only for 0xFF 0xD8, the JPEG start-of-image marker.
     */
    public static boolean isJpegHeader(SubStream stream)
    {
        int hi = stream.readByte();
        int lo = stream.readByte();
        return hi == 255 && lo == 216;
    }

    /**
     * The scan decoder is created only when a frame header appears, so this needs a frame header
     * before the start of scan. The decoder is linked to the image after the image is built,
     * because the image constructor takes the decoder.
     */
    public static JpegImage2 parseImage(SubStream stream, ColorSettings colorSettings)
    {
        JpegInfo jpegInfo = parseJpegInfo(stream, colorSettings);
        JpegImage2 result = new JpegImage2(jpegInfo.getWidth(), jpegInfo.getHeight(), jpegInfo.getColorType(), jpegInfo.getScanDecoder());
        result.setXmpData(jpegInfo.getDataStream());
        result.replaceCacheImage(jpegInfo.getMaskStream());
        jpegInfo.getScanDecoder().setJpegImage(result);
        result.setJfif(jpegInfo.getJfifHeader());
        result.setColorMode(jpegInfo.getExifData());
        result.isSameFile(jpegInfo.getComment());

        return result;
    }

    public static JpegInfo parseJpegInfo(SubStream stream, ColorSettings colorSettings)
    {
        JpegInfo jpegInfo = new JpegInfo();
        IccProfileSegments iccProfile = new IccProfileSegments();
        // Parsing always starts from offset 0, whatever position the caller left the stream at.
        stream.seek(0, 0);
        if (!isJpegHeader(stream))
            throw new ImageDataException("Cannot parse file.", new ImageDataReason("Not a jpeg data."));
        DecoderContext ctx = new DecoderContext();
        ctx.setReader(new JpegReader(stream));
        if (TypeHelper.isInstanceOf(colorSettings, ImageDirectory.class))
        {
            ctx.getReader().setOptions(TypeHelper.asType(colorSettings, ImageDirectory.class));
        }

        ctx.getReader().setProfileStream(iccProfile.getProfileStream());
        // Records the position just after the start-of-image bytes.
        ctx.setStartPosition(stream.getPosition());

        TiffFrame2 exifData = null;
        JfifHeader jfif = null;
        AdobeMarker adobe = null;
        boolean readedExif = false;
        boolean readedJfif = false;
        boolean eofFileReached = false;
        char[] comment = null;

        // Each case must consume its whole segment, so the next readMarker starts at the next
        // marker.
        while (!eofFileReached)
        {
            byte marker = ctx.getReader().getInput().readMarker();
            switch (marker)
            {
                // APP1 - exif
                case (byte) 0xE1:
                    // Only a successful EXIF parse sets readedExif. A failed or non-EXIF APP1
                    // therefore lets a later APP1 be tried, while any APP1 after a success is
                    // skipped.
                    try
                    {
                        if (!readedExif)
                        {
                            exifData = readExifSegment(ctx.getReader().getInput());
                        }
                        else
                        {
                            skipSegment(ctx.getReader().getInput());
                        }
                    }
                    catch (RuntimeException ee)
                    {
                        // No much sense to process errors - this is optional segment where read errors just
                        // mean that metadata could not be extracted
                    }
                    finally
                    {
                        readedExif = exifData != null;
                    }

                    break;

                // APP0 - jfif. If we know that image contains jfif header we can decode color without
                // analizing adobe header.
                case (byte) 0xE0:
                    // Only the first JFIF segment is kept. A JFIF segment seen before the frame
                    // header makes three-component images be read as YCbCr.
                    if (!readedJfif)
                    {
                        jfif = JfifHeader.read(ctx.getReader().getInput());
                        readedJfif = true;
                    }
                    else
                    {
                        skipSegment(ctx.getReader().getInput());
                    }

                    break;

                // Start Of Scan. Image data follow.
                case (byte) 0xDA:
                    // The scan data are left unread in the input for the scan decoder.
                    eofFileReached = true;
                    break;

                // unsupported formats
                case (byte) 0xC3:
                case (byte) 0xC5:
                case (byte) 0xC6:
                case (byte) 0xC7:
                case (byte) 0xC9:
                case (byte) 0xCA:
                case (byte) 0xCB:
                case (byte) 0xCD:
                case (byte) 0xCE:
                case (byte) 0xCF:
                    // These are the lossless, differential and arithmetic-coded frame types of the
                    // JPEG standard.
                    throw new NotSupportedException2(StringUtil.format("Format {0} is not supported", new Object[]{Byte.valueOf(marker)}));

                // End Of Image
                case (byte) 0xD9:
                    // Reaching end of image before any start of scan means there is no image data.
                    throw new ImageDataException("Cannot parse file.", new ImageDataReason("Not enough data in stream."));

                // unknown format
                case (byte) 0xFF:
                    skipSegment(ctx.getReader().getInput());
                    break;

                // Start Of Frame.
                case (byte) 0xC0:
                case (byte) 0xC1:
                case (byte) 0xC2:
                    // SOF1 (extended sequential) is read as if it were baseline SOF0. SOF2
                    // (progressive) keeps its own marker.
                    byte sofMarker = marker == (byte) 0xC2 ? (byte) 0xC2 : (byte) 0xC0;
                    JpegFrameHeader frameHeader = JpegFrameHeader.readFrameHeader(ctx.getReader().getInput(), sofMarker);
                    jpegInfo.setFrameHeader(frameHeader);

                    // Color space codes: 0 gray, 1 RGB, 2 RGB with R/G/B component ids, 3 YCbCr, 4
                    // CMYK, 5 YCCK. Options from an ImageDirectory override detection through its
                    // depth: 0→0, 1→3, 2→4, 3→5, 4→2, anything else →1.
                    int colorSpace = 0;
                    if (TypeHelper.isInstanceOf(colorSettings, ImageDirectory.class))
                        switch (TypeHelper.asType(colorSettings, ImageDirectory.class).getDepth())
                        {
                            case 0:
                                colorSpace = 0;
                                break;
                            case 1:
                                colorSpace = 3;
                                break;
                            case 2:
                                colorSpace = 4;
                                break;
                            case 3:
                                colorSpace = 5;
                                break;
                            case 4:
                                colorSpace = 2;
                                break;
                            default:
                                colorSpace = 1;
                                break;
                        }
                    else
                        colorSpace = detectColorSpace(frameHeader, adobe, jfif);

                    ColorType colorMode = null;

                    switch (colorSpace)
                    {
                        case 0:
                            colorMode = ColorType.gray();
                            break;
                        case 1:
                        case 2:
                            // Code 2 is folded into 1, so the stored value and the context both
                            // see plain RGB. For example, depth 4 gives 2, which becomes 1 with
                            // rgb for three components, or rgba for four.
                            colorSpace = 1;

                            colorMode = frameHeader.getComponents().length == 4
                                    ? ColorType.rgba()
                                    : ColorType.rgb();
                            break;
                        case 3:
                            colorMode = ColorType.yCbCr();
                            break;
                        case 4:
                            colorMode = ColorType.cmyk();
                            break;
                        case 5:
                            colorMode = ColorType.ycck();
                            break;
                        default:
                            throw new ArgumentOutOfRangeException2();
                    }

                    jpegInfo.setColorType(colorSpace);

                    ctx.setColorSpace(colorSpace);
                    ctx.setRenderSettings(new RenderSettings());
                    ctx.getRenderSettings().setPalette(null);
                    ctx.getRenderSettings().setFlags(0);
                    ctx.getRenderSettings().setTransformer(null);
                    // Precision times component count times width. For example, 8-bit, 3
                    // components and width 100 give 2400.
                    ctx.getRenderSettings().setBitsPerRow((frameHeader.getPrecision() & 0xFF) * frameHeader.getComponents().length * (frameHeader.getWidth() & 0xFFFF));
                    ctx.getRenderSettings().setColorType(colorMode);

                    ctx.getReader().setFrameHeader(frameHeader);
                    // The 0xFFFF mask reads width and height as unsigned 16-bit values, keeping
                    // them in 0..65535.
                    jpegInfo.setWidth(frameHeader.getWidth() & 0xFFFF);
                    jpegInfo.setHeight(frameHeader.getHeight() & 0xFFFF);
                    jpegInfo.setScanDecoder(new JpegDataWriter2(ctx));
                    // Only ICC APP2 segments read before this frame header are attached. The
                    // profile stream is rewound so readers start at its first byte.
                    if (ctx.getReader().getProfileStream().getLength() > 0)
                    {
                        // we don't need to close these stream
                        ctx.getReader().getProfileStream().seek(0, 0);
                        jpegInfo.setDataStream(new ImageStreamAdapter(ctx.getReader().getProfileStream()));
                        jpegInfo.setMaskStream(IccProfiles.createSrgbProfile());
                    }

                    break;

                // APPn unknown
                case (byte) 0xEF:
                    // APP15 is skipped, the same as the default case.
                    skipSegment(ctx.getReader().getInput());
                    break;

                // APP14 - adobe
                case (byte) 0xEE:
                    // A later Adobe segment replaces an earlier one. Only one read before the
                    // frame header affects color detection.
                    adobe = AdobeMarker.read(ctx.getReader().getInput());
                    break;
                //COM comment
                case (byte) 0xFE:
                    {
                        // The length counts its own two bytes, so a length of 7 gives a
                        // 5-character comment and a length of 2 gives an empty one. Each byte
                        // becomes one char by its value 0..255. A later comment segment replaces
                        // an earlier one.
                        int[] lengthHolder = {0};
                        ctx.getReader().getInput().readWord(lengthHolder);
                        int length = lengthHolder[0];
                        length -= 2; // Skip 2 bytes of length
                        if (length < 0)
                            throw new ImageDataException("Cannot parse file.", new ImageDataReason("Invalid segment length."));

                        comment = new char[length];
                        for (int i = 0; i < length; i++)
                        {
                            int[] valueHolder = {0};
                            ctx.getReader().getInput().readByte(valueHolder);
                            comment[i] = (char) valueHolder[0];
                        }
                    }
                    break;
                // APP2 ICC profile
                case (byte) 0xE2:
                    // APP2 segments add to one accumulated profile, which the frame header case
                    // then reads back through the reader's profile stream.
                    iccProfile.readProfile(ctx.getReader().getInput());
                    break;
                default:
                    skipSegment(ctx.getReader().getInput());
                    break;
            }
        }

        jpegInfo.setJfifHeader(jfif);
        jpegInfo.setExifData(exifData);
        jpegInfo.setComment((StringUtil.newString(comment)));

        return jpegInfo;
    }

    /**
     * The segment length includes the two length bytes just read. A length of 16 therefore skips
     * 14 more bytes, leaving the input at the next marker.
     */
    public static void skipSegment(InputBuffer ib)
    {
        int[] segmentLength = {0};
        ib.readWord(segmentLength);
        ib.skip(segmentLength[0] - 2);
    }

    /**
     * Despite its name, this stops at the start-of-scan marker and returns true once it has been
     * consumed. Every other marker is treated as having a big-endian length, and the rest of its
     * segment is skipped. It returns false if the stream ends first.
     */
    public static boolean seekEndOfImage(SubStream stream)
    {
        boolean result = false;
        int length = 0;
        while (stream.getPosition() < stream.getLength())
        {
            // stops at the Start Of Scan marker
            if (readMarker(stream) == (byte) 0xDA)
            {
                result = true;
                break;
            }
            else
            {
                // Big-endian length: bytes 0x00 0x10 give 16. The relative seek by length - 2 then
                // passes the 14 body bytes.
                length = (stream.readByte() << 8 | stream.readByte());
                stream.seek(length - 2, 1);
            }
        }

        return result;
    }

    @Override
    public ImageBase decode( SubStream substream, ColorSettings colorsettings  )
    {
        return parseImage(substream, colorsettings);
    }


    /**
     * Turns the -1 end-of-stream value into false and stores 0. This keeps end of stream apart
     * from a real 0xFF byte, which as a Java byte is also -1.
     */
    private static boolean readByteInto(SubStream stream, byte[] data)
    {
        int value = stream.readByte();
        if (value == -1)
        {
            data[0] = 0;
            return false;
        }
        else
        {
            data[0] = (byte) value;
            return true;
        }
    }

    /**
     * Picks a color space code from the component count, the JFIF and Adobe segments and the
     * component ids. One component means gray. Three components mean YCbCr when JFIF is present.
     * Otherwise an Adobe transform of 0 means RGB (1) and any other value means YCbCr, ids
     * 'R','G','B' give 2, and anything else falls back to YCbCr. Four components mean CMYK unless
     * an Adobe transform is nonzero, which gives YCCK. Any other component count throws.
     */
    private static int detectColorSpace(JpegFrameHeader frameHeader, AdobeMarker adobe, JfifHeader jfif)
    {
        int colorSpace;
        switch (frameHeader.getComponents().length)
        {
            case 1:
                colorSpace = 0;
                break;
            case 3:
                if (jfif != null)
                {
                    colorSpace = 3;
                    break;
                }
                if (adobe != null)
                {
                    colorSpace = (adobe.getTransform() & 0xFF) == 0 ? 1 : 3;
                    break;
                }
                // component ids 'R', 'G', 'B'
                if ((frameHeader.getComponents()[0].getId() & 0xFF) == 82 && (frameHeader.getComponents()[1].getId() & 0xFF) == 71
                        && (frameHeader.getComponents()[2].getId() & 0xFF) == 66)
                {
                    colorSpace = 2;
                    break;
                }
                colorSpace = 3;
                break;
            case 4:
                if (adobe != null)
                {
                    switch (adobe.getTransform())
                    {
                        case 0:
                            colorSpace = 4;
                            return colorSpace;
                        case 2:
                            colorSpace = 5;
                            return colorSpace;
                        default:
                            colorSpace = 5;
                            return colorSpace;
                    }
                }
                colorSpace = 4;
                break;
            default:
                throw new NotSupportedException2("Following jpeg colorspace is not supported yet.");
        }
        return colorSpace;
    }
}
