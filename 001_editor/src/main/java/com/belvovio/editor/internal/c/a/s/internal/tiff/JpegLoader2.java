/*
 * Reads a JPEG stream's marker segments up to the first start-of-scan marker and builds a
 * JpegImage2 whose pixels are decoded later. parse walks the markers once, collecting JFIF, Exif,
 * XMP, Adobe, ICC and 0xFE comment data plus a table of stream offsets per marker code. Each frame
 * marker picks a color type and wraps a TileDecoder, ScanDecoder or BaselineDecoder in an
 * ImageRenderer. load turns the resulting TiffPageInfo into the image and publishes the offset
 * table in the static markerOffsets field, replacing whatever an earlier load stored. readMarker
 * and seekToScan scan a raw stream for markers on their own, without the buffered reader.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiff;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.BaselineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageLoader;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.ColorSpace2;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.codec.AdobeMarker;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.IccProfile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.s.internal.options.ColorSpaceHint;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.decoding.JpegDataException;
import com.belvovio.editor.internal.c.a.s.internal.decoding.UnsupportedColorFormatException;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianReader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.xmlutils.EncodedStreamReader;
import com.belvovio.editor.internal.xmp.parsing.XmpMetaParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

public class JpegLoader2 implements ImageLoader {
    // marker code -> stream positions where the marker was found
    private static Dictionary<Byte, List<Integer>> markerOffsets = new Dictionary();
    private static final Object syncRoot = new Object();

    /**
     * Returns the shared static table itself, the one set by the latest load.
     */
    public final Dictionary<Byte, List<Integer>> getMarkerOffsets() {
        return markerOffsets;
    }

    /**
     * Discards bytes until a 0xFF, consumes any further 0xFF fill bytes, then returns the first
     * non-0xFF byte if JpegMarker defines it, otherwise -1. End of stream at any point also gives
     * -1. For input 0x12 0xFF 0xFF 0xD8 the first loop skips 0x12, the do-while eats both 0xFF
     * bytes, and 0xD8 comes back as the signed byte -40 when defined. The stream is left just
     * after the marker byte.
     */
    public static byte readMarker(StreamContainer2 stream) {
        byte[] boxedByte = new byte[]{(byte) 0};
        if (!readByte(stream, boxedByte)) {
            return -1;
        } else {
            byte value = boxedByte[0];

            // skip everything up to the 0xFF prefix
            byte next = value;
            for(; (next & 255) != 255; next = boxedByte[0]) {
                boxedByte[0] = next;
                if (!readByte(stream, boxedByte)) {
                    return -1;
                }
            }

            // skip fill bytes (repeated 0xFF)
            do {
                boxedByte[0] = next;
                if (!readByte(stream, boxedByte)) {
                    return -1;
                }

                next = boxedByte[0];
            } while((next & 255) == 255);

            return EnumHelper.isDefined(TypeHelper.typeOf(JpegMarker.class), next) ? next : -1;
        }
    }

    /**
     * Reads one application segment (parse calls it for 0xE1) into memory and hands it to
     * parseAppMetadata, which fills whichever one-element result array matches the segment's
     * header. The 16-bit length counts its own two bytes, so a length of 0x0010 leaves 14 body
     * bytes. Reads may return fewer bytes than asked, so the loop keeps reading the remainder. A
     * length below 2 skips the loop and an empty stream is parsed.
     */
    public static void readAppSegment(BufferedStreamReader reader, TiffWriter[] tiffResult, XmpDocument[] xmpResult) {
        int num2 = 0;
        int[] value = new int[]{0};
        reader.readUInt16(value);
        int segmentLength = value[0];
        segmentLength -= 2;
        MemoryStream2 segmentStream = new MemoryStream2();

        for(int offset = 0; segmentLength > 0; segmentLength -= num2) {
            byte[] buf = new byte[segmentLength];
            // Ends the loop with an error once the reader has no more data, instead of retrying a
            // read on an exhausted stream.
            if (!reader.hasData()) {
                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Not enough data in stream."));
            }

            num2 = reader.read(buf, 0, segmentLength);
            segmentStream.write(buf, 0, num2);
            offset += num2;
        }

        parseAppMetadata(segmentStream, tiffResult, xmpResult);
    }

    // SOI marker: 0xFF 0xD8
    public static boolean hasJpegSignature(StreamContainer2 stream) {
        // Consumes the first two bytes; parse seeks to 0 before calling it.
        int a = stream.readByte();
        int b = stream.readByte();
        return a == 255 && b == 216;
    }

    /**
     * getBitsPerSample carries the color type chosen by the frame handler, and getPalette the
     * ImageRenderer wrapping its decoder.
     */
    public static JpegImage2 load(StreamContainer2 stream, PageState loadOptions) {
        TiffPageInfo pageInfo = parse(stream, loadOptions);
        JpegImage2 image = JpegImage2.create(pageInfo.getWidth(), pageInfo.getHeight(), pageInfo.getBitsPerSample(), pageInfo.getPalette());
        // The adapter reads the image's preview and thumbnail on each call, so the holders set a
        // few lines below are visible to the renderer even though they are assigned afterwards.
        pageInfo.getPalette().setRenderer(new JpegLoader2.ImageAdapter(image));
        synchronized(syncRoot) {
            markerOffsets = pageInfo.getPaletteIndex();
        }

        // As parse and the frame handlers filled them, strip offsets hold the embedded ICC stream,
        // strip byte counts the sRGB profile, the tag directory the XMP document, compression the
        // JFIF header, image info the Exif result and the file name the 0xFE text; each is null or
        // unset when its segment was absent.
        image.setPreview(pageInfo.getStripOffsets());
        image.setThumbnail(pageInfo.getStripByteCounts());
        image.setXmpData(pageInfo.getTagDirectory());
        image.setConverter(pageInfo.getCompression());
        image.setFilter(pageInfo.getImageInfo());
        image.setLabel(pageInfo.getFileName());
        if (loadOptions != null && loadOptions.getTag() != null) {
            image.setTag(loadOptions.getTag());
        }

        return image;
    }

    /**
     * Walks marker segments from the stream's start until the first 0xDA start-of-scan marker, so
     * scan data is not read here. The stream's own lock is held throughout, so concurrent parses
     * of one stream cannot interleave seeks and reads. Marker codes are compared as signed Java
     * bytes: 0xC0 is -64 and 0xDA is -38.
     */
    public static TiffPageInfo parse(StreamContainer2 stream, PageState loadOptions) {
        TiffPageInfo info = new TiffPageInfo();
        Dictionary<Byte, List<Integer>> paletteIndex = new Dictionary();
        IccProfile iccProfile = new IccProfile();
        synchronized(stream.getSyncRoot()) {
            stream.seek(0L, 0);
            if (!hasJpegSignature(stream)) {
                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Not a jpeg data."));
            } else {
                BufferedStreamReader reader = new BufferedStreamReader(stream);
                TokenizerBase context = new TokenizerBase(reader);
                // asType yields the options only when they are a ColorSpaceHint; each frame
                // handler looks the hint up again.
                context.setColorSpaceHint(TypeHelper.asType(loadOptions, ColorSpaceHint.class));
                // Metadata is passed to a frame handler as it stands when the frame marker is
                // reached, so JFIF, Adobe, Exif or XMP segments placed after the frame header do
                // not affect color detection.
                AdobeMarker adobeMarker = null;
                // APP2 data collects in this buffer; the frame handlers test its length through
                // the context to decide whether an ICC profile exists.
                context.setMemoryStream(iccProfile.getBuffer());
                boolean done = false;
                TiffWriter tiffResult = null;
                XmpDocument xmpResult = null;
                JfifHeader jfifResult = null;
                byte[] rgbTableData = null;

                while(!done) {
                    // Position before scanning for the marker, which is where the marker starts
                    // when no stray bytes precede it.
                    int offset = reader.getPosition();
                    byte marker = reader.readMarker();
                    // Every marker, repeats included, is appended, giving load a map from marker
                    // code to all its offsets in stream order.
                    addMarkerOffset(paletteIndex, marker, offset);
                    switch(marker) {
                        // 0xC0, 0xC1 and 0xC2 frames build a TileDecoder; 0xC1 headers are read
                        // with the 0xC0 code.
                        case -64:
                        case -63:
                            context.setFrameHeader(FrameHeader2.read(reader, (byte)-64));
                            addBaselineFrame(info, loadOptions, context, adobeMarker, jfifResult, tiffResult, xmpResult);
                            break;
                        case -62:
                            context.setFrameHeader(FrameHeader2.read(reader, (byte)-62));
                            addBaselineFrame(info, loadOptions, context, adobeMarker, jfifResult, tiffResult, xmpResult);
                            break;
                        case -61:
                            context.setFrameHeader(FrameHeader2.read(reader, (byte)-61));
                            addProgressiveFrame(info, loadOptions, context, adobeMarker, jfifResult, tiffResult, xmpResult);
                            break;
                        // These start-of-frame codes (0xC5-0xC7, 0xC9-0xCB, 0xCD-0xCF) stop
                        // parsing with a not-supported error naming the marker.
                        case -59:
                        case -58:
                        case -57:
                        case -55:
                        case -54:
                        case -53:
                        case -51:
                        case -50:
                        case -49:
                            throw new XmpException2(StringHelper.format("Format {0} is not supported", new Object[]{EnumFormatter.formatEnum(JpegMarker.class, marker)}), new NotSupportedException());
                        // 0xD9 end-of-image before any start-of-scan means no image data; the
                        // error carries the current frame header's components.
                        case -39: {
                            JpegDataException dataException = new JpegDataException("Not enough data in stream.", 1);
                            dataException.setComponents(context.getFrameHeader().getComponents());
                            throw new XmpException2("Cannot parse file.", dataException);
                        }
                        // Only a frame read from a 0xF7 marker has its scan header parsed now;
                        // otherwise the reader stays just after the 0xDA marker for the decoder.
                        case -38:
                            if (context.getFrameHeader().getMarkerCode() == -9) {
                                context.setScanHeader(ScanHeader.readScanHeader(reader, context.getFrameHeader()));
                            }

                            done = true;
                            break;
                        // Only the first 0xE0 segment is parsed as JFIF; later ones are skipped by
                        // length.
                        case -32:
                            if (jfifResult == null) {
                                jfifResult = JfifHeader.load(reader);
                            } else {
                                skipSegment(reader);
                            }
                            break;
                        // 0xE1 segments are parsed until both an Exif and an XMP result exist.
                        // Until then a later segment of a kind already found is still parsed and
                        // its result replaces the earlier one, while the other result passes
                        // through unchanged.
                        case -31:
                            try {
                                if (tiffResult != null && xmpResult != null) {
                                    skipSegment(reader);
                                } else {
                                    TiffWriter[] tiff = new TiffWriter[]{tiffResult};
                                    XmpDocument[] xmp = new XmpDocument[]{xmpResult};
                                    readAppSegment(reader, tiff, xmp);
                                    tiffResult = tiff[0];
                                    xmpResult = xmp[0];
                                }
                            } catch (RuntimeException e) {
                                // unreadable metadata segments are ignored
                            }
                            break;
                        case -30:
                            iccProfile.readIccProfile(reader);
                            break;
                        // The last 0xEE segment wins; its transform byte steers detectColorType.
                        case -18:
                            adobeMarker = AdobeMarker.readAdobeMarker(reader);
                            break;
                        // 0xEF, 0xFF and every code without a case, including 0xC4 and 0xDB, are
                        // skipped by their length field.
                        case -17:
                        case -1:
                        default:
                            skipSegment(reader);
                            break;
                        case -9:
                            context.setFrameHeader(FrameHeader2.read(reader, (byte)-9));
                            addLosslessFrame(info, loadOptions, context, adobeMarker, jfifResult, tiffResult, xmpResult);
                            break;
                        // The two length bytes are skipped unread, only ID 1 is accepted, and five
                        // 16-bit values follow for readAdobeSegment.
                        case -8: {
                            reader.skip(2);
                            int[] value = new int[]{0};

                            reader.readUInt8(value);
                            int lseType = value[0];
                            if (lseType != 1) {
                                String message = StringHelper.concat(new String[]{"Unknown/unsupported LSE type ", Int32.toStringValue(lseType), " encountered. Only X'01' is supported."});
                                throw new XmpException2(message);
                            }

                            context.setFrameInfo(readAdobeSegment(reader));
                            break;
                        }
                        // The length includes its own two bytes, so 7 yields 5 body bytes. A later
                        // 0xFE segment replaces an earlier one's bytes.
                        case -2: {
                            int[] value = new int[]{0};

                            reader.readUInt16(value);
                            int count = value[0];
                            if (count < 2) {
                                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Invalid segment length."));
                            }

                            count -= 2;
                            rgbTableData = new byte[count];

                            for(int i = 0; i < count; ++i) {
                                int[] value1 = new int[]{0};
                                reader.readUInt8(value1);
                                rgbTableData[i] = (byte)value1[0];
                            }
                            break;
                        }
                    }
                }

                info.setPaletteIndex(paletteIndex);
                info.setCompression(jfifResult);
                info.setImageInfo(tiffResult);
                info.setTagDirectory(xmpResult);
                // Without a 0xFE segment the file name is left unset.
                if (rgbTableData != null) {
                    info.setFileName(TextEncodings.getASCII().getString(rgbTableData, 0, rgbTableData.length));
                }

                return info;
            }
        }
    }

    /**
     * Handles 0xC0-0xC2 frames. Width comes from the header's scan count and height from its
     * restart interval, both widened as unsigned 16-bit values, so a stored 0xFFFF gives 65535
     * rather than -1. The color type comes from the hint when given, otherwise from
     * detectColorType, and selects the pixel format; values 1 and 2 both become RGB and collapse
     * to 1 before being passed to the decoder and stored as bits per sample.
     */
    private static void addBaselineFrame(TiffPageInfo info, PageState loadOptions, TokenizerBase context, AdobeMarker adobeMarker, JfifHeader jfifResult, TiffWriter tiffResult, XmpDocument xmpResult) {
        info.setWidth(context.getFrameHeader().getScanCount() & '\uffff');
        info.setHeight(context.getFrameHeader().getRestartInterval() & '\uffff');
        ColorSpaceHint hint = TypeHelper.asType(loadOptions, ColorSpaceHint.class);
        int colorType;
        if (hint != null) {
            colorType = mapColorTransform(hint.getColorSpace());
        } else {
            colorType = detectColorType(context.getFrameHeader(), adobeMarker, jfifResult, context.getMemoryStream(), tiffResult, xmpResult);
        }

        byte precision = context.getFrameHeader().getPrecision();
        PixelFormat2 format;
        // Both color sources return only 0 to 5, so one of the five format cases is taken.
        switch(colorType) {
            case 0:
                format = PixelFormat2.getGrayscale(precision & 255);
                break;
            case 1:
            case 2:
                colorType = 1;
                format = PixelFormat2.getRgb(precision & 255);
                break;
            case 3:
                format = PixelFormat2.getYCbCrOf(precision & 255);
                break;
            case 4:
                format = PixelFormat2.getCmykOf(precision & 255);
                break;
            case 5:
                format = PixelFormat2.getYcckOf(precision & 255);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        TileDecoder decoder = new TileDecoder();
        decoder.setContext(context);
        decoder.setCount(colorType);
        decoder.setStream(new RenderSettings());
        decoder.getStream().setReader((Palette)null);
        decoder.getStream().setFlags(0);
        decoder.getStream().setWriter(null);
        // Row size in bytes, rounded up: for 8-bit samples, 3 components and a scan count of 100
        // this is (2400 + 7) / 8 = 300.
        decoder.getStream().setHeight(((precision & 255) * context.getFrameHeader().getComponents().length * (context.getFrameHeader().getScanCount() & '\uffff') + 7) / 8);
        decoder.getStream().setPalette(format);
        info.setPalette(new ImageRenderer(decoder, hint));
        info.setBitsPerSample(colorType);
        // A non-empty buffer means APP2 data came before this frame marker; it is rewound so the
        // holder reads from the start.
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            info.setStripOffsets(new ValueHolder(context.getMemoryStream()));
            info.setStripByteCounts(IccProfiles.loadSrgbProfile());
        }

    }

    /**
     * Handles 0xC3 frames like addBaselineFrame, except that it builds a ScanDecoder, its error
     * names the color type, and its row height is not divided by 8: 8-bit samples, 3 components
     * and a scan count of 100 give 2400.
     */
    private static void addProgressiveFrame(TiffPageInfo info, PageState loadOptions, TokenizerBase context, AdobeMarker adobeMarker, JfifHeader jfifResult, TiffWriter tiffResult, XmpDocument xmpResult) {
        info.setWidth(context.getFrameHeader().getScanCount() & '\uffff');
        info.setHeight(context.getFrameHeader().getRestartInterval() & '\uffff');
        ColorSpaceHint hint = TypeHelper.asType(loadOptions, ColorSpaceHint.class);
        int colorType;
        if (hint != null) {
            colorType = mapColorTransform(hint.getColorSpace());
        } else {
            colorType = detectColorType(context.getFrameHeader(), adobeMarker, jfifResult, context.getMemoryStream(), tiffResult, xmpResult);
        }

        byte precision = context.getFrameHeader().getPrecision();
        PixelFormat2 format;
        switch(colorType) {
            case 0:
                format = PixelFormat2.getGrayscale(precision & 255);
                break;
            case 1:
            case 2:
                colorType = 1;
                format = PixelFormat2.getRgb(precision & 255);
                break;
            case 3:
                format = PixelFormat2.getYCbCrOf(precision & 255);
                break;
            case 4:
                format = PixelFormat2.getCmykOf(precision & 255);
                break;
            case 5:
                format = PixelFormat2.getYcckOf(precision & 255);
                break;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{EnumFormatter.formatEnum(ColorSpace2.class, colorType), " color format is not supported yet."}));
        }

        ScanDecoder scan = new ScanDecoder();
        scan.setContext(context);
        scan.setCount(colorType);
        scan.setStream(new RenderSettings());
        scan.getStream().setReader((Palette)null);
        scan.getStream().setFlags(0);
        scan.getStream().setWriter(null);
        scan.getStream().setHeight((context.getFrameHeader().getPrecision() & 255) * context.getFrameHeader().getComponents().length * (context.getFrameHeader().getScanCount() & '\uffff'));
        scan.getStream().setPalette(format);
        info.setPalette(new ImageRenderer(scan, hint));
        info.setBitsPerSample(colorType);
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            info.setStripOffsets(new ValueHolder(context.getMemoryStream()));
            info.setStripByteCounts(IccProfiles.loadSrgbProfile());
        }

    }

    /**
     * Handles 0xF7 frames the same way, building a BaselineDecoder with the undivided row height
     * used by addProgressiveFrame.
     */
    private static void addLosslessFrame(TiffPageInfo info, PageState loadOptions, TokenizerBase context, AdobeMarker adobeMarker, JfifHeader jfifResult, TiffWriter tiffResult, XmpDocument xmpResult) {
        info.setWidth(context.getFrameHeader().getScanCount() & '\uffff');
        info.setHeight(context.getFrameHeader().getRestartInterval() & '\uffff');
        ColorSpaceHint hint = TypeHelper.asType(loadOptions, ColorSpaceHint.class);
        int colorType;
        if (hint != null) {
            colorType = mapColorTransform(hint.getColorSpace());
        } else {
            colorType = detectColorType(context.getFrameHeader(), adobeMarker, jfifResult, context.getMemoryStream(), tiffResult, xmpResult);
        }

        byte precision = context.getFrameHeader().getPrecision();
        PixelFormat2 format;
        switch(colorType) {
            case 0:
                format = PixelFormat2.getGrayscale(precision & 255);
                break;
            case 1:
            case 2:
                colorType = 1;
                format = PixelFormat2.getRgb(precision & 255);
                break;
            case 3:
                format = PixelFormat2.getYCbCrOf(precision & 255);
                break;
            case 4:
                format = PixelFormat2.getCmykOf(precision & 255);
                break;
            case 5:
                format = PixelFormat2.getYcckOf(precision & 255);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        BaselineDecoder baseline = new BaselineDecoder();
        baseline.setContext(context);
        baseline.setCount(colorType);
        baseline.setStream(new RenderSettings());
        baseline.getStream().setReader((Palette)null);
        baseline.getStream().setFlags(0);
        baseline.getStream().setWriter(null);
        baseline.getStream().setHeight((context.getFrameHeader().getPrecision() & 255) * context.getFrameHeader().getComponents().length * (context.getFrameHeader().getScanCount() & '\uffff'));
        baseline.getStream().setPalette(format);
        info.setPalette(new ImageRenderer(baseline, hint));
        info.setBitsPerSample(colorType);
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            info.setStripOffsets(new ValueHolder(context.getMemoryStream()));
            info.setStripByteCounts(IccProfiles.loadSrgbProfile());
        }

    }

    /**
     * Reads five consecutive 16-bit values in fixed order, width, height, tile width, tile height
     * and depth, reusing one array that each read overwrites before it is copied.
     */
    private static FrameInfo readAdobeSegment(BufferedStreamReader reader) {
        FrameInfo result = new FrameInfo();
        int[] value = new int[]{0};
        reader.readUInt16(value);
        result.setWidth(value[0]);
        reader.readUInt16(value);
        result.setHeight(value[0]);
        reader.readUInt16(value);
        result.setTileWidth(value[0]);
        reader.readUInt16(value);
        result.setTileHeight(value[0]);
        reader.readUInt16(value);
        result.setDepth(value[0]);
        return result;
    }

    /**
     * Maps a hint's color-space value to the handlers' color type: 0 stays gray, 1 gives YCbCr
     * (3), 2 CMYK (4), 3 YCCK (5), 4 gives 2, anything else 1. Since the handlers turn both 1 and
     * 2 into RGB, any value outside 0 to 3 ends up RGB.
     */
    private static int mapColorTransform(int value) {
        switch(value) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Classifies a segment by its leading bytes, read with the default encoding, and parses it as
     * Exif or XMP; anything else leaves both results untouched. The header buffer is 29 bytes (the
     * XMP namespace URI plus one) when the segment is longer than that, else 6; a segment of 29
     * bytes or fewer can therefore only match Exif.
     */
    private static void parseAppMetadata(MemoryStream2 stream, TiffWriter[] tiffResult, XmpDocument[] xmpResult) {
        stream.seek(0L, 0);
        String exifHeader = "Exif";
        int exifHeaderLength = "Exif".length() + 2;
        int xmpHeaderLength = "http://ns.adobe.com/xap/1.0/".length() + 1;
        byte[] header = new byte[(int)stream.getLength() > xmpHeaderLength ? xmpHeaderLength : exifHeaderLength];
        stream.read(header, 0, header.length);
        String headerString = TextEncodings.getDefault().getString(header, 0, header.length);
        if (StringHelper.startsWith(headerString, "Exif")) {
            try {
                // Exif data starts after the six-byte prefix; the returned reader's type gives the
                // byte order recorded on the result.
                BinaryReader2 exifReader = TiffExifReader.readExif(stream.toArray(), exifHeaderLength);
                tiffResult[0] = TiffExifReader.readExifData(exifReader);
                if (tiffResult[0] != null) {
                    tiffResult[0].setBigEndian(TypeHelper.isInstance2(exifReader, BigEndianReader.class));
                }
            } catch (RuntimeException e) {
                Debug2.writeVerbose(StringHelper.concat(new String[]{"Exception on JpegLoader.GetMetadata: ", e.toString()}));
            }
        } else if (StringHelper.startsWith(headerString, "http://ns.adobe.com/xap/1.0/")) {
            EncodedStreamReader streamReader = new EncodedStreamReader(TextEncodings.getDefault());
            stream.seek(xmpHeaderLength, 0);
            String xmlText = streamReader.readString(stream, (int)stream.getLength() - xmpHeaderLength);
            XmpMetaParser parser = new XmpMetaParser(xmlText);
            xmpResult[0] = parser.getXmpDocument();
        }

    }

    /**
     * The length field counts itself, so 0x0004 skips the next 2 bytes.
     */
    private static void skipSegment(BufferedStreamReader reader) {
        int[] value = new int[]{0};
        reader.readUInt16(value);
        reader.skip(value[0] - 2);
    }

    /**
     * Advances a raw stream past the next 0xDA marker and returns true, skipping other segments by
     * length. Returns false when the stream starts at its end or a skip lands at or past it; a
     * non-scan marker with nothing after it throws.
     */
    public static boolean seekToScan(StreamContainer2 stream) {
        boolean sosFound = false;

        while(stream.getPosition() < stream.getLength()) {
            if (readMarker(stream) == -38) {
                sosFound = true;
                break;
            }

            if (stream.getPosition() >= stream.getLength()) {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Incorrect file format");
            }

            // skip the segment body; its length includes the two length bytes
            stream.seek((stream.readByte() << 8 | stream.readByte()) - 2, 1);
        }

        return sosFound;
    }

    @Override
    public final ImagePlacement2 loadImage(StreamContainer2 stream, PageState loadOptions) {
        return load(stream, loadOptions);
    }

    /**
     * Offsets recorded for a marker, in stream order, or null when the marker has no entry.
     */
    public static List<Integer> getOffsets(byte marker, Dictionary<Byte, List<Integer>> paletteIndex) {
        List[] boxedValue = new List[]{null};
        paletteIndex.tryGetValue(marker, boxedValue);
        return boxedValue[0];
    }

    /**
     * Converts the int read, where -1 means end of stream, to a boolean with the byte in the
     * array, 0 at end. Bytes 0x80-0xFF become negative, so callers mask with 255 before comparing.
     */
    private static boolean readByte(StreamContainer2 stream, byte[] boxedByte) {
        int firstRead = stream.readByte();
        if (firstRead == -1) {
            boxedByte[0] = 0;
            return false;
        } else {
            boxedByte[0] = (byte)firstRead;
            return true;
        }
    }

    /**
     * Picks a color type in strict priority. A JFIF header decides 1 or 3 components (gray or
     * YCbCr) and lets other counts fall through. An Adobe marker then decides by transform byte
     * and count, throwing if no combination matches without trying later rules. Otherwise 1
     * component is gray, IDs 1,2,3 mean YCbCr (3), IDs 82,71,66 mean 2, and for 3 or 4 components
     * any sampling nibble above 1 means YCbCr or YCCK, none means RGB or CMYK.
     */
    private static int detectColorType(FrameHeader2 frame, AdobeMarker adobeMarker, JfifHeader jfifResult, SeekableStream stream, TiffWriter tiffResult, XmpDocument xmpResult) {
        FrameHeader[] components = frame.getComponents();
        int componentCount = frame.getComponents().length;
        boolean hasSubsampling = false;
        if (jfifResult != null) {
            if (componentCount == 1) {
                return 0;
            }

            if (componentCount == 3) {
                return 3;
            }
        }

        if (adobeMarker != null) {
            // Transform 2 with four components is YCCK, transform 1 with three is YCbCr; transform
            // 0 lets the count alone pick gray, 2 or CMYK.
            if ((adobeMarker.getTransform() & 255) == 2 && componentCount == 4) {
                return 5;
            }

            if ((adobeMarker.getTransform() & 255) == 1 && componentCount == 3) {
                return 3;
            }

            if ((adobeMarker.getTransform() & 255) == 0) {
                if (componentCount == 1) {
                    return 0;
                }

                if (componentCount == 3) {
                    return 2;
                }

                if (componentCount == 4) {
                    return 4;
                }
            }

            throw new UnsupportedColorFormatException(frame, stream, adobeMarker, jfifResult, tiffResult, xmpResult);
        }

        if (componentCount == 1) {
            return 0;
        }

        if (componentCount == 3) {
            if ((components[0].getId() & 255) == 1 && (components[1].getId() & 255) == 2 && (components[2].getId() & 255) == 3) {
                return 3;
            }

            if ((components[0].getId() & 255) == 82 && (components[1].getId() & 255) == 71 && (components[2].getId() & 255) == 66) {
                return 2;
            }
        }

        // Example: IDs 0,1,2 with nibbles 2 and 2 on the first component match neither ID rule,
        // set hasSubsampling and give 3. Two components, or five or more, reach the final throw.
        for(int i = 0; i < componentCount; ++i) {
            if ((components[i].getComponentHighNibble() & 255) > 1 || (components[i].getComponentLowNibble() & 255) > 1) {
                hasSubsampling = true;
                break;
            }
        }

        if (hasSubsampling) {
            if (componentCount == 3) {
                return 3;
            }

            if (componentCount == 4) {
                return 5;
            }
        } else {
            if (componentCount == 3) {
                return 2;
            }

            if (componentCount == 4) {
                return 4;
            }
        }

        throw new UnsupportedColorFormatException(frame, stream, adobeMarker, jfifResult, tiffResult, xmpResult);
    }

    /**
     * Creates and registers an empty list on a marker's first appearance, so repeated markers
     * append to one list in stream order.
     */
    private static void addMarkerOffset(Dictionary<Byte, List<Integer>> paletteIndex, byte marker, int offset) {
        List[] boxedValue = new List[]{null};
        boolean add = !paletteIndex.tryGetValue(marker, boxedValue);
        List<Integer> offsets = boxedValue[0];
        if (add) {
            offsets = new List();
            paletteIndex.addItem(marker, offsets);
        }

        offsets.addItem(offset);
    }

    /**
     * Exposes the image's two profile holders: target is the preview slot, holding the embedded
     * ICC stream, and origin the thumbnail slot, holding the sRGB profile. Each getter reads the
     * image at call time, so later changes are seen.
     */
    private static class ImageAdapter implements RangeProvider {
        private JpegImage2 image;

        public ImageAdapter(JpegImage2 image) {
            this.image = image;
        }

        @Override
        public final ValueHolder getTarget() {
            return this.image.getPreview();
        }

        @Override
        public final boolean isClosed() {
            return this.image.getFlag();
        }

        @Override
        public final ValueHolder getOrigin() {
            return this.image.getThumbnail();
        }
    }
}
