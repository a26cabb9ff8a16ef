/*
 * Signs a PDF in place by filling a signature dictionary whose space was reserved earlier.
 * SignDocument finds the object with the given number and derives the two byte ranges around the
 * hex hole of its Contents value. It writes those ranges into the ByteRange slot, hashes the bytes
 * of both ranges, builds a CMS signed-data blob and writes it as hex into the hole. The helpers
 * share only the stream, and each one saves and restores its position. The offsets depend on the
 * exact dictionary text and the reserved widths given by the constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature2;

import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.hashing.Hasher;
import com.belvovio.editor.internal.c.a.pd.internal.cms.ContentData;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignedDataBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignerInfoBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.Oid;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils")
public class PdfSigUtils {
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.CertificateHoleCoordinateLength")
    public static final int CertificateHoleCoordinateLength = 30;
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.CertificateHoleLength")
    public static final int CertificateHoleLength = 32000;
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.ContentsStringLength")
    public static final int ContentsStringLength = 8;
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.SignedContextLength")
    public static final int SignedContextLength = 16000;
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.TransformedContextLength")
    public static final int TransformedContextLength = 8000;

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.CalculateDigitalSignature(Stream,X509Certificate2,PdfDigitalSignatureHashAlgorithmCore)")
    private static byte[] CalculateDigitalSignature(Stream documentStream, X509Certificate2 cert,
                                                    int hashAlgorithm) {
        // The whole stream, which is both ranges joined by GetDocumentContext, is hashed here;
        // hashAlgorithm only picks the OID recorded in the signer info.
        byte[] digest = new Hasher().computeHash(MiscUtil.CopyStreamToByteArray(documentStream));

        ContentData content = new ContentData(digest);
        SignedDataBuilder signedData = new SignedDataBuilder(content, false);
        SignerInfoBuilder signerInfo = new SignerInfoBuilder(cert);

        signerInfo.setVersion(2);
        signerInfo.setDigestAlgorithm(GetHashAlgorithmOid(hashAlgorithm));

        signedData.addSigner(signerInfo, false);

        byte[] signedEncoded = signedData.encode();

        // The hole has a fixed width in the file, so an encoding longer than the buffer cannot be
        // written.
        if (signedEncoded.length > SignedContextLength) {
            throw new ArgumentException2(
                    "Can't insert digital signature to the PDF document. The size of the digital signature exceeds allocated space.");
        }

        // New Java arrays are zero-filled, so bytes after the encoding stay 0 and become "00"
        // pairs in the hole.
        byte[] signedDocument = new byte[SignedContextLength];

        Arrays2.copy(Arrays2.asSpan(signedEncoded), 0,
                Arrays2.asSpan(signedDocument), 0, signedEncoded.length);

        return signedDocument;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.CertHoleCoordinates(Stream,int)")
    private static RectangleF2 CertHoleCoordinates(Stream documentStream, int certificateIndex) {
        // Starts from Empty, so the first range keeps Empty's start; only the lengths and the
        // second start are set below.
        RectangleF2 coordinates = RectangleF2.Empty.copy();
        long startPosition = documentStream.getPosition();
        // The search begins at the start of the stream whatever the caller's position was; that
        // position is restored at the end.
        documentStream.setPosition(0L);

        // The CRLF on both sides keeps a search for object 12 from matching inside "112 0 obj".
        String signedObject = Strings.format("\r\n{0} 0 obj\r\n", new Object[]{certificateIndex});

        byte[] dstScratchBuffer = new byte[8];
        byte[] srcScratchBuffer = TextEncoding.getAscii().getBytes("Contents");

        byte[] findBytes = TextEncoding.getAscii().getBytes(signedObject);
        int findLength = findBytes.length;
        int index = 0;
        byte[] srcBytes = new byte[findLength];

        // Search for the signature object header, then check for the /Contents entry after its /ByteRange
        for (int count = 0; count < documentStream.getLength() - findLength; ++count) {
            // Scans one byte at a time, reading a window of findLength bytes at each offset.
            documentStream.setPosition(count);
            documentStream.read(srcBytes, 0, findLength);

            boolean patternFound = findBytes.length == srcBytes.length &&
                    ArrayUtil.compareBytes(findBytes, srcBytes, findBytes.length);
            if (patternFound) {
                // Skips the header, the 13 characters of " <</ByteRange", the 30-character slot
                // and one more byte, to where "Contents" should begin. For object 5 (an 11-byte
                // header) found at 500, this gives 500 + 11 + 13 + 30 + 1 = 555.
                int contentsIndex = count + findLength + Strings.format(" <</ByteRange", new Object[0]).length() + 30 + 1;

                documentStream.setPosition(contentsIndex);
                documentStream.read(dstScratchBuffer, 0, 8);

                patternFound = srcScratchBuffer.length == dstScratchBuffer.length && ArrayUtil.compareBytes(srcScratchBuffer, dstScratchBuffer, srcScratchBuffer.length);

                if (patternFound) {
                    // Moves past "Contents" and one more byte; in the example index becomes 564,
                    // which is the length of the first range.
                    contentsIndex += 8 + 1;
                    index = contentsIndex;
                    break;
                }

                // A header without "Contents" at the expected place is skipped, and the scan goes
                // on.
                documentStream.setPosition(count);
            }
        }

        // If no match was found, index stays 0 and both ranges are computed from 0.
        coordinates.setFirstLength(index);
        // The second range starts past the 32000-character hole and one byte on each side of it:
        // 564 + 32002 = 32566 in the example.
        coordinates.setSecondStart(index + 32000 + 2);
        // The second range runs to the end of the stream.
        coordinates.setSecondLength(documentStream.getLength() - coordinates.getSecondStart());

        documentStream.setPosition(startPosition);

        return coordinates;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.GetDocumentContext(Stream,RectangleF)")
    private static Stream GetDocumentContext(Stream pdfreadStream, RectangleF2 signatureCoordinates) {
        long startPosition = pdfreadStream.getPosition();
        // The bytes before the hole and the bytes after it are copied into one buffer, so the hash
        // covers everything except the hole and its two edge bytes.
        byte[] documentContextBuffer1 = new byte[TypeHelper.toInt(signatureCoordinates.getFirstLength(), 13)];
        byte[] documentContextBuffer2 = new byte[TypeHelper.toInt(signatureCoordinates.getSecondLength(), 13)];

        pdfreadStream.setPosition(TypeHelper.toInt(signatureCoordinates.getFirstStart(), 13));
        pdfreadStream.read(documentContextBuffer1, 0, documentContextBuffer1.length);

        pdfreadStream.setPosition(TypeHelper.toInt(signatureCoordinates.getSecondStart(), 13));
        pdfreadStream.read(documentContextBuffer2, 0, documentContextBuffer2.length);

        byte[] documentContext = new byte[documentContextBuffer1.length + documentContextBuffer2.length];

        Arrays2.asSpan(documentContextBuffer1).copyTo(Arrays2.asSpan(documentContext), 0);
        Arrays2.asSpan(documentContextBuffer2).copyTo(Arrays2.asSpan(documentContext),
                documentContextBuffer1.length);

        MemoryStream2 documentStream = new MemoryStream2(documentContext);

        // Restores the caller's position; the returned stream is separate, in-memory data.
        pdfreadStream.setPosition(startPosition);

        return documentStream;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.GetHashAlgorithmOid(PdfDigitalSignatureHashAlgorithmCore)")
    private static Oid GetHashAlgorithmOid(int hashAlgorithm) {
        // Codes 0 to 4 select SHA1, SHA256, SHA384, SHA512 and MD5; any other code throws.
        switch (hashAlgorithm) {
            case 0 -> {
                return new Oid("SHA1");
            }
            case 1 -> {
                return new Oid("SHA256");
            }
            case 2 -> {
                return new Oid("SHA384");
            }
            case 3 -> {
                return new Oid("SHA512");
            }
            case 4 -> {
                return new Oid("MD5");
            }
            default -> throw new InvalidOperationException2("Invalid hash algorithm.");
        }

    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.SignDocument(Stream,int,X509Certificate2,PdfDigitalSignatureHashAlgorithmCore)")
    public static void SignDocument(Stream pdfStream, int certificateIndex, X509Certificate2 certificate, int hashAlgorithm) {
        // The order matters: the ByteRange text lies inside the first range, so it must be written
        // before GetDocumentContext reads the bytes to hash, and the hole is filled last.
        RectangleF2 coordinates = CertHoleCoordinates(pdfStream, certificateIndex).copy();

        UpdateByteRange(pdfStream, coordinates.copy());
        UpdateCertHole(pdfStream, CalculateDigitalSignature(GetDocumentContext(pdfStream,
                coordinates.copy()), certificate, hashAlgorithm), coordinates.copy());
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.UpdateByteRange(Stream,RectangleF)")
    private static void UpdateByteRange(Stream documentStream, RectangleF2 signatureCoordinates) {
        // Steps back from the end of the first range over one byte, "Contents", one more byte and
        // the 30-character slot. With a first length of 564 this gives 564 - 30 - 8 - 2 = 524,
        // which is 500 + 11 + 13, just after " <</ByteRange".
        int byteRangeIndex = TypeHelper.toInt(signatureCoordinates.getFirstLength(), 13) -
                CertificateHoleCoordinateLength - ContentsStringLength - 2;
        long startPosition = documentStream.getPosition();

        String byteRange = "[{0} {1} {2} {3}]";
        // Padding to 30 keeps "Contents" at the fixed distance after the slot that
        // CertHoleCoordinates relies on.
        String byteRangeString = Strings.padRight(Strings.format(byteRange,
                new Object[]{(float) signatureCoordinates.getFirstStart(),
                        (float) signatureCoordinates.getFirstLength(),
                        (float) signatureCoordinates.getSecondStart(),
                        (float) signatureCoordinates.getSecondLength()}),
                CertificateHoleCoordinateLength);
        byte[] byteRangeBuffer = new byte[byteRangeString.length()];

        for (int i = 0; i < byteRangeString.length(); ++i) {
            // Each char is narrowed to one byte, which keeps its value for ASCII text.
            byteRangeBuffer[i] = (byte) byteRangeString.charAt(i);
        }

        documentStream.setPosition(byteRangeIndex);
        documentStream.write(byteRangeBuffer, 0, byteRangeBuffer.length);

        documentStream.setPosition(startPosition);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Signature.PdfSigUtils.UpdateCertHole(Stream,byte[],RectangleF)")
    private static void UpdateCertHole(Stream pdfStream, byte[] signature, RectangleF2 signatureCoordinates) {

        // Gives hex digits for each byte with the hyphen separators removed, so the 16000 bytes
        // from CalculateDigitalSignature become exactly 32000 characters, one per buffer slot.
        String signatureString = Strings.replace(BitConverter.toString(signature), "-",
                Strings.EMPTY);
        byte[] signatureBuffer = new byte[CertificateHoleLength];

        for (int i = 0; i < signatureBuffer.length; ++i) {
            signatureBuffer[i] = (byte) signatureString.charAt(i);
        }

        long startPosition = pdfStream.getPosition();
        // Writing starts one byte past the end of the first range and leaves that byte in place
        // before the hole.
        pdfStream.setPosition(TypeHelper.toInt(signatureCoordinates.getFirstLength(), 13) + 1);
        pdfStream.write(signatureBuffer, 0, signatureBuffer.length);
        pdfStream.setPosition(startPosition);
    }
}
