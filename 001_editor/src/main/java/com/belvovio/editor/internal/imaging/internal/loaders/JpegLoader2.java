/*
 * Walks a JPEG stream's marker segments from the start up to the first start-of-scan. Along the
 * way it gathers JFIF, Exif/TIFF, XMP, ICC, APP13, Adobe and comment data, then picks a color type
 * and pixel format for a lazily decoded raster image. load calls decodeImage, which calls
 * parseJpeg. On each start-of-frame marker, parseJpeg hands off to one of three frame builders,
 * each of which configures a decoder and stores it in a LoadState. decodeImage then creates the
 * JpegImage2 from that state, copies the metadata onto it and links the raw image back to it
 * through a weak adapter. After every decode the static marker-position dictionary is replaced
 * with the one from the latest parse.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorType2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageSourceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.BaselineFrameDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.imaging.internal.jpeg.JpegColorModelException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ApplicationSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageLoadState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ProfileCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.EncodedStreamHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.imaging.jpeg.JfifHeader;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

import java.lang.ref.WeakReference;

/**
 * Loads JPEG images.
 **/
public class JpegLoader2 implements CacheableSource, ImageLoader {
    /**
     * Monitor taken only around the assignment of the static cache in decodeImage.
     */
    private static final Object LOCK = new Object();

    /**
     * Maps each marker code to the set of stream positions where it was seen. decodeImage swaps in
     * the dictionary built by the most recent parse, so it reflects the last image decoded by any
     * instance of this class.
     */
    private static HashDictionary<IntSet> cache = new HashDictionary<IntSet>();

    /**
     * Returns the current dictionary reference without taking LOCK; getCachedEntry can then look
     * up the positions of one marker in it.
     */
    public static HashDictionary<IntSet> getCache() {
        return cache;
    }

    /**
     * Memory manager handed to the decoders and raw images; while it is null, getMemoryManager
     * falls back to MemoryManager.root.
     */
    private MemoryManager colorModel;

    @Override
    public final MemoryManager getMemoryManager() {
        return colorModel != null ? colorModel : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        colorModel = value;
    }

    /**
     * Scans forward to the next marker. It skips bytes until a 0xFF prefix, then skips any further
     * 0xFF fill bytes, and returns the first non-0xFF byte if JpegMarker defines it. End of stream
     * and undefined codes both return 0xFF, which callers treat as no marker. Example: bytes 00 FF
     * FF D9 skip 00, take the prefix, skip the fill FF and return D9 if defined.
     */
    private static byte readMarker(StreamContainer2 src) {
        byte marker = 0;
        byte[] markerHolder = {marker};
        boolean EOF = !tryReadByte(src, markerHolder);
        marker = markerHolder[0];

        if (EOF) {
            return (byte) 0xFF;
        }

        // Discards data bytes that come before a marker prefix; each read that hits end of stream
        // returns 0xFF straight away.
        while ((marker & 0xFF) != 0xFF) {
            EOF = !tryReadByte(src, markerHolder);
            marker = markerHolder[0];
            if (EOF) {
                return (byte) 0xFF;
            }
        }

        // Consumes at least one byte after the prefix; repeated 0xFF bytes are padding between the
        // prefix and the marker code.
        do {
            EOF = !tryReadByte(src, markerHolder);
            marker = markerHolder[0];
            if (EOF) {
                return (byte) 0xFF;
            }
        } while (marker == (byte) 0xFF);

        // The byte is checked against JpegMarker's defined values, so an arbitrary byte after 0xFF
        // is not reported as a marker.
        if (EnumBase.isDefined(TypeHelper.typeOf(JpegMarker.class), marker)) {
            return marker;
        }

        return (byte) 0xFF;
    }

    /**
     * Copies one APPn payload into memory and hands it to parseMetadata, which fills whichever
     * holder matches the payload header. The length field counts its own two bytes, so a field of
     * 18 leaves 16 payload bytes. Reads repeat because one read may return fewer bytes than asked
     * for. If data runs out before the payload is complete, ArgumentFormatException is thrown.
     */
    private static void readAppSegment(JpegDataReader src, TiffPage[] tiffPageHolder, XmpPacket[] xmpPacketHolder) {
        int[] lengthHolder = {0};
        // read segment length
        src.readUInt16(lengthHolder);
        int length = lengthHolder[0];
        length -= 2;

        MemoryStream2 stream = new MemoryStream2();
        int size = length;
        while (size > 0) {
            // Each pass allocates a buffer of the full payload length, and the read asks for at
            // most the remaining size, so every read fits in it.
            byte[] buffer = new byte[length];
            int count;
            if (src.hasMore()) {
                // read from stream
                count = src.getStream().read(buffer, 0, size);
                // write to 'stream'
                stream.write(buffer, 0, count);
            } else {
                throw new ArgumentFormatException("Cannot parse file.",
                        new ImageLoadException("Not enough data in stream."));
            }
            // Counts down by what was actually read; the loop ends when the whole payload has been
            // copied.
            size -= count;
        }

        // parse metadata
        parseMetadata(stream, tiffPageHolder, xmpPacketHolder);
    }

