package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * The <strong>Base64Streams</strong> class provides semantically meaningful operations for translation between any
 * stream and its Base64 representation.
 */
public class Base64Streams {
    /**
     * Encodes stream to Base64 string.
     *
     * @param src           Source stream.
     * @param keepSrcOffset <strong>true</strong> if original stream should remain in the same position, otherwise -
     *                      <strong>false</strong>.
     * @return the result of Base64 serialization
     */
    public static String toBase64(Stream src, boolean keepSrcOffset) {
        // keepSrcOffset is passed through to StreamUtils.toByteArray, which decides where src is
        // left afterwards.
        byte[] data = StreamUtils.toByteArray(src, keepSrcOffset);
        return Convert2.toBase64String(data);
    }

    /**
     * Writes decoded data from the Base64 string into destination stream.
     *
     * @param src              Base64 string.
     * @param dest             Output source, where decoded data should be placed to - stream should be writable, or else
     *                         - <strong>ArgumentException</strong> is thrown.
     * @param saveOutputOffset <strong>true</strong> to move the stream pointer back to the position where writing
     *                         started; the stream should be seekable in that case, or else -
     *                         <strong>ArgumentException</strong> is thrown.
     */
    public static void writeBase64(String src, Stream dest, boolean saveOutputOffset) {
        // Both stream checks run before decoding, so an unusable stream fails without src being
        // parsed. An invalid Base64 string fails before anything is written.
        if (!dest.canWrite())
            throw new ArgumentException("Output stream should be writable", "outputStream");
        if (saveOutputOffset && !dest.canSeek())
            throw new ArgumentException("Output stream should be seekable in order to reset pointer", "outputStream");
        byte[] data = Convert2.fromBase64String(src);
        dest.write(data, 0, data.length);
        if (saveOutputOffset)
            dest.seek(-data.length, 1);
    }

    /**
     * Extracts Base64 payload from dataUri.
     * <p>
     * Given string should be in the format <em>data:[media type];base64,[base64-encoded data]</em>.
     * </p>
     *
     * @param  dataUri String with dataUri.
     * @return Base64 data, extracted from the dataUri, or <strong>null</strong>, if the string is not a Base64 dataUri
     * or its payload is blank.
     * @throws ArgumentException If specified <em>dataUri</em> is <strong>null</strong>, empty or whitespaces.
     */
    public static String extractDataUriPayload(String dataUri) {
        if (TextUtils.isBlank(dataUri))
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with dataURI"), "dataUri");

        dataUri = StringExtensions.trim(dataUri);

        String startingPrefix = "data:";
        TextSpan beginning = TextSpan.fromLength(dataUri, 0, startingPrefix.length());

        // A missing "data:" scheme returns null rather than throwing; only blank input throws.
        if (!StringExtensions.equals(beginning.getValue(), startingPrefix, (short) 5))
            return null;
        String hotMarker = ";base64,";
        // If no ";base64," marker follows "data:", the URI is not Base64 and null comes back.
        TextSpan marker = TextUtils.findEnclosedSpan(dataUri, startingPrefix, hotMarker, 0, 0, false, (byte) 0, 5);

        if (marker == null)
            return null;
        // The payload is what remains after "base64,". If nothing but blanks follows the marker,
        // null is returned.
        String payload = TextUtils.trimToken(dataUri, "base64,", false, (byte) (1), (short) 5);

        return TextUtils.isBlank(payload) ? null : payload;
    }
}
