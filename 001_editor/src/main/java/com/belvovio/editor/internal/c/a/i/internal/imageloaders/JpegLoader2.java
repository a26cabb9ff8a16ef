/*
 * Parses a JPEG byte stream's markers up to the first start-of-scan segment and builds a JpegImage
 * from what it finds. Along the way it collects the frame header, a quality estimate from the
 * quantization tables, and JFIF, Exif, XMP, APP13, APP14 and comment data. parseJpeg walks the
 * segments while holding the stream's sync root. It hands each frame header to one of three setup
 * methods, which pick a color format from an explicit option or from detectColorFormat, attach a
 * matching decoder and fill a D result. loadJpeg turns that D into the image and applies quality
 * and load options. Marker positions gathered while parsing are kept in an instance field that
 * each load replaces.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.PixelFormat;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegLoadException;
import com.belvovio.editor.internal.c.a.i.exif.ExifData;
import com.belvovio.editor.internal.c.a.i.exif.JpegExifData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffBigEndianStreamReader;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aL;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ay;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.T;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.D;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.S;
import com.belvovio.editor.internal.c.a.i.internal.cZ.b;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.au;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.lang.ref.WeakReference;

/**
 * Implements the image-loader interface and jm.e, whose two members I_ and a(jm.i) hold the color
 * model passed into each load.
 */
public class JpegLoader2 implements IImageLoader, com.belvovio.editor.internal.c.a.i.internal.jm.e
{
    /**
     * Map from marker code to an lj.f entry, filled by storeTableEntry while parsing; loadJpeg
     * replaces it with the map from the latest parse, so it reflects only the most recent stream
     * loaded by this instance.
     */
    private com.belvovio.editor.internal.c.a.i.internal.lk.a<com.belvovio.editor.internal.c.a.i.internal.lj.f> huffmanTables;
    /**
     * Stays null until a(jm.i) is called; I_ then substitutes jm.i.a_5.
     */
    private com.belvovio.editor.internal.c.a.i.internal.jm.i colorModel;

    /**
     * Starts with an empty map so getHuffmanTables never returns null before the first load.
     */
    public JpegLoader2()
    {
        huffmanTables = new com.belvovio.editor.internal.c.a.i.internal.lk.a<com.belvovio.editor.internal.c.a.i.internal.lj.f>();
    }

    public com.belvovio.editor.internal.c.a.i.internal.lk.a<com.belvovio.editor.internal.c.a.i.internal.lj.f> getHuffmanTables()
    {
        return huffmanTables;
    }

    /**
     * Returns the color model that load passes to parseJpeg as the manager; a null field yields
     * the a_5 default rather than null.
     */
    @Override
    public final com.belvovio.editor.internal.c.a.i.internal.jm.i I_()
    {
        return colorModel != null ? colorModel : com.belvovio.editor.internal.c.a.i.internal.jm.i.a_5;
    }

    /**
     * Stores the value as given; passing null makes I_ fall back to the a_5 default again.
     */
    @Override
    public final void a(com.belvovio.editor.internal.c.a.i.internal.jm.i value)
    {
        colorModel = value;
    }

    // Skips to the next known marker code; returns -1 at end of stream or for an unknown marker.
    private static byte readMarker(StreamContainer stream)
    {
        // Uses a one-element array because tryReadByte reports the byte through it and its success
        // through the return value.
        byte[] b = new byte[]{0};
        boolean isEof = !tryReadByte(stream, b);
        byte v = b[0];
        if (isEof) return -1;
        // Discards every byte up to the first 0xFF; the mask compares the unsigned value, since
        // Java bytes are signed.
        while (((int) v & 0xff) != 0xff)
        {
            isEof = !tryReadByte(stream, b);
            v = b[0];
            if (isEof) return -1;
        }
        // Consecutive 0xFF bytes are fill bytes before a marker code; as a signed byte 0xFF equals
        // -1, so the loop stops at the first other byte. Example: FF FF FF D8 yields 0xD8, which
        // is -40 as a signed byte.
        do
        {
            isEof = !tryReadByte(stream, b);
            v = b[0];
            if (isEof) return -1;
        }
        while (v == -1);
        // Only codes defined in the fu.e enumeration are returned; any other code also gives -1,
        // so callers cannot tell it apart from end of stream.
        if (com.belvovio.editor.internal.c.a.i.system.Enum.isDefined(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(com.belvovio.editor.internal.c.a.i.internal.fu.e.class), v)) return v;
        return -1;
    }

    /**
     * Reads one APP segment's length and payload, then delegates to parseMetadata, which may
     * overwrite either element of the one-element arrays.
     */
    private static void readMetadataSegment(com.belvovio.editor.internal.c.a.i.internal.jpeg.R reader, JpegExifData[] app1Exif,
                                            XmpPacketWrapper[] app1Xmp)
    {
        int[] midop = new int[]{0};
        reader.a(midop);
        int currentLen = midop[0];

        // The length field counts its own two bytes, so a stored length of 30 leaves 28 payload
        // bytes.
        currentLen -= 2;
        int segLen = currentLen;
        MemoryStream ms = new MemoryStream();
        // Copies the payload in as many reads as the reader needs, reducing segLen by each actual
        // count; if reader.e() is false before segLen reaches 0, a FrameworkException aborts the
        // read.
        while (segLen > 0)
        {
            byte[] buffer = new byte[currentLen];
            if (reader.e())
            {
                int read = reader.a(buffer, 0, segLen);
                ms.write(buffer, 0, read);
                segLen -= read;
            }
            else
            {
                throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
            }
        }
        // The MemoryStream holds exactly the payload, which parseMetadata rewinds before reading.
        parseMetadata(ms, app1Exif, app1Xmp);
    }

