/*
 * Holds fixed texts as byte arrays whose bytes are each flipped with one constant, and turns them
 * back into strings on demand. decode and encode apply the same per-byte XOR through the shared
 * TextEncoding instance, so each undoes the other. The message text is assembled from three parts:
 * a start and an end stored as constants, and a middle encoded at class load from a
 * StringConstants value. buildMessage joins these parts before one decode. The getters decode anew
 * on every call and keep no result.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

// 
// Represents the resource strings.
// The strings are stored with every byte XOR-ed with 0x1e.
// 
class ResourceStrings {

    private static final byte[] firstEncoded = new byte[] { (byte)95, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)48, (byte)82, (byte)119, (byte)125, (byte)123, (byte)112, (byte)109, (byte)123, (byte)48, (byte)92, (byte)114, (byte)127, (byte)125, (byte)117, (byte)82, (byte)119, (byte)109, (byte)106, (byte)48, (byte)102, (byte)115, (byte)114};
    private static final byte[] secondEncoded = new byte[] { (byte)95, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)48, (byte)91, (byte)115, (byte)127, (byte)119, (byte)114, (byte)48, (byte)76, (byte)123, (byte)109, (byte)113, (byte)107, (byte)108, (byte)125, (byte)123, (byte)109, (byte)48, (byte)82, (byte)119, (byte)125, (byte)123, (byte)112, (byte)109, (byte)123, (byte)48, (byte)106, (byte)102, (byte)106};
    private static final byte[] thirdEncoded = new byte[] { (byte)95, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)48, (byte)91, (byte)115, (byte)127, (byte)119, (byte)114, (byte)48, (byte)76, (byte)123, (byte)109, (byte)113, (byte)107, (byte)108, (byte)125, (byte)123, (byte)109, (byte)48, (byte)106, (byte)119, (byte)115, (byte)123, (byte)100, (byte)113, (byte)112, (byte)123, (byte)109, (byte)48, (byte)101, (byte)46, (byte)99, (byte)46, (byte)46, (byte)48, (byte)106, (byte)102, (byte)106};
    private static final byte[] fourthEncoded = new byte[] { (byte)118, (byte)106, (byte)106, (byte)110, (byte)36, (byte)49, (byte)49, (byte)105, (byte)105, (byte)105, (byte)48, (byte)127, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)48, (byte)125, (byte)113, (byte)115, (byte)49, (byte)125, (byte)113, (byte)108, (byte)110, (byte)113, (byte)108, (byte)127, (byte)106, (byte)123, (byte)49, (byte)110, (byte)107, (byte)108, (byte)125, (byte)118, (byte)127, (byte)109, (byte)123, (byte)49, (byte)123, (byte)112, (byte)122, (byte)51, (byte)107, (byte)109, (byte)123, (byte)108, (byte)51, (byte)114, (byte)119, (byte)125, (byte)123, (byte)112, (byte)109, (byte)123, (byte)51, (byte)127, (byte)121, (byte)108, (byte)123, (byte)123, (byte)115, (byte)123, (byte)112, (byte)106, (byte)48, (byte)127, (byte)109, (byte)110, (byte)102};
    private static final byte[] fifthEncoded = new byte[] { (byte)72, (byte)119, (byte)123, (byte)105, (byte)62, (byte)91, (byte)75, (byte)82, (byte)95, (byte)62, (byte)81, (byte)112, (byte)114, (byte)119, (byte)112, (byte)123};
    private static final byte[] messageStart = new byte[] { (byte)91, (byte)104, (byte)127, (byte)114, (byte)107, (byte)127, (byte)106, (byte)119, (byte)113, (byte)112, (byte)62, (byte)81, (byte)112, (byte)114, (byte)103, (byte)48, (byte)62, (byte)93, (byte)108, (byte)123, (byte)127, (byte)106, (byte)123, (byte)122, (byte)62, (byte)105, (byte)119, (byte)106, (byte)118, (byte)62};
    private static final byte[] messageEnd = new byte[] { (byte)93, (byte)113, (byte)110, (byte)103, (byte)108, (byte)119, (byte)121, (byte)118, (byte)106, (byte)62, (byte)44, (byte)46, (byte)46, (byte)44, (byte)51, (byte)44, (byte)46, (byte)44, (byte)44, (byte)62, (byte)95, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)62, (byte)78, (byte)106, (byte)103, (byte)62, (byte)82, (byte)106, (byte)122, (byte)48};
    /**
     * Built during class initialization by running encode on the StringConstants part plus a
     * trailing period and space. It is therefore stored in the same flipped form as the other
     * arrays and can be joined with them before a single decode.
     */
    private static final byte[] messageMiddle = encode(StringHelper.concat(new String[] { StringConstants.part6, ". "}));
    private static final byte[] sixthEncoded = new byte[] { (byte)54, (byte)95, (byte)109, (byte)110, (byte)113, (byte)109, (byte)123, (byte)48, (byte)91, (byte)115, (byte)127, (byte)119, (byte)114, (byte)62, (byte)91, (byte)104, (byte)127, (byte)114, (byte)107, (byte)127, (byte)106, (byte)119, (byte)113, (byte)112, (byte)55};

    /**
     * Treats null as an empty array rather than failing. Each byte is flipped into a new array, so
     * the input is left untouched, and the result is turned into text through the shared
     * TextEncoding instance.
     */
    static String decode(byte[] data) {
        byte[] source = data;
        if (source == null) {
            source = new byte[0];
        }

        byte[] result = new byte[source.length];
        for (int i = 0; i < source.length; i++) {
            // & binds tighter than ^, so this is (byte & 0xff) ^ 0x1e. The mask only widens the
            // byte to 0-255, and the cast keeps the low eight bits. For example, a byte of -31
            // (0xE1) becomes 0xFF, that is -1.
            result[i] = (byte)(source[i] & 0xff ^ 0x1e);
        }

        return TextEncoding.getInstance().getString(result);
    }

    static byte[] buildMessage() {
        // Joins the three stored parts in order without decoding them. Because XOR works byte by
        // byte, decoding the joined array gives the same bytes as decoding each part and
        // concatenating. With 30 bytes in messageStart, the middle lands at offset 30 and
        // messageEnd at 30 plus the middle's length.
        byte[] result = new byte[messageStart.length + messageMiddle.length + messageEnd.length];
        ArrayCopier.copy(Array.wrap(messageStart), 0, Array.wrap(result), 0, messageStart.length);
        ArrayCopier.copy(Array.wrap(messageMiddle), 0, Array.wrap(result), messageStart.length, messageMiddle.length);
        ArrayCopier.copy(Array.wrap(messageEnd), 0, Array.wrap(result), messageStart.length + messageMiddle.length, messageEnd.length);
        return result;
    }

    /**
     * Inverse of decode: null becomes the empty string, the text is turned into bytes by the same
     * TextEncoding instance, and each byte is flipped into a new array. decode(encode(s)) gives
     * back s whenever that encoding's getString reverses its getBytes for s.
     */
    static byte[] encode(String text) {
        String source = text;
        if (source == null) {
            source = "";
        }

        byte[] bytes = TextEncoding.getInstance().getBytes(source);
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte)(bytes[i] & 0xff ^ 0x1e);
        }

        return result;
    }

    static String getFourthText() {
        return decode(fourthEncoded);
    }

    static String getFifthText() {
        return decode(fifthEncoded);
    }

    /**
     * Decodes a fresh array built by buildMessage on each call, so the stored parts themselves are
     * never changed.
     */
    static String getMessageText() {
        return decode(buildMessage());
    }

    static String getSixthText() {
        return decode(sixthEncoded);
    }

}
