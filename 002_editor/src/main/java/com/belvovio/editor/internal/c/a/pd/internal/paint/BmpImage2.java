package com.belvovio.editor.internal.c.a.pd.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderParams;
import com.belvovio.editor.internal.c.a.pd.internal.images.BaseImage;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ValueHolder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Image value backed by a bitmap.
 */
public class BmpImage2 extends BaseImage implements ValueHolder {
    protected BmpImage2() {
        super();
    }

    protected BmpImage2(int width, int height) {
        super(width, height);
    }

    public BmpImage2(Bitmap image, EncoderParams encoderParams, boolean createThumbnail, double scale) {
        super(image, encoderParams, createThumbnail, scale);
    }

    public BmpImage2(Bitmap image, EncoderParams encoderParams, boolean createThumbnail) {
        super(image, encoderParams, createThumbnail);
    }
    
    public BmpImage2(Bitmap image) {
        // A plain bitmap wrap with no encoder parameters and no thumbnail.
        super(image, null, false);
    }

    public Bitmap getSource() {
        return getBitmap();
    }

    /**
     * Writes a 16-bit top-down BMP in which every pixel whose colour has a
     * non-zero blue component is set and every other pixel is cleared.
     */
    static Stream toBmpStream(int imageWidth, int imageHeight,
        PaintSource[][] imageDataAccessor) {
        
        int width = imageWidth;
        int height = imageHeight;
        
        MemoryStream2 ms = new MemoryStream2();
        BinaryWriter bwr = new BinaryWriter(ms);

        //write the bmp file header

        //The file type info
        bwr.writeByte((byte) 'B');
        bwr.writeByte((byte) 'M');

        //The file length in bytes
        bwr.writeInt(78);

        //Zeroizing 4 bytes
        bwr.writeInt(0);

        //Now Saving 4 bytes which is 54
        bwr.writeInt(14 + 40);

        //The size of the Bmp header which is 40
        bwr.writeInt(40);

        //The width of the image
        bwr.writeInt(imageWidth);

        //The height of the image
        bwr.writeInt(-imageHeight);

        //No of bitplanes(nothing but 1)
        bwr.writeShort((short) 1);

        //Bits per pixel
        bwr.writeShort((short) 16);

        //The BI_RGB
        bwr.writeInt(0);

        //The size of the raw data (left as zero)
        bwr.writeInt(0);

        //The horizontal resolution of the image
        bwr.writeInt(0);

        //The vertical resolution of the image
        bwr.writeInt(0);

        //the colour used(ZERO)
        bwr.writeInt(0);

        //The actual number of important colors used
        bwr.writeInt(0);

        bwr.flush();

        //Six zero bytes after the header
        bwr.writeByte((byte) 0);
        bwr.writeByte((byte) 0);
        bwr.writeByte((byte) 0);
        bwr.writeByte((byte) 0);
        bwr.writeByte((byte) 0);
        bwr.writeByte((byte) 0);

        // Rows go out first to last with two bytes per pixel and no padding between rows. Because
        // the header height is negative, row 0 is the top. A 3x2 image adds 12 bytes.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The accessor is indexed row first. It needs at least height rows of at least
                // width entries. A null entry gives a cleared pixel.
                PaintSource pixel = imageDataAccessor[y][x];
                if (pixel != null) {
                    // Only the blue channel decides. Any blue value from 1 to 255 sets the pixel,
                    // so red and green alone never do. 0xFFFF sets every bit of the 16-bit pixel.
                    if (0 < (Operators.as(pixel, RgbColor.class).getColorData().copy().getB() & 0xff)) {
                        bwr.writeByte((byte) 0xFF);
                        bwr.writeByte((byte) 0xFF);
                    } else {
                        bwr.writeByte((byte) 0);
                        bwr.writeByte((byte) 0);
                    }
                } else {
                    bwr.writeByte((byte) 0);
                    bwr.writeByte((byte) 0);
                }
            }
        }

        bwr.flush();

        // Rewind so the caller reads the BMP from its first byte.
        ms.seek(0L, 0);

        return ms;
    }

    @Override
    public Object getValue() {
        return getSource();
    }
}
