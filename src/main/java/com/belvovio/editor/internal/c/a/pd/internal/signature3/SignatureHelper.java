/*
 * Patches a PDF signature by byte offsets in a stream that has already been written. findByteRange
 * scans for the signature object's header and returns a Rectangle2 used as the four byte-range
 * numbers: X is the start (0), Y is the first segment's length, Width is where the second segment
 * starts, and Height is that segment's length. writeMediaBox writes those numbers into the
 * 30-character /ByteRange slot. getSignedData gathers the bytes outside the hex hole, and
 * writeSignature fills the hole with hex text. Each method restores the stream position it started
 * with.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The class for low level operations with signatures.
 */
public class SignatureHelper {
    /**
     * The length of the signature.
     */
    final static int SIGNATURE_LENGTH = 32000;

    /**
     * The buffer size.
     */
    final static int BUFFER_SIZE = 8000;

    /**
     * The placeholder length.
     */
    final static int PLACEHOLDER_LENGTH = SIGNATURE_LENGTH / 2;

    /**
     * The offset width.
     */
    final static int OFFSET_WIDTH = 30;

    /**
     * The prefix length.
     */
    final static int PREFIX_LENGTH = 8;


    /**
     * Returns begin as Y. With a 32000-character hole plus its two brackets, Width is begin+32002
     * and Height is the rest of the stream. Example: object 5 found at i=1000 gives group
     * 11+13+30+1=55, begin 1064, Width 33066 and Height length-33066. If no header followed by
     * 'Contents' is found, begin stays 0.
     */
    private static Rectangle2 findByteRange(Stream stream, int signatureNumber) {
        Rectangle2 byteRange = Rectangle2.EMPTY.copy();

        long streamPosition = stream.getPosition();
        stream.setPosition(0);

        String prefix = StringUtil.format("\r\n{0} 0 obj\r\n", signatureNumber);

        byte[] prefixBuffer = new byte[8];

        byte[] contents = TextEncoding.getASCII().getBytes("Contents");
        byte[] prefixLabel = TextEncoding.getASCII().getBytes(prefix);
        byte[] buffer = new byte[prefixLabel.length];

        int begin = 0;

        // Re-reads the header length at every offset and stops at the first header that is
        // followed by 'Contents'.
        for (int i = 0; i < stream.getLength() - buffer.length; i++) {
            stream.setPosition(i);
            stream.read(buffer, 0, buffer.length);

            if ((prefixLabel.length == buffer.length
                    && ArrayHelper2.arrayEqualsPrefix(prefixLabel, buffer, prefixLabel.length))) {
                // Skips the header, the 13 characters of ' <</ByteRange', the 30-character value
                // and one more byte, landing where 'Contents' should start.
                int group = prefixLabel.length + StringUtil.format(" <</ByteRange", new Object[]{})
                        .length() + OFFSET_WIDTH + 1;

                stream.setPosition(i + group);
                stream.read(prefixBuffer, 0, PREFIX_LENGTH);

                if ((contents.length == prefixBuffer.length
                        && ArrayHelper2.arrayEqualsPrefix(contents, prefixBuffer, contents.length))) {
                    // Adds the 8 bytes of 'Contents' and one more byte, so begin is the offset of
                    // the '<' that opens the hex string.
                    begin = i + group + 9;
                    break;
                }

                stream.setPosition(i);
            }
        }

        byteRange.setY(begin);
        byteRange.setWidth(begin + SIGNATURE_LENGTH + 2);
        float height = stream.getLength() - byteRange.getWidth();
        byteRange.setHeight(height);

        stream.setPosition(streamPosition);

        return byteRange;
    }

    private static void writeMediaBox(Stream stream, Rectangle2 byteRange) {
        // The 30-character value starts 40 bytes before Y: the slot (30), one byte, 'Contents' (8)
        // and one byte lie between its start and the '<'.
        int position = (int) byteRange.getY() - (PREFIX_LENGTH + OFFSET_WIDTH + 2);
        long streamPosition = stream.getPosition();
        String str = StringUtil
                .format("[{0} {1} {2} {3}]", byteRange.getX(), byteRange.getY(), byteRange.getWidth(), byteRange.getHeight());
        // The text must fit in 30 characters. Padding keeps every byte after the slot at the
        // offset findByteRange measured.
        str = StringUtil.padRight(str, OFFSET_WIDTH);

        byte[] buffer = new byte[str.length()];

        for (int i = 0; i < str.length(); i++)
            buffer[i] = (byte) str.charAt(i);

        stream.setPosition(position);
        stream.write(buffer, 0, buffer.length);
        stream.setPosition(streamPosition);
    }

    private static Stream getSignedData(Stream stream, Rectangle2 byteRange) {
        long streamPosition = stream.getPosition();

        // The first segment is Y bytes read from X, and the second is Height bytes read from
        // Width, so the hex hole and its brackets are left out. Height must not be negative.
        byte[] buffer1 = new byte[(int) byteRange.getY()];
        byte[] buffer2 = new byte[(int) byteRange.getHeight()];

        stream.setPosition((int) byteRange.getX());
        stream.read(buffer1, 0, buffer1.length);
        stream.setPosition((int) byteRange.getWidth());
        stream.read(buffer2, 0, buffer2.length);

        byte[] buffer = new byte[buffer1.length + buffer2.length];
        System.arraycopy(buffer1, 0, buffer, 0, buffer1.length);
        System.arraycopy(buffer2, 0, buffer, buffer1.length, buffer2.length);

        // The caller gets a separate in-memory copy; the original stream is only read.
        MemoryStream2 memoryStream = new MemoryStream2(buffer);
        stream.setPosition(streamPosition);

        return memoryStream;
    }

    private static void writeSignature(Stream stream, byte[] signature, Rectangle2 byteRange) {
        String sign = BitConverter2.bytesToHexString(signature);
        // Dashes are stripped so the buffer receives only hex digits, two per signature byte.
        sign = StringUtil.replace(sign, "-", "");

        // The signature may be at most 16000 bytes (PLACEHOLDER_LENGTH), since each byte takes two
        // of these 32000 slots.
        byte[] buffer = new byte[SIGNATURE_LENGTH];

        // Fill the data with '0' characters by default.
        for (int i = 0; i < buffer.length; i++)
            buffer[i] = 48;

        // Fill the array with signed data.
        for (int i = 0; i < sign.length(); i++)
            buffer[i] = (byte) sign.charAt(i);

        long streamPosition = stream.getPosition();
        // Writing starts one byte past Y to skip the '<', so exactly the 32000 characters between
        // the brackets are replaced.
        stream.setPosition((int) byteRange.getY() + 1);
        stream.write(buffer, 0, buffer.length);
        stream.setPosition(streamPosition);
    }
}
