package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.io.CosReader;
import com.belvovio.editor.internal.c.a.pd.internal.io.CosWriter;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObject;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObjectReader;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Int64Formatter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PDF Number. Corresponds to COS int/double.
 *
 */
public final class CosNumber extends AbstractCosObject implements CosObject, Number {

    private static final Logger log = LogFactory.getLogger(CosNumber.class.getName());
    private static final int MAX_LONG_DIGITS = 20;
    private static final int RADIX = 10;
    static Object lock = new Object();

    /**
     * Value of the number.
     */
    private double value;

    /**
     * Initializes a new instance of the <see cref="CosNumber"/> class.
     *
     * @param value The value.
     */
    public CosNumber(double value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the <see cref="CosNumber"/> class.
     */
    public CosNumber() {
        this(0d);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double doubleValue() {
        return this.value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(double value) {
        this.value = value;
        setDirty(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return CosType.NUMBER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CharMetric createEmpty() {
        return new CosNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNumeric() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Number asNumber() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CharMetric copy() {
        return FontProgramFactory.createNumber(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return VersionParser.format(value, "0.##########", NumberFormatInfo.getInvariant());
    }

    /**
     * Resets number cache.
     */
    public static void resetCache() {
        NumberWriter.buffer.remove();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canStartWith(CosReader reader) {
        return canStartWithBytes(new byte[]{reader.peekByte()});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canStartWithBytes(byte[] bytes) {
        char ch = (char)(bytes[0] & 0xff);

        return ch >= '0' && ch <= '9' || ch == '.' || ch == '-' || ch == '+';
    }

    /**
     * Determines whether [is number byte] [the specified b].
     *
     * @param b The b.
     *
     * @return {@code true} if [is number byte] [the specified b]; otherwise, {@code false}.
     */
    private boolean isNumberByte(byte b) {
        char ch = (char)(b & 0xff);

        return ch >= '0' && ch <= '9' || ch == '.' || ch == '-' || ch == '+';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canWrite(CosWriter writer) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(byte[] buffer, CosReader reader, CharMetric[] result) {
        result[0] = null;
        double dblVal = 0d;
        int offset = 0;

        double[] dblValArr = {0d};
        int[] offsetArr = {0};
        boolean isStringContainedNumber = NumberWriter.INSTANCE.parseNumber(buffer, dblValArr, offsetArr);
        dblVal = dblValArr[0];
        offset = offsetArr[0];
        if (isStringContainedNumber) {
            result[0] = new CosNumber(dblVal);
            reader.seek(offset, 1);

            return true;
        } else if (canStartWithBytes(buffer)) {
            result[0] = createEmpty();
            CosObjectReader.getInstance().read(reader, result);

            return true;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSubtype() {
        return CosType.NUMBER;
    }

    /**
     * Gets double value from cosNumber.
     *
     * @param num The number.
     *
     * @return Value of the number.
     */
    public static double toDouble(CosNumber num) {
        return num.value;
    }

    /**
     * Gets int value from cosNumber.
     *
     * @param num The number.
     *
     * @return Value of the number.
     */
    public static int toInt(CosNumber num) {
        return (int)num.value;
    }

    /**
     * Gets long value from cosNumber.
     *
     * @param num The number.
     *
     * @return Value of the number.
     */
    public static long toLong(CosNumber num) {
        return (int)num.value;
    }

    /**
     * Creates new instance of the CosNumber from int.
     *
     * @param value int value.
     *
     * @return Instance of the CosNumber.
     */
    public static CosNumber of(int value) {
        return new CosNumber(value);
    }

    /**
     * Creates new instance of the CosNumber from double.
     *
     * @param value double value.
     *
     * @return Instance of the CosNumber.
     */
    public static CosNumber ofDouble(double value) {
        return new CosNumber(value);
    }

    /**
     * Creates new instance of the CosNumber from long.
     *
     * @param value long value.
     *
     * @return Instance of the CosNumber.
     */
    public static CosNumber ofLong(long value) {
        return new CosNumber(value);
    }

    /**
     * Number as integer.
     *
     * @return Integer value.
     */
    @Override
    public int intValue() {
        return (int)value;
    }

    /**
     * Number as long integer.
     *
     * @return Long integer value.
     */
    @Override
    public long longValue() {
        return (long)value;
    }

    /**
     * Number as {@code double}.
     *
     * @return Double value.
     */
    @Override
    public double asDouble() {
        return value;
    }

    /**
     * Number as long integer.
     *
     * @return Long integer value.
     */
    @Override
    public long asLong() {
        return (long)value;
    }

    /**
     * Number as float.
     *
     * @return Float value.
     */
    @Override
    public float floatValue() {
        return (float)value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CosObjectWriter getWriter() {
        return NumberWriter.INSTANCE;
    }

    /**
     * PDF number writer.
     */
    private static class NumberWriter implements CosObjectWriter {

        /**
         * Writer.
         */
        public static NumberWriter INSTANCE = new NumberWriter();
        /**
         * Buffer.
         */
        private static final ThreadLocal<byte[]> buffer = new ThreadLocal<>();

        /**
         * {@inheritDoc}
         */
        @Override
        public final long write(CosWriter writer, CharMetric obj) {
            return writeWithLength(writer, obj, true);
        }

        public long writeWithLength(CosWriter writer, CharMetric obj, boolean calcLength) {
            long length = 0;
            if (calcLength) {
                length = writer.getPosition();
            }

            Number num = obj.asNumber();
            double value = num.asDouble();
            String output = Strings.EMPTY;

            if (!FloatEquality.hasFraction(value)) {
                output = Int64Formatter.format(num.asLong(), "D", NumberFormatInfo.getInvariant().getNumberFormat());
            } else {
                output = VersionParser.format(value, "0.#################", NumberFormatInfo.getInvariant().getNumberFormat());
            }

            writer.write(output);

            return length;
        }

        /**
         * Format double.
         *
         * @param dbl The DBL.
         *
         * @return Formatted value.
         */
        private String formatDouble(double dbl) {
            String output = Strings.EMPTY;

            // Max precision is 17 digits after the dot.
            output = VersionParser.format(dbl, "F17", NumberFormatInfo.getInvariant().getNumberFormat());
            // Remove trailing zeroes.
            output = Strings.trimEnd(output, new char[]{'0'});

            return output;
        }

        /**
         * Writes the long integer to stream.
         *
         * @param value  int value to write.
         * @param writer Writer.
         *
         * @return Number of the written bytes.
         */
        private int writeLong(long value, CosWriter writer) {
            if (value < 0) {
                // Write minus-sign.
                writer.writeByte((byte)'-');
                value = -value;
            }

            int pointer = 0;
            if (buffer.get() == null) {
                buffer.set(new byte[MAX_LONG_DIGITS]);
            }

            pointer = MAX_LONG_DIGITS;
            while (value > 0) {
                long tmp = value / RADIX;
                buffer.get()[--pointer] = (byte)(value + '0' - tmp * RADIX);
                value = tmp;
            }

            return pointer;
        }

        /**
         * Determines whether the specified char is a non-breaking space.
         *
         * @param ch The char.
         *
         * @return {@code true} if the specified char is a non-breaking space; otherwise, {@code false}.
         */
        private boolean isWhitespace(char ch) {
            return ch == TypeHelper.toChar(Integer.valueOf(160), 9);
        }

        public boolean parseNumber(byte[] buffer, double[] retVal, int[] offset) {
            retVal[0] = 0;
            boolean readingDecimal = false;
            boolean isNegative = false;
            double decimalDivider = 1d;
            offset[0] = 0;
            // Workaround for non-number data starting as number
            boolean imf = true;
            for (int i = 0; i < "Infinity".length(); i++) {
                if ("Infinity".charAt(i) != TypeHelper.castToChar(Byte.valueOf(buffer[i]), 6)) {
                    imf = false;
                    break;
                }
            }
            if (imf) {
                offset[0] = "Infinity".length();
                retVal[0] = TypeHelper.toDouble(0, 9);
                return true;
            }
            int bufferLen = buffer.length;
            while (offset[0] < bufferLen) {
                char readByte = (char)(buffer[offset[0]] & 0xff);
                if (readByte >= '0' && readByte <= '9') {
                    retVal[0] = retVal[0] * 10 + readByte - 48.0;
                    if (readingDecimal) {
                        decimalDivider *= 10;
                    }
                } else if (readByte == '.') {
                    readingDecimal = true;
                } else if (readByte == '-') {
                    isNegative = true;
                } else if (readByte == '+') {
                    isNegative = false;
                } else if (!isWhitespace(readByte)) {
                    break;
                }
                offset[0] = offset[0] + 1;
            }

            if (isNegative) {
                retVal[0] = -retVal[0];
            }
            if (readingDecimal) {
                retVal[0] = retVal[0] / decimalDivider;
            }

            return offset[0] > 0 && offset[0] < bufferLen;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void read(CosReader reader, CharMetric[] result) {
            char temp;
            double retVal = 0;
            boolean readingDecimal = false;
            boolean isNegative = false;
            double decimalDivider = 1f;
            // Number should have format [0-9.+-]+
            try {
                while (true) {
                    temp = reader.readChar();
                    if (!CharHelper.isWhiteSpace(temp) && temp != '\u0000') {
                        break;
                    }
                }

                boolean done = false;
                while (!done) {
                    if (temp >= '0' && temp <= '9') {
                        retVal = retVal * 10 + temp - '0';
                        if (readingDecimal) {
                            decimalDivider *= 10;
                        }
                    } else if (temp == '.') {
                        readingDecimal = true;
                    } else if (temp == '-') {
                        isNegative = true;
                    } else if (temp == '+') {
                        isNegative = false;
                    } else if (!isWhitespace(temp)) {
                        // Don't read trash from stream.
                        reader.seek(-1L, 1);
                        break;
                    }
                    temp = reader.readChar();
                }
            } catch (EndOfStreamException exc) {
                log.log(Level.INFO, "Exception occur", exc);

                if (MathHelper.abs(retVal) < 1e-8) {
                    return;
                }
            }

            if (isNegative) {
                retVal = -retVal;
            }
            if (readingDecimal) {
                retVal /= decimalDivider;
            }

            ((CosNumber)result[0]).value = FloatEquality.normalize(retVal);
        }
    }
}
