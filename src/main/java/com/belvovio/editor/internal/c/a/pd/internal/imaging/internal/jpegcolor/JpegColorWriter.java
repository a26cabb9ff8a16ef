/*
 * Extends the JDK JPEG writer to accept images whose pixel layout it would not encode directly.
 * write reads optional image properties for bits per pixel, pixel format and encoder parameters,
 * and builds an explicit-compression parameter set with the requested quality. It then hands a
 * converted image, with thumbnails but no image metadata, to the base writer. convertForEncoding
 * turns CMYK colour spaces into linear RGB and repacks direct and component colour models into a
 * 3-band packed RGB image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcolor;

import com.sun.imageio.plugins.jpeg.JPEGImageWriter;

import java.awt.Point;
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
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace;

import sun.awt.image.ByteInterleavedRaster;

public class JpegColorWriter extends JPEGImageWriter {
    /**
     * Matched against the first element of each encoder parameter pair.
     */
    private final String encoderParamKey = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

    public JpegColorWriter(ImageWriterSpi spi) {
        super(spi);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void write(IIOMetadata metadata, IIOImage image, ImageWriteParam param) throws IOException {
        final RenderedImage renderedImage = image.getRenderedImage();
        Object bitsProperty = renderedImage.getProperty("bitspPixel");
        // Uses the bitspPixel property, which must hold an Integer, when present, and otherwise
        // the colour model's pixel size. A stored 0 also falls back to the pixel size; for
        // example, 0 on a 24-bit image becomes 24.
        int bitsPerPixel = ((Integer) (bitsProperty.equals(BufferedImage.UndefinedProperty) ? Integer.valueOf(renderedImage.getColorModel().getPixelSize()) : bitsProperty)).intValue();
        if (bitsPerPixel == 0) {
            bitsPerPixel = renderedImage.getColorModel().getPixelSize();
        }
        Object formatProperty = renderedImage.getProperty("pixelFormat");
        int pixelFormat = ((Integer) (formatProperty.equals(BufferedImage.UndefinedProperty) ? Integer.valueOf(0) : formatProperty)).intValue();
        final JPEGImageWriteParam jpegParam = new JPEGImageWriteParam(Locale.getDefault());
        // Mode 2 is ImageWriteParam.MODE_EXPLICIT, which setCompressionQuality requires; without
        // it, the quality call would throw IllegalStateException.
        jpegParam.setCompressionMode(2);
        Object encoderParams = renderedImage.getProperty("encoderParameters");
        if (!encoderParams.equals(BufferedImage.UndefinedProperty)) {
            Object[] entries = (Object[]) encoderParams;
            // each entry is a {key, value} pair; the quality entry sets the compression quality in percent
            for (Object entry : entries) {
                Object[] pair = (Object[]) entry;
                if (pair[0].toString().equals(this.encoderParamKey)) {
                    // For example, a value of 85 becomes quality 0.85. With no matching entry, the
                    // parameter's default quality stays in force.
                    jpegParam.setCompressionQuality(((Integer) pair[1]).intValue() / 100.0F);
                }
            }
        }
        jpegParam.setOptimizeHuffmanTables(false);
        // Mode 1 is MODE_DEFAULT, so the base writer emits a progressive image with its default
        // scan sequence.
        jpegParam.setProgressiveMode(1);
        jpegParam.setCompressionType("JPEG");
        RenderedImage converted = this.convertForEncoding(renderedImage, pixelFormat, bitsPerPixel);
        super.write(metadata, new IIOImage(converted, image.getThumbnails(), (IIOMetadata) null), jpegParam);
    }

    /**
     * Casts to BufferedImage throughout, so only BufferedImage inputs are accepted. The branch is
     * picked from the source colour model read before any CMYK conversion. Images with more than
     * three colour components or fewer than 24 bits come back unchanged.
     */
    private RenderedImage convertForEncoding(RenderedImage source, int pixelFormat, int bitsPerPixel) {
        RenderedImage result = source;
        final ColorModel colorModel = ((BufferedImage) result).getColorModel();
        ColorSpace colorSpace = colorModel.getColorSpace();
        if (colorSpace instanceof CmykColorSpace) {
            // ColorSpace constant 1004 is CS_LINEAR_RGB, and filter with a null destination
            // allocates a new image.
            ColorConvertOp convertOp = new ColorConvertOp(colorSpace, ColorSpace.getInstance(1004), (java.awt.RenderingHints) null);
            result = convertOp.filter((BufferedImage) result, (BufferedImage) null);
        }
        if (colorModel instanceof DirectColorModel) {
            final DataBuffer dataBuffer = ((BufferedImage) result).getRaster().getDataBuffer();
            DirectColorModel directModel = (DirectColorModel) colorModel;
            DirectColorModel rgbModel = null;
            SampleModel sampleModel = null;
            // Builds a 24-bit view over the same data buffer that keeps the red, green and blue
            // masks and drops any alpha mask, so no pixels are copied. For example, an int ARGB
            // image with masks 0xFF0000, 0xFF00 and 0xFF is read as RGB from the same ints.
            if (directModel.getNumColorComponents() <= 3 && bitsPerPixel >= 24) {
                rgbModel = new DirectColorModel(24, directModel.getRedMask(), directModel.getGreenMask(), directModel.getBlueMask());
                int[] masks = new int[]{rgbModel.getRedMask(), rgbModel.getGreenMask(), rgbModel.getBlueMask()};
                sampleModel = new SinglePixelPackedSampleModel(3, result.getWidth(), result.getHeight(), masks);
                return new BufferedImage(rgbModel, Raster.createWritableRaster(sampleModel, dataBuffer, (Point) null), ((BufferedImage) result).isAlphaPremultiplied(), (java.util.Hashtable) null);
            }
        } else if (colorModel instanceof ComponentColorModel) {
            final Raster raster = ((BufferedImage) result).getRaster();
            final DataBuffer dataBuffer = raster.getDataBuffer();
            ComponentColorModel componentModel = (ComponentColorModel) colorModel;
            DirectColorModel rgbModel = null;
            SampleModel sampleModel = null;
            if (componentModel.getNumColorComponents() <= 3 && bitsPerPixel >= 24) {
                DataBufferInt intBuffer = null;
                // These masks place red, green and blue in bits 16-23, 8-15 and 0-7 of each int.
                rgbModel = new DirectColorModel(24, 16711680, 65280, 255);
                int[] masks = new int[]{rgbModel.getRedMask(), rgbModel.getGreenMask(), rgbModel.getBlueMask()};
                sampleModel = new SinglePixelPackedSampleModel(3, result.getWidth(), result.getHeight(), masks);
                if (dataBuffer instanceof DataBufferInt) {
                    intBuffer = (DataBufferInt) dataBuffer;
                } else {
                    intBuffer = new DataBufferInt(result.getWidth() * result.getHeight());
                }
                // repack interleaved byte components into packed ARGB ints
                if (dataBuffer instanceof DataBufferByte) {
                    DataBufferByte byteBuffer = (DataBufferByte) dataBuffer;
                    for (int bank = 0; bank < byteBuffer.getNumBanks(); ++bank) {
                        int argb = 0;
                        byte[] data = byteBuffer.getData(bank);
                        int numComponents = componentModel.getNumComponents();
                        componentModel.getNumColorComponents();
                        // Each step consumes one pixel of numComponents bytes, so the array is
                        // read as tightly packed pixels and pixelIndex is offset divided by
                        // numComponents.
                        for (int offset = 0; offset < data.length; offset += numComponents) {
                            int pixelIndex = offset / numComponents;
                            byte[] pixel = new byte[numComponents];
                            if (raster instanceof ByteInterleavedRaster) {
                                // Interleaved rasters may store components out of order, so
                                // dataOffsets maps each component to its byte; for example,
                                // offsets {2,1,0} read red from offset+2.
                                int[] dataOffsets = ((ByteInterleavedRaster) raster).getDataOffsets();
                                for (int component = 0; component < numComponents; ++component) {
                                    pixel[component] = data[offset + dataOffsets[component]];
                                }
                            } else {
                                System.arraycopy(data, offset, pixel, 0, numComponents);
                            }
                            // For an 8-bit sRGB model without alpha, getAlpha gives 255, so bytes
                            // R=0x10, G=0x20, B=0x30 pack to 0xFF102030. The 24-bit model then
                            // ignores the top byte.
                            argb = componentModel.getAlpha(pixel) << 24 | componentModel.getRed(pixel) << 16 | componentModel.getGreen(pixel) << 8 | componentModel.getBlue(pixel);
                            intBuffer.setElem(0, pixelIndex, argb);
                        }
                    }
                }
                return new BufferedImage(rgbModel, Raster.createWritableRaster(sampleModel, intBuffer, (Point) null), ((BufferedImage) result).isAlphaPremultiplied(), (java.util.Hashtable) null);
            }
        }
        return result;
    }
}
