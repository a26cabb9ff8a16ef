/*
 * Reads the first image file directory of TIFF data and keeps the few tag values needed to decide
 * whether the image can be handled and what size and resolution it has. The constructor records
 * the stream position as the base for every offset. readTags then parses the byte-order mark,
 * checks the magic number, seeks to the directory and walks its entries, storing recognised tags
 * in fields. The readInt and readLong helpers apply the byte order. isSupported then matches the
 * stored photometric, compression, bit-depth and layout values against the accepted combinations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ByteOrderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class TiffReader {

    /**
     * All offsets in the data are added to this, so TIFF data that starts partway into a stream is
     * still read correctly.
     */
    private final long headerOffset;
    private long width;
    private long height;
    private double xResolution;
    private double yResolution;
    private int photometric = PhotometricInterpretation.UNSPECIFIED;
    // inch
    private int resolutionUnit = 2;
    private int compression = CompressionType2.NONE;
    private int planarConfig = DEFAULT_PLANAR_CONFIG;
    // CMYK ink set
    private int inkSet = 1;
    private int samplesPerPixel = 1;
    private int numberOfInks = DEFAULT_NUMBER_OF_INKS;
    /**
     * Stays {0} unless tag 258 is read, and isUncompressedGray relies on that zero.
     */
    private int[] bitsPerSample = new int[]{0};
    private static final int DEFAULT_PLANAR_CONFIG = 1;
    private static final int DEFAULT_NUMBER_OF_INKS = 4;


    public TiffReader(byte[] _data) {
        this(new EndianReader(new MemoryStream2(_data)));
    }

    public TiffReader(EndianReader _in) {
        headerOffset = _in.getSource().getPosition();
        readTags(_in);
    }

    private void readTags(EndianReader _in) {
        // Anything other than the big-endian mark is treated as little-endian.
        boolean isByteOrderBigEndian = _in.readShort() == 0x4D4D;
        int magic = readInt(_in, isByteOrderBigEndian);
        // On a wrong magic number, parsing stops and every field keeps its default, so getWidth
        // and getHeight return 100.
        if (magic != 42) {
            return;
        }
        long ifdOffset = readLong(_in, isByteOrderBigEndian);
        _in.getSource().setPosition(headerOffset + ifdOffset);

        int entriesCount = readInt(_in, isByteOrderBigEndian);
        long tagOffset = _in.getSource().getPosition();
        for (int entryIndex = 0; entryIndex < entriesCount; entryIndex++) {
            // Each entry is 12 bytes; the position is reset before each one because reading an
            // out-of-line value moves the stream elsewhere.
            _in.getSource().setPosition(tagOffset);
            tagOffset += 12;

            int tag = readInt(_in, isByteOrderBigEndian);
            int tagType = readInt(_in, isByteOrderBigEndian);
            long length = readLong(_in, isByteOrderBigEndian);
            // Values that do not fit into the entry are stored at an offset
            if (((tagType == 1
                    || tagType == 2)
                    && length > 4)
                    || (tagType == 3
                    && length > 2)
                    || (tagType == 4
                    && length > 1)
                    || tagType == 5) {
                // The entry's 4-byte value field holds an offset when the value is larger: more
                // than 4 bytes or ASCII characters, more than 2 shorts, more than 1 long, or any
                // rational, which needs 8 bytes.
                long valueOffset = readLong(_in, isByteOrderBigEndian);
                _in.getSource().setPosition(headerOffset + valueOffset);
            }

            switch (tag) {
                case 256: { // image width
                    // The int read for a SHORT entry is masked so it is stored without sign
                    // extension; any other type is read as a long.
                    width = (tagType == 3 ? readInt(_in, isByteOrderBigEndian) & 0xFFFFFFFFL : readLong(_in, isByteOrderBigEndian));
                }

                break;

                case 257: { // image length
                    height = (tagType == 3 ? readInt(_in, isByteOrderBigEndian) & 0xFFFFFFFFL : readLong(_in, isByteOrderBigEndian));
                }

                break;

                case 258: { // bits per sample
                    // Counts how many two-byte values remain in the stream; a count of zero, or
                    // one larger than that, leaves bitsPerSample at its default instead of
                    // allocating the array.
                    long availableValues = (_in.getSource().getLength() - _in.getSource().getPosition()) / 2;
                    if (length > 0 && length <= availableValues) {
                        bitsPerSample = readIntArray(_in, isByteOrderBigEndian, length);
                    }
                }

                break;

                case 259: { // compression
                    compression = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 262: { // photometric interpretation
                    photometric = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 277: { // samples per pixel
                    samplesPerPixel = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 282: { // x resolution
                    xResolution = readRational(_in, isByteOrderBigEndian);
                }

                break;

                case 283: { // y resolution
                    yResolution = readRational(_in, isByteOrderBigEndian);
                }

                break;

                case 284: { // planar configuration
                    planarConfig = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 296: { // resolution unit
                    resolutionUnit = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 332: { // ink set
                    inkSet = readInt(_in, isByteOrderBigEndian);
                }

                break;

                case 334: { // number of inks
                    numberOfInks = readInt(_in, isByteOrderBigEndian);
                }
                break;
            }
        }
    }

    public static boolean isTiff(byte[] _data) {
        MemoryStream2 s = new MemoryStream2(_data);
        try {
            // Only the two-byte byte-order mark is checked, not the magic number, so any data
            // starting with either mark counts.
            short byteOrder = new BinaryReader2(s).readInt16();
            return byteOrder == 0x4949 || byteOrder == 0x4D4D;
        } finally {
            s.dispose();
        }
    }

    /**
     * The byte swap is applied only for little-endian data; for big-endian data the value is
     * returned unchanged.
     */
    private static int readInt(EndianReader _in, boolean _isByteOrderBigEndian) {
        int value = _in.readIntRaw();
        return _isByteOrderBigEndian ? value : ByteOrderUtils.swapBytes16(value);
    }

    private static long readLong(EndianReader _in, boolean _isByteOrderBigEndian) {
        long value = _in.readLong();
        return _isByteOrderBigEndian ? value : ByteOrderUtils.swapBytesLong(value);
    }

    /**
     * _length is cast to int; the caller at tag 258 has already bounded it by the stream's
     * remaining size.
     */
    private static int[] readIntArray(EndianReader _in, boolean _isByteOrderBigEndian, long _length) {
        int[] value = new int[(int) _length];
        for (int i = 0; i < value.length; i++) {
            value[i] = readInt(_in, _isByteOrderBigEndian);
        }
        return value;
    }

    private static double readRational(EndianReader _in, boolean _isByteOrderBigEndian) {
        long lv = readLong(_in, _isByteOrderBigEndian);
        long rv = readLong(_in, _isByteOrderBigEndian);
        // A zero denominator yields 0.0 rather than a division; 300 over 1 gives 300.0.
        return rv != 0
                ? (double) lv / (double) rv
                : 0.;
    }

    public int getWidth() {
        // A missing or zero width reports 100, and getHeight does the same for height.
        return width != 0
                ? (int) width
                : 100;
    }

    public int getHeight() {
        return height != 0
                ? (int) height
                : 100;
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    public boolean isSupported() {

        // Unsupported resolution unit
        if (resolutionUnit != 1
                && resolutionUnit != 2
                && resolutionUnit != 3) {
            // Units 1, 2 and 3 are accepted; any other value returns false here, before the image
            // kind is examined.
            return false;
        }
        // Supports gray images without a bits per sample value
        return isUncompressedGray()
                // Supports gray images (4, 8 or 16 bits per element)
                || isCompressedGray()
                // Supports palette images
                || isPalette()
                // Supports RGB images
                || isRgb()
                // Supports CMYK images (CCITT Group 3 and 4 compression not supported)
                || isCmyk();
    }

    private boolean isUncompressedGray() {
        // Matches gray data whose bits-per-sample tag was absent or rejected, leaving the default
        // 0.
        return (photometric == PhotometricInterpretation.WHITE_IS_ZERO
                || photometric == PhotometricInterpretation.BLACK_IS_ZERO)
                && bitsPerSample[0] == 0
                && (compression == CompressionType2.NONE
                || compression == CompressionType2.RLE
                || compression == CompressionType2.CCITT3
                || compression == CompressionType2.CCITT4
                || compression == CompressionType2.LZW
                || compression == CompressionType2.PACK_BITS);
    }

    private boolean isCompressedGray() {
        // For example, BLACK_IS_ZERO with bitsPerSample {8} and no compression passes, but with
        // LZW it does not.
        return (photometric == PhotometricInterpretation.WHITE_IS_ZERO
                || photometric == PhotometricInterpretation.BLACK_IS_ZERO)
                && (bitsPerSample[0] == 4
                || bitsPerSample[0] == 8
                || bitsPerSample[0] == 16)
                && (compression == CompressionType2.NONE
                || compression == CompressionType2.RLE
                || compression == CompressionType2.PACK_BITS);
    }

    private boolean isPalette() {
        // Only the first bits-per-sample entry is checked here, and it must be 1, 4 or 8.
        return photometric == PhotometricInterpretation.RGB_PALETTE
                && (bitsPerSample[0] == 1
                || bitsPerSample[0] == 4
                || bitsPerSample[0] == 8)
                && (compression == CompressionType2.NONE
                || compression == CompressionType2.LZW
                || compression == CompressionType2.PACK_BITS);
    }

    private boolean isRgb() {
        // Needs one bits-per-sample entry per sample and the default planar layout:
        // samplesPerPixel 3 with {8, 8, 8} passes, while {8, 16, 8} fails the uniform check.
        return photometric == PhotometricInterpretation.RGB
                && planarConfig == DEFAULT_PLANAR_CONFIG
                && bitsPerSample.length == samplesPerPixel
                && hasUniformBitDepth()
                && (compression == CompressionType2.NONE
                || compression == CompressionType2.LZW
                || compression == CompressionType2.JPEG
                || compression == CompressionType2.PACK_BITS);
    }

    private boolean isCmyk() {
        // Requires ink set 1 and exactly four inks, on top of the same layout and depth rules as
        // RGB.
        return photometric == PhotometricInterpretation.CMYK
                && planarConfig == DEFAULT_PLANAR_CONFIG
                && inkSet == 1
                && numberOfInks == DEFAULT_NUMBER_OF_INKS
                && bitsPerSample.length == samplesPerPixel
                && hasUniformBitDepth()
                && (compression == CompressionType2.NONE
                || compression == CompressionType2.LZW
                || compression == CompressionType2.JPEG
                || compression == CompressionType2.PACK_BITS);
    }

    private boolean hasUniformBitDepth() {
        // The first depth must be 8 or 16 and every other entry must equal it: {16, 16, 16, 16}
        // passes, while {4, 4, 4} fails at the first test.
        boolean isUniform = bitsPerSample[0] == 8
                || bitsPerSample[0] == 16;
        for (int i = 0; i < bitsPerSample.length; i++) {
            isUniform = isUniform
                    && bitsPerSample[i] == bitsPerSample[0];
        }
        return isUniform;
    }
}
