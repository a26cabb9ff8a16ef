/*
 * Extends the JDK's built-in JPEGImageWriter so that a write takes its settings from image
 * properties instead of the caller's ImageWriteParam. write reads a bit depth (bitspPixel or the
 * color model's pixel size), a pixelFormat value and a quality from encoderParameters, and builds
 * an explicit JPEGImageWriteParam. It then runs convertToDirectColor, which turns qualifying RGB
 * images into a 24-bit DirectColorModel image, before handing off to the superclass. Thumbnails
 * and stream metadata are passed on, but image metadata is dropped.
 */
package com.belvovio.editor.internal.vendor.library.imaging.internal.builtinjpeg;

import com.sun.imageio.plugins.jpeg.JPEGImageWriter;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;

import sun.awt.image.ByteInterleavedRaster;

import com.belvovio.editor.internal.vendor.library.imaging.internal.colorspaces.CustomColorSpace;

public class JpegColorWriter extends JPEGImageWriter {
    /**
     * Same key as JpegImageWriter.encoderIdKey; only entries whose first element matches set the
     * quality.
     */
    private final String markerId = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";


    public JpegColorWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }


    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        RenderedImage i = image.getRenderedImage();

        Object property1 = i.getProperty("bitspPixel");
        // A bitspPixel property overrides the color model's pixel size and must be an Integer.
        int bpp = (int) (property1.equals(BufferedImage.UndefinedProperty) ? i.getColorModel().getPixelSize() : property1);
        // Zero is treated as unset and is also replaced by the pixel size.
        if (0==bpp) {
        	bpp = i.getColorModel().getPixelSize();
        }
        Object property3 = i.getProperty("pixelFormat");
        int pixFormat = (int) (property3.equals(BufferedImage.UndefinedProperty) ? 0 : property3);


        JPEGImageWriteParam param1 = new JPEGImageWriteParam(Locale.getDefault());
        param1.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        Object property = i.getProperty("encoderParameters");
        if (!property.equals(BufferedImage.UndefinedProperty)) {
            Object[] ob = (Object[]) property;
            for (Object o : ob) {
                Object[] w = (Object[]) o;
                if (w[0].toString().equals(markerId)) {
                    // Quality is a percentage scaled to the 0 to 1 range; for example, 75 becomes
                    // 0.75f.
                    param1.setCompressionQuality(((int)w[1])/100.0f);
                }
            }
        }

        param1.setOptimizeHuffmanTables(false);
        param1.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
        param1.setCompressionType("JPEG");

        i = convertToDirectColor(i, pixFormat, bpp);

        // The caller's param is replaced by param1, and the image metadata by null.
        super.write(streamMetadata, new IIOImage(i, image.getThumbnails(), null), param1);
    }

    private RenderedImage convertToDirectColor(RenderedImage image, int pixFormat, int bpp) {
        RenderedImage result = image;

        // Requires a BufferedImage, since every path below casts to it.
        ColorModel cm = ((BufferedImage) result).getColorModel();
        ColorSpace colorSpace = cm.getColorSpace();
        // Custom color spaces are first converted into a new image in linear RGB with
        // ColorConvertOp; the model checks below still test cm, the original color model.
        if (colorSpace instanceof CustomColorSpace) {
            ColorSpace csInt = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);
            ColorConvertOp colorConvertOp = new ColorConvertOp(colorSpace, csInt, null);
            BufferedImage filter = colorConvertOp.filter(((BufferedImage) result), null);
            result = filter;
        }
        if (cm instanceof DirectColorModel) {
            DataBuffer db = ((BufferedImage) result).getRaster().getDataBuffer();
            DirectColorModel dc = (DirectColorModel) cm;
            int[] masks;
            SampleModel sm;
            WritableRaster r;
            BufferedImage image1;
            DirectColorModel rgb;

            // Only models with at most three color components and at least 24 bits qualify;
            // anything else, such as a 16-bit model, falls through unchanged.
            if (dc.getNumColorComponents() <= 3 && bpp >= 24) {
                //image already is Direct color RGB
                rgb = new DirectColorModel(24,
                        dc.getRedMask(),
                        dc.getGreenMask(),
                        dc.getBlueMask());
                masks = new int[]{rgb.getRedMask(),
                        rgb.getGreenMask(),
                        rgb.getBlueMask()};
                // The new 24-bit model reuses the source masks and the existing data buffer, so no
                // pixels are copied and any alpha bits are no longer read.
                sm = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, result.getWidth(), result.getHeight(), masks);
                r = Raster.createWritableRaster(sm, db, null);
                image1 = new BufferedImage(rgb, r, (((BufferedImage) result).isAlphaPremultiplied()), null);

                return image1;
            }

        }
        if (cm instanceof ComponentColorModel) {
            DirectColorModel rgb;
            int[] masks;
            SampleModel sm;
            WritableRaster r;
            BufferedImage image1;
            Raster raster = ((BufferedImage) result).getRaster();
            DataBuffer dbinp = raster.getDataBuffer();
            ComponentColorModel cc = (ComponentColorModel) cm;
            // Same qualifying rule as the direct case; qualifying images get an int model laid out
            // as 0xRRGGBB.
            if (cc.getNumColorComponents() <= 3 && bpp >= 24) {
                //image is Component color RGB
                rgb = new DirectColorModel(24, // bits
                        0x00ff0000, // r
                        0x0000ff00, // g
                        0x000000ff // b
                );
                masks = new int[]{rgb.getRedMask(),
                        rgb.getGreenMask(),
                        rgb.getBlueMask()};
                sm = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, result.getWidth(), result.getHeight(), masks);
                // An int buffer is reused as it is; any other buffer gets a new int buffer of
                // width times height elements, which is filled below only for byte data.
                DataBufferInt i = dbinp instanceof DataBufferInt ? (DataBufferInt) dbinp : new DataBufferInt(result.getWidth() * result.getHeight());
                if (dbinp instanceof DataBufferByte) {
                    DataBufferByte dbo = (DataBufferByte) dbinp;
                    for (int i1 = 0; i1 < dbo.getNumBanks(); i1++) {
                        byte[] data = dbo.getData(i1);
                        int ux = cc.getNumComponents();
                        int uxc = cc.getNumColorComponents();

                        // Steps one pixel of ux components at a time, writing element i2 / ux; for
                        // example, with ux 3 the bytes at 6 to 8 fill pixel 2.
                        for (int i2 = 0; i2 < data.length; i2 += ux) {
                            byte[] px = new byte[ux];
                            // ByteInterleavedRaster offsets map each band to its byte within the
                            // pixel, so offsets {2,1,0} put the third stored byte into px[0].
                            // Other rasters are copied in stored order.
                            if (raster instanceof ByteInterleavedRaster) {
                                ByteInterleavedRaster rai = (ByteInterleavedRaster) raster;
                                int[] offs = rai.getDataOffsets();
                                for (int i3 = 0; i3 < ux; i3++) {
                                    px[i3] = data[i2 + offs[i3]];
                                }
                            } else {
                                System.arraycopy(data, i2, px, 0, ux);
                            }
                            // Components are packed as alpha, red, green, blue; the 24-bit model
                            // ignores the alpha byte.
                            int rgblong = cc.getAlpha(px) << 24
                                    | cc.getRed(px) << 16
                                    | cc.getGreen(px) << 8
                                    | cc.getBlue(px) << 0;
                            i.setElem(0, i2 / ux, rgblong);
                        }
                    }
                }
                r = Raster.createWritableRaster(sm, i, null);
                image1 = new BufferedImage(rgb, r, (((BufferedImage) result).isAlphaPremultiplied()), null);

                return image1;
            }
        }
        // Images that match neither case are returned as they are, after any color space
        // conversion above.
        return result;
    }
}
