/*
 * Copies 32-bit, four-byte pixels from the locked bitmap data into the target image, by whichever
 * of two paths RasterLoader.decode picks. decodeToBuffer writes straight into the backing
 * DataBuffer, either as four separate elements or as one packed int per pixel. decodeToImage goes
 * through BufferedImage.setRGB, offset by originX and originY. Both paths walk the source with a
 * running byte index that skips rowStride extra bytes after each row.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;

@Deprecated
public class Argb32Loader extends RasterLoader {


    public Argb32Loader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings, imageData);
    }


    @Override
    protected void decodeToBuffer() {
        DataBuffer dataBuffer = this.getDataBuffer();
        // A byte-typed buffer takes one element per component, so the four components are written
        // separately; any other data type takes one packed int per pixel.
        boolean bgraBuffer = dataBuffer.getDataType() == DataBuffer.TYPE_BYTE;

        byte[] imageBytes = this.readPixelBytes();

        int j = 0;
        int x = getPixelOffset();
        int y = getRowSkip();
        // The outer loop runs channels times as rows and the inner one runs bitsPerPixel times as
        // columns, and each pixel consumes four source bytes.
        for (int row = 0; row < this.channels; row++) {
            for (int col = 0; col < this.bitsPerPixel; col++) {

                int b = imageBytes[j++] & 255;
                int g = imageBytes[j++] & 255;
                int r = imageBytes[j++] & 255;
                int a = imageBytes[j++] & 255;

                if (bgraBuffer) {
                    dataBuffer.setElem(x++, a);
                    dataBuffer.setElem(x++, b);
                    dataBuffer.setElem(x++, g);
                    dataBuffer.setElem(x++, r);
                } else {
                    // Example: b=0x10, g=0x20, r=0x30 and a=0xFF pack to 0xFF302010.
                    dataBuffer.setElem(x++, a << 24 | r << 16 | g << 8 | b);
                }
            }
            j += this.rowStride;
            // getRowSkip() moves the destination index over the elements between the end of one
            // written row and the start of the next.
            x += y;
        }
    }

    @Override
    protected void decodeToImage() {
        BufferedImage image = getBitmap();
        byte[] imageBytes = this.readPixelBytes();
        int i = 0;
        for (int row = 0; row < this.channels; row++) {
            for (int col = 0; col < this.bitsPerPixel; col++) {
                int r = imageBytes[i++] & 255;
                int g = imageBytes[i++] & 255;
                int b = imageBytes[i++] & 255;
                int a = 255 & imageBytes[i++];
                // When the format is 139273 the source alpha byte is ignored and the pixel is made
                // opaque.
                if (getFormat() == 139273) {
                    a = 255;
                }
                // The first byte read lands in the low eight bits of the ARGB value.
                image.setRGB(this.originX + col, this.originY + row, a << 24 | b << 16 | g << 8 | r);
            }
            i += this.rowStride;
        }
    }
}
