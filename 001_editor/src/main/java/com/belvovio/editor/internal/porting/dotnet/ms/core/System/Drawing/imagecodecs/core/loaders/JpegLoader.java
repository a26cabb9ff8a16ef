/*
 * Parses JPEG marker segments up to the first start-of-scan (SOS) marker to build a JpegImage with
 * its size, color format, profiles, Exif, JFIF and comment. load calls readJpegHead, which calls
 * getJpegInfo; that method walks markers through a JpegDecodingController and fills a
 * JpegLoaderInfo. The controller is then wrapped in a JpegDataReader, and readJpegHead links that
 * reader back to the image for later pixel access. The static helpers (segment skipping, Exif
 * extraction, marker scanning) work on either a StreamContainer or a JpegRawDataReader, and each
 * one consumes the bytes it examines.
 */
package com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.AdobeApp14Segment;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.IccSegment;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDecoderState;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegFrame;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegRawDataReader;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegMarkers;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.imageloadoptions.JpegLoadOptions;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;
import com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class JpegLoader implements IImageLoader
{
    /**
     * Instance-level JFIF value behind the protected accessors; the static getJpegInfo keeps its
     * own local jfif instead of touching this field.
     */
    private JFIFData jfif;

    protected JFIFData getJFIF()
    {
        return jfif;
    }

    protected void setJFIF(JFIFData value)
    {
        jfif = value;
    }

    /**
     * Skips bytes until an 0xFF is seen, then skips any further 0xFF fill bytes, so the first byte
     * that is not 0xFF is the marker code. Reaching the end of the stream at any point returns -1.
     */
    public static byte readJpegSegmentHeader(StreamContainer stream)
    {
        byte[] markerId = new byte[] {0};
        boolean isEOF = !getMarkerByte(stream, markerId);
        byte B = markerId[0];
        if (isEOF)
            return -1;

        while ((B & 0xff) != (0xFF))
        {
            markerId[0] = B;
            isEOF = !getMarkerByte(stream, markerId);
            B = markerId[0];
            if (isEOF)
            {
                return -1;
            }
        }


        // Repetition of 0xFF and indication next segment
        while (true)
        {
            markerId[0] = B;
            isEOF = !getMarkerByte(stream, markerId);
            B = markerId[0];
            if (isEOF)
            {
                return -1;
            }
            // The marker is returned only if it is a defined JpegMarkers value; any other code
            // also yields -1.
            if (!((B & 0xff) == (0xFF)))
            {
                break;
            }
        }

        // Type of segment
        if (com.belvovio.editor.internal.porting.dotnet.ms.System.Enum.isDefined(Operators.typeOf(JpegMarkers.class),
                Operators.boxing(Byte.valueOf(B))))
            return B;

        return -1;
    }

    /**
     * Reads one APP segment from the raw reader and returns its Exif data, or null when the
     * segment does not start with "Exif" or its TIFF content cannot be parsed.
     */
    public static JpegExifData getExif(JpegRawDataReader rawDataReader)
    {
        // segment length includes its own two bytes
        int[] outValue = new int[]{0};
        rawDataReader.getTwoBytes(outValue);
        int length = outValue[0];
        // Example: a stored length of 0x0010 = 16 leaves 14 payload bytes to copy.
        length -= 2;
        MemoryStream ms = new MemoryStream();
        {
            byte[] buf;
            int bytesRead;
            int needsToRead = length;
            // A length below 2 gives a negative count, which is clamped to an empty buffer, so the
            // copy loop is skipped.
            buf = new byte[needsToRead > 0 ? needsToRead : 0];
            while (needsToRead > 0)
            {
                // Each pass first makes sure the reader has input buffered and fails with a load
                // error when the data runs out mid-segment. Partial reads are accumulated in ms
                // until the whole payload is copied.
                if (!rawDataReader.makeByteAvailable())
                {
                    throw new FrameworkException(
                            "Cannot parse file.",
                            new ImageLoadException("Not enough data in stream."));
                }
                bytesRead = rawDataReader.getBytes(buf, needsToRead);
                ms.write(buf, 0, bytesRead);
                needsToRead -= bytesRead;
            }

            // Check if Exif needs to parse
            ms.seek(0L, 0);
            // The first six payload bytes are decoded and tested for the "Exif" prefix before any
            // TIFF parsing is attempted.
            buf = new byte[6];
            ms.read(buf, 0, buf.length);
            String headerExif = Encoding.getUTF8().getString(buf, 0, buf.length);
            if (StringExtensions.startsWith(headerExif , "Exif"))
            {
                try
                {
                    // TiffLoader reads the TIFF header that follows the prefix and chooses the
                    // stream byte order; that order is copied into the result so later writers can
                    // match it.
                    TiffStream exifStream = TiffLoader.readExifHeader(ms);
                    JpegExifData exifData = TiffLoader.getJpegExifDataOnly(exifStream);
                    exifData.setBigEndian(Operators.is(exifStream, TiffBigEndianStream.class));

                    return exifData;
                }
                catch (RuntimeException ex)
                {
                    // unreadable Exif data is treated as absent
                }
            }
        }
        // Reached both for non-Exif APP1 payloads and after a swallowed parse failure.
        return null;
    }

    /**
     * Consumes exactly two bytes, so the stream is left just past the start-of-image pair.
     */
    public static boolean readJpegFileHeader(StreamContainer stream)
    {
        int byteValue = stream.readByte();
        int type = stream.readByte();

        if (byteValue == 0xff || type == 0xD8)
        {
            return true;
        }
        return false;
    }

    /**
     * Builds the image from the parsed header info; no scan data has been decoded at this point.
     */
    public static JpegImage readJpegHead(StreamContainer stream, LoadOptions options)
    {
        JpegLoaderInfo jpegLoaderInfo = getJpegInfo(stream, options);
        JpegImage jpegImage = new JpegImage(jpegLoaderInfo.getWidth(),
                jpegLoaderInfo.getHeight(),
                jpegLoaderInfo.getPixelFormat(),
                jpegLoaderInfo.getJpegDataReader());
        jpegImage.setCMYKColorProfile(jpegLoaderInfo.getCmykColorProfile());
        jpegImage.setRGBColorProfile(jpegLoaderInfo.getRgbColorProfile());
        // The data reader is created before the image exists, so the image has to be attached to
        // it afterwards to complete the two-way link.
        jpegLoaderInfo.getJpegDataReader().setRasterImage(jpegImage);
        jpegImage.setJfif(jpegLoaderInfo.getJfifData());
        jpegImage.setExifData(jpegLoaderInfo.getExifData());
        jpegImage.setComment(jpegLoaderInfo.getComment());

        return jpegImage;
    }

    /**
     * Walks the marker segments from the start of the stream, dispatching on each marker code
     * until SOS is reached. The order of segments matters: JFIF, Adobe and ICC data must appear
     * before the SOF marker to affect the color format and profiles chosen there.
     */
    public static JpegLoaderInfo getJpegInfo(StreamContainer stream, LoadOptions options)
    {
        JpegLoaderInfo jpegLoaderInfo = new JpegLoaderInfo();
        JFIFData jfif = null;
        JpegExifData exif = null;
        IccSegment iccSegment = new IccSegment();

        // Rewinds to the beginning, because the caller's stream position is not assumed to be at
        // the start.
        stream.seek(0L, 0);

        if (  !readJpegFileHeader(stream))
        {
            throw new FrameworkException(
                    "Cannot parse file.",
                    new ImageLoadException("Not a jpeg data."));
        }

        JpegDecodingController decodingController = new JpegDecodingController();
        decodingController.setDecoderState(new JpegDecoderState(stream));
        if (Operators.is(options, JpegLoadOptions.class))
        {
            decodingController.getDecoderState().setJpegLoadOptions(Operators.as(options, JpegLoadOptions.class));
        }
        // The ICC profile stream is handed to the decoder state before any segments are read. APP2
        // chunks are appended to it later, and the SOF branch checks its length.
        decodingController.getDecoderState().setIccProfile(iccSegment.getProfileStream());

        // Records the position just after the two SOI bytes on the controller.
        decodingController.setInitialDataPosition(stream.getPosition());
        boolean exifAlreadyProcessed = false;
        boolean jfifAlreadyProcessed = false;
        AdobeApp14Segment adobe = null;

        char[] comment = null;
        boolean decodingPerformed = false;
        while  (!decodingPerformed)
        {
            byte marker = decodingController.getDecoderState().getRawDataReader().consumeMarker();
            switch (marker)
            {
                case (byte) 0xe0: // APP0
                {
                    // Only the first APP0 is parsed as JFIF; any later APP0 segments are skipped
                    // by their declared length.
                    if (!jfifAlreadyProcessed)
                    {
                        jfif = JFIFData.read(decodingController.getDecoderState().getRawDataReader());
                        jfifAlreadyProcessed = true;
                    }
                    else
                    {
                        jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    }
                    break;
                }
                case (byte) 0xe1: // APP1
                {
                    try
                    {
                        // Any exception from Exif reading is swallowed, so a corrupt APP1 never
                        // aborts the load.
                        if (exifAlreadyProcessed == false)
                        {
                            exif = getExif(decodingController.getDecoderState().getRawDataReader());
                        }
                        else
                        {
                            jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                        }
                    }
                    catch (RuntimeException ex)
                    {
                        // a broken Exif segment does not stop loading
                    }
                    finally
                    {
                        // The flag is set only when Exif was actually found. A non-Exif APP1 that
                        // comes first leaves it false, so a later APP1 still gets a chance to
                        // provide Exif.
                        exifAlreadyProcessed = exif != null ? true :false;
                    }

                    break;
                }
                // Every APP2 is passed to the ICC segment, which collects the profile chunks into
                // the profile stream.
                case (byte) 0xe2: // APP2
                {
                    // parse ICC profile chunks
                    iccSegment.readIccChunk(decodingController.getDecoderState().getRawDataReader());

                    break;
                }
                case (byte) 0xee: // APP14
                {
                    // A later APP14 replaces an earlier one; only the last segment read before SOF
                    // influences the color format.
                    adobe = AdobeApp14Segment.read(decodingController.getDecoderState().getRawDataReader());
                    break;
                }
                case (byte) 0xef:
                case (byte) 0xff:
                {
                    jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    break;
                }
                case (byte) 0xfe: // COM
                {
                    // The COM length includes its own two bytes. A value below 2 is rejected, and
                    // 2 gives an empty comment.
                    int[] outValue = new int[]{0};
                    decodingController.getDecoderState().getRawDataReader().getTwoBytes(outValue);
                    int length = outValue[0];
                    length -= 2;
                    if (length < 0)
                    {
                        throw new FrameworkException(
                                "Cannot parse file.",
                                new ImageLoadException("Invalid segment length."));
                    }
                    char[] szClientId = new char[length];
                    for (int i = 0; i < length; i++)
                    {
                        int[] outValue2 = new int[]{0};
                        decodingController.getDecoderState().getRawDataReader().getByte(outValue2);
                        // Each byte becomes one char in the range 0 to 255, with no character
                        // decoding applied.
                        szClientId[i] = (char)outValue2[0];
                    }

                    comment = szClientId;
                    break;
                }
                // These frame types make getJpegInfo throw NotSupportedException; only SOF_0,
                // SOF_1 and SOF_2 are accepted.
                case ((byte)0xc3):  // SOF_3 lossless coding
                case ((byte)0xc5):  // SOF_5 differential Huffman
                case ((byte)0xc6):  // SOF_6 differential Huffman
                case ((byte)0xc7):  // SOF_7 differential Huffman
                case ((byte)0xc9):  // SOF_9 extended sequential arithmetic
                case ((byte)0xca):  // SOF_10 progressive arithmetic
                case ((byte)0xcb):  // SOF_11 lossless arithmetic
                case ((byte)0xcd):  // SOF_13 differential arithmetic
                case ((byte)0xce):  // SOF_14 differential arithmetic
                case ((byte)0xcf):  // SOF_15 differential arithmetic
                {
                    throw new NotSupportedException(StringExtensions.format("Format {0} is not supported", Byte.valueOf(marker)));
                }
                // End of image before any SOS means there is no scan data to decode, so loading
                // fails.
                case ((byte)0xd9):  // EOI
                {
                    throw new FrameworkException(
                            "Cannot parse file.",
                            new ImageLoadException("Not enough data in stream."));
                }
                // Stops the walk at the first scan; the scan data itself is left for the
                // JpegDataReader created in the SOF branch.
                case ((byte)0xda):  // SOS
                {
                    decodingPerformed = true;
                    break;
                }
                case ((byte)0xc2):  // SOF_2
                case ((byte)0xc0):  // SOF_0
                case ((byte)0xc1):  // SOF_1
                {
                    // SOF_1 is read as SOF_0, and only progressive SOF_2 keeps its own code.
                    marker = (marker == (byte)0xc2) ? (byte)0xc2 : (byte)0xc0;
                    JpegFrame frame = JpegFrame.read(decodingController.getDecoderState().getRawDataReader(), (byte)marker);
                    jpegLoaderInfo.setFrame(frame);

                    int colorFormat;
                    // An explicit color mode in JpegLoadOptions overrides detection. For example,
                    // mode 2 maps to format 4 (CMYK), and any unlisted mode maps to 1 (RGB).
                    if (Operators.is(options, JpegLoadOptions.class))
                    {
                        switch (Operators.as(options, JpegLoadOptions.class).getColorMode())
                        {
                            case 0:
                                colorFormat = 0;
                                break;
                            case 1:
                                colorFormat = 3;
                                break;
                            case 2:
                                colorFormat = 4;
                                break;
                            case 3:
                                colorFormat = 5;
                                break;
                            case 4:
                                colorFormat = 2;
                                break;
                            default:
                                colorFormat = 1;
                                break;
                        }
                    }
                    else
                    {
                        // Without JpegLoadOptions, the format is derived from the component count,
                        // the JFIF and Adobe segments, and the component ids.
                        colorFormat = setColorFormat(frame, adobe, jfif);
                    }

                    PixelDataFormat pixelDataFormat;
                    switch (colorFormat)
                    {
                        case 0: // Grayscale
                        {
                            pixelDataFormat = PixelDataFormat.getGrayscale();
                            break;
                        }
                        // Format 2 falls through to the RGB case after being reset to 1, so 2 is
                        // never stored as the pixel format.
                        case 2: // RGB identified by component ids
                        {
                            colorFormat = 1;
                        }
                        case 1: // RGB
                        {
                            pixelDataFormat = PixelDataFormat.getRgb24BppPng();
                            break;
                        }
                        case 3: // YCbCr
                        {
                            pixelDataFormat = PixelDataFormat.getYCbCr();
                            break;
                        }
                        case 4: // CMYK
                        {
                            pixelDataFormat = PixelDataFormat.getCMYK();
                            break;
                        }
                        case 5: // YCCK
                        {
                            pixelDataFormat = PixelDataFormat.getYcck();
                            break;
                        }
                        default:
                        {
                            throw new ArgumentOutOfRangeException();
                        }
                    }

                    jpegLoaderInfo.setPixelFormat(colorFormat);

                    decodingController.setColorFormat(colorFormat);
                        decodingController.setRawDataSettings(new RawDataSettings());
                        decodingController.getRawDataSettings().setColorPalette(null);
                        decodingController.getRawDataSettings().setDitheringMethod(0);
                        decodingController.getRawDataSettings().setIndexedColorConverter(null);
                        // Line size is bits per sample times component count times width. For
                        // example, 8 × 3 × 640 = 15360.
                        decodingController.getRawDataSettings().setLineSize((frame.getBitsPerSample() & 0xff) * frame.getComponentInfos().length * (frame.getX() & 0xffff));
                        decodingController.getRawDataSettings().setPixelDataFormat(pixelDataFormat);

                    decodingController.getDecoderState().setJpegFrame(frame);

                    // Dimensions are masked to treat the frame values as unsigned 16-bit numbers,
                    // so 0xFFFF gives 65535 rather than -1.
                    jpegLoaderInfo.setWidth(frame.getX() & 0xffff);
                    jpegLoaderInfo.setHeight(frame.getY() & 0xffff);

                    jpegLoaderInfo.setJpegDataReader(new JpegDataReader(decodingController));
                    // When any ICC chunks were collected, the profile is rewound and used as the
                    // CMYK profile, paired with the default RGB profile. Otherwise both profile
                    // fields stay null.
                    if (decodingController.getDecoderState().getIccProfile().getLength() > 0)
                    {
                        decodingController.getDecoderState().getIccProfile().seek(0L, 0);
                        jpegLoaderInfo.setCmykColorProfile(new StreamSource(decodingController.getDecoderState().getIccProfile()));
                        jpegLoaderInfo.setRgbColorProfile(IccProfileHelper.getDefaultRGBProfile());
                    }
                    break;
                }
                // Any other marker, such as DQT, DHT or the remaining APPn, is skipped using its
                // length field.
                default:
                {
                    jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    break;
                }
            }
        }

        // These are copied after the loop so the info reflects the final JFIF and Exif values; the
        // comment is converted from the collected char array.
        jpegLoaderInfo.setJfifData(jfif);
        jpegLoaderInfo.setExifData(exif);
        jpegLoaderInfo.setComment(StringExtensions.newString(comment));

        return jpegLoaderInfo;
    }

    /**
     * The stored length counts its own two bytes, so a length of 0x0012 = 18 skips 16 payload
     * bytes.
     */
    public static void jumpOverSegment(JpegRawDataReader rawDataReader)
    {
        // segment length includes its own two bytes
        int[] segmentLength = new int[]{0};
        rawDataReader.getTwoBytes(segmentLength);
        rawDataReader.skipInputData(segmentLength[0] - 2);
    }

    /**
     * Scans forward on the plain stream, skipping whole segments, and returns true with the stream
     * positioned right after the SOS marker code.
     */
    public static boolean findFirstSOS(StreamContainer stream)
    {
        boolean sosFound = false;
        while (stream.getPosition() < stream.getLength())
        {
            byte markerId = readJpegSegmentHeader(stream);
            // -38 is 0xDA (218 - 256) as a signed byte, the SOS code.
            if (markerId == -38)
            {
                sosFound = true;
                break;
            }
            else
            {
                // not a SOS marker... just jump over it
                int segmentLength = (stream.readByte() << 8) | stream.readByte();
                // The length is read big-endian from two bytes, then the rest of the segment is
                // skipped relative to the current position (origin 1).
                stream.seek(segmentLength - 2, 1);
            }
        }
        return sosFound;
    }

    /**
     * Reads only header segments up to SOS; pixel decoding is left to the attached JpegDataReader.
     */
    @Override
    public Image load(StreamContainer stream, LoadOptions options)
    {
        return readJpegHead(stream, options);
    }

    /**
     * Writes the next byte into markerByte[0], or writes 0 and returns false when readByte reports
     * end of stream with -1.
     */
    private static boolean getMarkerByte(StreamContainer stream, byte[] markerByte) {
      int b = stream.readByte();

      if (b == -1) {
        markerByte[0] = 0;
        return false;
      }
      markerByte[0] = (byte) b;
      return true;
    }

    /**
     * Returns the color format code: 0 grayscale, 1 RGB, 2 RGB detected from the component ids, 3
     * YCbCr, 4 CMYK, 5 YCCK. Any component count other than 1, 3 or 4 throws.
     */
    private static int setColorFormat(JpegFrame frame, AdobeApp14Segment adobe, JFIFData jfif)
        {
            byte colorFormat;
            switch (frame.getComponentInfos().length)
            {
                case 1:

                    colorFormat = 0; // Grayscale
                    break;

                case 3:

                    if (jfif != null) // YCbCr
                    {
                        colorFormat = 3;
                    }
                    else if (adobe != null) // RGB || YCbCr
                    {
                        // Adobe transform 0 means the three components are stored as RGB; any
                        // other transform value is treated as YCbCr.
                        colorFormat = (adobe.getTransform() & 0xff) == 0 ? (byte) 1 : (byte) 3;
                    }
                    else // RGB || YCbCr
                    {
                        // Check for RGB id
                        if ((frame.getComponentInfos()[0].getId() & 0xff) == 82 && (frame.getComponentInfos()[1].getId() & 0xff) == 71 && (frame.getComponentInfos()[2].getId() & 0xff) == 66)
                        {
                            // The three component ids are 82, 71 and 66, the ASCII codes of R, G
                            // and B.
                            colorFormat = 2;
                        }
                        else
                        {
                            colorFormat = 3; // Default YCbCr
                        }
                    }

                    break;

                case 4:

                    if (adobe != null) // CMYK || YCCK
                    {
                        // With four components, Adobe transform 0 selects CMYK, and every other
                        // transform value selects YCCK.
                        switch (adobe.getTransform() & 0xff)
                        {
                            case 0:
                                // CMYK
                                colorFormat = 4;
                                break;

                            case 1:
                                // YCCK
                                colorFormat = 5;
                                break;

                            case 2:
                                // YCCK
                                colorFormat = 5;
                                break;
                            default:

                                colorFormat = 5; // Default YCCK
                        }
                    }
                    else
                    {
                        // Four components without an Adobe segment default to CMYK.
                        colorFormat = 4; // CMYK
                    }

                    break;

                default:

                    throw new NotSupportedException("Following jpeg colorspace is not supported yet.");
            }
            return colorFormat;
        }
}
