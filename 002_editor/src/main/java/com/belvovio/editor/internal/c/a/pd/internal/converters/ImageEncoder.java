/*
 * Turns a RenderedImage into encoded bytes. encodeImage hands the image straight to ImageIO under
 * an upper-cased format name. encodeImageWithColor chooses by pixel depth and alpha: 1-bit images
 * are written as BMP and then passed through ImageNode.transformImage with a solid brush of the
 * mask color. Images with alpha and no mask color become a BMP from ImageWriter2, prefixed by a
 * header from createBitmapHeader, and every other image becomes a JPG. IOExceptions and writer
 * failures are rethrown as unchecked RuntimeExceptions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.bitmap.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.bitmap.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.binary.BinaryWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics2d.WriterParams;
import com.belvovio.editor.internal.c.a.pd.internal.imageoptions.ImageOptionKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

import java.awt.Color;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Convert and encode images to various image formats.
 */
public class ImageEncoder {

    /**
     * Bit depth written into every header built by createBitmapHeader.
     */
    private static final int bitsPerPixel = 24;

    /**
     * Encode a {@see RenderedImage} to the given format.
     * @param image Image to encode
     * @param imageFormat Image format uses
     * @return The encoded bytes.
     */
    public static byte[] encodeImage(RenderedImage image, String imageFormat) {
        try {
            ByteArrayOutputStream ms = new ByteArrayOutputStream();
            // The format name is upper-cased first, so "jpg" and "JPG" behave the same; if ImageIO
            // has no writer for it, write returns false instead of throwing and the result is an
            // empty array.
            ImageIO.write(image, imageFormat.toUpperCase(), ms);
            ms.flush();
            ms.close();
            return ms.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Encode a {@see RenderedImage} to buffer according to the format of the image.
     * @param image
     * @return The encoded byte array.
     */
    public static byte[] encodeImageWithColor(RenderedImage image, Color maskColor) {
        // A pixel size of 1 means one bit per pixel, as in two-color images; deeper images take
        // the else branch.
        if (image.getColorModel().getPixelSize() == 1) {
            byte[] imageData = null;
            try {
                ByteArrayOutputStream ms = new ByteArrayOutputStream();
                ImageIO.write(image, "BMP", ms);
                ms.flush();
                ms.close();
                imageData = ms.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            ImageNode imageNode = new ImageNode(new PointF2(0.0F, 0.0F), new Size2(image.getWidth(), image.getHeight()), imageData);
            // Only the mask color's red, green and blue go into the solid brush; its alpha is not
            // passed on.
            return ImageNode.transformImage(imageNode, new DrSolidBrush(DrColor.fromArgb(maskColor.getRed(), maskColor.getGreen(), maskColor.getBlue())), true).getData();
        } else {

            ByteArrayOutputStream ms = new ByteArrayOutputStream();
			/*
             * Only handel JPG and BMPs
			 */
            if (image.getColorModel().hasAlpha()
                    && maskColor == null) {
                WriterParams params = new WriterParams();
                params.setValue(ImageOptionKeys.MASK_COLOR, maskColor);
                params.setProperty(ImageOptionKeys.CHANNEL_ORDER, "BGR");
                params.setValue(ImageOptionKeys.MODE, 1);

                try {
                    ImageWriter2.write(image, "BMP", params, ms);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The body bytes are kept here because ms is replaced by a fresh stream for the
                // header just below.
                byte[] imgbuffer = ms.toByteArray();

                BitmapHeader header = createBitmapHeader(image);

                ms = new ByteArrayOutputStream(header.getSize());
                BinaryWriter2 bww = new BinaryWriter2(ms);
                try {
                    // The header is written first, then the ImageWriter2 bytes, so the result is
                    // the header followed by the whole BMP body.
                    header.write(bww);
                    bww.write(imgbuffer, 0, imgbuffer.length);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return ms.toByteArray();

            } else {
                try {
                    // Reached when the image has no alpha channel or a mask color was given.
                    ImageWriter2.write(image, "JPG", new WriterParams(), ms);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return ms.toByteArray();
            }
        }
    }

    /**
     * Builds a header for the image's size with fixed values: 96 on both resolution axes, no color
     * table, 24 bits per pixel, one plane and compression 0; update runs only after every field is
     * set.
     */
    private static BitmapHeader createBitmapHeader(RenderedImage bmp) {
        BitmapHeader bitmapFileHeader = new BitmapHeader();
        bitmapFileHeader.setHeight(bmp.getHeight());
        bitmapFileHeader.setWidth(bmp.getWidth());
        bitmapFileHeader.setHorizontalResolution(96);
        bitmapFileHeader.setVerticalResolution(96);
        bitmapFileHeader.setColorTable((ColorTable) null);
        bitmapFileHeader.setBitsPerPixel(bitsPerPixel);
        bitmapFileHeader.setPlanes(1);
        bitmapFileHeader.setCompression(0);
        bitmapFileHeader.update();
        return bitmapFileHeader;
    }
}
