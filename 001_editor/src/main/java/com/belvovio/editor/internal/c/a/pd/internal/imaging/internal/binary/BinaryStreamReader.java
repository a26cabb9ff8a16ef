/*
 * Reads little-endian integers, scaled lengths, angles and packed color values from a Stream2, and
 * can bound reads to a window. Each reader method takes its bytes straight from the wrapped
 * stream, so every call advances the shared stream position and calls must follow the layout of
 * the data being parsed. readSlot picks one of three record layouts by a version number, then
 * passes the raw value, format and transform codes to the static decodeSlot, which may replace
 * them with palette entries and a tint. setLimit records a start position and byte budget that
 * remainingBytes then measures against, and disposal disposes the stream only when the reader was
 * built as its owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binary;

import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorSlot;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exceptions.InvalidSizeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palettes.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides stream-based reading methods for binary data.
 */
public class BinaryStreamReader extends DisposableObject2 {
    /**
     * The stream
     */
    private final Stream2 stream;
    /**
     * When true, releaseManagedResources disposes the stream; it is set only by the constructor.
     */
    private boolean ownsStream;
    /**
     * Stream position captured by setLimit, from which computeRemaining measures progress; stays 0
     * until setLimit runs.
     */
    private long start;
    /**
     * Byte budget stored by setLimit; while it is 0 or less, remainingBytes ignores the window and
     * uses the stream's own length.
     */
    private int limit;

    /**
     * Initializes a new instance of the {@link BinaryStreamReader} class.
     *
     * @param stream The stream to read from.
     */
    public BinaryStreamReader(Stream2 stream) {
        // Passes ownsStream as false, so disposing this reader leaves the stream open for the
        // caller.
        this(stream, false);
    }

    /**
     * Initializes a new instance of the {@link BinaryStreamReader} class.
     *
     * @param ownStream The stream to read from.
     * @param ownsStream True if owns stream.
     */
    public BinaryStreamReader(Stream2 ownStream, boolean ownsStream) {
        this.stream = ownStream;
        this.ownsStream = ownsStream;
    }

    /**
     * Gets the stream.
     */
    public final Stream2 getStream() {
        return this.stream;
    }

    /**
     * Gets the limit.
     */
    public final int getLimit() {
        // Returns 0 until setLimit has been called, which remainingBytes treats as no window.
        return this.limit;
    }

    /**
     * Reads the signed byte.
     *
     * @return The signed byte.
     */
    public final byte readSignedByte() {
        // The int from readByte is narrowed to a byte, so a stream value of 200 comes back as -56.
        return (byte) this.stream.readByte();
    }

    /**
     * Reads the int32
     *
     * @return the int32.
     */
    public final int readInt32() {
        byte[] buffer = new byte[4];
        this.stream.read(buffer, 0, buffer.length);
        // Assembles the four bytes least significant first, so bytes 01 02 00 00 give 0x0201 =
        // 513; masking each byte with 255 stops a negative byte's sign extension from setting
        // higher bits.
        return ((int) ((buffer[3] & 255) << 24)
                | (int) ((buffer[2] & 255) << 16)
                | (int) ((buffer[1] & 255) << 8)
                | (int) (buffer[0] & 255));
    }

    /**
     * Reads the int16
     *
     * @return the int16.
     */
    public final short readInt16() {
        byte[] buffer = new byte[2];
        this.stream.read(buffer, 0, buffer.length);
        // Little-endian: the second byte is the high byte, so FF 7F gives 0x7FFF = 32767, and 00
        // 80 gives -32768 after the cast to short.
        return (short) (((buffer[1] & 255) << 8)
                | (buffer[0] & 255));
    }

    /**
     * Reads the double.
     *
     * @return the double.
     */
    public final double readDouble() {
        byte[] buffer = new byte[8];
        this.stream.read(buffer, 0, buffer.length);
        return BitConverter2.toDouble(buffer, 0);
    }

