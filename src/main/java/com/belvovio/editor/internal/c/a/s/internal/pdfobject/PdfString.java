/*
 * A PDF string kept as raw bytes. Text given as a Java string becomes Latin-1 bytes when every
 * char fits in one byte, and UTF-16BE with a byte order mark otherwise. getString and toString
 * decode the bytes with PdfDocEncoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams2.ArrayUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PdfString extends PdfNull {
    /**
     * Starts empty and the encode methods append to it; each constructor calls only one of them.
     */
    private byte[] bytes = new byte[]{};

    public final byte[] getBytes() {
        // Returns the internal array, so changes to it change this string.
        return bytes;
    }

    public PdfString(byte[] bytes) {
        // Deep-cloned, so later changes to the caller's array do not reach this string.
        this.bytes = TypeHelper.castTo(ArrayHelper.wrap(bytes).deepClone(), byte[].class);
    }

    public PdfString(String s) {
        // Example: é, code 0xE9, becomes the single byte E9, while €, code U+20AC, becomes FE FF
        // 20 AC.
        if (this.hasNonLatin1Char(s)) {
            this.encodeUnicode(s);
        } else {
            this.encodeLatin1(s);
        }
    }

    private boolean hasNonLatin1Char(String input) {
        for (int i = 0; i < input.length(); i++) {
            // 255 is the last Latin-1 code point, so any char above it needs the Unicode form.
            if (input.charAt(i) > 255) {
                return true;
            }
        }

        return false;
    }

    private void encodeUnicode(String s) {
        // UTF-16BE byte order mark followed by the big-endian text
        this.bytes = this.toByteArray(ArrayUtils.appendElement(Byte.class, ArgumentGuard.toByteObjectArray(this.bytes), Byte.valueOf((byte) -2)));
        this.bytes = this.toByteArray(ArrayUtils.appendElement(Byte.class, ArgumentGuard.toByteObjectArray(this.bytes), Byte.valueOf((byte) -1)));
        byte[] temp = TextEncodings.bigEndianUnicode().getBytes(s);
        this.bytes = this.toByteArray(ArrayUtils.concatArrays(Byte.class, ArgumentGuard.toByteObjectArray(this.bytes), ArgumentGuard.toByteObjectArray(temp)));
    }

    private void encodeLatin1(String s) {
        byte[] temp = TextEncodings.getEncoding("ISO-8859-1").getBytes(s);
        this.bytes = this.toByteArray(ArrayUtils.concatArrays(Byte.class, ArgumentGuard.toByteObjectArray(this.bytes), ArgumentGuard.toByteObjectArray(temp)));
    }

    /**
     * Unboxes the Byte[] results of ArrayUtils back into a primitive array.
     */
    private byte[] toByteArray(Byte[] array) {
        byte[] temp = new byte[array.length];

        for (int i = 0; i < temp.length; ++i) {
            temp[i] = ((Byte) array[i]).byteValue();
        }

        return temp;
    }

    public static PdfString fromHexString(String hex) {
        List bytes = (List) (new List());
        hex = StringHelper.trim(hex);
        if (hex.length() % 2 != 0) {
            hex = StringHelper.padLeft(hex, '0');
        }

        int i = 0;

        // Example: "4869" is read as the pairs 48 and 69, giving the bytes 0x48 and 0x69.
        // Whitespace is trimmed only at the ends.
        for (int len = hex.length(); i < len; i += 2) {
            try {
                bytes.addItem(NumberConverter2.parseByte(StringHelper.substring(hex, i, 2), 16));
            } catch (FormatException ex) {
                bytes.addItem(NumberConverter2.parseByte("?", 16));
            }
        }

        return new PdfString(ArgumentGuard.toByteArray(bytes));
    }

    public final String getString() {
        // Decodes with PdfDocEncoding whichever way the bytes were built.
        return TextEncoding.getPdfDocEncoding().getString(this.bytes);
    }

    @Override
    public String toString() {
        // The text is put between parentheses as is, without escaping.
        String s = TextEncoding.getPdfDocEncoding().getString(this.bytes);
        Object[] args = new Object[]{s};
        return StringHelper.format("({0})", args);
    }
}