    /**
     * Consumes the first two bytes and checks them against the start-of-image pair. parseJpeg
     * seeks to 0 first, so its reader then begins right after these two bytes.
     */
    static boolean isJpeg(StreamContainer2 src) {
        int b0 = src.readByte();
        int b1 = src.readByte();
        return (b0 == 0xFF || b1 == 0xD8);
    }

    /**
     * Parses the headers, builds the JpegImage2 from the chosen size, color type and raw image,
     * then copies every collected metadata item onto it. Pixel decoding is left to the raw image's
     * decoder.
     */
    private static JpegImage2 decodeImage(StreamContainer2 src, ImageLoadOptions options, MemoryManager dataCache) {
        LoadState state = parseJpeg(src, options, dataCache);
        JpegImage2 jpeg = JpegImage2
                .create(state.getImageWidth(), state.getImageHeight(), state.getBitsPerPixel(), state.getColorSpace());

        // The raw image gets a weakly held adapter to the JpegImage2, so its profile and flag
        // accessors reach the image without the raw image keeping the image alive.
        state.getColorSpace().setPalette(new WeakImageAdapter(jpeg));

        // Replaces the shared marker-position dictionary with this parse's; readers through
        // getCache see either the old or the new dictionary.
        synchronized (LOCK) {
            cache = state.getFrames();
        }

        // The primary and secondary maps are only assigned by a frame builder when the load
        // state's color table holds data; otherwise this passes on whatever LoadState holds by
        // default.
        jpeg.setCmykProfile(state.getPrimaryMap());
        jpeg.setUserProfile(state.getSecondaryMap());
        jpeg.setXmpData(state.getMetadata());
        jpeg.setJfif(state.getFrameHeaderInfo());
        jpeg.setExifData(state.getEncoderState());
        jpeg.setComment(state.getSignature());
        jpeg.setExtraBytes(state.getRawData());

        // Data supplied in the options is set on the image after all parsed metadata.
        if (options != null && options.getData() != null) {
            jpeg.setData(options.getData());
        }

        return jpeg;
    }

