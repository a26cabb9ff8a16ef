/*
 * Parses the header segments of a JPEG stream up to the first start-of-scan marker and builds a
 * JpegImage2 whose renderer decodes the pixels later. loadImage calls parseStream, which walks the
 * markers in order, records each marker's offset, and collects JFIF, Adobe, ICC, EXIF, XMP and
 * comment data. On a start-of-frame marker it picks a color format and a decoder through one of
 * three add-frame methods. The color format codes are 0 gray, 1 and 2 RGB, 3 YCbCr, 4 CMYK and 5
 * YCCK, taken either from a caller's ColorSpaceHint through mapColorSpace or from
 * detectColorFormat. The marker offset map of the latest load is kept in a static field that all
 * callers share.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.BaselineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.parsing.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.pixels3.ColorSpace2;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.AdobeMarker;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.IccProfile;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.tiff5.TagSet;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.JpegReader;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.tiff.TiffExifReader;
import com.belvovio.editor.internal.c.a.s.internal.xmlutils.EncodedStreamReader;
import com.belvovio.editor.internal.xmp.parsing.XmpMetaParser;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.options.ColorSpaceHint;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileDecoder;
import com.belvovio.editor.internal.c.a.s.internal.decoding.JpegDataException;
import com.belvovio.editor.internal.c.a.s.internal.decoding.UnsupportedColorFormatException;

// 
// 	<summary> JPEG images loader class.
// 
public class JpegLoader2 implements FontParser {
    /**
     * Each loadImage call replaces this map whole, so it holds only the offsets of the most
     * recently loaded image. Keys are signed marker bytes and values are stream positions in the
     * order they were met.
     */
    private static Dictionary<Byte, List<Integer>> markerOffsets = new Dictionary<Byte, List<Integer>>();
    /**
     * Guards the swap of the markerOffsets reference, so concurrent loads replace it one at a
     * time.
     */
    private static final Object lock = new Object();

    /**
     * Adapts a loaded JpegImage2 to RangeProvider by forwarding to the image's preview, flag and
     * thumbnail. loadImage hands it to the renderer once the image exists, so the renderer reads
     * these values from the image itself.
     */
    private static class JpegImageSource implements RangeProvider {
        private JpegImage2 image;

        public JpegImageSource(JpegImage2 image) {
            this.image = image;
        }

        @Override
        public final ValueHolder getTarget() {
            return image.getPreview();
        }

        @Override
        public final boolean isClosed() {
            return image.getFlag();
        }

        @Override
        public final ValueHolder getOrigin() {
            return image.getThumbnail();
        }
    }

    /**
     * Reads one length-prefixed segment into memory and passes it to readMetadata. The arrays are
     * out parameters, so a slot that already holds a value keeps it unless readMetadata fills it.
     * The length field counts its own two bytes, so a field of 16 means 14 payload bytes, and a
     * field below 2 is rejected.
     */
    public static void readSegmentData(BufferedStreamReader stream, TiffWriter[] resources, XmpDocument[] document) {
        int[] segLen = new int[]{0};
        stream.readUInt16(segLen);
        segLen[0] -= 2;
        if (segLen[0] < 0)
            throw new XmpException2("Cannot parse file.", new XmpBadValueException("Invalid segment length."));
        MemoryStream2 data = new MemoryStream2();
        int count = 0;
        byte[] buffer = new byte[segLen[0]];
        // stream.read may return fewer bytes than asked, so the loop keeps reading and appending
        // chunks until the whole payload is in data. hasData ends the loop with an exception when
        // the stream runs out first.
        while (segLen[0] > 0) {
            if (!stream.hasData())
                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Not enough data in stream."));

            count = stream.read(buffer, 0, segLen[0]);
            data.write(buffer, 0, count);

            segLen[0] -= count;
        }

        readMetadata(data, resources, document);
    }

    /**
     * Consumes the first two bytes of the stream, and parseStream relies on this to begin reading
     * markers right after them.
     */
    public static boolean isJpeg(StreamContainer2 stream) {
        boolean result;

        int k = stream.readByte();
        int m = stream.readByte();

        // Summary: Check for format identifier of jpeg images at the start of the file
        result = (k == 255 || m == 216);

        return result;
    }

    /**
     * Returns the parsed image with its metadata attached; decoding the pixels is left to the
     * renderer created during parsing.
     */
    public static JpegImage2 loadImage(StreamContainer2 path, PageState options) {
        JpegImage2 result = null;
        EncodingState state = parseStream(path, options);
        result = JpegImage2.create(state.getPosition(), state.getLength(), state.getFlags(), state.getSource());
        // The renderer needs a reference back to the image it belongs to, and that image only
        // exists after create, so this step must follow create.
        state.getSource().setRenderer(new JpegImageSource(result));

        synchronized (lock) {
            markerOffsets = state.getByteIndexMap();
        }

        // Both bounds stay null unless the ICC buffer collected from APP2 segments was non-empty
        // when the frame marker was handled.
        result.setPreview(state.getLeftBound());
        result.setThumbnail(state.getRightBound());
        result.setXmpData(state.getRenderer());
        result.setConverter(state.getContext());
        result.setFilter(state.getResources());
        result.setLabel(state.getName());

        // Copies the caller's tag only when both the options and their tag are non-null.
        if (options != null && options.getTag() != null) {
            result.setTag(options.getTag());
        }

        return result;
    }

    /**
     * Walks the marker segments from the start of the stream until SOS and returns what it
     * collected. The stream's sync root is held throughout because the stream is rewound and then
     * read in sequence. Each case must consume exactly its own segment so that the next readMarker
     * lands on a marker.
     */
    public static EncodingState parseStream(StreamContainer2 stream, PageState state) {
        EncodingState result = new EncodingState();

        byte marker = 0;
        byte[] comment = null;
        int count = 0;
        int k = 0;

        TiffWriter resources = null;
        JfifHeader jfif = null;
        AdobeMarker adobe = null;
        boolean done = false;
        Dictionary<Byte, List<Integer>> byteIndexes = new Dictionary<Byte, List<Integer>>();
        // Its buffer is handed to the tokenizer as its memory stream, so ICC data read from APP2
        // segments ends up where the add-frame methods look for it.
        IccProfile profile = new IccProfile();

        synchronized (stream.getSyncRoot()) {
            stream.seek(0, 0);

            if (!isJpeg(stream)) {
                throw new XmpException2("Cannot parse file.", new XmpBadValueException("Not a jpeg data."));
            }

            BufferedStreamReader reader = new BufferedStreamReader(stream);
            TokenizerBase context = new TokenizerBase(reader);
            context.setColorSpaceHint(TypeHelper.<ColorSpaceHint>asType(state, ColorSpaceHint.class));
            context.setMemoryStream(profile.getBuffer());

            XmpDocument xmpDocument = null;

            // The loop ends only at SOS or through an exception, such as EOI or an unsupported
            // frame type.
            while (!done) {
                // The position is taken before readMarker, so the recorded offset is where reading
                // of the marker began.
                int position = reader.getPosition();
                marker = reader.readMarker();

                // Summary: Store the position of every occurrence of the marker in the file

                recordMarker(byteIndexes, marker, position);

                switch (marker) {
                    // Markers are signed bytes here, so -64 and -63 are 0xC0 and 0xC1. Frame
                    // handlers see only the JFIF, Adobe, EXIF and XMP data read before the frame
                    // marker, so segments after it do not affect the color format.
                    case -64:
                    case -63: {
                        // Summary: SOF0-SOF1
                        context.setFrameHeader(FrameHeader2.read(reader, (byte) -64));

                        addBaselineFrame(result, state, context, adobe, jfif, resources, xmpDocument);
                    }
                    break;
                    case -62: {
                        // Summary: Progressive SOF2
                        context.setFrameHeader(FrameHeader2.read(reader, (byte) -62));

                        // Progressive frames use the same TileDecoder path as baseline ones.
                        addBaselineFrame(result, state, context, adobe, jfif, resources, xmpDocument);
                    }
                    break;
                    case -61: {
                        // Summary: Lossless (sequential) SOF3
                        context.setFrameHeader(FrameHeader2.read(reader, (byte) -61));

                        // Lossless frames go to addLosslessFrame, which builds a ScanDecoder.
                        addLosslessFrame(result, state, context, adobe, jfif, resources, xmpDocument);
                    }
                    break;
                    // 0xC5 to 0xC7, 0xC9 to 0xCB and 0xCD to 0xCF are the differential and
                    // arithmetic-coded frame types. They are rejected with the marker's enum name
                    // in the message.
                    case -59:
                    case -58:
                    case -57:
                    case -55:
                    case -54:
                    case -53:
                    case -51:
                    case -50:
                    case -49: {
                        throw new XmpException2(StringHelper.format("Format {0} is not supported", new Object[]{EnumFormatter.format(JpegMarker.class, marker)}), new NotSupportedException());
                    }
                    case -39: {
                        // Summary: EOI reached before any image data
                        JpegDataException info = new JpegDataException("Not enough data in stream.", 1);
                        // Attaches the frame's component list to the exception so the caller can
                        // see what the frame declared.
                        info.setComponents(context.getFrameHeader().getComponents());
                        throw new XmpException2("Cannot parse file.", info);
                    }
                    case -38: {
                        // Summary: SOS, the headers are complete
                        if (context.getFrameHeader().getMarkerCode() == -9) {
                            context.setScanHeader(ScanHeader.readScanHeader(reader, context.getFrameHeader()));
                        }
                        done = true;
                    }
                    break;
                    case -32: {
                        // Only the first APP0 is parsed as JFIF; later ones are skipped by their
                        // length.
                        if (jfif == null) {
                            // Summary: APP0
                            jfif = JpegReader.read(reader);
                        } else {
                            skipSegment(reader);
                        }
                    }
                    break;
                    case -31: {
                        // Summary: APP1
                        try {
                            // Summary: Skip this segment if both EXIF and XMP metadata are already read
                            if (resources != null && xmpDocument != null) {
                                skipSegment(reader);
                            } else {
                                // Summary: Read segment data and parse metadata
                                TiffWriter[] tmpResources = new TiffWriter[]{resources};
                                XmpDocument[] tmpDocument = new XmpDocument[]{xmpDocument};
                                readSegmentData(reader, tmpResources, tmpDocument);
                                resources = tmpResources[0];
                                xmpDocument = tmpDocument[0];
                            }
                        } catch (java.lang.RuntimeException ex) {
                            // Summary: Broken metadata segments are ignored
                        }
                    }
                    break;
                    case -30: {
                        // Summary: APP2
                        profile.readIccProfile(reader);
                    }
                    break;
                    case -18: {
                        // Summary: APP14
                        adobe = AdobeMarker.readAdobeMarker(reader);
                    }
                    break;
                    case -17: {
                        // Summary: APP15
                        skipSegment(reader);
                    }
                    break;
                    case -9: {
                        // Summary: SOF55 (JPEG-LS)
                        context.setFrameHeader(FrameHeader2.read(reader, (byte) -9));

                        addExtendedFrame(result, state, context, adobe, jfif, resources, xmpDocument);
                    }
                    break;
                    // Summary: LSE marker
                    case -8: {
                        // Summary: Skip the length param
                        reader.skip(2);
                        // Summary: Read and validate marker type
                        int[] tmpLseType = new int[]{0};
                        reader.readUInt8(tmpLseType);
                        int lseType = tmpLseType[0];

                        if (lseType != 1) {
                            throw new XmpException2(
                                    StringHelper.concat("Unknown/unsupported LSE type ", Int32.toStringValue(lseType)
                                            , " encountered. Only X'01' is supported."));
                        }

                        // Summary: Store the LSE frame info
                        context.setFrameInfo(readFrameHeader(reader));
                        break;
                    }
                    case -2: {
                        // Summary: COM
                        int[] tmpCount = new int[]{0};
                        // Each COM segment replaces the previous comment, so only the last one
                        // before SOS becomes the name. A length field of 10 gives 8 bytes, which
                        // are copied one at a time and later decoded as ASCII.
                        reader.readUInt16(tmpCount);
                        count = tmpCount[0];
                        count -= 2;
                        if (count < 0) {
                            throw new XmpException2("Cannot parse file.", new XmpBadValueException("Invalid segment length."));
                        }
                        comment = new byte[count];

                        for (int i = 0; i < count; i++) {
                            int[] tmp = new int[]{0};
                            reader.readUInt8(tmp);
                            k = tmp[0];

                            comment[i] = (byte) k;
                        }
                    }
                    break;
                    case -1: {
                        // -1 (0xFF) is skipped by length, the same way as unknown markers.
                        skipSegment(reader);
                    }
                    break;
                    default: {
                        // Summary: Skip all non parsed markers
                        skipSegment(reader);
                    }
                    break;
                }
            }

            // Summary: Set found metadata objects
            result.setByteIndexMap(byteIndexes);
            result.setContext(jfif);
            result.setResources(resources);
            result.setRenderer(xmpDocument);
            // Without a COM segment the name is left unset.
            if (comment != null)
                result.setName(TextEncodings.getASCII().getString(comment, 0, comment.length));
        }

        return result;
    }

    /**
     * Fills the frame-related part of the state for SOF0, SOF1 and SOF2: scan count, restart
     * interval, color format and an ImageRenderer backed by a TileDecoder. A ColorSpaceHint from
     * the caller takes precedence over detection from the headers.
     */
    private static void addBaselineFrame(EncodingState image, PageState setup, TokenizerBase context,
                                         AdobeMarker adobe, JfifHeader jfif, TiffWriter resources, XmpDocument document) {
        // Masking with 0xffff keeps the low 16 bits as an unsigned value, so a stored -1 reads as
        // 65535.
        image.setPosition(context.getFrameHeader().getScanCount() & 0xffff);
        image.setLength(context.getFrameHeader().getRestartInterval() & 0xffff);
        int format = 0;
        // Summary: Allow user to preserve current color format of the image.
        ColorSpaceHint hint = TypeHelper.<ColorSpaceHint>asType(setup, ColorSpaceHint.class);

        if (hint != null) {
            // Summary: Color space from ColorSpaceHint could be mapped to color format
            format = mapColorSpace(hint.getColorSpace());
        } else {
            format = detectColorFormat(context.getFrameHeader(), adobe, jfif, context.getMemoryStream(), resources, document);
        }

        // Summary: According to detected color format, we create pixel format from frame object

        PixelFormat2 pixelFormat = null;
        int bits = context.getFrameHeader().getPrecision() & 0xff;

        // Format 2, the RGB found from the Adobe transform or the component ids, is folded into 1,
        // so the flags never carry 2 after this switch. Any value outside 0 to 5 throws.
        switch (format) {
            case 0:
                pixelFormat = PixelFormat2.getGrayscale(bits);
                break;
            case 1:
            case 2:
                // Summary: Formats 1 and 2 are both handled as RGB
                format = 1;
                pixelFormat = PixelFormat2.getRgb(bits);
                break;
            case 3:
                // Summary: YCbCr
                pixelFormat = PixelFormat2.getYCbCrOf(bits);
                break;
            case 4:
                // Summary: CMYK
                pixelFormat = PixelFormat2.getCmykOf(bits);
                break;
            case 5:
                pixelFormat = PixelFormat2.getYcckOf(bits);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        TileDecoder decoder = new TileDecoder();
        decoder.setContext(context);
        decoder.setCount(format);
        decoder.setStream(new RenderSettings());
        decoder.getStream().setReader((Palette) null);
        decoder.getStream().setFlags(0);
        decoder.getStream().setWriter(null);
        // Computes a byte count rounded up to whole bytes: precision times component count times
        // scan count, plus 7, divided by 8. For 12-bit precision, 3 components and a scan count of
        // 5, that is (180 + 7) / 8 = 23.
        decoder.getStream().setHeight(((context.getFrameHeader().getPrecision() & 0xff)
                * context.getFrameHeader().getComponents().length * (int) (context.getFrameHeader().getScanCount() & 0xffff) + 7)
                / 8);
        decoder.getStream().setPalette(pixelFormat);

        image.setSource(new ImageRenderer(decoder, hint));

        image.setFlags(format);

        // Summary: Keep the collected stream data as an image source
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            image.setLeftBound(new ValueHolder(context.getMemoryStream()));
            image.setRightBound(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Follows the same steps as addBaselineFrame for the SOF3 lossless frame, but builds a
     * ScanDecoder, and its default branch names the unsupported format in the message.
     */
    private static void addLosslessFrame(EncodingState image, PageState setup, TokenizerBase context,
                                         AdobeMarker adobe, JfifHeader jfif, TiffWriter resources, XmpDocument document) {
        image.setPosition(context.getFrameHeader().getScanCount() & 0xffff);
        image.setLength(context.getFrameHeader().getRestartInterval() & 0xffff);
        int format = 0;
        // Summary: Allow user to preserve current color format of the image.
        ColorSpaceHint hint = TypeHelper.<ColorSpaceHint>asType(setup, ColorSpaceHint.class);

        if (hint != null) {
            // Summary: Color space from ColorSpaceHint could be mapped to color format
            format = mapColorSpace(hint.getColorSpace());
        } else {
            format = detectColorFormat(context.getFrameHeader(), adobe, jfif, context.getMemoryStream(), resources, document);
        }

        // Summary: According to detected color format, we create pixel format from frame object

        PixelFormat2 pixelFormat = null;
        int bits = context.getFrameHeader().getPrecision() & 0xff;

        switch (format) {
            case 0:
                pixelFormat = PixelFormat2.getGrayscale(bits);
                break;
            case 1:
            case 2:
                // Summary: Formats 1 and 2 are both handled as RGB
                format = 1;
                pixelFormat = PixelFormat2.getRgb(bits);
                break;
            case 3:
                // Summary: YCbCr
                pixelFormat = PixelFormat2.getYCbCrOf(bits);
                break;
            case 4:
                // Summary: CMYK
                pixelFormat = PixelFormat2.getCmykOf(bits);
                break;
            case 5:
                pixelFormat = PixelFormat2.getYcckOf(bits);
                break;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat(
                        EnumFormatter.format(ColorSpace2.class, format), " color format is not supported yet."));
        }

        ScanDecoder raw = new ScanDecoder();
        raw.setContext(context);
        raw.setCount(format);
        raw.setStream(new RenderSettings());
        raw.getStream().setReader((Palette) null);
        raw.getStream().setFlags(0);
        raw.getStream().setWriter(null);
        // The product is not divided by 8 here, so 8-bit precision with 3 components and a scan
        // count of 5 gives 120.
        raw.getStream().setHeight((context.getFrameHeader().getPrecision() & 0xff)
                * context.getFrameHeader().getComponents().length * (context.getFrameHeader().getScanCount() & 0xffff));
        raw.getStream().setPalette(pixelFormat);

        image.setSource(new ImageRenderer(raw, hint));

        image.setFlags(format);

        // Summary: Keep the collected stream data as an image source
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            image.setLeftBound(new ValueHolder(context.getMemoryStream()));
            image.setRightBound(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Follows the same steps as addBaselineFrame for the JPEG-LS frame, but builds a
     * BaselineDecoder, and its height value is not divided by 8.
     */
    private static void addExtendedFrame(EncodingState image, PageState setup, TokenizerBase context,
                                         AdobeMarker adobe, JfifHeader jfif, TiffWriter resources, XmpDocument document) {
        image.setPosition(context.getFrameHeader().getScanCount() & 0xffff);
        image.setLength(context.getFrameHeader().getRestartInterval() & 0xffff);
        int format = 0;
        // Summary: Allow user to preserve current color format of the image.
        ColorSpaceHint hint = TypeHelper.<ColorSpaceHint>asType(setup, ColorSpaceHint.class);

        if (hint != null) {
            // Summary: Color space from ColorSpaceHint could be mapped to color format
            format = mapColorSpace(hint.getColorSpace());
        } else {
            format = detectColorFormat(context.getFrameHeader(), adobe, jfif, context.getMemoryStream(), resources, document);
        }

        // Summary: According to detected color format, we create pixel format from frame object

        PixelFormat2 pixelFormat = null;
        int bits = context.getFrameHeader().getPrecision() & 0xff;

        switch (format) {
            case 0:
                pixelFormat = PixelFormat2.getGrayscale(bits);
                break;
            case 1:
            case 2:
                // Summary: Formats 1 and 2 are both handled as RGB
                format = 1;
                pixelFormat = PixelFormat2.getRgb(bits);
                break;
            case 3:
                // Summary: YCbCr
                pixelFormat = PixelFormat2.getYCbCrOf(bits);
                break;
            case 4:
                // Summary: CMYK
                pixelFormat = PixelFormat2.getCmykOf(bits);
                break;
            case 5:
                pixelFormat = PixelFormat2.getYcckOf(bits);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        BaselineDecoder decoder = new BaselineDecoder();
        decoder.setContext(context);
        decoder.setCount(format);
        decoder.setStream(new RenderSettings());
        decoder.getStream().setReader((Palette) null);
        decoder.getStream().setFlags(0);
        decoder.getStream().setWriter(null);
        decoder.getStream().setHeight((context.getFrameHeader().getPrecision() & 0xff)
                * context.getFrameHeader().getComponents().length * (context.getFrameHeader().getScanCount() & 0xffff));
        decoder.getStream().setPalette(pixelFormat);

        image.setSource(new ImageRenderer(decoder, hint));

        image.setFlags(format);

        // Summary: Keep the collected stream data as an image source
        if (context.getMemoryStream().getLength() > 0L) {
            context.getMemoryStream().seek(0L, 0);
            image.setLeftBound(new ValueHolder(context.getMemoryStream()));
            image.setRightBound(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Reads five consecutive 16-bit values in the order width, height, tile width, tile height and
     * depth, which uses 10 bytes. The single temporary slot is reused because each read overwrites
     * it.
     */
    private static FrameInfo readFrameHeader(BufferedStreamReader reader) {
        FrameInfo frameInfo = new FrameInfo();
        // Summary: Read basic image info

        int[] tmp = new int[]{0};

        reader.readUInt16(tmp);
        int w = tmp[0];
        frameInfo.setWidth(w);

        reader.readUInt16(tmp);
        int h = tmp[0];
        frameInfo.setHeight(h);

        // Summary: Read tile info
        reader.readUInt16(tmp);
        frameInfo.setTileWidth(tmp[0]);

        reader.readUInt16(tmp);
        frameInfo.setTileHeight(tmp[0]);

        reader.readUInt16(tmp);
        frameInfo.setDepth(tmp[0]);

        return frameInfo;
    }

    // Summary: Maps a hinted color space to the corresponding color format value
    private static int mapColorSpace(int colorSpace) {
        int format = 0;

        // Hint 0 stays gray (0), 1 becomes 3 YCbCr, 2 becomes 4 CMYK, 3 becomes 5 YCCK and 4
        // becomes 2 RGB. Any other value becomes 1, which the add-frame methods also treat as RGB.
        switch (colorSpace) {
            case 0:
                format = 0;
                break;
            case 1:
                format = 3;
                break;
            case 2:
                format = 4;
                break;
            case 3:
                format = 5;
                break;
            case 4:
                format = 2;
                break;
            default:
                format = 1;
                break;
        }

        return format;
    }


    /// Reads EXIF or XMP metadata from APP1 segment data.
    /// <param name="resources">   Receives the EXIF resources </param>
    /// <param name="document">   Receives the XMP information </param>
    private static void readMetadata(MemoryStream2 data, TiffWriter[] resources, XmpDocument[] document) {
        data.seek(0, 0);
        String exifSignature = "Exif";
        // EXIF data begins after "Exif" and two more bytes, so the TIFF data sits at offset 6. The
        // XMP payload begins one byte past the end of its 28-character signature, at offset 29.
        int tiffOffset = exifSignature.length() + 2;
        String xmpSignature = "http://ns.adobe.com/xap/1.0/";
        int xmpOffset = xmpSignature.length() + 1;
        // Reads enough bytes for the longer signature when the segment is long enough, and
        // otherwise only six. For example, a 20-byte segment reads 6 bytes, so only the EXIF test
        // can match it.
        int count = ((int) data.getLength() > xmpOffset) ? xmpOffset : tiffOffset;
        byte[] signature = new byte[count];
        data.read(signature, 0, signature.length);
        String signatureText = TextEncodings.getDefault().getString(signature, 0, signature.length);

        // The test is a prefix match on the decoded text, so the two bytes after "Exif" do not
        // matter.
        if (StringHelper.startsWith(signatureText, exifSignature)) {
            try {
                BinaryReader2 tiffData = TiffExifReader.readExif(data.toArray(), tiffOffset);
                resources[0] = TiffExifReader.readExifData(tiffData);
                if (resources[0] != null) {
                    resources[0].setBigEndian(TypeHelper.isInstance2(tiffData, BigEndianReader.class));
                }
            } catch (java.lang.RuntimeException exc) {
                Debug2.writeVerbose(
                        StringHelper.concat("Exception on JpegLoader.GetMetadata: ", exc.toString()));
            }
        } else if (StringHelper.startsWith(signatureText, xmpSignature)) {
            // Summary: Read XMP data as a string
            EncodedStreamReader reader = new EncodedStreamReader(TextEncodings.getDefault());
            // Decodes everything after the signature and its extra byte; a 558-byte segment yields
            // 529 bytes of XMP text. Parse errors here are not caught in this method, and
            // parseStream's APP1 handler drops them.
            data.seek(xmpOffset, 0);
            String xmp = reader.readString(data, (int) data.getLength() - xmpOffset);
            XmpMetaParser parser = new XmpMetaParser(xmp);
            document[0] = parser.getXmpDocument();
        }
    }

    /**
     * The length field includes its own two bytes, so a value of 18 skips 16 more bytes and leaves
     * the reader on the next marker.
     */
    private static void skipSegment(BufferedStreamReader reader) {
        // Summary: Read block length
        int[] tmp = new int[]{0};
        reader.readUInt16(tmp);
        int i = tmp[0];

        // Summary: Skip it
        reader.skip(i - 2);
    }

    /**
     * FontParser entry point; it delegates to loadImage with the same stream and settings.
     */
    @Override
    public final ImagePlacement2 parse(StreamContainer2 stream, PageState settings) {
        return loadImage(stream, settings);
    }

    /**
     * Chooses a color format code from the headers in a fixed order: JFIF, then the Adobe
     * transform, then the component ids, then the component count. The first rule that matches
     * returns its code. If none fits, for example with two components,
     * UnsupportedColorFormatException is thrown.
     */
    public static int detectColorFormat(FrameHeader2 frame, AdobeMarker adobeMarker, JfifHeader jfif,
                                        SeekableStream stream, TiffWriter resources, XmpDocument document) {
        FrameHeader[] components = frame.getComponents();
        int bpp = frame.getComponents().length;

        // Summary: First try get color space from headers
        if (jfif != null) {
            if (bpp == 1) {
                return 0; // Summary: GRAY
            }
            if (bpp == 3) {
                return 3; // Summary: YCbCr
            }
        }

        // Once an Adobe segment is present its rules are final. A combination they do not cover
        // throws here without trying the component ids, for example transform 1 with four
        // components.
        if (adobeMarker != null) {
            // Summary: If APP14 Adobe segment present, its transform flag decides
            if ((adobeMarker.getTransform() & 0xff) == 2 && bpp == 4) {
                return 5; // Summary: YCCK
            }
            if ((adobeMarker.getTransform() & 0xff) == 1 && bpp == 3) {
                return 3; // Summary: YCbCr
            }
            if ((adobeMarker.getTransform() & 0xff) == 0) {
                // Summary: No color transformation specified
                if (bpp == 1) {
                    return 0; // Summary: GRAY
                }
                if (bpp == 3) {
                    return 2; // Summary: RGB
                }
                if (bpp == 4) {
                    return 4; // Summary: CMYK
                }
            }
            throw new UnsupportedColorFormatException(frame, stream, adobeMarker, jfif, resources, document);
        }

        if (bpp == 1) {
            // Summary: GRAY
            return 0;
        }
        if (bpp == 3) {
            // Component ids 1, 2 and 3 mark the components as YCbCr.
            if ((components[0].getId() & 0xff) == 1
                    && (components[1].getId() & 0xff) == 2
                    && (components[2].getId() & 0xff) == 3) {
                // Summary: YCbCr
                return 3;
            }
            if ((components[0].getId() & 0xff) == (byte) 0x52
                    && (components[1].getId() & 0xff) == (byte) 0x47
                    && (components[2].getId() & 0xff) == (byte) 0x42) {
                // Summary: Component ids 'R', 'G', 'B'
                return 2;
            }
        }

        // Summary: Subsampling check
        boolean isSub = false;
        for (int i = 0; i < bpp; i++) {
            if ((components[i].getComponentHighNibble() & 0xff) > 1
                    || (components[i].getComponentLowNibble() & 0xff) > 1) {
                isSub = true;
                break;
            }
        }

        // From here on, three components give YCbCr and four give CMYK; any other count reaches
        // the throw below.
        if (isSub) {
            if (bpp == 3) {
                return 3;
            }
            if (bpp == 4) {
                return 4;
            }
        } else {
            if (bpp == 3) {
                return 3;
            }
            if (bpp == 4) {
                return 4;
            }
        }

        throw new UnsupportedColorFormatException(frame, stream, adobeMarker, jfif, resources, document);
    }

    /**
     * Appends the position to the list for the marker, creating that list when the marker is first
     * seen. A marker met at positions 20 and 89 ends up with the list [20, 89].
     */
    private static void recordMarker(Dictionary<Byte, List<Integer>> index, byte marker, int position) {
        // Summary: If the index does not contain any records for the marker, add it
        List<Integer>[] tmp = new List[]{null};
        boolean notContains = !index.tryGetValue(marker, tmp);
        List<Integer> markers = tmp[0];
        if (notContains) {
            markers = new List<Integer>();
            index.addItem(marker, markers);
        }

        // Summary: Then write down the position of this occurrence
        markers.addItem(position);
    }
}
