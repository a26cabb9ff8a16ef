/*
 * Holds a JPEG image's size and an options object (comment, Exif, JFIF, subsampling code and two
 * ICC profile stream slots) on top of a cached raster base, and writes the image as a JPEG byte
 * stream. The subsampling code in the options decides the color type through colorTypeFor, which
 * in turn drives bit depth and the encoder stage. save emits the start marker, then optional JFIF
 * and Exif segments, then ICC and Adobe segments for the CMYK-type codes, then pixel data through
 * a converter pipeline, and finally the end marker. Resolution is read from Exif when both axes
 * are set, otherwise from JFIF, and cannot be set directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorReplaceFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ExifException;
import com.belvovio.editor.internal.c.a.pd.internal.exif2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.binary.SegmentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.sources.RenderedImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ImageStreamAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.RenderedImage;

public final class JpegImage2 extends CachedRasterImage {

    /**
     * Every constructor ends up assigning this, either directly or through initialize, so getters
     * that go through getMetadata do not see null unless null is passed in.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2 metadata;
    private int width;
    private int height;
    private boolean frozen;

    private ImageStreamAdapter exifThumbnail;
    private ImageStreamAdapter xmpData;

    public JpegImage2(int width, int height, RenderedImage image) {
        // Delegating first sets width and height, so the getWidth and getHeight calls below
        // already return the passed sizes.
        this(width, height);
        RenderedImageSource cacheImage = new RenderedImageSource(getWidth(),
                getHeight(), image);
        // The cache mode is set before the source is attached as the pixel source.
        cacheImage.setCacheMode(getColorModel2());
        setPixelSource(cacheImage);
    }

    public JpegImage2(int width, int height) {
        this(new com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2(), width, height);
    }

    public JpegImage2(com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2 metadata, int width, int height) {
        this.metadata = metadata;
        this.width = width;
        this.height = height;
    }

    public JpegImage2(int width, int height, int pixelFormat, FrameHandler frame) {
        // initialize must run before the switch because it creates the options object that
        // setSubsampling writes to.
        this.initialize(frame, width, height);
        // Maps the pixel format to a subsampling code: 0 to 0 (rgb), 1 to 4 (cmyk), 3 to 1 (gray),
        // 4 to 2 (ycbcr), 5 to 3 (ycck); 2 and any other value throw.
        switch (pixelFormat) {
            case 0:
                metadata.setSubsampling(0);
                break;
            case 1:
                metadata.setSubsampling(4);
                break;
            case 3:
                metadata.setSubsampling(1);
                break;
            case 4:
                metadata.setSubsampling(2);
                break;
            case 5:
                metadata.setSubsampling(3);
                break;
            default:
                throw new ArgumentOutOfRangeException2("pixelFormat");
        }
    }

    public com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2 getMetadata() {
        return this.metadata;
    }

    @Override
    public int getBitDepth() {
        // A color type of 3 bytes per pixel, for example, reports 24.
        return this.getColorType().getBytesPerPixel() * 8;
    }

    public String getComment() {
        return this.getMetadata().getComment();
    }

    public void setComment(String value) {
        this.getMetadata().setComment(value);
    }

    public TiffFrame2 getExif() {
        return this.getMetadata().getExifData();
    }

    public void setExif(TiffFrame2 value) {
        this.getMetadata().setExifData(value);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public double getHorizontalResolution() {
        // Exif wins only when both X and Y are present; Exif with just an X value falls through to
        // the JFIF density, and with neither source the result is 0.
        if (getExif() != null && getExif().getXResolution() != null && getExif().getYResolution() != null) {
            return getExif().getXResolution().doubleValue();
        } else if (getJfif() != null) {
            return getJfif().getXDensity();
        }
        return 0;
    }

    @Override
    public void setHorizontalResolution(double value) {
        // Always throws; resolution is stored by editing the Exif or JFIF objects, or through the
        // resolution in the save options.
        throw new InvalidOperationException2("JpegException: Use Jfif or ExifData for storing resolution.");
    }

    public JfifHeader getJfif() {
        return this.getMetadata().getJfif();
    }

    public void setJfif(JfifHeader value) {
        this.getMetadata().setJfif(value);
    }

    @Override
    public ColorType3 getColorType() {
        // Throws for any subsampling code outside 0 to 4.
        return colorTypeFor(this.getMetadata().getSubsampling());
    }

    @Override
    public double getVerticalResolution() {
        if (getExif() != null && getExif().getXResolution() != null && getExif().getYResolution() != null) {
            return getExif().getYResolution().doubleValue();
        } else if (getJfif() != null) {
            return getJfif().getYDensity();
        }
        return 0;
    }

    @Override
    public void setVerticalResolution(double value) {
        throw new InvalidOperationException2("FrameworkException: Use Jfif or ExifData for storing resolution.");
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    public ImageStreamAdapter getExifThumbnail() {
        return exifThumbnail;
    }

    public void setExifThumbnail(ImageStreamAdapter exifThumbnail) {
        this.exifThumbnail = exifThumbnail;
    }

    public ImageStreamAdapter getXmpData() {
        return xmpData;
    }

    public void setXmpData(ImageStreamAdapter xmpData) {
        this.xmpData = xmpData;
    }

    public ImageStreamAdapter getSourceStream() {
        // This is the options' luma table slot; in save and createStage it holds the sRGB-side ICC
        // profile used for subsampling 3.
        return this.getMetadata().getLumaTable();
    }

    public void setSourceStream(ImageStreamAdapter i) {
        this.getMetadata().setLumaTable(i);
    }

    public ImageStreamAdapter getTargetStream() {
        // This is the options' chroma table slot; for subsampling 3 save writes it out as the
        // embedded ICC profile and createStage uses it as the CMYK profile.
        return this.getMetadata().getChromaTable();
    }

    public void setTargetStream(ImageStreamAdapter i) {
        this.getMetadata().setChromaTable(i);
    }

    public boolean isLocked() {
        return frozen;
    }

    public void setLocked(boolean value) {
        frozen = value;
    }

    /**
     * Does nothing without Exif data; otherwise each orientation 1 to 8 maps to a rotateFlip code
     * and any other value throws.
     */
    public void applyPixelFormat() {
        if (this.getExif() != null) {
            switch (this.getExif().getOrientation()) {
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
                    throw new ArgumentOutOfRangeException2();
            }
            // Resetting to 1 records that the pixels now match the stored orientation, so a second
            // call does not rotate again.
            this.getExif().setOrientation(1);
        }
    }

    /**
     * Produces a complete APP1 segment: the 0xFF 0xE1 marker, a big-endian length, a 6-byte
     * identifier and the serialized Exif payload.
     */
    static byte[] serializeExif(TiffFrame2 value) {
        byte[] exifData = value.toBytes();
        // Payloads over 65528 bytes are rejected before anything is written.
        if (exifData.length > 65528) {
            throw new ExifException("Exif segment is excessively big to be stored in jpeg file."
                    + " Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        SegmentWriter writer = new SegmentWriter(new MemoryStream2());
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xE1);
        // The length counts the payload plus 8 bytes for the length field and the identifier, so a
        // 1000-byte payload gives 1008.
        writer.writeBigEndian(TypeHelper.toBytes(Integer.valueOf(exifData.length + 8), 9));
        writer.write(new byte[]{69, 120, 105, 102, 0, 0});
        writer.write(exifData);
        return writer.toArray();
    }

    /**
     * Writes segments in a fixed order: SOI, JFIF, Exif, then ICC and Adobe segments when the code
     * is 3 or 4, then the scan data and EOI. The passed Exif, JFIF and options objects are
     * modified in place.
     */
    public static void save(RasterImage2 image2, Stream stream,
                            JfifHeader jfif, TiffFrame2 exif,
                            com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2 options) {
        JpegByteWriter writer = new JpegByteWriter(stream);
        writeSoi(writer);
        // Resolution from the options goes to Exif when Exif is present and to JFIF otherwise.
        if (options.getResolution() != null) {
            if (exif != null) {
                exif.setXResolution(new Rational2(TypeHelper.toLongFixed(Double.valueOf(options.getResolution().getX()), 14), 1L));
                exif.setYResolution(new Rational2(TypeHelper.toLongFixed(Double.valueOf(options.getResolution().getY()), 14), 1L));
                // Unit 2 is the TIFF code for inches; both resolutions are stored as whole
                // rationals with denominator 1.
                exif.setResolutionUnit(2);
            } else {
                if (jfif == null) {
                    // A header created here is only used for this write and is not handed back to
                    // the caller.
                    jfif = new JfifHeader();
                }
                jfif.setXDensity(TypeHelper.toShortFixed(Double.valueOf(options.getResolution().getX()), 14));
                jfif.setYDensity(TypeHelper.toShortFixed(Double.valueOf(options.getResolution().getY()), 14));
            }
        }

        if (jfif != null) {
            JfifHeader.write(jfif, writer);
        }

        writeExif(writer, exif);

        // Code 3 (ycck) embeds an ICC profile, using the chroma table if one is set and a
        // generated CMYK profile otherwise, then writes an Adobe marker with transform 2.
        if (options.getSubsampling() == 3) {
            Stream s;
            if (options.getChromaTable() != null) {
                s = options.getChromaTable().getStream();
            } else {
                s = IccProfiles.createCmykProfile().getStream();
            }
            IccProfileSegments.writeProfileSegments(s, stream);

            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            marker.setTransform((byte) 2);
            com.belvovio.editor.internal.c.a.pd.internal.jpeg2.AdobeMarker.write(stream, marker);

            // Storing the chosen profile back lets createStage reuse it; createStage rewinds a
            // non-null table stream before reading it.
            options.setChromaTable(new ImageStreamAdapter(s));
            if (options.getLumaTable() == null) {
                options.setLumaTable(IccProfiles.createSrgbProfile());
            }
        }
        // Code 4 (cmyk) writes an Adobe marker with transform 0 and no ICC profile.
        if (options.getSubsampling() == 4) {
            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            marker.setTransform((byte) 0);
            AdobeMarker.write(stream, marker);
        }

        RenderSettings settings = new RenderSettings();
        ColorType3 format = colorTypeFor(options.getSubsampling());
        JpegEncoder encoder = new JpegEncoder(image2.getBounds().copy(), options, writer, format);
        ScanWriter scan = new ScanWriter(writer, options, image2, format, encoder);
        settings.setTransform(format);
        ScanEncoder conv = ScanEncoder.createStage(scan, options);
        // The direct path applies only to supported images without a palette and never to code 3;
        // other images are read as pixels through the converter stage.
        if (image2.isSupported() && image2.getPalette() == null && options.getSubsampling() != 3) {
            settings.setFilter((PixelPalette) null);
            settings.setEncoder(image2.getColorMode());
            settings.setQuality(image2.getBitsPerPixel());
            settings.setDpiX(image2.getResolution());
            settings.setPalette(image2.getColorSpace());
            // The value passed is the row size in bytes, for example width 100 with a 3-byte type
            // gives 300.
            settings.setDpiY(image2.getWidth() * settings.getTransform().getBytesPerPixel());
            image2.savePixelsWithSettings(image2.getBounds().copy(), settings, scan);
        } else if (image2.hasAlpha()) {
            // Images with alpha are read through a filter that swaps the given palette index color
            // for the replacement color before the converter stage.
            ColorReplaceFilter transparent = new ColorReplaceFilter(image2.getPaletteIndex(), image2.getReplacementColor(), conv);
            image2.readPixels(image2.getBounds().copy(), transparent);
        } else {
            image2.readPixels(image2.getBounds().copy(), conv);
        }
        writeEoi(writer);
    }

    /**
     * Subsampling code to color type: 0 rgb, 1 gray, 2 ycbcr, 3 ycck, 4 cmyk; anything else
     * throws.
     */
    public static ColorType3 colorTypeFor(int subsampling) {
        switch (subsampling) {
            case 0:
                return ColorType3.rgb();
            case 1:
                return ColorType3.gray();
            case 2:
                return ColorType3.ycbcr();
            case 3:
                return ColorType3.ycck();
            case 4:
                return ColorType3.cmyk();
            default:
                throw new ArgumentOutOfRangeException2("colorType");
        }
    }

    @Override
    protected void saveTo(Stream stream) {
        // Passes this image's own options, so save can change its profile slots and resolution
        // fields.
        save(this, stream, this.getJfif(), this.getExif(), metadata);
    }

    @Override
    protected void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static void writeExif(SubStream stream, TiffFrame2 value) {
        // A null Exif writes nothing, which keeps the segment optional in save.
        if (value == null) {
            return;
        }

        byte[] exifData = serializeExif(value);
        stream.write(exifData, 0, exifData.length);
    }

    public static void writeSoi(SubStream stream) {
        // SOI marker 0xFF 0xD8.
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xD8);
    }

    public static void writeEoi(JpegByteWriter writer) {
        // EOI marker 0xFF 0xD9.
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xD9);
    }

    private void initialize(ImageWrapper frame) {
        // Size is taken from the wrapped image rather than passed in.
        this.initialize(frame, frame.getImage().getWidth(), frame.getImage().getHeight());
    }

    private void initialize(FrameHandler frame, int width, int height) {
        this.setPixelSource(frame);
        this.width = width;
        this.height = height;
        // Any options set before this call are replaced by a fresh object.
        metadata = new com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2();
    }

    public static void ignoreMessage(String value) {
    }

}
