/*
 * Reads, holds and writes a JPEG raster image together with its metadata: JFIF header, Exif page,
 * XMP packet, comment, ICC colour profiles and extra application bytes. Most of that metadata
 * lives in one JpegOptions2 object, and the accessors read and write it under syncRoot.
 * Constructors attach a pixel source through initFromLoader, which also copies sampling factors,
 * the compression type and JPEG-LS settings from a decoded source. Saving runs updateMetadata and
 * then the static writeImage, which writes the segments in a fixed order. It then hands the pixels
 * to the baseline, lossless or JPEG-LS writer chosen by the compression type. Metadata images that
 * are replaced or detached are queued and disposed only when managed resources are released.
 */
package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ApplicationSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RegionWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.LosslessFrameDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.ComponentTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ReplaceColorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RawDataCallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AlphaBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.EditorDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.BigEndianDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Represents an image in JPEG format.
 *
 */
public final class JpegImage2 extends RasterCachedImage2 {

    /**
     * Holds images taken out of the Exif and JFIF metadata, such as old pixel data and thumbnails,
     * until releaseManagedResources disposes them, so a replaced image is not disposed at the
     * moment it is replaced.
     */
    private final ObjectList<RasterImage2> disposables = new ObjectList<>();
    /**
     * Holds most metadata items and encoding settings; getImageInfo returns this same object, and
     * writeImage both reads and updates it.
     */
    private JpegOptions2 imageInfo;
    /**
     * Height and width reported by getHeight and getWidth; they are set by the constructors and by
     * updateDimensions rather than read from the loader on each call.
     */
    private int height;
    private int width;
    /**
     * Only read and written through getUserProfile and setUserProfile in this class.
     */
    private StreamHolder userProfile;
    /**
     * Used by writeImage as the CMYK profile when this image is the one being written and the
     * options carry no CMYK profile of their own.
     */
    private StreamHolder cmykProfile;
    /**
     * Written as an ApplicationSegment after the comment segment when saveData runs; null writes
     * no such segment.
     */
    private byte[] extraBytes;

    /**
     * Loads from a file path; a null path raises ArgumentNullException before any loading, and the
     * wrapper's raster image supplies the initial width and height.
     */
    public JpegImage2(String fileName)
    {
        if (fileName == null)
        {
            throw new ArgumentNullException("path");
        }
        loadFromSource(new RasterImageWrapper(fileName));
    }