    /**
     * Reads the bytes.
     *
     * @return The data.
     */
    public final byte[] readBytes(int len) {
        // The buffer comes from the allocator that AllocatorFactory.createAllocator(0) returns,
        // and its length, not len directly, sets how many bytes are requested from the stream.
        byte[] buffer = (byte[]) AllocatorFactory.createAllocator(0).allocate(byte.class, len);
        this.stream.read(buffer, 0, buffer.length);
        return buffer;
    }

    /**
     * Reads the bytes into the buffer.
     *
     * @return The value returned by the stream's read.
     */
    public final int read(byte[] buffer, int offset, int len) {
        // Passes straight through and returns whatever count the stream reports, unlike the
        // fixed-size readers in this class, which do not use that count.
        return this.stream.read(buffer, offset, len);
    }

    /**
     * Reads the int64.
     *
     * @return The data.
     */
    public final long readInt64() {
        byte[] buffer = new byte[8];
        this.stream.read(buffer, 0, buffer.length);
        // Conversion of the eight bytes from index 0 is delegated to BitConverter2.toInt64Raw.
        return BitConverter2.toInt64Raw(buffer, 0);
    }

    /**
     * Performs the same steps as readInt64: eight bytes decoded from index 0 with
     * BitConverter2.toInt64Raw.
     */
    public final long readLongValue() {
        byte[] buffer = new byte[8];
        this.stream.read(buffer, 0, buffer.length);
        return BitConverter2.toInt64Raw(buffer, 0);
    }

    /**
     * Reads a three-byte little-endian unsigned value in the range 0 to 16777215; bytes 01 00 01
     * give 0x010001 = 65537, and the top byte of the result is always zero because each byte is
     * masked before shifting.
     */
    public final int readInt24() {
        byte[] b = readBytes(3);
        int result1 = ((int) (b[2] & 255) << 16)
                | ((int) (b[1] & 255) << 8)
                | ((int) (b[0] & 255));
        return result1;
    }

    /**
     * Chooses the read width from a size code: 0 throws InvalidSizeException, 16 reads a
     * sign-extended int16, and every other value, including 8 or 32, reads four bytes.
     */
    public final int readIntOfSize(int uiRawSize) {
        int uiValue = 0;
        switch (uiRawSize) {
            case 0:
                throw new InvalidSizeException();
            case 16:
                uiValue = (int) readInt16();
                break;
            default:
                uiValue = readInt32();
                break;
        }
        return uiValue;
    }

    /**
     * Gives the same result as readIntOfSize for every size code, with the same exception for 0.
     */
    public final int readIntOfSizeAlt(int uiRawSize) {
        int uiValue = 0;
        switch (uiRawSize) {
            case 0:
                throw new InvalidSizeException();
            case 16:
                uiValue = (int) readInt16();
                break;
            default:
                uiValue = readInt32();
                break;
        }
        return uiValue;
    }

    /**
     * Splits a 32-bit value into a signed integer part in the high 16 bits and a fraction in the
     * low 16 bits.
     */
    public final double readFixed32() {
        double shiftedDouble = 0.0D;
        int val = this.readInt32();

        // Clearing the low 16 bits and shifting right arithmetically keeps the sign, so val
        // 0x00028000 gives 2 and val 0xFFFF8000 gives -1.
        shiftedDouble = (int) ((long) (val & -65536L & (long) -1) >> 16);
        // The low half is divided by 65535, so 0x8000 adds 32768 / 65535, about 0.50001:
        // 0x00028000 becomes about 2.50001 and 0xFFFF8000 about -0.49999, since the fraction is
        // added even to a negative integer part.
        shiftedDouble += (val & 65535) / 65535.0D;

        return shiftedDouble;
    }

