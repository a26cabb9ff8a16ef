/*
 * Encodes one RenderedImage as a JPEG into a Stream given to setOutput. write first turns the
 * image into a JpegImage2. Without reader metadata it builds a fresh one from the pixels. When the
 * IIOImage carries JpegImageMetadata, it reuses the reader's own JpegImage2 and stores new pixels
 * into it, so profiles, EXIF and JFIF data carry over. Image properties then override resolution
 * and quality before PageImageExporter writes through a JpegSegmentWriter that is disposed in a
 * finally block. Four-channel pixels are unpacked from the raster's inverted bytes into packed
 * ints.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.jpeg.JpegSegmentWriter;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class JpegImageWriter extends ImageWriter {
    /**
     * Identifier matched against the first element of each encoder parameter pair;
     * applyEncoderParameters compares with the same literal.
     */
    private final String encoderParamGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

    /**
     * Destination for write; only a Stream instance is stored.
     */
    private Stream output;

    public JpegImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object output) {
        if (output instanceof Stream) {
            this.output = (Stream)output;
            return;
        }
        if (this.output != null)
            throw new IllegalArgumentException("Illegal output type!");
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new JpegImageMetadata(null);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        // setOutput must be called with a Stream before write; a null image is rejected as well.
        if (this.output == null)
            throw new InvalidOperationException("output == null!");
        if (image == null)
            throw new IllegalArgumentException("image == null!");

        JpegImage2 jpegImage = buildJpegImage(image);
        JpegSegmentWriter segmentWriter = new JpegSegmentWriter(this.output);
        try {
            PngSaveOptions saveOptions;
            segmentWriter.begin();
            // Without an image buffer, default PngSaveOptions are used. Otherwise the buffer
            // itself serves as the options and takes the raw data and thumbnail data as its chroma
            // and luma tables, so these settings stay on the JpegImage2.
            if (jpegImage.getImageBuffer() == null) {
                saveOptions = new PngSaveOptions();
            } else {
                saveOptions = jpegImage.getImageBuffer();
                saveOptions.setChromaTable(jpegImage.getRawData());
                saveOptions.setLumaTable(jpegImage.getThumbnailData());
            }
            // Quality from the encoderParameters property is applied after the buffer is chosen,
            // so it overrides a value the buffer already carries, such as the 100 set by
            // JpegImageReader.
            applyEncoderParameters(image.getRenderedImage(), saveOptions);
            // The JFIF header passed here is the one buildJfif refreshed from the image's dpi
            // properties.
            PageImageExporter.writeImage(jpegImage, segmentWriter.getBaseStream(), jpegImage.getJfifData(), jpegImage.getExifData(), saveOptions);
        } finally {
            // Disposing in finally releases the segment writer even when begin or the export
            // throws.
            segmentWriter.dispose();
        }
    }

    /**
     * The RenderedImage must be a BufferedImage, because both branches cast it. Metadata that is
     * null or of another class yields a new JpegImage2 from the raster's pixels. JpegImageMetadata
     * instead reuses its JpegImage2 and overwrites the whole width-by-height area, so a
     * read-then-write round trip keeps the reader's profiles and EXIF data.
     */
    private JpegImage2 buildJpegImage(IIOImage image) {
        JpegImage2 jpegImage = null;
        RenderedImage ri = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();
        int width = ri.getWidth();
        int height = ri.getHeight();
        if (metadata == null || !(metadata instanceof JpegImageMetadata)) {
            int[] pixels = RasterConverter.getPixels((BufferedImage)ri);
            jpegImage = new JpegImage2(width, height, pixels);
        } else {
            jpegImage = ((JpegImageMetadata)metadata).getJpegImage();
            int[] pixels = buildPixels((BufferedImage)ri, jpegImage);
            jpegImage.storePixelsCopy(new Rectangle2(0, 0, width, height), pixels);
        }
        // JFIF data is rebuilt in both branches, so dpi properties present on the image replace
        // densities from a header that came with the metadata.
        jpegImage.setJfifData(buildJfif(jpegImage, ri));
        return jpegImage;
    }

    /**
     * The property must be an Object[] of Object[] pairs; a pair whose first element's text
     * matches the identifier supplies an Integer quality as its second element, and a later
     * matching pair overrides an earlier one. An undefined property leaves the options unchanged.
     */
    private void applyEncoderParameters(RenderedImage ri, PngSaveOptions saveOptions) {
        Object encoderParams = ri.getProperty("encoderParameters");
        if (!encoderParams.equals(BufferedImage.UndefinedProperty)) {
            Object[] encParms = (Object[])encoderParams;
            for (Object parm : encParms) {
                Object[] par = (Object[])parm;
                if (par[0].toString().equals("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb"))
                    saveOptions.setQuality(((Integer)par[1]).intValue());
            }
        }
    }

    /**
     * Reuses the image's JFIF header when there is one. dpiX and dpiY are read as Float, the type
     * ImageDpiHelper.applyDpi stores, and truncated to short: for example, 299.72 becomes 299.
     * Density units become 1, dots per inch in JFIF, when either property is present; with
     * neither, the header keeps its units and densities.
     */
    private JfifHeader buildJfif(JpegImage2 jpegImage, RenderedImage ri) {
        JfifHeader jfifHeader = jpegImage.getJfifData();
        if (jfifHeader == null)
            jfifHeader = new JfifHeader();
        Object dpiX = ri.getProperty("dpiX");
        Object dpiY = ri.getProperty("dpiY");
        if (dpiX != BufferedImage.UndefinedProperty)
            jfifHeader.setXDensity((short)((Float)dpiX).floatValue());
        if (dpiY != BufferedImage.UndefinedProperty)
            jfifHeader.setYDensity((short)((Float)dpiY).floatValue());
        if (dpiX != BufferedImage.UndefinedProperty || dpiY != BufferedImage.UndefinedProperty)
            jfifHeader.setDensityUnits((byte)1);
        return jfifHeader;
    }

    /**
     * For four-channel images the raster must be byte-backed, with four interleaved bytes per
     * pixel; the DataBufferByte cast and the index steps rely on it. Every other image goes
     * through RasterConverter.
     */
    private int[] buildPixels(BufferedImage image, JpegImage2 jpegImage) {
        int dstPos, width = image.getWidth();
        int height = image.getHeight();
        if (isCmyk(jpegImage)) {
            int[] pixels = new int[width * height];
            byte[] data = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
            dstPos = 0;
            int srcPos = 0;
            int h;
            for (h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    // channels are stored inverted in the raster
                    int c = 255 - (data[srcPos++] & 0xFF);
                    int m = 255 - (data[srcPos++] & 0xFF);
                    int y = 255 - (data[srcPos++] & 0xFF);
                    int k = 255 - (data[srcPos++] & 0xFF);
                    // C goes in the top byte down to K in the lowest: raster bytes 0, 255, 255, 0
                    // invert to 255, 0, 0, 255 and pack to 0xFF0000FF.
                    pixels[dstPos++] = c << 24 | m << 16 | y << 8 | k;
                }
            }
            return pixels;
        }
        if (isYcck(jpegImage)) {
            YcckColorSpace colorConverter = new YcckColorSpace();
            int[] pixels = new int[width * height];
            byte[] data = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
            dstPos = 0;
            int srcPos = 0;
            byte[] src = new byte[4];
            byte[] dst = new byte[4];
            int h;
            for (h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    src[0] = (byte)(255 - (data[srcPos++] & 0xFF));
                    src[1] = (byte)(255 - (data[srcPos++] & 0xFF));
                    src[2] = (byte)(255 - (data[srcPos++] & 0xFF));
                    src[3] = (byte)(255 - (data[srcPos++] & 0xFF));
                    // The inverted YCCK quadruple is converted into CMYK bytes in dst, which are
                    // packed in the same order as the CMYK branch.
                    colorConverter.ycckToCmykPixel(src, 0, dst, 0);
                    pixels[dstPos++] = (dst[0] & 0xFF) << 24 | (dst[1] & 0xFF) << 16 | (dst[2] & 0xFF) << 8 | dst[3] & 0xFF;
                    // Marks the buffer as sampling 2, so from here on isCmyk holds for the image,
                    // matching the CMYK values just produced.
                    jpegImage.getImageBuffer().setSampling(2);
                }
            }
            return pixels;
        }
        return RasterConverter.getPixels(image);
    }

    protected static boolean isCmyk(JpegImage2 jpegImage) {
        return ( BitUtils.isEnabled() && jpegImage.getImageBuffer().getSampling() == 2);
    }

    protected static boolean isYcck(JpegImage2 jpegImage) {
        return ( BitUtils.isEnabled() && jpegImage.getImageBuffer().getSampling() == 3);
    }
}
