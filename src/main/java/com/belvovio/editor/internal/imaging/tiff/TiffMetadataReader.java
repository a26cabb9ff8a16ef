package com.belvovio.editor.internal.imaging.tiff;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.metrics.Endian;

/**
 * Simple TIFF header and metadata reader.
 */
public class TiffMetadataReader {
    
    // width and height returned when the image does not define them.
    private static final long MAX_DIMENSION = 100L;
    
    /**
     * All file offsets are added to this, so a TIFF that starts mid-stream is read correctly.
     */
    private final long baseOffset;
    private long width;
    private long height;
    
    // Resolution in units
    private double xResolution;
    private double yResolution;
    /**
     * No layout check accepts this value, so isSupported stays false until tag 262 is read.
     */
    private int photometricInterpretation = 0x7FFF; // value of tag 262
    
    // TIFF-specific properties
    private int resolutionUnit = 2; // value of tag 296
    private int compression = 1; // value of tag 259
    /**
     * These defaults let a file lacking tags 284, 332 and 334 still pass the RGB and CMYK checks.
     */
    private int planarConfiguration = 1; // value of tag 284
    private int inkSet = 1; // value of tag 332
    private int samplesPerPixel = 1; // value of tag 277
    private int numberOfInks = 4; // value of tag 334
    /**
     * Without tag 258 the first entry is 0, which only isSimpleGray accepts.
     */
    private int[] bitsPerSample = new int[]{0}; // value of tag 258
    
    
    public TiffMetadataReader(byte[] data) {
        this(new BigEndianReader(new MemoryStream2(data)));
    }
    
    public TiffMetadataReader(BigEndianReader reader) {
        // The reader must be positioned on the first byte of the TIFF header.
        this.baseOffset = reader.getStream().getPosition();
        readImageFileDirectory(reader);
    }
    
