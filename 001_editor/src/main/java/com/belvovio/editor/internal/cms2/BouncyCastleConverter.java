/*
 * Converts the library's own certificate, attribute and key types into the forms that the Bouncy
 * Castle CMS builder and the JDK expect, and picks which Bouncy Castle security provider to use.
 * Every method is static and keeps no state. Parsing and encoding failures are rethrown as
 * CryptographicException carrying only the original message. The signature builder calls these
 * helpers in turn: provider name, certificate, attribute tables, JDK certificate and private key.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.c.a.s.exceptions.CryptographicException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.AsnEncodedData;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.AsymmetricAlgorithm;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.CryptographicAttribute;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.CryptographicAttributeCollection;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.DsaAlgorithm;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.RsaAlgorithm;
import com.belvovio.editor.internal.core.common.shared.internal.crypto.RsaParameters;
import com.belvovio.editor.internal.core.common.shared.internal.x509.X509CertificateBase;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.x509.Certificate;

import sun.security.rsa.RSAPrivateCrtKeyImpl;
import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X509CertImpl;

final class BouncyCastleConverter
{
	/**
	 * getProviderName looks up these provider names in this order. Neither is registered here, so
	 * one must already be installed in java.security.Security.
	 */
	private static String preferredProvider = "BCFIPS";
	private static String fallbackProvider = "BC";
	
    /**
     * Returns the FIPS provider name when that provider is registered, otherwise the regular one,
     * and throws CryptographicException when neither is present.
     */
    public static String getProviderName()
	{
		if (Security.getProvider(preferredProvider) != null) 
		{
			return BouncyCastleConverter.preferredProvider;
		}
		
		if (Security.getProvider(fallbackProvider) != null)
		{
			return BouncyCastleConverter.fallbackProvider;
		}
		
		throw new CryptographicException("Cannot find factory provider for Bouncy Castle"); 
	}
	
	public static Certificate toBcCertificate(X509CertificateBase certificate)
	{
		return Certificate.getInstance(certificate.getRawCertData());
	}
    
    /**
     * Builds one CMS attribute per entry, each holding a DER SET of its values. Each value's raw
     * bytes must be a complete ASN.1 encoding, or parsing fails with CryptographicException. A
     * null collection gives null, and an empty one gives an empty table.
     */
    public static AttributeTable toAttributeTable(CryptographicAttributeCollection attributes)
    {
        if (attributes == null)
        {
            return null;
        }

        ASN1EncodableVector attributeTableVector = new ASN1EncodableVector();
        for (CryptographicAttribute asnAttr : (Iterable<CryptographicAttribute>)attributes)
        {
            ASN1EncodableVector attributeValuesVector = new ASN1EncodableVector();
            for (AsnEncodedData asnAttrValue : (Iterable<AsnEncodedData>)asnAttr.getValues())
            {
                try
                {
                    attributeValuesVector.add(ASN1Primitive.fromByteArray(asnAttrValue.getRawData()));
                }
                catch (IOException ex)
                {
                    throw new CryptographicException(ex.getMessage());
                }
            }

            Attribute attribute = new Attribute(new ASN1ObjectIdentifier(asnAttr.getOid().getValue()), new DERSet(attributeValuesVector));
            attributeTableVector.add(attribute);
        }

        return new AttributeTable(attributeTableVector);
    }
    
    /**
     * Parses DER bytes into a JDK certificate. Any Throwable, including errors, is rewrapped as
     * CryptographicException.
     */
    public static X509Certificate toX509Certificate(byte[] rawData)
    {
        try 
		{
			return new X509CertImpl(rawData);
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
    }
    
	/**
	 * Exports the RSA key including its private parts and re-encodes it as a PKCS#8 PrivateKeyInfo
	 * wrapping a PKCS#1 RSAPrivateKey, so the JDK key factory can read it. DSA keys raise
	 * NotImplementedException, and any other key type, including null, returns null.
	 */
	public static PrivateKey toPrivateKey(AsymmetricAlgorithm key)
	{
		if (key instanceof RsaAlgorithm) 
		{
			RsaParameters rsaParameters = ((RsaAlgorithm)key).exportParameters(true);			
			// Each parameter array is big-endian unsigned, so toPositiveBytes stops BigInteger
			// from reading a leading set bit as a sign.
			BigInteger modulus = new BigInteger(toPositiveBytes(rsaParameters.modulus));
			BigInteger publicExponent = new BigInteger(toPositiveBytes(rsaParameters.exponent));
			BigInteger privateExponent = new BigInteger(toPositiveBytes(rsaParameters.d));
			BigInteger primeP = new BigInteger(toPositiveBytes(rsaParameters.p));
			BigInteger primeQ = new BigInteger(toPositiveBytes(rsaParameters.q));
			BigInteger primeExponentP = new BigInteger(toPositiveBytes(rsaParameters.dp));
			BigInteger primeExponentQ = new BigInteger(toPositiveBytes(rsaParameters.dq));
			BigInteger coefficient = new BigInteger(toPositiveBytes(rsaParameters.inverseQ));
			
			try 
			{				
				DerOutputStream privateKeyString = new DerOutputStream();
				// Field order follows RSAPrivateKey: version 0, n, e, d, p, q, dp, dq, then the
				// CRT coefficient. Reordering would yield a key the decoder rejects or misreads.
				privateKeyString.putInteger(BigInteger.ZERO);
				privateKeyString.putInteger(modulus);
				privateKeyString.putInteger(publicExponent);
				privateKeyString.putInteger(privateExponent);
				privateKeyString.putInteger(primeP);
				privateKeyString.putInteger(primeQ);
				privateKeyString.putInteger(primeExponentP);
				privateKeyString.putInteger(primeExponentQ);
				privateKeyString.putInteger(coefficient);
				
				// Tag 0x30 is a DER SEQUENCE, and the integers above become its body.
				DerValue rsaKey = new DerValue((byte)0x30, privateKeyString.toByteArray());
				
				DerOutputStream objectId = new DerOutputStream();
				objectId.putOID(AlgorithmId.RSAEncryption_oid);
				
				DerOutputStream rsaString = new DerOutputStream();
				// Outer PrivateKeyInfo: version 0, an AlgorithmIdentifier holding only the RSA
				// OID, and the inner key as an OCTET STRING.
				rsaString.putInteger(BigInteger.ZERO);
				rsaString.putDerValue(new DerValue((byte)0x30, objectId.toByteArray()));
				rsaString.putOctetString(rsaKey.toByteArray());

				DerValue encodedVal = new DerValue((byte)0x30, rsaString.toByteArray());
				
				return RSAPrivateCrtKeyImpl.newKey(encodedVal.toByteArray());
			}
			catch (Throwable ex)
			{
				throw new CryptographicException(ex.getMessage());
			}
		}
		else if (key instanceof DsaAlgorithm) 
		{
			throw new NotImplementedException("DSA to java private key conversion is not implemented.");
		}

		return null;
	}
	
	// prepends a zero byte when the high bit is set so BigInteger reads the value as positive
	private static byte[] toPositiveBytes(byte[] data)
	{
		int length = data.length;
		byte[] output;

		// data must hold at least one byte, since data[0] is read directly. For example, {0x80,
		// 0x01} becomes {0x00, 0x80, 0x01}, which BigInteger reads as 32769 rather than -32767,
		// while {0x7F} comes back as the same array.
		if ((data[0] & 0x80) != 0)
		{
			output = new byte[data.length + 1];
			System.arraycopy(data, 0, output, 1, length);
		}
		else 
		{
			output = data;
		}

		return output;
	}
}
