package com.belvovio.editor.internal.png.writer;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.imaging.PhysicalResolution;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.c.a.e.internal.png.PngHeaderOptions;
import com.belvovio.editor.internal.engine.port.runtime.internal.rasterutil.RasterUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class PngImageWriter extends ImageWriter {
    /**
     * Stream used to write data.
     */
    private Stream output = null;
    /**
     * Pixel format of the image.
     */
    private int pixelFormat;
    /**
     * Bit per pixel count of the image.
     */
    private int bitsPerPixel;

    /**
     * Creates an <code>ImageWriter</code>.
     *
     * @param originator the <code>ImageWriterSpi</code> that is
     *                   invoking this constructor, or <code>null</code>.
     */
    public PngImageWriter(final ImageWriterSpi originator) {
        super(originator);
    }

    /**
     * Sets the destination; only a {@link Stream} is accepted.
     *
     * @param output the <code>Stream</code> to use for future writing,
     *               or <code>null</code>.
     */
    @Override
    public void setOutput(final Object output) {
        // Any other non-null type is rejected. Null is accepted but leaves the stream set earlier
        // in place.
        if (output instanceof Stream) {
            this.output = (Stream) output;
        } else if (output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    /**
     * Returns <code>null</code>; no default stream metadata used  for  this format.
     *
     * @param param the <code>ImageWriteParam</code> to be used to encode
     *              the image.
     * @return <code>null</code>
     */
    @Override
    public IIOMetadata getDefaultStreamMetadata(final ImageWriteParam param) {
        return null;
    }

    /**
     * Returns <code>null</code>; no default metadata used  for  this format.
     *
     * @param imageType a <code>ImageTypeSpecifier</code> indicating
     *                  the format of the image to be written, non-{@code null}.
     * @param param     the <code>ImageWriteParam</code> that will be used to encode
     *                  the image, or <code>null</code>.
     * @return <code>null</code>
     */
    @Override
    public IIOMetadata getDefaultImageMetadata(final ImageTypeSpecifier imageType,
                                               final ImageWriteParam param) {
        return null;
    }

    /**
     * Returns <code>null</code>.
     *
     * @param inData the stream metadata object.
     * @param param  the <code>ImageWriteParam</code> that will be used to encode
     *               the image.
     * @return <code>null</code>
     */
    @Override
    public IIOMetadata convertStreamMetadata(final IIOMetadata inData,
                                             final ImageWriteParam param) {
        return null;
    }

    /**
     * Returns <code>null</code>.
     *
     * @param inData    the image metadata object.
     * @param imageType a <code>ImageTypeSpecifier</code> indicating
     *                  the format of the image to be written, or <code>null</code>.
     * @param param     the <code>ImageWriteParam</code> that will be used to encode
     *                  the image, or <code>null</code>.
     * @return <code>null</code>
     */
    @Override
    public IIOMetadata convertImageMetadata(final IIOMetadata inData,
                                            final ImageTypeSpecifier imageType,
                                            final ImageWriteParam param) {
        return null;
    }

    /**
     * Writes an image to the output source.
     *
     * @param streamMetadata stream metadata (ignored).
     * @param image          the <code>IIOImage</code>  to be written.
     * @param param          ignored.
     * @throws IOException
     */
    @Override
    public void write(final IIOMetadata streamMetadata, final IIOImage image,
                      final ImageWriteParam param) throws IOException {
        // setOutput must have been given a Stream first.
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // The rendered image must be a BufferedImage, or the cast throws ClassCastException. Both
        // properties, when present, must hold Integer values, as PngImageReader stores them.
        BufferedImage img = (BufferedImage) image.getRenderedImage();
        // Without a bitspPixel property the colour model's pixel size is used, e.g. 32 for
        // TYPE_INT_ARGB.
        bitsPerPixel = (Integer) (
                (img.getProperty("bitspPixel").equals(BufferedImage.UndefinedProperty)) ? img.getColorModel().getPixelSize() : img.getProperty("bitspPixel"));
        // An image without a pixelFormat property is treated as 139273, a value needsConversion
        // tests for.
        pixelFormat = (Integer) (
                (img.getProperty("pixelFormat").equals(BufferedImage.UndefinedProperty)) ? 139273 : img.getProperty("pixelFormat"));
        // 48 and 64 bits per pixel (16 bits per sample) are refused before anything is written;
        // the message points the caller to another writer.
        if (bitsPerPixel == 48 || bitsPerPixel == 64) {
            throw new InvalidOperationException(
                    "does not support 16bitDepth PNG storing, " +
                            "so delegate to other implementation");
        }

        // Must follow the two assignments above, because needsConversion reads bitsPerPixel and
        // pixelFormat from the fields.
        BufferedImage png = prepareForWriting((BufferedImage) image.getRenderedImage());
        writeImage(png, image.getMetadata());
    }

    private void writeImage(BufferedImage bufferedImage, IIOMetadata metadata) {
        final com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngEncoder encoder =
                new com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngEncoder(bufferedImage.getWidth(),
                        bufferedImage.getHeight());
        // The header is built from the prepared image, so its colour type and bit depth describe
        // the converted pixels rather than the input.
        PngHeaderOptions header = buildHeader(bufferedImage, metadata);
        encoder.attachHeader(header.getSource());
        encoder.disposeInternal(bufferedImage.getColorModel().hasAlpha());
        // Only TYPE_4BYTE_ABGR goes through RasterPixelSource, which reorders its bytes to RGBA.
        // Every other type is handed over as raster data.
        if (bufferedImage.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
            encoder.finishLoad(new RasterPixelSource(bufferedImage, header));
        } else {
            encoder.writeTo(encoder.getBounds(), RasterUtil.toRasterData(bufferedImage));
        }
        com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngEncoder.write(output, encoder, header);
    }

    private PngHeaderOptions buildHeader(BufferedImage bufferedImage, IIOMetadata metadata) {
        PngHeaderOptions header = new PngHeaderOptions();
        header.setCompressionLevel(1);
        if (bufferedImage.getColorModel() instanceof IndexColorModel) {
            header.setColorType(3); // indexed colour
            // Bit depth is the model's pixel size, and the palette takes all getMapSize() entries.
            header.setBitDepth((byte) bufferedImage.getColorModel().getPixelSize());
            final IndexColorModel colorModel = (IndexColorModel) bufferedImage.getColorModel();
            final int[] colors = new int[colorModel.getMapSize()];
            colorModel.getRGBs(colors);
            final Palette palette = new Palette(colors);
            header.setPalette(palette);
        } else if (!bufferedImage.getColorModel().hasAlpha()) {
            header.setColorType(2); // truecolour
            // Bit depth comes from the first component only, e.g. 8 for TYPE_3BYTE_BGR.
            header.setBitDepth((byte) bufferedImage.getColorModel().getComponentSize(0));
        } else {
            header.setColorType(6); // truecolour with alpha
            header.setBitDepth((byte) bufferedImage.getColorModel().getComponentSize(0));
        }

        PhysicalResolution res = new PhysicalResolution();
        Object dpiXProperty = bufferedImage.getProperty("dpiX");
        Object dpiYProperty = bufferedImage.getProperty("dpiY");
        // dpi properties must be Number instances; PngImageReader stores them as Float.
        if (dpiXProperty != BufferedImage.UndefinedProperty) {
            res.setDpiX(((Number) dpiXProperty).doubleValue());
        }
        if (dpiYProperty != BufferedImage.UndefinedProperty) {
            res.setDpiY(((Number) dpiYProperty).doubleValue());
        }
        // Resolution is written only if at least one axis is non-zero, so an image without dpi
        // properties gets none.
        if (res.getDpiX() != 0 || res.getDpiY() != 0) {
            header.setResolution(res);
        }
        return header;
    }

    private BufferedImage prepareForWriting(BufferedImage bufferedImage) {
        if (needsConversion(bufferedImage)) {
            return BitUtils.convertImage(bufferedImage);
        }
        return bufferedImage;
    }

    // Some 16 and 32 bits-per-pixel layouts are converted before encoding.
    private boolean needsConversion(BufferedImage bufferedImage) {
        // Converted when the image is 16 bpp, or is 32 bpp with three colour components and
        // pixelFormat 139273 (the default included), or has pixelFormat 8207 at any depth.
        return bitsPerPixel == 16
                ||
                (bitsPerPixel == 32 && bufferedImage.getColorModel().getNumColorComponents() == 3
                        && pixelFormat == 139273)
                || pixelFormat == 8207;
    }

}
