/*
 * Reads and writes XML digital signatures for a presentation package, using XML-DSig with XAdES
 * signed properties and the package relationship transform. Reading goes from readSignature to
 * readSignatureMetadata, which reads the certificate, sign time and comments and checks manifest
 * digests through verifyReferences, and then to loadSignedInfo, which marks the signature valid
 * only when the signed info checks out against the certificate. Signing starts in signPackage,
 * which fills the signature model with a package object, an office object and signed properties.
 * It then serializes the model through buildSignedInfo to compute the three object digests and the
 * signature value, and copies those results back into the model's SignedInfo. In both directions,
 * relationship parts are rebuilt as relationship XML sorted by Id before hashing, and
 * getDigestAlgorithm maps digest URIs to hash implementations.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Sha1Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Sha256Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Sha384Algorithm;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Sha512Algorithm;
import com.belvovio.editor.internal.markup.elements.CryptoAlgorithmInfo;
import com.belvovio.editor.internal.markup.elements.DigitalSignature2;
import com.belvovio.editor.internal.markup.elements.DigitalSignatureSettings;
import com.belvovio.editor.internal.markup.elements.QualifyingProperties;
import com.belvovio.editor.internal.markup.elements.ReferenceGroup;
import com.belvovio.editor.internal.c.a.s.internal.dsig.RelationshipReference;
import com.belvovio.editor.internal.markup.elements.SignatureCommitment;
import com.belvovio.editor.internal.markup.elements.SignatureDetailsElement;
import com.belvovio.editor.internal.markup.elements.SignatureKeyInfoElement;
import com.belvovio.editor.internal.markup.elements.SignatureProperties;
import com.belvovio.editor.internal.markup.elements.SignatureReference;
import com.belvovio.editor.internal.markup.elements.TransformList;
import com.belvovio.editor.internal.markup.elements.XmlDsigReference;
import com.belvovio.editor.internal.markup.elements.XmlSignature;
import com.belvovio.editor.internal.c.a.s.internal.encoding.EncodingHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsContentType;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.TargetMode;
import com.belvovio.editor.internal.c.a.s.internal.signedxml.SignedInfoReference;
import com.belvovio.editor.internal.c.a.s.internal.signedxml.SignedInfoWriter;
import com.belvovio.editor.internal.c.a.s.internal.signedxml.XmlTransform;
import com.belvovio.editor.internal.c.a.s.internal.text.TextConverter;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Certificate;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNamespaceManager;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.util.Iterator;

class PackageSignatureWriter {
    /**
     * Digest method URIs in a fixed order; getDigestAlgorithm relies on positions 0 to 3 mapping
     * to SHA-1, SHA-256, SHA-384 and SHA-512, so reordering them changes which hash is used.
     */
    private static final NameIndex digestAlgorithmUris;

    static {
        digestAlgorithmUris = new NameIndex("http://www.w3.org/2000/09/xmldsig#sha1",
                "http://www.w3.org/2001/04/xmlenc#sha256", "http://www.w3.org/2001/04/xmldsig-more#sha384",
                "http://www.w3.org/2001/04/xmlenc#sha512");
    }

    /**
     * Full verification needs the relationships part. Without it only metadata is read, and the
     * signature stays invalid because readSignatureMetadata clears the flag. A false result from
     * the metadata step, meaning a manifest digest failed, also skips the cryptographic check.
     */
    public static void readSignature(DigitalSignature signature, DigitalSignature2 xmlSignature, RelationshipsPart relationships) {
        if (readSignatureMetadata(signature, xmlSignature, relationships) && relationships != null) {
            XmlDocument document = new XmlDocument();
            // Only the first Signature element in the loaded stream is checked.
            document.load(relationships.getStream());
            loadSignedInfo(signature, (XmlNode) document.getElementsByTagName("Signature").get_Item(0));
        }
    }

    /**
     * Returns false only when a package manifest reference fails verification. Otherwise it
     * returns true, even when no sign time or comments were found. The valid flag is cleared here
     * so that only a later successful loadSignedInfo can set it.
     */
    public static boolean readSignatureMetadata(DigitalSignature signature, DigitalSignature2 xmlSignature, RelationshipsPart relationships) {
        // The base64 text held in the key info's issuer-serial cert digest is decoded and wrapped
        // as the signature's certificate.
        byte[] certificateData = HexParser.fromBase64String(xmlSignature.getKeyInfo().getIssuerSerial().getCertDigest());
        signature.setCertificate(new X509Certificate(certificateData));
        signature.setValid(false);
        for (XmlSignature obj : xmlSignature.getObjects()) {
            if ("idPackageObject".equals(obj.getId())) {
                SignatureReference[] sigRefs = obj.getSignatureProperties().addSignaturePolicyIdentifier();
                int length = sigRefs.length;
                int i = 0;
                // Scans the package object's properties for the one with id idSignatureTime; the
                // break after handling it means only the first match is used.
                while (i < length) {
                    SignatureReference sigRef = sigRefs[i];
                    if (!"idSignatureTime".equals(sigRef.getRelationshipId())) {
                        i++;
                        continue;
                    }
                    DateTimeValue signTime = new DateTimeValue();
                    DateTimeValue[] parseResult = {signTime};
                    // First tries the fixed UTC pattern that signPackage writes, so signatures
                    // produced by this class parse on this first attempt.
                    boolean parsed = DateTimeValue.tryParseExact(sigRef.getSignatureTime().getTimeValue(), "yyyy-MM-ddTHH:mm:ssZ", BindingContext.getInvariant(), 64, parseResult);
                    parseResult[0].assign(signTime);
                    if (parsed) {
                        signature.setSignTime(signTime.toDateTime());
                    } else {
                        // Fallback: parses with the format string stored next to the value. If
                        // this also fails, the sign time is left unchanged.
                        parseResult[0] = signTime;
                        boolean parsedWithFormat = DateTimeValue.tryParseExact(sigRef.getSignatureTime().getTimeValue(), sigRef.getSignatureTime().getFormat(), BindingContext.getInvariant(), 64, parseResult);
                        parseResult[0].assign(signTime);
                        if (parsedWithFormat) {
                            signature.setSignTime(signTime.toDateTime());
                        }
                    }
                    break;
                }
                // Manifest digests are checked only when relationships are given. One missing part
                // or mismatch returns false at once, so any objects after this one, such as the
                // office object, are never examined.
                if (relationships != null && !verifyReferences(obj.getManifest().getReferences(), TypeHelper.asType(relationships.getPackage(), PresentationPackage.class))) {
                    return false;
                }
            } else if ("idOfficeObject".equals(obj.getId())) {
                // The first property with id idOfficeV1Details supplies the signer's comments;
                // addOfficeObject writes them under that id.
                for (SignatureReference sigRef : obj.getSignatureProperties().addSignaturePolicyIdentifier()) {
                    if ("idOfficeV1Details".equals(sigRef.getRelationshipId())) {
                        signature.setComments(sigRef.getSignatureComments().getText());
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Parses the Signature node into a SignedInfoWriter and checks it against the certificate
     * already set by readSignatureMetadata. A failed check leaves the flag as it was, which is
     * false after a metadata read.
     */
    public static void loadSignedInfo(DigitalSignature signature, XmlNode node) {
        SignedInfoWriter signedXml = new SignedInfoWriter();
        signedXml.loadNode(node);
        if (signedXml.applyCertificate(signature.getCertificate(), true)) {
            signature.setValid(true);
        }
    }

    /**
     * Order matters here. All three objects must be in the model before buildSignedInfo serializes
     * it, because their digests are computed from that serialized form. The model's SignedInfo
     * references are added only afterwards, using the digests read back from the computed node.
     */
    public static void signPackage(DigitalSignature signature, DigitalSignature2 xmlSignature, PresentationPackage presentationPackage) {
        // The current time becomes the sign time. It is written both here and in
        // addSignedProperties, in UTC with the same pattern, so both places carry the same
        // instant.
        signature.setSignTime(DateTimeValue.now().toDateTime());
        xmlSignature.parseLong("idPackageSignature");
        xmlSignature.getSignedInfo().getCanonicalization().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
        xmlSignature.getSignedInfo().getSignatureMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
        XmlSignature packageObject = xmlSignature.addObject();
        packageObject.parseLong("idPackageObject");
        SignatureReference timeProperty = packageObject.createSignatureProperties().addSigningCertificate();
        timeProperty.parseLong("idSignatureTime");
        timeProperty.setTarget("#idPackageSignature");
        timeProperty.addSignatureTime();
        // The stored format label uses W3C date notation, while the value itself is written with
        // the equivalent pattern in UTC.
        timeProperty.getSignatureTime().setFormat("YYYY-MM-DDThh:mm:ssTZD");
        timeProperty.getSignatureTime().setValue(signature.getSignTime().toUniversal().format("yyyy-MM-ddTHH:mm:ssZ"));
        // Without a package no manifest is created, so no part digests are written.
        if (presentationPackage != null) {
            addPartReferences(presentationPackage, packageObject.createManifest());
        }
        addOfficeObject(signature, xmlSignature);
        addSignedProperties(signature, xmlSignature);
        XmlNode signatureNode = buildSignedInfo(signature, xmlSignature).getNode();
        // The XPath queries below are relative to this node, so it is expected to be the Signature
        // element holding SignedInfo and SignatureValue. The dsig prefix is bound to the XML-DSig
        // namespace so the namespaced elements match.
        XmlNamespaceManager namespaceManager = new XmlNamespaceManager(signatureNode.getOwnerDocument().getNameTable());
        namespaceManager.addNamespace("dsig", "http://www.w3.org/2000/09/xmldsig#");
        // Each digest is found by its reference URI, so these three URIs must stay identical to
        // the ones set in buildSignedInfo.
        String packageObjectDigest = signatureNode.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idPackageObject']//dsig:DigestValue", namespaceManager).getInnerText();
        String officeObjectDigest = signatureNode.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idOfficeObject']//dsig:DigestValue", namespaceManager).getInnerText();
        String signedPropertiesDigest = signatureNode.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idSignedProperties']//dsig:DigestValue", namespaceManager).getInnerText();
        String signatureValue = signatureNode.selectSingleNode("dsig:SignatureValue", namespaceManager).getInnerText();
        addPackageObjectReference(xmlSignature, packageObjectDigest);
        addOfficeObjectReference(xmlSignature, officeObjectDigest);
        addSignedPropertiesReference(xmlSignature, signedPropertiesDigest);
        xmlSignature.getSignatureValue().setValue(signatureValue);
        // The certificate's raw bytes are stored base64-encoded in KeyInfo's X509 data; the
        // private key itself is used in buildSignedInfo.
        xmlSignature.createKeyInfo().addX509Data().setCertificate(HexParser.toBase64String(signature.getCertificate().getRawData()));
    }

    /**
     * Recomputes each manifest reference's digest from the package and compares it with the stored
     * base64 value. Returns false at the first missing part or mismatch, and true when all match
     * or the array is empty.
     */
    private static boolean verifyReferences(XmlDsigReference[] references, PresentationPackage presentationPackage) {
        for (XmlDsigReference reference : references) {
            // An unrecognised digest URI throws from getDigestAlgorithm instead of returning
            // false.
            HashAlgorithm hashAlgorithm = getDigestAlgorithm(reference.getDigestMethod().getAlgorithm());
            // The reference URI holds the part name followed by a query such as ?ContentType=...,
            // as written by addPartReferences; the part is looked up by the text before the
            // question mark.
            RelationshipsPart part = presentationPackage.getPart(StringHelper.substring(reference.getUri(), 0, StringHelper.indexOf(reference.getUri(), "?")));
            if (part == null) {
                return false;
            }
            // Parts without transforms are hashed as their raw stored bytes.
            byte[] data = part.getBytes();
            if (reference.getTransforms() != null) {
                // Records whether any transform is C14N; this decides below whether TargetMode
                // attributes go into the rebuilt relationships XML.
                int canonicalize = 0;
                String relationshipsXml = "";
                CryptoAlgorithmInfo[] algInfos = reference.getTransforms().getTransforms();
                for (CryptoAlgorithmInfo algInfo : algInfos) {
                    if ("http://www.w3.org/TR/2001/REC-xml-c14n-20010315".equals(algInfo.getAlgorithm())) {
                        canonicalize = 1;
                        break;
                    }
                }
                // Only the first relationship transform is applied, and its output replaces the
                // part bytes.
                for (CryptoAlgorithmInfo algInfo : reference.getTransforms().getTransforms()) {
                    if ("http://schemas.openxmlformats.org/package/2006/RelationshipTransform".equals(algInfo.getAlgorithm())) {
                        List list = new List();
                        RelationshipReference[] relationshipReferences = algInfo.getReferences();
                        for (RelationshipReference relationshipReference : relationshipReferences) {
                            list.addItem(relationshipReference.getSourceId());
                        }
                        // IDs are sorted so the rebuilt XML has a fixed order, the same order
                        // addPartReferences produces when signing.
                        list.sort();
                        Iterator iterator = list.iterator();
                        try {
                            while (iterator.hasNext()) {
                                String relationshipId = (String) iterator.next();
                                // Listed IDs that are absent from the part are skipped.
                                Relationship relationship = part.getRelationships().getRelationshipById(relationshipId);
                                if (relationship != null) {
                                    // Targets whose mode equals 1 are encoded as they stand; all
                                    // others are made relative to the part's folder by
                                    // getRelativePath.
                                    String target = relationship.getTargetMode() == 1 ? TextConverter.toEncoded(relationship.getTargetUri()) : getRelativePath(relationship.getTargetUri(), part.getUri());
                                    // Attributes are written in the order Id, Target, optional
                                    // TargetMode, Type, with the exact spacing shown. Any change
                                    // to this text changes the hash and breaks the match with
                                    // addPartReferences.
                                    relationshipsXml = StringHelper.concat(relationshipsXml, StringHelper.concat(new String[]{"<Relationship Id=\"", relationship.getRelationshipId(), "\" ", "Target=\"", target, "\" ", canonicalize != 0 ? StringHelper.concat(new String[]{"TargetMode=\"", relationship.getTargetMode() != -1 ? EnumFormatter.format(TargetMode.class, relationship.getTargetMode()) : "Internal", "\" "}) : "", "Type=\"", relationship.getPartName(), "\"></Relationship>"}));
                                }
                            }
                        } finally {
                            // The iterator is disposed only when it implements IDisposable.
                            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                        String relationshipsDocument = StringHelper.concat(new String[]{"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">", relationshipsXml, "</Relationships>"});
                        // From here on the digest is taken over these encoded bytes instead of the
                        // stored part.
                        data = EncodingHelper.getEncoding().getBytes(relationshipsDocument);
                        break;
                    }
                }
            }
            // Digests are compared as base64 strings, so the stored value must use the same
            // encoding.
            if (part == null || !StringHelper.equals(HexParser.toBase64String(hashAlgorithm.computeHash(data)), reference.getDigestValue())) {
                return false;
            }
        }
        return true;
    }

    // Builds the target path relative to the folder that owns the relationships part.
    private static String getRelativePath(String target, String source) {
        // Finds the length of the common prefix of target and source. The cut is then moved back
        // to just after the prefix's last slash, so only whole folder names count as shared.
        int i;
        for (i = 0; i < target.length() && i < source.length() && target.charAt(i) == source.charAt(i); i++) {
        }
        // What remains of the source after the shared folders, with the _rels/ folder removed,
        // tells how many levels to climb.
        String sourceRest = StringHelper.replace(StringHelper.remove(source, 0, StringHelper.lastIndexOf(StringHelper.substring(target, 0, i), "/") + 1), "_rels/", "");
        String result = StringHelper.remove(target, 0, StringHelper.lastIndexOf(StringHelper.substring(target, 0, i), "/") + 1);
        // Adds one ../ per slash left in that remainder. Example: target
        // /ppt/slideLayouts/slideLayout1.xml and source /ppt/slides/_rels/slide1.xml.rels share
        // /ppt/slide, which is cut back to /ppt/. The remainder slides/slide1.xml.rels has one
        // slash, giving ../slideLayouts/slideLayout1.xml.
        for (int slash = StringHelper.indexOf(sourceRest, "/"); slash != -1; slash = StringHelper.indexOf(sourceRest, "/", slash + 1)) {
            result = StringHelper.concat(new String[]{"../", result});
        }
        return result;
    }

    /**
     * Serializes the current model and strips any SignedInfo, SignatureValue and KeyInfo from it.
     * A SignedInfoWriter then signs the remaining document with three SHA-1 references: the
     * package object, the office object and the signed properties.
     */
    private static SignedInfoWriter buildSignedInfo(DigitalSignature signature, DigitalSignature2 xmlSignature) {
        XmlDocument document = new XmlDocument();
        MemoryStream2 stream = new MemoryStream2();
        try {
            OoxmlUriWriter writer = new OoxmlUriWriter(stream, EncodingHelper.getEncoding());
            xmlSignature.writeElement("", writer, "Signature");
            writer.finish();
            // Rewinding to position 0 lets document.load read what was just written into the
            // stream.
            stream.setPosition(0L);
            document.load(stream);
        } finally {
            // The stream is disposed even when writing or loading throws.
            if (stream != null) {
                stream.dispose();
            }
        }
        // Each lookup takes the first matching element, or null when there is none, and only
        // elements that were found are removed.
        XmlElement signedInfo = document.getDocumentElement().getElementsByTagName("SignedInfo").get_Item(0);
        XmlElement signatureValue = document.getDocumentElement().getElementsByTagName("SignatureValue").get_Item(0);
        XmlElement keyInfo = document.getDocumentElement().getElementsByTagName("KeyInfo").get_Item(0);
        // Removing these leaves only the objects in the document, so the writer builds a fresh
        // SignedInfo and SignatureValue.
        if (signedInfo != null) {
            document.getDocumentElement().removeChild(signedInfo);
        }
        if (signatureValue != null) {
            document.getDocumentElement().removeChild(signatureValue);
        }
        if (keyInfo != null) {
            document.getDocumentElement().removeChild(keyInfo);
        }
        SignedInfoWriter signedXml = new SignedInfoWriter(document);
        // The certificate's private key is handed to the writer to produce the signature value.
        signedXml.addCertificate(signature.getCertificate().getPrivateKey());
        SignedInfoReference packageObjectReference = new SignedInfoReference();
        packageObjectReference.setUri("#idPackageObject");
        packageObjectReference.setType("http://www.w3.org/2000/09/xmldsig#Object");
        packageObjectReference.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
        signedXml.addReference(packageObjectReference);
        SignedInfoReference officeObjectReference = new SignedInfoReference();
        officeObjectReference.setUri("#idOfficeObject");
        officeObjectReference.setType("http://www.w3.org/2000/09/xmldsig#Object");
        officeObjectReference.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
        signedXml.addReference(officeObjectReference);
        SignedInfoReference signedPropertiesReference = new SignedInfoReference();
        signedPropertiesReference.setUri("#idSignedProperties");
        signedPropertiesReference.setType("http://uri.etsi.org/01903#SignedProperties");
        signedPropertiesReference.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
        // Only the signed-properties reference gets a transform here; addSignedPropertiesReference
        // likewise records a transform for that reference alone.
        signedPropertiesReference.getTransforms().addTransform(new XmlTransform());
        signedXml.addReference(signedPropertiesReference);
        // Digests for the three references are computed here, after all references have been
        // added.
        signedXml.computeDigests();
        return signedXml;
    }

    /**
     * Records in the model the package-object reference that buildSignedInfo computed, using the
     * same URI, object type and SHA-1 method, so the model mirrors the signed SignedInfo.
     */
    private static void addPackageObjectReference(DigitalSignature2 xmlSignature, String digestValue) {
        XmlDsigReference reference = xmlSignature.getSignedInfo().addReference();
        reference.setUri("#idPackageObject");
        reference.parseLong("http://www.w3.org/2000/09/xmldsig#Object");
        reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
        reference.setDigestValue(digestValue);
    }

    /**
     * Adds the idOfficeObject object with a single idOfficeV1Details property targeting the
     * package signature. The comments are the only value taken from the signature; every other
     * field is a fixed constant or empty.
     */
    private static void addOfficeObject(IDigitalSignature signature, DigitalSignature2 xmlSignature) {
        XmlSignature officeObject = xmlSignature.addObject();
        officeObject.parseLong("idOfficeObject");
        SignatureReference officeDetails = officeObject.createSignatureProperties().addSigningCertificate();
        officeDetails.parseLong("idOfficeV1Details");
        officeDetails.setTarget("#idPackageSignature");
        DigitalSignatureSettings settings = officeDetails.getSignatureInfoV1();
        settings.setNamespace("http://schemas.microsoft.com/office/2006/digsig");
        // readSignatureMetadata reads this text back through the property id idOfficeV1Details.
        settings.setSignatureComments(signature.getComments());
        settings.setManifestHashAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
        settings.setSetupId("");
        settings.setSignatureText("");
        settings.setSignatureImage("");
        settings.setOfficeVersion("5.1");
        settings.setApplicationVersion("12.0");
        settings.setWindowsVersion("12.0");
        settings.setMonitors("1");
        settings.setHorizontalResolution("1280");
        settings.setVerticalResolution("800");
        settings.setColorDepth("32");
        settings.setSignatureProviderId("{00000000-0000-0000-0000-000000000000}");
        settings.setSignatureProviderUrl("");
        settings.setSignatureProviderDetails("9");
        settings.setSignatureType("1");
    }

    /**
     * Same as addPackageObjectReference but for #idOfficeObject; the digest comes from the
     * computed SignedInfo.
     */
    private static void addOfficeObjectReference(DigitalSignature2 xmlSignature, String digestValue) {
        XmlDsigReference reference = xmlSignature.getSignedInfo().addReference();
        reference.setUri("#idOfficeObject");
        reference.parseLong("http://www.w3.org/2000/09/xmldsig#Object");
        reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
        reference.setDigestValue(digestValue);
    }

    /**
     * Builds the XAdES QualifyingProperties object. It requires that signature is a
     * DigitalSignature, because it is cast to one for the time and certificate, and that
     * signPackage has already set the sign time.
     */
    private static void addSignedProperties(IDigitalSignature signature, DigitalSignature2 xmlSignature) {
        QualifyingProperties qualifyingProperties = xmlSignature.addObject().getQualifyingProperties();
        qualifyingProperties.parseLong("#idPackageSignature");
        SignatureDetailsElement signedProperties = qualifyingProperties.addSignedProperties();
        signedProperties.parseLong("idSignedProperties");
        SignatureProperties signatureProperties = signedProperties.addSignedSignatureProperties();
        // Uses the same UTC pattern as the idSignatureTime property.
        signatureProperties.parseLong(((DigitalSignature) signature).getSignTime().toUniversal().format("yyyy-MM-ddTHH:mm:ssZ"));
        SignatureKeyInfoElement certificate = signatureProperties.addSigningCertificate().addCertificate();
        certificate.addCertDigest().addDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
        // The hash algorithm is looked up from the URI just set above, so that URI controls both
        // the label and the digest; the certificate's raw bytes are hashed and base64-encoded.
        certificate.addCertDigest().setDigestValue(HexParser.toBase64String(getDigestAlgorithm(certificate.addCertDigest().addDigestMethod().getAlgorithm()).computeHash(((DigitalSignature) signature).getCertificate().getRawData())));
        certificate.getIssuerSerial().setIssuerName(((DigitalSignature) signature).getCertificate().getIssuerName().getName());
        // The serial is converted from hex to decimal digits because XML-DSig stores the X509
        // serial number as an integer.
        certificate.getIssuerSerial().setSerialNumber(hexToDecimalString(((DigitalSignature) signature).getCertificate().getSerialNumber()));
        signatureProperties.getSigningTime().setValue("");
        SignatureCommitment commitment = signedProperties.addSignedDataObjectProperties().addCommitment();
        // Declares a proof-of-origin commitment type for the signed data.
        commitment.addCommitmentTypeId().setIdentifier("http://uri.etsi.org/01903/v1.2.2#ProofOfOrigin");
        commitment.addCommitmentTypeId().setDescription("");
        commitment.parseLong("");
    }

    /**
     * Mirrors the signed-properties reference from buildSignedInfo and records a C14N transform on
     * it in the model.
     */
    private static void addSignedPropertiesReference(DigitalSignature2 xmlSignature, String digestValue) {
        XmlDsigReference reference = xmlSignature.getSignedInfo().addReference();
        reference.setUri("#idSignedProperties");
        reference.parseLong("http://uri.etsi.org/01903#SignedProperties");
        reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
        reference.setDigestValue(digestValue);
        reference.createTransforms().addTransform().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
    }

    /**
     * Adds one SHA-1 manifest reference per included package part. Each reference uses the URI
     * part?ContentType=type and carries a digest that verifyReferences can recompute.
     */
    private static void addPartReferences(PresentationPackage presentationPackage, ReferenceGroup manifest) {
        for (RelationshipsPart part : presentationPackage.getParts()) {
            // Skips signature parts, document properties, relationship files under /ppt/_rels/
            // other than presentation.xml.rels, and relationship parts that have no relationships.
            if (!StringHelper.startsWith(part.getUri(), "/_xmlsignatures") && !StringHelper.startsWith(part.getUri(), "/docProps") && (!StringHelper.startsWith(part.getUri(), "/ppt/_rels/") || "/ppt/_rels/presentation.xml.rels".equals(part.getUri())) && (!TypeHelper.isInstance2(part.ensureLoaded(), RelationshipsContentType.class) || part.getRelationships().getCount() != 0)) {
                XmlDsigReference reference = manifest.addReference();
                String uri = part.getUri();
                String contentType = part.ensureLoaded().getContentType();
                reference.setUri(StringHelper.concat(new String[]{uri, "?ContentType=", contentType}));
                reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
                byte[] data = part.getBytes();
                // Relationship parts are not hashed as stored; the digest covers a rebuilt
                // relationships document instead.
                if (TypeHelper.isInstance2(part.ensureLoaded(), RelationshipsContentType.class)) {
                    TransformList transforms = reference.createTransforms();
                    CryptoAlgorithmInfo relationshipTransform = transforms.addTransform();
                    relationshipTransform.setAlgorithm("http://schemas.openxmlformats.org/package/2006/RelationshipTransform");
                    String relationshipsXml = "";
                    List list = new List();
                    // First pass: records, in their original order, the IDs named in the
                    // relationship transform and collects them for sorting.
                    Iterator iterator = part.getRelationships().iterator();
                    try {
                        while (iterator.hasNext()) {
                            Relationship relationship = (Relationship) iterator.next();
                            // the package root relationships only sign the presentation part
                            if ("/_rels/.rels".equals(part.getUri()) && !"/ppt/presentation.xml".equals(relationship.getTargetUri())) {
                                continue;
                            }
                            relationshipTransform.addReference().addReference(relationship.getRelationshipId());
                            list.addItem(relationship.getRelationshipId());
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                    // Second pass: writes elements sorted by Id and always includes TargetMode.
                    // verifyReferences includes it only when a C14N transform is present, and one
                    // is added below.
                    list.sort();
                    Iterator sortedIterator = list.iterator();
                    try {
                        while (sortedIterator.hasNext()) {
                            String relationshipId = (String) sortedIterator.next();
                            Relationship relationship = part.getRelationships().getRelationshipById(relationshipId);
                            if (relationship != null) {
                                String target = relationship.getTargetMode() == 1 ? TextConverter.toEncoded(relationship.getTargetUri()) : getRelativePath(relationship.getTargetUri(), part.getUri());
                                // A target mode of -1 is written as Internal; other values use the
                                // TargetMode enum name.
                                relationshipsXml = StringHelper.concat(relationshipsXml, StringHelper.concat(new String[]{"<Relationship Id=\"", relationship.getRelationshipId(), "\" ", "Target=\"", target, "\" ", "TargetMode=\"", relationship.getTargetMode() != -1 ? EnumFormatter.format(TargetMode.class, relationship.getTargetMode()) : "Internal", "\" ", "Type=\"", relationship.getPartName(), "\"></Relationship>"}));
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(sortedIterator, IDisposable.class)) {
                            ((IDisposable) sortedIterator).dispose();
                        }
                    }
                    String relationshipsDocument = StringHelper.concat(new String[]{"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">", relationshipsXml, "</Relationships>"});
                    data = EncodingHelper.getEncoding().getBytes(relationshipsDocument);
                    // The C14N transform follows the relationship transform, which makes
                    // verifyReferences include TargetMode so the recomputed digest matches this
                    // one.
                    transforms.addTransform().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
                }
                // The algorithm comes from the URI set above, so this digest is SHA-1.
                reference.setDigestValue(HexParser.toBase64String(getDigestAlgorithm(reference.getDigestMethod().getAlgorithm()).computeHash(data)));
            }
        }
    }

    /**
     * Any URI outside positions 0 to 3 of digestAlgorithmUris throws NotImplementedException.
     */
    private static HashAlgorithm getDigestAlgorithm(String algorithmUri) {
        switch (digestAlgorithmUris.indexOf(algorithmUri)) {
            case 0:
                return Sha1Algorithm.getInstance();
            case 1:
                return Sha256Algorithm.getInstance();
            case 2:
                return Sha384Algorithm.getInstance();
            case 3:
                return Sha512Algorithm.getInstance();
        }
        throw new NotImplementedException("Unknown hashing algorithm");
    }

    // Converts a hexadecimal string to decimal; digits are kept least significant first until reversed.
    private static String hexToDecimalString(String hex) {
        // Starts from the value zero held as one digit, so an empty hex string yields "0".
        List digits = new List();
        digits.addItem(0);
        // Each hex digit multiplies the current value by 16 and adds the digit, passing carries up
        // through the decimal digit list.
        for (int i = 0; i < hex.length(); i++) {
            // Parses a single character in base 16.
            int carry = HexParser.toInt32(CharHelper.toStr(hex.charAt(i)), 16);
            for (int j = 0; j < digits.size(); j++) {
                int value = ((Integer) digits.get_Item(j)).intValue() * 16 + carry;
                digits.set_Item(j, value % 10);
                carry = value / 10;
            }
            // Any carry left after the top digit extends the list with new high digits. Example:
            // "1F" first gives [1]; then 1*16+15=31 stores 1 with carry 3, which is appended to
            // give [1,3].
            for (; carry > 0; carry /= 10) {
                digits.addItem(carry % 10);
            }
        }
        // Reversed to put the most significant digit first: [3,1] becomes "31".
        digits.reverse();
        String result = "";
        Iterator iterator = digits.iterator();
        try {
            while (iterator.hasNext()) {
                // Each element is unboxed and appended as its decimal text.
                result = StringHelper.concat(result, Int32.toStringValue(TypeHelper.checkNotNull(iterator.next(), int.class).intValue()));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }
}
