/*
 * Decodes one signer entry from an ASN.1 sequence. The first three children give the digest
 * algorithm, the signer identifier and the signed attributes. Depending on how many children
 * follow, it may also keep unsigned attributes and one signer certificate. toSequence rebuilds a
 * sequence from those parts in the same order, and createVerifier picks a verifier from the signer
 * identifier's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampstructs;

import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;

public final class SignerInfo
{
	private com.belvovio.editor.internal.c.a.pd.internal.cms.AlgorithmIdentifier digestAlgorithm;
	public com.belvovio.editor.internal.c.a.pd.internal.cms.AlgorithmIdentifier getDigestAlgorithm()
	{
		return digestAlgorithm;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.cms.SignerIdentifier signerIdentifier;
	public com.belvovio.editor.internal.c.a.pd.internal.cms.SignerIdentifier getSignerIdentifier()
	{
		return signerIdentifier;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object signedAttrs;

	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object unsignedAttrs;

	private com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection certificates;
	public final com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection getCertificates()
	{
		return certificates;
	}

	public SignerInfo(com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object seq)
	{
		digestAlgorithm = new com.belvovio.editor.internal.c.a.pd.internal.cms.AlgorithmIdentifier(seq.getChild(0));
		signerIdentifier = new com.belvovio.editor.internal.c.a.pd.internal.cms.SignerIdentifier(seq.getChild(1));
		signedAttrs = seq.getChild(2);

		// With five or more children, child 3 is taken as the unsigned attributes and child 4 as a
		// single certificate built from its whole encoding; any children after index 4 are not
		// read.
		if (seq.getChildCount() > 4)
		{
			unsignedAttrs = seq.getChild(3);
			certificates = new com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection();
			certificates.add((Object) new Certificate2(seq.getChild(4).encode()));
		}
		else if (seq.getChildCount() > 3)
		{
			// a context tag 0 marks the unsigned attributes, anything else carries a certificate
			if (seq.getChild(3).readTagNumber() == 0)
			{
				unsignedAttrs = seq.getChild(3);
			}
			else
			{
				certificates = new com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection();
				// In this branch the certificate sits four levels down, reached by taking child 0
				// at each step and then its raw value, so the input must have exactly that
				// nesting.
				certificates.add((Object) new Certificate2(seq.getChild(3).getChild(0).getChild(0).getChild(0).getRawValue()));
			}
		}
	}

	public final com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object toSequence()
	{
		// 0x30 is the DER SEQUENCE tag. Children are appended in the same order the constructor
		// reads them, so a decoded entry round-trips to the same layout.
		com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object sequence = new com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object(0x30);

		sequence.addChild(digestAlgorithm.toAsn1());
		sequence.addChild(signerIdentifier.getValue());
		sequence.addChild(signedAttrs);

		if (unsignedAttrs != null)
		{
			sequence.addChild(unsignedAttrs);
		}
		if (certificates != null)
		{
			com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object certs = new com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object(0x30);

			for (Certificate2 cert : (Iterable<Certificate2>) certificates)
			{
				certs.addChild(new com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object(cert.getRawData()));
			}

			// An empty certificate collection adds no trailing child, so the rebuilt sequence
			// never ends with an empty certificate set.
			if (certs.getChildCount() > 0)
			{
				sequence.addChild(certs);
			}
		}

		return sequence;
	}

	public final com.belvovio.editor.internal.c.a.pd.internal.certificates.SignatureVerifier createVerifier()
	{
		// Type 0 yields no verifier, type 1 yields a verifier bound to the identifier value, and
		// any other type yields a fallback verifier, so callers must handle null.
		if (getSignerIdentifier().getType() == 0)
		{
			return null;
		}
		else if (getSignerIdentifier().getType() == 1)
		{
			return new com.belvovio.editor.internal.c.a.pd.internal.verifiers.SignerVerifier(new com.belvovio.editor.internal.c.a.pd.internal.verifiers.SignerIdentifierValue(getSignerIdentifier().getValue()));
		}
		else
		{
			return new com.belvovio.editor.internal.c.a.pd.internal.verifiers.FallbackSignerVerifier();
		}
	}
}
