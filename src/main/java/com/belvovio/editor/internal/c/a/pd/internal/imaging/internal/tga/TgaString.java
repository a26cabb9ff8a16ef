/*
 * Models a fixed-length text field as stored in TGA image files: content text, a declared length,
 * a pad character and a flag for a trailing NUL. Instances come either from raw bytes or from text
 * plus layout settings. When built from bytes, the text is decoded and a trailing NUL or space is
 * split off as the pad character. toBytes lays the field back out at its declared length, padding
 * or truncating as needed. Equality and hashing cover all four fields, and shared constants such
 * as the TRUEVISION-XFILE signature are built once in the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class TgaString implements DeepCloneable {
    public static final String DOT;
    public static final String SIGNATURE;
    public static final char NUL_CHAR = 0;
    public static final char NUL_TERMINATOR = 0;
    public static final TgaString EMPTY;
    public static final TgaString TERMINATED_ONE;
    public static final TgaString DOT_STRING;
    public static final TgaString SIGNATURE_STRING;

    static {
        // DOT and SIGNATURE must be assigned before the instances that read their length; both are
        // laid out with length equal to their text and no terminator, so their bytes carry no
        // padding.
        DOT = ".";
        SIGNATURE = "TRUEVISION-XFILE";
        EMPTY = new TgaString();
        TERMINATED_ONE = new TgaString(1, true);
        DOT_STRING = new TgaString(TgaString.DOT, TgaString.DOT.length());
        SIGNATURE_STRING = new TgaString(TgaString.SIGNATURE, TgaString.SIGNATURE.length());
    }

    /**
     * Pad character that fills positions past the content when serialising; it is separate from
     * hasTerminator, which forces a NUL into the last position.
     */
    private char terminator = '\0';
    private String content = StringUtils.EMPTY;
    private final boolean hasTerminator;
    /**
     * Number of positions in the serialised field, including the terminator position when
     * hasTerminator is set.
     */
    private int length = 0;

    public TgaString() {
        this(false);
    }

    public TgaString(boolean hasTerminator) {
        this.hasTerminator = hasTerminator;
    }

    public TgaString(byte[] bytes) {
        this(bytes, false);
    }

    public TgaString(byte[] stringBytes, boolean hasTerminator) {
        if (stringBytes == null) {
            throw new ArgumentNullException("stringBytes");
        }
        this.length = stringBytes.length;
        this.hasTerminator = hasTerminator;
        // With a terminator the final byte is left out of decoding, so a 5-byte terminated field
        // decodes only its first 4 bytes while length stays 5.
        int terminatorsCount = this.hasTerminator ? 1 : 0;
        String value = TextEncoding.getDefault().decode(stringBytes, 0, stringBytes.length - terminatorsCount);
        if (value.length() > 0) {
            // A trailing NUL or space is taken as the terminator character.
            switch (value.charAt(value.length() - 1)) {
                case '\0':
                case ' ':
                    this.terminator = value.charAt(value.length() - 1);
                    // Bytes A, B, space, space with no terminator give content AB, pad ' ' and
                    // length 4, and toBytes turns these back into the same four characters.
                    this.content = StringUtils.trim(value, new char[]{value.charAt(value.length() - 1)});
                    break;
                default:
                    this.content = value;
                    break;
            }
        }
    }

    public TgaString(int length) {
        this(length, false);
    }

    public TgaString(int length, boolean hasTerminator) {
        this.length = length;
        this.hasTerminator = hasTerminator;
    }

    public TgaString(String content, int length) {
        this(content, length, false, '\0');
    }

    public TgaString(String content, int length, boolean hasTerminator) {
        this(content, length, hasTerminator, '\0');
    }

    public TgaString(String content, int length, boolean hasTerminator, char terminator) {
        if (content == null) {
            throw new ArgumentNullException("content");
        }
        this.content = content;
        this.length = length;
        this.terminator = terminator;
        this.hasTerminator = hasTerminator;
    }

    public final char getTerminator() {
        return this.terminator;
    }

    public final boolean isTerminated() {
        return this.hasTerminator;
    }

    public final int getLength() {
        return this.length;
    }

    public final String getContent() {
        return this.content;
    }

    public static TgaString concat(TgaString x, TgaString y) {
        if (TypeResolver.referenceEquals(x, null) || TypeResolver.referenceEquals(y, null)) {
            throw new ArgumentNullException();
        }
        // Both operands are serialised at their declared lengths, joined and re-parsed as one
        // unterminated field, so the result's length is the sum of both byte lengths and its pad
        // comes from whatever the joined text ends with.
        return new TgaString(new ByteWriter().write(new Object[]{x.toBytes(), y.toBytes()}).toArray());
    }

    public static boolean nullSafeEquals(TgaString x, TgaString y) {
        // Two nulls compare equal and a single null compares unequal; otherwise isEqualTo compares
        // the fields one by one.
        if (TypeResolver.referenceEquals(x, null)) {
            return TypeResolver.referenceEquals(y, null);
        }
        if (TypeResolver.referenceEquals(y, null)) {
            return TypeResolver.referenceEquals(x, null);
        }
        return x.isEqualTo(y);
    }

    public static boolean nullSafeNotEquals(TgaString x, TgaString y) {
        return !nullSafeEquals(x, y);
    }

    public static byte[] toBytes(String content, int length) {
        // Unlike the String-and-length constructor, this shorthand defaults to a terminated field.
        return toBytes(content, length, true, '\0');
    }

    public static byte[] toBytes(String content, int length, boolean hasTerminator) {
        return toBytes(content, length, hasTerminator, '\0');
    }

    public static byte[] toBytes(String content, int length, boolean hasTerminator, char terminator) {
        int terminatorsCount = hasTerminator ? 1 : 0;
        // The array is at least one position long when terminated, so length 0 with a terminator
        // still yields a single NUL.
        char[] charBytes = new char[ExtendedMath.max(length, terminatorsCount)];
        for (int i = 0; i < charBytes.length; i = i + 1) {
            // Content longer than the field is cut off, and shorter content is padded with the
            // terminator character; content ABC at length 5 with pad ' ' gives A, B, C, space,
            // space.
            charBytes[i] = (i < content.length()) ? content.charAt(i) : terminator;
        }
        if (hasTerminator) {
            // The last position becomes NUL even if it held content, so ABCD at length 4 with a
            // terminator serialises as A, B, C, NUL.
            charBytes[charBytes.length - 1] = '\0';
        }
        return TextEncoding.getDefault().getBytes(charBytes);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof TgaString) && this.isEqualTo((TgaString)obj));
    }

    public final boolean isEqualTo(TgaString other) {
        // other must not be null; nullSafeEquals handles the null cases before this method is
        // reached.
        return StringUtils.equals(this.content, other.content) && this.length == other.length && this.terminator == other.terminator && this.hasTerminator == other.hasTerminator;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that isEqualTo compares, which keeps hashCode consistent with
        // equals.
        return (((17 * 23 + this.content.hashCode()) * 23 + IntUtils.asInt(this.length)) * 23 + Char2.getHashCode(this.terminator)) * 23 + BooleanUtils.toInt32(this.hasTerminator);
    }

    public final TgaString copy() {
        return new TgaString(this.content, this.length, this.hasTerminator, this.terminator);
    }

    public final byte[] toBytes() {
        return toBytes(this.content, this.length, this.hasTerminator, this.terminator);
    }

    @Override
    public String toString() {
        // Re-serialises at the declared length, strips NUL characters and then the pad character,
        // so text beyond the length never shows; for example, content ABCDEF at length 4 reads
        // back as ABCD.
        return StringUtils.trim(StringUtils.trim(TextEncoding.getDefault().decode(this.toBytes()), new char[]{'\0'}), new char[]{this.terminator});
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