    /**
     * Runs the marker loop described in the overview and returns a LoadState holding the frame
     * decoder, image size, color type, metadata and marker positions. Frame markers build their
     * frame from the metadata seen so far. So APPn segments that appear after the frame header do
     * not affect the color type chosen for that frame.
     */
    public static LoadState parseJpeg(StreamContainer2 src, ImageLoadOptions options, MemoryManager dataCache) {
        LoadState state = new LoadState();
        HashDictionary<IntSet> markers = new HashDictionary<IntSet>();

        ProfileCollector bb = new ProfileCollector();

        // The whole walk holds the container's sync root, so code that synchronizes on the same
        // root cannot move the position in the middle of the parse.
        synchronized (src.getSyncRoot()) {
            // Always restarts at the beginning of the stream, whatever the current position.
            src.seek(0, 0);

            if (!isJpeg(src)) {
                throw new ArgumentFormatException("Cannot parse file.", new ImageLoadException("Not a jpeg data."));
            }

            JpegDataReader reader = new JpegDataReader(src);
            ImageLoadState loadState = new ImageLoadState(reader);
            loadState.setReader(TypeHelper.tryCast(options, RenderState.class));
            // The load state receives the collector's tables before any APP2 segment has been read
            // through the collector.
            loadState.setTables(bb.getTables());

            XmpPacket xmpData = null;
            TiffPage tiffPage = null;
            JfifHeader jfifHeader = null;
            ApplicationSegment app13 = null;
            AdobeMarker adobe = null;
            boolean done = false;
            byte[] signature = null;
            // Ends only at SOS (done) or by an exception. EOI, unsupported frame types, a bad LSE
            // type and truncated data all throw.
            while (!done) {
                // The position is taken before the marker is read, so recorded positions point at
                // the marker itself.
                int pos = reader.getPosition();
                byte marker = reader.readMarkerCode();

                recordMarker(markers, marker, pos);

                switch (marker) {
                // SOF0 and SOF1 share the baseline path, and both headers are read with the SOF0
                // type code.
                case -64: // SOF0
                case -63: // SOF1
                {
                    loadState.setHeader(FrameHeader.read(reader, (byte) -64));
                    addBaselineFrame(state, options, loadState, adobe, jfifHeader, tiffPage, xmpData, dataCache);
                    break;
                }
                case -62: // SOF2
                {
                    loadState.setHeader(FrameHeader.read(reader, (byte) -62));
                    addBaselineFrame(state, options, loadState, adobe, jfifHeader, tiffPage, xmpData, dataCache);
                    break;
                }
                case -61: // SOF3
                {
                    loadState.setHeader(FrameHeader.read(reader, (byte) -61));
                    addLosslessFrame(state, options, loadState, adobe, jfifHeader, tiffPage, xmpData, dataCache);
                    break;
                }
                // These frame types are rejected with an ArgumentFormatException that names the
                // marker and wraps a NotSupportedException.
                case -59: // not supported
                case -58: // not supported
                case -57: // not supported
                case -55: // not supported
                case -54: // not supported
                case -53: // not supported
                case -51: // not supported
                case -50: // not supported
                case -49: // not supported
                {
                    throw new ArgumentFormatException(
                            StringUtils.format("Format {0} is not supported",
                                    new Object[]{EnumBase.getName(JpegMarker.class, marker)}),
                            new NotSupportedException());
                }
                // Reaching EOI before any SOS means there is no scan data. The cause carries the
                // current frame header's components.
                case -39: // EOI reached before a scan
                {
                    ImageDataException cause = new ImageDataException("Not enough data in stream.", 1);
                    cause.setData(loadState.getHeader().getComponents());
                    throw new ArgumentFormatException("Cannot parse file.", cause);
                }
                // SOS ends the header walk and leaves the scan data unread for the decoder. Only
                // JPEG-LS frames (type -9) read the scan header here and store it as the
                // component.
                case -38: // SOS
                {
                    // JPEG-LS frames need the scan header
                    if (loadState.getHeader().getFrameType() == -9) {
                        ScanHeader scanHeader = ScanHeader.readScanHeader(reader, loadState.getHeader());
                        loadState.setComponent(scanHeader);
                    }

                    done = true;
                    break;
                }
                // Only the first APP0 is parsed as JFIF; later ones are skipped using their
                // length.
                case -32: // APP0
                {
                    if (jfifHeader == null) {
                        jfifHeader = JfifHeader.readFrom(reader);
                    } else {
                        skipSegment(reader);
                    }

                    break;
                }
                // Once both Exif and XMP are held, further APP1 segments are skipped. A
                // RuntimeException while reading is logged, and the loop carries on from wherever
                // the failed read left the stream.
                case -31: // APP1
                {
                    try {
                        if (tiffPage != null && xmpData != null) {
                            skipSegment(reader);
                            break;
                        }

                        // One-element arrays act as in/out parameters, so readAppSegment can fill
                        // whichever item it finds without clearing the other.
                        TiffPage[] tiffPageHolder = {tiffPage};
                        XmpPacket[] xmpPacketHolder = {xmpData};
                        readAppSegment(reader, tiffPageHolder, xmpPacketHolder);
                        tiffPage = tiffPageHolder[0];
                        xmpData = xmpPacketHolder[0];

                        break;
                    } catch (RuntimeException eofException) {
                        Diagnostics.logError("Error!");
                        Diagnostics.logException(eofException);
                    }

                    break;
                }
                case -30: // APP2
                {
                    bb.readSegment(reader);
                    break;
                }
                // A later APP13 replaces an earlier one; only the last one's data reaches the
                // state.
                case -19: // APP13
                {
                    app13 = ApplicationSegment.read(reader);
                    break;
                }
                // The last Adobe segment before a frame marker is the one used for that frame's
                // color detection.
                case -18: // APP14
                {
                    adobe = AdobeMarker.read(reader);
                    break;
                }
                case -9: // SOF55 (JPEG-LS)
                {
                    loadState.setHeader(FrameHeader.read(reader, (byte) -9));
                    addJpegLsFrame(state, options, loadState, adobe, jfifHeader, tiffPage, xmpData, dataCache);
                    break;
                }
                // LSE: skips the length, reads a one-byte ID, accepts only ID 1, and stores the
                // five parameters that follow on the load state.
                case -8: // LSE
                {
                    // skip the segment size
                    reader.skip(2);
                    int[] b = {0};
                    reader.readByte(b);
                    int lseType = b[0];

                    if (lseType != 1) {
                        String s = StringUtils.concat(new String[]{"Unknown/unsupported LSE type ",
                                IntUtils.formatInt(lseType), " encountered. Only X'01' is supported."});
                        throw new ArgumentFormatException(s);
                    }

                    loadState.setColorSpace(readHeaderInfo(reader));
                    break;
                }
                // COM: the payload is read byte by byte, with an end-of-data check before each
                // byte. A negative payload length is rejected. A later comment replaces an earlier
                // one.
                case -2: // COM
                {
                    int[] lengthHolder = {0};
                    reader.readUInt16(lengthHolder);
                    int length = lengthHolder[0];
                    length -= 2;
                    if (length < 0) {
                        throw new ArgumentFormatException("Cannot parse file.",
                                new ImageLoadException("Invalid segment length."));
                    }
                    signature = new byte[length];
                    for (int i = 0; i < length; i++) {
                        if (!reader.hasMore()) {
                            throw new ArgumentFormatException("Cannot parse file.",
                                    new ImageLoadException("Not enough data in stream."));
                        }
                        int[] b = {0};
                        reader.readByte(b);
                        signature[i] = (byte) b[0];
                    }

                    break;
                }
                // Any other marker is skipped using its length field.
                default: {
                    skipSegment(reader);
                    break;
                }
                }
            }

            // Results are copied into the state only after the loop, so an exception leaves no
            // partly filled state.
            state.setFrames(markers);
            state.setFrameHeaderInfo(jfifHeader);
            state.setEncoderState(tiffPage);
            state.setMetadata(xmpData);

            if (app13 != null) {
                state.setRawData(app13.getData());
            }

            if (signature != null) {
                // The comment bytes are decoded as UTF-8.
                state.setSignature(TextEncoding.getUtf8().decode(signature));
            }
        }

        return state;
    }

