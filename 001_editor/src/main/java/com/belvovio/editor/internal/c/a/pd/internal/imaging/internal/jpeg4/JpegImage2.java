/*
 * Represents a raster image that is saved as a JPEG stream, keeping its metadata in one shared
 * JpegOptions2 object: comment, EXIF directory, JFIF header and two extra profile streams. The
 * subsampling code in those options selects the pixel format through toColorType, and that format
 * drives the bits per pixel and the encoder. Saving goes through loadFrom into the static encode,
 * which writes SOI, the metadata segments and any Adobe or ICC data, then pushes the pixels into a
 * block decoder and writer pair, and ends with EOI. Resolution is read from EXIF or JFIF and
 * cannot be set directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binary.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageCacheSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexReplacer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * JPEG image.
 */
public final class JpegImage2 extends CachedRasterImage {
    /**
     * Uses a fresh JpegOptions2, so subsampling and the other settings start at that object's
     * defaults.
     */
    public JpegImage2(int width, int height) {
        this(new JpegOptions2(), width, height);
    }

    /**
     * Keeps the given options object itself, so later changes made through this image, such as
     * setComment or setJfif, also appear in the caller's object.
     */
    public JpegImage2(JpegOptions2 options, int width, int height) {
        this.info = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Wraps the pixel array in a PixelDataSource sized to this image and gives it the expanded
     * palette before installing it as the image source.
     */
    public JpegImage2(int width, int height, int[] pixels) {
        this(width, height);
        PixelDataSource pixelSource = new PixelDataSource(getWidth(), getHeight(), pixels);
        pixelSource.setPalette(this.getExpandedPalette());
        setImage(pixelSource);
    }

    /**
     * Creates a new JPEG image and initializes it with the provided image source and
     * pixel format.
     *
     * @param width  The width.
     * @param height The height.
     * @param format The pixel format.
     * @param image  The image source.
     */
    public JpegImage2(int width, int height, int format, CacheImage2 image) {
        // init replaces info with fresh options, so the subsampling chosen below goes into that
        // new object.
        init(image, width, height);
        // Maps the pixel format code to a subsampling code that toColorType understands: 0 gives
        // grayscale (0), 1 gives RGB (4), 3 gives YCbCr (1), 4 gives CMYK (2) and 5 gives YCCK
        // (3); format 2 and every other value throw.
        switch (format) {
            case 0:
                info.setSubsampling(0);
                break;
            case 1:
                info.setSubsampling(4);
                break;
            case 3:
                info.setSubsampling(1);
                break;
            case 4:
                info.setSubsampling(2);
                break;
            case 5:
                info.setSubsampling(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }

    public JpegOptions2 getInfo() {
        return info;
    }

    /**
     * Holds every JPEG setting and most of the metadata; many accessors below only forward to it.
     */
    private JpegOptions2 info;

    @Override
    public int getBitsPerPixel() {
        // Eight bits per channel, e.g. a three-channel type such as ycbcr24 gives 24.
        return 8 * getColorType().getChannelCount();
    }

    /**
     * Gets jpeg color model type.
     *
     * @return JPEG color model type.
     */
    @Override
    public PixelFormat2 getColorType() {
        return toColorType(info.getSubsampling());
    }

    /**
     * Gets commentary of the image.
     *
     * @return Commentary of the image.
     */
    public String getComment() {
        return info.getComment();
    }

    /**
     * Sets commentary to the image.
     *
     * @param value Commentary of the image.
     */
    public void setComment(String value) {
        info.setComment(value);
    }

    public TiffDirectory getExifData() {
        return info.getExifData();
    }

    public void setExifData(TiffDirectory directory) {
        info.setExifData(directory);
    }

    @Override
    public int getHeight() {
        return height;
    }

    private int height;

    /**
     * Gets the horizontal resolution of the image.
     *
     * <p>
     * The default is 0.0.
     * </p>
     *
     * @return The horizontal resolution of the image.
     */
    @Override
    public double getHorizontalResolution() {
        // EXIF is used only when it has both an X and a Y resolution; otherwise the JFIF density
        // is used, and with neither the result is 0.0.
        if (getExifData() != null && getExifData().getXResolution() != null
                && getExifData().getYResolution() != null) {
            return getExifData().getXResolution().toDouble();
        }

        if (getJfif() != null) {
            return getJfif().getXDensity();
        }

        return 0.0;
    }

    /**
     * Sets the horizontal resolution of the image.
     *
     * <p>
     * Jpeg keeps its resolution in ExifData or JfifData
     * </p>
     *
     * @param value The horizontal resolution of the image.
     */
    @Override
    public void setHorizontalResolution(double value) {
        // Always throws; resolution has to be stored in the EXIF directory or the JFIF header.
        throw new InvalidOperationException2("Use Jfif or ExifData for storing resolution.");
    }

    /**
     * Gets jfif header.
     *
     * @return The jfif header, or null if there is none.
     */
    public JfifHeader getJfif() {
        // The JFIF header is kept in the options' color-profile slot, so getJfif and setJfif share
        // storage with the options object.
        return info.getColorProfile();
    }

    /**
     * Sets jfif header.
     *
     * @param value Jfif header.
     */
    public void setJfif(JfifHeader value) {
        info.setColorProfile(value);
    }

    /**
     * Gets the vertical resolution of the image.
     *
     * <p>
     * The default is 0.0.
     * </p>
     *
     * @return The vertical resolution of the image.
     */
    @Override
    public double getVerticalResolution() {
        if (getExifData() != null && getExifData().getXResolution() != null
                && getExifData().getYResolution() != null) {
            return getExifData().getYResolution().toDouble();
        }

        if (getJfif() != null) {
            return getJfif().getYDensity();
        }

        return 0.0;
    }

    /**
     * Sets the vertical resolution of the image.
     *
     * <p>
     * Jpeg keeps its resolution in ExifData or JfifData
     * </p>
     *
     * @param value The vertical resolution of the image.
     */
    @Override
    public void setVerticalResolution(double value) {
        // Always throws ImageException2 without changing any state.
        throw new ImageException2("Use Jfif or ExifData for storing resolution.");
    }

    @Override
    public int getWidth() {
        return width;
    }

    private int width;

    /**
     * Gets the thumbnail.
     *
     * @return The thumbnail.
     */
    public StreamSource2 getThumbnail() {
        return thumbnail;
    }

    /**
     * Sets the thumbnail.
     *
     * @param value The thumbnail.
     */
    public void setCacheImage(StreamSource2 value) {
        // Stores the value that getThumbnail returns.
        thumbnail = value;
    }

    private StreamSource2 thumbnail;

    /**
     * Gets the preview image.
     *
     * @return The preview image.
     */
    public StreamSource2 getPreview() {
        return this.preview;
    }

    /**
     * Sets the preview image.
     *
     * @param value The preview image.
     */
    public void setPreview(StreamSource2 value) {
        this.preview = value;
    }

    private StreamSource2 preview;

    public StreamSource2 getAuxiliaryImage() {
        // Stored in the options' luminance-table slot; when encode writes YCCK data and this slot
        // is empty, it fills the slot with an sRGB profile stream.
        return info.getLuminanceTable();
    }

    public void setAuxiliaryImage(StreamSource2 value) {
        info.setLuminanceTable(value);
    }

    public StreamSource2 getMaskImage() {
        // Stored in the options' chrominance-table slot; for YCCK output, encode embeds this
        // stream as the ICC profile and then replaces it with a new StreamSource2 over the stream
        // it used.
        return info.getChrominanceTable();
    }

    public void setMaskImage(StreamSource2 value) {
        info.setChrominanceTable(value);
    }

    /**
     * Gets a value indicating whether [progressive coding].
     *
     * @return <c>true</c> if [progressive coding]; otherwise, <c>false</c>.
     */
    public boolean isProgressive() {
        return progressive;
    }

    /**
     * Sets a value indicating whether [progressive coding].
     *
     * @param value <c>true</c> if [progressive coding]; otherwise, <c>false</c>.
     */
    public void setProgressive(boolean value) {
        progressive = value;
    }

    /**
     * Only stored here; encode takes its settings from the options and does not read this flag.
     */
    private boolean progressive;

    /**
     * Applies the exifdata orientation to the image and resets it to the top-left
     * orientation.
     */
    public void normalizeOrientation() {
        // Does nothing without EXIF data. Orientations 2 to 8 each map to a setDepth code, and
        // orientation 1 needs no change.
        if (getExifData() != null) {
            switch (getExifData().getOrientation()) {
                case 1:
                    break;
                case 2:
                    this.setDepth(4);
                    break;
                case 3:
                    this.setDepth(12);
                    break;
                case 4:
                    this.setDepth(8);
                    break;
                case 5:
                    this.setDepth(5);
                    break;
                case 6:
                    this.setDepth(1);
                    break;
                case 7:
                    this.setDepth(9);
                    break;
                case 8:
                    this.setDepth(13);
                    break;
                default:
                    // An orientation outside 1 to 8 throws before the reset below, so the EXIF
                    // value stays unchanged.
                    throw new ArgumentOutOfRangeException();
            }

            // Reset to 1 so that the transform already applied is not applied again by a later
            // call or by a reader of the saved file.
            getExifData().setOrientation(1);
        }
    }

    /**
     * Builds a complete APP1 segment: the marker, a 16-bit length, the six-byte Exif identifier
     * and the serialized TIFF directory.
     */
    static byte[] buildExifSegment(TiffDirectory info) {
        byte[] tData = info.toBytes();
        // The length field has 16 bits, so the data size is limited to leave room for the 8 bytes
        // of length field and identifier.
        if (tData.length > 65528) {
            throw new InvalidOperationException2("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        ByteWriter stream = new ByteWriter(new MemoryStream2());
        stream.writeByte((byte) 0xFF);
        // APP1 marker
        stream.writeByte((byte) 0xE1);
        // The length counts its own 2 bytes, the 6-byte identifier and the data, but not the
        // marker bytes, e.g. 1000 bytes of TIFF data give 1008.
        stream.writeUInt16(TypeHelper.toUnsignedInt(Integer.valueOf(tData.length + 8), 9));
        stream.writeBytes(new byte[]{'E', 'x', 'i', 'f', 0, 0});
        stream.writeBytes(tData);
        return stream.toArray();
    }

    /**
     * Writes src into dest as a complete JPEG stream in this order: SOI, JFIF, EXIF APP1 and
     * comment, then an ICC profile and Adobe marker for YCCK or an Adobe marker alone for RGB,
     * then the image data and EOI. jfif and exifData may be null and may be changed here; options
     * must not be null, because its filter is read first.
     */
    static void encode(Image2 src, Stream2 dest, JfifHeader jfif,
                       TiffDirectory exifData, JpegOptions2 options) {
        JpegStreamWriter stream = new JpegStreamWriter(dest);
        writeSoi(stream);

        // When a filter is set, its resolution replaces the stored one: it goes into EXIF if
        // present, otherwise into a JFIF header created when needed.
        if (options.getFilter() != null) {
            if (exifData != null) {
                // Resolutions become whole-number rationals over 1, e.g. 96.0 becomes 96/1.
                exifData.setXResolution(new Rational2(TypeHelper.toInt64(options.getFilter()
                        .getHorizontalResolution()), 1L));
                exifData.setYResolution(new Rational2(TypeHelper.toInt64(options.getFilter()
                        .getVerticalResolution()), 1L));
                // In EXIF, resolution unit 2 means inches.
                exifData.setResolutionUnit(2);
            } else {
                if (jfif == null) {
                    jfif = new JfifHeader();
                }
                // Densities are narrowed to a 16-bit short.
                jfif.setXDensity((short) TypeHelper.toInt32(options.getFilter().getHorizontalResolution()));
                jfif.setYDensity((short) TypeHelper.toInt32(options.getFilter().getVerticalResolution()));
            }
        }

        if (jfif != null) {
            JfifHeader.write(jfif, stream);
        }

        // writeExif writes nothing when exifData is null.
        JpegImage2.writeExif(stream, exifData);
        if (options != null && !StringUtils.isNullOrEmpty(options.getComment())) {
            writeComment(stream, options.getComment());
        }

        // Subsampling 3 is YCCK; the ICC profile comes from the chrominance-table slot, or from
        // the built-in CMYK profile when that slot is empty.
        if (options.getSubsampling() == 3) {
            Stream2 ipp = options.getChrominanceTable() != null
                    ? options.getChrominanceTable().getStream()
                    : ColorProfiles.getCmykProfile().getStream();

            // The ICC data and the Adobe marker go straight to dest, not through the
            // JpegStreamWriter used for the other segments.
            IccProfile.writeIccChunks(ipp, dest);
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100); // version
            adobeMarker.setFlags0(0); //Flags0
            adobeMarker.setFlags1(0); //Flags1
            // In the Adobe APP14 convention, transform 2 marks the data as YCCK.
            adobeMarker.setTransform((byte) 2); // Transform

            AdobeMarker.write(dest, adobeMarker);
            // Records the profile stream that was embedded, and fills an empty luminance-table
            // slot with the sRGB profile.
            options.setChrominanceTable(new StreamSource2(ipp));
            if (options.getLuminanceTable() == null) {
                options.setLuminanceTable(new StreamSource2(ColorProfiles.getSrgbProfile().getStream()));
            }
        }

        // Subsampling 4 is RGB; Adobe transform 0 tells readers that the channels are not
        // YCbCr-coded.
        if (options.getSubsampling() == 4) {
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100); // version
            adobeMarker.setFlags0(0); //Flags0
            adobeMarker.setFlags1(0); //Flags1
            adobeMarker.setTransform((byte) 0); // Transform

            AdobeMarker.write(dest, adobeMarker);
        }

        RawDataSettings2 settings = new RawDataSettings2();
        PixelFormat2 colorType = JpegImage2.toColorType(options.getSubsampling());

        // The writer covers the source container bounds and is fed by the block decoder; the pixel
        // loads below push data into that decoder, either directly or through the PixelPacker.
        JpegWriter writer = new JpegWriter(src.getContainer().getBounds(), options, stream,
                colorType);
        JpegBlockDecoder blockDecoder = new JpegBlockDecoder(stream, options, src, colorType, writer);
        settings.setColorModel(colorType);
        PixelPacker accessor = PixelPacker.create(blockDecoder, options);


        // Raw data goes straight to the block decoder except for YCCK output. Images with a
        // transparent color go through an IndexReplacer, which puts the background color in its
        // place before packing; all other images are packed directly.
        if (src.isRawDataAvailable() && options.getSubsampling() != 3) {
            settings.setColorPalette(null);
            settings.setIndexedColorConverter(src.getRawIndexedColorConverter());
            settings.setFallbackIndex(src.getRawFallbackIndex());
            settings.setCustomColorConverter(src.getRawCustomColorConverter());
            // One line holds width times channel count bytes, e.g. 640 pixels of RGB24 with 3
            // channels give 1920.
            settings.setLineSize(src.getWidth() * settings.getColorModel().getChannelCount());
            src.loadRawData(src.getContainer().getBounds(), settings, blockDecoder);
        } else if (src.hasTransparentColor()) {
            IndexReplacer indexReplacer = new IndexReplacer(src.getTransparentColor(), src.getBackgroundColor(), accessor);
            src.loadPartialPixels(src.getContainer().getBounds(), indexReplacer);
        } else {
            src.loadPartialPixels(src.getContainer().getBounds(), accessor);
        }

        // Writes the closing EOI marker, which must follow all image data.
        JpegImage2.setColorModel(stream);
    }

    /**
     * Maps a subsampling code to the pixel format used for encoding: 0 is grayscale, 1 YCbCr, 2
     * CMYK, 3 YCCK and 4 RGB; any other code throws.
     */
    public static PixelFormat2 toColorType(int subsampling) {
        PixelFormat2 type;
        switch (subsampling) {
            case 0:
                type = PixelFormat2.grayscale8();
                break;
            case 1:
                type = PixelFormat2.ycbcr24();
                break;
            case 2:
                type = PixelFormat2.cmyk32();
                break;
            case 3:
                type = PixelFormat2.ycck32();
                break;
            case 4:
                type = PixelFormat2.rgb24();
                break;
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }

        return type;
    }

    /**
     * Saves the image to the provided stream, stream is not closed.
     *
     * @param stream The stream.
     */
    @Override
    protected void loadFrom(Stream2 stream) {
        // Writes this image as JPEG into stream using its own JFIF header, EXIF directory and
        // options, and leaves the stream open.
        JpegImage2.encode(this, stream, this.getJfif(), getExifData(), info);
    }

    @Override
    protected void setSize(int width, int height) {
        // Changes only the stored dimensions; the image source is not touched here.
        this.width = width;
        this.height = height;
    }

    public static void writeExif(Section2 stream, TiffDirectory exifInfo) {
        if (exifInfo == null) {
            return;
        }

        // Builds the whole segment first, so its size check runs before any byte reaches stream.
        byte[] buffer = buildExifSegment(exifInfo);
        stream.writeBlock(buffer, 0, buffer.length);
    }

    /**
     * The start-of-image marker must be the first two bytes of the stream.
     */
    public static void writeSoi(Section2 stream) {
        stream.writeByte((byte) 0xFF);
        // SOI marker
        stream.writeByte((byte) 0xD8);
    }

    public static void setColorModel(JpegStreamWriter stream) {
        stream.writeByte((byte) 0xFF);
        // EOI marker
        stream.writeByte((byte) 0xD9);
    }

    private static void writeComment(Section2 stream, String comment) {
        if (StringUtils.isNullOrEmpty(comment)) {
            return;
        }

        // The text is encoded with the default encoding, so the byte count, not the character
        // count, sets the segment length.
        byte[] data = TextEncoding.getDefault().getBytes(comment);

        ByteWriter segment = new ByteWriter(new MemoryStream2());
        segment.writeByte((byte) 0xFF);
        // COM marker
        segment.writeByte((byte) 0xFE);
        // The length counts its own 2 bytes plus the data, e.g. a 10-byte comment gives 12.
        segment.writeUInt16(TypeHelper.toUnsignedInt(Integer.valueOf(data.length + 2), 9));
        segment.writeBytes(data);
        byte[] result = segment.toArray();

        stream.writeBlock(result, 0, result.length);
    }

    /**
     * Initializes this image from the source image of the specified cache.
     *
     * @param source The cache holding the source image.
     */
    private void initFrom(ImageCacheSource source) {
        // Uses the size of the cache's source image rather than any size passed in.
        init(source, source.getSourceImage().getWidth(), source.getSourceImage().getHeight());
    }

    /**
     * Initializes this image with values from a source image.
     *
     * @param image  The image.
     * @param width  The width.
     * @param height The height.
     */
    private void init(CacheImage2 image, int width, int height) {
        // Also replaces info, dropping any options held before.
        setImage(image);
        this.width = width;
        this.height = height;
        this.info = new JpegOptions2();

        // Metadata is carried over only when the cache wraps another JpegImage2; otherwise the new
        // options keep their defaults.
        ImageCacheSource source = TypeHelper.tryCast(image, ImageCacheSource.class);
        if ((source != null) && (source.getSourceImage() != null)) {
            JpegImage2 jpegImage = TypeHelper
                    .tryCast(source.getSourceImage(), JpegImage2.class);
            if (jpegImage != null) {
                // The EXIF directory, comment and JFIF header are taken from the source image.
                info.setExifData(jpegImage.getExifData());
                info.setComment(jpegImage.getComment());
                info.setColorProfile(jpegImage.getJfif());
            }
        }
    }
}