    /**
     * Adapts the Java stream to Stream2 and loads through the package-private stream constructor.
     */
    public JpegImage2(InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    /**
     * A null stream raises ArgumentNullException; otherwise the wrapper's raster image gives the
     * dimensions.
     */
    JpegImage2(Stream2 stream) {

        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        loadFromSource(new RasterImageWrapper(stream));
    }

    /**
     * Uses an existing raster image as the pixel source with its width and height; metadata is
     * copied only when that image is itself a JpegImage2 (see initFromLoader).
     */
    public JpegImage2(RasterImage4 rasterImage) {
        if (rasterImage == null) {
            throw new ArgumentNullException("rasterImage");
        }
        initFromLoader(new RasterImageWrapper(rasterImage), rasterImage.getWidth(), rasterImage.getHeight());
    }

    public JpegImage2(int width, int height) {
        this(new JpegOptions2(), width, height);
    }

    /**
     * Stores the given options object as it is and attaches no data loader, so the caller shares
     * the options, and writeImage may change them.
     */
    public JpegImage2(JpegOptions2 options, int width, int height) {
        imageInfo = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Backs create. initFromLoader runs first because it replaces imageInfo with new options; only
     * then is the colour type set. pixelFormat 0, 1, 5, 3 and 4 map to colour types 0, 4, 3, 1 and
     * 2, which getJpegColorSpace turns into grayscale, RGB, YCCK, YCbCr and CMYK. Any other value
     * throws after the loader is already attached.
     */
    private JpegImage2(int width, int height, int pixelFormat, RawDataProvider loader) {
        this.initFromLoader(loader, width, height);
        switch (pixelFormat) {
            case 0:
                getImageInfo().setColorType(0);
                break;
            case 1:
                getImageInfo().setColorType(4);
                break;
            case 5:
                getImageInfo().setColorType(3);
                break;
            case 3:
                getImageInfo().setColorType(1);
                break;
            case 4:
                getImageInfo().setColorType(2);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getFileFormat() {
        return 8L;
    }

    /**
     * Returns the live options object, so changes made through it affect later saves.
     */
    public JpegOptions2 getImageInfo() {
        return imageInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBitsPerPixel() {
        // Counts 8 bits for each channel of the raw data format; for example, a CMYK format with 4
        // channels gives 32.
        return 8 * getRawDataFormat().getChannelsCount();
    }

    public String getComment() {
        // The comment text is stored in the options, and writeImage writes it as a comment segment
        // when it is non-empty.
        synchronized (syncRoot) {
            return getImageInfo().getComment();
        }
    }

    public void setComment(String value) {
        synchronized (syncRoot) {
            getImageInfo().setComment(value);
        }
    }

    public TiffPage getExifData() {
        synchronized (syncRoot) {
            return getImageInfo().getExifData();
        }
    }

    public void setExifData(TiffPage value) {
        synchronized (syncRoot) {
            // Before the page is replaced, its pixel data image is queued for disposal at release
            // time instead of being disposed now; when there are no options, the call does
            // nothing.
            if (getImageInfo() != null && getImageInfo().getExifData() != null && getImageInfo().getExifData().getPixelData() != null) {
                disposables.addItem(getImageInfo().getExifData().getPixelData());
            }
            if (getImageInfo() != null) {
                getImageInfo().setExifData(value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public XmpPacket getXmpData() {
        synchronized (syncRoot) {
            return getImageInfo().getXmpData();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setXmpData(XmpPacket value) {
        synchronized (syncRoot) {
            getImageInfo().setXmpData(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHeight() {
        return height;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getHorizontalResolution() {
        synchronized (syncRoot) {
            // The Exif resolution is used only when both X and Y resolutions are present;
            // otherwise the JFIF X density is returned, or 72.0 when there is no JFIF header
            // either.
            if (getExifData() == null || getExifData().getXResolution() == null || getExifData().getYResolution() == null) {
                return this.getJfif() != null ? this.getJfif().getXDensity() : 72.0;
            }
            return getExifData().getXResolution().asDouble();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHorizontalResolution(double value) {
        // Writes the value to both the Exif page and the JFIF header, creating either one when it
        // is absent. setExifData and setJfif queue any previous pixel data or thumbnail for
        // disposal. The Exif resolution unit is set to 2 and the JFIF density units to 1 on every
        // call.
        synchronized (syncRoot) {
            TiffPage exif = getExifData();
            if (exif == null) {
                exif = new TiffPage();
                this.setExifData(exif);
            }
            exif.setResolutionUnit(2);
            exif.setXResolution(new Rational2(TypeHelper.toUInt32(value, 14)));
            JfifHeader jfif = this.getJfif();
            if (jfif == null) {
                jfif = new JfifHeader();
                this.setJfif(jfif);
            }
            jfif.setDensityUnits((byte) 1);
            jfif.setXDensity((short) TypeHelper.toUInt16(value, 14));
        }
    }

    /**
     * Returns the JFIF header from the options; null when none was loaded or set.
     */
    public JfifHeader getJfif() {
        synchronized (syncRoot) {
            return getImageInfo().getJfif();
        }
    }

    public void setJfif(JfifHeader value) {
        synchronized (syncRoot) {
            // Applies the same disposal rule as setExifData to the current JFIF thumbnail.
            if (getImageInfo() != null && getImageInfo().getJfif() != null && getImageInfo().getJfif().getThumbnail() != null) {
                disposables.addItem(getImageInfo().getJfif().getThumbnail());
            }
            if (getImageInfo() != null) {
                getImageInfo().setJfif(value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PixelDataFormat getRawDataFormat() {
        synchronized (syncRoot) {
            // The colour type and bits per channel from the options pick the format. The bits are
            // masked to an unsigned value, and anything other than 8 or 12 throws
            // NotSupportedException.
            return getJpegColorSpace(getImageInfo().getColorType(), getImageInfo().getBitsPerChannel() & 0xff);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getVerticalResolution() {
        synchronized (syncRoot) {
            // Mirrors getHorizontalResolution: the Exif Y resolution is used only when both Exif
            // values exist, otherwise the JFIF Y density, otherwise 72.0.
            if (getExifData() == null || getExifData().getXResolution() == null || getExifData().getYResolution() == null) {
                return this.getJfif() != null ? this.getJfif().getYDensity() : 72.0;
            }
            return getExifData().getYResolution().asDouble();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVerticalResolution(double value) {
        synchronized (syncRoot) {
            // Vertical counterpart of setHorizontalResolution. Each getter call re-reads the
            // options, so a page or header created here is the one that gets updated.
            if (this.getExifData() == null) {
                this.setExifData(new TiffPage());
            }
            this.getExifData().setResolutionUnit(2);
            this.getExifData().setYResolution(new Rational2(TypeHelper.toUInt32(value, 14)));
            if (this.getJfif() == null) {
                this.setJfif(new JfifHeader());
            }
            this.getJfif().setDensityUnits((byte) 1);
            this.getJfif().setYDensity((short) TypeHelper.toUInt16(value, 14));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getWidth() {
        return width;

    }

    public StreamHolder getUserProfile() {
        synchronized (syncRoot) {
            return this.userProfile;
        }
    }

    public void setUserProfile(StreamHolder value) {
        synchronized (syncRoot) {
            this.userProfile = value;
        }
    }

    public StreamHolder getCmykProfile() {
        synchronized (syncRoot) {
            return this.cmykProfile;
        }
    }

    public void setCmykProfile(StreamHolder value) {
        synchronized (syncRoot) {
            this.cmykProfile = value;
        }
    }

    /**
     * Reads the RGB profile from the options; writeImage fills it with the sRGB profile when it
     * saves a CMYK or YCCK image without one.
     */
    public StreamHolder getRgbColorProfile() {
        synchronized (syncRoot) {
            return getImageInfo().getRgbColorProfile();
        }
    }

    public void setRgbColorProfile(StreamHolder value) {
        synchronized (syncRoot) {
            getImageInfo().setRgbColorProfile(value);
        }
    }

    /**
     * In writeImage, the options' CMYK profile takes priority over getCmykProfile and the built-in
     * CMYK profile; writeImage then replaces it with the profile actually written.
     */
    public StreamHolder getCmykColorProfile() {
        synchronized (syncRoot) {
            return getImageInfo().getCmykColorProfile();
        }
    }

    public void setCmykColorProfile(StreamHolder value) {
        synchronized (syncRoot) {
            getImageInfo().setCmykColorProfile(value);
        }
    }

    /**
     * Only accessed through its getter and setter here; updateMetadata checks getUpdateXmpData,
     * not this flag.
     */
    private boolean updateXmpData2;

    public boolean getUpdateXmpData2() {
        return this.updateXmpData2;
    }

    public void setUpdateXmpData2(boolean value) {
        this.updateXmpData2 = value;
    }

    /**
     * Returns the stored array itself; saveData writes it as an application segment.
     */
    public final byte[] getExtraBytes() {
        return this.extraBytes;
    }

    public final void setExtraBytes(byte[] value) {
        this.extraBytes = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DateTimeValue getLastModifiedDate(boolean updateMetaData) {
        // When updateMetaData is false and Exif has a non-empty DateTime, the value is parsed in
        // Exif form: a date and a time separated by one space, each made of three colon-separated
        // numbers. Any other shape throws ArgumentFormatException naming the raw value. In all
        // other cases the base implementation decides.
        if (!updateMetaData && this.getExifData() != null && !StringUtils.isNullOrEmpty(this.getExifData().getDateTime())) {
            String[] dateTimeParts = StringUtils.split(this.getExifData().getDateTime(), ' ');
            if (dateTimeParts.length != 2) {
                throw new ArgumentFormatException(StringUtils.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
            }
            String[] dateParts = StringUtils.split(dateTimeParts[0], ':');
            if (dateParts.length != 3) {
                throw new ArgumentFormatException(StringUtils.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
            }
            String[] timeParts = StringUtils.split(dateTimeParts[1], ':');
            if (timeParts.length != 3) {
                throw new ArgumentFormatException(StringUtils.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
            }
            // The parsed parts are passed in year, month, day, hour, minute, second order.
            return new DateTimeValue(
                    IntUtils.parseInt(dateParts[0]), IntUtils.parseInt(dateParts[1]), IntUtils.parseInt(dateParts[2]),
                    IntUtils.parseInt(timeParts[0]), IntUtils.parseInt(timeParts[1]), IntUtils.parseInt(timeParts[2])
            );
        }
        return super.getLastModifiedDate(updateMetaData);
    }

    @Override
    public void setResolution(double horizontalResolution, double verticalResolution) {
        // Horizontal is set first, then vertical; the first call creates any missing Exif page or
        // JFIF header, and the second call reuses them.
        this.setHorizontalResolution(horizontalResolution);
        this.setVerticalResolution(verticalResolution);
    }

    public void applyExifOrientation() {
        // Applies the Exif Orientation tag to the pixels, then sets the tag to 1 so a second call
        // does not transform the image again. Without Exif data nothing happens; orientation
        // values outside 1 to 8 throw ArgumentOutOfRangeException.
        final TiffPage data = this.getExifData();
        if (data != null) {
            final int orientation = data.getOrientation();
            switch (orientation) {
                // Orientation 1 needs no change; each value from 2 to 8 maps to one rotateFlip
                // code.
                case 1:
                    break;
                case 2:
                    this.rotateFlip(4);
                    break;
                case 3:
                    this.rotateFlip(12);
                    break;
                case 4:
                    this.rotateFlip(8);
                    break;
                case 5:
                    this.rotateFlip(5);
                    break;
                case 6:
                    this.rotateFlip(1);
                    break;
                case 7:
                    this.rotateFlip(9);
                    break;
                case 8:
                    this.rotateFlip(13);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("Exif.Orientation", "Unknown value: " + orientation);
            }
            data.setOrientation(1);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean doUseRecursion(int clientId) {
        // Client ids 1 and 2 always get true; other ids defer to the base class.
        if (clientId == 2 || clientId == 1) {
            return true;
        }

        return super.doUseRecursion(clientId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void releaseManagedResources() {
        // Detaches the Exif pixel data and the JFIF thumbnail and queues them, so they are
        // disposed together with images replaced earlier and the metadata no longer refers to
        // them.
        final TiffPage exif = this.getExifData();
        if (exif != null && exif.getPixelData() != null) {
            disposables.addItem(exif.getPixelData());
            exif.setPixelData((RasterImage4) null);
        }

        final JfifHeader jfif = this.getJfif();
        if (jfif != null && jfif.getThumbnail() != null) {
            disposables.addItem(jfif.getThumbnail());
            jfif.setThumbnail((RasterImage4) null);
        }

        // Queued entries that are not Disposable are skipped; the base class releases its own
        // resources only after all queued images.
        Iterator iterator = disposables.iterator();
        try {
            while (iterator.hasNext()) {
                Disposable disposable = TypeHelper.as((RasterImage2) iterator.next(), Disposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        super.releaseManagedResources();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateMetadata() {
        // Only when XMP update is enabled, the Exif DateTime is set from a string formatted with
        // the current date and time fields, creating an Exif page if there is none. A
        // RuntimeException here is logged and swallowed, so saving continues.
        if (this.getUpdateXmpData()) {
            try {
                TiffPage result = this.getExifData();
                if (result == null) {
                    result = new TiffPage();
                }
                final DateTimeValue now = DateTimeValue.now();

                result.setDateTime(StringUtils.format("", now.getYear(), now.getMonth(),
                        now.getDay(), now.getHour(), now.getMinute(), now.getSecond()));
                // Assigning the page back stores a newly created page in the options.
                this.setExifData(result);
            } catch (RuntimeException ex) {
                Diagnostics.logError(StringUtils.concat("Exception on WaveletMap.Duplicate: ", ex.toString()));
            }
        }
        super.updateMetadata();
    }

    public static byte[] toExifSegment(TiffPage exifData) {
        // Encodes the Exif page and wraps it as a segment. Encoded data longer than 0xfff8 (65528)
        // bytes throws EditorDataException, since the segment length is written as a 16-bit value.
        // The length field is the data length plus 8; for example, 1000 encoded bytes give 1008.
        // The memory-backed container is disposed in finally.
        byte[] data = exifData.encode();
        if (data.length > 0xfff8) {
            throw new EditorDataException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.serializeExifData() method for result data size estimation.");
        }

        StreamContainer2 result = new StreamContainer2(new MemoryStream2(), true);
        try {
            BigEndianDataWriter writer = new BigEndianDataWriter(result);

            final byte[] exif = new byte[]{};
            writer.writeBytes(exif);

            final int segmentSize = data.length + 0x0008;
            writer.writeIntAsShort(segmentSize & 0x0000ffff);
            writer.writeBytes(new byte[]{});

            writer.writeBytes(data);
            return result.toBytes();
        } finally {
            result.dispose();
        }
    }

    public static byte[] toXmpSegment(XmpPacket xmpData) {
        // Serializes the packet to XML, encodes it with the default text encoding and wraps it
        // with a 16-bit length. Null throws ArgumentNullException; a size above the computed
        // maximum throws EditorDataException.
        if (xmpData == null) {
            throw new ArgumentNullException("");
        }
        String xml = xmpData.buildXml();
        byte[] xmp = TextEncoding.getDefault().getBytes(xml);
        int xmpHeaderLength = "".length() + 1;
        // The length counts the two length bytes, the header with its terminating zero character,
        // and the XML bytes.
        int segmentSize = xmp.length + 2 + xmpHeaderLength;
        int maxLength = 65533 - xmpHeaderLength;
        if (segmentSize > maxLength) {
            throw new EditorDataException(StringUtils.format("XMP could not be grater than {0} bytes", maxLength));
        }

        segmentSize &= 0x0000ffff;

        // The header is terminated by one zero character before encoding.
        String headerData = StringUtils.concat("", (char) 0);
        byte[] headerBytes = TextEncoding.getDefault().getBytes(headerData);

        StreamContainer2 result = new StreamContainer2(new MemoryStream2(), true);
        try {
            BigEndianDataWriter writer = new BigEndianDataWriter(result);
            byte[] exif = new byte[]{};
            writer.writeBytes(exif);

            writer.writeIntAsShort(segmentSize & 0x0000ffff);
            writer.writeBytes(headerBytes);
            writer.writeBytes(xmp);
            return result.toBytes();
        } finally {
            result.dispose();
        }
    }

    public static void writeImage(RasterImage4 image, Stream2 output, JfifHeader jfifInfo, TiffPage exifData,
                                  XmpPacket xmpData, byte[] bytes, JpegOptions2 imageInfo, Rectangle2 bounds) {
        // Writes a complete JPEG stream in this order: SOI, JFIF, Exif, XMP, comment, extra
        // application bytes, colour-profile markers, compressed pixels, EOI. bounds selects the
        // region of the image to encode. The writer is closed in finally, including after a
        // failure.
        JpegDataWriter2 writer = new JpegDataWriter2(output);
        try {
            writeSoi(writer);
            // Resolution settings in the options override the Exif resolution, creating a page
            // when none was passed; each value becomes a rational over 1.
            if (imageInfo.getResolutionSettings() != null) {
                if (exifData == null) {
                    exifData = new TiffPage();
                }
                exifData.setXResolution(new Rational2(TypeHelper.toUInt32(imageInfo.getResolutionSettings().getHorizontalResolution(), 14), 1L));
                exifData.setYResolution(new Rational2(TypeHelper.toUInt32(imageInfo.getResolutionSettings().getVerticalResolution(), 14), 1L));
                // The options' resolution units 0, 1 and 2 become Exif units 1, 2 and 3; any other
                // unit throws NotSupportedException naming the GraphicsUnit2 constant.
                switch (imageInfo.getResolutionUnit()) {
                    case 0:
                        exifData.setResolutionUnit(1);
                        break;
                    case 1:
                        exifData.setResolutionUnit(2);
                        break;
                    case 2:
                        exifData.setResolutionUnit(3);
                        break;
                    default:
                        throw new NotSupportedException(StringUtils.concat("Unsupported resolution unit ", EnumBase.getName(GraphicsUnit2.class, imageInfo.getResolutionUnit())));
                }
            }

            // Write JFIF segment
            if (jfifInfo != null) {
                JfifHeader.writeTo(jfifInfo, writer);
            }

            // Write Exif segment
            writeExifSegment(writer, exifData);

            // Write XMP segment
            writeXmpSegment(writer, xmpData);

            // Write Comment segment
            if (!StringUtils.isNullOrEmpty(imageInfo.getComment())) {
                writeComment(writer, imageInfo.getComment());
            }

            // Write user data segment
            if (bytes != null) {
                // Written straight to output rather than through writer.
                ApplicationSegment app = new ApplicationSegment();
                app.setData(bytes);
                app.write(output);
            }

            // CMYK and YCCK get ICC chunks and an Adobe marker; colour type 4 (RGB) gets only an
            // Adobe marker with flags 0; other types get neither.
            switch (imageInfo.getColorType()) {
                case 2: // CMYK
                case 3: { // YCCK
                    Stream2 profileStream = imageInfo.getCmykColorProfile() != null ? imageInfo.getCmykColorProfile().getStream() : ColorProfiles.getCmykProfile().getStream();
                    // The acquired profile stream's sync root is held while the ICC chunks and
                    // Adobe marker are written, and the stream is released in finally, even if
                    // writing fails.
                    SharedStream source = StreamManager.getInstance().acquire(profileStream);
                    try {
                        Stream2 iccProfile;
                        synchronized (source.getSyncRoot()) {
                            // Profile priority: the options' CMYK profile, then getCmykProfile of
                            // the source image when it is a JpegImage2, then the built-in CMYK
                            // profile.
                            if (imageInfo.getCmykColorProfile() != null) {
                                iccProfile = imageInfo.getCmykColorProfile().getStream();
                            } else {
                                JpegImage2 tmpImage = TypeHelper.as(image, JpegImage2.class);
                                if (tmpImage != null && tmpImage.getCmykProfile() != null) {
                                    iccProfile = tmpImage.getCmykProfile().getStream();
                                } else {
                                    iccProfile = ColorProfiles.getCmykProfile().getStream();
                                }
                            }

                            IccProfile.writeIccChunks(iccProfile, output);
                            AdobeMarker adobe = new AdobeMarker();
                            adobe.setVersion(100);
                            adobe.setX(0);
                            adobe.setY(0);
                            // Adobe flags are 2 for YCCK and 0 for CMYK.
                            if (imageInfo.getColorType() == 3) {
                                adobe.setFlags((byte) 2);
                            } else {
                                adobe.setFlags((byte) 0);
                            }

                            AdobeMarker.write(output, adobe);
                            // Side effect on the caller's options: they now record the profile
                            // actually written, and they get sRGB as the RGB profile when none was
                            // set.
                            imageInfo.setCmykColorProfile(new StreamHolder(iccProfile));
                            if (imageInfo.getRgbColorProfile() == null) {
                                imageInfo.setRgbColorProfile(ColorProfiles.getSrgbProfile());
                            }
                        }
                    } finally {
                        StreamManager.getInstance().release(source);
                    }
                    break;
                }
                case 4:
                    AdobeMarker adobe = new AdobeMarker();
                    adobe.setVersion(100);
                    adobe.setX(0);
                    adobe.setY(0);
                    adobe.setFlags((byte) 0);
                    AdobeMarker.write(output, adobe);
                    break;
                case 1:
                default:
            }

            // Compression types 0 and 1 share the baseline writer, 2 is lossless and 3 is JPEG-LS;
            // any other value throws ArgumentException before EOI is written.
            switch (imageInfo.getCompressionType()) {
                case 0:
                case 1:
                    writeBaselineData(image, imageInfo, writer, bounds);
                    break;
                case 2:
                    JpegImage2.writeLosslessData(image, imageInfo, writer, bounds);
                    break;
                case 3:
                    JpegImage2.writeJpegLsData(image, imageInfo, writer, bounds);
                    break;
                default:
                    throw new ArgumentException();
            }

            writeEoi(writer);
        } finally {
            writer.close();
        }
    }

    private static void writeBaselineData(RasterImage4 image, JpegOptions2 imageInfo, JpegDataWriter2 writer, Rectangle2 bounds) {
        // Re-reads all pixels of the region once per pass, building a fresh encoder each time. The
        // pass number starts at 2, and the value from getPass picks what follows: 2 keeps the
        // decoder's tables and moves to 0 in extended mode or to 1 otherwise; 0 keeps the
        // encoder's quantization tables and moves to 1; 1 ends the loop. When getPass reports the
        // pass just run, extended mode runs 2, 0, 1 and other modes run 2, 1.
        int scans = 2;
        boolean notDone = true;
        ObjectList encQuantTables = null;
        ComponentTables decQuantTables = null;

        RawDataSettings2 settings = new RawDataSettings2();

        final PixelDataFormat colorSpace = getJpegColorSpace(imageInfo.getColorType(), imageInfo.getBitsPerChannel() & 0xff);

        // The encoder and decoder work in coordinates starting at 0,0 with the size of bounds,
        // while pixels are read from the image at bounds.
        Rectangle2 imageBounds = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());

        while (notDone) {
            JpegEncoder encoder = new JpegEncoder(imageBounds, imageInfo, writer, colorSpace, scans, encQuantTables, image.getMemoryManager());
            try {

                ScanDecoder scanWriter = new ScanDecoder(writer, imageInfo, imageBounds, colorSpace, encoder, scans, decQuantTables);

                settings.setPixelDataFormat(colorSpace);
                // Only the part of bounds inside the image is read; an empty intersection reads
                // nothing, but the pass is still finished below.
                final Rectangle2 rect = Rectangle2.intersect(image.getBounds(), bounds);
                if (rect.getWidth() > 0 && rect.getHeight() > 0) {
                    // The raw path is taken only when raw data exists, its bits per pixel match
                    // the target format and the colour type is not 3 (YCCK); it skips ARGB
                    // conversion. Otherwise pixels go through ARGB32 and a ColorConverter2.
                    if (image.isRawDataAvailable() && (settings.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()) && imageInfo.getColorType() != 3) {
                        settings.setColorPalette(null);
                        settings.setCustomColorConverter(image.getRawCustomColorConverter());
                        settings.setFallbackIndex(image.getRawFallbackIndex());
                        settings.setIndexedColorConverter(image.getRawIndexedColorConverter());
                        // The line size is the bounds width times the channel count; for example,
                        // 640 pixels of 3-channel data give 1920.
                        settings.setLineSize(bounds.getWidth() * settings.getPixelDataFormat().getChannelsCount());
                        RawDataCallback callback = new RawDataCallback(image, settings, bounds, scanWriter);
                        try {
                            image.loadRawData(rect, rect, settings, callback);
                        } finally {
                            callback.dispose();
                        }

                    } else {
                        ColorConverter2 converter = ColorConverter2.create(scanWriter, imageInfo);
                        WindowedProcessor wp = new WindowedProcessor(image, bounds, converter, image.getPalette());
                        try {
                            ImageProcessor processor = wp;
                            // The transparent colour is replaced by the background colour, and the
                            // alpha filter, added when the options ask to pre-blend, wraps the
                            // colour-replacement filter and blends against white.
                            if (image.hasTransparentColor()) {
                                processor = new ReplaceColorFilter(image.getTransparentColor().toArgb(), image.getBackgroundColor().toArgb(), processor);
                            }
                            if (image.hasAlpha() && imageInfo.getPreblendAlphaIfPresent()) {
                                processor = new AlphaBlendFilter(Color2.getWhite().toArgb(), processor);
                            }

                            image.loadPartialArgb32Pixels(rect, processor);
                        } finally {
                            wp.dispose();
                        }
                    }
                }

                // decodeRows(true) finishes the pass whether or not any pixels were read.
                scanWriter.decodeRows(true);
                scans = scanWriter.getPass();
                if (scans == 2) {
                    decQuantTables = scanWriter.getTables();
                    scans = JpegEncoder.isExtendedMode(imageInfo) ? 0 : 1;
                } else if (scans == 0) {
                    encQuantTables = encoder.getQuantizationTables();
                    scans = 1;
                } else if (scans == 1) {
                    notDone = false;
                }
            } finally {
                // The encoder is disposed after every pass; the next pass builds a new one with
                // the tables kept so far.
                encoder.dispose();
            }
        }
    }

    private static void writeLosslessData(RasterImage4 image, JpegOptions2 imageInfo, JpegDataWriter2 writer, Rectangle2 bounds) {
        // Encodes in one pass: a LosslessFrameDecoder sized to the intersection of image and
        // bounds is fed through a RegionWriter, either from raw data or from ARGB32 pixels, under
        // the same conditions as the baseline writer. Unlike the baseline path, the transparent
        // colour is replaced only when the image also has a background colour.
        final RawDataSettings2 settings = new RawDataSettings2();
        final PixelDataFormat colorSpace = getLosslessColorSpace(imageInfo.getColorType(), imageInfo.getBitsPerChannel());

        // The frame size comes from the intersection, not from bounds, so a region partly outside
        // the image gives a smaller frame.
        final Rectangle2 rect = Rectangle2.intersect(image.getBounds(), bounds);
        Rectangle2 jpegBounds = new Rectangle2(Point2.getEmpty(), rect.getSize());
        final LosslessFrameDecoder decoder = new LosslessFrameDecoder(jpegBounds, imageInfo, writer, image.getMemoryManager());
        try {
            final RegionWriter regionWriter = new RegionWriter(writer, colorSpace, decoder);
            settings.setPixelDataFormat(colorSpace);

            if (rect.getWidth() > 0 && rect.getHeight() > 0) {
                if (image.isRawDataAvailable() && (settings.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()) && imageInfo.getColorType() != 3) {
                    settings.setColorPalette(null);
                    settings.setCustomColorConverter(image.getRawCustomColorConverter());
                    settings.setFallbackIndex(image.getRawFallbackIndex());
                    settings.setIndexedColorConverter(image.getRawIndexedColorConverter());
                    settings.setLineSize(bounds.getWidth() * settings.getPixelDataFormat().getChannelsCount());
                    RawDataCallback callback = new RawDataCallback(image, settings, bounds, regionWriter);
                    try {
                        image.loadRawData(rect, rect, settings, callback);
                    } finally {
                        callback.dispose();
                    }
                } else {
                    ColorConverter2 converter = ColorConverter2.create(regionWriter, imageInfo);
                    WindowedProcessor wp = new WindowedProcessor(image, bounds, converter, image.getPalette());
                    try {
                        ImageProcessor ip = wp;
                        if (image.hasTransparentColor() && image.hasBackgroundColor()) {
                            ip = new ReplaceColorFilter(image.getTransparentColor().toArgb(), image.getBackgroundColor().toArgb(), ip);
                        }
                        if (image.hasAlpha() && imageInfo.getPreblendAlphaIfPresent()) {
                            ip = new AlphaBlendFilter(Color2.getWhite().toArgb(), ip);
                        }
                        image.loadPartialArgb32Pixels(rect, ip);
                    } finally {
                        wp.dispose();
                    }
                }
            }
        } finally {
            decoder.dispose();
        }
    }

    private static void writeJpegLsData(RasterImage4 image, JpegOptions2 imageInfo, JpegDataWriter2 writer, Rectangle2 bounds) {
        // A FrameInfo describes the intersected region, the allowed lossy error, interleave mode,
        // preset table, bits per sample and component count, and a RasterRenderer encodes pixels
        // as they arrive.
        final PixelDataFormat colorSpace = getJpegLsColorSpace(imageInfo.getColorType(), imageInfo.getBitsPerChannel());

        final Rectangle2 rect = Rectangle2.intersect(image.getBounds(), bounds);
        FrameInfo frameInfo = new FrameInfo();
        frameInfo.setWidth(rect.getWidth());
        frameInfo.setHeight(rect.getHeight());
        frameInfo.setNearLossless(imageInfo.getJpegLsAllowedLossyError());
        frameInfo.setInterleaveMode(imageInfo.getJpegLsInterleaveMode());
        frameInfo.setLookupTable(imageInfo.getJpegLsPreset());
        frameInfo.setBitsPerSample(imageInfo.getBitsPerChannel() & 0xff);
        frameInfo.setComponentCount(colorSpace.getChannelsCount());
        // Sampling factors default to 1 for every component when the options have none; otherwise
        // the first componentCount entries are copied, so an array shorter than the component
        // count throws ArrayIndexOutOfBoundsException.
        byte[] hSampling = imageInfo.getHorizontalSampling();
        byte[] vSampling = imageInfo.getVerticalSampling();
        byte[] imageHsampling = new byte[frameInfo.getComponentCount()];
        byte[] imageVsampling = new byte[frameInfo.getComponentCount()];
        for (int i = 0; i < frameInfo.getComponentCount(); i++) {
            imageHsampling[i] = hSampling == null ? (byte) 1 : hSampling[i];
            imageVsampling[i] = vSampling == null ? (byte) 1 : vSampling[i];
        }

        frameInfo.setHorizontalSampling(imageHsampling);
        frameInfo.setVerticalSampling(imageVsampling);
        // prepare runs after every frame field is set and before the renderer receives the frame.
        frameInfo.prepare();
        final RasterRenderer regionWriter = new RasterRenderer(writer, frameInfo, new Rectangle2(Point2.getEmpty().Clone(), rect.getSize().Clone()), image.getMemoryManager());
        try {
            final RawDataSettings2 settings = new RawDataSettings2();
            settings.setPixelDataFormat(colorSpace);
            if (rect.getWidth() > 0 && rect.getHeight() > 0) {
                // Uses the same raw-or-ARGB choice and the same filters as writeLosslessData.
                if (image.isRawDataAvailable() && (settings.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()) && imageInfo.getColorType() != 3) {
                    settings.setColorPalette(null);
                    settings.setCustomColorConverter(image.getRawCustomColorConverter());
                    settings.setFallbackIndex(image.getRawFallbackIndex());
                    settings.setIndexedColorConverter(image.getRawIndexedColorConverter());
                    settings.setLineSize(bounds.getWidth() * settings.getPixelDataFormat().getChannelsCount());
                    RawDataCallback callback = new RawDataCallback(image, settings, bounds, regionWriter);
                    try {
                        image.loadRawData(rect, rect, settings, callback);
                    } finally {
                        callback.dispose();
                    }
                } else {
                    ColorConverter2 converter = ColorConverter2.create(regionWriter, imageInfo);
                    WindowedProcessor wp = new WindowedProcessor(image, bounds, converter, image.getPalette());
                    try {
                        ImageProcessor ip = wp;
                        if (image.hasTransparentColor() && image.hasBackgroundColor()) {
                            ip = new ReplaceColorFilter(image.getTransparentColor().toArgb(), image.getBackgroundColor().toArgb(), ip);
                        }
                        if (image.hasAlpha() && imageInfo.getPreblendAlphaIfPresent()) {
                            ip = new AlphaBlendFilter(Color2.getWhite().toArgb(), ip);
                        }
                        image.loadPartialArgb32Pixels(rect, ip);
                    } finally {
                        wp.dispose();
                    }
                }
            }
        } finally {
            regionWriter.dispose();
        }
    }

    private static PixelDataFormat getJpegColorSpace(int colorType, int bitsPerSample) {
        // Maps colour types for DCT JPEG: 1 YCbCr, 0 grayscale, 4 RGB, 2 CMYK, 3 YCCK. Bits per
        // sample must be 8 or 12 and are checked before the colour type, so an unknown type with
        // 16 bits throws NotSupportedException rather than ArgumentOutOfRangeException.
        if (bitsPerSample != 8 && bitsPerSample != 12) {
            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per channel.");
        }

        PixelDataFormat colorSpace;
        switch (colorType) {
            case 1:
                colorSpace = PixelDataFormat.getYCbCr(bitsPerSample);
                break;
            case 0:
                colorSpace = PixelDataFormat.getGrayscale(bitsPerSample);
                break;
            case 4:
                colorSpace = PixelDataFormat.getRgb(bitsPerSample);
                break;
            case 2:
                colorSpace = PixelDataFormat.getCmyk(bitsPerSample);
                break;
            case 3:
                colorSpace = PixelDataFormat.getYcck(bitsPerSample);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return colorSpace;
    }

    private static PixelDataFormat getLosslessColorSpace(int colorType, byte bitsPerSample) {
        // Uses the same colour-type mapping for lossless JPEG, with bits read as unsigned. Values
        // from 2 to 16 pass the first check, but values above 8 are rejected next, so only 2 to 8
        // work; for example, 12 throws the second exception and 1 throws the first.
        if ((bitsPerSample & 0xff) < 2 || (bitsPerSample & 0xff) > 16) {
            throw new NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
        } else if ((bitsPerSample & 0xff) > 8) {
            throw new NotSupportedException("More than 8 bits per channel is not supported yet.");
        }

        PixelDataFormat colorSpace;
        switch (colorType) {
            case 1:
                colorSpace = PixelDataFormat.getYCbCr(bitsPerSample & 0xff);
                break;
            case 0:
                colorSpace = PixelDataFormat.getGrayscale(bitsPerSample & 0xff);
                break;
            case 4:
                colorSpace = PixelDataFormat.getRgb(bitsPerSample & 0xff);
                break;
            case 2:
                colorSpace = PixelDataFormat.getCmyk(bitsPerSample & 0xff);
                break;
            case 3:
                colorSpace = PixelDataFormat.getYcck(bitsPerSample & 0xff);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return colorSpace;
    }

    private static PixelDataFormat getJpegLsColorSpace(int colorType, byte bitsPerSample) {
        // JPEG-LS counterpart, with the same effective 2 to 8 bit range and the same colour-type
        // mapping.
        if ((bitsPerSample & 0xff) < 2 || (bitsPerSample & 0xff) > 16) {
            throw new NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
        } else if ((bitsPerSample & 0xff) > 8) {
            throw new NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
        }

        PixelDataFormat colorSpace;
        switch (colorType) {
            case 1:
                colorSpace = PixelDataFormat.getYCbCr(bitsPerSample & 0xff);
                break;
            case 0:
                colorSpace = PixelDataFormat.getGrayscale(bitsPerSample & 0xff);
                break;
            case 4:
                colorSpace = PixelDataFormat.getRgb(bitsPerSample & 0xff);
                break;
            case 2:
                colorSpace = PixelDataFormat.getCmyk(bitsPerSample & 0xff);
                break;
            case 3:
                colorSpace = PixelDataFormat.getYcck(bitsPerSample & 0xff);
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return colorSpace;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveData(Stream2 stream) {
        // Metadata is refreshed first so the Exif DateTime change reaches the written stream; the
        // whole image bounds are written with this image's own metadata and extra bytes.
        this.updateMetadata();
        writeImage(this, stream, this.getJfif(), this.getExifData(), this.getXmpData(), this.extraBytes, this.getImageInfo(), this.getBounds());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateDimensions(int width, int height) {
        // Overrides the base hook so getWidth and getHeight return the new size.
        this.width = width;
        this.height = height;
    }

    private static void writeExifSegment(StreamContainer2 output, TiffPage exifData) {
        // Null Exif writes nothing; otherwise the full segment from toExifSegment is written, so
        // its size limit applies.
        if (exifData == null) {
            return;
        }

        byte[] data = toExifSegment(exifData);
        output.write(data, 0, data.length);
    }

    private static void writeXmpSegment(StreamContainer2 output, XmpPacket xmpData) {
        // Null XMP writes nothing; otherwise the segment from toXmpSegment is written, with its
        // size check.
        if (xmpData == null) {
            return;
        }

        byte[] data = toXmpSegment(xmpData);
        output.write(data, 0, data.length);
    }

    private static void writeSoi(StreamContainer2 output) {
        // Always the first two bytes written by writeImage.
        output.writeByte((byte) 0xFF); // SOI marker
        output.writeByte((byte) 0xD8);
    }

    private static void writeEoi(JpegDataWriter2 output) {
        // Written last, only after the pixel data has been written without an exception.
        output.writeByte((byte) 0xFF); // EOI marker
        output.writeByte((byte) 0xD9);
    }

    private static void writeComment(StreamContainer2 output, String comment) {
        // Null or empty text writes nothing. Otherwise the 16-bit length counts itself and the
        // encoded text; for example, 10 bytes of text give 12. The segment is built in memory
        // before being copied to output.
        if (StringUtils.isNullOrEmpty(comment)) {
            return;
        }

        byte[] bytes = TextEncoding.getDefault().getBytes(comment);
        StreamContainer2 result = new StreamContainer2(new MemoryStream2(), true);
        byte[] data;
        try {
            BigEndianDataWriter writer = new BigEndianDataWriter(result);
            byte[] exif = new byte[]{};
            writer.writeBytes(exif);

            writer.writeIntAsShort((bytes.length + 2) & 0x0000ffff);
            writer.writeBytes(bytes);
            data = result.toBytes();
        } finally {
            result.dispose();
        }
        output.write(data, 0, data.length);
    }

    private void loadFromSource(RasterImageWrapper loader) {
        // The wrapper's raster image supplies the dimensions, so it must be present once the
        // wrapper is built.
        initFromLoader(loader, loader.getRasterImage().getWidth(), loader.getRasterImage().getHeight());
    }

    private void initFromLoader(RawDataProvider loader, int width, int height) {
        // Attaches the loader and always replaces imageInfo with fresh options, discarding
        // anything set before, then copies settings from the source.
        this.setDataLoader(loader);
        this.width = width;
        this.height = height;
        this.imageInfo = new JpegOptions2();
        final RawDataImage rawDataImage = TypeHelper.as(loader, RawDataImage.class);
        if (rawDataImage != null) {
            // Source type 3 is handed on below as compression type 3, which writeImage encodes as
            // JPEG-LS. The scan header's spectralStart and spectralEnd and the state's colour
            // space are kept as allowed lossy error, interleave mode and preset, so a re-save
            // reuses them.
            if (rawDataImage.getSourceType() == 3) {
                ScanHeader header = rawDataImage.getState().getComponent();
                this.getImageInfo().setJpegLsAllowedLossyError(header.spectralStart & 0xff);
                this.getImageInfo().setJpegLsInterleaveMode(header.spectralEnd);
                this.getImageInfo().setJpegLsPreset(rawDataImage.getState().getColorSpace());
            }
            // The per-component sampling factors and the compression type carry over, so saving
            // writes the same layout as the source.
            ComponentSpec[] spec = rawDataImage.getState().getHeader().getComponents();
            byte[] hsamp = new byte[spec.length];
            byte[] vsamp = new byte[spec.length];
            for (int i = 0; i < spec.length; i++) {
                hsamp[i] = spec[i].getHorizontalSampling();
                vsamp[i] = spec[i].getVerticalSampling();
            }
            this.getImageInfo().setHorizontalSampling(hsamp);
            this.getImageInfo().setVerticalSampling(vsamp);
            this.getImageInfo().setCompressionType(rawDataImage.getSourceType());
        }

        final RasterImageWrapper wrapper = TypeHelper.as(loader, RasterImageWrapper.class);
        // When the wrapped image is a JpegImage2, its Exif, comment, JFIF and XMP are assigned to
        // the new options.
        if (wrapper != null && wrapper.getRasterImage() != null) {
            final JpegImage2 thumbnail = TypeHelper.as(wrapper.getRasterImage(), JpegImage2.class);
            if (thumbnail != null) {
                this.getImageInfo().setExifData(thumbnail.getExifData());
                this.getImageInfo().setComment(thumbnail.getComment());
                this.getImageInfo().setJfif(thumbnail.getJfif());
                this.getImageInfo().setXmpData(thumbnail.getXmpData());
            }
        }
    }

    public static JpegImage2 create(int width, int height, int pixelFormat, RawDataProvider loader) {
        // Public entry point for the private constructor, with the same pixelFormat rules.
        return new JpegImage2(width, height, pixelFormat, loader);
    }
}
