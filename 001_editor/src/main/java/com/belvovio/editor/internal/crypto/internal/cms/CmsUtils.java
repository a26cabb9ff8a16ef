/*
 * Converts objects from the signing library into this package's CMS types and picks the security
 * provider used when verifying. SignedCms.decode runs each signer's attribute tables through
 * toSignedCms and its selector through toSignerIdentifier, while SignedCms.verifyCertificates uses
 * parseCertificate and getProviderName. The methods are static and keep no state beyond the two
 * provider names.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.ByteConverter2;
import com.belvovio.editor.internal.c.a.e.internal.helpers.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.identifiers.IssuerSerial;
import com.belvovio.editor.internal.c.a.e.internal.certificates.X509CertificateBase;
import com.belvovio.editor.internal.c.a.e.internal.cmsattributes.Attribute;
import com.belvovio.editor.internal.c.a.e.internal.cmsattributes.AttributeTable;
import com.belvovio.editor.internal.c.a.e.internal.asn1types.Asn1Encodable;
import com.belvovio.editor.internal.c.a.e.internal.asn1types.Asn1ObjectIdentifier;
import com.belvovio.editor.internal.c.a.e.internal.structures.CertificateStructure;
import com.belvovio.editor.internal.c.a.e.internal.signing.SignerSelector;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.AttributeCollection;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.CryptographicAttribute;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.EncodedData;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.EncodedDataCollection;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.Oid;
import com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.io.IOException;
import java.security.Security;
import java.util.Map;

final class CmsUtils {
    private final static String preferredProvider = "BCFIPS";
    private final static String fallbackProvider = "BC";

    /**
     * The preferred provider is checked first, so when both are registered in
     * java.security.Security the preferred one is returned; when neither is registered, no
     * verifier can be built and this throws.
     */
    public static String getProviderName() {
        if (Security.getProvider(preferredProvider) != null) {
            return preferredProvider;
        }

        if (Security.getProvider(fallbackProvider) != null) {
            return fallbackProvider;
        }

        throw new CryptographicException("Cannot find factory provider for Bouncy Castle");
    }

    public static CertificateStructure parseCertificate(X509CertificateBase certificate) {
        return CertificateStructure.fromBytes(certificate.getRawCertData());
    }

    public static AttributeCollection toSignedCms(AttributeTable table) throws IOException, IOException {
        // A null table gives an empty collection, so callers can pass absent signed or unsigned
        // attributes straight through.
        if (table == null)
            return new AttributeCollection();

        AttributeCollection collection = new AttributeCollection();

        // Each entry maps an OID to an Attribute, and every value of that attribute is re-encoded
        // through toPrimitive().getEncoded() as EncodedData. For example, an attribute with two
        // values becomes one CryptographicAttribute holding two entries, and entries follow the
        // order in which toMap() iterates.
        for(Object entry : table.toMap().entrySet()) {
            Asn1ObjectIdentifier key = (Asn1ObjectIdentifier) ((Map.Entry) entry).getKey();
            EncodedDataCollection attributeValues = new EncodedDataCollection();
            for(Asn1Encodable attribute: ((Attribute)((Map.Entry) entry).getValue()).getValues().toArray()) {
                attributeValues.add(new EncodedData(attribute.toPrimitive().getEncoded()));
            }

            collection.add(new CryptographicAttribute(new Oid(key.getId()), attributeValues));
        }
        return collection;
    }

    public static SignerIdentifier toSignerIdentifier(SignerSelector identifier) {
        // A subject key identifier takes precedence over issuer and serial when both are present.
        // Its bytes are joined in order, each formatted with X2, and stored as type 2.
        // SignedCms.findSigner compares that string with toHexString of each certificate's
        // computed identifier.
        if (identifier.getSubjectKeyIdentifier() != null) {
            TextBuilder2 result = new TextBuilder2();
            for (int i = 0; i < identifier.getSubjectKeyIdentifier().length; i++) {
                result.appendString(ByteConverter2.formatByte(identifier.getSubjectKeyIdentifier()[i],"X2"));
            }
            return new SignerIdentifier(2, result.toString());
        }

        // Otherwise both issuer and serial are required. The serial's toByteArray bytes are
        // formatted the same way and paired with the issuer's string form as a boxed IssuerSerial
        // of type 1. With neither form present, NotImplementedException is thrown.
        if (identifier.getIssuer() != null && identifier.getSerialNumber() != null) {
            TextBuilder2 result = new TextBuilder2();
            for (int i = 0; i < identifier.getSerialNumber().toByteArray().length; i++) {
                result.appendString(ByteConverter2.formatByte(identifier.getSerialNumber().toByteArray()[i],"X2"));
            }
            return new SignerIdentifier(1, TypeConverter.box(new IssuerSerial(identifier.getIssuer().toString(), result.toString())));
        }

        throw new NotImplementedException();
    }
}
