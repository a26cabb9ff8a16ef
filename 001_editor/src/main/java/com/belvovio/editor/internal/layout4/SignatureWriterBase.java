package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

/**
 * Writes an XML-DSig Signature element: SignedInfo (one Reference per object and part, written by the
 * subclass), the signature value over the canonicalized SignedInfo, KeyInfo and the Object elements.
 */
abstract class SignatureWriterBase
{
    private static final String XMLDSIG_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";

    private static final String C14N_ALGORITHM = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";

    /**
     * Builds the signature of the given parts.
     */
    abstract ByteStream2 buildSignature(MathElementCollection references, DigitalSignature signature) throws Exception;

    /**
     * Builds the Object elements of the signature, each in its own stream.
     */
    protected abstract ByteStream2[] buildSignatureObjects(MathElementCollection references, DigitalSignature signature) throws Exception;

    /**
     * Writes the References of SignedInfo to the objects and parts.
     */
    protected abstract void writeObjectReferences(XmlWriter writer, ByteStream2[] objects, MathElementCollection references, byte hashAlgorithm) throws Exception;

    protected abstract void writeKeyInfo(XmlWriter writer, DigitalSignature signature) throws Exception;

    /**
     * Writes the Object elements built by buildSignatureObjects.
     */
    protected abstract void writeKeyObjects(XmlWriter writer, ByteStream2[] objects) throws Exception;

    /**
     * Gets the Id of the Signature element, which the objects' properties target.
     */
    protected abstract String getSignatureIdName();

    /**
     * Writes the whole Signature element; writeNamespace declares the XML-DSig namespace on it.
     */
    protected final ByteStream2 buildObject(MathElementCollection references, DigitalSignature signature, boolean writeNamespace) throws Exception
    {
        ByteStream2[] objects = buildSignatureObjects(references, signature);
        // The digest follows the key, as in the objects' own references.
        byte hashAlgorithm = (byte) SignatureUtils.getKeyLength(signature.getCertificate());
        byte keyType = SignatureUtils.getKeyType(signature.getCertificate());

        // SignedInfo is written on its own: it is canonicalized and signed before it is copied into
        // the signature.
        XmlWriter signedInfoWriter = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), true);
        signedInfoWriter.writeStartElement("SignedInfo");
        signedInfoWriter.writeStartElement("CanonicalizationMethod");
        signedInfoWriter.writeAttribute("Algorithm", C14N_ALGORITHM);
        signedInfoWriter.writeEndElement("CanonicalizationMethod");
        signedInfoWriter.writeStartElement("SignatureMethod");
        signedInfoWriter.writeAttribute("Algorithm", getSignatureMethodUri(keyType, hashAlgorithm));
        signedInfoWriter.writeEndElement("SignatureMethod");
        writeObjectReferences(signedInfoWriter, objects, references, hashAlgorithm);
        signedInfoWriter.writeEndElement("SignedInfo");
        signedInfoWriter.flush();
        byte[] signedInfo = ((ByteStream2) signedInfoWriter.getStream()).toByteArray();

        // Canonicalized the way DigitalSignatureReader does before it verifies the value.
        C14nWriter c14nWriter = new C14nWriter();
        c14nWriter.setDefaultNamespace(XMLDSIG_NAMESPACE);
        byte[] signatureValue = sign(signature, keyType, hashAlgorithm, c14nWriter.apply(new ByteStream2(signedInfo)).toByteArray());

        XmlWriter writer = new XmlWriter(new ByteStream2(), new XmlWriterOptions(false), false);
        writer.writeStartElement("Signature");
        if (writeNamespace)
        {
            writer.writeAttribute("xmlns", XMLDSIG_NAMESPACE);
        }
        writer.writeAttribute("Id", getSignatureIdName());
        writer.writeRaw(new String(signedInfo, StandardCharsets.UTF_8));
        writer.writeElement("SignatureValue", MapUtil.toBase64(signatureValue));
        writeKeyInfo(writer, signature);
        writeKeyObjects(writer, objects);
        writer.writeEndElement("Signature");
        writer.flush();
        return (ByteStream2) writer.getStream();
    }

    /**
     * Base64 digest of the stream's content.
     */
    protected static String computeDigest(ByteStream2 content, byte hashAlgorithm)
    {
        return MapUtil.toBase64(SignatureUtils.computeHash(SignatureUtils.getDigestAlgorithm(hashAlgorithm), content.toByteArray()));
    }

    /**
     * Writes the Transforms of a Reference whose content is canonicalized before it is digested.
     */
    protected static void writeTransforms(XmlWriter writer)
    {
        writer.writeStartElement("Transforms");
        writer.writeStartElement("Transform");
        writer.writeAttribute("Algorithm", C14N_ALGORITHM);
        writer.writeEndElement("Transform");
        writer.writeEndElement("Transforms");
    }

    /**
     * The URIs DigitalSignatureReader resolves: key type 1 DSA, 2 ECDSA, otherwise RSA; digest codes
     * 1 SHA-1, 3 SHA-256, 5 SHA-512.
     */
    private static String getSignatureMethodUri(byte keyType, byte hashAlgorithm)
    {
        if (keyType == 1)
            return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
        if (keyType == 2)
            return "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256";

        switch (hashAlgorithm)
        {
            case 5:
                return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512";
            case 3:
                return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
            default:
                return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
        }
    }

    /**
     * Signs with the certificate's private key. DSA and ECDSA values are r||s, as XML-DSig wants them.
     */
    private static byte[] sign(DigitalSignature signature, byte keyType, byte hashAlgorithm, byte[] data) throws Exception
    {
        String algorithm;
        if (keyType == 1)
            algorithm = "SHA1withDSAinP1363Format";
        else if (keyType == 2)
            algorithm = "SHA256withECDSAinP1363Format";
        else
            algorithm = (hashAlgorithm == 5 ? "SHA512" : hashAlgorithm == 3 ? "SHA256" : "SHA1") + "withRSA";

        Signature signer = Signature.getInstance(algorithm);
        signer.initSign(signature.getCertificate().getPrivateKey());
        signer.update(data);
        return signer.sign();
    }
}