    /**
     * Size code 16 reads an int16 and divides by 1000, so 2500 gives 2.5; any other nonzero code
     * reads an int32 and divides by 254000, so 508000 gives 2.0. Code 0 throws
     * InvalidSizeException.
     */
    public final double readLength(int rawSize) {
        double dValue = 0.0D;
        switch (rawSize) {
            case 0:
                throw new InvalidSizeException();
            case 16:
                dValue = (double) readInt16() / 1000.0D;
                break;
            default:
                dValue = (double) readInt32() / 254000.0D;
                break;
        }
        return dValue;
    }

    public final double readMeasure(int uiVersion, int uiRawSize) {
        double dValue = 0.0D;
        // Versions below 1500 use readLength with uiRawSize; from 1500 on, uiRawSize is not used
        // at all.
        if (uiVersion < 1500) {
            dValue = readLength(uiRawSize);
        } else // From version 1500 on the value is stored as a double
        {
            // The eight-byte double is scaled by the same 254000 divisor as the 32-bit integer
            // path, so a stored 254000.0 becomes 1.0.
            dValue = readDouble() / 254000.0D;
        }
        return dValue;
    }

    /**
     * The raw value becomes a fraction of PI: a 16-bit 900 gives 900 / 1800 = 0.5, and a 32-bit
     * 90000000 gives 90000000 / 180000000 = 0.5, both returning PI / 2. Code 0 throws
     * InvalidSizeException.
     */
    public final double readAngle(int rawSize) {
        double dValue = 0.0D;
        switch (rawSize) {
            case 0:
                throw new InvalidSizeException();
            case 16:
                dValue = (double) readInt16() / 1800.0D;
                break;
            default:
                dValue = (double) readInt32() / 180000000.0D;
                break;
        }
        return Math.PI * dValue;
    }

    /**
     * The three layouts consume different byte counts, so uiVersion must match the data or every
     * later read falls out of step with the stream.
     */
    public final ColorSlot readSlot(int uiVersion) {
        int iFormat = 0;
        int iValue;
        short bTransform = 0;
        // Version 500 and up: an int16 format, then an int16 transform and four skipped bytes
        // unless the format is 0x1E, then an int32 value, twelve bytes in all, or six for format
        // 0x1E.
        if (uiVersion >= 500) {
            iFormat = readInt16();
            // From version 1300, format 1 is changed to 0x19, so it takes the palette path in
            // decodeSlot with the transform read next.
            if (iFormat == 1 && uiVersion >= 1300) {
                iFormat = 0x19;
            }

            // Format 0x1E has no transform field in the stream: it is rewritten to 0x19 with
            // transform 30, and only the int32 value follows.
            if (iFormat == 0x1E) {
                iFormat = 0x19;
                bTransform = 30;
            } else {
                bTransform = readInt16();
                // seek(4, 1) steps over four bytes between the transform and the value; dropping
                // it would make readInt32 start four bytes early.
                stream.seek(4, 1);
            }
            iValue = readInt32();
        } else if (uiVersion >= 400) {
            iFormat = readInt16();
            short bAlpha = readInt16();
            short bEffect = readInt16();
            short bBlue = readInt16();
            short bGreen = readInt16();

            // Packs the low bytes with bGreen highest and bAlpha lowest: alpha 0x11, effect 0x22,
            // blue 0x33 and green 0x44 give 0x44332211. bTransform stays 0 here, so decodeSlot
            // matches no palette case and returns the format and value as read.
            iValue = bGreen & 0x00FF;
            iValue <<= 8;
            iValue |= (bBlue & 0x00FF);
            iValue <<= 8;
            iValue |= (bEffect & 0x00FF);
            iValue <<= 8;
            iValue |= (bAlpha & 0x00FF);
            // Six trailing bytes are skipped, making this layout sixteen bytes long.
            stream.seek(6, 1);
        } else {
            // Versions below 400: a one-byte format masked to 0..255 and an int32 value, five
            // bytes in all, with transform 0.
            iFormat = readSignedByte() & 0x00FF;
            iValue = readInt32();
        }

        return decodeSlot(iValue, iFormat, bTransform);
    }

