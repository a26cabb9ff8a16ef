package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 The URL encoder class.

 */

public class UrlEncoder {
    /**
     Checks for a control character or anything above 0x7E.

     @param b the byte to check

     @return true if the byte is non US-ASCII or ASCII control character,otherwise false.

     */
    public static boolean isNonAsciiOrControl(int b) {
        // Values above 0x7E take in DEL (0x7F) and every non-ASCII value.
        return AsciiCharClass.isControl(b) || b > 0x7E;
    }

    /**
     Returns if the character is not allowed in a path.

     @param ch the character to check

     @return true if the byte is excluded in a path, otherwise false.

     */
    public static boolean isPathEncodeSet(int ch) {
        // Adds space, double quote, '#', '<', '>', '?', backtick, '{' and '}' to the control and
        // non-ASCII set.
        return isNonAsciiOrControl(ch) || ch == 0x20 || ch == 0x22 || ch == 0x23 || ch == 0x3C ||
                ch == 0x3E || ch == 0x3F || ch == 0x60 || ch == 0x7B || ch == 0x7D;
    }

    /**
     Returns if the character is not allowed in user information.

     @param ch the character to check

     @return true if the byte is excluded from user information, otherwise false.

     */
    public static boolean isUserinfoEncodeSet(int ch) {
        // A superset of the path set that also escapes '/', ':', ';', '=', '@', '[', '\', ']', '^'
        // and '|'.
        return isPathEncodeSet(ch) || ch == 0x2F || ch == 0x3A || ch == 0x3B || ch == 0x3D ||
                ch == 0x40 || ch == 0x5B || ch == 0x5C || ch == 0x5D || ch == 0x5E || ch == 0x7C;
    }

    /**
     Converts a byte into percent-encoded bytes.

     @param by the byte to convert

     @return a string with the percent encoded value, e.g. 0x37 gives "%37".

     */
    public String percentEncodeByte(byte by) {
        // Capacity 3 fits '%' plus two hex digits, as in "%37".
        ManagedStringBuilder sb = new ManagedStringBuilder(3);
        sb.append('%');
        sb.append(HexUtil.toHex(by));
        return sb.toString();
    }

    /**
     Converts the given percent-encoded bytes into their raw byte values.

     @param data The encoded data.

     @return a list with raw string bytes.

     */
    public GenericList<Byte> percentDecode(GenericList<Byte> data) {
        GenericList<Byte> result = new GenericList<Byte>();

        for (int i = 0; i < data.size(); i++) {
            // The mask turns the signed byte into 0..255 before comparing it with '%'.
            if ((data.get_Item(i) & 0xff) != '%') {
                result.addItem(data.get_Item(i));
            } else if (i + 2 < data.size() && AsciiCharClass.isHexDigit(data.get_Item(i +
                    1) & 0xff) && AsciiCharClass.isHexDigit(data.get_Item(i + 2) & 0xff)) {
                // Reached only when two hex digits follow; a '%' without them, including one in
                // the last two positions, is copied unchanged.
                byte firstByte = data.get_Item(i + 1);
                byte secondByte = data.get_Item(i + 2);
                char[] chars = Utf8Encoding.getInstance().getChars(new byte[]
                        {
                                firstByte,
                                secondByte

                        });
                // High digit times 16 plus low digit: '4','1' gives 4*16+1 = 65. Results above 127
                // wrap to negative values in the byte cast.
                byte decodedByte = (byte) (AsciiCharClass.hexValue(chars[0]) * 16 +
                        AsciiCharClass.hexValue(chars[1]));
                result.addItem(decodedByte);

                // Skips the two digits already used; the loop's own increment moves past them.
                i += 2;
            } else {
                result.addItem(data.get_Item(i));
            }
        }

        return result;
    }

    /**
     Percent-encodes the given code point if the filter accepts it.

     @param filter    codePointFilter
     @param codePoint the codePoint
     @return the encoded code point
     */
    public String encodeCodePoint(int codePoint, CodePointFilter filter) {
        // Code points the filter rejects pass through as their own text; only accepted ones are
        // escaped.
        if (!filter.accepts(codePoint)) {
            return CharHelper.fromCodePoint(codePoint);
        }

        // Each UTF-8 byte becomes its own escape, so a two-byte code point yields two "%XX"
        // triples.
        byte[] bytes = Utf8Encoding.getInstance().getBytes(CharHelper.fromCodePoint(codePoint));
        ManagedStringBuilder result = new ManagedStringBuilder();

        for (byte b : bytes) {
            result.append(percentEncodeByte(b));
        }

        return result.toString();
    }

    /**
     A delegate for checking if a code point is in the code point filter.

     */
    public static abstract class CodePointFilter extends MulticastDelegate2 {
        /**
         Filters the given code point.

         @param codePoint The code point.

                 true if the code point is in the set, otherwise false.

         */
        public abstract boolean accepts(int codePoint);

        /**
         @param codePoint - code point
         */
        public AsyncResult2 createEncodeTask(final int codePoint, AsyncCallback2 callback, Object
                state) {
            // Runs accepts on AsyncRunner and stores the answer with pushResult; execute reads it
            // back.
            return AsyncRunner.start(new AsyncAction(this, callback,
                    state) {

                /**
                 * Executes this instance.
                 */
                @Override
                public void run() {
                    CodePointFilter.this.pushResult(CodePointFilter.this.accepts(codePoint));
                }
            });
        }

        public boolean execute(AsyncResult2 asyncResult) {
            // Ends the invocation before the pushed result is read back.
            AsyncRunner.endInvoke(this, asyncResult);
            return TypeHelper.unbox(this.peekResult(), boolean.class).booleanValue();
        }
    }
}
