/*
 * Signs an already written PDF in place. sign finds the /Contents placeholder of the signature
 * object by its object number and turns its position into a two-part byte range. It writes that
 * range into the reserved /ByteRange text, reads the bytes on both sides of the placeholder,
 * builds a CMS signature over them and writes the signature as hex into the placeholder. Each
 * helper saves and restores the stream position. The order matters because the range text lies
 * inside the bytes being signed.
 */
package com.belvovio.editor.internal.c.a.s.internal.digitalsignature;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.cms2.CmsSignatureBuilder;
import com.belvovio.editor.internal.cms2.CmsSigner;
import com.belvovio.editor.internal.cms2.ContentInfo;
import com.belvovio.editor.internal.c.a.s.internal.codec.RawCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.crypto.DigestAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.ByteStream;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Certificate2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SignatureWriter {
    /**
     * hashAlgorithm must be 0 to 4. Any other value throws ArgumentException only after
     * writeByteRange has already changed the stream.
     */
    public static void sign(ByteStream stream, int objectNumber, X509Certificate2 certificate, int hashAlgorithm) {
        RectangleF2 contentsRange = preparePlaceholder(stream, objectNumber).copyRect();
        writeByteRange(stream, contentsRange.copyRect());
        ByteStream rangeStream = readSignedRanges(stream, contentsRange.copyRect());
        byte[] signature = computeSignature(rangeStream, certificate, hashAlgorithm);
        writeSignatureContents(stream, signature, contentsRange.copyRect());
    }

    private static RectangleF2 preparePlaceholder(ByteStream stream, int objectNumber) {
        // A rectangle holds the byte range. X stays 0 as the start of the first part, and Y is
        // that part's length as well as the offset of '<'. Width is where the second part starts,
        // and Height is its length.
        RectangleF2 range = RectangleF2.empty.copyRect();

        long initialPosition = stream.getPosition();
        stream.setPosition(0);

        String contentsMarker = "Contents";
        String objectMarker = StringHelper.format("\r\n{0} 0 obj\r\n", objectNumber);
        // Eight bytes matches the length of "Contents", and the length check below requires the
        // encoded marker to be exactly that size.
        final int capacity = 8;
        byte[] array = new byte[capacity];

        byte[] buffer = TextEncodings.getInstance().encode(contentsMarker);
        byte[] contentsMarkerBytes = buffer;

        buffer = TextEncodings.getInstance().encode(objectMarker);
        byte[] objectMarkerBytes = buffer;
        byte[] objectMarkerArray = new byte[buffer.length];

        String byteRangeMarker = " <</ByteRange";
        // The 13 characters of " <</ByteRange" plus the 30 characters the range value is padded to
        // give 43.
        int byteRangeMarkerLength = StringHelper.format(byteRangeMarker).length() + 30;

        int startPosition = 0;
        int len = objectMarkerArray.length;
        for (int i = 0; i < stream.getLength() - len; i++) {
            stream.setPosition(i);
            stream.read(objectMarkerArray, 0, objectMarkerArray.length);

            if (objectMarkerBytes.length == objectMarkerArray.length &&
                    ArrayUtils.equalsPrefix(objectMarkerBytes, objectMarkerArray, objectMarkerBytes.length)) {

                // Jumps to where "Contents" should sit if the dictionary starts right after the
                // header. If it is not there, the scan moves on to the next offset.
                stream.setPosition(i + len + 1 + byteRangeMarkerLength);
                stream.read(array, 0, array.length);

                if (contentsMarkerBytes.length == array.length &&
                        ArrayUtils.equalsPrefix(contentsMarkerBytes, array, contentsMarkerBytes.length)) {

                    // Example: an 11-byte header "\r\n5 0 obj\r\n" at 1000 puts "Contents" at 1055
                    // to 1062. startPosition then becomes 1000+11+8+43+2 = 1064, the offset of the
                    // '<'.
                    startPosition = i + objectMarkerBytes.length + contentsMarkerBytes.length + byteRangeMarkerLength + 1 + 1;
                    break;
                } else {
                    stream.setPosition(i);
                }
            }
        }

        // If no header-and-Contents pair is found, startPosition stays 0. With 1064, Width is
        // 1064+32002 = 33066, and Height is the file length minus 33066.
        range.setY(startPosition);
        range.setWidth(startPosition + 32000 +
                2); // 2 - bytes for the '<' and '>' that enclose the signature contents
        range.setHeight(stream.getLength() - range.getWidth());

        stream.setPosition(initialPosition);

        return range;
    }

    private static void writeByteRange(ByteStream stream, RectangleF2 contentsRange) {
        // With Y = 1064 the range text goes to 1024. In the layout traced above, that is the first
        // byte after " <</ByteRange".
        int r1 = TypeHelper.toInt(Float.valueOf(contentsRange.getY()), 13);
        int indexOfRange1End = r1 - 40; // the byte range value is written 40 bytes before the contents

        long initialPosition = stream.getPosition();
        String byteRangeStr = StringHelper.format("[{0} {1} {2} {3}]", contentsRange.getX(), contentsRange.getY(), contentsRange.getWidth(), contentsRange.getHeight());
        byteRangeStr = StringHelper.padRight(byteRangeStr, 30);

        byte[] buffer = new byte[byteRangeStr.length()];
        for (int tempIndx = 0; tempIndx < byteRangeStr.length(); tempIndx++) {
            buffer[tempIndx] = (byte) byteRangeStr.charAt(tempIndx);
        }

        stream.setPosition(indexOfRange1End);
        stream.write(buffer, 0, buffer.length);
        stream.setPosition(initialPosition);
    }

    /**
     * Joins the Y bytes from offset X with the Height bytes from offset Width. For the example and
     * a 50000-byte file, that is 1064 + 16934 bytes: everything except '<', the hex digits and
     * '>'.
     */
    private static ByteStream readSignedRanges(ByteStream documentStream, RectangleF2 contentsRange) {
        long initialPosition = documentStream.getPosition();

        // "left" - means the block of bytes that goes to the left from the contents
        // "right" - means the block of bytes that goes to the right from the contents
        byte[] left = new byte[TypeHelper.toInt(Float.valueOf(contentsRange.getY()), 13)];
        byte[] right = new byte[TypeHelper.toInt(Float.valueOf(contentsRange.getHeight()), 13)];

        documentStream.setPosition(TypeHelper.toInt(Float.valueOf(contentsRange.getX()), 13));
        documentStream.read(left, 0, left.length);
        documentStream.setPosition(TypeHelper.toInt(Float.valueOf(contentsRange.getWidth()), 13));
        documentStream.read(right, 0, right.length);
        byte[] temp = new byte[left.length + right.length];
        ArrayHelper2.asSegment(left).copyTo(ArrayHelper2.asSegment(temp), 0);
        ArrayHelper2.asSegment(right).copyTo(ArrayHelper2.asSegment(temp), (left.length));
        MemoryStream2 result = new MemoryStream2(temp);
        documentStream.setPosition(initialPosition);
        return result;
    }

    private static byte[] computeSignature(ByteStream stream, X509Certificate2 certificate, int hashAlgorithm) {
        byte[] encodedStreamBytes = new RawCodec().encode(ArgumentGuard.readAllBytes(stream));

        ContentInfo contentInfo = new ContentInfo(encodedStreamBytes);
        // Passing false asks CmsSignatureBuilder to embed the signed content in the CMS structure
        // rather than leave it detached.
        final boolean detached = false;

        CmsSignatureBuilder cmsSigner = new CmsSignatureBuilder(contentInfo, detached);
        CmsSigner signer = new CmsSigner(certificate);
        signer.setFlags(2);
        signer.setDigestAlgorithm(getHashAlgorithm(hashAlgorithm));

        cmsSigner.computeSignature(signer, false);

        byte[] signatureBytes = cmsSigner.getEncoded();

        // The limit is 16000 bytes because each byte becomes two hex digits in the 32000
        // characters reserved by preparePlaceholder. A larger signature throws before /Contents is
        // written.
        if (signatureBytes.length > 16000) {
            throw new InvalidOperationException("Can't insert digital signature to the PDF document. " +
                    "The size of the digital signature exceeds allocated space.");
        }

        // A new Java array is zero-filled, so a shorter signature is padded with zero bytes up to
        // 16000.
        byte[] signature = new byte[16000];
        ArrayHelper2.copy(ArrayHelper2.asSegment(signatureBytes), 0, ArrayHelper2.asSegment(signature), 0, signatureBytes.length);

        return signature;
    }

    private static void writeSignatureContents(ByteStream stream, byte[] signature, RectangleF2 contentsRange) {
        // With the dashes removed, the string must hold at least 32000 characters, or charAt
        // throws StringIndexOutOfBoundsException.
        String signatureStr = StringHelper.replace(ByteConverter2.getString(signature), "-", StringHelper.EMPTY);
        byte[] buffer = new byte[32000];
        for (int tempIndx = 0; tempIndx < buffer.length; tempIndx++) {
            buffer[tempIndx] = (byte) signatureStr.charAt(tempIndx);
        }

        long initialPosition = stream.getPosition();
        stream.setPosition(TypeHelper.toInt(Float.valueOf(contentsRange.getY()), 13) +
                1); // adding 1 byte to skip the '<' char which indicates the beginning of the contents
        stream.write(buffer, 0, buffer.length);
        stream.setPosition(initialPosition);
    }

    /**
     * Any value outside 0 to 4, including a negative one, reaches the default branch and throws.
     */
    private static DigestAlgorithm getHashAlgorithm(int algorithm) {
        switch (algorithm) {
            case 0:
                return new DigestAlgorithm("SHA1");
            case 1:
                return new DigestAlgorithm("SHA256");
            case 2:
                return new DigestAlgorithm("SHA384");
            case 3:
                return new DigestAlgorithm("SHA512");
            case 4:
                return new DigestAlgorithm("MD5");

            default:
                throw new ArgumentException("Invalid hash algorithm.");
        }
    }
}
