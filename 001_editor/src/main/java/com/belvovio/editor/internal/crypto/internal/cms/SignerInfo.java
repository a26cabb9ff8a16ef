/*
 * Holds one decoded signer as built by SignedCms.decode: its identifier, matched certificate,
 * digest-algorithm OID, converted attributes, version and the library's own SignerInformation. The
 * fields are set once through the package-private constructor, and no code here changes them
 * afterwards.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.c.a.e.internal.signing.SignerInformation;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.AttributeCollection;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.Oid;
import com.belvovio.editor.internal.c.a.e.system.security.cryptography.X509Certificate2;

/// <summary>
/// Represents a signer's information, such as version, signer identifier, countersignatures, digest algorithm, certificate, attributes.
/// </summary>
public final class SignerInfo {
    private SignerIdentifier signerIdentifier;
    private X509Certificate2 certificate;
    private Oid digestAlgorithm;
    /**
     * decode fills this with a new, empty collection.
     */
    private SignerInfoCollection counterSignatures;

    private AttributeCollection signedAttributes;
    private AttributeCollection unsignedAttributes;
    private int version;
    private SignerInformation rawSignerInfo;

    /**
     * Each argument is stored as given, without null checks; decode passes attribute collections
     * from toSignedCms, which turns null into an empty collection.
     */
    SignerInfo(SignerIdentifier signerIdentifier, X509Certificate2 certificate, Oid digestAlgorithm, SignerInfoCollection countersignatures, AttributeCollection signedAttributes, AttributeCollection unsignedAttributes, int version, SignerInformation rawSignerInfo) {
        this.signerIdentifier = signerIdentifier;
        this.certificate = certificate;
        this.digestAlgorithm = digestAlgorithm;
        this.counterSignatures = countersignatures;
        this.signedAttributes = signedAttributes;
        this.unsignedAttributes = unsignedAttributes;
        this.version = version;
        this.rawSignerInfo = rawSignerInfo;
    }
}
