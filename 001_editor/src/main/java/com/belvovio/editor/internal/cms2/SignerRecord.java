/*
 * Captures what was recorded for one signer after signing: identifier, certificate, digest OID,
 * attributes, CMS version and the Bouncy Castle signer information. Only the package-private
 * constructor sets the fields, and CmsSignatureBuilder calls it after generate has produced the
 * signer.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.core.common.shared.internal.crypto.CryptographicAttributeCollection;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.Oid;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509Certificate2;

import org.bouncycastle.cms.SignerInformation;

public final class SignerRecord
{
	private SignerIdentifier sid;
	private X509Certificate2 certificate;
	private Oid digestAlgorithm;
	/**
	 * CmsSignatureBuilder passes a new, empty collection here.
	 */
	private SignerRecordCollection records;
	private CryptographicAttributeCollection signedAttributes;
	private CryptographicAttributeCollection unsignedAttributes;
	/**
	 * Taken from the matching SignerInformation's version.
	 */
	private int version;
	private SignerInformation signerInformation;
	
	SignerRecord(SignerIdentifier sid, X509Certificate2 certificate, Oid digestAlgorithm, SignerRecordCollection records, CryptographicAttributeCollection signedAttributes, CryptographicAttributeCollection unsignedAttributes, int version, SignerInformation signerInformation)
	{
		this.sid = sid;
		this.certificate = certificate;
		this.digestAlgorithm = digestAlgorithm;
		this.records = records;
		this.signedAttributes = signedAttributes;
		this.unsignedAttributes = unsignedAttributes;
		this.version = version;
		this.signerInformation = signerInformation;
	}
}