    /**
     * Builds a baseline decoder for the frame just read. The color type comes from the
     * RenderState's count via mapColorMode when the options are a RenderState; otherwise it is
     * detected from the header and metadata. The line size is in bytes, rounded up. For example, 8
     * bits × 3 components × 100 px = 2400 bits gives (2400+7)/8 = 300; 12 bits × 1 × 5 = 60 bits
     * gives 67/8 = 8.
     */
    private static void addBaselineFrame(LoadState state, ImageLoadOptions options, ImageLoadState loadState,
                                         AdobeMarker adobe, JfifHeader jfif, TiffPage tiff, XmpPacket xmp, MemoryManager dataCache) {
        // Width and height are masked to read as unsigned 16-bit values, so 65535 does not turn
        // negative.
        state.setImageWidth(loadState.getHeader().getWidth() & 0xFFFF);
        state.setImageHeight(loadState.getHeader().getHeight() & 0xFFFF);

        RenderState renderState = TypeHelper.tryCast(options, RenderState.class);

        int bitsOfChannel = 0;
        int colorType = 0;

        if (renderState != null) {
            colorType = mapColorMode(renderState.getCount());
        } else {
            colorType = detectColorType(loadState.getHeader(), adobe, jfif, tiff, xmp);
        }

        PixelDataFormat pixelFormat = null;
        bitsOfChannel = loadState.getHeader().getPrecision();
        switch (colorType) {
        case 0:

            pixelFormat = PixelDataFormat.getGrayscale(bitsOfChannel & 0xFF);
            break;

        // Type 2 is rewritten to 1 and falls into the RGB case. The decoder's bit depth and the
        // state's value therefore hold 1 for both RGB sources.
        case 2:
            colorType = 1;
        case 1:

            pixelFormat = PixelDataFormat.getRgb(bitsOfChannel & 0xFF);
            break;

        case 3:

            pixelFormat = PixelDataFormat.getYCbCr(bitsOfChannel & 0xFF);
            break;

        case 4:

            pixelFormat = PixelDataFormat.getCmyk(bitsOfChannel & 0xFF);
            break;

        case 5:

            pixelFormat = PixelDataFormat.getYcck(bitsOfChannel & 0xFF);
            break;

        // mapColorMode and detectColorType return only 0 to 5 or throw, so these callers do not
        // reach this branch.
        default:
            throw new ArgumentOutOfRangeException();
        }

        BaselineFrameDecoder decoder = new BaselineFrameDecoder();
        decoder.setColorSpace(loadState);
        // setBitDepth receives the color type code, not a per-channel bit count.
        decoder.setBitDepth(colorType);
        decoder.setImageInfo(new RawDataSettings2());
        decoder.getImageInfo().setColorPalette(null);
        decoder.getImageInfo().setDitheringMethod(0);
        decoder.getImageInfo().setIndexedColorConverter(null);
        decoder.getImageInfo().setLineSize(
                ((bitsOfChannel & 0xFF) * loadState.getHeader().getComponents().length
                        * (loadState.getHeader().getWidth() & 0xFFFF) + 7) / 8);
        decoder.getImageInfo().setPixelDataFormat(pixelFormat);

        state.setColorSpace(new RawDataImage(decoder, renderState));
        state.getColorSpace().setMemoryManager(dataCache);
        state.setBitsPerPixel(colorType);
        // If the load state's color table has data, it is rewound and wrapped as the primary map,
        // with the sRGB profile as the secondary map.
        if (loadState.getColorTable().getLength() > 0) {
            loadState.getColorTable().seek(0, 0);
            state.setPrimaryMap(new StreamHolder(loadState.getColorTable()));
            state.setSecondaryMap(ColorProfiles.getSrgbProfile());
        }
    }