    /**
     * Consumes two bytes from the current position and does not restore it; parseJpeg seeks to
     * offset 0 first, so these are the file's first two bytes.
     */
    static boolean isJpegHeader(StreamContainer stream)
    {
        int b1 = stream.readByte();
        int b2 = stream.readByte();
        return b1 == 0xff || b2 == 0xd8;
    }

    /**
     * Builds the image from a parse run with createDecoder false; because the XMP quality is
     * applied after the DQT estimate, the XMP value wins when both exist.
     */
    private JpegImage loadJpeg(StreamContainer stream, LoadOptions loadOptions, com.belvovio.editor.internal.c.a.i.internal.jm.i manager)
    {
        // parseJpeg throws FrameworkException for non-JPEG data, unsupported frame types or an EOI
        // before any scan, and nothing here catches it.
        D info = parseJpeg(stream, loadOptions, false, manager);
        final JpegImage image = JpegImage.a(
                info.a(),
                info.b(),
                info.c(),
                info.d());
        // The adapter holds the image only weakly, so registering it with info.d() lets that
        // object read and set the image's color profiles without by itself keeping the image
        // reachable.
        info.d().a(new JpegImageAdapter(image));
        // Replaces the marker map left by any previous load on this instance.
        huffmanTables = info.l();
        image.setCmykColorProfile(info.e());
        image.setRgbColorProfile(info.f());
        image.setXmpData(info.i());
        image.setJfif(info.g());
        image.setExifData(info.h());
        image.setComment(info.j());
        image.a(info.k());

        // estimateQuality returns 0 when no reference level matched, and this range check then
        // leaves the image's default quality; the value comes from the last DQT segment parsed.
        if (info.n() > 0 && info.n() <= 100)
        {
            image.getJpegOptions().setQuality(info.n());
        }

        // A quality stored in the XMP package under the b.a item overrides the DQT estimate, but
        // only when au.a parses it as an int; a non-numeric item is ignored.
        if (image.getXmpData() != null)
        {
            com.belvovio.editor.internal.c.a.i.internal.jK.c package1 = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(
                    image.getXmpData().getPackage("https://products.aspose.com/imaging/"),
                    com.belvovio.editor.internal.c.a.i.internal.jK.c.class);
            if (package1 != null)
            {
                String item = (String) package1.get_Item(b.a);
                if (item != null)
                {
                    int[] out;
                    boolean isResultInt32;
                    out = new int[]{0};
                    isResultInt32 = au.a(item, out);
                    int quality = out[0];
                    if (isResultInt32)
                    {
                        image.getJpegOptions().setQuality(quality);
                    }
                }
            }
        }

        // Applied last so the settings from loadOptions.a() act on the fully populated image.
        if (loadOptions != null && loadOptions.a() != null)
        {
            image.a(loadOptions.a());
        }
        return image;
    }

