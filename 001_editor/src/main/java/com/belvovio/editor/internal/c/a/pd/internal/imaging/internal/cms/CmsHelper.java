/*
 * Converts between this program's certificate, attribute, key and signer-identifier types and the
 * Bouncy Castle ASN.1 classes and JDK security types, using stateless static helpers. Attribute
 * sets go out by parsing each stored value's raw bytes into ASN.1, grouped under the entry's OID.
 * They come back by re-encoding each ASN.1 value. An RSA key is rebuilt from its exported
 * components into a PKCS#8 structure that the JDK RSA implementation parses. Encoding and parsing
 * failures are rethrown as CryptographicException carrying only the original message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Encodable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1EncodableVector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.DERSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.Attribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.AttributeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.x509.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.SignerId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AsymmetricAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AttributeSet2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AttributeValueList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.CipherKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.DsaAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.EncodedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RsaKeyComponents;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pkcs7.IssuerAndSerialNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.CertificateHolder;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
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
     * Provider names probed by getProviderName, the FIPS one first.
     */
    private static String bcFipsProviderName = "BCFIPS";
    private static String bcProviderName = "BC";

    private CmsHelper()
    {
    }

    /**
     * Returns the first of the two names registered with java.security.Security, so the FIPS
     * provider wins when both are installed; with neither registered the call throws rather than
     * returning null.
     */
    public static String getProviderName()
    {
        if (Security.getProvider(bcFipsProviderName) != null)
        {
            return bcFipsProviderName;
        }
        else if (Security.getProvider(bcProviderName) != null)
        {
            return bcProviderName;
        }
        else
            throw new CryptographicException("Cannot find factory provider for Bouncy Castle");
    }

    /**
     * Re-encodes the certificate and wraps the bytes; an IOException from encoding becomes a
     * CryptographicException with the same message.
     */
    public static CertificateHolder toHolder(Certificate x)
    {
        try {
            return new CertificateHolder(x.getEncoded());
        } catch (IOException e) {
            throw new CryptographicException(e.getMessage());
        }
    }

    public static Certificate toCertificate(CertificateHolder x)
    {
        return Certificate.getInstance(x.getRawCertData());
    }


    /**
     * A null set maps to null. For each entry, every stored value is parsed from its raw encoding,
     * and the results become one Attribute whose values sit in a DER SET under the entry's OID;
     * one unparsable value aborts the whole conversion.
     */
    public static AttributeTable toAttributeTable(AttributeSet2 x)
    {
        if (x == null)
        {
            return null;
        }

        ASN1EncodableVector pgAttributes = new ASN1EncodableVector();

        for (AttributeEntry entry : (Iterable<AttributeEntry>) x)
        {
            Iterable valueList = entry.getValues();

            ASN1EncodableVector v = new ASN1EncodableVector();

            for (EncodedData item : (Iterable<EncodedData>)valueList)
            {
                try {
                    v.add(ASN1Primitive.fromByteArray(item.getRawData()));
                } catch (IOException e) {
                    throw new CryptographicException(e.getMessage());
                }
            }

            pgAttributes.add(new Attribute(new ASN1ObjectIdentifier(entry.getOid().getValue()), new DERSet(v)));
        }

        return new AttributeTable(pgAttributes);
    }

    /**
     * Unlike toAttributeTable, a null table gives an empty set, not null. Entries are visited in
     * Hashtable iteration order, so the output order need not match the order inside the table.
     */
    public static AttributeSet2 toAttributeSet(AttributeTable x) throws IOException
    {
        if (x == null)
        {
            return new AttributeSet2();
        }

        AttributeSet2 attributes = new AttributeSet2();

        Hashtable table = x.toHashtable();

        for (Map.Entry entry : (Set<Map.Entry>)table.entrySet())
        {
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)entry.getKey();

            ObjectIdentifier id = new ObjectIdentifier(oid.getId());

            AttributeValueList list = new AttributeValueList();

            // Each value is re-encoded on its own, so the list holds one EncodedData per attribute
            // value.
            for (ASN1Encodable obj : ((Attribute)entry.getValue()).getAttrValues().toArray())
            {
                list.add(new EncodedData(obj.toASN1Primitive().getEncoded()));
            }

            attributes.add(new AttributeEntry(id, list));
        }

        return attributes;
    }

    /**
     * Any Throwable from parsing, not only checked exceptions, is turned into a
     * CryptographicException.
     */
    public static X509Certificate toX509Certificate(byte[] x)
    {
        try {
            return new X509CertImpl(x);
        } catch (Throwable e) {
            throw new CryptographicException(e.getMessage());
        }
    }

    /**
     * Keys that are AsymmetricAlgorithm instances have their exported components, including the
     * private ones, written as a PKCS#1 RSAPrivateKey. That is wrapped in a PKCS#8 PrivateKeyInfo
     * and handed to RSAPrivateCrtKeyImpl.
     */
    public static PrivateKey toPrivateKey(CipherKey x)
    {
        if (x instanceof AsymmetricAlgorithm)
        {
            AsymmetricAlgorithm asymKey = (AsymmetricAlgorithm)x;

            RsaKeyComponents parameters = asymKey.exportParameters(true);

            // BigInteger(byte[]) reads two's complement, so each big-endian magnitude goes through
            // toPositiveBytes first; otherwise a leading byte of 0x80 or above would give a
            // negative integer.
            BigInteger modulus = new BigInteger(toPositiveBytes(parameters.modulus));

            BigInteger publicExponent = new BigInteger(toPositiveBytes(parameters.exponent));

            BigInteger privateExponent = new BigInteger(toPositiveBytes(parameters.d));

            BigInteger prime1 = new BigInteger(toPositiveBytes(parameters.p));
            BigInteger prime2 = new BigInteger(toPositiveBytes(parameters.q));

            BigInteger exponent1 = new BigInteger(toPositiveBytes(parameters.dp));
            BigInteger exponent2 = new BigInteger(toPositiveBytes(parameters.dq));

            BigInteger coefficient = new BigInteger(toPositiveBytes(parameters.inverseQ));

            try {
                DerOutputStream v1 = new DerOutputStream();

                // The parser reads these fields by position, so the write order must stay exactly
                // as in the RSAPrivateKey sequence.
                v1.putInteger(BigInteger.ZERO); //Version = 0
                v1.putInteger(modulus); //Modulus
                v1.putInteger(publicExponent); //PublicExponent
                v1.putInteger(privateExponent); //PrivateExponent
                v1.putInteger(prime1); //Prime1
                v1.putInteger(prime2); //Prime2
                v1.putInteger(exponent1); //Exponent1
                v1.putInteger(exponent2); //Exponent2
                v1.putInteger(coefficient); //Coefficient

                // The finished RSAPrivateKey SEQUENCE is encoded here so its bytes can become the
                // content of the PKCS#8 OCTET STRING below.
                DerValue expectedOctetString = new DerValue(DerValue.tag_Sequence, v1.toByteArray());

                DerOutputStream v2 = new DerOutputStream();

                // The AlgorithmIdentifier built from v2 holds only the rsaEncryption OID, with no
                // parameters element.
                v2.putOID(AlgorithmId.RSAEncryption_oid);

                DerOutputStream v3 = new DerOutputStream();

                // PKCS#8 version 0, then the algorithm identifier and the private key octets, all
                // wrapped in the outer SEQUENCE on the return line.
                v3.putInteger(BigInteger.ZERO); //0
                v3.putDerValue(new DerValue(DerValue.tag_Sequence, v2.toByteArray())); //AlgorithmIdentifier
                v3.putOctetString(expectedOctetString.toByteArray()); //PrivateKey

                return RSAPrivateCrtKeyImpl.newKey(new DerValue(DerValue.tag_Sequence, v3.toByteArray()).toByteArray());
            } catch (Throwable e) {
                throw new CryptographicException(e.getMessage());
            }
        }
        else if (x instanceof DsaAlgorithm)
        {
            throw new NotImplementedException("DSA to java private key conversion is not implemented.");
        }

        // Reached for any key that is neither AsymmetricAlgorithm nor DsaAlgorithm.
        return null;
    }

    /**
     * Prepends one zero byte when the first byte has its high bit set, so two's-complement readers
     * see a positive number. For example, {0x80, 0x01} becomes {0x00, 0x80, 0x01}, read as 32769
     * instead of -32767. Other arrays are returned as given. The array must hold at least one
     * byte, since b[0] is read.
     */
    private static byte[] toPositiveBytes(byte[] b)
    {
        int len = b.length;

        if(b[0] < 0)
        {
            // A new Java array is zero-filled, so c[0] is already the needed leading zero.
            byte[] c = new byte[b.length + 1];

            System.arraycopy(b, 0, c, 1, len);

            b = c;
        }

        return b;
    }

    /**
     * Prefers the subject key identifier, rendered through toHexString. Otherwise it uses the
     * issuer name and serial number when both are present, and throws when neither form is
     * available.
     */
    public static SignerIdentifier toSignerIdentifier(SignerId x)
    {
        if (x.getSubjectKeyIdentifier() != null)
        {
            return new SignerIdentifier(
                    SignerIdentifierType2.SUBJECT_KEY_IDENTIFIER,
                    toHexString(x.getSubjectKeyIdentifier(), false));
        }
        else if (x.getIssuer() != null && x.getSerialNumber() != null)
        {
            return new SignerIdentifier(
                    SignerIdentifierType2.ISSUER_AND_SERIAL_NUMBER,
                    new IssuerAndSerialNumber(
                            x.getIssuer().toString(),
                            toHexString(x.getSerialNumber().toByteArray(), false)));
        }

        throw new NotImplementedException();
    }

    /**
     * Formats each byte with the "X2" pattern and concatenates the results; rev walks from the
     * last byte to the first. Both callers here pass false, keeping array order.
     */
    private static String toHexString(byte[] x, boolean rev)
    {
        TextBuilder2 sb = new TextBuilder2();

        if (rev)
        {
            for (int i = x.length - 1; i >= 0; i--)
            {
                sb.append(ByteUtils.format(x[i], "X2"));
            }
        }
        else
        {
            for (int i = 0; i < x.length; i++)
            {
                sb.append(ByteUtils.format(x[i], "X2"));
            }
        }

        return sb.toString();
    }
}