    /**
     * Only formats 0x19 and 0x0E are rewritten; any other format, or a transform with no matching
     * case, returns the inputs unchanged. The low 16 bits of iValue are a palette index and the
     * high 16 bits a tint used as a percentage.
     */
    public static ColorSlot decodeSlot(int iValue, int iFormat, int iTransform) {
        byte bAlpha = 0, bRed = 0, bGreen = 0, bBlue = 0;
        // bK starts at 100, so a four-table transform whose index misses its tables ends with C, M
        // and Y at 0 and K equal to 100 scaled by the tint.
        byte bC = 0, bM = 0, bY = 0, bK = 100;
        // The tint is masked to 0..65535 before the cast to short, so a high half above 32767
        // becomes negative.
        short bTint = (short) ((iValue >> 16) & 0x0000FFFF);
        int index = iValue & 0x0000FFFF;
        // Format 0x19 runs two switches: the first fills component bytes from PaletteCache tables,
        // the second sets the final format, applies the tint and packs the value.
        if (iFormat == 0x19)
        {
            switch (iTransform) {

                // Reads three tables at index - 1 and packs them as format 0x12 with the first
                // table (bGreen) in the low byte and the third (bAlpha) in bits 16 to 23; index 0
                // or past any table's end leaves iValue as read.
                case 9: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1909L().length) && (index <= PaletteCache.getPalette1909A().length) && (index <= PaletteCache.getPalette1909B().length)) {
                        bGreen = PaletteCache.getPalette1909L()[index - 1];
                        bBlue = PaletteCache.getPalette1909A()[index - 1];
                        bAlpha = PaletteCache.getPalette1909B()[index - 1];
                        iFormat = 0x12;
                        iValue = (bAlpha & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bBlue & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bGreen & 0x00FF);
                    }
                }
                break;

