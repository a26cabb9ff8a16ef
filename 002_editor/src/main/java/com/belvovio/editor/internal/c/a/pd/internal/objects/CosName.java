package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.io.CosReader;
import com.belvovio.editor.internal.c.a.pd.internal.io.CosWriter;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosException;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObject;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObjectWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.DoubleEquality;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents name in COS.
 *
 */
public final class CosName extends AbstractCosObject implements CosObject, Name {

    private static final Logger log = LogFactory.getLogger(CosName.class.getName());
    /**
     * Name value.
     */
    private String value;

    /**
     * Initializes a new instance of class CosName.
     */
    public CosName() {
        // A null value is rejected, so the no-argument form falls back to "noname".
        this("noname");
    }

    /**
     * Initializes a new instance of class CosName from string.
     *
     * @param theValue Value of the name.
     */
    public CosName(final String theValue) {
        if (theValue == null) {
            throw new ArgumentNullException("name");
        }
        this.value = theValue;
    }

    /**
     * @return the value
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Sets the raw value of the name and marks the object as changed.
     *
     * @param raw Raw value of the name (without # preceded codes).
     */
    @Override
    public void setName(String raw) {
        // Stores the raw value as given; '#' escaping happens only when the name is written.
        this.value = raw;
        setDirty(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return CosType.NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isName() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Name asName() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CharMetric copy() {
        return FontProgramFactory.createName(value);
    }

    /**
     * Encodes name marker into PDF text format.
     *
     * @param name Name to encode.
     *
     * @return Encoded name.
     */
    public static String encodeName(CosName name) {
        return NameWriter.encode(name.value);
    }

    /**
     * Creates new instance of class CosName from string.
     *
     * @param value Value of the name.
     *
     * @return Instance of CosName.
     */
    public static CosName of(String value) {
        return new CosName(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canStartWith(CosReader reader) {
        return (reader.peekByte() & 0xff) == '/';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canStartWithBytes(byte[] buffer) {
        return (buffer[0] & 0xff) == '/';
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
    public int getSubtype() {
        return CosType.NAME;
    }

    /**
     * Returns name value.
     *
     * @return String.
     */
    @Override
    public String getName() {
        return getValue();
    }

    /**
     * Get object writer.
     *
     * @return Instance of ICosObjectWriter.
     */
    @Override
    public CosObjectWriter getWriter() {
        // A new writer is made on each call; NameWriter holds no state.
        return new NameWriter();
    }

    /**
     * Converts name to string.
     *
     * @return Name value.
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * PDF writer for {@link CosName}.
     */
    private static class NameWriter implements CosObjectWriter {

        /**
         * {@inheritDoc}
         */
        @Override
        public final long write(CosWriter writer, CharMetric obj) {
            return writeWithLength(writer, obj, true);
        }

        /**
         * Returns the writer position from before the write, not a byte count. It returns 0 when
         * calcLength is false.
         */
        public long writeWithLength(CosWriter writer, CharMetric obj, boolean calcLength) {
            long length = 0;
            try {
                // A non-CosName argument surfaces as a CosException rather than a
                // ClassCastException.
                CosName name = (CosName) obj;
                if (calcLength) {
                    length = writer.getPosition();
                }

                writer.write(encode(name.value));
            } catch (ClassCastException exc) {
                log.log(Level.INFO, "Exception occur", exc);
                throw new CosException(exc.getMessage());
            }
            return length;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void read(CosReader reader, CharMetric[] result) {
            // result[0] must already hold a CosName, which is filled in place. Input that does not
            // start with '/' throws a CosException.
            try {
                // Name begins with symbol '/'.
                if (reader.readChar() != '/') {
                    throw new CosException("Wrong format");
                }

                // Read name.
                TextBuilder2 buffer = reader.readName();

                // Decoding undecoded.
                ((CosName) result[0]).value = decode(buffer);
            } catch (ClassCastException exc) {
                log.log(Level.INFO, "Exception occur", exc);
                throw new CosException(exc.getMessage());
            }
        }

        /**
         * Determines whether the character is regular.
         *
         * @param ch The char.
         *
         * @return {@code true} if the character is regular; otherwise, {@code false}.
         */
        private static boolean isRegularChar(char ch) {
            // Delimiters are never regular, and printable ASCII is. Any other non-whitespace char
            // also counts as regular, but encode still escapes chars above 127.
            if (DoubleEquality.isDelimiter(ch)) {
                return false;
            } else if (ch >= '!' && ch <= '~') {
                return true;
            }

            return !CharHelper.isWhiteSpace(ch);
        }

        /**
         * Encodes raw name value.
         *
         * @param raw Raw name.
         *
         * @return Encoded name.
         */
        public static String encode(String raw) {
            // Capacity covers the leading '/' plus one char per raw char. Escaped chars grow the
            // builder beyond that.
            StringBuilder builder = new StringBuilder(raw.length() + 1);
            builder.append('/');

            for (int i = 0; i < raw.length(); i++) {
                char ch = raw.charAt(i);

                // Delimiters, whitespace and chars above 127 are written as '#' followed by the
                // char code in hex.
                if (isRegularChar(ch) && ch <= 127) {
                    builder.append(ch);
                } else {
                    builder.append('#');
                    builder.append(DoubleEquality.toHex((int) ch, 2));
                }
            }

            String result = builder.toString();
            return result;
        }

        /**
         * Determines whether specified position at string refers hex code.
         *
         * @param encoded Encoded string.
         * @param offset  Offset of the first hex digit.
         * @return {@code true} if there is a hex notation b; otherwise, {@code false}.
         */
        private static boolean isHexAt(TextBuilder2 encoded, int offset) {
            // Both digits must exist and be hex, so a trailing "#4" is not treated as an escape.
            return (offset + 1 < encoded.length())
                    && DoubleEquality.isHexDigit(encoded.charAt(offset))
                    && DoubleEquality.isHexDigit(encoded.charAt(offset + 1));
        }

        /**
         * Decodes name in PDF format.
         *
         * @param encoded Encoded name.
         * @return Decoded name.
         */
        private static String decode(TextBuilder2 encoded) {
            int pointer = 0;
            int count = encoded.length();

            // Skip leading '/' characters.
            while (pointer < count && encoded.charAt(pointer) == '/') {
                pointer++;
            }

            TextBuilder2 buffer = new TextBuilder2(count - pointer);

            // Get hex codes.
            while (pointer < count) {
                char c = encoded.charAt(pointer);

                // A '#' not followed by two hex digits is copied as is. For example, "#G1" stays
                // "#G1".
                if ((c == '#') && isHexAt(encoded, pointer + 1)) {
                    int[] pointerref = new int[] { pointer };
                    char dec = decodeHex(encoded, count, pointerref);
                    pointer = pointerref[0];

                    buffer.append(dec);
                } else {
                    buffer.append(c);
                    pointer++;
                }
            }

            return buffer.toString();
        }

        /**
         * Decodes a character written as up to two hex digits after '#'.
         *
         * @param encoded Encoded string.
         * @param count Length of the string.
         * @param pointerref Current pointer in the string.
         * @return Decoded character.
         */
        private static char decodeHex(TextBuilder2 encoded,
                                      int count, int[] pointerref) {
            // Reads at most two digits, so "#414" gives 'A' followed by '4'. The caller has
            // already checked both digits, so in practice exactly two are consumed.
            char num = 0;
            int digitCount = 0;

            // Skip '#'.
            pointerref[0]++;

            while ((digitCount < 2) && (pointerref[0] < count)) {
                char c = encoded.charAt(pointerref[0]);

                if (!DoubleEquality.isHexDigit(c)) {
                    break;
                }

                digitCount++;
                pointerref[0]++;

                int digit;
                if ((c >= 'A') && (c <= 'F')) {
                    digit = c - 'A' + 10;
                } else if ((c >= 'a') && (c <= 'f')) {
                    digit = c - 'a' + 10;
                } else {
                    digit = c - '0';
                }

                // Each digit shifts the result one nibble. For example, "#4a" gives 4 * 16 + 10 =
                // 74, which is 'J'.
                num = (char) ((num << 4) + digit);
            }

            return num;
        }
    }
}
