/*
 * Reads XML digital signatures from a stream into a signature collection and checks each one. A
 * stream whose root is Signature gives one signature. Otherwise each Signature child of
 * document-signatures is turned back into UTF-8 bytes and parsed on its own. For each signature
 * the SignedInfo text is captured first, and the element's children then supply the method,
 * references, certificate, value, images and properties. After that the canonicalized SignedInfo
 * and every reference digest are verified. Element names and algorithm URIs are matched by their
 * position in one shared keyword table, and problems go to an optional warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import java.security.cert.X509Certificate;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class DigitalSignatureReader
{
    /**
     * Optional receiver of warnings; when it is null, warnings are dropped.
     */
    private IWarningCallback warningCallback;
    /**
     * Tried in turn when parsing signing times: a comma fraction, a Z suffix, an offset, and one
     * or three fractional digits with an offset.
     */
    private static String[] dateFormats = new String[] { "yyyy-MM-ddTHH:mm:ss,FF", "yyyy-MM-ddTHH:mm:ssZ", "yyyy-MM-ddTHH:mm:sszzz", "yyyy-MM-ddTHH:mm:ss.fzzz", "yyyy-MM-ddTHH:mm:ss.fffzzz" };
    /**
     * An entry's position in this list is the id that getId returns, so the case labels in every
     * switch below depend on this order. Inserting or reordering entries shifts them all.
     */
    private static final KeywordTable knownNames = new KeywordTable(
        "Signature",
        "SignatureMethod",
        "Reference",
        "X509Certificate",
        "SignatureValue",
        "Object",
        "SignatureProperty",
        "SigningTime",
        "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512",
        "http://www.w3.org/2001/04/xmlenc#sha512",
        "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",
        "http://www.w3.org/2001/04/xmlenc#sha256",
        "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256",
        "http://www.w3.org/2000/09/xmldsig#dsa-sha1",
        "http://www.w3.org/2000/09/xmldsig#rsa-sha1",
        "http://www.w3.org/2000/09/xmldsig#sha1",
        "SignatureTime",
        "SignatureInfoV1",
        "date",
        "Value",
        "SignatureComments",
        "SetupID",
        "SignatureText",
        "SignatureType",
        "SignatureImage",
        "SignatureProviderId");

    private DigitalSignatureReader(IWarningCallback warningCallback)
    {
        this.warningCallback = warningCallback;
    }

    /**
     * Verifies against the certificate embedded in each signature, because no override is passed.
     */
    static void parse(DataStream dataStream,
                      ShapeBuilder shapeBuilder,
                      DigitalSignatureCollection signatures,
                      IWarningCallback warningCallback)
        throws Exception
    {
        DigitalSignatureReader dsigReader = new DigitalSignatureReader(warningCallback);
        dsigReader.readSignatures(dataStream, null, shapeBuilder, signatures);
    }

    /**
     * A non-null certificate replaces the embedded one for every signature read.
     */
    static void parse(DataStream dataStream,
                      X509Certificate certificate,
                      ShapeBuilder shapeBuilder,
                      DigitalSignatureCollection signatures,
                      IWarningCallback warningCallback)
        throws Exception
    {
        DigitalSignatureReader dsigReader = new DigitalSignatureReader(warningCallback);
        dsigReader.readSignatures(dataStream, certificate, shapeBuilder, signatures);
    }

    private void readSignatures(DataStream dataStream,
                                X509Certificate certificate,
                                ShapeBuilder shapeBuilder,
                                DigitalSignatureCollection signatures)
        throws Exception
    {
        // A missing stream leaves the collection unchanged.
        if (dataStream == null)
        {
            return;
        }

        XmlReader2 xmlReader;

        xmlReader = new XmlReader2(dataStream);

        // A bare Signature root means the whole stream is a single signature.
        if ("Signature".equals(xmlReader.getLocalName()))
        {
            signatures.add(this.readSignature(dataStream, certificate, shapeBuilder));
            return;
        }

        boolean hasChild = xmlReader.moveToChild("document-signatures");

        while (hasChild)
        {
            if (xmlReader.isEndElement("document-signatures"))
            {
                break;
            }

            // Id 0 is Signature; any other element inside the container is skipped.
            switch (knownNames.getId(xmlReader.getLocalName()))
            {
                case 0:
                    // The element text is encoded back to UTF-8 bytes so that each signature gets
                    // a fresh reader of its own.
                    String value = xmlReader.readText();
                    DataStream stream1 = new ByteStream2(CodePage.getUtf8().getBytes(value));
                    signatures.add(this.readSignature(stream1, certificate, shapeBuilder));
                    break;

                default:
                    xmlReader.skip();
                    break;
            }
        }
    }

    private DigitalSignature readSignature(DataStream dataStream,
                                           X509Certificate certificate,
                                           ShapeBuilder shapeBuilder)
        throws Exception
    {
        DigitalSignature digitalSignature = new DigitalSignature(2);
        MathElementCollection references = new MathElementCollection(shapeBuilder);
        byte[] certificateData = null;
        byte[] signatureValue = null;
        // SignedInfo is captured as text before the child walk so that it can later be
        // canonicalized and checked against the signature value.
        String signedInfoText = readSignedInfo(dataStream);
        // Stays empty if no SignatureMethod element appears; resolveAlgorithm then reports it as
        // unsupported and verification fails.
        String signatureMethod = "";

        XmlReader2 xmlReader = new XmlReader2(dataStream);

        while (xmlReader.moveToNextChild("Signature"))
        {
            // Ids 1 to 7 run through the keyword table from SignatureMethod to SigningTime; other
            // ids have no case here.
            switch (knownNames.getId(xmlReader.getLocalName()))
            {
                case 1:
                    signatureMethod = xmlReader.getAttribute("Algorithm", "");
                    break;

                case 2:
                    references.add(new XmlSignatureReference(xmlReader));
                    break;

                case 3:
                    certificateData = MapUtil.decode(xmlReader.readValue());
                    break;

                case 4:
                    signatureValue = MapUtil.decode(xmlReader.readValue());
                    break;

                case 5:
                    // Only Object elements with one of the two signature-line image ids store
                    // data; other Object elements are ignored.
                    String str = xmlReader.getAttribute("Id", "");

                    if ("idValidSigLnImg".equals(str))
                    {
                        digitalSignature.setValidImage(MapUtil.decode(xmlReader.readValue()));
                    }
                    else if ("idInvalidSigLnImg".equals(str))
                    {
                        digitalSignature.setInvalidImage(MapUtil.decode(xmlReader.readValue()));
                    }

                    break;

                case 6:
                    this.readSignatureProperties(xmlReader, digitalSignature);
                    break;

                case 7:
                    digitalSignature.setSignTimeInfo(parseUnit(xmlReader.readValue()));
                    break;
            }
        }

        // Without SignedInfo text no verification is done, and the valid flag keeps whatever value
        // it already had.
        if (StringUtils.hasText(signedInfoText))
        {
            // A caller-supplied certificate takes precedence; otherwise the certificate decoded
            // from the X509Certificate element is loaded.
            X509Certificate cert = certificate == null
                ? SignatureUtils.loadCertificate(certificateData)
                : certificate;
            digitalSignature.setCertificate(cert);
            boolean isValid = verifySignedInfo(signedInfoText, signatureMethod, cert, signatureValue);

            for (XmlSignatureReference reference : references)
            {
                // The non-short-circuit &= checks every reference, so each one gets its own valid
                // flag even after an earlier one fails. The signature is valid only if SignedInfo
                // and all references pass.
                isValid &= (reference.isExternal()
                    ? verifyExternalReference(reference, shapeBuilder)
                    : verifyLocalReference(reference, dataStream));
            }

            digitalSignature.setValid(isValid);

            if (!(digitalSignature.isValid()))
            {
                this.warn(16777216, 0, "Digital signature is invalid, document content was tampered.");
            }
        }

        return digitalSignature;
    }

    private static String readSignedInfo(DataStream dataStream)
        throws Exception
    {
        XmlReader2 xmlReader = new XmlReader2(dataStream);
        // Only the first child of Signature is examined; if that child is not SignedInfo, null is
        // returned.
        xmlReader.moveToNextChild("Signature");

        if ("SignedInfo".equals(xmlReader.getLocalName()))
        {
            return xmlReader.readText();
        }

        return null;
    }

    private boolean verifySignedInfo(String signedInfoText,
                                     String signatureMethodUri,
                                     X509Certificate certificate,
                                     byte[] signature)
        throws Exception
    {
        // The signature value is checked against the canonical bytes, not the raw text.
        byte[] signedInfo = canonicalize(signedInfoText);
        int algorithm = this.resolveAlgorithm(signatureMethodUri);

        // Zero marks an unsupported URI, and resolveAlgorithm has already issued the warning.
        if (algorithm == 0)
        {
            return false;
        }

        return SignatureUtils.verifySignature(certificate, algorithm, signedInfo, signature);
    }

    private boolean verifyDigest(byte[] data,
                                 String digestMethodUri,
                                 byte[] digest)
    {
        int algorithm = this.resolveAlgorithm(digestMethodUri);

        if (algorithm == 0)
        {
            return false;
        }

        // The digest algorithm comes from the same id mapping that signature methods use, so one
        // table serves both.
        byte[] calculatedDigest = SignatureUtils.computeHash(SignatureUtils.getDigestAlgorithm(algorithm), data);

        // A missing or wrongly sized digest fails before any bytes are compared.
        if (digest == null || calculatedDigest == null || digest.length != calculatedDigest.length)
        {
            return false;
        }

        return ArrayUtil.arrayEquals(digest, calculatedDigest, calculatedDigest.length);
    }

    private boolean verifyExternalReference(XmlSignatureReference reference, ShapeBuilder shapeBuilder)
        throws Exception
    {
        // The shape builder produces the content of an external reference, which then goes through
        // the reference's transforms. The resulting bytes are hashed and compared with the stored
        // digest.
        reference.setValid(verifyDigest(reference.getTransforms().transform(shapeBuilder.createShape(reference)).getOutput(), reference.getDigestMethod(), MapUtil.decode(reference.getDigestValue())));
        return reference.isValid();
    }

    private boolean verifyLocalReference(XmlSignatureReference reference,
                                         DataStream dataStream)
        throws Exception
    {
        // A local reference points to an element with a matching Id in the same stream; empty or
        // missing content makes it invalid.
        String text = findReferenceContent(dataStream, reference.getUri());
        reference.setValid(StringUtils.hasText(text) && verifyDigest(canonicalize(text), reference.getDigestMethod(), MapUtil.decode(reference.getDigestValue())));
        return reference.isValid();
    }

    private static byte[] canonicalize(String xml)
        throws Exception
    {
        ByteStream2 stream1 = new ByteStream2(CodePage.getUtf8().getBytes(xml));
        C14nWriter c14nWriter;
        c14nWriter = new C14nWriter();
        // The XML-DSig namespace is the default, so fragments that carry no xmlns declaration of
        // their own are canonicalized in that namespace.
        c14nWriter.setDefaultNamespace("http://www.w3.org/2000/09/xmldsig#");
        return c14nWriter.apply(stream1).getOutput();
    }

    private int resolveAlgorithm(String algorithmUri)
    {
        // Ids 8 and 9 (the SHA-512 URIs) give 5, ids 10 to 12 (the SHA-256 URIs) give 3, and ids
        // 13 to 15 (the SHA-1 URIs) give 1. For example, the rsa-sha256 URI is id 10 and returns
        // 3.
        switch (knownNames.getId(algorithmUri))
        {
            case 8:
            case 9:
                return 5;

            case 10:
            case 11:
            case 12:
                return 3;

            case 13:
            case 14:
            case 15:
                return 1;

            // Any other URI, including an empty one, is reported and returns 0, which callers
            // treat as failure.
            default:
                this.warn(16777216, 0, StringFormatter.format("Unsupported AlgorithmId value '{0}'.", algorithmUri));
                return 0;
        }
    }

    private static String findReferenceContent(DataStream dataStream, String uri)
        throws Exception
    {
        // Drops the first character of the URI, so '#idOfficeObject' becomes 'idOfficeObject'. The
        // URI must be non-empty, otherwise substring throws.
        String str = uri.substring(1);
        XmlReader2 xmlReader;
        // Children are walked under the stream's root element, whatever that element is named.
        String nodeName = (xmlReader = new XmlReader2(dataStream)).getLocalName();

        while (xmlReader.moveToNextChild(nodeName))
        {
            String str1;

            // Ids are compared ignoring case, and the first match wins; if nothing matches, null
            // is returned.
            if (StringUtils.hasText(str1 = xmlReader.getAttribute("Id", "")) && StringFormatter.equalsIgnoreCase(str1, str))
            {
                return xmlReader.readText();
            }
        }

        return null;
    }

    private void readSignatureProperties(XmlReader2 xmlReader,
                                         DigitalSignature digitalSignature)
    {
        // Ids 16 to 18 are SignatureTime, SignatureInfoV1 and date; any other property child
        // triggers a warning and is skipped.
        while (xmlReader.moveToNextChild("SignatureProperty"))
        {
            switch (knownNames.getId(xmlReader.getLocalName()))
            {
                case 16:
                    this.readSignatureTime(xmlReader, digitalSignature);
                    break;

                case 17:
                    readSignatureInfo(xmlReader, digitalSignature);
                    break;

                case 18:
                    digitalSignature.setSignTimeInfo(parseUnit(xmlReader.readValue()));
                    break;

                default:
                    this.reportUnsupported(xmlReader);
                    break;
            }
        }
    }

    private void readSignatureTime(XmlReader2 xmlReader,
                                   DigitalSignature digitalSignature)
    {
        while (xmlReader.moveToNextChild("SignatureTime"))
        {
            switch (knownNames.getId(xmlReader.getLocalName()))
            {
                case 19:
                    // Only the Value child carries the time.
                    digitalSignature.setSignTimeInfo(parseUnit(xmlReader.readValue()));
                    break;

                default:
                    this.reportUnsupported(xmlReader);
                    break;
            }
        }
    }

    private static void readSignatureInfo(XmlReader2 xmlReader,
                                          DigitalSignature digitalSignature)
    {
        while (xmlReader.moveToNextChild("SignatureInfoV1"))
        {
            switch (knownNames.getId(xmlReader.getLocalName()))
            {
                case 20:
                    digitalSignature.setComments(xmlReader.readValue());
                    break;

                case 21:
                    String str = xmlReader.readValue();
                    // An empty SetupID becomes the empty GUID instead of being parsed.
                    digitalSignature.setSetupId(StringUtils.hasText(str) ? new Guid2(str) : Guid2.EMPTY);
                    break;

                case 22:
                    // SignatureText is consumed so the reader moves past it, but it is not stored.
                    xmlReader.readValue();
                    break;

                case 23:
                    // Only the exact value '2' marks the signature as visible.
                    digitalSignature.setVisible("2".equals(xmlReader.readValue()));
                    break;

                case 24:
                    String text = xmlReader.readValue();
                    // Empty image text gives null instead of a decoded array.
                    digitalSignature.setImageBytes(StringUtils.hasText(text) ? MapUtil.decode(text) : null);
                    break;

                case 25:
                    String str1 = xmlReader.readValue();
                    digitalSignature.setProviderId(StringUtils.hasText(str1) ? new Guid2(str1) : Guid2.EMPTY);
                    break;

                default:
                    xmlReader.skip();
                    break;
            }
        }
    }

    private static DateValue parseUnit(String dateTimeText)
    {
        // Tries each pattern in dateFormats under invariant-culture rules, and passes 16 through
        // as a parse option.
        return DateValue.parse(dateTimeText, dateFormats, CultureInfo2.getInvariantCulture(), 16);
    }

    private void warn(int kind, int type, String message)
    {
        if (this.warningCallback != null)
        {
            WarningInfo info = new WarningInfo(16777216, 0, message);
            this.warningCallback.warning(info);
        }
    }

    private void reportUnsupported(XmlReader2 xmlReader)
    {
        this.warn(16777216, 0, StringFormatter.format("Import of element '{0}' is not supported by Aspose.Words.", xmlReader.getLocalName()));
        // Skipping after the warning moves past the whole element, so the caller's child loop
        // continues with the next sibling.
        xmlReader.skip();
    }
}
