/*
 * An ImageIO writer that turns a BufferedImage into PNG output through the pngio encoder and a
 * chunk writer. write reads the optional bitspPixel and pixelFormat image properties, adjusts the
 * image in convertForEncoding, builds an ImageHeader and a chunk writer (with a palette for
 * indexed color), and streams the rows through writePixels. Images above 32 bits per pixel are
 * first encoded into memory and then read back by transcodePng64, which writes a
 * 16-bit-per-channel PNG to the real output. setOutput must be given an ImageOutputStream before
 * write; the metadata methods return null, so no metadata is offered or converted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.pngio.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.pngio.PixelRow;
import com.belvovio.editor.internal.c.a.pd.internal.pngio.PixelUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pngio.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngio.PngEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngchunks.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pngchunks.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.pngchunks.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CustomColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class PngImageWriter2 extends ImageWriter {
    /**
     * write uses a memory stream in place of this field for images above 32 bits per pixel, so in
     * that case this stream receives only the transcoded result.
     */
    private ImageOutputStream output;

    public PngImageWriter2(ImageWriterSpi originator) {
        super(originator);
    }

    @Override
    public void setOutput(Object output) {
        super.setOutput(output);
        // The cast fails for any non-null object that is not an ImageOutputStream; null passes the
        // cast and write then rejects it.
        this.output = (ImageOutputStream) output;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(final ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(
            final ImageTypeSpecifier t,
            final ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(
            final IIOMetadata inData,
            final ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(
            final IIOMetadata inData,
            final ImageTypeSpecifier t,
            final ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(
            final IIOMetadata s,
            final IIOImage _image2,
            final ImageWriteParam param) throws IOException {
        if (this.output == null) {
            throw new InvalidOperationException2("output == null!");
        }
        if (_image2 == null) {
            throw new IllegalArgumentException("image == null!");
        }
        // The rendered image must be a BufferedImage, because its properties and raster are read
        // directly.
        BufferedImage image1 = (BufferedImage) _image2.getRenderedImage();
        Object bppO = image1.getProperty("bitspPixel");
        // Without the property, bpp is the color model's pixel size, so a TYPE_INT_ARGB image
        // gives 32. The value selects the alpha case in convertForEncoding and decides whether the
        // 16-bit transcode runs.
        int bpp = (bppO.equals(BufferedImage.UndefinedProperty))
                ? image1.getColorModel().getPixelSize()
                : (Integer) bppO;
        Object pfO = image1.getProperty("pixelFormat");
        // This defaults to 0, whereas convertForEncoding applies its own default; only
        // transcodePng64 receives this value.
        int pixelFormat = (pfO.equals(BufferedImage.UndefinedProperty))
                ? 0
                : (Integer) pfO;
        BufferedImage image = this.convertForEncoding(image1, bpp);
        ColorModel colorModel = image.getColorModel();

        ImageHeader head =
                new ImageHeader(
                        image.getWidth(),
                        image.getHeight(),
                        colorModel.getPixelSize() / colorModel.getNumComponents(),
                        colorModel.hasAlpha(),
                        false,
                        colorModel instanceof IndexColorModel);
        ChunkWriter writer = new ChunkWriter(head);
        IIOMetadata metadata = _image2.getMetadata();
        // A palette carried in the image metadata brings its own chunk writer, which replaces the
        // one just built, and then no palette is taken from the color model.
        if (metadata instanceof IndexedPalette) {
            writer = ((IndexedPalette) metadata).getWriter();

        } else if (colorModel instanceof IndexColorModel) {
            //Palette
            this.addPalette(head, writer, (IndexColorModel) colorModel);
        }
        //Write image data; more than 32 bits per pixel goes to a buffer first
        ByteArrayOutputStream stream = null;
        ImageOutputStream output = this.output;
        // The encoder writes to an in-memory stream so the PNG can be read back for transcoding;
        // the output field is not written until then.
        if (bpp > 32) {
            stream = new ByteArrayOutputStream();
            output = new MemoryCacheImageOutputStream(stream);
        }
        this.writePixels(output, head, writer, image);
        //Transcode the buffered image to the output
        if (bpp > 32) {
            try {
                // Flushing and closing move the encoded bytes into the byte array before it is
                // read back; an IOException at this stage is rethrown as IIOException.
                output.flush();
                output.close();
                transcodePng64(image, new ByteArrayInputStream(stream.toByteArray()), this.output,
                        pixelFormat);
            } catch (IOException e) {
                throw new IIOException(e.getMessage(), e);
            }

        }
    }

    private void addPalette(ImageHeader head, ChunkWriter writer,
                            IndexColorModel colorModel) {
        // Copies every color-map entry as a packed ARGB int, so an 8-bit map gives a count of 256.
        ColorPalette2 palette = new ColorPalette2(head);
        palette.setCount(colorModel.getMapSize());
        int[] rgbs = new int[colorModel.getMapSize()];
        colorModel.getRGBs(rgbs);
        palette.setRgbs(rgbs);
        writer.writePalette(palette, 2);
    }

    private void writePixels(
            ImageOutputStream output, ImageHeader head, ChunkWriter writer,
            BufferedImage image) throws IOException {
        PngEncoder encoder = new PngEncoder(
                output,
                head);
        encoder.setFlag(false);
        // The chunk writer's chunks go out through the encoder before the first row.
        encoder.writeChunk(writer, 8);
        // A single buffer of width times components ints is reused for every row; getPixels fills
        // it with pixel-interleaved samples, so a 10-pixel-wide RGB image needs 30 entries.
        int[] pixels = new int[image.getWidth()
                * image.getColorModel().getNumComponents()];
        Raster raster = image.getRaster();
        for (int i = 0; i < image.getHeight(); i++) {
            pixels = raster.getPixels(0, i, image.getWidth(), 1, pixels);
            encoder.writeRow(pixels, i);
        }
        // finish must follow the last row.
        encoder.finish();
    }

        /**
         * Returns the input image, a copy that shares its pixel data and adds an alpha band, or a
         * color-converted copy.
         */
        private BufferedImage convertForEncoding(BufferedImage image, int bpp) {
            ColorModel colorModel = image.getColorModel();
            if (colorModel instanceof DirectColorModel) {
                DataBuffer dataBuffer = image.getRaster().getDataBuffer();
                DirectColorModel directColorModel = (DirectColorModel) colorModel;
    
                Object dataObject3 = null;
                Object dataObject1 = null;
                Object dataObject2 = null;
                Object dataObject = image.getProperty("pixelFormat");
                // With no property the value defaults to 139273, so any 3-component direct image
                // at 32 bpp takes the alpha branch.
                int pixelFormat = dataObject.equals(BufferedImage.UndefinedProperty) ?
                        139273
                        : (Integer) image.getProperty("pixelFormat");
                if (directColorModel.getNumColorComponents() == 3 && bpp == 32 && pixelFormat == 139273) {
                    // The new model keeps the RGB masks and claims the top byte 0xFF000000 as
                    // alpha.
                    DirectColorModel alteredColorModel = new DirectColorModel(
                            32,
                            directColorModel.getRedMask(),
                            directColorModel.getGreenMask(),
                            directColorModel.getBlueMask(),
                            0xFF000000);
                    int[] bandMasks = new int[4];
                    bandMasks[0] = alteredColorModel.getRedMask();
                    bandMasks[1] = alteredColorModel.getGreenMask();
                    bandMasks[2] = alteredColorModel.getBlueMask();
                    bandMasks[3] = alteredColorModel.getAlphaMask();
                    SinglePixelPackedSampleModel sampleModel =
                            new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT,
                                    image.getWidth(),
                                    image.getHeight(),
                                    bandMasks);
                    // The raster wraps the original DataBuffer, so setting alpha below also
                    // changes the pixel words of the input image.
                    WritableRaster writableRaster = Raster.createWritableRaster(sampleModel, dataBuffer, null);
                    BufferedImage result = new BufferedImage(alteredColorModel, writableRaster, image.isAlphaPremultiplied(), null);
                    byte alpha = (byte) 0xFF;
                    int value;
                    // y runs over columns and x over rows, which matches the (x, y) argument order
                    // of getRGB, so every pixel is visited once.
                    for (int y = 0; y < image.getWidth(); y++)
                        for (int x = 0; x < image.getHeight(); x++) {
                            value = result.getRGB(y, x);
                            //Set alpha to 0xFF
                            value |= (alpha << 24);
                            result.setRGB(y, x, value);
                        }
                    image = result;
                }
            }
    
            // Takes the color space from the original image's model; an image in CustomColorSpace
            // is converted into a new linear-RGB image before encoding.
            ColorSpace colorSpace = colorModel.getColorSpace();
            if (colorSpace instanceof CustomColorSpace) {
                ColorSpace destSpace = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);
                ColorConvertOp op = new ColorConvertOp(colorSpace, destSpace, null);
                image = op.filter(image, null);
            }
            return image;
        }

    /**
     * Re-encodes the 8-bit-per-channel PNG read from the input stream as a
     * 16-bit-per-channel PNG, with alpha when the high byte of the pixel format is above 48.
     */
    public static void transcodePng64(BufferedImage image,
                                      final InputStream inputStream, final ImageOutputStream outputStream, int bpp) {
        // highByte takes bits 8 to 15 of the format, so 0x4000 gives 64 and 0x3000 gives 48.
        int bits = highByte(bpp);
        PngDecoder decoder = new PngDecoder(inputStream, "png64input");
        ImageHeader header = new ImageHeader(image.getWidth(null), image.getHeight(null), 16,
                bits > 48);
        PngEncoder encoder = new PngEncoder(outputStream, header);
        encoder.setFlag(false);
        decoder.setKeepAlpha(true);
        // The calls run in a fixed order: copyChunks before any row, rows in ascending order,
        // writeDecoded after the last row, and then release and finish.
        encoder.copyChunks(decoder, 4);

        for (int y = 0; y < decoder.info.rowCount; y++) {
            PixelRow pixelRow = decoder.readRow(y);

            PixelRow row = new PixelRow(header);
            // The output has 3 samples per pixel only when the high byte is exactly 48 and 4
            // otherwise; input rows are always read as 4 values per pixel because the decoder
            // keeps alpha.
            int seq = bits == 48 ? 3 : 4;
            int n = 0;
            for (int i = 0; i < pixelRow.getValues().length; i += 4) {
                row.getValues()[n + 0] = PixelUtil.scaleSample((byte) pixelRow.getValues()[i + 0], bpp, false);
                row.getValues()[n + 1] = PixelUtil.scaleSample((byte) pixelRow.getValues()[i + 1], bpp, false);
                row.getValues()[n + 2] = PixelUtil.scaleSample((byte) pixelRow.getValues()[i + 2], bpp, false);
                if (bits > 48) {
                    row.getValues()[n + 3] = PixelUtil.scaleSample((byte) pixelRow.getValues()[i + 3], bpp, true);
                }
                // Multiplying by 65536 / 256 shifts each scaled 8-bit sample into the 16-bit
                // range, so 255 becomes 65280 and 128 becomes 32768.
                row.getValues()[n + 0] = (int) (row.getValues()[n + 0] * 65536.0 / 256.0);
                row.getValues()[n + 1] = (int) (row.getValues()[n + 1] * 65536.0 / 256.0);
                row.getValues()[n + 2] = (int) (row.getValues()[n + 2] * 65536.0 / 256.0);
                if (bits > 48) {
                    row.getValues()[n + 3] = (int) (row.getValues()[n + 3] * 65536.0 / 256.0);
                }
                n += seq;
            }
            encoder.writePixelRow(row, y);
        }
        encoder.writeDecoded(decoder, 4);
        decoder.release();
        encoder.finish();
    }

    public static int highByte(int bpp) {
        int result = 0;
        // A value with no bits in 0xFF00 returns 0, so 0x20 gives 0; otherwise the mask keeps one
        // byte, so 0x12345 gives 0x23.
        if ((bpp & 0xFF00) > 0) {
            result = (bpp >> 8) & 0xFF;//Remove low byte using shift and AND
        }
        return result;
    }

}
