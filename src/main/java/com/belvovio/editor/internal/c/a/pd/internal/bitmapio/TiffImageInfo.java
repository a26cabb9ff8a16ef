/*
 * Reads a TIFF header and its first image directory from a byte array or reader, collecting size,
 * resolution, sample layout, compression and ink fields. isSupported then checks the collected
 * values against five accepted layouts. Parsing happens once, in the constructor. A header that
 * fails the 42 check leaves every field at its default. Fields whose tags are missing also keep
 * their defaults, and those defaults decide some of the checks. Width and height fall back to 100.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.util.Arrays;

public class TiffImageInfo {
    // Values
    private static final int cmykInkSet = 1;
    /**
     * The two constants are the defaults of inkSet_ and inkCount_ and also the values isCmyk
     * requires, so a file lacking tags 332 and 334 still passes that part of the check.
     */
    private static final int cmykInkCount = 4;

    /**
     * All directory and value offsets are added to this position, so the TIFF data may begin
     * partway into the stream.
     */
    private final long startPosition;
    private long imageWidth_ = 0;
    private long imageHeight_ = 0;
    private double xResolution_;
    private double yResolution_;
    /**
     * This default matches none of the photometric values the layout checks accept, so without tag
     * 262 isSupported is false.
     */
    private int photometric_ = 0x7FFF;
    private int resolutionUnit_ = 2;
    private int compression_ = 1;
    private int planarConfig_ = 1;
    private int inkSet_ = cmykInkSet;
    private int samplesPerPixel_ = 1;
    private int inkCount_ = cmykInkCount;
    /**
     * The single zero keeps index 0 readable when tag 258 is absent. Because isBilevel looks for
     * 0, such a file can still pass as bilevel.
     */
    private int[] bitsPerSample_ = {0};

    public TiffImageInfo(byte[] data) {
        this(new BinaryReader2(new MemoryStream2(data)));
    }

    public TiffImageInfo(BinaryReader2 reader) {
        startPosition = reader.getStream().getPosition();
        parseDirectory(reader);
    }

    private void parseDirectory(BinaryReader2 reader) {
        // The first 16-bit word fixes the byte order for every later read. Any value other than
        // 19789 is read as little-endian.
        boolean bigEndian = reader.readInt16() == 19789;
        if ((readInt(reader, bigEndian) & 0xFFFF) != 42) return;

        long ifdOffset = readLong(reader, bigEndian);
        // The 32-bit directory offset is masked to unsigned before being added to startPosition.
        reader.getStream().setPosition(startPosition + (ifdOffset & 0xFFFFFFFFL));

        int count = readInt(reader, bigEndian);
        // Points at the first 12-byte entry. It is re-applied at the top of each pass because a
        // value read may seek elsewhere in the stream.
        long position = reader.getStream().getPosition();

        for (int i = 0; i < (count & 0xFFFF); i++) {
            reader.getStream().setPosition(position);
            position += 12;

            int tag = readInt(reader, bigEndian);
            int type = readInt(reader, bigEndian);
            long valueCount = readLong(reader, bigEndian);

            // values that do not fit into the entry are stored at an offset
            if ((((type & 0xFFFF) == 1 || (type & 0xFFFF) == 2) && (valueCount & 0xFFFFFFFFL) > 4) ||
                    ((type & 0xFFFF) == 3 && (valueCount & 0xFFFFFFFFL) > 2) ||
                    ((type & 0xFFFF) == 4 && (valueCount & 0xFFFFFFFFL) > 1) ||
                    (type & 0xFFFF) == 5) {
                long valueOffset = readLong(reader, bigEndian);
                reader.getStream().setPosition(startPosition + (valueOffset & 0xFFFFFFFFL));
            }

            switch (tag) {
                case 256:
                    // Type 3 entries hold a 16-bit value; any other type is read as 32 bits.
                    imageWidth_ = ((type & 0xFFFF) == 3) ?
                            readInt(reader, bigEndian) : readLong(reader, bigEndian);
                    break;
                case 257:
                    imageHeight_ = ((type & 0xFFFF) == 3) ?
                            readInt(reader, bigEndian) : readLong(reader, bigEndian);
                    break;
                case 258:
                    // Uses the raw count, reading that many 16-bit values from the current
                    // position.
                    bitsPerSample_ = readIntArray(reader, bigEndian, valueCount);
                    break;
                case 259:
                    compression_ = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 262:
                    photometric_ = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 277:
                    samplesPerPixel_ = readInt(reader, bigEndian);
                    break;
                case 282:
                    xResolution_ = readRational(reader, bigEndian);
                    break;
                case 283:
                    yResolution_ = readRational(reader, bigEndian);
                    break;
                case 284:
                    planarConfig_ = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 296:
                    resolutionUnit_ = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 332:
                    inkSet_ = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 334:
                    inkCount_ = readInt(reader, bigEndian);
                    break;
            }
        }
    }

    /**
     * Looks at the first 16-bit word only and accepts either byte-order mark. The stream is
     * disposed even if the read throws.
     */
    public static boolean isTiff(byte[] data) {
        final int littleEnd = 18761;
        final int bigEnd = 19789;

        final short magic;
        MemoryStream2 stream = new MemoryStream2(data);
        try {
            magic = new BinaryReader2(stream).readInt16();
        }
        finally {
            if (stream != null) stream.dispose();
        }

        return (magic == littleEnd || magic == bigEnd);
    }

    private static int readInt(BinaryReader2 reader, boolean bigEndian) {
        int value = reader.readUInt16();
        return (bigEndian) ? value : BitOperations.swapBytes16(value);
    }

    private static long readLong(BinaryReader2 reader, boolean bigEndian) {
        long value = reader.readUInt32();
        return (bigEndian) ? value : BitOperations.reverseBytes(value);
    }

    private static int[] readIntArray(BinaryReader2 reader, boolean bigEndian, long count) {
        // The array starts at no more than 16 slots and doubles only as values arrive, capped by
        // the count and Integer.MAX_VALUE − 8. A count of 40 grows 16 → 32 → 40, and a result that
        // ends short of the array is trimmed to size.
        long length = count & 0xFFFFFFFFL;
        // grow the array as values are actually read from the stream
        int[] array = new int[(int) Math.min(length, 16)];
        int size = 0;
        for (long i = 0; i < length; i++) {
            if (size == array.length) {
                long grown = Math.min(Math.min(length, (long) array.length * 2), Integer.MAX_VALUE - 8);
                if (grown <= array.length) {
                    break;
                }
                array = Arrays.copyOf(array, (int) grown);
            }
            array[size++] = readInt(reader, bigEndian);
        }
        return (size == array.length) ? array : Arrays.copyOf(array, size);
    }

    /**
     * Both halves are unsigned 32-bit. For example, 300/1 gives 300.0, and a zero denominator
     * gives 0 instead of dividing.
     */
    private static double readRational(BinaryReader2 reader, boolean bigEndian) {
        long numerator = readLong(reader, bigEndian);
        long denominator = readLong(reader, bigEndian);
        return ((denominator & 0xFFFFFFFFL) != 0) ?
                (numerator & 0xFFFFFFFFL) / (double) (denominator & 0xFFFFFFFFL) : 0;
    }

    /**
     * @return The image width in pixels.
     */
    public int getWidth() {
        // A width of 0, including the case where tag 256 was never read, is reported as 100.
        return ((imageWidth_ & 0xFFFFFFFFL) != 0) ?
                (int) (imageWidth_ & 0xFFFFFFFFL) : 100;
    }

    /**
     * @return The image height in pixels.
     */
    public int getHeight() {
        return ((imageHeight_ & 0xFFFFFFFFL) != 0) ?
                (int) (imageHeight_ & 0xFFFFFFFFL) : 100;
    }

    /**
     * @return The horizontal resolution.
     */
    public double getXResolution() {
        return xResolution_;
    }

    /**
     * @return The vertical resolution.
     */
    public double getYResolution() {
        return yResolution_;
    }

    /**
     * @return True if the image is supported, false otherwise.
     */
    public boolean isSupported(){
        // The resolution unit must be 1, 2 or 3; its default of 2 passes when tag 296 is missing.
        if (!(resolutionUnit_ == 1 || resolutionUnit_ == 2 || resolutionUnit_ == 3))
            return false;
        return isBilevel() || isGrayscale() || isPalette() || isRgb() || isCmyk();
    }

    private boolean isBilevel() {
        // The first sample depth must be 0 in its low 16 bits, which the default array supplies.
        return ((photometric_ == 0 || photometric_ == 1) &&
                (bitsPerSample_[0] & 0xFFFF) == 0 &&
                (compression_ == 1 || compression_ == 2 || compression_ == 3
                || compression_ == 4 || compression_ == 5 || compression_ == 32773));
    }

    private boolean isGrayscale() {
        return ((photometric_ == 0 || photometric_ == 1) &&
                ((bitsPerSample_[0] & 0xFFFF) == 4 || (bitsPerSample_[0] & 0xFFFF) == 8 ||
                 (bitsPerSample_[0] & 0xFFFF) == 16) &&
                (compression_ == 1 || compression_ == 2 || compression_ == 32773));
    }

    private boolean isPalette() {
        return (photometric_ == 3 &&
                ((bitsPerSample_[0] & 0xFFFF) == 1 || (bitsPerSample_[0] & 0xFFFF) == 4 ||
                (bitsPerSample_[0] & 0xFFFF) == 8) &&
                (compression_ == 1 || compression_ == 5 || compression_ == 32773));
    }

    private boolean isRgb() {
        // Requires chunky planar layout (1), one depth entry per sample and an even 8- or 16-bit
        // depth. For example, three samples of {8,8,8} pass.
        return (photometric_ == 2 &&
                planarConfig_ == 1 &&
                bitsPerSample_.length == (samplesPerPixel_ & 0xFFFF) && hasUniformBitDepth() &&
                (compression_ == 1 || compression_ == 5
                || compression_ == 6 || compression_ == 32773));
    }

    private boolean isCmyk() {
        // Adds the ink-set and ink-count checks to the same layout and depth rules as RGB.
        return (photometric_ == 5 &&
                planarConfig_ == 1 &&
                inkSet_ == cmykInkSet && inkCount_ == cmykInkCount &&
                bitsPerSample_.length == (samplesPerPixel_ & 0xFFFF) && hasUniformBitDepth() &&
                (compression_ == 1 || compression_ == 5
                || compression_ == 6 || compression_ == 32773));
    }

    /**
     * The first depth must be 8 or 16, and every entry must equal it, so {8,8,16} fails. Later
     * entries are compared as full ints, not masked.
     */
    private boolean hasUniformBitDepth() {
        boolean inner = ((bitsPerSample_[0] & 0xFFFF) == 8 || (bitsPerSample_[0] & 0xFFFF) == 16);
        for (int i = 0; i < bitsPerSample_.length; i++) {
            inner = inner && (bitsPerSample_[i] == bitsPerSample_[0]);
        }
        return inner;
    }
}