    /**
     * Reads markers from offset 0 until the first SOS and returns everything gathered in a new D;
     * createDecoder is only stored in the result via result.a. Throws FrameworkException for
     * streams failing isJpegHeader, for differential or arithmetic frames, for an EOI seen before
     * SOS, for LSE types other than 1 and for COM lengths below 2.
     */
    public static D parseJpeg(StreamContainer stream, LoadOptions loadOptions, boolean createDecoder, com.belvovio.editor.internal.c.a.i.internal.jm.i manager)
    {
        D result = new D();
        result.a(createDecoder);

        // Collects one lj.f per marker code together with its stream offset; the map is handed to
        // the result after the loop.
        com.belvovio.editor.internal.c.a.i.internal.lk.a tables = new com.belvovio.editor.internal.c.a.i.internal.lk.a<>();
        com.belvovio.editor.internal.c.a.i.internal.ft.i profileSegments = new com.belvovio.editor.internal.c.a.i.internal.ft.i();
        // The whole parse, including the seek to 0, holds the stream's sync root, so other code
        // locking the same root cannot move the position mid-parse.
        synchronized (stream.getSyncRoot())
        {
            stream.seek(0L, 0);
            boolean isJpegHeader = isJpegHeader(stream);
            if (!isJpegHeader)
            {
                throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not a jpeg data."));
            }

            com.belvovio.editor.internal.c.a.i.internal.jpeg.R jpegSource = new com.belvovio.editor.internal.c.a.i.internal.jpeg.R(stream);
            com.belvovio.editor.internal.c.a.i.internal.ft.p decodingContext = new com.belvovio.editor.internal.c.a.i.internal.ft.p(jpegSource);
            // The JPEG-specific options reach the context before any segment is read, if
            // loadOptions is an iP.a.
            decodingContext.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(loadOptions,
                    com.belvovio.editor.internal.c.a.i.internal.iP.a.class));
            // The context receives profileSegments.a() before the loop, while APP2 segments are
            // added to profileSegments during it.
            decodingContext.a(profileSegments.a());

            XmpPacketWrapper xmpPacketMarker = null;
            JpegExifData exifData = null;
            JFIFData jfifData = null;
            com.belvovio.editor.internal.c.a.i.internal.ft.a app13Marker = null;
            com.belvovio.editor.internal.c.a.i.internal.ft.b adobeMarker = null;
            boolean hasEndOfFile = false;
            // Holds the raw bytes of the last COM segment; stays null when there is none.
            byte[] name = null;
            int[] temp = new int[]{0};
            int[] segmentLength = new int[]{0};
            JpegExifData[] jpegExifData;
            XmpPacketWrapper[] xmp;
            // One-element holders for readMetadataSegment's two outputs, preloaded with the
            // current values so that only the metadata kind actually found is replaced.
            jpegExifData = new JpegExifData[]{null};
            xmp = new XmpPacketWrapper[]{null};
            // The only normal exit is an SOS marker; every other way out of the loop is an
            // exception.
            while (!hasEndOfFile)
            {
                // The offset is taken from jpegSource.b() before g() reads the marker code.
                int offset = jpegSource.b();
                byte markerCode = jpegSource.g();
                // Every marker is recorded before dispatch, including skipped and unsupported
                // ones.
                storeTableEntry(tables, markerCode, offset);
                switch (markerCode)
                {
                    case -64:        // SOF0, baseline DCT
                    case -63:        // SOF1, extended sequential DCT
                        // SOF1 is parsed with the SOF0 code passed to ft.r.a, so both share the
                        // baseline setup.
                        decodingContext.a(com.belvovio.editor.internal.c.a.i.internal.ft.r.a(jpegSource, (byte) -64));
                        setupBaselineFrame(result,
                                loadOptions, decodingContext, adobeMarker, jfifData, exifData, xmpPacketMarker, manager);
                        break;
                    case -62:        // SOF2, progressive DCT
                        // Progressive frames also go through setupBaselineFrame; only the code
                        // passed to ft.r.a differs.
                        decodingContext.a(com.belvovio.editor.internal.c.a.i.internal.ft.r.a(jpegSource, (byte) -62));
                        setupBaselineFrame(result,
                                loadOptions, decodingContext, adobeMarker, jfifData, exifData, xmpPacketMarker, manager);
                        break;
                    case -61:        // SOF3, lossless sequential
                        decodingContext.a(com.belvovio.editor.internal.c.a.i.internal.ft.r.a(jpegSource, (byte) -61));
                        setupLosslessFrame(result,
                                loadOptions, decodingContext, adobeMarker, jfifData, exifData, xmpPacketMarker, manager);
                        break;
                    case -59:
                    case -58:
                    case -57:
                    case -55:
                    case -54:
                    case -53:
                    case -51:
                    case -50:
                    case -49:        // differential and arithmetic coded frames
                        // Fails at once on the listed frame types, naming the marker through
                        // fu.e's text.
                        throw new FrameworkException(aV.a("Format {0} is not supported",
                                new Object[]{EnumExtensions.toString(com.belvovio.editor.internal.c.a.i.internal.fu.e.class,
                                        markerCode)}), new NotSupportedException());
                    case -39:        // EOI before any scan
                    {
                        // The JpegLoadException carries the frame header's component array from
                        // decodingContext.e().b().
                        JpegLoadException exception = new JpegLoadException("Not enough data in stream.", 1);
                        exception.a(decodingContext.e().b());
                        throw new FrameworkException("Cannot parse file.", exception);
                    }
                    case -38:        // SOS
                        // When the frame header's c() equals -9, the code used for JPEG-LS frames
                        // below, T.a reads the scan data for the context here.
                        if (decodingContext.e().c() == -9)
                        {
                            decodingContext.a(T.a(jpegSource, decodingContext.e()));
                        }

                        // Ends the segment walk after this SOS.
                        hasEndOfFile = true;
                        break;
                    case -37:        // DQT
                        // Each DQT segment re-estimates the quality, so with several DQT segments
                        // only the last estimate survives in the result.
                        result.d(estimateQuality(com.belvovio.editor.internal.c.a.i.internal.jpeg.X.a(jpegSource)));
                        break;
                    case -32:        // APP0
                        // Only the first APP0 is parsed; later ones are skipped by their length.
                        if (jfifData == null)
                        {
                            jfifData = JFIFData.a(jpegSource);
                        }
                        else
                        {
                            skipSegment(jpegSource);
                        }
                        break;
                    case -31:        // APP1
                        try
                        {
                            // APP1 segments are read until both Exif and XMP have values; a second
                            // Exif segment read while XMP is still missing replaces the first.
                            if (exifData == null || xmpPacketMarker == null)
                            {
                                jpegExifData[0] = exifData;
                                xmp[0] = xmpPacketMarker;

                                readMetadataSegment(jpegSource, jpegExifData, xmp);
                                exifData = jpegExifData[0];
                                xmpPacketMarker = xmp[0];
                            }
                            else
                            {
                                skipSegment(jpegSource);
                            }
                        }
                        catch (RuntimeException ex)
                        {
                            com.belvovio.editor.internal.c.a.i.internal.lw.a.b("Error!");
                            com.belvovio.editor.internal.c.a.i.internal.lw.a.a(ex);
                        }
                        break;
                    case -30:        // APP2
                        // Every APP2 segment goes to profileSegments, so multi-segment profiles
                        // accumulate rather than replace one another.
                        profileSegments.a(jpegSource);
                        break;
                    case -19:        // APP13
                        // A later APP13 or APP14 segment replaces an earlier one of the same kind.
                        app13Marker = com.belvovio.editor.internal.c.a.i.internal.ft.a.a(jpegSource);
                        break;
                    case -18:        // APP14, Adobe
                        adobeMarker = com.belvovio.editor.internal.c.a.i.internal.ft.b.a(jpegSource);
                        break;
                    case -9:         // JPEG-LS frame
                        // JPEG-LS frames use their own setup; preset parameters from an LSE
                        // segment are stored in the context separately.
                        decodingContext.a(com.belvovio.editor.internal.c.a.i.internal.ft.r.a(jpegSource, (byte) -9));
                        setupJpegLsFrame(result,
                                loadOptions, decodingContext, adobeMarker, jfifData, exifData, xmpPacketMarker, manager);
                        break;
                    case -8:         // LSE
                    {
                        // Skips the two length bytes; the type byte must be 1, and the values
                        // after it are read as preset coding parameters. Example: type 2 throws
                        // with a message built from au.b(2).
                        jpegSource.b(2);
                        temp[0] = 0;
                        jpegSource.b(temp);
                        if (temp[0] != 1)
                        {
                            String s = aV.a(new String[]{"Unknown/unsupported LSE type ", au.b(temp[0]),
                                    " encountered. Only X'01' is supported."});
                            throw new FrameworkException(s);
                        }
                        decodingContext.a(readJpegLsParameters(jpegSource));
                        break;
                    }
                    case -2:         // COM
                    {
                        segmentLength[0] = 0;
                        // Example: a stored length of 7 gives 5 comment bytes; a stored length
                        // below 2 is rejected.
                        jpegSource.a(segmentLength);

                        int length = segmentLength[0];
                        length -= 2;
                        if (length < 0)
                        {
                            throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid COM segment length."));
                        }
                        // A later COM segment replaces the bytes of an earlier one.
                        name = new byte[length];
                        for (int i = 0; i < length; i++)
                        {
                            int[] byteVal = {0};
                            jpegSource.b(byteVal);
                            name[i] = (byte) byteVal[0];
                        }
                        break;
                    }
                    default:
                        // Unknown markers, including APP segments not handled above, are skipped
                        // by their length field.
                        skipSegment(jpegSource);
                        break;
                }
            }

            // Metadata is copied into the result only after SOS, but each setup method already
            // received the JFIF, Exif, XMP and APP14 values seen before its frame header.
            result.a(tables);
            result.a(jfifData);
            result.a(exifData);
            result.a(xmpPacketMarker);

            if (app13Marker != null)
            {
                result.a(app13Marker.a());
            }

            if (name != null)
            {
                // The comment bytes become text through the me.v decoder.
                result.a(com.belvovio.editor.internal.c.a.i.internal.me.v.x().c(name));
            }
        }

