/*
 * Represents a PDF string object: a stored raw value plus lazily computed views of it. Those are a
 * plain and a hex formatted view made through the attached CharEncoding, and a decoded view read
 * from the object's stream with PdfDocEncoding. Constructors convert their input with encodeValue,
 * and resetValue drops every cached view whenever the raw value changes; setEncoding drops the
 * formatted views and the offset cache. PdfStringSerializer writes the value as a parenthesised
 * literal or an angle-bracketed hex string, encrypting when the context flags and security handler
 * call for it, and parses such literals back, decrypting afterwards. PdfStringCache holds
 * per-character offsets and pushes computed views back into its owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CharEncoding;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.PdfDeserializer;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationException2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationMarker;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfString extends PdfDirectObject implements SerializationMarker, PageObject {
    private static final Logger logger = DebugUtil.createLogger(PdfString.class.getName());
    /**
     * Chooses the written form: true writes <...>, false writes (...); deserialize overwrites it
     * from the delimiters of the parsed literal.
     */
    private boolean hexEncoded;
    /**
     * The CharEncoding used by the formatted views and getLength; it is null after construction
     * with code 12 and after deserialize.
     */
    private CharEncoding encryption;
    private String value;

    /**
     * Refills the field when resetDefaultEncoding has cleared it, so callers never see null.
     */
    private static TextEncoding getDefaultEncoding() {
        if (defaultEncoding == null) {
            defaultEncoding = TextEncoding.getDefault();
        }
        return defaultEncoding;
    }

    public static void resetDefaultEncoding() {
        defaultEncoding = null;
    }

    /**
     * Also set when the class is initialised; the getter above covers the cleared state.
     */
    private static TextEncoding defaultEncoding = TextEncoding.getDefault();
    /**
     * Cached views; null or empty means not yet computed, and resetValue clears all three.
     */
    private String plainValue;
    private String hexValue;
    private String decodedValue;
    /**
     * Set only by PdfStringCache.storeValue and cleared by setEncoding; getLength reads its
     * offsets.
     */
    private PdfStringCache cache = null;

    public PdfString(DocumentContext trailerable, String value, int encoding) {
        // Non-hex form with an explicit encoding code.
        this(trailerable, value, false, encoding, true);
    }

    public PdfString(DocumentContext trailerable, String value, boolean hexEncoded) {
        // Uses code 12, so the value is stored as given and no CharEncoding is attached.
        this(trailerable, value, hexEncoded, 12, true);
    }

    /**
     * Encoding 12 stores the value unchanged and leaves encryption null. Any other code looks up a
     * CharEncoding, which the formatted views then also use.
     */
    public PdfString(DocumentContext trailerable, String value, boolean hexEncoded, int encoding, boolean copyValueFromEncoding) {
        super(trailerable);

        // The check follows super(...) because Java requires the super call first, so the null
        // context has already been passed up before this throws.
        if (trailerable == null) {
            throw new ArgumentNullException2("trailerable");
        }

        this.hexEncoded = hexEncoded;
        if (encoding != 12) {
            // Looked up before encodeValue so the same instance both encodes the value and later
            // formats it.
            encryption = FontCache.getFontByCode(encoding);
        }
        resetValue(encodeValue(value, encoding, encryption));
    }

    /**
     * Converts the input by code: 12 returns it unchanged; 6 and 7 encode it with the default
     * TextEncoding and turn the bytes into text with NumberFormatter.toText, code 6 putting the
     * two bytes FE FF first; any other code encodes through the CharEncoding, looking it up when
     * none was passed. Example: if the default encoding yields {0x00, 0x41}, code 7 converts those
     * two bytes and code 6 converts FE FF 00 41.
     */
    private static String encodeValue(String value, int encoding, CharEncoding encryption) {

        String result = StringUtil.EMPTY;

        if (encoding == 12) {
            result = value;
        } else if (encoding == 6 || encoding == 7) {
            if (encoding == 6) {
                byte[] stringbytes = getDefaultEncoding().encode(value);
                // prefix with the UTF-16BE byte order mark (FE FF)
                byte[] buff = new byte[stringbytes.length + 2];
                buff[0] = -2;
                buff[1] = -1;
                System.arraycopy(stringbytes, 0, buff, 2, stringbytes.length);
                result = NumberFormatter.toText(buff);
            } else {
                byte[] singleByte = getDefaultEncoding().encode(value);
                result = NumberFormatter.toText(singleByte);

            }
        } else {


            // Reassigning the parameter affects only this call; the constructor's field keeps
            // whatever it looked up.
            if (encryption == null) {
                encryption = FontCache.getFontByCode(encoding);
            }
            result = encryption.encodeString(value);
        }

        return result;
    }

    public PdfString(DocumentContext trailerable, String value) {
        this(trailerable, value, false);
    }

    public PdfString(DocumentContext trailerable) {
        this(trailerable, StringUtil.EMPTY, false);
    }

    @Override
    public boolean isHexEncoded() {
        return hexEncoded;
    }

    @Override
    public void setHexEncoded(boolean value) {
        hexEncoded = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDecodedValue() {
        // deserialize presets this field with the parsed wrapped form, so after parsing this
        // returns that text without reading the stream.
        if (decodedValue == null) {
            loadDecodedValue();
        }
        return decodedValue;
    }

    public String getFormattedValue(boolean hexEncoded) {

        if (getValue() == null) {
            return null;
        }

        // value starting with the UTF-16BE byte order mark
        if (getValue().length() >= 2
                && getValue().charAt(0) == '\u00FE'
                && getValue().charAt(1) == '\u00FF'
                && (getEncoding() == null || !TypeHelper.isInstance(getEncoding(), GlyphEncoding.class))) {
            int len = getValue().length() - 2;
            byte[] buff = new byte[len];
            // The (byte) cast keeps the low 8 bits of each char.
            for (int i = 0; i < getValue().length() - 2; i++) {
                buff[i] = (byte) getValue().charAt(i + 2);
            }

            String result = getDefaultEncoding().decode(buff);
            return result;
        }

        if (getEncoding() != null) {

            if (TypeHelper.isInstance(getEncoding(), TextEncoder.class)) {
                TypeHelper.cast(getEncoding(), TextEncoder.class).applyTextItems(this, hexEncoded);
                // Returns whatever applyTextItems left in hexValue or plainValue;
                // PdfStringCache.storeValue is one path that sets them.
                return hexEncoded ? hexValue : plainValue;
            }

            return getEncoding().decodeText(getValue(), isHexEncoded(), hexEncoded);
        }

        return getValue();
    }

    @Override
    public String getPlainValue() {
        // An empty result counts as not computed, so an empty formatted view is rebuilt on every
        // call.
        if (NumberFormatter.isNullOrEmpty(plainValue)) {
            plainValue = getFormattedValue(false);
        }
        return plainValue;
    }

    @Override
    public String getHexValue() {
        if (NumberFormatter.isNullOrEmpty(hexValue)) {
            hexValue = getFormattedValue(true);
        }

        return hexValue;
    }

    @Override
    public final boolean isSpaceAt(int index) {
        try {
            // charAt2 indexes the hex view, so the index counts chars of that formatted text, not
            // of the raw value. A FontException while formatting yields false, but an index past
            // the end still throws StringIndexOutOfBoundsException.
            return charAt2(index) == ' ';
        } catch (FontException e) {
            return false;
        }
    }

    @Override
    public char charAt2(int number) {
        return getHexValue().charAt(number);
    }


    @Override
    public CharEncoding getEncoding() {
        return encryption;
    }

    @Override
    public void setEncoding(CharEncoding encryption) {
        // Compares by identity; setting the same instance again keeps the cached views.
        if (this.encryption == encryption) {
            return;
        }
        this.encryption = encryption;
        // The formatted views and offsets depend on the encoding, so they are dropped;
        // decodedValue is kept because it comes from the stream.
        plainValue = null;
        hexValue = null;
        cache = null;
    }

    @Override
    public void clearEncryption() {
        // Unlike setEncoding(null), this leaves the cached views and offset cache in place.
        encryption = null;
    }

    @Override
    public int getLength() {
        // With a TextEncoder the length is the number of offsets in the cache, not the number of
        // raw chars. When no cache exists yet, a plain formatting pass runs first so the encoder
        // can install one. On a FontException the raw length is returned instead.
        if (encryption != null && TypeHelper.isInstance(encryption, TextEncoder.class)) {
            if (cache == null) {
                try {
                    plainValue = getFormattedValue(false);
                } catch (FontException ex) {
                    logger.log(Level.INFO, "Exception occur", ex);
                    return getValue().length();
                }
            }
            return cache.getOffsets().length;
        }
        return getValue().length();
    }

    @Override
    public OffsetProvider getCache() {
        return cache;
    }

    @Override
    public String getStoredValue() {
        return value;
    }

    /**
     * Stores the text as given, without the encoding step the constructors apply. A null argument
     * is rejected before any state changes, and the object is then marked modified.
     */
    @Override
    public void setValue(String stringValue) {
        if (stringValue == null) {
            throw new ArgumentNullException2();
        }
        resetValue(stringValue);

        setModified(true);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public PageObject toPdfString() {
        return this;
    }

    @Override
    protected PdfObject createAccessor() {
        return PdfObjectFactory.createStringAccessor(this);
    }

    /**
     * Reads the field directly, so an overridden getValue is bypassed.
     */
    public static String extractValue(PdfString pdfString) {
        return pdfString.value;
    }


    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    @Override
    public boolean canReadFrom(TokenSource source) {
        // Inspects the next two bytes from the source to decide whether a string starts there.
        byte[] tokens = source.readBytes(2);
        return isLiteralStart(tokens);
    }

    @Override
    public boolean isLiteralStart(byte[] tokens) {

        // '(' opens a literal. '<' opens a hex string unless the next byte is also '<', because
        // "<<" begins a dictionary in PDF syntax. The second byte is read only when the first is
        // '<'. Example: "<4" gives true, "<<" gives false.
        char c1 = (char) (tokens[0] & 0xFF);
        if (c1 == '<' && (tokens[1] & 0xFF) != 0x3C) {
            return true;
        }
        return c1 == '(';
    }

    @Override
    public boolean canWriteTo(SerializationContext context) {
        return true;
    }

    @Override
    public int getContentTypeCode() {
        return 2;
    }

    @Override
    public PdfDeserializer getSerializer() {
        return new PdfStringSerializer();
    }

    /**
     * Every cached view derives from the raw value, so all three are dropped here; the offset
     * cache and the modified flag are left as they are.
     */
    private void resetValue(String value) {
        this.value = value;
        decodedValue = null;
        plainValue = null;
        hexValue = null;
    }

    private void loadDecodedValue() {
        // Sizes the buffer from the stream length cast to int and decodes the bytes with
        // PdfDocEncoding, not with the attached CharEncoding.
        Stream data = openStream();
        byte[] buffer = new byte[(int) data.getLength()];
        data.read(buffer, 0, (int) data.getLength());
        decodedValue = TextEncoding.getPdfDocEncoding().decode(buffer);
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Converts PdfString objects to and from PDF string syntax, writing private fields of the
     * owning object directly.
     */
    public static class PdfStringSerializer implements PdfDeserializer {

        /**
         * Protected, so other code obtains instances through PdfString.getSerializer.
         */
        protected PdfStringSerializer() {

        }

        /**
         * If any char is above 0xFF, the whole string is re-encoded with the default encoding,
         * turned back into one char per byte by the single-byte encoding, and prefixed with the
         * octal escapes \376\377 (FE FF). Each char below 0x20 or above 0x7F then becomes a
         * backslash plus its octal text, and printable chars get a backslash first when
         * needsEscape says so.
         */
        private static String escapeString(String original) {
            if (original == null) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            char[] analyzedArray = StringUtil.toCharArray(original);

            for (char c : analyzedArray) {
                if (c > 0xFF) {
                    byte[] buff = TextEncoding.getDefault().encode(original);
                    analyzedArray = TextEncoding.getSingleByte().getChars(buff);
                    sb.append("\\376\\377");
                    break;
                }
            }

            // Remembers the last octal text, so a run of the same char reuses it instead of
            // formatting again.
            char startChar = '\0';
            String startStr = null;
            for (char ch : analyzedArray) {

                if (ch < 0x20 || ch > 0x7F) {
                    String nextStr = startStr != null && startChar == ch ? startStr : NumberFormatter.toOctal(TypeHelper.padOctal(Character.valueOf(ch), 4));
                    startChar = ch;
                    startStr = nextStr;
                    sb.append('\\').append(startStr);
                } else {
                    if (NumberFormatter.needsEscape(ch)) {
                        sb.append('\\');
                    }
                    sb.append(ch);
                }
            }
            return sb.toString();
        }

        /**
         * Writes each char as two hex digits, so "AB" becomes 4142.
         */
        private static String toHex(String value) {
            if (value == null) {
                return null;
            }
            int i = 0;
            StringBuilder sb = new StringBuilder();
            while (i < value.length()) {
                sb.append(NumberFormatter.toHex(value.charAt(i++), 2));
            }
            String result = sb.toString();
            return result;
        }

        /**
         * Encrypts only when the flag from the context is set and the security handler also
         * reports encryption. Escaping and hex conversion are applied after encrypting, so the
         * output delimiters always wrap the ciphertext form.
         */
        private static String formatValue(PdfString pdfString, boolean hexEncoded, boolean encryption) {

            StringBuilder sb = new StringBuilder();

            String value = pdfString.getValue();
            if (hexEncoded) {
                sb.append('<');

                String encryp;
                if (encryption && pdfString.getSecurityHandler().isEncrypted()) {
                    byte[] buff = NumberFormatter.toBytes(value);
                    buff = pdfString.getSecurityHandler().encryptBytes(buff, pdfString);
                    // The hex text separates bytes with '-', which is stripped here, so "0A-1B"
                    // becomes "0A1B".
                    encryp = BitConverter2.bytesToHexString(buff).replaceAll("-", "");
                } else {
                    encryp = toHex(value);
                }

                sb.append(encryp);
                sb.append('>');
            } else {
                sb.append('(');
                String encryp = "";
                if (encryption && pdfString.getSecurityHandler().isEncrypted()) {
                    encryp = pdfString.getSecurityHandler().encryptString(value, pdfString);
                    encryp = escapeString(encryp);
                } else {
                    encryp = escapeString(value);
                }

                sb.append(encryp);
                sb.append(')');
            }

            return sb.toString();
        }

        /**
         * Results come back through one-element arrays. Input whose first and last chars are not a
         * matching < > or ( ) pair sets wrappedValue to empty and leaves value and the hex flag
         * untouched.
         */
        private static void parseValue(String expr, String[] value, String[] wrappedValue, boolean[] wasHexEncoded) {
            int size = 2;
            char[] hexPair = new char[size];

            if (expr.charAt(0) == '<' && expr.charAt(expr.length() - 1) == '>') {
                wasHexEncoded[0] = true;
            } else if (expr.charAt(0) == '(' && expr.charAt(expr.length() - 1) == ')') {
                wasHexEncoded[0] = false;
            } else {
                wrappedValue[0] = StringUtil.EMPTY;
                return;
            }

            boolean[] spaceAppended = new boolean[]{true};
            int length = expr.length();
            ManagedStringBuilder decodedSb = new ManagedStringBuilder();
            ManagedStringBuilder escapedSb = new ManagedStringBuilder(length);
            int index = 1;

            if (wasHexEncoded[0]) {
                escapedSb.append(expr.charAt(0));
                index = 0;
                // Whitespace between digits is skipped, and each pair of digits becomes one char.
                // A malformed pair logs, sets wrappedValue to empty and returns without setting
                // value.
                for (int i = 1; i < length - 1; i++) {
                    if (!NumberFormatter.isSpace(expr.charAt(i))) {
                        hexPair[index++] = expr.charAt(i);
                        escapedSb.append(expr.charAt(i));
                        if (index == size) {
                            try {
                                decodedSb.append(NumberFormatter.parseHexChar(hexPair[0], hexPair[1]));
                                index = 0;
                            } catch (RuntimeException ex) {
                                logger.log(Level.INFO, "Exception occur", ex);
                                wrappedValue[0] = StringUtil.EMPTY;
                                return;
                            }
                        } else if (index == 1 && i == length - 2) {
                            // odd digit count: the missing last digit is taken as 0
                            decodedSb.append(NumberFormatter.parseHexChar(hexPair[0], '0'));
                            index = 0;
                        }
                    }
                }
                escapedSb.append(expr.charAt(length - 1));
            }

            // spaceAppended stays true, so this runs only for parenthesised input.
            if (!wasHexEncoded[0] || (wasHexEncoded[0] && !spaceAppended[0])) {
                wasHexEncoded[0] = false;
                decodedSb = new ManagedStringBuilder();
                escapedSb = new ManagedStringBuilder(length);
                index = 1;
                for (int i = index; i < length - 1; i++) {
                    escapedSb.append(expr.charAt(i));

                    if (expr.charAt(i) == '\\') {
                        // A backslash followed by a digit takes up to three digits as octal, so
                        // "\101" yields 'A' (65). The guard keeps i+1 before the closing ')', and
                        // the lookahead stops at that non-digit delimiter.
                        if (length - i - 2 > 0 && Character.isDigit(expr.charAt(i + 1))) {
                            String octalData;
                            if (Character.isDigit(expr.charAt(i + 2))) {
                                if (Character.isDigit(expr.charAt(i + 3))) {
                                    octalData = StringUtil.valueOf(new char[]{expr.charAt(i + 1), expr.charAt(i + 2), expr.charAt(i + 3)});
                                    i += 3;
                                } else {
                                    octalData = StringUtil.valueOf(new char[]{expr.charAt(i + 1), expr.charAt(i + 2)});
                                    i += 2;
                                }
                            } else {
                                octalData = StringUtil.valueOf(new char[]{expr.charAt(i + 1)});
                                i++;
                            }

                            try {
                                decodedSb.append((char) NumberFormatter.parseOctal(octalData));
                            } catch (SystemException2 ex) {
                                logger.log(Level.INFO, "Exception occur", ex);
                            }
                        } else {
                            // A backslash not followed by a digit hands the next char to unescape
                            // and skips it.
                            i++;
                            decodedSb.append(NumberFormatter.unescape(expr.charAt(i)));
                        }
                    } else {
                        decodedSb.append(expr.charAt(i));
                    }
                }
            }

            // For hex input the wrapped form is the delimiters and digits with whitespace removed,
            // passed through toHexLiteral.
            if (wasHexEncoded[0]) {
                wrappedValue[0] = StringUtil.toHexLiteral(escapedSb.toString());
            } else {
                wrappedValue[0] = escapedSb.toString();
            }
            value[0] = decodedSb.toString();
        }

        @Override
        public void serialize(SerializationContext context, PdfObject pdfObject) {
            // This variant reports no offset; the position is recorded only when ptrRequired is
            // true.
            long[] ptrOffset = new long[]{0};
            serialize(context, pdfObject, false, ptrOffset);
            long end = ptrOffset[0];
        }

        @Override
        public void serialize(SerializationContext context, PdfObject pdfObject, long[] ptrOffset) {
            // Zeroed first, then set to the context position before writing, so the caller learns
            // where the string text begins.
            ptrOffset[0] = 0;
            serialize(context, pdfObject, true, ptrOffset);
        }

        public void serialize(SerializationContext context, PdfObject pdfObject, boolean ptrRequired, long[] ptrOffset) {
            try {
                PdfString pdfString = (PdfString) pdfObject;
                if (ptrRequired) {
                    ptrOffset[0] = context.getPosition();
                }
                // An object with no stored value is written as an empty literal.
                String bytes = "()";
                if (pdfString.getStoredValue() != null) {
                    bytes = formatValue(pdfString, pdfString.isHexEncoded(), PdfObjectResolver.isUsable(context.getFlags()));
                }
                context.write(bytes);
            } catch (ClassCastException ex) {
                logger.log(Level.INFO, "Exception occur", ex);
                throw new SerializationException2(ex.getMessage());
            }
        }

        @Override
        public void deserialize(TokenSource source, PdfObject[] objHolder) {
            try {
                boolean decrypt = PdfObjectResolver.isUsable(source.getFlags());

                PdfString pdfString = (PdfString) objHolder[0];
                // The holders start with the object's current fields, so fields that parseValue
                // leaves untouched keep their old values.
                String literal = source.readStringLiteral();
                String[] valueHolder = new String[]{pdfString.value};
                String[] wrappedHolder = new String[]{pdfString.decodedValue};
                boolean[] hexHolder = new boolean[]{pdfString.hexEncoded};
                PdfStringSerializer.parseValue(literal, valueHolder, wrappedHolder, hexHolder);
                pdfString.value = valueHolder[0];
                pdfString.decodedValue = wrappedHolder[0];
                pdfString.hexEncoded = hexHolder[0];
                // The label receives the parsed value before decryption.
                pdfString.setLabel(pdfString.value);

                if (decrypt) {
                    try {
                        // A failed decryption is logged, and the parsed, undecrypted value is
                        // kept.
                        pdfString.value = pdfString.getSecurityHandler().decryptString(pdfString.value, pdfString);
                    } catch (CryptographicException e) {
                        logger.log(Level.INFO, "Exception occur", e);
                    }
                }

                // The font encoding does not survive parsing and has to be set again with
                // setEncoding.
                pdfString.encryption = null;
            } catch (ClassCastException ex) {
                logger.log(Level.INFO, "Exception occur", ex);
                throw new SerializationException2(ex.getMessage());
            }
        }
    }

    /**
     * Holds the offsets that getLength counts, plus a link back to the PdfString they describe.
     */
    public static class PdfStringCache implements OffsetProvider {


        private PdfString owner;
        private final long[] offsets;

        public PdfStringCache(PdfString owner, long[] offsets) {
            this.owner = owner;
            this.offsets = offsets;
        }

        @Override
        public long[] getOffsets() {
            return offsets;
        }

        /**
         * Writes the computed view into the owner's matching field and installs this instance as
         * the owner's cache, which getLength then reads.
         */
        public void storeValue(String value, boolean hexEncoded) {
            if (hexEncoded) {
                owner.hexValue = value;
            } else {
                owner.plainValue = value;
            }
            owner.cache = this;
        }

    }


}
