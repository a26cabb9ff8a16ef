/*
 * Reads the header and the first image file directory of a TIFF from a stream or byte array. It
 * records dimensions, resolution and color-format tags in fields, then reports whether their
 * combination passes the format checks. All parsing happens in the constructor: parseIfd visits
 * each 12-byte entry, positions the stream at the entry's value (either inline or through an
 * offset from where the header began), and reads it with byte-order-aware helpers. A field keeps
 * its initial value when its tag is absent or the header check fails. isSupported combines the
 * resolution unit with five per-format predicates.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.binary.ByteOrderUtil;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TiffInfo {
    /**
     * The stream position at construction. Every file offset is added to it, so offsets stay
     * correct when the TIFF does not start at position 0.
     */
    private final long headerOffset;

    private long width;
    private long height;
    private double xResolution;
    private double yResolution;
    /**
     * Defaults apply when a tag is absent. UNSPECIFIED fails every format check, while the single
     * 0 in bitsPerSample is what isMonochromeSupported requires.
     */
    private int photometric = PhotometricInterpretation.UNSPECIFIED;
    private int resolutionUnit = 2;
    private int compression = 1;
    private int planarConfig = DEFAULT_PLANAR_CONFIG;
    private int samplesPerPixel = 1;
    private int inkSet = InkSet.CMYK;
    private int numberOfInks = 4;
    private int[] bitsPerSample = {0};

    private static final int DEFAULT_PLANAR_CONFIG = 1;
    private static final int OFFSET_SIZE = 4;

    public TiffInfo(byte[] data) {
        this(new StreamReader2(new MemoryStream(data)));
    }

    public TiffInfo(StreamReader2 reader) {
        headerOffset = reader.getStream().getPosition();
        parseIfd(reader);
    }

    /**
     * The first value read decides byte order: 0x4D4D selects big-endian, and any other value is
     * treated as little-endian. Any failure in the value checks below propagates out of the
     * constructor.
     */
    private void parseIfd(final StreamReader2 reader) {
        // Read byte ordering
        boolean bigEndian = reader.readShort() == 0x4D4D;

        // If the value after the byte-order mark is not 0x2A, parsing stops. Every field then
        // keeps its default, and getWidth returns 100.
        if (readInt(reader, bigEndian) != 0x002A) {
            return;
        }

        // Move to the offset of the IFD
        long ifdOffset = readLong(reader, bigEndian);
        // IFD offsets are relative to the header start, not to the start of the stream.
        reader.getStream().setPosition(headerOffset + ifdOffset);

        int entryCount = readInt(reader, bigEndian);
        // The position just after the entry count, where the first entry starts.
        long ifdEntry = reader.getStream().getPosition();

        for (int i = 0; i < entryCount; i++) {
            // Entries are 12 bytes apart, and the stream is repositioned for each one because
            // reading a value may have moved it. For example, entry i=2 starts at ifdEntry+24.
            long filePosition = ifdEntry + i * 12;
            reader.getStream().setPosition(filePosition);

            int tagId = readInt(reader, bigEndian);
            int fieldType = readInt(reader, bigEndian);
            long valueCount = readLong(reader, bigEndian);
            // Whether the value lies elsewhere depends on the field type and count: types 1 and 2
            // when the count is over 4, type 3 when it is over 2, type 4 when it is over 1, and
            // type 5 always. For example, a type-3 entry with count 3 reads an offset and seeks
            // there, while count 2 is read in place. Other types are always read in place.
            long valueOffset;

            // Values that do not fit into the entry are stored at an offset.
            if (fieldType == 1 || fieldType == 2) {
                if (valueCount > OFFSET_SIZE) {
                    valueOffset = readLong(reader, bigEndian);
                    reader.getStream().setPosition(headerOffset + valueOffset);
                }
            } else if (fieldType == 3) {
                if (valueCount > OFFSET_SIZE / 2) {
                    valueOffset = readLong(reader, bigEndian);
                    reader.getStream().setPosition(headerOffset + valueOffset);
                }
            } else if (fieldType == 4) {
                if (valueCount > OFFSET_SIZE / 4) {
                    valueOffset = readLong(reader, bigEndian);
                    reader.getStream().setPosition(headerOffset + valueOffset);
                }
            } else if (fieldType == 5) {
                valueOffset = readLong(reader, bigEndian);
                reader.getStream().setPosition(headerOffset + valueOffset);
            }

            // Unlisted tags are skipped. If a tag appears twice, the later entry overwrites the
            // earlier one.
            switch (tagId) {
                case 256: // image width
                    // For field type 3, the value is read with readInt and masked to an unsigned
                    // long. Other types use readLong.
                    width = fieldType == 3 ? readInt(reader, bigEndian) & 0xFFFFFFFFL : readLong(reader, bigEndian);
                    break;
                case 257: // image length
                    height = fieldType == 3 ? readInt(reader, bigEndian) & 0xFFFFFFFFL : readLong(reader, bigEndian);
                    break;
                case 259: // compression
                    compression = readInt(reader, bigEndian);
                    break;
                case 262: // photometric interpretation
                    photometric = readInt(reader, bigEndian);
                    break;
                case 282: // x resolution
                    xResolution = readRational(reader, bigEndian);
                    break;
                case 283: // y resolution
                    yResolution = readRational(reader, bigEndian);
                    break;
                case 296: // resolution unit
                    resolutionUnit = readInt(reader, bigEndian);
                    break;
                case 284: // planar configuration
                    planarConfig = readInt(reader, bigEndian);
                    break;
                case 277: // samples per pixel
                    samplesPerPixel = readInt(reader, bigEndian);
                    break;
                case 332: // ink set
                    inkSet = readInt(reader, bigEndian);
                    break;
                case 334: // number of inks
                    numberOfInks = readInt(reader, bigEndian);
                    break;
                case 258: // bits per sample
                    // Reads valueCount entries from the current position, which was set above to
                    // the inline value or the offset target.
                    bitsPerSample = readIntArray(reader, bigEndian, valueCount);
                    break;
            }
        }
    }

    /**
     * Checks whether the specified byte array is in TIFF format.
     *
     * @param bytes Byte array to check.
     * @return {@code true} if the {@code bytes} are in TIFF format.
     */
    public static boolean isTiff(byte[] bytes) {
        // Checks only the first two bytes for either byte-order mark. It does not check the 0x2A
        // marker, so a true result does not guarantee that the constructor will find any tags.
        int byteConverter = BitConverter.toUInt16(bytes, 0);
        return byteConverter == 0x4949 || byteConverter == 0x4D4D;
    }

    public static boolean isTiff(Stream stream) {
        // The same two-mark test, applied to a stream through BinaryReader. Both marks fit in a
        // positive short, so the signed comparison matches.
        short byteOrderMark = new BinaryReader(stream).readInt16();
        return byteOrderMark == 0x4949 || byteOrderMark == 0x4D4D;
    }

    /**
     * In big-endian mode the raw value is returned as is. Otherwise it goes through
     * ByteOrderUtil.swapUInt16.
     */
    private static int readInt(StreamReader2 reader, boolean bigEndian) {
        int v = reader.readUInt();
        return bigEndian ? v : ByteOrderUtil.swapUInt16(v);
    }

    /**
     * Same pattern as readInt, but using a 64-bit read and ByteOrderUtil.swapInt64.
     */
    private static long readLong(StreamReader2 reader, boolean bigEndian) {
        long v = reader.readLong();
        return bigEndian ? v : ByteOrderUtil.swapInt64(v);
    }

    private static int[] readIntArray(StreamReader2 reader, boolean bigEndian, long count) {
        // The count is checked against the bytes left in the stream and against the int range
        // before allocating. A negative or oversized count throws IllegalArgumentException, and a
        // count of 0 gives an empty array.
        long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
        if (count < 0 || count > remaining || count > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid TIFF value count: " + count);
        }
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = readInt(reader, bigEndian);
        }
        return values;
    }

    private static double readRational(StreamReader2 reader, boolean bigEndian) {
        long numerator = readLong(reader, bigEndian);
        long denominator = readLong(reader, bigEndian);
        // A zero denominator gives 0 instead of infinity or NaN. For example, 300/1 gives 300.0
        // and 72/0 gives 0.
        return denominator != 0 ? numerator / (double) denominator : 0;
    }

    public int getWidth() {
        // Zero means no width was read, and 100 is reported instead. The same rule applies to
        // getHeight.
        return width != 0 ? (int) width : 100;
    }

    public int getHeight() {
        return height != 0 ? (int) height : 100;
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    public boolean isSupported() {
        // Only resolution units 1, 2 and 3 are accepted. The default of 2 passes when the tag is
        // absent.
        if (resolutionUnit != 1 &&
                resolutionUnit != 2 &&
                resolutionUnit != 3) {
            return false;
        }

        // Passing any single format predicate is enough.
        return isMonochromeSupported() ||
                isGrayscaleSupported() ||
                isPaletteSupported() ||
                isRgbSupported() ||
                isCmykSupported();
    }

    private boolean isMonochromeSupported() {
        // Monochrome requires a white-is-zero or black-is-zero photometric value and a first
        // bitsPerSample value of 0, which also holds when tag 258 is absent. Compression must be 1
        // to 5 or 32773.
        return (photometric == PhotometricInterpretation.WHITE_IS_ZERO || photometric == PhotometricInterpretation.BLACK_IS_ZERO) &&
                bitsPerSample[0] == 0 &&
                (compression == 1 ||
                        compression == 2 ||
                        compression == 3 ||
                        compression == 4 ||
                        compression == 5 ||
                        compression == 32773);
    }

    private boolean isGrayscaleSupported() {
        // Grayscale uses the same photometric values as monochrome, with 4, 8 or 16 bits in the
        // first sample and compression 1, 2 or 32773.
        return (photometric == PhotometricInterpretation.WHITE_IS_ZERO || photometric == PhotometricInterpretation.BLACK_IS_ZERO) &&
                (bitsPerSample[0] == 4 || bitsPerSample[0] == 8 || bitsPerSample[0] == 16) &&
                (compression == 1 ||
                        compression == 2 ||
                        compression == 32773);
    }

    private boolean isPaletteSupported() {
        // Palette images need 1, 4 or 8 bits in the first sample and compression 1, 5 or 32773.
        return photometric == PhotometricInterpretation.RGB_PALETTE &&
                (bitsPerSample[0] == 1 || bitsPerSample[0] == 4 || bitsPerSample[0] == 8) &&
                (compression == 1 ||
                        compression == 5 ||
                        compression == 32773);
    }

    private boolean isRgbSupported() {
        // RGB needs planar configuration 1, one bitsPerSample entry per sample, and uniform 8- or
        // 16-bit samples. For example, samplesPerPixel 3 with {8,8,8} passes, but {8,8} fails the
        // length check.
        return photometric == PhotometricInterpretation.RGB &&
                planarConfig == 1 &&
                bitsPerSample.length == samplesPerPixel &&
                hasUniformBitsPerSample() &&
                (compression == 1 ||
                        compression == 5 ||
                        compression == 6 ||
                        compression == 32773);
    }

    private boolean isCmykSupported() {
        // CMYK adds an ink-set of CMYK and exactly four inks to the RGB conditions. The field
        // defaults satisfy both when those tags are absent.
        return photometric == PhotometricInterpretation.CMYK &&
                planarConfig == 1 &&
                inkSet == InkSet.CMYK &&
                numberOfInks == 4 &&
                bitsPerSample.length == samplesPerPixel &&
                hasUniformBitsPerSample() &&
                (compression == 1 ||
                        compression == 5 ||
                        compression == 6 ||
                        compression == 32773);
    }

    private boolean hasUniformBitsPerSample() {
        // The first value must be 8 or 16, and every entry must equal it. {16,16,16} gives true;
        // {8,8,16} gives false.
        boolean uniform = (bitsPerSample[0] == 8 || bitsPerSample[0] == 16);

        for (int value : bitsPerSample) {
            uniform &= value == bitsPerSample[0];
        }

        return uniform;
    }
}