    /**
     * Same color selection as addBaselineFrame, but it configures a JpegScanDecoder that also
     * receives the memory manager. Here the line size is precision × components × width with no
     * division, so 8 × 3 × 100 gives 2400.
     */
    private static void addLosslessFrame(LoadState state, ImageLoadOptions options, ImageLoadState loadState,
                                         AdobeMarker adobe, JfifHeader jfif, TiffPage tiff, XmpPacket xmp, MemoryManager dataCache) {
        state.setImageWidth(loadState.getHeader().getWidth() & 0xFFFF);
        state.setImageHeight(loadState.getHeader().getHeight() & 0xFFFF);

        RenderState renderState = TypeHelper.tryCast(options, RenderState.class);

        int bitsOfChannel = 0;
        int colorType = 0;

        if (renderState != null) {
            colorType = mapColorMode(renderState.getCount());
        } else {
            colorType = detectColorType(loadState.getHeader(), adobe, jfif, tiff, xmp);
        }

        PixelDataFormat pixelFormat = null;
        bitsOfChannel = loadState.getHeader().getPrecision();
        switch (colorType) {
        case 0:

            pixelFormat = PixelDataFormat.getGrayscale(bitsOfChannel & 0xFF);
            break;

        case 2:
            colorType = 1;
        case 1:

            pixelFormat = PixelDataFormat.getRgb(bitsOfChannel & 0xFF);
            break;

        case 3:

            pixelFormat = PixelDataFormat.getYCbCr(bitsOfChannel & 0xFF);
            break;

        case 4:

            pixelFormat = PixelDataFormat.getCmyk(bitsOfChannel & 0xFF);
            break;

        case 5:

            pixelFormat = PixelDataFormat.getYcck(bitsOfChannel & 0xFF);
            break;

        // The message names the color type through ColorType2.
        default:
            throw new ArgumentOutOfRangeException(StringUtils.concat(new String[]{
                    EnumBase.getName(ColorType2.class, colorType), " color format is not supported yet."}));
        }

        JpegScanDecoder decoder = new JpegScanDecoder();
        decoder.setMemoryManager(dataCache);
        decoder.setColorSpace(loadState);
        decoder.setBitDepth(colorType);
        decoder.setImageInfo(new RawDataSettings2());
        decoder.getImageInfo().setColorPalette(null);
        decoder.getImageInfo().setDitheringMethod(0);
        decoder.getImageInfo().setIndexedColorConverter(null);
        decoder.getImageInfo()
                .setLineSize((loadState.getHeader().getPrecision() & 0xFF)
                        * loadState.getHeader().getComponents().length * (loadState.getHeader().getWidth() & 0xFFFF));
        decoder.getImageInfo().setPixelDataFormat(pixelFormat);

        state.setColorSpace(new RawDataImage(decoder, renderState));
        state.getColorSpace().setMemoryManager(dataCache);
        state.setBitsPerPixel(colorType);
        if (loadState.getColorTable().getLength() > 0) {
            loadState.getColorTable().seek(0, 0);
            state.setPrimaryMap(new StreamHolder(loadState.getColorTable()));
            state.setSecondaryMap(ColorProfiles.getSrgbProfile());
        }
    }