    private void readImageFileDirectory(BigEndianReader reader) {
        // TIFF HEADER
        boolean bigEndian = reader.readShort() == 0x4D4D;
        int identifier = readInt(reader, bigEndian);
        // On a bad identifier every field keeps its default, so the sizes report 100 and
        // isSupported returns false.
        if ((identifier & 0xFFFF) != 42) {
            return;
        }
        
        // get offset of IFD (image file directory)
        long ifdOffset = readLong(reader, bigEndian); // values are always unsigned integers
        
        // go to the start of the IFD
        reader.getStream().setPosition(baseOffset + (ifdOffset & 0xFFFFFFFFL));
        
        // read IFD
        int count = readInt(reader, bigEndian); // 2-bytes unsigned short (byte swapped according to endian).
        
        // next byte now points to the start of IFD entries, each one is exactly 12 bytes long
        long entriesOffset = reader.getStream().getPosition();
        
        // we should read one IFD entry per loop
        // each entry is [ Tag ID (2 bytes), Datatype (2 bytes), Count of values (4 bytes), Value or offset of data (4 bytes) ]
        for (int i = 0; i < (count & 0xFFFF); i++) {
            int tagId;
            int dataType;
            long valueCount;
            
            // move to the start of IFD entry (to be deterministic and calculate position precisely)
            reader.getStream().setPosition(entriesOffset);
            // Advanced before any jump to out-of-line data, so entry i always starts at the first
            // entry plus 12 * i.
            entriesOffset += 12; // move offset to the next entry.
            
            // read TIFF tag
            tagId = readInt(reader, bigEndian);
            dataType = readInt(reader, bigEndian);
            valueCount = readLong(reader, bigEndian);
            
            // if data does not fit into 4 bytes, treat next 4 bytes as offset value and move there.
            if ((((dataType & 0xFFFF) == 1) // can hold up to 255
                    || ((dataType & 0xFFFF) == 2)) && (valueCount & 0xFFFFFFFFL) > 4) {
                // Values wider than the 4-byte field are stored elsewhere. Otherwise the next read
                // takes the value from the field itself.
                long offset = readLong(reader, bigEndian);
                // move to the offset of the data
                reader.getStream().setPosition(baseOffset + (offset & 0xFFFFFFFFL));
            } else if ((dataType & 0xFFFF) == 3 && (valueCount & 0xFFFFFFFFL) > 2) {
                // we have only offset of data (4-bytes)
                long offset = readLong(reader, bigEndian);
                // Three or more shorts need at least 6 bytes, so the field holds an offset.
                reader.getStream().setPosition(baseOffset + (offset & 0xFFFFFFFFL));
            } else if ((dataType & 0xFFFF) == 4 && (valueCount & 0xFFFFFFFFL) > 1) {
                // we have only offset of data (4-bytes)
                long offset = readLong(reader, bigEndian);
                // Two or more longs need 8 bytes, so the field holds an offset.
                reader.getStream().setPosition(baseOffset + (offset & 0xFFFFFFFFL));
            } else if ((dataType & 0xFFFF) == 5) {
                // we have offset of rational data (8-bytes) because rational value can't fit into 4-bytes offset
                long offset = readLong(reader, bigEndian);
                // move to the offset and read one rational value from there
                reader.getStream().setPosition(baseOffset + (offset & 0xFFFFFFFFL));
            }
            
            // possible data types: 1 (byte), 2 (ascii), 3 (short), 4(long), 5 (rational)
            // 1 rational is a pair of two 4-byte values (numerator and denominator, i.e 8 bytes)
            
            // tag identifiers: 256 (ImageWidth), 257(ImageHeight), 296(ResolutionUnit), 283 (YResolution), 282 (XResolution)
            switch (tagId) {
                case 256: // width (can be short 3 or long 4)
                    // Short values are masked to 16 bits; long values are kept as read. For a
                    // multi-value entry only the first value is used.
                    width = ((dataType & 0xFFFF) == 3) ? (readInt(reader, bigEndian) & 0xFFFF) : readLong(reader, bigEndian);
                    break;
                case 257: // height (can be short 3 or long 4)
                    height = ((dataType & 0xFFFF) == 3) ? (readInt(reader, bigEndian) & 0xFFFF) : readLong(reader, bigEndian);
                    break;
                case 296: // resolution unit (short)
                    resolutionUnit = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 283: // y resolution, rational
                    // Integer division: 72/5 gives 14, 300/1 gives 300, and a zero denominator
                    // gives 0.
                    yResolution = readRational(reader, bigEndian);
                    break;
                case 282: // x resolution, rational
                    xResolution = readRational(reader, bigEndian);
                    break;
                case 259: // compression
                    compression = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 262: // photometric interpretation
                    photometricInterpretation = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 284: // planar configuration: Chunky = 1 (RGB), Planar = 2 (TTT RRR GGG BBB as positions)
                    planarConfiguration = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 332: // ink set
                    inkSet = readInt(reader, bigEndian) & 0xFFFF;
                    break;
                case 334: // number of inks
                    // Kept unmasked. samplesPerPixel is masked only where it is compared in isRgb
                    // and isCmyk.
                    numberOfInks = readInt(reader, bigEndian);
                    break;
                case 277: // samples per pixel
                    samplesPerPixel = readInt(reader, bigEndian);
                    break;
                case 258: // bits per sample
                    // samplesPerPixel is a 16-bit value, so a longer list can never match it
                    bitsPerSample = readIntArray(reader, bigEndian, Math.min(valueCount & 0xFFFFFFFFL, 0x10000L));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Determines whether data stream contains TIFF header data (Intel/Motorolla endian).
     */
    public static boolean isTiffHeader(byte[] data) {
        boolean res = false;
        
        MemoryStream2 ms = new MemoryStream2(data);
        try {
            BinaryReader2 br = new BinaryReader2(ms);
            short sig = br.readInt16();
            // Both signatures repeat the same byte, so the reader's byte order cannot change the
            // result. The identifier 42 is not checked here.
            res = (sig == 0x4D4D) || (sig == 0x4949); // MM = big endian or II = little endian
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
        
        return res;
    }
    
    private static int readInt(BigEndianReader reader, boolean bigEndian) {
        int value = reader.readUInt();
        if (!bigEndian) {
            // Values are swapped only for II files, so the reader's native order is taken to be
            // big endian.
            value = Endian.swapUInt16(value);
        }
        return value;
    }
    
    private static long readLong(BigEndianReader reader, boolean bigEndian) {
        long value = reader.readLong();
        if (!bigEndian) {
            value = Endian.swapInt64(value);
        }
        return value;
    }
    
    private static int[] readIntArray(BigEndianReader reader, boolean bigEndian, long length) {
        // Callers cap length at 0x10000, so the int cast keeps it.
        int[] values = new int[(int) length];
        for (int i = 0; i < values.length; i++) {
            values[i] = readInt(reader, bigEndian);
        }        
        return values;
    }
    
    private static double readRational(BigEndianReader reader, boolean bigEndian) {
        long numerator = readLong(reader, bigEndian);
        long denominator = readLong(reader, bigEndian);
        // The fraction is truncated to a whole number, and a zero denominator returns 0 instead of
        // dividing.
        long value = ((denominator & 0xFFFFFFFFL) != 0) ? (((numerator & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL)) & 0xFFFFFFFFL) : 0;
        return value & 0xFFFFFFFFL;
    }
    
    /**
     * Gets the image width in pixels.
     * If the value is not defined, a value of MaxDimension is returned.
     */
    public final int getWidth() {
        // A zero or absent width falls back to 100.
        return ((width & 0xFFFFFFFFL) != 0) ? (int) width : (int) MAX_DIMENSION;
    }
    
    /**
     * Gets the image height in pixels.
     * If the value is not defined, a value of MaxDimension is returned.
     */
    public final int getHeight() {
        return ((height & 0xFFFFFFFFL) != 0) ? (int) height : (int) MAX_DIMENSION;
    }
    
    /**
     * Gets a value indicating resolution in X units.
     */
    public final double getXResolution() {
        return xResolution;
    }
    
    /**
     * Gets a value indicating resolution in Y units.
     */
    public final double getYResolution() {
        return yResolution;
    }
    
    /**
     * Gets a value indicating whether the image layout is supported.
     */
    public final boolean isSupported() {
        
        // return false if resolution unit is undefined, i.e. we cant know real distances between samples
        if ((resolutionUnit != 1) && (resolutionUnit != 2) && (resolutionUnit != 3)) {
            // Valid units in TIFF are 1 (none), 2 (inch) and 3 (centimetre). Without tag 296 the
            // default of 2 passes.
            return false;
        }
        
        // 1. Grayscale with no bits per sample given
        return isSimpleGray()
                // 2. Gray4, Gray8, Gray16 formats
                || isGray4Or8Or16()
                // 3. 1/4/8 with palette
                || isPaletteLayout()
                // 4. Rgb, 8/16 Bits per component
                || isRgb()
                // 5. Cmyk, 8 or 16 bits per component
                || isCmyk();
    }
    
    private boolean isSimpleGray() {
        // Photometric 0/1 are WhiteIsZero/BlackIsZero. Compression 1 is none, 2–4 are CCITT, 5 is
        // LZW and 0x8005 is PackBits.
        return (photometricInterpretation == 0 || photometricInterpretation == 1) && (bitsPerSample[0] & 0xFFFF) == 0
                && (compression == 1 || compression == 2 || compression == 3 || compression == 4 || compression == 5 || compression == 0x8005);
    }
    
    private boolean isGray4Or8Or16() {
        return (photometricInterpretation == 0 || photometricInterpretation == 1) && ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8 || (bitsPerSample[0] & 0xFFFF) == 16) && (compression == 1 || compression == 2 || compression == 0x8005);
    }
    
    private boolean isPaletteLayout() {
        // Photometric 3 is a palette. 4-bit and 8-bit palettes also accept LZW, unlike the gray
        // layouts.
        return photometricInterpretation == 3 && ((bitsPerSample[0] & 0xFFFF) == 1 || (bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8) && (compression == 1 || compression == 5 || compression == 0x8005);
    }
    
    private boolean isRgb() {
        // Needs one bit count per sample: 3 samples need 3 entries such as [8, 8, 8]. Compression
        // 6 (JPEG) is accepted only here and for CMYK.
        return photometricInterpretation == 2 && (planarConfiguration == 1) && bitsPerSample.length == (samplesPerPixel & 0xFFFF) && hasUniformBitsPerSample() && (compression == 1 || compression == 5 || compression == 6 || compression == 0x8005);
    }
    
    private boolean isCmyk() {
        // Photometric 5 with ink set 1 and four inks is CMYK.
        return photometricInterpretation == 5 && (planarConfiguration == 1) && (inkSet == 1) && (numberOfInks == 4) && bitsPerSample.length == (samplesPerPixel & 0xFFFF) && hasUniformBitsPerSample() && (compression == 1 || compression == 5 || compression == 6 || compression == 0x8005);
    }
    
    private boolean hasUniformBitsPerSample() {
        // Every entry must equal the first, and the first must be 8 or 16: [8, 8, 16] fails.
        boolean result = (bitsPerSample[0] & 0xFFFF) == 8 || (bitsPerSample[0] & 0xFFFF) == 16;
        for (int i = 0; i < bitsPerSample.length; i++) {
            result = result && bitsPerSample[i] == bitsPerSample[0];
        }
        
        return result;
    }
}
