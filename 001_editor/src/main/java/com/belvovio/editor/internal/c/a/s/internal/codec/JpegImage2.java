/*
 * Configures and writes JPEG files for raster images. A JpegImage2 keeps its pixel size and an
 * EncoderSettings header, which holds the comment, the Exif writer, the JFIF header, the XMP
 * document, the color model and the coding mode. Saving runs saveData, then beforeSave, then
 * writeImage. writeImage emits SOI, then the JFIF, Exif, XMP and comment segments, then the ICC
 * and Adobe markers for four-channel models, then the scans from one of three encoders chosen by
 * header.getRestartInterval(), and finally EOI. Replaced Exif streams and JFIF thumbnails are
 * queued in disposables and released only when the object is disposed.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianWriter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.PngEncoder;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.pixels3.AlphaBlendPainter;
import com.belvovio.editor.internal.pixels3.ColorReplacer;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.InterlacedRowDecoder;
import com.belvovio.editor.internal.pixels3.InterlacedRowProcessor;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.PixelSourceWrapper;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.RasterImageWriter;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.SafeStream;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.histogram.QuantizationTables;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <p>
/// Represents jpeg image codec.
/// </p>
public class JpegImage2 extends RasterImageWriter
{
    /**
     * Pixel dimensions reported by getHeight and getWidth; set by the constructors, init and
     * updateDimensions, and read without taking lockObject.
     */
    private int height;
    /**
     * Settings consulted at save time; the synchronized accessors below all read and write through
     * it, so most of the image's metadata lives here rather than in fields of this class.
     */
    private EncoderSettings jpegHeader;
    private int width;
    /**
     * Plain boolean with unsynchronized accessors, unlike thumbnail and preview; nothing else in
     * this class reads it.
     */
    private boolean flag;
    private ValueHolder thumbnail;
    /**
     * When the header has no mask, writeImage uses the node of this holder as the ICC profile
     * stream for channel type 3.
     */
    private ValueHolder preview;

    /// <summary>
    /// List of disposable expressions.
    /// </summary>
    private List<ImagePlacement2> disposables = new List<ImagePlacement2>();

    // <summary>
    // Initializes a new instance of the <see cref="JpegImage2"/> class with default encoder settings.
    // </summary>
    // <param name="width">The width.</param>
    // <param name="height">The height.</param>
    public JpegImage2(int width, int height)
    {
        // Delegates with a fresh EncoderSettings, so a new image starts with default encoder
        // settings and no metadata.
        this(new EncoderSettings(), width, height);
    }

    // <summary>
    // Initializes a new instance of the <see cref="JpegImage2"/> class.
    // </summary>
    // <param name="jpegHeader">The JPEG header.</param>
    // <param name="width">The width.</param>
    // <param name="height">The height.</param>
    public JpegImage2(EncoderSettings jpegHeader, int width, int height)
    {
        // These public constructors do not call init, so no surface is attached and nothing is
        // copied from a source image.
        this.jpegHeader = jpegHeader;
        this.width = width;
        this.height = height;
    }

    // <summary>
    // Initializes a new instance from a pixel source and maps the pixel format to the color type.
    // </summary>
    // <exception cref="ArgumentOutOfRangeException">pixelFormat</exception>
    private JpegImage2(int width, int height, int format, RasterSurface source)
    {
        // init must run before the switch because it creates the jpegHeader that the switch
        // writes; in this constructor the field is still null until then.
        this.init(source, width, height);

        // Maps the incoming pixel format code to the channel type that getDctPixelFormat later
        // reads: for example, format 1 becomes channel type 4 (CMYK there) and format 3 becomes 1
        // (YCbCr). Format 2 and every value above 5 are rejected.
        switch (format)
        {
            case 0:
                this.jpegHeader.setChannels(0);
                break;
            case 1:
                this.jpegHeader.setChannels(4);
                break;
            case 3:
                this.jpegHeader.setChannels(1);
                break;
            case 4:
                this.jpegHeader.setChannels(2);
                break;
            case 5:
                this.jpegHeader.setChannels(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }

    // <summary>
    // Gets the jpeg header.
    // </summary>
    public final EncoderSettings getSurface()
    {
        return this.jpegHeader;
    }

    // <summary>
    // Gets the comment.
    // </summary>
    public final String getLabel()
    {
        String label;
        // Metadata accessors lock on the inherited lockObject so that a save running on another
        // thread sees either the old value or the new one, never a partly applied change.
        synchronized (this.lockObject)
        {
            label = this.jpegHeader.getLabel();
        }
        return label;
    }

    public final void setLabel(String value)
    {
        synchronized (this.lockObject)
        {
            this.jpegHeader.setLabel(value);
        }
    }

    // <summary>
    // Gets Exif data.
    // </summary>
    public final TiffWriter getFilter()
    {
        TiffWriter filter;
        synchronized (this.lockObject)
        {
            filter = this.jpegHeader.getFilter();
        }
        return filter;
    }

    public final void setFilter(TiffWriter value)
    {
        synchronized (this.lockObject)
        {
            // The stream of the outgoing Exif writer is not disposed here. It is queued and
            // released in disposeManaged, so callers still holding the old filter can keep using
            // it until the image itself is disposed.
            if (this.jpegHeader != null && this.jpegHeader.getFilter() != null &&
                this.jpegHeader.getFilter().getStream() != null)
            {
                this.disposables.addItem(this.jpegHeader.getFilter().getStream());
            }

            // With a null header the new value is silently dropped, though the old stream has
            // already been skipped by the check above.
            if (this.jpegHeader != null)
            {
                this.jpegHeader.setFilter(value);
            }
        }
    }

    // <summary>
    // Gets the meta data.
    // </summary>
    @Override
    public XmpDocument getXmpData()
    {
        XmpDocument xmp;
        synchronized (this.lockObject)
        {
            // XMP is stored in the header slot that EncoderSettings names
            // getPixelFormat/setPixelFormat; it is unrelated to this class's getPixelFormat.
            xmp = this.jpegHeader.getPixelFormat();
        }
        return xmp;
    }

    @Override
    public void setXmpData(XmpDocument value)
    {
        synchronized (this.lockObject)
        {
            this.jpegHeader.setPixelFormat(value);
        }
    }

    // <summary>
    // Gets the height in pixels of this image.
    // </summary>
    @Override
    public int getHeight()
    {
        return this.height;
    }

    // <summary>
    // Gets the jpeg resolution.
    // </summary>
    public final JfifHeader getConverter()
    {
        JfifHeader converter;
        synchronized (this.lockObject)
        {
            converter = this.jpegHeader.getConverter();
        }
        return converter;
    }

    public final void setConverter(JfifHeader value)
    {
        synchronized (this.lockObject)
        {
            // Mirrors setFilter: the old JFIF thumbnail is deferred to disposeManaged rather than
            // disposed on replacement.
            if (this.jpegHeader != null && this.jpegHeader.getConverter() != null &&
                this.jpegHeader.getConverter().getThumbnail() != null)
            {
                this.disposables.addItem(this.jpegHeader.getConverter().getThumbnail());
            }

            if (this.jpegHeader != null)
            {
                this.jpegHeader.setConverter(value);
            }
        }
    }

    // <summary>
    // Gets the pixel format of this <see cref="JpegImage2"/>.
    // </summary>
    @Override
    public PixelFormat2 getPixelFormat()
    {
        PixelFormat2 pixelFormat;
        synchronized (this.lockObject)
        {
            // The precision byte is masked to an unsigned value before the check, so
            // getDctPixelFormat throws NotSupportedException unless the header holds 8 or 12 bits.
            pixelFormat = getDctPixelFormat(this.jpegHeader.getChannels(), this.jpegHeader.getPrecision() & 0xff);
        }
        return pixelFormat;
    }

    // <summary>
    // Gets the width in pixels of this image.
    // </summary>
    @Override
    public int getWidth()
    {
        return this.width;
    }

    public final ValueHolder getThumbnail()
    {
        ValueHolder value;
        synchronized (this.lockObject)
        {
            value = this.thumbnail;
        }
        return value;
    }

    public final void setThumbnail(ValueHolder value)
    {
        synchronized (this.lockObject)
        {
            this.thumbnail = value;
        }
    }

    public final ValueHolder getPreview()
    {
        ValueHolder value;
        synchronized (this.lockObject)
        {
            value = this.preview;
        }
        return value;
    }

    public final void setPreview(ValueHolder value)
    {
        synchronized (this.lockObject)
        {
            this.preview = value;
        }
    }

    public final boolean getFlag()
    {
        return this.flag;
    }

    public final void setFlag(boolean value)
    {
        this.flag = value;
    }

    // <summary>
    // Determines whether the specified format is supported.
    // </summary>
    // <param name="format">The format enum.</param>
    // <returns>
    // <c>true</c> if raster writer is supports specified format; otherwise, <c>false</c>.
    // </returns>
    @Override
    protected boolean isSupportedFormat(int format)
    {
        // Formats 1 and 2 are accepted directly; every other code is decided by the base writer.
        switch (format)
        {
            case 2:
            case 1:
                return true;

            default:
                return super.isSupportedFormat(format);
        }
    }

    // <summary>
    // Releases the jpeg specific resources.
    // </summary>
    @Override
    protected void disposeManaged()
    {
        // Clean jpeg specific meta data
        if (this.getFilter() != null && this.getFilter().getStream() != null)
        {
            // Moves the Exif stream into the queue and clears it from the filter, so the filter no
            // longer refers to an object that is disposed a few lines later.
            this.disposables.addItem(this.getFilter().getStream());
            this.getFilter().setStream((RasterImage2)null);
        }

        // Same hand-off for the JFIF thumbnail, before the queue is drained.
        if (this.getConverter() != null && this.getConverter().getThumbnail() != null)
        {
            this.disposables.addItem(this.getConverter().getThumbnail());
            this.getConverter().setThumbnail((RasterImage2)null);
        }

        // Entries that are not IDisposable are skipped; the loop disposes items but does not empty
        // the list.
        Iterator iterator = this.disposables.iterator();
        try
        {
            while (iterator.hasNext())
            {
                IDisposable dispose = TypeHelper.asType((ImagePlacement2)iterator.next(), IDisposable.class);
                if (dispose != null)
                {
                    dispose.dispose();
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable, and this happens even
            // when an item's dispose throws.
            if (TypeHelper.isType(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // The base class releases its resources after the JPEG-specific ones.
        super.disposeManaged();
    }

    // <summary>
    // Called before save.
    // </summary>
    @Override
    protected void beforeSave()
    {
        // Runs only when modification-date updating is enabled; otherwise the Exif data is written
        // unchanged.
        if (this.getUpdateModificationDate())
        {
            try
            {
                TiffWriter exif = this.getFilter();

                // A missing Exif block is created on demand, so enabling the date update can add
                // an Exif segment to a file that had none.
                if (exif == null)
                {
                    exif = new TiffWriter();
                }

                // Update creation date and time
                DateTimeValue date = DateTimeValue.now().toUniversalTime();

                // The six date and time fields are taken from the current time after conversion to
                // UTC.
                exif.setDateTime(StringHelper.format("", new Object[] { Integer.valueOf(date.getYear()),
                    Integer.valueOf(date.getMonth()), Integer.valueOf(date.getDay()), Integer.valueOf(date.getHour()),
                    Integer.valueOf(date.getMinute()), Integer.valueOf(date.getSecond()) }));

                // Goes through setFilter, so the lock is taken and any previous filter's stream is
                // queued for disposal.
                this.setFilter(exif);
            }
            catch (RuntimeException ex)
            {
                // Any runtime failure while stamping the date is only logged at verbose level; the
                // save continues without the new date.
                Debug2.writeVerbose(StringHelper.concat(new String[] { "Exception on WaveletMap.Duplicate: ", ex.toString() }));
            }
        }

        super.beforeSave();
    }

    // <summary>
    // Serializes the exif data to jpeg segment.
    // </summary>
    // <param name="data">The exif data.</param>
    // <returns>Exif data as byte array.</returns>
    static byte[] serializeExif(TiffWriter data)
    {
        // Serializes the TIFF structure first, because the size limit depends on the finished byte
        // count.
        byte[] buf = data.toBytes();

        // Blocks larger than 0xFFF8 (65528) bytes are rejected before anything is written, since
        // the segment length must fit in the 16-bit field.
        if (buf.length > 0xfff8)
        {
            throw new OutOfMemoryException(
                "Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData()" +
                " method for result data size estimation.");
        }

        MemoryStream2 mem = new MemoryStream2();
        StreamContainer2 writer = new StreamContainer2(mem, true);
        try
        {
            // The length field counts the TIFF data plus 8 further bytes; for example, a 1000-byte
            // TIFF block gives a length of 1008.
            BigEndianWriter bw = new BigEndianWriter(writer);

            bw.writeBytes(new byte[] {});

            // Segment length
            bw.writeUInt16((buf.length + 8) & 0xffff);

            bw.writeBytes(new byte[] {});

            // Segment data
            bw.writeBytes(buf);

            // The bytes are taken before the finally block disposes the container, which would
            // otherwise leave nothing to read.
            return writer.toArray();
        }
        finally
        {
            if (writer != null)
            {
                writer.dispose();
            }
        }
    }

    // <summary>
    // Saves the XMP data.
    // </summary>
    // <param name="xmp">The XMP.</param>
    // <returns>XMP data segments as byte array.</returns>
    static byte[] serializeXmp(XmpDocument xmp)
    {
        // A null document is an error here, while writeXmp treats null as nothing to write and
        // never calls this.
        if (xmp == null)
        {
            throw new ArgumentNullException("");
        }

        String xmpHeader = "";

        // Generate the xmp xml
        String xmpString = xmp.serialize();

        byte[] xmpStringBytes = TextEncodings.getDefault().getBytes(xmpString);
        // Counts the 2-byte length field, the header text, its single terminating NUL byte and the
        // encoded XML. With a header of h bytes and 4000 bytes of XML the total is 4003 + h.
        int length = 2 + 1 + xmpHeader.length() + xmpStringBytes.length;
        // The limit shrinks as the header grows. A header of h characters allows totals up to
        // 65532 - h, so the XML plus twice the header length may not exceed 65529.
        int maxLength = 65533 - xmpHeader.length() - 1;

        if (length > maxLength)
        {
            throw new OutOfMemoryException(StringHelper.format(
                "XMP could not be grater than {0} bytes",
                new Object[] { Integer.valueOf(maxLength) }));
        }

        // After the check the length fits in 16 bits, so this mask does not change the value.
        int segmentLen = length & 0xffff;

        // Header
        String header = StringHelper.concat(new Object[] { xmpHeader, Character.valueOf('\0') });
        // The NUL appended in the step above separates the header from the XML and is included in
        // the length counted earlier.
        byte[] headerBytes = TextEncodings.getDefault().getBytes(header);

        MemoryStream2 mem = new MemoryStream2();
        StreamContainer2 writer = new StreamContainer2(mem, true);
        try
        {
            BigEndianWriter bw = new BigEndianWriter(writer);

            bw.writeBytes(new byte[] {});

            // Length
            bw.writeUInt16(segmentLen & 0xffff);

            // Header
            bw.writeBytes(headerBytes);

            // Xmp string
            bw.writeBytes(xmpStringBytes);

            // Read before the container is disposed in the finally block.
            return writer.toArray();
        }
        finally
        {
            if (writer != null)
            {
                writer.dispose();
            }
        }
    }

    static void writeImage(
        RasterImage2 image,
        SeekableStream stream,
        JfifHeader converter,
        TiffWriter filter,
        XmpDocument xmp,
        EncoderSettings header,
        Rectangle2 cropRectangle)
    {
        // All segment writers receive this MarkerWriter, but the ICC chunks and Adobe markers
        // below are written straight to stream.
        MarkerWriter cache = new MarkerWriter(stream);

        writeStartOfImage(cache);

        // A quality setting supplies the resolution. It goes into Exif (X/Y resolution with unit
        // 2) when there is a filter, and into JFIF densities otherwise. The header is read here
        // before the null check further down.
        if (header.getQuality() != null)
        {
            if (filter != null)
            {
                filter
                    .setXResolution(new Rational3(TypeHelper.toUnsignedLong(Double.valueOf(header.getQuality().getOffsetX()), 14), 1L));
                filter
                    .setYResolution(new Rational3(TypeHelper.toUnsignedLong(Double.valueOf(header.getQuality().getOffsetY()), 14), 1L));
                filter.setResolutionUnit(2);
            }
            else
            {
                // Without Exif, a JFIF header is created when missing so that the resolution has
                // somewhere to go; that also makes the JFIF segment below appear.
                if (converter == null)
                {
                    converter = new JfifHeader();
                }

                converter.setXDensity(TypeHelper.toShort(Double.valueOf(header.getQuality().getOffsetX()), 14));
                converter.setYDensity(TypeHelper.toShort(Double.valueOf(header.getQuality().getOffsetY()), 14));
            }
        }

        // Segment order follows this sequence: JFIF, Exif, XMP, then the comment. Each step writes
        // nothing when its data is null or empty.
        if (converter != null)
        {
            JfifHeader.write(converter, cache);
        }

        writeExif(cache, filter);

        writeXmp(cache, xmp);

        if (header != null && !StringHelper.isNullOrEmpty(header.getLabel()))
        {
            writeComment(cache, header.getLabel());
        }

        if (header.getChannels() == 2)
        {
            // No Adobe marker
        }

        // Channel type 3 (YCCK in getDctPixelFormat) needs an embedded color profile and an Adobe
        // marker with transform 2.
        if (header.getChannels() == 3)
        {
            // This first choice of profile stream is used only as the key for the stream cache
            // lock; the profile actually written is chosen again inside the lock.
            SeekableStream profileStream = (header.getMask() != null)
                ? header.getMask().getNode()
                : IccProfiles.loadCmykProfile().getNode();

            SafeStream s = StreamCache.getInstance().acquire(profileStream);

            try
            {
                // Holding the cached stream's sync root serializes access to the profile stream
                // while its chunks are copied.
                synchronized (s.getSyncRoot())
                {
                    if (header.getMask() != null)
                    {
                        profileStream = header.getMask().getNode();
                    }
                    else
                    {
                        // Without a mask, a JpegImage2 source that has a preview provides the
                        // profile; any other source falls back to the default CMYK profile.
                        JpegImage2 jpeg = TypeHelper.asType(image, JpegImage2.class);
                        profileStream = (jpeg != null && jpeg.getPreview() != null)
                            ? jpeg.getPreview().getNode()
                            : IccProfiles.loadCmykProfile().getNode();
                    }

                    IccProfile.writeIccChunks(profileStream, stream);

                    AdobeMarker adobeMarker = new AdobeMarker();
                    adobeMarker.setVersion(100);
                    adobeMarker.setFlags0(0);
                    adobeMarker.setFlags1(0);
                    // Transform 2 is paired with channel type 3 here, and transform 0 with channel
                    // type 4 below.
                    adobeMarker.setTransform((byte)2);

                    AdobeMarker.writeAdobeMarker(stream, adobeMarker);

                    // Records the profile actually written as the mask, so later saves with the
                    // same header reuse it instead of repeating the lookup.
                    header.setMask(new ValueHolder(profileStream));

                    // default to sRGB if not specified
                    if (header.getSource() == null)
                    {
                        // A missing source profile is filled with sRGB, which changes the caller's
                        // header as a side effect of saving.
                        header.setSource(IccProfiles.loadSrgbProfile());
                    }
                }
            }
            finally
            {
                StreamCache.getInstance().release(s);
            }
        }
        else if (header.getChannels() == 4)
        {
            // Channel type 4 (CMYK in getDctPixelFormat) gets only an Adobe marker with transform
            // 0 and no ICC profile.
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte)0);

            AdobeMarker.writeAdobeMarker(stream, adobeMarker);
        }

        // The restart interval value chooses the coding mode: 0 or 1 uses the DCT encoder, 2 the
        // lossless encoder and 3 the JPEG-LS encoder. Each receives its own copy of the crop
        // rectangle.
        switch (header.getRestartInterval())
        {
            case 0:
            case 1:
                writeJpegScans(image, header, cache, cropRectangle.copy());
                break;

            case 2:
                writePngScans(image, header, cache, cropRectangle.copy());
                break;

            case 3:
                writePacketScans(image, header, cache, cropRectangle.copy());
                break;

            default:
                // Any other mode throws after the header segments have already been written to the
                // stream.
                throw new ArgumentException();
        }

        // EOI is written only after the scans return normally; an exception from an encoder leaves
        // the file without it.
        writeEndOfImage(cache);
    }

    // <summary>
    // Saves the image using DCT encoding, repeating the scan until the encoder reports completion.
    // </summary>
    // <param name="source">The pixel source.</param>
    // <param name="header">The encoder settings.</param>
    // <param name="cache">The stream container.</param>
    // <param name="bounds">The bounds.</param>
    public static void writeJpegScans(RasterImage2 source,
                                       EncoderSettings header,
                                       MarkerWriter cache,
                                       Rectangle2 bounds)
    {
        // Encodes in repeated passes. Each pass re-renders the source into a fresh encoder, and
        // the scan mode, together with the tables gathered in earlier passes, decides what the
        // next pass produces.
        RenderSettings settings = new RenderSettings();

        PixelFormat2 pixelFormat = getDctPixelFormat(header.getChannels(), header.getPrecision() & 0xff);

        Rectangle2 cropRect = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());

        List huffmanTables = null;
        QuantizationTables quantizationTable = null;
        // The loop starts in mode 2, the pass that collects quantization tables.
        int scanMode = 2;
        JpegEncoder encoder;
        boolean isEmpty = false;
        do
        {
            // Huffman tables are null until a mode 0 pass has stored the encoder's segments; the
            // encoder is rebuilt each pass so it picks them up.
            encoder = new JpegEncoder(cropRect.copy(), header, cache, pixelFormat, scanMode, huffmanTables);

            try
            {
                // Prepare objects for writing
                ScanProcessor renderer = new ScanProcessor(
                    cache, header, cropRect.copy(), pixelFormat, encoder, scanMode, quantizationTable);

                settings.setPalette(pixelFormat);

                // Only the part of the requested bounds that overlaps the source is rendered. The
                // encoder is still sized to the full bounds width and height through cropRect.
                Rectangle2 rect = Rectangle2
                    .intersect(source.getBounds().copy(), bounds.copy()).copy();

                // For an empty overlap no rows are rendered, but the pass still finishes below
                // with processLines(true) and advances the mode.
                if (rect.getWidth() > 0 && rect.getHeight() > 0)
                {
                    // The raw path is taken only when the surface is ready, the bits per pixel
                    // already match the target format, and the channel type is not 3. YCCK output
                    // always goes through the rendering path.
                    if (source.isSurfaceReady() &&
                        settings.getPalette().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel() &&
                        header.getChannels() != 3)
                    {
                        // Raw data
                        settings.setReader((Palette)null);
                        settings.setCodec(source.getMetadataSink());
                        settings.setWidth(source.getBitDepth());
                        settings.setWriter(source.getSourceFormat());

                        // Stride is set to the row length
                        settings.setHeight(cropRect.getWidth() * settings.getPalette().getChannelCount());

                        // The decoder forwards raw rows to the scan renderer using the stride set
                        // above. For example, a crop 100 pixels wide with 3 channels gives a
                        // stride of 300.
                        InterlacedRowDecoder decoder =
                            new InterlacedRowDecoder(source, settings, bounds.copy(), renderer);

                        try
                        {
                            source.writeRawRegion(rect.copy(),
                                rect.copy(),
                                settings,
                                decoder);
                        }
                        finally
                        {
                            if (decoder != null)
                            {
                                decoder.dispose();
                            }
                        }
                    }
                    else
                    {
                        // The rendering path converts the source's pixels row by row into the
                        // target format through the codec built around the renderer.
                        ImageCodec2 buildOptions = ImageCodec2.create(renderer, header);

                        InterlacedRowProcessor interlacedWriter =
                            new InterlacedRowProcessor(source, bounds.copy(), buildOptions, source.getProcessingContext());

                        try
                        {
                            RowConsumer writer = interlacedWriter;

                            // The wrappers nest, so the last one added receives rows first. Rows
                            // pass through the white alpha blend, then the color replacement, then
                            // the interlaced writer.
                            if (source.supportsRegions())
                            {
                                writer = new ColorReplacer(source.getDefaultPixelFormat().toArgb(),
                                    source.getBackgroundColor().toArgb(), writer);
                            }

                            // When the source supports caching and the header enables it, pixels
                            // are composited onto white before encoding.
                            if (source.supportsCaching() && header.isEnabled())
                            {
                                writer = new AlphaBlendPainter(Color2.getWhite().toArgb(), writer);
                            }

                            // Rendering - encoding to the stream container
                            source.renderRows(rect.copy(), writer);
                        }
                        finally
                        {
                            if (interlacedWriter != null)
                            {
                                interlacedWriter.dispose();
                            }
                        }
                    }
                }

                // processLines(true) tells the renderer that no more rows will come, so it can
                // finish the scan before its mode is read.
                if (renderer != null)
                {
                    // Indication that render finished processing
                    renderer.processLines(true);

                    // The renderer's reported mode, not the local value, decides the transition
                    // below.
                    scanMode = renderer.getMode();
                }

                // After the table-gathering pass, the quantization tables are kept for the next
                // ScanProcessor. High-precision headers go on to mode 0, others go straight to
                // mode 1.
                if (scanMode == 2)
                {
                    quantizationTable = renderer.getQuantizationTables();

                    scanMode = JpegEncoder.isHighPrecision(header)
                        ? 0
                        : 1;
                }
                else if (scanMode == 0)
                {
                    // Mode 0 gathers Huffman segments for the final pass. If the renderer keeps
                    // reporting the mode it was given, a high-precision image takes passes 2, 0
                    // and 1, and any other image takes 2 and 1.
                    huffmanTables = encoder.getSegments();

                    scanMode = 1;
                }
                else if (scanMode == 1)
                {
                    // Mode 1 is the pass whose output ends the loop.
                    isEmpty = true;
                }
            }
            finally
            {
                // Each pass's encoder is disposed even when rendering throws, and the exception
                // then leaves the loop.
                if (encoder != null)
                {
                    encoder.dispose();
                }
            }
            // Cleared so the next iteration starts without the previous encoder.
            encoder = null;
        }
        while (!isEmpty);
    }

    // <summary>
    // Saves the image using lossless encoding.
    // </summary>
    // <param name="source">The pixel source.</param>
    // <param name="header">The encoder settings.</param>
    // <param name="cache">The stream container.</param>
    // <param name="bounds">The bounds.</param>
    public static void writePngScans(RasterImage2 source,
                                              EncoderSettings header,
                                              MarkerWriter cache,
                                              Rectangle2 bounds)
    {
        // Single-pass counterpart of writeJpegScans for mode 2. There is no table gathering and no
        // final processLines call.
        RenderSettings settings = new RenderSettings();

        // Rejects any precision outside 2 to 8 bits before any encoder object is created.
        PixelFormat2 pixelFormat = getLosslessPixelFormat(header.getChannels(), header.getPrecision());

        Rectangle2 cropRect = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());

        // The encoder covers the full bounds size, while rows come only from the overlap computed
        // below.
        PngEncoder encodePng = new PngEncoder(
            cropRect.copy(), header, cache);

        // Prepare objects for writing
        try
        {
            // The decoder sits between the row sources and the encoder, and the encoder is
            // disposed in the outer finally.
            CoefficientDecoder renderer = new CoefficientDecoder(cache, pixelFormat, encodePng);

            settings.setPalette(pixelFormat);

            Rectangle2 rect = Rectangle2
                .intersect(source.getBounds().copy(), bounds.copy()).copy();

            if (rect.getWidth() > 0 && rect.getHeight() > 0)
            {
                // Same raw-path test as the DCT writer: matching bits per pixel, a ready surface,
                // and not channel type 3.
                if (source.isSurfaceReady() &&
                    settings.getPalette().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel() &&
                    header.getChannels() != 3)
                {
                    // Raw data
                    settings.setReader((Palette)null);
                    settings.setCodec(source.getMetadataSink());
                    settings.setWidth(source.getBitDepth());
                    settings.setWriter(source.getSourceFormat());

                    // Stride is set to the row length
                    settings.setHeight(cropRect.getWidth() * settings.getPalette().getChannelCount());

                    InterlacedRowDecoder decoder = new InterlacedRowDecoder(
                        source, settings, bounds.copy(), renderer);

                    try
                    {
                        source.writeRawRegion(rect.copy(), rect.copy(),
                            settings, decoder);
                    }
                    finally
                    {
                        if (decoder != null)
                        {
                            decoder.dispose();
                        }
                    }
                }
                else
                {
                    ImageCodec2 options = ImageCodec2.create(renderer, header);

                    InterlacedRowProcessor interlacedWriter =
                        new InterlacedRowProcessor(source, bounds.copy(), options, source.getProcessingContext());
                    try
                    {
                        RowConsumer writer = interlacedWriter;

                        // Unlike the DCT writer, color replacement also requires the source to
                        // have a background color.
                        if (source.supportsRegions() && source.hasBackgroundColor())
                        {
                            writer = new ColorReplacer(source.getDefaultPixelFormat().toArgb(),
                                source.getBackgroundColor().toArgb(), writer);
                        }

                        // White alpha compositing, applied before the color replacement because it
                        // is the outer wrapper.
                        if (source.supportsCaching() && header.isEnabled())
                        {
                            writer = new AlphaBlendPainter(Color2.getWhite().toArgb(), writer);
                        }

                        // Rendering - encoding to the stream container
                        source.renderRows(rect.copy(), writer);
                    }
                    finally
                    {
                        if (interlacedWriter != null)
                        {
                            interlacedWriter.dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            // The encoder is disposed even if rendering fails; the decoder is not disposed here.
            if (encodePng != null)
            {
                encodePng.dispose();
            }
        }
    }

    // <summary>
    // Saves the image using JPEG-LS encoding.
    // </summary>
    // <param name="source">The pixel source.</param>
    // <param name="header">The encoder settings.</param>
    // <param name="cache">The stream container.</param>
    // <param name="bounds">The bounds.</param>
    public static void writePacketScans(RasterImage2 source,
                                                 EncoderSettings header,
                                                 MarkerWriter cache,
                                                 Rectangle2 bounds)
    {
        // Depth is restricted as in getJpegLsPixelFormat, so 9 to 16 bits fail here before any
        // scan is written.
        PixelFormat2 pixelFormat = getJpegLsPixelFormat(header.getChannels(), header.getPrecision());

        // Unlike the other writers, the scan's width and height come from the overlap with the
        // source rather than from the full bounds.
        Rectangle2 rect = Rectangle2
            .intersect(source.getBounds().copy(), bounds.copy()).copy();

        // Scan info
        ContextModel scanInfo = new ContextModel();
        scanInfo.setWidth(rect.getWidth());
        scanInfo.setHeight(rect.getHeight());
        // These three header values are the ones init copies from a JPEG-LS source (scan range
        // start, end and preset), so those parameters carry over when such an image is re-saved.
        scanInfo.setNearLossless(header.getRowStart());
        scanInfo.setInterleaveMode(header.getRowEnd());
        scanInfo.setPreset(header.getProgress());
        scanInfo.setBitsPerSample(header.getPrecision() & 0xff);
        scanInfo.setComponentCount(pixelFormat.getChannelCount());

        // Scan data
        byte[] components = header.getBuffer();
        byte[] tables = header.getTableData();

        byte[] scanComponents = new byte[scanInfo.getComponentCount()];
        byte[] scanTables = new byte[scanInfo.getComponentCount()];

        // When the header carries component or table id arrays, each must have at least as many
        // entries as the pixel format has channels, or indexing throws.
        for (int i = 0; i < scanInfo.getComponentCount(); i++)
        {
            // A missing array defaults every component id and table id to 1.
            scanComponents[i] = components == null ? (byte)1 : components[i];
            scanTables[i] = tables == null ? (byte)1 : tables[i];
        }

        scanInfo.setComponentIds(scanComponents);
        scanInfo.setTableIds(scanTables);
        // Must run after all the setters above, since it is the last step before the encoder takes
        // the model.
        scanInfo.initialize();

        // Codec pipeline source
        PacketEncoder renderer = new PacketEncoder(cache, scanInfo);

        // The palette is the target pixel format, used to decide between the raw path and the
        // rendering path.
        RenderSettings settings = new RenderSettings();
        settings.setPalette(pixelFormat);

        // For an empty overlap nothing is rendered and this method writes no scan data.
        if (rect.getWidth() > 0 && rect.getHeight() > 0)
        {
            if (source.isSurfaceReady() &&
                settings.getPalette().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel() &&
                header.getChannels() != 3)
            {
                // Raw data
                settings.setReader((Palette)null);
                settings.setCodec(source.getMetadataSink());
                settings.setWidth(source.getBitDepth());
                settings.setWriter(source.getSourceFormat());

                // Stride is set to the row length
                settings.setHeight(bounds.getWidth() * settings.getPalette().getChannelCount());

                // The stride uses the bounds width, which is equal to the crop width used in the
                // other two writers.
                InterlacedRowDecoder decoder = new InterlacedRowDecoder(
                    source, settings, bounds.copy(), renderer);
                try
                {
                    source.writeRawRegion(rect.copy(), rect.copy(),
                        settings, decoder);
                }
                finally
                {
                    if (decoder != null)
                    {
                        decoder.dispose();
                    }
                }
            }
            else
            {
                ImageCodec2 options = ImageCodec2.create(renderer, header);

                InterlacedRowProcessor interlacedWriter =
                    new InterlacedRowProcessor(source, bounds.copy(), options, source.getProcessingContext());

                try
                {
                    RowConsumer writer = interlacedWriter;

                    // Background color replacement, under the same conditions as in the lossless
                    // writer.
                    if (source.supportsRegions() && source.hasBackgroundColor())
                    {
                        writer = new ColorReplacer(source.getDefaultPixelFormat().toArgb(),
                            source.getBackgroundColor().toArgb(), writer);
                    }

                    // Preprocessor
                    if (source.supportsCaching() && header.isEnabled())
                    {
                        writer = new AlphaBlendPainter(Color2.getWhite().toArgb(), writer);
                    }

                    // Rendering - encoding to the stream container
                    source.renderRows(rect.copy(), writer);
                }
                finally
                {
                    if (interlacedWriter != null)
                    {
                        interlacedWriter.dispose();
                    }
                }
            }
        }
    }

    // <summary>
    // Converts the color indicator to pixel format.
    // </summary>
    // <param name="colorType">Color indicator.</param>
    // <param name="depth">Depth to be applied.</param>
    // <returns> the appropriate pixel format.</returns>
    public static PixelFormat2 getDctPixelFormat(int colorType, int depth)
    {
        // Only 8 and 12 bits are accepted. The check comes before the color type, so a bad depth
        // is reported even when the color type is also invalid.
        if (depth != 8 && depth != 12)
        {
            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per channel.");
        }

        PixelFormat2 pixelFormat;

        // Channel type codes: 0 grayscale, 1 YCbCr, 2 RGB, 3 YCCK, 4 CMYK. The private constructor
        // and writeImage rely on this numbering.
        switch (colorType)
        {
            case 0:
                pixelFormat = PixelFormat2.getGrayscale(depth);
                break;
            case 1:
                pixelFormat = PixelFormat2.getYCbCrOf(depth);
                break;
            case 2:
                pixelFormat = PixelFormat2.getRgb(depth);
                break;
            case 3:
                pixelFormat = PixelFormat2.getYcckOf(depth);
                break;
            case 4:
                pixelFormat = PixelFormat2.getCmykOf(depth);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return pixelFormat;
    }

    // <summary>
    // Converts the color indicator to pixel format.
    // </summary>
    // <param name="colorType">Color indicator.</param>
    // <param name="depth">Depth to be applied.</param>
    // <returns> the appropriate pixel format.</returns>
    public static PixelFormat2 getLosslessPixelFormat(int colorType, byte depth)
    {
        // The depth byte is read as unsigned, so the value -1 becomes 255 and fails this check.
        if ((depth & 0xff) >= 2 && (depth & 0xff) <= 16)
        {
            // Depths 9 to 16 pass the range test but are refused here. For example, 12 bits gives
            // the "not supported yet" message, while 1 bit gives the range message below.
            if ((depth & 0xff) > 8)
            {
                throw new NotSupportedException("More than 8 bits per channel is not supported yet.");
            }

            PixelFormat2 pixelFormat;

            switch (colorType)
            {
                case 0:
                    pixelFormat = PixelFormat2.getGrayscale(depth & 0xff);
                    break;
                case 1:
                    pixelFormat = PixelFormat2.getYCbCrOf(depth & 0xff);
                    break;
                case 2:
                    pixelFormat = PixelFormat2.getRgb(depth & 0xff);
                    break;
                case 3:
                    pixelFormat = PixelFormat2.getYcckOf(depth & 0xff);
                    break;
                case 4:
                    pixelFormat = PixelFormat2.getCmykOf(depth & 0xff);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("colorType");
            }

            return pixelFormat;
        }

        // Reached for depths below 2 or above 16.
        throw new NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
    }

    // <summary>
    // Converts the color indicator to pixel format.
    // </summary>
    // <param name="colorType">Color indicator.</param>
    // <param name="depth">Depth to be applied.</param>
    // <returns> the appropriate pixel format.</returns>
    public static PixelFormat2 getJpegLsPixelFormat(int colorType, byte depth)
    {
        // Same two-step depth check as the lossless variant: 2 to 16 is the declared range, but
        // only 2 to 8 is accepted.
        if ((depth & 0xff) >= 2 && (depth & 0xff) <= 16)
        {
            if ((depth & 0xff) > 8)
            {
                throw new NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
            }

            PixelFormat2 pixelFormat;

            switch (colorType)
            {
                case 0:
                    pixelFormat = PixelFormat2.getGrayscale(depth & 0xff);
                    break;
                case 1:
                    pixelFormat = PixelFormat2.getYCbCrOf(depth & 0xff);
                    break;
                case 2:
                    pixelFormat = PixelFormat2.getRgb(depth & 0xff);
                    break;
                case 3:
                    pixelFormat = PixelFormat2.getYcckOf(depth & 0xff);
                    break;
                case 4:
                    pixelFormat = PixelFormat2.getCmykOf(depth & 0xff);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("colorType");
            }

            return pixelFormat;
        }

        throw new NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
    }

    // <summary>
    // Writes the specified image into base stream.
    // </summary>
    // <param name="stream">The base stream.</param>
    @Override
    protected void saveData(SeekableStream stream)
    {
        // Must run first so the modification date is already in the Exif block that writeImage
        // reads through getFilter.
        this.beforeSave();

        // Each getter takes the lock separately, so the values passed are read one at a time
        // rather than as a single locked snapshot.
        writeImage(this, stream, this.getConverter(), this.getFilter(), this.getXmpData(), this.jpegHeader,
            this.getBounds().copy());
    }

    // <summary>
    // Updates the image dimensions.
    // </summary>
    @Override
    protected void updateDimensions(int width, int height)
    {
        // Only the stored numbers change; the header and metadata are left as they are.
        this.width = width;
        this.height = height;
    }

    // <summary>
    // Serializes the exif data to jpeg segment.
    // </summary>
    // <param name="cache">Stream to apply data to.</param>
    // <param name="data">The exif data.</param>
    public static void writeExif(StreamContainer2 cache, TiffWriter data)
    {
        // With no Exif data, no segment is written at all.
        if (data == null)
        {
            return;
        }

        // Size errors from serializeExif propagate and stop the save in the middle of writing the
        // header segments.
        byte[] buf = serializeExif(data);

        cache.writeRange(buf, 0, buf.length);
    }

    // <summary>
    // Saves the XMP data.
    // </summary>
    // <param name="cache">Stream to apply data to.</param>
    // <param name="xmp">The XMP document instance.</param>
    public static void writeXmp(StreamContainer2 cache, XmpDocument xmp)
    {
        // A null document skips the segment, which keeps serializeXmp's null check from firing on
        // a normal save.
        if (xmp == null)
        {
            return;
        }

        byte[] buf = serializeXmp(xmp);

        cache.writeRange(buf, 0, buf.length);
    }

    // <summary>
    // Writes the start of image.
    // </summary>
    // <param name="cache">Stream to apply data to.</param>
    public static void writeStartOfImage(StreamContainer2 cache)
    {
        // Start of image marker (0xFF 0xD8)
        cache.writeByte5((byte)0xFF);
        // Written through writeByte5 of the container, while writeEndOfImage uses the
        // MarkerWriter's writeByte.
        cache.writeByte5((byte)0xD8);
    }

    // <summary>
    // Writes the end of image.
    // </summary>
    // <param name="cache">Stream to apply data to.</param>
    public static void writeEndOfImage(MarkerWriter cache)
    {
        // End of image marker (0xFF 0xD9)
        cache.writeByte((byte)0xFF);
        cache.writeByte((byte)0xD9);
    }

    // <summary>
    // Writes the comment segment.
    // </summary>
    // <param name="cache">Stream to apply data to.</param>
    // <param name="comment">The comment.</param>
    public static void writeComment(StreamContainer2 cache, String comment)
    {
        // Null or empty comments produce no segment. writeImage checks the same condition on the
        // header label before calling.
        if (StringHelper.isNullOrEmpty(comment))
        {
            return;
        }

        // Uses the default text encoding, so the byte count, not the character count, sets the
        // segment length.
        byte[] textBytes = TextEncodings.getDefault().getBytes(comment);

        byte[] bytes;

        StreamContainer2 s = new StreamContainer2(new MemoryStream2(), true);
        try
        {
            BigEndianWriter bw = new BigEndianWriter(s);

            bw.writeBytes(new byte[] {});

            // Segment length
            int len = textBytes.length + 2; // 2 - for own length
            // The length is the text bytes plus the 2-byte field, so a 10-byte comment gives 12.
            // No upper bound is checked, and the mask keeps only the low 16 bits.
            bw.writeUInt16(len & 0xffff);

            // Segment data
            bw.writeBytes(textBytes);

            // The segment is built in memory and copied to the cache in one call.
            bytes = s.toArray();
        }
        finally
        {
            if (s != null)
            {
                s.dispose();
            }
        }

        cache.writeRange(bytes, 0, bytes.length);
    }

    // <summary>
    // Initializes the writer from the source pixels, copying jpeg specific settings when available.
    // </summary>
    // <param name="sourcePixels">The source pixels.</param>
    // <param name="width">Width of new raster image.</param>
    // <param name="height">Height of new raster image.</param>
    private void init(RasterSurface sourcePixels, int width, int height)
    {
        // Discards any existing header and metadata: a new EncoderSettings is created below, and
        // only values taken from the source are copied in.
        this.setSurface(sourcePixels);
        this.width = width;
        this.height = height;

        this.jpegHeader = new EncoderSettings();

        // When the surface is a JPEG pixel source, its coding parameters are carried into the new
        // header.
        JpegPixelSource sof = TypeHelper.asType(sourcePixels, JpegPixelSource.class);

        if (sof != null)
        {
            // Compression type 3 is the JPEG-LS case, whose scan range and preset fill the header
            // fields that writePacketScans reads back.
            if (sof.getCompressionType() == 3)
            {
                // Save scan range
                this.jpegHeader.setRowStart(sof.getDecoder().getScanRange().start & 0xff);
                this.jpegHeader.setRowEnd(sof.getDecoder().getScanRange().end & 0xff);

                this.jpegHeader.setProgress(sof.getDecoder().getPreset());
            }

            // Save more detailed component model
            FrameHeader[] components = sof.getDecoder().getFrame().getComponents();

            // One id and one transform byte per frame component; writePacketScans reads these as
            // its component and table ids.
            byte[] buffer = new byte[components.length];
            byte[] tableData = new byte[components.length];

            for (int i = 0; i < components.length; i++)
            {
                // The component id is narrowed to a byte, so ids above 255 keep only their low 8
                // bits.
                buffer[i] = (byte) components[i].getId();
                tableData[i] = components[i].getTransform();
            }

            this.jpegHeader.setBuffer(buffer);
            this.jpegHeader.setTableData(tableData);
            this.jpegHeader.setCompressionType(sof.getCompressionType());
        }

        // Add jpeg segment data to data holder
        PixelSourceWrapper wrapper = TypeHelper
            .asType(sourcePixels, PixelSourceWrapper.class);

        // A wrapped JpegImage2 provides the Exif, comment, JFIF and XMP metadata for the new
        // header. Other wrapped sources add none.
        if (wrapper != null && wrapper.getInner() != null)
        {
            JpegImage2 jpeg = TypeHelper.asType(wrapper.getInner(), JpegImage2.class);

            if (jpeg != null)
            {
                // These go through the source's synchronized getters, so each value is read under
                // that image's lock.
                this.jpegHeader.setFilter(jpeg.getFilter());
                this.jpegHeader.setLabel(jpeg.getLabel());
                this.jpegHeader.setConverter(jpeg.getConverter());
                this.jpegHeader.setPixelFormat(jpeg.getXmpData());
            }
        }
    }

    /**
     * Creates a new JpegImage2.
     */
    public static JpegImage2 create(int width, int height, int format, RasterSurface source)
    {
        // Factory for the private constructor, which maps the format code and initializes from the
        // source surface.
        return new JpegImage2(width, height, format, source);
    }
}