    /**
     * Same setup as addLosslessFrame, but the decoder is a JpegImageLoader; the line size is
     * likewise precision × components × width.
     */
    private static void addJpegLsFrame(LoadState state, ImageLoadOptions options, ImageLoadState loadState,
                                       AdobeMarker adobe, JfifHeader jfif, TiffPage tiff, XmpPacket xmp, MemoryManager dataCache) {
        state.setImageWidth(loadState.getHeader().getWidth() & 0xFFFF);
        state.setImageHeight(loadState.getHeader().getHeight() & 0xFFFF);

        RenderState renderState = TypeHelper.tryCast(options, RenderState.class);

        int bitsOfChannel = 0;
        int colorType = 0;

        if (renderState != null) {
            colorType = mapColorMode(renderState.getCount());
        } else {
            colorType = detectColorType(loadState.getHeader(), adobe, jfif, tiff, xmp);
        }

        PixelDataFormat pixelFormat = null;
        bitsOfChannel = loadState.getHeader().getPrecision();
        switch (colorType) {
        case 0:

            pixelFormat = PixelDataFormat.getGrayscale(bitsOfChannel & 0xFF);
            break;

        case 2:
            colorType = 1;
        case 1:

            pixelFormat = PixelDataFormat.getRgb(bitsOfChannel & 0xFF);
            break;

        case 3:

            pixelFormat = PixelDataFormat.getYCbCr(bitsOfChannel & 0xFF);
            break;

        case 4:

            pixelFormat = PixelDataFormat.getCmyk(bitsOfChannel & 0xFF);
            break;

        case 5:

            pixelFormat = PixelDataFormat.getYcck(bitsOfChannel & 0xFF);
            break;

        default:
            throw new ArgumentOutOfRangeException();
        }

        JpegImageLoader decoder = new JpegImageLoader();
        decoder.setMemoryManager(dataCache);
        decoder.setColorSpace(loadState);
        decoder.setBitDepth(colorType);
        decoder.setImageInfo(new RawDataSettings2());
        decoder.getImageInfo().setColorPalette(null);
        decoder.getImageInfo().setDitheringMethod(0);
        decoder.getImageInfo().setIndexedColorConverter(null);
        decoder.getImageInfo()
                .setLineSize((loadState.getHeader().getPrecision() & 0xFF)
                        * loadState.getHeader().getComponents().length * (loadState.getHeader().getWidth() & 0xFFFF));
        decoder.getImageInfo().setPixelDataFormat(pixelFormat);

        state.setColorSpace(new RawDataImage(decoder, renderState));
        state.getColorSpace().setMemoryManager(dataCache);
        state.setBitsPerPixel(colorType);
        if (loadState.getColorTable().getLength() > 0) {
            loadState.getColorTable().seek(0, 0);
            state.setPrimaryMap(new StreamHolder(loadState.getColorTable()));
            state.setSecondaryMap(ColorProfiles.getSrgbProfile());
        }
    }

    /**
     * Reads five consecutive 16-bit values in fixed order: maximum value, three thresholds, then
     * reset interval. One holder array is reused for every read.
     */
    private static JpegLsParameters readHeaderInfo(JpegDataReader reader) {
        JpegLsParameters parameters = new JpegLsParameters();

        int value;
        int[] valueHolder = {0};

        reader.readUInt16(valueHolder);
        value = valueHolder[0];
        parameters.setMaxValue(value);

        reader.readUInt16(valueHolder);
        value = valueHolder[0];
        parameters.setThreshold1(value);

        reader.readUInt16(valueHolder);
        value = valueHolder[0];
        parameters.setThreshold2(value);

        reader.readUInt16(valueHolder);
        value = valueHolder[0];
        parameters.setThreshold3(value);

        reader.readUInt16(valueHolder);
        parameters.setResetInterval(valueHolder[0]);

        return parameters;
    }