        return result;
    }

    // Estimates the encoder quality by comparing the quantization tables with the reference tables.
    private static int estimateQuality(com.belvovio.editor.internal.c.a.i.internal.jpeg.X[] quantTables)
    {
        // A null array returns 0, meaning no estimate; an empty array also falls through every
        // branch to 0.
        if (quantTables == null)
        {
            return 0;
        }

        // Every entry is masked with 0xffff so it counts as an unsigned 16-bit value.
        int quality = 0;
        int denumSum = 0;

        // denumSum totals all 64 entries of one table, or of the first two tables together; any
        // third table is ignored.
        if (quantTables.length == 1)
        {
            int[] z = quantTables[0].b();
            for (int i = 0; i < 64; i++)
            {
                denumSum += z[i] & 0xffff;
            }
        }
        else if (quantTables.length >= 2)
        {
            int[] z = quantTables[1].b();
            int[] y = quantTables[0].b();
            for (int i = 0; i < 64; i++)
            {
                denumSum += (z[i] & 0xffff) + (y[i] & 0xffff);
            }
        }

        // Steps i through qualities 1 to 100. While the full sum and the four-entry sum are both
        // strictly below the reference for quality i, i is advanced. At the first i where that
        // fails, i is returned if both sums are at or below the reference or i is at least 50;
        // otherwise 0 is returned. Example: if at i = 40 the sample sum exceeds the reference, 0
        // results; the same failure at i = 60 gives 60.
        if (quantTables.length >= 2)
        {
            // The four sampled entries are positions 1 and 62 of the first table and 0 and 63 of
            // the second, matched against the same positions of the Y.b() and Y.a() reference
            // tables for each level.
            int denumS4Phase = (quantTables[0].b()[1] & 0xffff) + (quantTables[0].b()[62] & 0xffff) +
                    (quantTables[1].b()[0] & 0xffff) + (quantTables[1].b()[63] & 0xffff);

            com.belvovio.editor.internal.c.a.i.internal.lk.i dccit = com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.b();
            com.belvovio.editor.internal.c.a.i.internal.lk.i dlmit = com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.a();
            com.belvovio.editor.internal.c.a.i.internal.gB.g dccs = com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.d();
            int i = 1;
            while (i <= 100)
            {
                int curDenumPhase4Sum = (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dccit.a(i)).b()[1] & 0xffff)
                        + (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dccit.a(i)).b()[62] & 0xffff)
                        + (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dlmit.a(i)).b()[0] & 0xffff)
                        + (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dlmit.a(i)).b()[63] & 0xffff);
                // The reference full sum for level i adds the Y.d() and Y.c() values, matching a
                // denumSum that covers two tables.
                int curDenumSum = dccs.a(i) + com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.c().a(i);
                if (denumS4Phase < curDenumPhase4Sum && denumSum < curDenumSum)
                {
                    i++;
                    continue;
                }

                if (denumS4Phase <= curDenumPhase4Sum && denumSum <= curDenumSum || i >= 50)
                {
                    quality = i;
                }

                // Returns at the first level that fails the strict test, so later levels are never
                // examined.
                return quality;
            }

            // Reached only when all 100 reference levels stay strictly above the sample, leaving
            // quality at 0.
            return quality;
        }

        if (quantTables.length == 1)
        {
            // This branch samples entries 0 and 63 of the single table and compares them with
            // entries 2 and 53 of the Y.b() reference, using the Y.d() sum alone for the full sum.
            int denumPhase4Sum = (quantTables[0].b()[0] & 0xffff) + (quantTables[0].b()[63] & 0xffff);

            com.belvovio.editor.internal.c.a.i.internal.lk.i dccit = com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.b();
            com.belvovio.editor.internal.c.a.i.internal.gB.g dccs = com.belvovio.editor.internal.c.a.i.internal.jpeg.Y.d();
            int i = 1;
            while (i <= 100)
            {
                int curDenumPhase4Sum = (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dccit.a(i)).b()[2] & 0xffff)
                        + (((com.belvovio.editor.internal.c.a.i.internal.jpeg.X) dccit.a(i)).b()[53] & 0xffff);
                int curDenumSum = dccs.a(i);
                if (denumPhase4Sum < curDenumPhase4Sum && denumSum < curDenumSum)
                {
                    i++;
                    continue;
                }

                // Uses the same acceptance rule as the two-table branch: both at or below the
                // reference, or i of at least 50.
                if (denumPhase4Sum <= curDenumPhase4Sum && denumSum <= curDenumSum || i >= 50)
                {
                    quality = i;
                }

                return quality;
            }
        }

        // Also reached when the single-table loop runs through all 100 levels without returning.
        return quality;
    }

    /**
     * Configures info for SOF0, SOF1 and SOF2 frames: size from the frame header, a color format
     * from options or detection, and an fx.a decoder whose raw-data settings describe one output
     * line.
     */
    private static void setupBaselineFrame(D info, LoadOptions loadOptions, com.belvovio.editor.internal.c.a.i.internal.ft.p decodingContext,
                                           com.belvovio.editor.internal.c.a.i.internal.ft.b adobeMarker, JFIFData jfifData, ExifData exifData,
                                           XmpPacketWrapper xmpPacketMarker, com.belvovio.editor.internal.c.a.i.internal.jm.i manager)
    {
        // h() and i() are masked to unsigned 16-bit so values above 32767 stay positive; h() is
        // also the line width used below.
        info.a(decodingContext.e().h() & 0xFFFF);
        info.b(decodingContext.e().i() & 0xFFFF);
        com.belvovio.editor.internal.c.a.i.internal.iP.a jpegOptions = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(loadOptions,
                com.belvovio.editor.internal.c.a.i.internal.iP.a.class);
        int colorFormat;
        // An options object whose k() is false forces the color space from j(); otherwise,
        // including when loadOptions is not an iP.a, the format is detected from the header and
        // the markers seen so far.
        if (jpegOptions != null && !jpegOptions.k())
        {
            colorFormat = mapColorSpace(jpegOptions.j());
        }
        else
        {
            colorFormat = detectColorFormat(decodingContext.e(), adobeMarker, jfifData, exifData, xmpPacketMarker);
        }

        byte bits = decodingContext.e().a();
        PixelDataFormat dataFormat;
        // Formats 1 and 2 both produce RGB data and are stored as 1, so the decoder and info.c
        // never receive 2; any value outside 0 to 5 throws.
        switch (colorFormat)
        {
            case 0:
                dataFormat = PixelDataFormat.getGrayscale(bits & 255);
                break;
            case 1:
            case 2:
                colorFormat = 1;
                dataFormat = PixelDataFormat.getRgb(bits & 255);
                break;
            case 3:
                dataFormat = PixelDataFormat.getYCbCr(bits & 255);
                break;
            case 4:
                dataFormat = PixelDataFormat.getCmyk(bits & 255);
                break;
            case 5:
                dataFormat = PixelDataFormat.getYcck(bits & 255);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        com.belvovio.editor.internal.c.a.i.internal.fx.a decoder = new com.belvovio.editor.internal.c.a.i.internal.fx.a();
        decoder.b(decodingContext);
        decoder.b(colorFormat);
        decoder.a(new RawDataSettings());
        decoder.g().setColorPalette(null);
        decoder.g().setDitheringMethod(0);
        decoder.g().setIndexedColorConverter(null);
        // line size in bytes, rounded up
        decoder.g().setLineSize(((bits & 255) * decodingContext.e().b().length * (decodingContext.e().h() & 0xFFFF) + 7) / 8);
        decoder.g().setPixelDataFormat(dataFormat);

        info.a(new com.belvovio.editor.internal.c.a.i.internal.ft.n(decoder, jpegOptions, info.m()));
        // The manager is the color model from I_ when the load starts from load.
        info.d().a(manager);
        info.c(colorFormat);

        // A non-empty stream from the context's c() is rewound to 0 so the StreamSource reads it
        // from its start; info.b(aL.b()) is set only in that case.
        if (decodingContext.c().getLength() > 0L)
        {
            decodingContext.c().seek(0L, 0);
            info.a(new StreamSource(decodingContext.c()));
            info.b(aL.b());
        }
    }

    /**
     * Follows the baseline setup, but builds an fx.f decoder from settings prepared before
     * attachment, and passes h() and i() to info unmasked.
     */
    private static void setupLosslessFrame(D info, LoadOptions loadOptions, com.belvovio.editor.internal.c.a.i.internal.ft.p decodingContext,
                                           com.belvovio.editor.internal.c.a.i.internal.ft.b adobeMarker, JFIFData jfifData, ExifData exifData,
                                           XmpPacketWrapper xmpPacketMarker, com.belvovio.editor.internal.c.a.i.internal.jm.i manager)
    {
        com.belvovio.editor.internal.c.a.i.internal.ft.r header = decodingContext.e();
        info.a(header.h());
        info.b(header.i());
        com.belvovio.editor.internal.c.a.i.internal.iP.a jpegOptions = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(loadOptions,
                com.belvovio.editor.internal.c.a.i.internal.iP.a.class);
        int colorFormat;
        if (jpegOptions != null && !jpegOptions.k())
        {
            colorFormat = mapColorSpace(jpegOptions.j());
        }
        else
        {
            colorFormat = detectColorFormat(header, adobeMarker, jfifData, exifData, xmpPacketMarker);
        }

        byte bits = header.a();
        PixelDataFormat dataFormat;
        switch (colorFormat)
        {
            case 0:
                // Grayscale samples wider than 8 bits are widened to 16, so 12-bit becomes 16; 8
                // bits or fewer stay as given.
                bits = (bits & 0xFF) > 8 ? (byte) 16 : bits;
                dataFormat = PixelDataFormat.getGrayscale(bits);
                break;
            case 1:
            case 2:
                colorFormat = 1;
                dataFormat = PixelDataFormat.getRgb(bits & 255);
                break;
            case 3:
                dataFormat = PixelDataFormat.getYCbCr(bits & 255);
                break;
            case 4:
                dataFormat = PixelDataFormat.getCmyk(bits & 255);
                break;
            case 5:
                dataFormat = PixelDataFormat.getYcck(bits & 255);
                break;
            default:
                // Unlike the other setup methods, this exception names the color format through
                // PixelFormat's text.
                throw new ArgumentOutOfRangeException(aV.a(new String[]{
                        EnumExtensions.toString(PixelFormat.class, colorFormat),
                        " color format is not supported yet."}));
        }

        RawDataSettings settings = new RawDataSettings();
        settings.setColorPalette(null);
        settings.setDitheringMethod(0);
        settings.setIndexedColorConverter(null);
        // Uses the possibly widened bit count with truncating division: 16 bits, 1 component and
        // width 5 give 80 / 8 = 10 bytes.
        settings.setLineSize((bits & 255) * header.b().length * (header.h() & 0xFFFF) / 8);
        settings.setPixelDataFormat(dataFormat);
        com.belvovio.editor.internal.c.a.i.internal.fx.f decoder = new com.belvovio.editor.internal.c.a.i.internal.fx.f();
        // The manager goes to the decoder before the context; the baseline path does not pass it
        // to its decoder.
        decoder.a(manager);
        decoder.b(decodingContext);
        decoder.b(colorFormat);
        decoder.a(settings);

        info.a(new com.belvovio.editor.internal.c.a.i.internal.ft.n(decoder, jpegOptions, info.m()));
        info.d().a(manager);
        info.c(colorFormat);

        if (decodingContext.c().getLength() > 0L)
        {
            decodingContext.c().seek(0L, 0);
            info.a(new StreamSource(decodingContext.c()));
            info.b(aL.b());
        }
    }

    /**
     * Configures JPEG-LS frames with an fx.h decoder; the frame wrapper here is built without
     * info.m().
     */
    private static void setupJpegLsFrame(D info, LoadOptions loadOptions, com.belvovio.editor.internal.c.a.i.internal.ft.p decodingContext,
                                         com.belvovio.editor.internal.c.a.i.internal.ft.b adobeMarker, JFIFData jfifData, ExifData exifData,
                                         XmpPacketWrapper xmpPacketMarker, com.belvovio.editor.internal.c.a.i.internal.jm.i manager)
    {
        info.a(decodingContext.e().h() & 0xFFFF);
        info.b(decodingContext.e().i() & 0xFFFF);
        com.belvovio.editor.internal.c.a.i.internal.iP.a jpegOptions = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(loadOptions,
                com.belvovio.editor.internal.c.a.i.internal.iP.a.class);
        int colorFormat;
        if (jpegOptions != null && !jpegOptions.k())
        {
            colorFormat = mapColorSpace(jpegOptions.j());
        }
        else
        {
            colorFormat = detectColorFormat(decodingContext.e(), adobeMarker, jfifData, exifData, xmpPacketMarker);
        }

        byte bits = decodingContext.e().a();
        PixelDataFormat dataFormat;
        switch (colorFormat)
        {
            case 0:
                dataFormat = PixelDataFormat.getGrayscale(bits & 255);
                break;
            case 1:
            case 2:
                colorFormat = 1;
                dataFormat = PixelDataFormat.getRgb(bits & 255);
                break;
            case 3:
                dataFormat = PixelDataFormat.getYCbCr(bits & 255);
                break;
            case 4:
                dataFormat = PixelDataFormat.getCmyk(bits & 255);
                break;
            case 5:
                dataFormat = PixelDataFormat.getYcck(bits & 255);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        com.belvovio.editor.internal.c.a.i.internal.fx.h decoder = new com.belvovio.editor.internal.c.a.i.internal.fx.h();
        decoder.a(manager);
        decoder.b(decodingContext);
        decoder.b(colorFormat);
        decoder.a(new RawDataSettings());
        decoder.g().setColorPalette(null);
        decoder.g().setDitheringMethod(0);
        decoder.g().setIndexedColorConverter(null);
        // Line size is the plain product of bits, component count and width, with no division: 8
        // bits, 3 components and width 100 give 2400.
        decoder.g().setLineSize((decodingContext.e().a() & 255) * decodingContext.e().b().length * (decodingContext.e().h() & 0xFFFF));
        decoder.g().setPixelDataFormat(dataFormat);

        info.a(new com.belvovio.editor.internal.c.a.i.internal.ft.n(decoder, jpegOptions));
        info.d().a(manager);
        info.c(colorFormat);

        if (decodingContext.c().getLength() > 0L)
        {
            decodingContext.c().seek(0L, 0);
            info.a(new StreamSource(decodingContext.c()));
            info.b(aL.b());
        }
    }

    /**
     * Reads five values in order (maximum sample value, thresholds 1 to 3, reset value), each via
     * reader.a, the same call parseJpeg uses for two-byte segment lengths.
     */
    private static JpegLsPresetCodingParameters readJpegLsParameters(com.belvovio.editor.internal.c.a.i.internal.jpeg.R reader)
    {
        JpegLsPresetCodingParameters result = new JpegLsPresetCodingParameters();
        int[] temp = new int[]{0};
        reader.a(temp);
        result.setMaximumSampleValue(temp[0]);
        reader.a(temp);
        result.setThreshold1(temp[0]);
        reader.a(temp);
        result.setThreshold2(temp[0]);
        reader.a(temp);
        result.setThreshold3(temp[0]);
        reader.a(temp);
        result.setResetValue(temp[0]);
        return result;
    }

    /**
     * Translates the option's color space code into the format codes the setup switches use: 0
     * grayscale, 1 to 3 (YCbCr), 2 to 4 (CMYK), 3 to 5 (YCCK), 4 to 2 (RGB), and anything else to
     * 1 (RGB). Example: 3 maps to 5, which selects YCCK data.
     */
    private static int mapColorSpace(int colorSpace)
    {
        switch (colorSpace)
        {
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
        }

        return 1;
    }

    // Reads an APP1 payload as either Exif or XMP metadata.
    private static void parseMetadata(MemoryStream ms, JpegExifData[] app1Exif, XmpPacketWrapper[] app1Xmp)
    {
        // Rewinds because writing the payload left the position at its end.
        ms.seek(0L, 0);
        String specifierName = "Exif";
        int specifierLen = specifierName.length();
        int separatorLen = 2;
        // Six bytes: the four letters plus the two separator bytes that come before the TIFF data.
        int totalLen = specifierLen + separatorLen;

        String xmpSqr = "http://ns.adobe.com/xap/1.0/";
        // The XMP namespace string plus one terminator byte, 28 + 1 = 29 bytes.
        int xmpTotalLen = xmpSqr.length() + 1;
        // Payloads longer than 29 bytes have a 29-byte prefix read; shorter ones have only 6 bytes
        // read. Example: a 20-byte payload reads 6 bytes.
        int temptSize = (int) ms.getLength() > xmpTotalLen ? xmpTotalLen : totalLen;
        byte[] buffer = new byte[temptSize];
        ms.read(buffer, 0, buffer.length);
        // The prefix is decoded with the me.l encoding and tested against each signature through
        // aV.b.
        String code = com.belvovio.editor.internal.c.a.i.internal.me.l.x().c(buffer, 0, buffer.length);
        if (aV.b(code, specifierName))
        {
            try
            {
                // TIFF parsing starts at offset 6, just after the Exif signature and separators,
                // on the array returned by ms.toArray.
                TiffStreamReader tiffStream = S.a(ms.toArray(), totalLen);

                app1Exif[0] = S.a(tiffStream);
                if (app1Exif[0] != null)
                {
                    // The endianness flag comes from eg.d.b applied to the reader and the
                    // TiffBigEndianStreamReader class.
                    app1Exif[0].setBigEndian(
                            com.belvovio.editor.internal.c.a.i.internal.eg.d.b(tiffStream, TiffBigEndianStreamReader.class));
                }
            }
            catch (RuntimeException e)
            {
                // Exif failures are logged and swallowed; if S.a threw before assigning,
                // app1Exif[0] keeps its earlier value.
                com.belvovio.editor.internal.c.a.i.internal.lw.a.d(aV.a(new String[]{"Exception on JpegLoader.GetMetadata: ",
                        e.toString()}));
            }
        }
        else if (aV.b(code, xmpSqr))
        {
            com.belvovio.editor.internal.c.a.i.internal.jI.a streamHelper = new com.belvovio.editor.internal.c.a.i.internal.jI.a(
                    com.belvovio.editor.internal.c.a.i.internal.me.l.x());
            // Skips the 29-byte signature; the rest of the payload is read as text and parsed into
            // an XmpPacketWrapper.
            ms.seek(xmpTotalLen, 0);
            String xmp = streamHelper.b(ms, (int) ms.getLength() - xmpTotalLen);
            app1Xmp[0] = new com.belvovio.editor.internal.c.a.i.internal.jJ.j(xmp).a();
        }
    }

    /**
     * Reads the two-byte length and skips length minus 2 bytes, because the length counts itself;
     * a stored 16 skips 14 bytes.
     */
    private static void skipSegment(com.belvovio.editor.internal.c.a.i.internal.jpeg.R jpegSource)
    {
        int[] temp = new int[]{0};
        jpegSource.a(temp);
        jpegSource.b(temp[0] - 2);
    }

    /**
     * Walks markers from the current position, skipping each non-SOS segment by its length, and
     * reports whether an SOS marker comes before the end; on true the stream sits just after the
     * SOS code.
     */
    static boolean hasStartOfScan(StreamContainer stream)
    {
        boolean result = false;

        while (stream.getPosition() < stream.getLength())
        {
            byte marker = readMarker(stream);
            if (marker == -38) // SOS
            {
                result = true;
                break;
            }

            if (stream.getPosition() >= stream.getLength())
            {
                break;
            }

            // Builds the length from two bytes, high byte first, then moves past length minus 2
            // bytes from the current position; bytes 00 10 skip 14 bytes.
            stream.seek((stream.readByte() << 8 | stream.readByte()) - 2L, 1);
        }

        return result;
    }

    /**
     * Entry point for the loader interface; the color model from I_ is passed on as the manager.
     */
    @Override
    public final Image load(StreamContainer stream, LoadOptions loadOptions)
    {
        return loadJpeg(stream, loadOptions, I_());
    }

    /**
     * Looks a marker up in a map such as getHuffmanTables returns; the result is whatever tables.a
     * writes into a holder that starts as null.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.lj.f getHuffmanTable(byte marker,
            com.belvovio.editor.internal.c.a.i.internal.lk.a<com.belvovio.editor.internal.c.a.i.internal.lj.f> tables)
    {
        com.belvovio.editor.internal.c.a.i.internal.lj.f[] tempHuffmanTable = {null};
        tables.a(marker, tempHuffmanTable);
        return tempHuffmanTable[0];
    }

    /**
     * readByte signals end of stream with -1; outval then gets 0 and the method returns false.
     */
    private static boolean tryReadByte(StreamContainer stream, byte[] outval)
    {
        int result = stream.readByte();
        if (result == -1)
        {
            outval[0] = 0;
            return false;
        }
        // The narrowing cast keeps the bit pattern, so 0xFF arrives as -1.
        outval[0] = (byte) result;
        return true;
    }

    /**
     * Chooses a color format code (0 grayscale, 2 RGB, 3 YCbCr, 4 CMYK, 5 YCCK) by trying rules in
     * order: JFIF presence, APP14 segment, single component, JPEG-LS with Exif, component ids,
     * then the c() and l() values of the components. Throws aT.b when no rule applies.
     */
    private static int detectColorFormat(com.belvovio.editor.internal.c.a.i.internal.ft.r frameHeader,
                                         com.belvovio.editor.internal.c.a.i.internal.ft.b adobe, JFIFData jfifData,
                                         ExifData exifData, XmpPacketWrapper xmlData)
    {
        com.belvovio.editor.internal.c.a.i.internal.ft.l[] components = frameHeader.b();
        int numComp = components.length;

        // With a JFIF segment, 1 component is grayscale and 3 are YCbCr; other counts go on to the
        // later rules.
        if (jfifData != null)
        {
            if (numComp == 1)
            {
                return 0;
            }

            if (numComp == 3)
            {
                return 3;
            }
        }

        // Once an APP14 segment exists, its c() value decides: 2 with 4 components is YCCK, 1 with
        // 3 is YCbCr, and 0 picks grayscale, RGB or CMYK by count. Any other combination throws
        // here instead of falling through.
        if (adobe != null)
        {
            if ((adobe.c() & 0xff) == 2 && numComp == 4)
            {
                return 5;
            }

            if ((adobe.c() & 0xff) == 1 && numComp == 3)
            {
                return 3;
            }

            if ((adobe.c() & 0xff) == 0)
            {
                if (numComp == 1)
                {
                    return 0;
                }

                if (numComp == 3)
                {
                    return 2;
                }

                if (numComp == 4)
                {
                    return 4;
                }
            }

            throw new com.belvovio.editor.internal.c.a.i.internal.aT.b(adobe, jfifData, exifData, xmlData);
        }

        if (numComp == 1)
        {
            return 0;
        }

        // For a frame whose c() is -9 with 3 components, RGB is chosen when there is no Exif, or
        // when the Exif is a JpegExifData with none of tags 0x211, 0x212 or 0x213; otherwise the
        // later rules decide.
        if (frameHeader.c() == -9 && numComp == 3)
        {
            if (exifData == null)
            {
                return 2;
            }

            JpegExifData jExifData = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(exifData, JpegExifData.class);

            if (jExifData != null)
            {
                boolean terminate = false;
                for (TiffDataType item : jExifData.getCommonTags())
                {
                    if (item.getTagId() == 0x213 || item.getTagId() == 0x211 || item.getTagId() == 0x212)
                    {
                        terminate = true;
                        break;
                    }
                }

                if (!terminate)
                {
                    return 2;
                }
            }
        }

        if (numComp == 3)
        {
            // Component ids 1, 2, 3 mean YCbCr and ids 'R', 'G', 'B' mean RGB; each e() is
            // compared as unsigned.
            if ((components[0].e() & 0xff) == 1 && (components[1].e() & 0xff) == 2 &&
                    (components[2].e() & 0xff) == 3)
            {
                return 3;
            }

            if ((components[0].e() & 0xff) == 'R' && (components[1].e() & 0xff) == 'G' &&
                    (components[2].e() & 0xff) == 'B')
            {
                return 2;
            }
        }

        // If any component's c() or l() exceeds 1, frames with 3 and 4 components become YCbCr and
        // YCCK; otherwise they become RGB and CMYK.
        boolean hasHighId = false;
        for (com.belvovio.editor.internal.c.a.i.internal.ft.l component : components)
        {
            if ((component.c() & 0xff) > 1 || (component.l() & 0xff) > 1)
            {
                hasHighId = true;
                break;
            }
        }

        if (hasHighId)
        {
            if (numComp == 3)
            {
                return 3;
            }

            if (numComp == 4)
            {
                return 5;
            }
        }
        else
        {
            if (numComp == 3)
            {
                return 2;
            }

            if (numComp == 4)
            {
                return 4;
            }
        }

        // Reached when the component count is not 1, 3 or 4 and no earlier rule matched, for
        // example 2 components.
        throw new com.belvovio.editor.internal.c.a.i.internal.aT.b(adobe, jfifData, exifData, xmlData);
    }

    // Records the stream position at which the given marker was found.
    private static void storeTableEntry(com.belvovio.editor.internal.c.a.i.internal.lk.a<com.belvovio.editor.internal.c.a.i.internal.lj.f> tables,
                                        byte marker, int position)
    {
        // A missing entry is created and inserted first, so the position update below always has
        // an entry; a repeated marker reuses its entry.
        com.belvovio.editor.internal.c.a.i.internal.lj.f[] tempHuffmanTable1 = {null};
        if (!tables.a(marker, tempHuffmanTable1))
        {
            tempHuffmanTable1[0] = new com.belvovio.editor.internal.c.a.i.internal.lj.f();
            tables.b(marker, tempHuffmanTable1[0]);
        }

        tempHuffmanTable1[0].e(position);
    }

    // Exposes the color profile settings of a weakly referenced JpegImage.
    private static class JpegImageAdapter implements ay
    {
        /**
         * Every member calls image.get() directly, so the image must still be reachable whenever
         * the adapter is used, or a NullPointerException follows.
         */
        private WeakReference<JpegImage> image;

        JpegImageAdapter(JpegImage target)
        {
            image = new WeakReference<>(target);
        }

        @Override
        public final StreamSource d()
        {
            return image.get().getCmykColorProfile();
        }

        @Override
        public final void b(StreamSource value)
        {
            image.get().setCmykColorProfile(value);
        }

        @Override
        public final boolean e()
        {
            return image.get().getIgnoreEmbeddedColorProfile();
        }

        @Override
        public final void a(boolean value)
        {
            image.get().setIgnoreEmbeddedColorProfile(value);
        }

        @Override
        public final RasterImage b()
        {
            // Returns null once the image has been collected.
            return image.get();
        }

        @Override
        public final void a(RasterImage value)
        {
            // Rebinds to the image returned by eg.d.a for JpegImage.class, wrapping it in a new
            // WeakReference each time.
            image = new WeakReference<>(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(value, JpegImage.class));
        }

        @Override
        public final StreamSource c()
        {
            return image.get().getRgbColorProfile();
        }

        @Override
        public final void a(StreamSource value)
        {
            image.get().setRgbColorProfile(value);
        }
    }
}
