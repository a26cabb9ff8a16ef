/*
 * Represents a raster image whose encoding settings live in a JpegOptions2, and writes it out as a
 * complete JPEG byte stream. writeImage emits, in order: the start marker, a JFIF header if there
 * is one, an EXIF APP1 segment, a comment, ICC and Adobe markers that depend on the color mode,
 * the encoded pixels, and the end marker. Comment, metadata, thumbnail and the two table sources
 * are not separate fields but pass straight through to jpegState. A constructor that replaces
 * jpegState therefore also resets all of them.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegEncoder;
import com.belvovio.editor.internal.c.a.i.internal.errors.ImageSaveException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ImagingException;
import com.belvovio.editor.internal.c.a.i.internal.processing.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PaletteIndexRemapper;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImageProxy;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.binary2.DirectBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.imaging.pixels2.CachedRaster;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class JpegImage2 extends RasterImage2
{
    private JpegOptions2 jpegState;
    private int width;
    private int height;
    private boolean exifPresent;
    /**
     * Stored and returned only; nothing in this class reads either scan source to build its
     * output.
     */
    private StreamSource firstScanData;
    private StreamSource secondScanData;

    // region Constructors

    public JpegImage2(int width, int height)
    {
        this(new JpegOptions2(), width, height);
    }

    public JpegImage2(JpegOptions2 state, int width, int height)
    {
        this.jpegState = state;
        this.width = width;
        this.height = height;
    }

    /**
     * Wraps data in a CachedRaster of the given size, caps it at this image's pixel limit, then
     * installs it as the pixel cache.
     */
    public JpegImage2(int width, int height, int[] data)
    {
        this(width, height);
        CachedRaster pixels = new CachedRaster(this.getWidth(), this.getHeight(), data);
        pixels.setMaxPixels(this.getMaxPixels());
        this.setCache(pixels);
    }

    public JpegImage2(int width, int height, int format, PixelSource source)
    {
        // initialize runs first and replaces jpegState with fresh options, so the color mode set
        // below lands on the new options instead of being wiped by them.
        this.initialize(source, width, height);

        // Format codes map to color modes as 0 to 0, 1 to 4, 3 to 1, 4 to 2 and 5 to 3; format 2
        // and any other value throw.
        switch(format)
        {
            case 0:
                this.jpegState.setColorMode(0);
                break;
            case 1:
                this.jpegState.setColorMode(4);
                break;
            case 3:
                this.jpegState.setColorMode(1);
                break;
            case 4:
                this.jpegState.setColorMode(2);
                break;
            case 5:
                this.jpegState.setColorMode(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }

    // endregion

    // region Properties

    public JpegOptions2 getJpegState()
    {
        return jpegState;
    }

    @Override
    public int getChannelCount()
    {
        // Returns eight times the channel count of the current mode's format, so a three-channel
        // format gives 24.
        return 8 * getDefaultColorModel().getChannelCount();
    }

    public String getComment()
    {
        return jpegState.getComment();
    }

    public void setComment(String value)
    {
        jpegState.setComment(value);
    }

    public ExifWriter getMetadata()
    {
        return jpegState.getMetadata();
    }

    public void setMetadata(ExifWriter value)
    {
        jpegState.setMetadata(value);
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public double getHorizontalResolution()
    {
        // The EXIF value is used only when both X and Y resolutions exist. Otherwise the JFIF
        // density is used, and with neither the result is 0.
        if (this.getMetadata() != null && this.getMetadata().getXResolution() != null && this.getMetadata().getYResolution() != null)
        {
            return this.getMetadata().getXResolution().toDouble();
        }

        return this.getThumbnail() != null ? this.getThumbnail().getXDensity() : 0;
    }

    @Override
    public void setHorizontalResolution(double value)
    {
        // Resolution cannot be set through this setter; writeImage takes it from the options and
        // puts it into the EXIF data or the JFIF header.
        throw new ImageSaveException("Use Jfif or ExifData for storing resolution.");
    }

    public JfifHeader getThumbnail()
    {
        return jpegState.getThumbnail();
    }

    public void setThumbnail(JfifHeader value)
    {
        jpegState.setThumbnail(value);
    }

    @Override
    public PixelFormat2 getDefaultColorModel()
    {
        // Worked out on each call from the color mode, so changing the mode in jpegState changes
        // the reported model.
        return getColorType(jpegState.getColorMode());
    }

    @Override
    public double getVerticalResolution()
    {
        if (this.getMetadata() != null && this.getMetadata().getXResolution() != null && this.getMetadata().getYResolution() != null)
        {
            return this.getMetadata().getYResolution().toDouble();
        }

        return this.getThumbnail() != null ? this.getThumbnail().getYDensity() : 0;
    }

    @Override
    public void setVerticalResolution(double value)
    {
        throw new ImagingException("Use Jfif or ExifData for storing resolution.");
    }

    @Override
    public int getWidth()
    {
        return width;
    }
    // endregion

    // region Internal

    public StreamSource getFirstScanData()
    {
        return firstScanData;
    }

    public void setFirstScanData(StreamSource value)
    {
        firstScanData = value;
    }

    public StreamSource getSecondScanData()
    {
        return secondScanData;
    }

    public void setSecondScanData(StreamSource value)
    {
        secondScanData = value;
    }

    public StreamSource getLumaQuantTable()
    {
        return jpegState.getLumaQuantTable();
    }

    public void setLumaQuantTable(StreamSource value)
    {
        jpegState.setLumaQuantTable(value);
    }

    public StreamSource getChromaQuantTable()
    {
        return jpegState.getChromaQuantTable();
    }

    public void setChromaQuantTable(StreamSource value)
    {
        jpegState.setChromaQuantTable(value);
    }

    // endregion

    // region Methods
    public boolean isExifPresent()
    {
        return exifPresent;
    }

    public void setExifPresent(boolean value)
    {
        exifPresent = value;
    }

    /**
     * Applies the rotation or flip that the EXIF orientation value calls for, then stores 1 so
     * that a second call does nothing. Without metadata, nothing happens.
     */
    public void resetOrientation()
    {
        if (getMetadata() != null)
        {
            // transform accordingly to stored value;
            switch (getMetadata().getOrientation())
            {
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
                    // A value outside 1 to 8 throws before the stored value is reset, so the
                    // orientation stays as it was.
                    throw new ArgumentOutOfRangeException();

            }

            getMetadata().setOrientation(1);
        }
    }
    // endregion

    static byte[] buildExifSegment(ExifWriter exif)
    {
        // Builds the whole APP1 segment in memory: the 0xFF 0xE1 marker, a length, the identifier
        // bytes and the EXIF bytes.
        byte[] exifData = exif.toByteArray();
        if (exifData.length > 65528)
        {
            throw new ImageSaveException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        DirectBinaryReader writer = new DirectBinaryReader(new MemoryStream());
        writer.writeByte((byte)0xFF);
        writer.writeByte((byte)0xE1);

        // The length counts its own two bytes and the six identifier bytes but not the marker, so
        // 100 bytes of EXIF give 108.
        writer.writeUnsignedShort(TypeHelper.toUnsignedInt(Integer.valueOf(exifData.length + 8), 9));
        writer.writeBytes(new byte[]{0x45, 0x78, 0x69, 0x66, 0x00, 0x00}); // Exif segment identifier
        writer.writeBytes(exifData);

        return writer.toByteArray();
    }

    /**
     * Some segments go straight to stream and the rest through writer, which wraps that same
     * stream. The order of the calls below is the order in which the segments are produced.
     */
    static void writeImage(RasterImage3 image, Stream stream, JfifHeader thumbnailData, ExifWriter exifData, JpegOptions2 options)
    {
        JpegStreamWriter writer = new JpegStreamWriter(stream);
        writeSoi(writer);

        // A resolution in the options goes into the EXIF data with unit 2 when EXIF data exists.
        // Otherwise it goes into the JFIF header, which is created if absent. Either way the
        // object passed in is modified.
        if (options.getResolution() != null)
        {
            if (exifData != null)
            {
                exifData.setXResolution(new UnsignedRational(TypeHelper.toLong(options.getResolution().getX()), 1L));
                exifData.setYResolution(new UnsignedRational(TypeHelper.toLong(options.getResolution().getY()), 1L));
                exifData.setResolutionUnit(2);
            }
            else
            {
                if (thumbnailData == null)
                {
                    thumbnailData = new JfifHeader();
                }
                thumbnailData.setXDensity(TypeHelper.toShort(options.getResolution().getX()));
                thumbnailData.setYDensity(TypeHelper.toShort(options.getResolution().getY()));
            }
        }

        if (thumbnailData != null)
        {
            JfifHeader.write(thumbnailData, writer);
        }

        // Writes nothing when exifData is null.
        writeExifSegment(writer, exifData);

        if (options != null && !StringHelper.isNullOrEmpty(options.getComment()))
        {
            writeComment(writer, options.getComment());
        }

        // Mode 3 gets an embedded ICC profile and an Adobe marker with transform 2. The profile
        // stream is then stored back as the chroma table, so the converter that create builds
        // below uses the same profile. Because the table is now non-null, create seeks its stream
        // back to offset 0 first.
        if (options.getColorMode() == 3)
        {
            // embed the chroma profile, falling back to the RSWOP profile
            Stream profileStream = options.getChromaQuantTable() != null
                    ? options.getChromaQuantTable().getStream()
                    : ColorProfiles.loadRswopProfile().getStream();

            IccProfile.writeIccChunks(profileStream, stream);

            AdobeMarker adobe = new AdobeMarker();
            adobe.setVersion(100);
            adobe.setFlags0(0);
            adobe.setFlags1(0);
            adobe.setTransform((byte) 2);
            AdobeMarker.write(stream, adobe);

            options.setChromaQuantTable(new StreamSource(profileStream));
            // Fills a missing luma table here, as create would otherwise do, so that both tables
            // are set on the options.
            if (options.getLumaQuantTable() == null)
            {
                StreamSource systemProfile = ColorProfiles.loadSystemProfile();
                options.setLumaQuantTable(systemProfile);
            }
        }

        // Mode 4 gets an Adobe marker with transform 0 and no ICC profile.
        if (options.getColorMode() == 4)
        {
            AdobeMarker adobe = new AdobeMarker();
            adobe.setVersion(100);
            adobe.setFlags0(0);
            adobe.setFlags1(0);
            adobe.setTransform((byte) 0);
            AdobeMarker.write(stream, adobe);
        }

        // write image data as jpeg
        RawDataSettings2 sourceData = new RawDataSettings2();
        PixelFormat2 encodedPixelFormat = getColorType(options.getColorMode());

        // The context carries the JpegEncoder, the writer and the options, and it is the output
        // that the converter from create sends its channel bytes to.
        JpegEncoder jpegEncoder = new JpegEncoder(image.getBounds().getLayerIndex(), options, writer, encodedPixelFormat);

        EncoderContext encoderContext = new EncoderContext(writer, options, image, encodedPixelFormat, jpegEncoder);

        sourceData.setColorModel(encodedPixelFormat);

        JpegEncoderBase encoder = JpegEncoderBase.create(encoderContext, options);

        // Raw layer data skips the converter unless the mode is 3, which always takes the
        // converter path. Row bytes are the width times the channel count, so 100 pixels of three
        // channels give 300.
        if (image.supportsRawData() && options.getColorMode() != 3)
        {
            sourceData.setColorMap(null);
            sourceData.setIndexedColorMap(image.getColorMap());
            sourceData.setBitsPerPixel(image.getBitsPerPixel());
            sourceData.setPalette(image.getPalette());
            sourceData.setRowBytes(image.getWidth() * sourceData.getColorModel().getChannelCount());
            image.writeRawLayer(image.getBounds().getLayerIndex(), sourceData, encoderContext);
        }
        else
        {
            // Indexed images pass through a palette remapper placed in front of the converter; all
            // other images feed the converter directly.
            if (image.isIndexed())
            {
                PaletteIndexRemapper remapRow = new PaletteIndexRemapper(image.getLayerCount(), image.getPaletteSize(), encoder);
                image.writeRemapped(image.getBounds().getLayerIndex(), remapRow);
            }
            else
            {
                image.writeEncoded(image.getBounds().getLayerIndex(), encoder);
            }
        }

        // The end marker comes last, after all pixel data.
        writeEoi(writer);
    }

    /**
     * Shared mode-to-format table: 0 grayscale, 1 YCbCr, 2 CMYK, 3 YCCK, 4 BGR 24 bpp; any other
     * value throws.
     */
    public static PixelFormat2 getColorType(int format)
    {
        PixelFormat2 encodedPixelFormat;
        switch (format)
        {
            case 0:
                encodedPixelFormat = PixelFormat2.grayscale();
                break;
            case 1:
                encodedPixelFormat = PixelFormat2.yCbCr();
                break;
            case 2:
                encodedPixelFormat = PixelFormat2.cmyk();
                break;
            case 3:
                encodedPixelFormat = PixelFormat2.ycck();
                break;
            case 4:
                encodedPixelFormat = PixelFormat2.bgr24Bpp();
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return encodedPixelFormat;
    }

    @Override protected void writeTo(Stream stream)
    {
        // Saves with this image's own thumbnail, metadata and options, so a resolution in the
        // options is written into those stored objects.
        JpegImage2.writeImage(this,
                stream,
                this.getThumbnail(),
                this.getMetadata(),
                this.jpegState);
    }

    /**
     * Changes only the reported size; the cached pixels are not touched here.
     */
    @Override protected void resetCache(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * A null exifData writes nothing. Oversized data throws inside buildExifSegment before any
     * byte reaches the stream.
     */
    public static void writeExifSegment(OffsetStream stream, ExifWriter exifData)
    {
        if (exifData == null)
        {
            return;
        }

        byte[] exif = buildExifSegment(exifData);
        stream.writeFrom(exif, 0, exif.length);
    }

    public static void writeSoi(OffsetStream stream)
    {
        stream.writeByte((byte)0xFF);
        stream.writeByte((byte)0xD8); // SOI
    }

    public static void writeEoi(JpegStreamWriter writer)
    {
        writer.writeByte((byte)0xFF);
        writer.writeByte((byte)0xD9); // EOI
    }

    /**
     * Returns without writing anything for a null or empty comment.
     */
    private static void writeComment(OffsetStream stream, String comment)
    {
        if (StringHelper.isNullOrEmpty(comment))
        {
            return;
        }

        // Encoded with the default text encoding, so the byte count, not the character count, sets
        // the length.
        byte[] textData = TextEncodings.getDefault().getBytes(comment);

        DirectBinaryReader writer = new DirectBinaryReader(new MemoryStream());
        writer.writeByte((byte)0xFF);
        writer.writeByte((byte)0xFE); // COM

        // The length counts the text bytes plus its own two bytes, so a three-byte encoded text
        // gives 5.
        writer.writeUnsignedShort(TypeHelper.toUnsignedInt(Integer.valueOf(textData.length + 2), 9));
        writer.writeBytes(textData);
        byte[] padding = writer.toByteArray();
        stream.writeFrom(padding,0,padding.length);
    }

    /**
     * Takes the size from the proxied raster image, so that image must be non-null.
     */
    private void readFromExif(RasterImageProxy exif)
    {
        initialize(exif, exif.getRasterImage().getWidth(), exif.getRasterImage().getHeight());
    }

    /**
     * Replaces jpegState with fresh default options, dropping any earlier settings. It then copies
     * metadata, comment and thumbnail only when source is a proxy wrapping another JpegImage2. The
     * color mode is left for the caller to set.
     */
    private void initialize(PixelSource source, int width, int height)
    {
        this.setCache(source);
        this.width = width;
        this.height = height;

        this.jpegState = new JpegOptions2();
        RasterImageProxy proxy = TypeHelper.as(source, RasterImageProxy.class);
        if (proxy != null && proxy.getRasterImage() != null)
        {
            JpegImage2 jpegImage = TypeHelper.as(proxy.getRasterImage(), JpegImage2.class);
            if (jpegImage != null)
            {
                this.jpegState.setMetadata(jpegImage.getMetadata());
                this.jpegState.setComment(jpegImage.getComment());
                this.jpegState.setThumbnail(jpegImage.getThumbnail());
            }
        }
    }
}