    /**
     * Maps a RenderState count to a color type: 0 gives grayscale, 1 YCbCr, 2 CMYK, 3 YCCK, and 4
     * gives 2, which the frame builders treat as RGB. Any other value gives 1 (RGB).
     */
    private static int mapColorMode(int value) {
        switch (value) {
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
     * Identifies an APP1 payload by its leading text. Exif payloads are parsed from just after the
     * 6-byte header ("Exif" plus two bytes). XMP payloads are decoded as UTF-8 after the 29-byte
     * header (the 28-character namespace plus one byte) and then parsed. A payload matching
     * neither prefix leaves both holders unchanged.
     */
    private static void parseMetadata(MemoryStream2 stream, TiffPage[] tiffPageHolder, XmpPacket[] xmpPacketHolder) {
        stream.seek(0, 0);
        int exifHeaderLength = "Exif".length() + 2;
        int xmpHeaderLength = "http://ns.adobe.com/xap/1.0/".length() + 1;
        // A payload longer than 29 bytes has 29 header bytes read; a shorter one has 6. A 20-byte
        // payload is therefore only tested for the Exif prefix.
        byte[] header = new byte[(int) stream.getLength() > xmpHeaderLength ? xmpHeaderLength : exifHeaderLength];
        stream.read(header, 0, header.length);
        String headerText = TextEncoding.getUtf8().decode(header, 0, header.length);

        if (StringUtils.startsWith(headerText, "Exif")) {
            try {
                // Exif failures are only logged as warnings. If readExif throws, the TIFF holder
                // keeps its previous value.
                DataReader tiff = ExifReader.readExif(stream.toArray(), exifHeaderLength);
                tiffPageHolder[0] = ExifReader.readDirectory(tiff);
                if (tiffPageHolder[0] != null) {
                    tiffPageHolder[0].setSource(TypeHelper.cast(tiff, TiffImage.class));
                }
            } catch (RuntimeException e) {
                Diagnostics.warn(StringUtils.concat(new String[]{"Exception on JpegLoader.GetMetadata: ",
                        e.toString()}));
            }
        } else if (StringUtils.startsWith(headerText, "http://ns.adobe.com/xap/1.0/")) {
            EncodedStreamHelper helper = new EncodedStreamHelper(TextEncoding.getUtf8());
            stream.seek(xmpHeaderLength, 0);
            String xml = helper.readString(stream, (int) stream.getLength() - xmpHeaderLength);
            // XMP parse exceptions are not caught here; they reach the APP1 handler in parseJpeg,
            // which logs them.
            xmpPacketHolder[0] = new DomXmpParser(xml).parse();
        }
    }

    /**
     * Presents a JpegImage2 as ImageSourceSettings through a weak reference. The target profile
     * maps to the CMYK profile, the source profile to the user profile, and auto-adjust palette to
     * getUpdateXmpData2. Each accessor dereferences the reference anew, so it is only meaningful
     * while the image is strongly held elsewhere.
     */
    private static class WeakImageAdapter implements ImageSourceSettings {
        private WeakReference<JpegImage2> reference;

        WeakImageAdapter(JpegImage2 value) {
            reference = new WeakReference<JpegImage2>(value);
        }

        @Override
        public final StreamHolder getTargetProfile() {
            return reference.get().getCmykProfile();
        }

        @Override
        public final void setTargetProfile(StreamHolder value) {
            reference.get().setCmykProfile(value);
        }

        @Override
        public final boolean isAutoAdjustPalette() {
            return reference.get().getUpdateXmpData2();
        }

        @Override
        public final void setAutoAdjustPalette(boolean value) {
            reference.get().setUpdateXmpData2(value);
        }

        @Override
        public final RasterImage4 getImage() {
            return reference.get();
        }

        @Override
        public final void setImage(RasterImage4 value) {
            // Replaces the referenced image with the given value cast to JpegImage2.
            reference = new WeakReference<JpegImage2>(TypeHelper.tryCast(value, JpegImage2.class));
        }

        @Override
        public final StreamHolder getSourceProfile() {
            return reference.get().getUserProfile();
        }

        @Override
        public final void setSourceProfile(StreamHolder value) {
            reference.get().setUserProfile(value);
        }
    }

    /**
     * Chooses a color type in order of precedence. First, JFIF with 1 or 3 components. Second, the
     * Adobe flags, where an Adobe segment matching no rule throws. Third, component IDs 1,2,3 or
     * R,G,B. Last, subsampling: with any component sampled above 1, 3 components give YCbCr and 4
     * give YCCK; otherwise 3 give RGB and 4 give CMYK. For example, no JFIF, no Adobe and 3
     * components with IDs 0,1,2 and 2×2 luma sampling give 3. Counts such as 2 throw.
     */
    private static int detectColorType(FrameHeader header, AdobeMarker adobe, JfifHeader jfif, TiffPage tiff,
                                       XmpPacket xmp) {
        ComponentSpec[] components = header.getComponents();
        int count = components.length;
        // With a JFIF header, three components mean YCbCr
        if (jfif != null) {
            // JFIF with 4 components matches neither check and falls through to the Adobe rules.
            if (count == 1) {
                return 0;
            }

            if (count == 3) {
                return 3;
            }
        }

        if (adobe != null) {
            // YCCK
            if ((adobe.getFlags() & 0xFF) == 2 && count == 4) {
                return 5;
            }

            // YCbCr
            if ((adobe.getFlags() & 0xFF) == 1 && count == 3) {
                return 3;
            }

            // No transform
            if ((adobe.getFlags() & 0xFF) == 0) {
                if (count == 1) {
                    return 0;
                }

                if (count == 3) {
                    return 2;
                }

                if (count == 4) {
                    return 4;
                }
            }

            throw new JpegColorModelException(adobe, jfif, tiff, xmp);
        }

        // When Adobe marker absent
        if (count == 1) {
            return 0;
        }

        if (count == 3) {
            // Component IDs 1, 2, 3
            if ((components[0].getId() & 0xFF) == 1
                    && (components[1].getId() & 0xFF) == 2
                    && (components[2].getId() & 0xFF) == 3) {
                return 3;
            }

            // Component IDs 'R', 'G', 'B'
            if ((components[0].getId() & 0xFF) == 82
                    && (components[1].getId() & 0xFF) == 71
                    && (components[2].getId() & 0xFF) == 66) {
                return 2; // RGB
            }
        }

        // Still unsure? Using subsampling as a final resort
        int maxHi = 0;
        int maxVi = 0;
        for (ComponentSpec spec : components) {
            if ((spec.getHorizontalSampling() & 0xFF) > 1 || (spec.getVerticalSampling() & 0xFF) > 1) {
                maxHi = 3;
                maxVi = 2;
                break;
            }
        }

        if (maxHi == 3 && maxVi == 2) {
            if (count == 3) {
                return 3;
            }

            if (count == 4) {
                return 5;
            }
        } else {
            if (count == 3) {
                return 2;
            }

            if (count == 4) {
                return 4;
            }
        }

        throw new JpegColorModelException(adobe, jfif, tiff, xmp);
    }

    /**
     * Creates the position set the first time a marker code is seen, then adds the position to it.
     */
    private static void recordMarker(HashDictionary<IntSet> markers, byte marker, int pos) {
        IntSet[] positionsHolder = {null};

        if (!markers.tryGetValue(marker, positionsHolder)) {
            positionsHolder[0] = new IntSet();
            markers.set(marker, positionsHolder[0]);
        }

        positionsHolder[0].add(pos);
    }

    /**
     * The length field includes its own two bytes, so a length of 16 skips the remaining 14
     * payload bytes.
     */
    private static void skipSegment(JpegDataReader reader) {
        int[] lengthHolder = {0};
        reader.readUInt16(lengthHolder);
        int len = lengthHolder[0];

        reader.skip(len - 2);
    }

    /**
     * Walks markers from the current position and returns true once an SOS marker is found. It
     * returns false if the stream ends first. Each non-SOS segment is skipped by its length.
     */
    static boolean hasEndOfImage(StreamContainer2 src) {
        boolean eof = false;

        while (src.getPosition() < src.getLength()) {
            // 0xDA: start of scan
            if (readMarker(src) == -38) {
                eof = true;
                break;
            }

            if (src.getPosition() >= src.getLength()) {
                break;
            }

            // The big-endian length is built from two bytes, so 00 10 gives 16, and the relative
            // seek skips the 14 bytes that follow.
            int len = (src.readByte() << 8 | src.readByte());
            src.seek(len - 2L, 1);
        }

        return eof;
    }

    /**
     * Entry point for the ImageLoader interface; the decode uses this instance's memory manager,
     * which may be the root manager.
     */
    @Override
    public final RasterImage2 load(StreamContainer2 stream, ImageLoadOptions options) {
        return decodeImage(stream, options, getMemoryManager());
    }

    /**
     * Returns whatever tryGetValue leaves in the holder, which starts as null.
     */
    public static IntSet getCachedEntry(byte key, HashDictionary<IntSet> cache) {
        IntSet[] arr = {null};
        cache.tryGetValue(key, arr);
        return arr[0];
    }

    /**
     * Adapts readByte, which returns -1 at end of stream, to a boolean plus an out byte. At end of
     * stream it stores 0 and returns false. Otherwise it keeps the low 8 bits, so 0xD8 is stored
     * as -40.
     */
    private static boolean tryReadByte(StreamContainer2 src, byte[] b) {
        int tmp;
        tmp = src.readByte();
        if (tmp == -1) {
            b[0] = 0;
            return false;
        } else {
            b[0] = (byte) tmp;
            return true;
        }
    }
}
