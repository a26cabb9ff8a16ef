/*
 * Extends the JDK JPEG reader to report a single image type, three-byte BGR, and to test its color
 * space code against caller-side type numbers 0 to 4. isColorType reads the superclass's private
 * colorSpaceCode through reflection. Its answer depends on whatever value that field holds at the
 * time of the call.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.sun.imageio.plugins.jpeg.JPEGImageReader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;

import javax.imageio.ImageTypeSpecifier;

public class JpegColorTypeReader extends JPEGImageReader {
    public JpegColorTypeReader(javax.imageio.spi.ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        java.util.ArrayList<ImageTypeSpecifier> result = new java.util.ArrayList<ImageTypeSpecifier>(1);
        // Returns this one type for every imageIndex, without checking the index.
        result.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));

        return result.iterator();
    }

    public boolean isColorType(int colorType) {
        // compares against the colorSpaceCode read from the underlying JPEG reader
        int code = readColorSpaceCode();
        // Maps types 0 to 4 onto codes 1, 3, 4, 11 and 2; for example, isColorType(3) is true only
        // when the field holds 11.
        switch (colorType) {
            case 0:
                return code == 1;

            case 1:
                return code == 3;

            case 2:
                return code == 4;

            case 3:
                return code == 11;

            case 4:
                return code == 2;

            default:
                // Any other type number throws instead of returning false.
                throw new ArgumentOutOfRangeException("msColorType");
        }
    }

    private int readColorSpaceCode() {
        try {
            // Every reflection failure, and any value that is not an Integer, yields -1, which
            // matches no case, so isColorType then returns false.
            Field f = JPEGImageReader.class.getDeclaredField("colorSpaceCode");

            f.setAccessible(true);
            Object obj = f.get(this);
            // Restores the field's accessible flag after the value has been read.
            f.setAccessible(false);

            if (!(obj instanceof Integer))
                return -1;

            return (Integer) obj;
        }

        catch (Throwable e)
        {
            return -1;
        }
    }
}
