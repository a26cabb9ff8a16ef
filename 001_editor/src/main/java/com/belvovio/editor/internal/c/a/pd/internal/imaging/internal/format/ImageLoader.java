package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImage3;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * Only TIFF images with photometric 5 and no ink names are re-encoded. All other data comes back
 * unchanged and rewound.
 */
public class ImageLoader {
    /**
     * Loads an image from a file.
     *
     * @param fileName the file name
     * @return the image stream, re-encoded when it is a TIFF image with photometric 5 and no ink names
     */

    public static Stream2 load(String fileName) {
        return load(new FileStream2(fileName, 3));
    }

    /**
     * Loads an image from a Java stream.
     *
     * @param binaryData the image data
     * @return the image stream, re-encoded when it is a TIFF image with photometric 5 and no ink names
     */

    public static Stream2 load(InputStream binaryData) {
        return load(Stream2.fromJava(binaryData));
    }

    /**
     * Loads an image from a stream.
     *
     * @param stream the image data
     * @return the image stream, re-encoded when it is a TIFF image with photometric 5 and no ink names
     */

    public static Stream2 load(Stream2 stream) {
        // isSupported reads through the stream, so both paths rewind it to 0 first. Unsupported
        // input returns the caller's own stream object.
        if (isSupported(stream)) {
            stream.setPosition(0L);
            return normalize(stream);
        }
        stream.setPosition(0L);
        return stream;
    }

    // Copies the pixels of the TIFF image into a new TIFF image written to a memory stream.
    private static Stream2 normalize(Stream2 stream) {
        Section2 offsetStream = new Section2(stream);
        // A second full decode of the same data, this time through an Section2.
        Image2 original = new ImageCodecRegistry().decode(offsetStream, new ImageLoadOptions());
        if (!(original instanceof TiffImage3))
            throw new InvalidDataException();
        TiffImage3 originalTiff = (TiffImage3) original;
        int width = originalTiff.getWidth();
        int height = originalTiff.getHeight();
        TiffFrame2 frame = new TiffFrame2(new TiffOptions2(12), width, height);
        TiffImage3 result = new TiffImage3(frame);
        // The pixels are laid out row by row: (x, y) is at x + width * y. With width 10, pixel (3,
        // 2) is at index 23.
        int[] argb = originalTiff.convertLayout(originalTiff.getPixels());
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                frame.setPixel(x, y, argb[x + width * y]);
            }
        }
        Stream2 resultStream = new MemoryStream2();
        result.writeTo(resultStream);
        // Rewound so the caller reads the new image from its start.
        resultStream.setPosition(0L);
        return resultStream;
    }

    /**
     * Any exception while decoding counts as unsupported, so unreadable data is passed through.
     * The decoded image is disposed on every path once decoding succeeds.
     */
    private static boolean isSupported(Stream2 stream) {
        try {
            Image2 tempTiffImage = new ImageCodecRegistry().decode(stream);
            try {
                if (!(tempTiffImage instanceof TiffImage3))
                    return false;

                TiffOptions2 tiffOptions = ((TiffImage3) tempTiffImage).getActiveFrame().getOptions();
                if ((tiffOptions.getPhotometric() != 5) || ((tiffOptions.getInkNames()) != null))
                    return false;
            } finally {
                tempTiffImage.dispose();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
