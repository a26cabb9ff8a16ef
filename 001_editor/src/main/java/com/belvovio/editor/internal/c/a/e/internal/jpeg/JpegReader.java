/*
 * Reads a JPEG stream's marker segments up to the start of scan and collects size, color type,
 * JFIF, Exif, ICC and comment data into a JpegImageInfo, from which readJpeg builds a JpegImage2.
 * readJpeg, which read simply calls, runs parseJpeg; parseJpeg checks the start bytes, sets up a
 * ScanDecoder over the stream and then dispatches on each marker. Adobe and JFIF segments affect
 * color detection only if they come before the frame marker, because determineColorSpace runs when
 * that marker is met. readExifMetadata and skipSegment both expect the reader to sit on a
 * segment's two-byte length, right after its marker.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamStateException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.jpeg.IccProfileWriter;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegCodecAdapter;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.jpeg.JpegScanReader;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.c.a.e.internal.settings.EncoderSettings;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class JpegReader {
    /**
     * Copies the whole APP1 payload into memory, then returns parsed TIFF metadata only when the
     * payload's first six bytes, decoded as text, start with "Exif". It returns null otherwise,
     * and also when TiffReader throws a RuntimeException.
     */
    public static TiffDirectoryWriter readExifMetadata(JpegScanReader reader) {
        int[] buff = new int[] { 0 };
        reader.readUint16(buff);
        int size = buff[0];
        // The stored length counts its own two bytes, so a length of 16 leaves 14 payload bytes,
        // and any length under 2 is rejected.
        size -= 2;
        if (size < 0) {
            throw new DeflateException("Cannot parse file.", new StreamStateException("Invalid segment length."));
        }

        MemoryStream stream = new MemoryStream();
        int remaining = size;
        byte[] buffer;
        int count;
        // readBytes may return fewer bytes than requested, so the loop keeps reading until the
        // whole payload is copied and throws as soon as the reader has no data left.
        while (remaining > 0) {
            buffer = new byte[size];
            if (reader.hasMoreData()) {
                count = reader.readBytes(buffer, remaining);
                stream.write(buffer, 0, count);
                remaining -= count;
            } else {
                throw new DeflateException("Cannot parse file.", new StreamStateException("Not enough data in stream."));
            }
        }
        buffer = new byte[6];
        // Rewinds the copy so its leading identifier can be tested, and the same stream is then
        // handed to TiffReader.
        stream.seek(0L, 0);
        stream.read(buffer, 0, buffer.length);
        String tmp = TextEncoding.getDefault().getString(buffer, 0, buffer.length);

        TiffDirectoryWriter metadata = null;
        if (StringHelper.startsWith(tmp, "Exif")) {
            try {
                TiffDataStream tiff = TiffReader.readExif(stream);
                metadata = TiffReader.readThumbnail(tiff);
                if(metadata != null) {
                    // The modified flag records whether readExif returned a BigEndianStream.
                    metadata.setModified(TypeHelper.is(tiff, BigEndianStream.class));
                }
            }
            catch (RuntimeException exception) {
                metadata =  null;
            }
        }

        return metadata;
    }

    /**
     * Returns a color-type code from the component count and any Adobe or JFIF data seen so far.
     * parseJpeg maps 0 to grayscale, 1 and 2 to RGB, 3 to YCbCr, 4 to CMYK and 5 to YCCK. One
     * component always gives 0, and counts other than 1, 3 or 4 throw.
     */
    private static int determineColorSpace(FrameHeader header, AdobeMarker adobe, JfifHeader jfif) {
        switch (header.getComponents().length) {
            case 1:
                return 0;
            case 3:
                // With three components a JFIF header takes precedence over an Adobe marker.
                // Without either, component flags 82, 71 and 66 in that order give 2, and any
                // other flags fall back to 3.
                if (jfif != null) {
                    return 3;
                } else if (adobe != null) {
                    return adobe.getTransform() == 0 ? 1 : 3;
                } else if (header.getComponents()[0].getFlags() == 82 && header.getComponents()[1].getFlags() == 71 && header.getComponents()[2].getFlags() == 66) {
                    return 2;
                } else {
                    return 3;
                }
            case 4:
                // With four components, an Adobe transform of 0 gives 4 and any other transform
                // gives 5; without an Adobe marker the result is 4.
                if (adobe != null) {
                    switch (adobe.getTransform()) {
                        case 0:
                            return 4;
                        default:
                        case 2:
                            return 5;

                    }
                } else {
                    return 4;
                }
            default:
                throw new DeflateException("Following jpeg colorspace is not supported yet.", new NotSupportedException());
        }
    }

    /**
     * Consumes two bytes from the stream's current position, so the stream is left past them;
     * parseJpeg seeks to 0 first, so these are the stream's first two bytes.
     */
    public static boolean isJpegStart(OffsetStream stream) {
        int firstByte = stream.readByte();
        int secondByte = stream.readByte();

        return firstByte == 0xFF || secondByte == TypeHelper.toInt((byte) 0xD8, 6);
    }

    /**
     * The frame adapter and the image end up referring to each other: the adapter goes into the
     * constructor, and the image is then set back as the adapter's pixel mapper after finishLoad
     * has received the profile.
     */
    public static JpegImage2 readJpeg(OffsetStream stream, ColorInfo2 settings){
        JpegImageInfo imageInfo = parseJpeg(stream, settings);
        JpegImage2 result = new JpegImage2(imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getColorType(), imageInfo.getFrameHeader());
        result.setRawData(imageInfo.getThumbnail());
        result.finishLoad(imageInfo.getIccProfile());

        imageInfo.getFrameHeader().setPixelMapper(result);

        result.setJfifData(imageInfo.getJfifHeader());
        result.setExifData(imageInfo.getExifMetadata());
        result.setLabel(imageInfo.getComment());

        return result;
    }

    /**
     * Throws when isJpegStart fails. Otherwise it reads segments until the start-of-scan marker
     * (0xDA) and stops right after reading that marker.
     */
    public static JpegImageInfo parseJpeg(OffsetStream stream, ColorInfo2 settings) {

        JpegImageInfo imageData = new JpegImageInfo();
        IccProfileWriter iccProfile = new IccProfileWriter();

        stream.seek(0L, 0);

        AdobeMarker adobe = null;
        JfifHeader jfif = null;
        // only the first APP0 segment is read as the JFIF header
        boolean jfifLoaded = false;
        TiffDirectoryWriter exif = null;
        byte[] commentData = null;

        if (isJpegStart(stream)){

            ScanDecoder scanDecoder = new ScanDecoder();
            // The decoder context reads from the same stream. When settings is an EncoderSettings
            // it is also passed in as color data, and the same object later overrides color
            // detection.
            scanDecoder.setScanState(new DecoderContext(stream));
            if (TypeHelper.is(settings, EncoderSettings.class)) {
                scanDecoder.getScanState().setColorData(TypeHelper.as(settings, EncoderSettings.class));
            }

            // The scan state's stream is the buffer of the IccProfileWriter that reads APP2
            // segments, and the frame case later checks that stream's length.
            scanDecoder.getScanState().setStream(iccProfile.getBuffer());
            // Records the position after the two start bytes as the decoder's stream offset.
            scanDecoder.setStreamOffset(stream.getPosition());

            Boolean loaded = Boolean.FALSE;

            // Each pass reads one marker; only the start-of-scan marker ends the loop, and an
            // end-of-image marker before it throws.
            while (!loaded) {
                byte marker = scanDecoder.getScanState().getReader().readMarker();
                switch (marker) {

                    case (byte)0xC0:
                    case (byte)0xC1:
                    case (byte)0xC2:
                        // Baseline (C0), extended sequential (C1) and progressive (C2) frames are
                        // accepted, with C1 passed to FrameHeader.read as C0. A later frame marker
                        // overwrites everything this case stored.
                        marker = marker == (byte)0xC2 ? (byte)0xC2 : (byte)0xC0;
                        FrameHeader header = FrameHeader.read(scanDecoder.getScanState().getReader(), marker);
                        int colorType = -1;
                        // An EncoderSettings level replaces detection: level 0 gives 0, 1 gives 3,
                        // 2 gives 4, 3 gives 5, 4 gives 2, and any other level gives 1.
                        if(TypeHelper.is(settings, EncoderSettings.class)) {
                            switch (TypeHelper.as(settings, EncoderSettings.class).getLevel()) {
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
                        } else {
                            colorType = determineColorSpace(header, adobe, jfif);
                        }
                        PixelFormat2 format;
                        switch (colorType) {
                            case 0:
                                format = PixelFormat2.grayscale();
                                break;
                            // Code 2 shares the RGB format with code 1 and is stored as 1, so the
                            // color type saved below is never 2.
                            case 2:
                                colorType = 1;
                                format = PixelFormat2.rgb24BppAlt();
                                break;
                            case 1:
                                format = PixelFormat2.rgb24BppAlt();
                                break;
                            case 3:
                                format = PixelFormat2.yCbCr();
                                break;
                            case 4:
                                format = PixelFormat2.cmyk();
                                break;
                            case 5:
                                format = PixelFormat2.ycck();
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                        imageData.setColorType(colorType);
                        // The same code is also stored on the decoder as its scan index.
                        scanDecoder.setScanIndex(colorType);
                        scanDecoder.setHuffmanDecoder(new RawDataSettings2());
                        scanDecoder.getHuffmanDecoder().setSource(null);
                        scanDecoder.getHuffmanDecoder().setBitsPerPixel(0);
                        scanDecoder.getHuffmanDecoder().setPalette((ChunkReader)null);
                        // The height is the product of the converted precision, the component
                        // count and the converted scan length; for example, 8, 3 components and
                        // 640 give 15360.
                        scanDecoder.getHuffmanDecoder().setHeight(
                                TypeHelper.toInt(header.getPrecision(), 6) * header.getComponents().length * TypeHelper.toInt(header.getScanLength(), 8));
                        scanDecoder.getHuffmanDecoder().setPixelFormat(format);

                        scanDecoder.getScanState().setHeader(header);
                        // Width is taken from the header's scan length and height from its offset,
                        // both converted the same way as the scan length above.
                        imageData.setWidth(TypeHelper.toInt(header.getScanLength(), 8));
                        imageData.setHeight(TypeHelper.toInt(header.getOffset(), 8));
                        imageData.setFrameHeader(new JpegCodecAdapter(scanDecoder));
                        // Only when the buffer holds data is it rewound and wrapped as the
                        // thumbnail, with the sRGB profile loaded alongside; otherwise both fields
                        // stay null.
                        if (scanDecoder.getScanState().getStream().getLength() > 0) {
                            scanDecoder.getScanState().getStream().seek(0L, 0);
                            imageData.setThumbnail(new StreamWrapper(scanDecoder.getScanState().getStream()));
                            imageData.setIccProfile(IccProfileLoader.loadSrgbProfile());
                        }
                        break;
                    // Lossless, differential and arithmetic-coded frame markers are rejected, with
                    // the marker value placed in the message.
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
                        throw new DeflateException(StringHelper.format("Format {0} is not supported", new Object[]{TypeHelper.box(marker)}), new NotSupportedException());
                    case (byte)0xDA:
                        loaded = Boolean.TRUE;
                        break;
                    // An end-of-image marker before any scan means the header data is incomplete.
                    case (byte)0xD9:
                        throw new DeflateException("Cannot parse file.", new StreamStateException("Not enough data in stream."));
                    // APP14 is read as an Adobe marker, and a later APP14 replaces an earlier one.
                    case (byte)0xEE:
                        adobe = AdobeMarker.read(scanDecoder.getScanState().getReader());
                        break;
                    case (byte)0xE0:
                        if (!jfifLoaded) {
                            jfif = JfifHeader.readHeader(scanDecoder.getScanState().getReader());
                            jfifLoaded = true;
                        } else {
                            skipSegment(scanDecoder.getScanState().getReader());
                        }
                        break;
                    case (byte)0xE2:
                        iccProfile.readProfile(scanDecoder.getScanState().getReader());
                        break;
                    // The first APP1 that parses as Exif is kept. Because a non-Exif APP1 leaves
                    // exif null, the next APP1 is tried as well. A RuntimeException from either
                    // call is swallowed and the loop moves on to the next marker.
                    case (byte)0xE1:
                        try {
                            if (exif == null) {
                                exif = readExifMetadata(scanDecoder.getScanState().getReader());
                            } else {
                                skipSegment(scanDecoder.getScanState().getReader());
                            }
                        } catch (RuntimeException exc) {
                            //Do nothing
                        }
                        break;
                    // APP15 and 0xFF are skipped by their length field, the same as any unlisted
                    // marker.
                    case (byte)0xEF:
                    case (byte)0xFF:
                        skipSegment(scanDecoder.getScanState().getReader());
                        break;

                    // Comment segment: the payload is read one byte at a time, and a later comment
                    // replaces an earlier one. A zero-length comment still sets commentData to an
                    // empty array rather than null.
                    case (byte)0xFE:
                        int[] buff = new int[] { 0 };
                        scanDecoder.getScanState().getReader().readUint16(buff);
                        int size = buff[0];
                        size -= 2;
                        if (size < 0) {
                            throw new DeflateException("Cannot parse file.", new StreamStateException("Invalid segment length."));
                        }
                        byte[] bytes = new byte[size];
                        for (int i = 0; i < size; i++) {
                            buff[0] = 0;
                            scanDecoder.getScanState().getReader().readUint8(buff);
                            bytes[i] = (byte) buff[0];
                        }
                        commentData = bytes;
                        break;
                    default:
                        skipSegment(scanDecoder.getScanState().getReader());
                        break;
                }
            }
        }
        else {
            throw new DeflateException("Cannot parse file.", new StreamStateException("Not a jpeg data."));
        }

        imageData.setJfifHeader(jfif);
        imageData.setExifMetadata(exif);

        // The comment bytes are decoded as UTF-8 only here, after the loop has finished.
        imageData.setComment(commentData == null ? null : TextEncoding.getUtf8().getString(commentData, 0, commentData.length));

        return imageData;
    }

    /**
     * Reads the two-byte length and skips the rest of the segment; a length of 2 skips nothing,
     * and a length below 2 throws.
     */
    public static void skipSegment(JpegScanReader reader) {
        int[] buff = new int[] { 0 };
        reader.readUint16(buff);
        int count = buff[0];
        count -= 2;
        if (count < 0) {
            throw new DeflateException("Cannot parse file.", new StreamStateException("Invalid segment length."));
        }
        reader.skipBytes(count);
    }

    /**
     * Instance entry point that returns readJpeg's JpegImage2 as an Image.
     */
    public Image read(OffsetStream stream, ColorInfo2 settings) {
        return readJpeg(stream, settings);
    }
}
