package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ImageLoaderBase;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.ValueReplaceFilter;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffTagException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.JpegEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/* 
 Represents a Joint Photographic Experts Group (JPEG) file format image.
 */

public final class JpegImage2 extends ImageLoaderBase {
    private com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper rawData;
    private boolean optimized;
    private com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper thumbnailData;
    private com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions imageBuffer;
    private int width;

    /// 
    /// Initializes a new instance of the <see cref="JpegImage2"/> class.
    /// 
    /// <param name="width">Image width in pixels.</param>
    /// <param name="height">Image height in pixels.</param>
    public JpegImage2(int width, int height) {
        // Starts from a new, empty buffer, so label, EXIF and JFIF data are absent until set.
        this(new com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions(), width, height);
    }
    /// 
    /// Initializes a new instance of the <see cref="JpegImage2"/> class.
    /// 
    /// <param name="imageBuffer">The image data.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    public JpegImage2(com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions imageBuffer, int width, int height) {
        this.imageBuffer = imageBuffer;
        this.width = width;
        this.height = height;
    }
    /* 
     Initializes a new instance of the JpegImage2 class.
     
     <param name="width">Image width in pixels.</param> <param name="height">Image height in pixels.</param> <param name="pixels">The pixels.</param>
     */
    public JpegImage2(int width, int height, int[] pixels) {
        this(width, height);

        // Built after this(width, height) has stored the size, so getWidth and getHeight already
        // hold the new values.
        com.belvovio.editor.internal.c.a.e.internal.pixelcache.CachedRaster surface = new com.belvovio.editor.internal.c.a.e.internal.pixelcache.CachedRaster(this.getWidth(), this.getHeight(), pixels);
        surface.setBackgroundRgb(this.getBackgroundRgb());
        finishLoad(surface);
    }
    /* 
     Initializes a new instance of the JpegImage2 class.
     
     <param name="width">Image width in pixels.</param> <param name="height">Image height in pixels.</param> <param name="pixelFormat">The pixel format.</param> <param name="codec">The codec.</param>
     */
    public JpegImage2(int width, int height, int pixelFormat, ImageCodec2 codec) {
        // Must run before the switch, because initialize creates the imageBuffer the switch writes
        // to.
        initialize(codec, width, height);
        // Maps pixelFormat to the sampling value that toColorType reads back: 0 gives grayscale, 1
        // gives RGB, 3 gives YCbCr, 4 gives CMYK and 5 gives YCCK. Any other value, 2 included,
        // throws.
        switch (pixelFormat) {
            case 0:
                this.imageBuffer.setSampling(0);
                break;
            case 1:
                this.imageBuffer.setSampling(4);
                break;
            case 3:
                this.imageBuffer.setSampling(1);
                break;
            case 4:
                this.imageBuffer.setSampling(2);
                break;
            case 5:
                this.imageBuffer.setSampling(3);
                break;
            default:
                throw new ArgumentOutOfRangeException("pixelFormat");
        }
    }
    /// 
    /// Gets the image buffer.
    /// 
    /// <value>The image buffer.</value>
    public com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions getImageBuffer()
    {
        return imageBuffer;
    }

    /// 
    /// Gets the string label for the current JPEG image.
    /// 
    /// <value> The string label.</value>
    public String getLabel()
    {
        return imageBuffer.getTitle();
    }
    /// 
    /// Sets the string label for the current JPEG image.
    /// 
    /// <value> The string label.</value>
    public void setLabel(String value)
    {
        imageBuffer.setTitle(value);
    }
    /// 
    /// The EXIF metadata
    /// 
    /// <value>The exif metadata</value>
    public TiffDirectoryWriter getExifData()
    {
        return imageBuffer.getMetadata();
    }

    public void setExifData(TiffDirectoryWriter value)
    {
        imageBuffer.setMetadata(value);
    }

    /// 
    /// Gets the image height.
    /// 
    private int height;
    @Override
    public int getHeight() {
        return height;
    }
    /// 
    /// Gets the JFIF header of the JPEG image.
    /// 
    /// <value>The JFIF header.</value>
    public JfifHeader getJfifData() {
        return imageBuffer.getColorSpace();
    }

    /// 
    /// Gets or sets the jfif.
    /// 
    /// <value>The jfif.</value>
    public void setJfifData(JfifHeader value) {
        imageBuffer.setColorSpace(value);
    }

    /// 
    /// Gets the pixel format.
    /// 
    /// <value>The pixel format.</value>
    @Override
    public PixelFormat2 getDefaultPixelFormat() {
        // Throws if the buffer's sampling is outside 0 to 4.
        return toColorType(imageBuffer.getSampling());
    }

    /// 
    /// Gets the width of the image.
    /// 
    @Override
    public int getWidth(){return width;}
    /// <summary>
    /// Gets or sets the thumbnail data of the image.
    /// </summary>
    public com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper getThumbnailData(){return thumbnailData;}
    public void setThumbnailData(com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper value){
        thumbnailData = value;
    }
    /// <summary>
    /// Gets or sets the raw data of the image.
    /// </summary>
    public com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper getRawData(){return rawData;}
    public void setRawData(com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper value){
        rawData = value;
    }
    /// <summary>
    /// Gets or sets a value indicating whether this instance is optimized.
    /// </summary>
    public boolean isOptimized(){return optimized;}
    public void setOptimized(boolean value){
        optimized = value;
    }
    /// 
    /// Returns array of bytes represents segment with Exif data.
    /// 
    /// <param name="exifData">Exif Segment data</param>
    /// <returns>The APP1 segment bytes.</returns>
    static byte[] toExifSegment(TiffDirectoryWriter exifData) {
        byte tiffData[] = exifData.toBytes();
        // The length written below is tiffData.length + 8 and is stored in 16 bits, so the TIFF
        // payload is capped here.
        if (tiffData.length > 65528) {
            throw new TiffTagException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        JpegSegmentWriter buffer = new JpegSegmentWriter(new MemoryStream());
        // APP1 marker
        buffer.writeByte((byte) -1);
        // In the signed byte, 0xE1 is -31.
        buffer.writeByte((byte) -31);
        // The length covers the 2 length bytes and the 6 identifier bytes but not the marker. For
        // 100 bytes of TIFF data it is 108.
        buffer.writeUint16(TypeHelper.toInt(Integer.valueOf(tiffData.length + 8), 9));

        // Six identifier bytes that come before the TIFF data; they are the 6 counted in the +8
        // above.
        buffer.write(new byte[] { 69, 120, 105, 102, 0, 0 });
        buffer.write(tiffData);

        return buffer.readAll();
    }
    /// 
    /// Writes the JPEG image.
    /// 
    /// <param name="image">The image.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="jfifData">The jfif data.</param>
    /// <param name="exifData">The exif data.</param>
    /// <param name="jpegBuffer">The jpeg buffer.</param>
    static void writeImage(ImageBase image, Stream writer, JfifHeader jfifData, com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter exifData, com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions jpegBuffer){

        JpegSegmentWriter segmentWriter = new JpegSegmentWriter(writer);
        writeSoi(segmentWriter);
        // jpegBuffer must not be null, because it is dereferenced here. A resolution goes into
        // EXIF when EXIF data exists, and otherwise into JFIF density.
        if (jpegBuffer.getPalette() != null) {
            if (exifData != null) {
                exifData.setXResolution(new LongRational(TypeHelper.toLong(Double.valueOf(jpegBuffer.getPalette().getHorizontalResolution()), 14), 1L));
                exifData.setYResolution(new LongRational(TypeHelper.toLong(Double.valueOf(jpegBuffer.getPalette().getVerticalResolution()), 14), 1L));
                // TIFF resolution unit 2 means inches. This changes the passed EXIF object in
                // place, so the image's own metadata is altered.
                exifData.setResolutionUnit(2);
            }
            else {
                if (jfifData == null) {
                    // This header exists only for this write. It is written below but not stored
                    // on the image.
                    jfifData = new JfifHeader();
                }
                jfifData.setXDensity(TypeHelper.toShort(Double.valueOf(jpegBuffer.getPalette().getHorizontalResolution()), 14));
                jfifData.setYDensity(TypeHelper.toShort(Double.valueOf(jpegBuffer.getPalette().getVerticalResolution()), 14));
            }
        }
        // Order matters. SOI comes first, then the JFIF segment, EXIF, the comment and any ICC or
        // Adobe data, then the encoded scans and finally EOI. JFIF requires its segment to follow
        // SOI directly.
        if (jfifData != null) {
            JfifHeader.writeHeader(jfifData, segmentWriter);
        }
        writeExifSegment(segmentWriter, exifData);
        if ((jpegBuffer != null) && !StringHelper.isNullOrEmpty(jpegBuffer.getTitle())) {
            writeComment(segmentWriter, jpegBuffer.getTitle());
        }
         // Sampling 3 is YCCK. The given chroma-table profile is used, or a loaded SWOP profile if
         // there is none.
         if (jpegBuffer.getSampling() == 3) {
            Stream cmykProfileResult = jpegBuffer.getChromaTable() != null ? jpegBuffer.getChromaTable().getStream() : IccProfileLoader.loadRswopProfile().getStream();

            IccProfileWriter.writeChunks(cmykProfileResult, writer);
            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            // Adobe transform 2 marks YCCK data.
            marker.setTransform((byte)2);

            AdobeMarker.write(writer, marker);
            // Mutates the caller's jpegBuffer: the profile used is stored back, and an sRGB luma
            // table is added if it was missing.
            jpegBuffer.setChromaTable(new StreamWrapper(cmykProfileResult));
            if (jpegBuffer.getLumaTable() == null) {
                jpegBuffer.setLumaTable(IccProfileLoader.loadSrgbProfile());
            }
        }

        // Sampling 4 is RGB. Transform 0 tells readers the channels are not transformed to YCbCr.
        if (jpegBuffer.getSampling() == 4) {
            AdobeMarker marker = new AdobeMarker();
            marker.setVersion(100);
            marker.setFlags0(0);
            marker.setFlags1(0);
            marker.setTransform((byte)0);
            AdobeMarker.write(writer, marker);
        }
        RawDataSettings2 settings = new RawDataSettings2();
        PixelFormat2 pixelFormat = toColorType(jpegBuffer.getSampling());
        // The encoder is built first because ScanEncoder takes it as a dependency.
        JpegEncoder encoder1 = new JpegEncoder(image.getBounds(), jpegBuffer, segmentWriter, pixelFormat);

        ScanEncoder scanEncoder = new ScanEncoder(segmentWriter, jpegBuffer, image, pixelFormat, encoder1);
        settings.setPixelFormat(pixelFormat);

        JpegFilter filter = JpegFilter.createFilter(scanEncoder, jpegBuffer);
        // Ready images are encoded directly unless they are YCCK. Paletted images are decoded
        // through a filter that replaces values using the palette size and background colour. All
        // others are decoded through the plain JPEG filter.
        if (image.isReady() && (jpegBuffer.getSampling() != 3)) {
            settings.setSource(null);
            settings.setColorMap(image.getColorMap());
            settings.setWidth(image.getDepth());
            settings.setPalette(image.getPalette());
            settings.setHeight(image.getWidth() * settings.getPixelFormat().getChannelCount());
            image.encode(image.getBounds(), settings, scanEncoder);
        }
        else if (image.isPaletted()) {
            ValueReplaceFilter replaceFilter = new ValueReplaceFilter(image.getPaletteSize(), image.getBackgroundRgb(), filter);
            image.decode(image.getBounds(), replaceFilter);
        }
        else {
            image.decode(image.getBounds(), filter);
        }
        // EOI must come after all scan data.
        writeEoi(segmentWriter);
    }
    /// 
    /// Translates colors to a pixel format.
    /// 
    /// <param name="colorType">Type of the color.</param>
    /// <returns><see cref="PixelFormat2" />.</returns>
    /// <exception cref="ArgumentOutOfRangeException">The colorType is outside the range 0 to 4.</exception>
    public static PixelFormat2 toColorType(int colorType){
        // Valid input is 0 to 4, the same values the constructor's sampling switch produces.
        switch (colorType) {
            case 0:
                return PixelFormat2.grayscale();
            case 1:
                return PixelFormat2.yCbCr();
            case 2:
                return PixelFormat2.cmyk();
            case 3:
                return PixelFormat2.ycck();
            case 4:
                return PixelFormat2.rgb24Bpp();
            default:
                throw new ArgumentOutOfRangeException("colorType");
        }
    }
    /// 
    /// Writes this image to the specified stream.
    /// 
    /// <param name="stream">A stream where the image will be written to.</param>
    @Override
    protected void writeTo(Stream stream){

        // Passes this image's own EXIF object, so a set resolution rewrites its resolution fields.
        writeImage(this, stream, this.getJfifData(), this.getExifData(), imageBuffer);
    }
    /// 
    /// Applies the change of image size.
    /// 
    /// <param name="width">The image width.</param>
    /// <param name="height">The image height.</param>
    @Override
    protected void applyStride(int width, int height){
        // Only the stored size changes. The buffer's metadata and sampling are left as they were.
        this.width = width;
        this.height = height;
    }
    /// 
    /// Writes the exif segment.
    /// 
    /// <param name="writer">Offset stream</param>
    /// <param name="exifData">Exif Image metadata</param>
    public static void writeExifSegment(OffsetStream writer, com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter exifData) {
        // With no EXIF data, no APP1 segment is written.
        if (exifData == null) {
            return;
        }
        byte[] data = toExifSegment(exifData);
        writer.write(data, 0, data.length);
    }

    /// 
    /// Writes the JPEG start of image.
    /// 
    /// <param name="writer">The writer.</param>
    public static void writeSoi(OffsetStream writer) {
        writer.writeByte((byte) -1);
        // 0xFF 0xD8 as signed bytes.
        writer.writeByte((byte) -40);
    }

    /// 
    /// Writes the JPEG end of image.
    /// 
    /// <param name="writer">The writer.</param>
    public static void writeEoi(JpegSegmentWriter writer) {
        writer.writeByte((byte) -1);
        // 0xFF 0xD9 as signed bytes.
        writer.writeByte((byte) -39);
    }

    /// 
    /// Writes the comment.
    /// 
    /// <param name="writer">The writer.</param>
    /// <param name="comment">The comment.</param>
    private static void writeComment(OffsetStream writer, String comment) {
        if (StringHelper.isNullOrEmpty(comment)) {
            return;
        }
        // The length uses the encoded byte count, not the character count.
        byte[] comData = TextEncoding.getDefault().getBytes(comment);
        JpegSegmentWriter segmentBuffer = new JpegSegmentWriter(new MemoryStream());
        // COM marker
        segmentBuffer.writeByte((byte) -1);
        // In the signed byte, 0xFE is -2.
        segmentBuffer.writeByte((byte) -2);
        // The length counts the comment bytes plus its own 2 bytes. A 10-byte comment gives 12.
        segmentBuffer.writeUint16(TypeHelper.toInt(Integer.valueOf(comData.length + 2), 9));
        segmentBuffer.write(comData);

        byte[] segmentArray = segmentBuffer.readAll();
        writer.write(segmentArray, 0, segmentArray.length);
    }

    ///
    /// Initializes the specified codec.
    /// 
    /// <param name="codec">The codec.</param>
    /// <param name="width">Target image width in pixels.</param>
    /// <param name="height">Target image height in pixels.</param>
    private void initialize(ImageCodec2 codec, int width, int height) {
        setSource(codec);
        this.width = width;
        this.height = height;
        // Replaces any earlier buffer. Sampling is then set by the calling constructor.
        imageBuffer = new com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions();
        com.belvovio.editor.internal.imaging.DelegatingImage image = TypeHelper.castTo(codec, com.belvovio.editor.internal.imaging.DelegatingImage.class);
        // Only EXIF data, label and JFIF data carry over, and only when the codec wraps a
        // JpegImage2.
        if (image != null && image.getWrapped() != null) {
            JpegImage2 srcJpg = TypeHelper.castTo(image.getWrapped(), JpegImage2.class);
            if (srcJpg != null) {
                imageBuffer.setMetadata(srcJpg.getExifData());
                imageBuffer.setTitle(srcJpg.getLabel());
                imageBuffer.setColorSpace(srcJpg.getJfifData());
            }
        }
    }
}