                // This and the other four-table cases read one-based tables at index - 1 into bC,
                // bM, bY and bK; index must be at least 1 and fit every table, or the defaults of
                // 0, 0, 0, 100 stay.
                case 23: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1917C().length) && (index <= PaletteCache.getPalette1917M().length) && (index <= PaletteCache.getPalette1917Y().length) && (index <= PaletteCache.getPalette1917K().length)) {
                        bC = PaletteCache.getPalette1917C()[index - 1];
                        bM = PaletteCache.getPalette1917M()[index - 1];
                        bY = PaletteCache.getPalette1917Y()[index - 1];
                        bK = PaletteCache.getPalette1917K()[index - 1];
                    }
                }
                break;

                case 20: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1914C().length) && (index <= PaletteCache.getPalette1914M().length) && (index <= PaletteCache.getPalette1914Y().length) && (index <= PaletteCache.getPalette1914K().length)) {
                        bC = PaletteCache.getPalette1914C()[index - 1];
                        bM = PaletteCache.getPalette1914M()[index - 1];
                        bY = PaletteCache.getPalette1914Y()[index - 1];
                        bK = PaletteCache.getPalette1914K()[index - 1];
                    }
                }
                break;

                case 10: {
                    if ((index > 0) && (index <= PaletteCache.getPalette190AC().length) && (index <= PaletteCache.getPalette190AM().length) && (index <= PaletteCache.getPalette190AY().length) && (index <= PaletteCache.getPalette190AK().length)) {
                        bC = PaletteCache.getPalette190AC()[index - 1];
                        bM = PaletteCache.getPalette190AM()[index - 1];
                        bY = PaletteCache.getPalette190AY()[index - 1];
                        bK = PaletteCache.getPalette190AK()[index - 1];
                    }
                }
                break;

                case 35: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1923C().length) && (index <= PaletteCache.getPalette1923M().length) && (index <= PaletteCache.getPalette1923Y().length) && (index <= PaletteCache.getPalette1923K().length)) {
                        bC = PaletteCache.getPalette1923C()[index - 1];
                        bM = PaletteCache.getPalette1923M()[index - 1];
                        bY = PaletteCache.getPalette1923Y()[index - 1];
                        bK = PaletteCache.getPalette1923K()[index - 1];
                    }
                }
                break;

                case 21: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1915C().length) && (index <= PaletteCache.getPalette1915M().length) && (index <= PaletteCache.getPalette1915Y().length) && (index <= PaletteCache.getPalette1915K().length)) {
                        bC = PaletteCache.getPalette1915C()[index - 1];
                        bM = PaletteCache.getPalette1915M()[index - 1];
                        bY = PaletteCache.getPalette1915Y()[index - 1];
                        bK = PaletteCache.getPalette1915K()[index - 1];
                    }
                }
                break;

                case 11: {
                    if ((index > 0) && (index <= PaletteCache.getPalette190BC().length) && (index <= PaletteCache.getPalette190BM().length) && (index <= PaletteCache.getPalette190BY().length) && (index <= PaletteCache.getPalette190BK().length)) {
                        bC = PaletteCache.getPalette190BC()[index - 1];
                        bM = PaletteCache.getPalette190BM()[index - 1];
                        bY = PaletteCache.getPalette190BY()[index - 1];
                        bK = PaletteCache.getPalette190BK()[index - 1];
                    }
                }
                break;

                case 17: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1911C().length) && (index <= PaletteCache.getPalette1911M().length) && (index <= PaletteCache.getPalette1911Y().length) && (index <= PaletteCache.getPalette1911K().length)) {
                        bC = PaletteCache.getPalette1911C()[index - 1];
                        bM = PaletteCache.getPalette1911M()[index - 1];
                        bY = PaletteCache.getPalette1911Y()[index - 1];
                        bK = PaletteCache.getPalette1911K()[index - 1];
                    }
                }
                break;

                case 18: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1912C().length) && (index <= PaletteCache.getPalette1912M().length) && (index <= PaletteCache.getPalette1912Y().length) && (index <= PaletteCache.getPalette1912K().length)) {
                        bC = PaletteCache.getPalette1912C()[index - 1];
                        bM = PaletteCache.getPalette1912M()[index - 1];
                        bY = PaletteCache.getPalette1912Y()[index - 1];
                        bK = PaletteCache.getPalette1912K()[index - 1];
                    }
                }
                break;

                case 36: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1924C().length) && (index <= PaletteCache.getPalette1924M().length) && (index <= PaletteCache.getPalette1924Y().length) && (index <= PaletteCache.getPalette1924K().length)) {
                        bC = PaletteCache.getPalette1924C()[index - 1];
                        bM = PaletteCache.getPalette1924M()[index - 1];
                        bY = PaletteCache.getPalette1924Y()[index - 1];
                        bK = PaletteCache.getPalette1924K()[index - 1];
                    }
                }
                break;

                case 8: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1908C().length) && (index <= PaletteCache.getPalette1908M().length) && (index <= PaletteCache.getPalette1908Y().length) && (index <= PaletteCache.getPalette1908K().length)) {
                        bC = PaletteCache.getPalette1908C()[index - 1];
                        bM = PaletteCache.getPalette1908M()[index - 1];
                        bY = PaletteCache.getPalette1908Y()[index - 1];
                        bK = PaletteCache.getPalette1908K()[index - 1];
                    }
                }
                break;

                case 3: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1903C().length) && (index <= PaletteCache.getPalette1903M().length) && (index <= PaletteCache.getPalette1903Y().length) && (index <= PaletteCache.getPalette1903K().length)) {
                        bC = PaletteCache.getPalette1903C()[index - 1];
                        bM = PaletteCache.getPalette1903M()[index - 1];
                        bY = PaletteCache.getPalette1903Y()[index - 1];
                        bK = PaletteCache.getPalette1903K()[index - 1];
                    }
                }
                break;
                case 22: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1916C().length) && (index <= PaletteCache.getPalette1916M().length) && (index <= PaletteCache.getPalette1916Y().length) && (index <= PaletteCache.getPalette1916K().length)) {
                        bC = PaletteCache.getPalette1916C()[index - 1];
                        bM = PaletteCache.getPalette1916M()[index - 1];
                        bY = PaletteCache.getPalette1916Y()[index - 1];
                        bK = PaletteCache.getPalette1916K()[index - 1];
                    }
                }
                break;
                case 37: {
                    if ((index > 0) && index <= PaletteCache.getPalette1925C().length && index <= PaletteCache.getPalette1925M().length && index <= PaletteCache.getPalette1925Y().length && index <= PaletteCache.getPalette1925K().length) {
                        bC = PaletteCache.getPalette1925C()[index - 1];
                        bM = PaletteCache.getPalette1925M()[index - 1];
                        bY = PaletteCache.getPalette1925Y()[index - 1];
                        bK = PaletteCache.getPalette1925K()[index - 1];
                    }
                }
                break;
                case 26: {
                    // These palettes are indexed from zero
                    if ((index < PaletteCache.getPalette191AC().length) && (index < PaletteCache.getPalette191AM().length) && (index < PaletteCache.getPalette191AY().length) && (index < PaletteCache.getPalette191AK().length)) {
                        bC = PaletteCache.getPalette191AC()[index];
                        bM = PaletteCache.getPalette191AM()[index];
                        bY = PaletteCache.getPalette191AY()[index];
                        bK = PaletteCache.getPalette191AK()[index];
                    }
                }
                break;

                case 27: {
                    if ((index < PaletteCache.getPalette191BC().length) && (index < PaletteCache.getPalette191BM().length) && (index < PaletteCache.getPalette191BY().length) && (index < PaletteCache.getPalette191BK().length)) {
                        bC = PaletteCache.getPalette191BC()[index];
                        bM = PaletteCache.getPalette191BM()[index];
                        bY = PaletteCache.getPalette191BY()[index];
                        bK = PaletteCache.getPalette191BK()[index];
                    }
                }
                break;

                case 28: {
                    if ((index < PaletteCache.getPalette191CC().length) && (index < PaletteCache.getPalette191CM().length) && (index < PaletteCache.getPalette191CY().length) && (index < PaletteCache.getPalette191CK().length)) {
                        bC = PaletteCache.getPalette191CC()[index];
                        bM = PaletteCache.getPalette191CM()[index];
                        bY = PaletteCache.getPalette191CY()[index];
                        bK = PaletteCache.getPalette191CK()[index];
                    }
                }
                break;

                case 29: {
                    if ((index < PaletteCache.getPalette191DC().length) && (index < PaletteCache.getPalette191DM().length) && (index < PaletteCache.getPalette191DY().length) && (index < PaletteCache.getPalette191DK().length)) {
                        bC = PaletteCache.getPalette191DC()[index];
                        bM = PaletteCache.getPalette191DM()[index];
                        bY = PaletteCache.getPalette191DY()[index];
                        bK = PaletteCache.getPalette191DK()[index];
                    }
                }
                break;

                case 30: {
                    // The R, G and B tables go into bAlpha, bRed and bGreen in that order, read at
                    // index - 1, and the format is marked 0x05 for the tint step below.
                    if ((index > 0) && (index <= PaletteCache.getPalette191ER().length) && (index <= PaletteCache.getPalette191EG().length) && (index <= PaletteCache.getPalette191EB().length)) {
                        bAlpha = PaletteCache.getPalette191ER()[index - 1];
                        bRed = PaletteCache.getPalette191EG()[index - 1];
                        bGreen = PaletteCache.getPalette191EB()[index - 1];
                        iFormat = 0x05;
                    }
                }
                break;

                case 31: {
                    if ((index > 0) && (index <= PaletteCache.getPalette191FR().length) && (index <= PaletteCache.getPalette191FG().length) && (index <= PaletteCache.getPalette191FB().length)) {
                        bAlpha = PaletteCache.getPalette191FR()[index - 1];
                        bRed = PaletteCache.getPalette191FG()[index - 1];
                        bGreen = PaletteCache.getPalette191FB()[index - 1];
                        iFormat = 0x05;
                    }
                }
                break;

                case 32: {
                    if ((index > 0) && (index <= PaletteCache.getPalette1920R().length) && (index <= PaletteCache.getPalette1920G().length) && (index <= PaletteCache.getPalette1920B().length)) {
                        bAlpha = PaletteCache.getPalette1920R()[index - 1];
                        bRed = PaletteCache.getPalette1920G()[index - 1];
                        bGreen = PaletteCache.getPalette1920B()[index - 1];
                        iFormat = 0x05;
                    }
                }
                break;

            }
            // Apply the tint to the looked-up components
            switch (iTransform) {
                case 3:
                case 8:
                case 11:
                case 10:
                case 17:
                case 18:
                case 23:
                case 22:
                case 21:
                case 26:
                case 28:
                case 27:
                case 20:
                case 29:
                case 36:
                case 35:
                case 37: {
                    // Each four-table transform ends as format 0x02 with every component scaled by
                    // bTint / 100 and packed C lowest, K highest: C 200, M 0, Y 0, K 100 at tint
                    // 50 give 100, 0, 0, 50, so iValue is 0x32000064. A tint above 100 can push a
                    // product past 255, and the byte cast keeps only the low eight bits.
                    iFormat = 0x02;
                    bC = (byte) ((bC & 255) * bTint / 100);
                    bM = (byte) ((bM & 255) * bTint / 100);
                    bY = (byte) ((bY & 255) * bTint / 100);
                    bK = (byte) ((bK & 255) * bTint / 100);
                    iValue = (bK & 0x00FF);
                    iValue <<= 8;
                    iValue |= (bY & 0x00FF);
                    iValue <<= 8;
                    iValue |= (bM & 0x00FF);
                    iValue <<= 8;
                    iValue |= (bC & 0x00FF);
                }
                break;

                case 30:
                case 32:
                case 31: {
                    iFormat = 0x05;
                    // Each component moves toward 255 as the tint drops, by (tint * component +
                    // 255 * (100 - tint)) / 100: tint 100 leaves it unchanged, tint 0 gives 255,
                    // and component 0 at tint 40 gives 153. The value packs bAlpha in bits 16 to
                    // 23 and bGreen lowest; on a missed lookup the components are 0 and still
                    // blend.
                    bAlpha = (byte) ((bTint * (bAlpha & 255) + (255 * (100 - bTint))) / 100);
                    bRed = (byte) ((bTint * (bRed & 255) + (255 * (100 - bTint))) / 100);
                    bGreen = (byte) ((bTint * (bGreen & 255) + (255 * (100 - bTint))) / 100);
                    iValue = (bAlpha & 0x00FF);
                    iValue <<= 8;
                    iValue |= (bRed & 0x00FF);
                    iValue <<= 8;
                    iValue |= (bGreen & 0x00FF);
                }
                break;

                case 9: {
                    // Transform 9 becomes format 0x12 even when the lookup above missed, and then
                    // iValue keeps its raw tint and index bits with no tint applied.
                    iFormat = 0x12;
                }
                break;

            }
        } else if (iFormat == 0x0E)
        {
            // Format 0x0E has four transforms, each a three-table lookup at index - 1 packed like
            // transform 9, with no tint applied.
            switch (iTransform) {

                case 12: {
                    if ((index > 0) && (index <= PaletteCache.getPalette0E0CL().length) && (index <= PaletteCache.getPalette0E0CA().length) && (index <= PaletteCache.getPalette0E0CB().length)) {
                        bGreen = PaletteCache.getPalette0E0CL()[index - 1];
                        bBlue = PaletteCache.getPalette0E0CA()[index - 1];
                        bAlpha = PaletteCache.getPalette0E0CB()[index - 1];
                        iFormat = 0x12;
                        iValue = (bAlpha & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bBlue & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bGreen & 0x00FF);
                    }
                }
                break;
                case 24: {
                    if ((index > 0) && (index <= PaletteCache.getPalette0E18L().length) && (index <= PaletteCache.getPalette0E18A().length) && (index <= PaletteCache.getPalette0E18B().length)) {
                        bGreen = PaletteCache.getPalette0E18L()[index - 1];
                        bBlue = PaletteCache.getPalette0E18A()[index - 1];
                        bAlpha = PaletteCache.getPalette0E18B()[index - 1];
                        iFormat = 0x12;
                        iValue = (bAlpha & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bBlue & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bGreen & 0x00FF);
                    }
                }
                break;

                case 33: {
                    if ((index > 0) && index <= PaletteCache.getPalette0E21L().length && index <= PaletteCache.getPalette0E21A().length && index <= PaletteCache.getPalette0E21B().length) {
                        bGreen = PaletteCache.getPalette0E21L()[index - 1];
                        bBlue = PaletteCache.getPalette0E21A()[index - 1];
                        bAlpha = PaletteCache.getPalette0E21B()[index - 1];
                        iFormat = 0x12;
                        iValue = (bAlpha & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bBlue & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bGreen & 0x00FF);
                    }
                }
                break;

                case 34: {
                    if ((index > 0) && index <= PaletteCache.getPalette0E22L().length && index <= PaletteCache.getPalette0E22A().length && index <= PaletteCache.getPalette0E22B().length) {
                        bGreen = PaletteCache.getPalette0E22L()[index - 1];
                        bBlue = PaletteCache.getPalette0E22A()[index - 1];
                        bAlpha = PaletteCache.getPalette0E22B()[index - 1];
                        iFormat = 0x12;
                        iValue = (bAlpha & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bBlue & 0x00FF);
                        iValue <<= 8;
                        iValue |= (bGreen & 0x00FF);
                    }
                }
                break;

            }
            // These transforms become format 0x12 even when their lookup missed, leaving iValue as
            // read.
            switch (iTransform) {
                case 12:
                case 24:
                case 34:
                case 33: {
                    iFormat = 0x12;
                }
                break;
            }
        }
        // Only the new ColorSlot receives the result and no reader field is touched, so decodeSlot
        // can be called without a reader.
        ColorSlot colorSlot = new ColorSlot();
        colorSlot.setFormat(iFormat);
        colorSlot.setValue(iValue);
        return colorSlot;
    }

    public final long remainingBytes() {
        long result = 0;
        // A positive limit counts what is left of the window set by setLimit; otherwise the result
        // is the distance from the current position to the stream's end.
        if (this.limit > 0) {
            result = computeRemaining(this.start, this.limit);
        } else {
            result = this.stream.getLength() - this.stream.getPosition();
        }
        return result;
    }

    public final long computeRemaining(long starting, int length) {
        // off is how far the stream has moved since starting: start 100, length 50 and position
        // 130 give 20, and position 160 gives 0. If the stream was moved back before starting, off
        // is negative and the result exceeds length.
        long off = stream.getPosition() - starting;
        if (off > length) {
            return 0;
        }

        return length - off;
    }

    public final void setLimit(int value) {
        // Caps the window at the bytes actually left, so setLimit(1000) with 300 bytes remaining
        // stores 300, then records the current position as the window start. A value of 0 or less
        // leaves remainingBytes using the full stream.
        this.limit = ExtendedMath.min(value, (int) (this.stream.getLength() - this.stream.getPosition()));
        this.start = stream.getPosition();
    }

    public final boolean isAtEnd() {
        // Compares with length - 1, so it already returns true when exactly one unread byte is
        // left, and also for an empty stream at position 0.
        return this.stream.getPosition() >= stream.getLength() - 1;
    }

    @Override
    protected void releaseManagedResources() {
        // Only a reader constructed with ownsStream true disposes the stream; one made with the
        // single-argument constructor leaves it open.
        if (this.ownsStream) {
            this.stream.dispose();
        }
    }
}
