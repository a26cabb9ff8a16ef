/*
 * Static conversions between this program's certificate, attribute, key and signer-identifier
 * types and the Bouncy Castle or JDK forms used for CMS work. Certificates travel as DER bytes
 * inside EncodedCertificate, and attribute collections map to and from AttributeTable by OID, with
 * each value carried as raw DER. An RSA private key is rebuilt as DER and handed to the JDK key
 * class. Checked failures in these paths are rethrown as CryptographicException carrying only the
 * original message.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shared.common.platform.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.ASN1Encodable;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.ASN1EncodableVector;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.ASN1Primitive;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.DERSet;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.cms.Attribute;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.cms.AttributeTable;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.asn1.x509.Certificate;
import com.belvovio.editor.internal.shared.common.platform.internal.bouncycastle.cms.SignerId;
import com.belvovio.editor.internal.c.a.i.internal.certificate.EncodedCertificate;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AsymmetricKey;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AttributeCollection;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AttributeEntry;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AttributeValue;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.AttributeValueList;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.DsaPrivateKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.RsaPrivateKeyInfo;
import com.belvovio.editor.internal.shared.common.platform.internal.crypto.RsaPrivateKeyParams;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.pairs.StringPair;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import sun.security.rsa.RSAPrivateCrtKeyImpl;
import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X509CertImpl;

final class CmsHelper
{
	/**
	 * Provider names looked up in java.security.Security; getProviderName tries the FIPS name
	 * first.
	 */
	private static String bcFipsProviderName = "BCFIPS";
	private static String bcProviderName = "BC";

	private CmsHelper()
	{
	}

	/**
	 * Returns the first registered Bouncy Castle provider name, so with both installed it returns
	 * "BCFIPS"; with neither it throws instead of returning null.
	 */
	public static String getProviderName()
	{
		if (Security.getProvider(bcFipsProviderName) != null)
		{
			return bcFipsProviderName;
		}

		if (Security.getProvider(bcProviderName) != null)
		{
			return bcProviderName;
		}

		throw new CryptographicException("Cannot find factory provider for Bouncy Castle");
	}

	public static EncodedCertificate encodeCertificate(Certificate certificate)
	{
		try
		{
			// getEncoded produces the DER bytes, and its IOException is converted so callers need
			// not declare it.
			return new EncodedCertificate(certificate.getEncoded());
		}
		catch (IOException e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}

	public static Certificate decodeCertificate(EncodedCertificate certificate)
	{
		// Parses the DER bytes back into a Bouncy Castle Certificate; whatever getInstance throws
		// on bad input is not wrapped here.
		return Certificate.getInstance(certificate.getRawData());
	}

	public static AttributeTable toAttributeTable(AttributeCollection attributeCollection)
	{
		// A null collection yields null, whereas fromAttributeTable returns an empty collection
		// for null.
		if (attributeCollection == null)
		{
			return null;
		}

		ASN1EncodableVector sourceVector = new ASN1EncodableVector();

		for (AttributeEntry attributeEntry : (Iterable<AttributeEntry>) attributeCollection)
		{
			Iterable attributeValueEnumerable = attributeEntry.getValues();
			ASN1EncodableVector valueVector = new ASN1EncodableVector();

			for (AttributeValue item : (Iterable<AttributeValue>) attributeValueEnumerable)
			{
				try
				{
					// Each value's raw bytes must hold one complete DER object; a single parse
					// failure aborts the whole conversion.
					valueVector.add(ASN1Primitive.fromByteArray(item.getRawData()));
				}
				catch (IOException e)
				{
					throw new CryptographicException(e.getMessage());
				}
			}

			// Each entry becomes one Attribute: its OID string is the type and all of its parsed
			// values form the value set.
			sourceVector.add(new Attribute(new ASN1ObjectIdentifier(attributeEntry.getOid().getValue()), new DERSet(valueVector)));
		}

		return new AttributeTable(sourceVector);
	}

	public static AttributeCollection fromAttributeTable(AttributeTable table) throws IOException, IOException
	{
		if (table == null)
		{
			// A null table gives an empty collection, so callers can iterate the result without a
			// null check.
			return new AttributeCollection();
		}

		AttributeCollection result = new AttributeCollection();

		// toHashtable keys attributes by OID, and because it is a Hashtable the entries come out
		// in no guaranteed order.
		for (Map.Entry entry : (Set<Map.Entry>) table.toHashtable().entrySet())
		{
			ASN1ObjectIdentifier key = (ASN1ObjectIdentifier) entry.getKey();
			ObjectIdentifier entryId = new ObjectIdentifier(key.getId());
			AttributeValueList values = new AttributeValueList();

			for (ASN1Encodable encodable : ((Attribute) entry.getValue()).getAttrValues().toArray())
			{
				// Each value is re-encoded to bytes, which is the same raw form that
				// toAttributeTable reads back.
				values.add(new AttributeValue(encodable.toASN1Primitive().getEncoded()));
			}

			result.add(new AttributeEntry(entryId, values));
		}

		return result;
	}

	public static X509Certificate parseX509Certificate(byte[] bytes)
	{
		try
		{
			// Any Throwable from parsing, errors included, becomes a CryptographicException with
			// its message.
			return new X509CertImpl(bytes);
		}
		catch (Throwable e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}

	/**
	 * Only RSA keys are converted; a DsaPrivateKey throws NotImplementedException, and any other
	 * key type, null included, returns null.
	 */
	public static PrivateKey toPrivateKey(AsymmetricKey asymmetricKey)
	{
		if (asymmetricKey instanceof RsaPrivateKeyInfo)
		{
			RsaPrivateKeyParams rsaParams = ((RsaPrivateKeyInfo) asymmetricKey).exportParameters(true);
			// The exported parameters are read as big-endian magnitudes; toPositiveBytes keeps a
			// first byte such as 0xC1 from making the BigInteger negative.
			BigInteger modulus = new BigInteger(toPositiveBytes(rsaParams.modulus));
			BigInteger pubExp = new BigInteger(toPositiveBytes(rsaParams.exponent));
			BigInteger privateExp = new BigInteger(toPositiveBytes(rsaParams.privateExponent));
			BigInteger p = new BigInteger(toPositiveBytes(rsaParams.p));
			BigInteger q = new BigInteger(toPositiveBytes(rsaParams.q));
			BigInteger dp = new BigInteger(toPositiveBytes(rsaParams.dp));
			BigInteger dq = new BigInteger(toPositiveBytes(rsaParams.dq));
			BigInteger crt = new BigInteger(toPositiveBytes(rsaParams.inverseQ));

			try
			{
				DerOutputStream sequence = new DerOutputStream();

				// The integers go in a fixed order: version 0, modulus, public exponent, private
				// exponent, p, q, dp, dq and the inverse of q; the key parser reads them by
				// position.
				sequence.putInteger(BigInteger.ZERO);
				sequence.putInteger(modulus);
				sequence.putInteger(pubExp);
				sequence.putInteger(privateExp);
				sequence.putInteger(p);
				sequence.putInteger(q);
				sequence.putInteger(dp);
				sequence.putInteger(dq);
				sequence.putInteger(crt);

				DerValue value = new DerValue(DerValue.tag_Sequence, sequence.toByteArray());

				DerOutputStream versionInfo = new DerOutputStream();
				versionInfo.putOID(AlgorithmId.RSAEncryption_oid);

				// The outer sequence is version 0, the algorithm identifier, then the inner key
				// sequence as an octet string, which is the PrivateKeyInfo layout that
				// RSAPrivateCrtKeyImpl.newKey parses.
				DerOutputStream derOutputStream = new DerOutputStream();
				derOutputStream.putInteger(BigInteger.ZERO);
				derOutputStream.putDerValue(new DerValue(DerValue.tag_Sequence, versionInfo.toByteArray()));
				derOutputStream.putOctetString(value.toByteArray());

				DerValue result = new DerValue(DerValue.tag_Sequence, derOutputStream.toByteArray());

				return RSAPrivateCrtKeyImpl.newKey(result.toByteArray());
			}
			catch (Throwable e)
			{
				throw new CryptographicException(e.getMessage());
			}
		}

		if (asymmetricKey instanceof DsaPrivateKey)
		{
			throw new NotImplementedException("DSA to java private key conversion is not implemented.");
		}

		return null;
	}

	// Prepends a zero byte when the high bit is set so that BigInteger reads the value as positive.
	private static byte[] toPositiveBytes(byte[] bytes)
	{
		byte[] buf;
		int length = bytes.length;

		// Example: {0x80, 0x01} becomes {0x00, 0x80, 0x01}, which is read as 32769 rather than as
		// a negative number. A non-negative first byte returns the same array, not a copy, and the
		// input needs at least one byte.
		if (bytes[0] < 0)
		{
			buf = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, buf, 1, length);
		}
		else
		{
			buf = bytes;
		}

		return buf;
	}

	/**
	 * The subject key identifier is checked before issuer and serial; a signer with neither throws
	 * NotImplementedException.
	 */
	public static RecipientIdentifierInfo toSignerIdentifier(SignerId signerId)
	{
		int recipientType;

		if (signerId.getSubjectKeyIdentifier() != null)
		{
			// subject key identifier
			recipientType = 2;

			TextBuilder2 sb = new TextBuilder2();

			for (int i = 0; i < signerId.getSubjectKeyIdentifier().length; i++)
			{
				sb.append(ByteHelper2.format(signerId.getSubjectKeyIdentifier()[i], "X2"));
			}

			return new RecipientIdentifierInfo(recipientType, sb.toString());
		}
		else if (signerId.getIssuer() != null && signerId.getSerialNumber() != null)
		{
			// issuer and serial number
			recipientType = 1;

			TextBuilder2 sb = new TextBuilder2();

			// The serial comes from BigInteger.toByteArray, the minimal two's-complement form, so
			// serial 128 gives the bytes 0x00 and 0x80 and both are formatted.
			for (int i = 0; i < signerId.getSerialNumber().toByteArray().length; i++)
			{
				sb.append(ByteHelper2.format(signerId.getSerialNumber().toByteArray()[i], "X2"));

			}

			// Type 1 pairs the issuer name's string form with the formatted serial.
			return new RecipientIdentifierInfo(recipientType,
					new StringPair(signerId.getIssuer().toString(), sb.toString()));
		}

		throw new NotImplementedException();
	}

	private static String toHex(byte[] array, boolean reverse)
	{
		TextBuilder2 sb = new TextBuilder2();

		if (reverse)
		{
			for (int i = array.length - 1; i >= 0; i--)
			{
				sb.append(ByteHelper2.format(array[i], "X2"));
			}
		}
		else
		{
			for (int i = 0; i < array.length; i++)
			{
				sb.append(ByteHelper2.format(array[i], "X2"));
			}
		}

		return sb.toString();
	}
}
