package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageFormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.TiffHeaderReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents the image utilities class for xps renderer.
 */
public class XpsImageUtils {

    /**
     * Encodes image, keeping JPEG, PNG and TIFF formats as they are.
     *
     * @param image The image.
     * @return byte[].
     */
    public static byte[] encodeImage(RasterImage2 image) {
        MemoryStream2 memoryStream = new MemoryStream2();
        // Codes 4, 5 and 8 are kept in their own format; isWellFormed pairs them with the JPEG,
        // PNG and TIFF checks.
        switch (image.getFormatCode()) {
            case 5:
            case 4:
            case 8:
                image.saveToStream(memoryStream, image.getFormatCode());
                break;
            case 7:
                // Convert to PNG
                image.saveToStream(memoryStream, 5);
                break;
            default:
                // Every other format goes through saveWithOptions with 100.
                image.saveWithOptions(memoryStream, 100);
                break;
        }
        return HexUtil.toByteArray(memoryStream);
    }

    /**
     * Normalizes image.
     *
     * @param image The image.
     * @return byte[].
     */
    public static byte[] normalizeImage(byte[] image) {
        // When the input image is well-formed, do not decode and re-encode it
        if (isWellFormed(image)) {
            return image;
        }

        try {
            // Any RuntimeException from loading or encoding yields an empty array instead of
            // propagating. The raster is disposed either way.
            RasterImage2 raster = new RasterImage2(image);
            try {
                return encodeImage(raster);
            } finally {
                if (raster != null) {
                    raster.dispose();
                }
            }
        } catch (RuntimeException ex) {
            // Error loading image, ignore it
            return HexUtil.emptyArray();
        }
    }

    /**
     * Determines whether image is well formed.
     *
     * @param image The image.
     * @return boolean.
     */
    private static boolean isWellFormed(byte[] image) {
        switch (ImageFormatDetector.detect(image)) {
            case 4:
                return isJpeg(image);
            case 5:
                return isPng(image);
            case 8:
                return isTiff(image);
            default:
                return false;
        }
    }

    /**
     * Determines whether image is JPEG.
     *
     * @param image The image.
     * @return boolean.
     */
    public static boolean isJpeg(byte[] image) {
        MemoryStream2 memoryStream = new MemoryStream2(image);
        try {
            BinaryReader2 binaryReader = new BinaryReader2(memoryStream);

            // Skip the start of image marker
            binaryReader.readUInt32();

            // Walks the blocks until an application block shows up or a frame header comes first.
            int blockStart = binaryReader.readUInt32();
            while (true) {
                // A start of frame marker before any application block
                if ((blockStart & 0xffff & 0xfff0) == 0xffc0 && (blockStart & 0xffff) != 0xffc4 &&
                        (blockStart & 0xffff) != 0xffcc) {
                    return false;
                }

                switch (blockStart) {
                    // These application markers are accepted as well formed.
                    case 0xffe0:
                    case 0xffe1:
                    case 0xffe2:
                    case 0xffed:
                    case 0xffee:
                        return true;
                    default:
                        {
                            // Skip the block, relative to the current position
                            memoryStream.seek((binaryReader.readUInt32() & 0xffff) - 2, 1);
                            blockStart = binaryReader.readUInt32();
                            continue;
                        }
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Determines whether image is PNG.
     *
     * @param image The image.
     * @return boolean.
     */
    public static boolean isPng(byte[] image) {
        MemoryStream2 memoryStream = new MemoryStream2(image);
        try {
            BinaryReader2 binaryReader = new BinaryReader2(memoryStream);

            // Discard png header
            memoryStream.setPosition(8L);

            String firstChunk = StringUtil.EMPTY;
            String lastChunk = StringUtil.EMPTY;

            boolean first = true;
            // Stops once fewer than 8 bytes remain, which is too few for a length and a name.
            while (memoryStream.getPosition() <= (memoryStream.getLength() - 8L)) {
                long chunkSize = binaryReader.readInt64();
                String chunkName = StringUtil.fromBytes(binaryReader.readByteChars(4));
                if (first) {
                    firstChunk = chunkName;
                    first = false;
                }

                lastChunk = chunkName;

                // Skip chunk data and CRC, relative to the current position
                memoryStream.seek(((chunkSize & 0xffffffffL) + 4L) & 0xffffffffL, 1);
            }

            // Chunks in between are not checked; only the first and last names matter. With no
            // chunk read, neither name matches and the result is false.
            return "IHDR".equals(firstChunk) && "IEND".equals(lastChunk);
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Determines whether image is TIFF.
     *
     * @param image The image.
     * @return boolean.
     */
    public static boolean isTiff(byte[] image) {
        TiffHeaderReader tiffHeaderReader = new TiffHeaderReader(image);
        // Validity depends entirely on the header reader; the rest of the data is not examined.
        return tiffHeaderReader.isValid();
    }
}
