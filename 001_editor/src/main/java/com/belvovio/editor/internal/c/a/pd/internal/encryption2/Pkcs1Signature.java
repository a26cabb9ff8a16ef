/*
 * Signs and verifies PDF signatures in PKCS #1 form using SHA-1. For verification, the two-string
 * constructor keeps the signature value as the inherited ASN.1 content and the certificate as raw
 * bytes. verify then rebuilds a signer from that certificate, hashes the signed bytes and checks
 * them against the stored value. sign gets a key from a SignatureContext built over the stream and
 * returns the signature as hex of an ASN.1 value. Every overload that takes OCSP, timestamp or
 * external-signature arguments throws NotImplementedException, as does getCertificateChains.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

import com.belvovio.editor.internal.c.a.pd.OcspSettings;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.AsymmetricAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.DsaAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignerIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.PkcsSigner;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.PkcsSignedData;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The PKCS #1 signature handler (filter "Adobe.PPKLite", sub-filter "adbe.x509.rsa_sha1").
 */
public class Pkcs1Signature extends com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object implements com.belvovio.editor.internal.c.a.pd.internal.security2.SignatureHandler
{
	/**
	 * Filled only by the two-string constructor; the no-argument constructor leaves it null.
	 * verify parses it as the signer's certificate.
	 */
	private byte[] certificateBytes;

	public byte[] getCertificateBytes() {
		return certificateBytes;
	}

	private static final Logger LOGGER = com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil.createLogger(Pkcs1Signature.class.getName());

	@Override
	public String getFilter()
	{
		return "Adobe.PPKLite";
	}
	
	@Override
	public String getSubFilter()
	{
		return "adbe.x509.rsa_sha1";
	}
		
	/**
	 * Returning false matches the OCSP and timestamp sign overloads below, which throw, so callers
	 * should check this before picking an overload.
	 */
	@Override
	public boolean supportsOcspAndTimestamp()
	{
		return false;
	}

	/**
	 * Verifies the signature.
	 *
	 * @param contents The byte[] to verify.
	 * @return Returns true if is verified, otherwise false.
	 */
	@Override
	public boolean verify(byte[] contents)
	{
		// Any exception, from parsing the certificate through hashing and checking, is logged at
		// INFO and turned into false, so a malformed input and a mismatching signature look the
		// same to the caller.
		try 		
		{
			com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2 cert = new com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2(certificateBytes);
			EncryptedDataPair pk = new EncryptedDataPair(cert.getPublicKey());
			SignerInfo signerInfo = new SignerInfo();

			SignerIdentifier identifier = new SignerIdentifier();
			// Issuer and serial number come from the pair built over the certificate's public key
			// and identify the signer inside the SignerInfo.
			identifier.issuer = pk.getFirst();
			identifier.serialNumber = pk.getSecond();
			signerInfo.setSignerIdentifier(identifier.toAsn1());

			PkcsSignedData data = new PkcsSignedData(signerInfo);
			data.setHashAlgorithm("SHA1");

			// SHA-1 here must match both the algorithm set on data and the sub-filter;
			// getContentBytes supplies the signature value decoded in the constructor.
			byte[] hash = HashAlgorithm.create("SHA1")
					.computeHash(contents);

			return data.verify(hash, getContentBytes());
		}
		catch(Exception ex)
		{
			LOGGER.log(Level.INFO, "Exception occur", ex);
			return false;
		}
	}

	/**
	 * Produces a signature, not a bare digest. The context's first certificate entry is cast to
	 * AsymmetricAlgorithm, so a different type fails with a cast error. A DSA key is rejected with
	 * PdfException before any signing is attempted.
	 */
	private static String computeDigest(byte[] data, SignatureContext signatureContext)
	{
		AsymmetricAlgorithm algorithm = (AsymmetricAlgorithm) signatureContext.getCertificates().get_Item(0);
		if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(algorithm, DsaAlgorithm.class))
		{
			throw new PdfException("DSA algorithm supported for PKCS7 and PKC7Detached only");
		}

		PkcsSigner signer = new PkcsSigner(algorithm);
        signer.setHashAlgorithm("SHA1");
		byte[] sigBuf = signer.computeSignature(data);

		// Tag 0x04 is the ASN.1 OCTET STRING, so the returned text is the hex encoding of that
		// wrapped signature value.
		Asn1Object obj = new Asn1Object(0x04, sigBuf);
		return obj.getEncodedHex(0);
	}


	@Override
	public String sign(byte[] digest, Stream stream, String reason)
	{
		// The digest argument is the data that gets signed. Stream and reason only build the
		// context that supplies the signing key.
		SignatureContext signatureContext = new SignatureContext(stream, reason);
		return computeDigest(digest, signatureContext);
	}

	@Override
	public String sign(byte[] digest, Stream stream, String reason, OcspSettings ocspSettings, TimestampSettings timestampSettings)
	{
		throw new NotImplementedException("PKCS#1 does not support ocsp or timestamp settings, use PKCS#7");
	}

	@Override
	public String sign(byte[] digest, Stream stream, String reason, OcspSettings ocspSettings, TimestampSettings timestampSettings, boolean asConstants)
	{
		throw new NotImplementedException("PKCS#1 does not support ocsp, timestamp settings, use PKCS#7");
	}

	
	@Override
	public final String sign(byte[] digest, com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2 signature) {
		throw new NotImplementedException("PKCS#1 does not support external certificate, use ExternalSignature");
	}

	@Override
	public final String sign(byte[] digest, com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2 signature, OcspSettings ocspSettings) {
		throw new NotImplementedException("PKCS#1 does not support external certificate, use ExternalSignature");
	}

	@Override
	public final String sign(byte[] digest, com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2 signature, OcspSettings ocspSettings, TimestampSettings timestampSettings) {
		throw new NotImplementedException("PKCS#1 does not support external certificate, use ExternalSignature");
	}

	@Override
	public final String sign(byte[] digest, com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2 signature, OcspSettings ocspSettings, TimestampSettings timestampSettings, boolean asConstants) {
		throw new NotImplementedException("PKCS#1 does not support external certificate, use ExternalSignature");
	}

	@Override
	public final IGenericList<List<byte[]>> getCertificateChains(Stream stream, String fieldName, OcspSettings ocspSettings)
	{
		throw new NotImplementedException("PKCS#1 does not support ocsp, timestamp settings, use PKCS#7");
	}

	
    /**
     * The content string becomes the inherited ASN.1 content, which verify reads back via
     * getContentBytes. The certificate string is stored separately in certificateBytes.
     */
    public Pkcs1Signature(String contentBase64String, String certificate64String)
	{
		super(stringToBytes(contentBase64String));
		certificateBytes = stringToBytes(certificate64String);
	}

	/**
	 * Leaves certificateBytes null, so verify needs an instance made with the two-string
	 * constructor.
	 */
	public Pkcs1Signature()
	{
	}
}
