package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.sun.imageio.plugins.jpeg.JPEGImageReader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.spi.ImageReaderSpi;

/**
 * JPEG reader hack for proper color space detection
 */
public class JpegColorSpaceReader
        extends JPEGImageReader {
    /**
     * Constructor
     *
     * @param imageReaderSPI Image reader
     */
    public JpegColorSpaceReader(final ImageReaderSpi imageReaderSPI) {
        super(imageReaderSPI);
    }

    /**
     * Gets image types list
     *
     * @return Iterator
     * @throws IOException I/O exception
     */
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex)
            throws IOException {
        final ArrayList<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
        list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
        return list.iterator();
    }

    /**
     * Checks for color type
     *
     * @param msColorType Color type
     * @return true if a code equals to the defined
     */
    public boolean isColorSpace(int msColorType) {
        final int code = this.getColorSpaceCode();

        switch (msColorType) {
            case 0: //ColorType.GrayScale:
                return code == 1;
            case 1: //ColorType.RGB:
                return code == 3;
            case 2: //ColorType.YCbCr:
                return code == 4;
            case 3: //ColorType.YCCK:
                return code == 11;
            case 4: //ColorType.CMYK:
                return code == 2;
        }
        throw new ArgumentOutOfRangeException("msColorType");
    }

    /**
     * Extract a color space code
     * dirty code workaround: extract a color space code
     *
     * @return -1 as an undefined
     */
    private int getColorSpaceCode() {
        try {
            final Field field = JPEGImageReader.class.getDeclaredField("colorSpaceCode"); //$NON-NLS-1$
            field.setAccessible(true);
            final Object fieldValue = field.get(this);
            field.setAccessible(false);

            if (!(fieldValue instanceof Integer)) {
                return -1;
            }

            return (int) fieldValue;
        } catch (Throwable e) {
            return -1;
        }
    }
}
