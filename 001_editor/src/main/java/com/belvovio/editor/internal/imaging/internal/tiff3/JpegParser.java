/*
 * Parses a JPEG stream segment by segment up to the start of scan and collects the frame layout,
 * JFIF header, EXIF directory, Adobe marker, ICC data and comment. It wraps them in a JpegImage2
 * whose pixel decoding is left to a JpegRegionDecoder. load calls loadJpeg, which calls
 * parseSegments; parseSegments checks the two start bytes with isJpegStart, then reads markers
 * through the EncoderState reader and dispatches on each one until marker 0xDA. The colour type
 * comes from IndexedPaletteOptions or from detectColorType, which relies on the JFIF and Adobe
 * segments met before the frame marker.
 */
package com.belvovio.editor.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageFilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EncoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EntropyReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette2.IndexedPaletteOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class JpegParser implements ImageFilterFactory
{
    /**
     * Set and read only through the protected accessors; parseSegments keeps its JFIF header in a
     * local and does not set this field.
     */
    private JfifHeader frameHeader;

    /**
     * Gets the frame header.
     * <p>Contains various info about image.</p>
     */
    protected final JfifHeader getFrameHeader()
    {
        return this.frameHeader;
    }

    /**
     * Sets the frame header.
     * <p>Contains various info about image.</p>
     * @param value The frame header.
     */
    protected final void setFrameHeader(JfifHeader value)
    {
        this.frameHeader = value;
    }

    /**
     * this method reads JFIF marker(some kind of chunk).
     * @param s The Section2.
     * @return marker id or -1 if EOF or the marker is unknown.
     */
    public static byte readMarker(Section2 s)
    {
        // A one-element array lets readByteInto hand back the byte while its return value says
        // whether a byte was available.
        byte buffer[] = {0};
        if (!readByteInto(s, buffer))
        {
            return -1;
        }
        // Find 0xff byte. Unnecessary 0xffs are skipped according JPEG specs
        while (TypeHelper.toInt(Byte.valueOf(buffer[0]), 6) != 0xff)
        {
            if (!readByteInto(s, buffer))
            {
                return -1;
            }
        }
        // always 0xff here
        // the first byte after the 0xffs is the marker id
        do
        {
            // Every further 0xFF is fill and is skipped, and the first other byte is the marker
            // id; for input 12 FF FF C0, the 12 is skipped, both 0xFF bytes are consumed and C0 is
            // checked.
            if (!readByteInto(s, buffer))
            {
                return -1;
            }
        }
        while (TypeHelper.toInt(Byte.valueOf(buffer[0]), 6) == 0xff);
        // A byte that is not a defined JpegMarker value yields -1, the same result as running out
        // of data.
        if (EnumBase.isDefined(TypeHelper.typeOf(JpegMarker.class), buffer[0]))
        {
            return buffer[0];
        }
        return -1;
    }

    /**
     * This method reads into buffer 1 byte.
     * @param s The Section2.
     * @param buffer The buffer for read bytes.
     * @return True, if bytes were read; otherwise, false.
     */
    private static boolean readByteInto(Section2 s, byte buffer [])
    {
        int val = s.readSingleByte();
        // At end of stream the buffer is set to 0 rather than left holding the previous byte.
        if (val == -1)
        {
            buffer[0] = 0;

            return false;
        }

        buffer[0] = (byte)val;

        return true;
    }

    /**
     * Reads an EXIF segment whose two-byte length counts itself, so a length of 100 leaves 98
     * payload bytes, copied into a memory stream in as many reads as needed. The first six bytes
     * are decoded as ASCII, and only a payload starting with Exif is parsed into a TiffDirectory;
     * any other payload yields null.
     */
    public static TiffDirectory readExif(EntropyReader jpgReader)
    {
        byte[] buff;
        int[] buff16 = { 0 };
        jpgReader.readUint16(buff16);
        int len = buff16[0];
        int bytesReaded = 2; // as we already got len before
        len -= bytesReaded; // subtract the length of the length field
        MemoryStream2 stm = new MemoryStream2();
        while (len > 0)
        {
            // The buffer is sized to what is still missing, so each pass asks only for the
            // remaining bytes.
            buff = new byte[len];
            // Throws when bytes are still owed but the reader reports no more data.
            if (!jpgReader.hasData())
            {
                throw new ImageException2("Cannot parse file.", new ImageDataException("Not enough data in stream."));
            }
            int readed = jpgReader.readBytes(buff, len);
            stm.write(buff, 0, readed);
            len -= readed;
        }

        // Rewinds so the signature and the TIFF data are read from the first payload byte.
        stm.seek(0L, 0);

        byte[] signature = new byte[6];

        stm.read(signature, 0, signature.length);
        String str = TextEncoding.getAscii().getString(signature, 0, signature.length);

        TiffDirectory dir = null;
        if (StringUtils.startsWith(str, "Exif"))
        {
            // parse exif
            try
            {
                ByteSource source = TiffReader.readExif(stm);
                dir = TiffReader.readDirectory(source);
                if (dir != null)
                {
                    // The directory is marked read-only exactly when the byte source is an
                    // ExifTagSet.
                    dir.setReadOnly(TypeHelper.isInstance(source, ExifTagSet.class));
                }
            }
            catch (RuntimeException e)
            {
                // Any runtime failure while parsing the TIFF data makes the whole EXIF result null
                // instead of propagating.
                return null;
            }

        }

        return dir;
    }

    /**
     * Checks whether specified stream contains Jpeg data.
     * @param s The Stream
     * @return Returns <b>true</b> if it contains Jpeg data; otherwise, <b>false</b>.
     */
    public static boolean isJpegStart(Section2 s)
    {
        // Consumes two bytes from the current position, so the stream is left after them whatever
        // the result.
        int b1 = s.readSingleByte();
        int b2 = s.readSingleByte();
        // FF D8 - an Jpeg/jfif file marker.
        if (b1 == 0xff || b2 == TypeHelper.toInt(Byte.valueOf((byte)0xd8), 6))
        {
            return true;
        }

        return false;
    }

    /**
     * The PngImageInfo fields carry JPEG data here: the palette field holds the JpegRegionDecoder,
     * image and alpha data become preview and cache image, gamma holds the JFIF header, metadata
     * the EXIF directory and title the comment.
     */
    public static JpegImage2 loadJpeg(Section2 src, ImageLoadOptions options)
    {
        PngImageInfo img = parseSegments(src, options);
        JpegImage2 res = new JpegImage2(img.getWidth(), img.getHeight(), img.getBitDepth(), img.getPalette());
        res.setPreview(img.getImageData());
        res.setCacheImage(img.getAlphaData());
        // Hands the finished image back to the region decoder that will decode its pixels.
        img.getPalette().setPixelMatrix(res);
        res.setJfif(img.getGamma());
        res.setExifData(img.getMetadata());
        res.setComment(img.getTitle());
        return res;
    }

    /**
     * Throws for a stream without a JPEG start, for unsupported frame types, and when end of image
     * comes before a scan.
     */
    public static PngImageInfo parseSegments(Section2 s, ImageLoadOptions options)
    {
        // collected data
        PngImageInfo res = new PngImageInfo();
        IccProfile iccProfile = new IccProfile();
        // Rewinds to the start, so the caller's stream position does not matter.
        s.seekTo(0L, 0);

        if (!isJpegStart(s))
        {
            throw new ImageException2("Cannot parse file.", new ImageDataException("Not a jpeg data."));
        }

        // create decoder
        JpegDecoder intDecoder = new JpegDecoder();
        // Every segment read below goes through the EntropyReader that this context returns from
        // getWriter.
        intDecoder.setContext(new EncoderState(s));
        if (TypeHelper.isInstance(options, IndexedPaletteOptions.class))
        {
            intDecoder.getContext().setPalette(TypeHelper.cast(options, IndexedPaletteOptions.class));
        }
        // The context buffer is the object returned by iccProfile.getProfileData(), which the
        // frame case later checks for content.
        intDecoder.getContext().setBuffer(iccProfile.getProfileData());
        // Records the position reached after the two start bytes.
        intDecoder.setFrameLength(s.getPosition());
        boolean done = false;

        // sure segments
        PixelFormat2 pf = null;
        TiffDirectory exifDir = null;
        JfifHeader jfifHeader = null;
        AdobeMarker adobeMarker = null;
        boolean hasExif = false;
        boolean hasJfif = false;

        // segments that expected to meet in any order
        byte[] comment = null;

        while (!done)
        {
            byte soi1 = intDecoder.getContext().getWriter().readMarker();
            switch (soi1)
            {
                case (byte)0xC0:
                case (byte)0xC1:
                case (byte)0xC2:
                {
                    // SOF2 frames are read as progressive, the others as baseline
                    byte frameMarker = soi1 == (byte)0xC2 ? (byte)0xC2 : (byte)0xC0;
                    FrameInfo frameInfo = FrameInfo.read(intDecoder.getContext().getWriter(), frameMarker);
                    int colorType;
                    // With IndexedPaletteOptions the entry count picks the colour type instead of
                    // the frame: 0 gray, 1 Y'CbCr, 2 CMYK, 3 YCCK, 4 RGBi, anything else RGB.
                    if (TypeHelper.isInstance(options, IndexedPaletteOptions.class))
                    {
                        switch (TypeHelper.cast(options, IndexedPaletteOptions.class).getEntryCount())
                        {
                            case 0:
                                colorType = 0;
                                break;
                            case 1:
                                colorType = 3;
                                break;
                            case 2:
                                colorType = 4;
                                break;
                            case 3:
                                colorType = 5;
                                break;
                            case 4:
                                colorType = 2;
                                break;
                            default:
                                colorType = 1;
                                break;
                        }
                    }
                    else
                    {
                        // Only the JFIF header and Adobe marker read before this frame marker take
                        // part; segments after it cannot change the choice.
                        colorType = detectColorType(frameInfo, adobeMarker, jfifHeader);
                    }
                    switch (colorType)
                    {
                        case 0: // Gray
                            pf = PixelFormat2.grayscale8();
                            break;
                        case 1: // RGB
                        case 2: // RGBi
                            // RGBi is folded into RGB, so bit depth and MCU columns receive 1 for
                            // either.
                            colorType = 1;
                            pf = PixelFormat2.rgbBytes24();
                            break;
                        case 3: // Y'CbCr
                            pf = PixelFormat2.ycbcr24();
                            break;
                        case 4:
                            pf = PixelFormat2.cmyk32();
                            break;
                        case 5:
                            pf = PixelFormat2.ycck32();
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }

                    // The colour type number, not a bit count, is what is stored as bit depth and
                    // passed as MCU columns.
                    res.setBitDepth(colorType);
                    intDecoder.setMcuColumns(colorType);
                    intDecoder.setFrameInfo(new ColorTransform());
                    intDecoder.getFrameInfo().setPalette((PaletteSource)null);
                    intDecoder.getFrameInfo().setLevel(0);
                    intDecoder.getFrameInfo().setBlender((PixelBlender)null);
                    // Stride is precision times component count times the horizontal subsampling
                    // value; for precision 8, 3 components and a value of 640 that is 15360.
                    intDecoder.getFrameInfo().setStride(TypeHelper.toInt(Byte.valueOf(frameInfo.getPrecision()), 6) * frameInfo.getComponents().length * TypeHelper.toInt(Integer.valueOf(frameInfo.getHorizontalSubsampling()), 8));
                    intDecoder.getFrameInfo().setPixelFormat(pf);
                    intDecoder.getContext().setFrameInfo(frameInfo);
                    // Width and height are taken from the frame's horizontal and vertical
                    // subsampling getters.
                    res.setWidth(TypeHelper.toInt(Integer.valueOf(frameInfo.getHorizontalSubsampling()), 8));
                    res.setHeight(TypeHelper.toInt(Integer.valueOf(frameInfo.getVerticalSubsampling()), 8));
                    res.setPalette(new JpegRegionDecoder(intDecoder));
                    // The buffer is checked only when a frame marker is handled, so ICC data
                    // counts here only if it was read earlier. When present, it is rewound and
                    // exposed as image data with the default ICC profiles as alpha data.
                    if (intDecoder.getContext().getBuffer().getLength() > 0L)
                    {
                        intDecoder.getContext().getBuffer().seek(0L, 0);
                        res.setImageData(new StreamSource2(intDecoder.getContext().getBuffer()));
                        res.setAlphaData(IccProfiles.getDefault());
                    }
                    break;
                }
                case (byte)0xC3:
                case (byte)0xC5:
                case (byte)0xC6:
                case (byte)0xC7:
                case (byte)0xC9:
                case (byte)0xCA:
                case (byte)0xCB:
                case (byte)0xCD:
                case (byte)0xCE:
                case (byte)0xCF:
                    // Every other frame type is rejected, with the marker byte in the message.
                    throw new ImageException2(StringUtils.format("Format {0} is not supported", new Object[]{Byte.valueOf(soi1)}), new NotSupportedException());
                case (byte)0xD9: // end of image before any scan
                    throw new ImageException2("Cannot parse file.", new ImageDataException("Not enough data in stream."));
                case (byte)0xDA: // start of scan
                    // The loop ends here, and no segment after the start of scan is read.
                    done = true;
                    break;
                case (byte)0xE0:
                    // Only the first JFIF segment is parsed; later ones are skipped by their
                    // length.
                    if (!hasJfif)
                    {
                        jfifHeader = JfifHeader.read(intDecoder.getContext().getWriter());
                        hasJfif = true;
                    }
                    else
                    {
                        skipSegment(intDecoder.getContext().getWriter());
                    }

                    break;
                case (byte)0xE1:
                    // EXIF failures are swallowed, and the finally block sets hasExif from whether
                    // a directory exists. After a failed or empty segment, a later one is
                    // therefore tried again.
                    try
                    {
                        if (!hasExif)
                        {
                            exifDir = readExif(intDecoder.getContext().getWriter());
                        }
                        else
                        {
                            skipSegment(intDecoder.getContext().getWriter());
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // a broken exif segment does not stop the parsing
                    }
                    finally
                    {
                        hasExif = exifDir != null;
                    }

                    break;
                case (byte)0xE2:
                    // Every ICC segment is handed to the profile, unlike JFIF and EXIF, which take
                    // only the first.
                    iccProfile.readIccProfile(intDecoder.getContext().getWriter());
                    break;
                case (byte)0xEE:
                    // A later Adobe segment replaces an earlier one.
                    adobeMarker = AdobeMarker.read(intDecoder.getContext().getWriter());
                    break;
                case (byte)0xFE:
                    {
                        int[] tempVar = { 0 };
                        intDecoder.getContext().getWriter().readUint16(tempVar);
                        int len = tempVar[0];
                        // The length includes its own two bytes, and a length below 2 is rejected
                        // before a negative-sized array is allocated.
                        len = len - 2;
                        if (len < 0)
                        {
                            throw new ImageException2("Cannot parse file.", new ImageDataException("Invalid segment length."));
                        }
                        // A later comment segment replaces the earlier one; its bytes are kept raw
                        // and decoded as UTF-8 only after the loop.
                        comment = new byte[len];
                        for (int i = 0; i < len; i++)
                        {
                            int[] tempVar2 = { 0 };
                            intDecoder.getContext().getWriter().readUint8(tempVar2);
                            int v = tempVar2[0];
                            comment[i] = (byte)v;
                        }
                    }
                    break;
                case (byte)0xEF:
                case (byte)0xFF:
                    // These markers, like any unknown marker, are skipped by their declared
                    // length.
                    skipSegment(intDecoder.getContext().getWriter());
                    break;
                default:
                    //skip any other segments we do not know about yet.
                    skipSegment(intDecoder.getContext().getWriter());
                    break;
            }

        }

        res.setGamma(jfifHeader);
        res.setMetadata(exifDir);
        if (comment != null)
        {
            // The comment becomes the title only when a comment segment was found.
            res.setTitle(TextEncoding.getUtf8().getString(comment, 0, comment.length));
        }

        return res;
    }

    /**
     * Skips any unknown segment by reading offset
     * @param jpg The reader.
     */
    public static void skipSegment(EntropyReader jpg)
    {
        // The length counts its own two bytes, so a length of 16 skips 14 payload bytes.
        int[] tempVar = { 0 };
        jpg.readUint16(tempVar);
        int off = tempVar[0];
        off = off - 2;
        jpg.skipBytes(off);
    }

    /**
     * Chooses the colour type from the component count. One component is gray. Three are Y'CbCr
     * when a JFIF header exists, RGB when an Adobe transform of 0 says so, RGBi when the component
     * ids are 82, 71 and 66 in that order, and Y'CbCr otherwise. Four are CMYK without an Adobe
     * marker or with transform 0, and YCCK for any other transform. Any other count throws.
     */
    private static int detectColorType(FrameInfo info, AdobeMarker adobe, JfifHeader jfif)
    {
        switch (info.getComponents().length)
        {
            // Gray
            case 1:
                return 0;
            case 3:
                // JFIF takes precedence over both the Adobe marker and the component ids.
                if (jfif != null)
                {
                    return 3;
                }
                if (adobe != null)
                {
                    return TypeHelper.toInt(Byte.valueOf(adobe.getTransform()), 6) == 0 ? 1 : 3;
                }
                if ((TypeHelper.toUnsignedInt(Byte.valueOf(info.getComponents()[0].getComponentId()), 6) == 82)
                        && (TypeHelper.toUnsignedInt(Byte.valueOf(info.getComponents()[1].getComponentId()), 6) == 71)
                        && (TypeHelper.toUnsignedInt(Byte.valueOf(info.getComponents()[2].getComponentId()), 6) == 66))
                {
                    return 2;
                }
                return 3;
            case 4:
                {
                    int result;
                    if (adobe != null)
                    {
                        // Transform 2 and every other nonzero value give the same YCCK result.
                        switch (adobe.getTransform())
                        {
                            case 0:
                                result = 4;
                                break;
                            case 2:
                                result = 5;
                                break;
                            default:
                                result = 5;
                                break;
                        }
                    }
                    else
                    {
                        result = 4;
                    }

                    return result;
                }
        }

        throw new ImageException2("Following jpeg colorspace is not supported yet.", new NotSupportedException());
    }

    /**
     * Searches for the start of scan marker in stream.
     * @param stream A {@link Section2}.
     * @return Returns <b>true</b> if the start of scan marker is found; otherwise, <b>false</b>.
     */
    public static boolean findStartOfScan(Section2 stream)
    {
        // Stays false when the end of the stream is reached without a start-of-scan marker.
        boolean result = false;

        // Search for SOS
        while (stream.getPosition() < stream.getLength())
        {
            // Read marker
            byte m = JpegParser.readMarker(stream);

            // The search stops at the first start-of-scan marker, with the stream right after its
            // marker byte.
            if (m == (byte)0xDA)
            {
                result = true;
                break;
            }
            else if (stream.getPosition() < stream.getLength())
            {
                // Read segment size
                int high = stream.readSingleByte();
                int low = stream.readSingleByte();
                // The two bytes form a big-endian size: high 0x00 and low 0x10 give 16, and the
                // seek skips the remaining 14 bytes because the size counts its own two.
                int size = (high << 8) | low;
                // Skip segment data
                stream.seekTo(size - 2, 1);
            }
            else
            {
                // A marker read that consumed the last byte leaves no room for a size, and this is
                // reported as a format error.
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Incorrect file format");
            }
        }

        return result;
    }

    @Override
    public Image2 load(Section2 stream, ImageLoadOptions options)
    {
        // Delegates to loadJpeg, so loading through the factory gives the same JpegImage2 as the
        // static path.
        return loadJpeg(stream, options);
    }
}
