package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Integer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Null;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1OctetString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.ASN1Set;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.EnvelopedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.RecipientIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.cms.RecipientInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.asn1.x500.X500Name;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSEnvelopedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSEnvelopedDataGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.CMSProcessableByteArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.KeyTransRecipientId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.RecipientInformation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.operator.OutputEncryptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bouncycastle.util.encoders.Hex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.SunEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.RandomNumberGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.OidEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.AttributeSet2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.x509.CertificateStore;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509Cert;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509CertCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.issuer.IssuerSerial;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.Certificate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.certificates.Extension;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents the content of an CryptographicMessageSyntax(CMS) envelopedData, digitalEnvelopedData, or signedAndEnvelopedData object.
 */
public final class EnvelopedCms
{
	private X509CertCollection certificates;
	private RecipientInfoCollection recipientInfos;
	private CertificateStore store = new CertificateStore((short) 5,
			1);
	private EncryptionInfo encryptionAlgorithm;
	private Element2 contentInfo;
	private AttributeSet2 unprotectedAttributes;
	private CMSEnvelopedData cmsEnvelopedData;
	private CMSEnvelopedDataGenerator envelopedDataGenerator;
	private int requestedVersion;
	private int version;

	/**
	 * Initializes a new instance of the {@link EnvelopedCms} class.
	 */
	public EnvelopedCms()
	{
		this(1,
		new Element2(new Color2("1.2.840.113549.1.7.1"),
				new byte[0]),
		new EncryptionInfo(new Color2("1.2.840.113549.3.7")));
	}

	/**
	 * Initializes a new instance of the {@link EnvelopedCms} class with the specified {@link Element2} and {@link EncryptionInfo} objects.
	 * @param contentInfo Content that is to be protected.
	 * @param encryptionAlgorithm Encryption algorithm parameters.
	 */
	public EnvelopedCms(Element2 contentInfo,
			EncryptionInfo encryptionAlgorithm)
	{
		this(1, contentInfo, encryptionAlgorithm);
	}

	/**
	 * Initializes a new instance of the {@link EnvelopedCms} class with the specified {@link Element2} object.
	 * @param contentInfo Content that is to be protected.
	 */
	public EnvelopedCms(Element2 contentInfo)
	{
		this(1,
				contentInfo,
				new EncryptionInfo(new Color2("1.2.840.113549.3.7")));
	}

	/**
	 * Initializes a new instance of the {@link EnvelopedCms} class with the specified version number and contents.
	 * @param version Version number of the {@link EnvelopedCms} object.
	 * @param contentInfo Content that is to be protected.
	 */
	public EnvelopedCms(int version, Element2 contentInfo)
	{
		this(version,
				contentInfo,
				new EncryptionInfo(new Color2("1.2.840.113549.3.7")));
	}

	/**
	 * Initializes a new instance of the {@link EnvelopedCms} class with the specified version number, contents, and encryption parameters.
	 * @param version Version number of the {@link EnvelopedCms} object.
	 * @param contentInfo Content that is to be protected.
	 * @param encryptionAlgorithm Encryption algorithm parameters.
	 */
	public EnvelopedCms(int version, Element2 contentInfo,
			EncryptionInfo encryptionAlgorithm)
	{
		if (contentInfo == null)
		{
			throw new ArgumentNullException("contentInfo");
		}
		if (contentInfo.getContent() == null)
		{
			throw new ArgumentNullException("contentInfo.Content");
		}
		if (encryptionAlgorithm == null)
		{
			throw new ArgumentNullException("encryptionAlgorithm");
		}
		this.version = (version == 2 ? 2
				: 0);
		requestedVersion = version;
		this.contentInfo = contentInfo;
		this.encryptionAlgorithm = encryptionAlgorithm;
		this.encryptionAlgorithm.setSalt(new byte[]
		{
		});
		certificates = new X509CertCollection();
		unprotectedAttributes = new AttributeSet2();
		recipientInfos = new RecipientInfoCollection();
		envelopedDataGenerator = new CMSEnvelopedDataGenerator();
	}

	/**
	 * Gets a collection of {@link X509Cert} objects that identify the originator of the enveloped, digitally enveloped, or signed and enveloped message.
	 */
	public X509CertCollection getCertificates()
	{
		return certificates;
	}

	/**
	 * Gets an {@link EncryptionInfo} object that identifies the encryption algorithm used to encode an enveloped, digitally enveloped, or signed and enveloped message.
	 */
	public EncryptionInfo getEncryptionAlgorithm()
	{
		if (encryptionAlgorithm == null)
		{
			encryptionAlgorithm = new EncryptionInfo();
		}
		return encryptionAlgorithm;
	}

	/**
	 * Gets a {@link Element2} object that is to be enveloped encoded.
	 */
	public Element2 getContentInfo()
	{
		if (contentInfo == null)
		{
			Color2 oid = new Color2("1.2.840.113549.1.7.1");
			contentInfo = new Element2(oid,
					new byte[]
			{
			});
		}
		return contentInfo;
	}

	/**
	 * Gets a collection of recipient information objects that represent the recipients of the CMS enveloped, digitally enveloped, or signed and enveloped message.
	 */
	public RecipientInfoCollection getRecipientInfos()
	{
		return recipientInfos;
	}

	/**
	 * Gets the collection of unprotected attributes of the {@link EnvelopedCms} object.
	 */
	public AttributeSet2 getUnprotectedAttributes()
	{
		return unprotectedAttributes;
	}

	/**
	 * Gets the version number of the {@link EnvelopedCms} object.
	 */
	public int getVersion()
	{
		return version;
	}

	private IssuerSerial toIssuerSerial(String issuer, byte[] serial)
	{
		IssuerSerial is = new IssuerSerial();
		is.setIssuer(issuer);
		TextBuilder2 sb = new TextBuilder2();
		for (byte b : serial)
		{
			sb.append(SunEntity.format(b, "X2"));
		}
		is.setSerialNumber(sb.toString());
		return is;
	}

	/**
	 * Decodes an encoded message.
	 * @param encodedMessage An encoded enveloped CMS, digital envelope, or signed and enveloped message.
	 * @throws CryptographicException
	 * If the message cannot be decoded.
	 */
	public void decode(byte[] encodedMessage)
	{
		if (encodedMessage == null)
		{
			throw new ArgumentNullException("encodedMessage");
		}
		try
		{
			cmsEnvelopedData = new CMSEnvelopedData(encodedMessage);
			EnvelopedData envelopedData = EnvelopedData
					.getInstance(cmsEnvelopedData.toASN1Structure().getContent());

			contentInfo = new Element2(
					new Color2(
							envelopedData.getEncryptedContentInfo()
									.getContentType().getId()),
					envelopedData.getEncryptedContentInfo()
							.getEncryptedContent().getOctets());

			encryptionAlgorithm.setSalt(cmsEnvelopedData.getEncryptionAlgParams());

			ASN1Set ris = envelopedData.getRecipientInfos();
			for (int i = 0; i != ris.size(); i++)
			{
				RecipientInfo ri = RecipientInfo
						.getInstance(ris.getObjectAt(i));
				if (TypeHelper.isInstanceOf(ri.getInfo(),
						KeyTransRecipientInfo.class))
				{
					int version = ri.getVersion().getValue().intValue();
					KeyTransRecipientInfo kt = (KeyTransRecipientInfo) ri
							.getInfo();
					byte[] key = kt.getEncryptedKey().getOctets();
					EncryptionInfo encryptionAlgorithm = new EncryptionInfo(
							new Color2(
									kt.getKeyEncryptionAlgorithm()
											.getAlgorithm().getId()));
					if (!TypeHelper.isInstanceOf(kt
							.getKeyEncryptionAlgorithm().getParameters(),
							ASN1Null.class))
					{
						encryptionAlgorithm.setSalt(kt
								.getKeyEncryptionAlgorithm().getParameters()
								.toASN1Primitive().getEncoded());
					}
					SignerIdentifier identifier;
					RecipientIdentifier rid = kt
							.getRecipientIdentifier();
					if (TypeHelper.isInstanceOf(rid.getId(),
							IssuerAndSerialNumber.class))
					{
						X500Name name = ((IssuerAndSerialNumber) rid.getId())
								.getName();
						ASN1Integer serialNumber = ((IssuerAndSerialNumber) rid
								.getId()).getSerialNumber();
						IssuerSerial issuerSerial = this.toIssuerSerial(
								name.toString(), serialNumber.getValue()
										.toByteArray());

						identifier = new SignerIdentifier(
								1,
								issuerSerial);
					}
					else
					{
						identifier = new SignerIdentifier(
								2,
								Record.toUpper(Hex
										.toHexString(((ASN1OctetString) rid
												.getId()).getOctets())));
						version = 2;
					}
					RecipientInfoEntry recipientInfo = new RecipientInfoEntry(key, encryptionAlgorithm, identifier, version);

					recipientInfos.add(recipientInfo);
				}
			}

			unprotectedAttributes = Block2.toAttributeSet(cmsEnvelopedData
					.getUnprotectedAttributes());
			this.version = 0;
		}
		catch (Exception ex)
		{
			throw new CryptographicException(ex.getMessage());
		}

	}

	/**
	 * Decrypts an envelopedData, digital envelope data, or signedAndEnvelopedData message.
	 * @param recipientInfo Recipient that should be used.
	 * @param extraStore Additional X.509 certificates that should be considered.
	 * @throws InvalidOperationException
	 * If the message has not been decoded.
	 * @throws CryptographicException
	 * If the certificate store is empty, no appropriate certificate was found
	 * or decryption fails.
	 */
	public void decrypt(RecipientInfoBase recipientInfo,
			X509CertCollection extraStore)
	{
		if (cmsEnvelopedData == null)
		{
			throw new InvalidOperationException(
					"EnvelopedCms.Decode should be called before EnvelopedCms.Decrypt()"
							+
							" or any other Decrypt method.");
		}

		X509Cert certificate = null;

		try
		{
			store.add(1);
			if (extraStore != null)
			{
				store.add(extraStore);
			}
			if (store.getCertificates().size() == 0)
			{
				throw new CryptographicException(
						"Certificate's Store are empty!");
			}
			store.reset();
			for (RecipientInformation rec : cmsEnvelopedData
					.getRecipientInfos().getRecipients())
			{
				if (recipientInfo != null)
				{
					if (recipientInfo.getSignerIdentifier().getType() == 1)
					{

						if (!Record.equalsIgnoreCase(TypeHelper
								.<IssuerSerial> cast(
										recipientInfo.getSignerIdentifier()
												.getValue(),
										IssuerSerial.class)
								.getIssuer(),
								((KeyTransRecipientId) rec
										.getRID())
										.getIssuer().toString())
								|| !Record.equalsIgnoreCase(Record.toUpper(TypeHelper.<IssuerSerial> cast(recipientInfo
										.getSignerIdentifier().getValue(),
										IssuerSerial.class).getSerialNumber()),
										Record.toUpper(Hex
												.toHexString(((KeyTransRecipientId) rec
														.getRID()).getSerialNumber()
														.toByteArray()))))
						{
							continue;
						}
					}
					else if (recipientInfo.getSignerIdentifier()
							.getValue() != ((KeyTransRecipientId) rec
							.getRID()).getSubjectKeyIdentifier())
					{
						continue;
					}
				}
				certificate = findCertificate(rec);
				if (certificate != null)
				{
					RecipientInformation recipientInfo2 = rec;
					JceKeyTransEnvelopedRecipient recipient = new JceKeyTransEnvelopedRecipient(
							Block2.toPrivateKey(certificate
									.getPrivateKey()));
					recipient.setProvider(Block2
							.getProviderName());
					contentInfo = new Element2(
							recipientInfo2.getContent(recipient));
					return;
				}
				// an explicitly requested recipient ends the search even without a certificate
				if (recipientInfo != null)
				{
					return;
				}
			}
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}

		throw new CryptographicException(
				"Appropriate certificate was not found");
	}

	private X509Cert findCertificate(RecipientInformation rec)
	{
		final byte[] tempSubjectId;
		X509Cert certificate = null;

		store.add(0);
		if (((KeyTransRecipientId) rec.getRID())
				.getSerialNumber() != null
				&& ((KeyTransRecipientId) rec.getRID())
						.getIssuer() != null)
		{
			for (X509Cert item : (Iterable<X509Cert>) store.getCertificates())
			{
				if (X500Name.getInstance(item.getCertificate().getIssuer().getName()).equals(X500Name.getInstance(((KeyTransRecipientId) rec
								.getRID()).getIssuer()))
						&& Record.equalsIgnoreCase(Record.toUpper(item
								.getSerialNumber()),
								Record.toUpper(Hex
										.toHexString(((KeyTransRecipientId) rec
												.getRID()).getSerialNumber()
												.toByteArray()))))
				{
					return item;
				}
			}
		}
		else
		{
			tempSubjectId = ((KeyTransRecipientId) rec.getRID())
					.getSubjectKeyIdentifier();

			for (X509Cert item : (Iterable<X509Cert>) store.getCertificates())
			{
				byte[] subjectId = EnvelopedCms
						.computeSubjectKeyIdentifier(item.getCertificate());
				if (tempSubjectId.length == subjectId.length
						&& bytesEqual(tempSubjectId, 0, subjectId, 0,
								subjectId.length)
						|| tempSubjectId.length - 2 == subjectId.length
						&& bytesEqual(tempSubjectId, 2, subjectId, 0,
								subjectId.length))
				{
					certificate = item;
					break;
				}
			}
		}
		return certificate;
	}

	/**
	 * Decrypts the {@link EnvelopedCms} object.
	 * @throws CryptographicException
	 * If the certificate store is empty, no appropriate certificate was found
	 * or decryption fails.
	 */
	public void decrypt()
	{
		this.decrypt((RecipientInfoBase)null, (X509CertCollection)null);
	}


    private static boolean bytesEqual(byte[] a, int a_ofs, byte[] b, int b_ofs, int len)
    {
        for (int i = 0; i < len; i++)
        {
            if (a[a_ofs + i] != b[b_ofs + i])
            {
                return false;
            }
        }
        return true;
    }

    // Uses the subject key identifier extension when present, otherwise hashes the encoded public key info.
    private static byte[] computeSubjectKeyIdentifier(Certificate cert)
    {
        Extension ext = cert.getExtensions().get("2.5.29.14");

        if (ext != null)
        {
            Asn1Object extKey = new Asn1Object(ext.getValue().getOctets());
            return extKey.getOctets();
        }
        else
        {
            Asn1Object spki = new Asn1Object((byte) 48);
            Asn1Object algId = spki.add(new Asn1Object((byte) 48));
            algId.add(new Asn1Object(OidEncoder.encode(cert.getSubjectPublicKeyAlgorithm())));
            algId.add(new Asn1Object(cert.getPublicKeyBytes()));
            byte[] publicKey = cert.getPublicKey();
            byte[] keyBytes = new byte[publicKey.length + 1];
            System.arraycopy(publicKey, 0, keyBytes, 1, publicKey.length);
            spki.add(new Asn1Object((byte) 3, keyBytes));
            return RandomNumberGenerator.getInstance().hash(spki.getEncoded());
        }
    }

	/**
	 * Decrypts an enveloped, digitally enveloped, or signed and enveloped message using the specified recipient.
	 * @param recipientInfo The desired recipient.
	 * @throws ArgumentNullException
	 * The {@code recipientInfo} parameter cannot be {@code null}.
	 * @throws CryptographicException
	 * If the certificate store is empty or decryption fails.
	 */
	public void decrypt(RecipientInfoBase recipientInfo)
	{
		if (recipientInfo == null)
		{
			throw new ArgumentNullException("recipientInfo");
		}
		this.decrypt(recipientInfo, (X509CertCollection) null);
	}

	/**
	 * Decrypts an enveloped, digitally enveloped, or signed and enveloped object using the specified recipient information from
	 * the recipient's collection and the specified X.509 certificate store.
	 * @param recipientInfo The desired recipient.
	 * @param extraStore Additional X.509 certificate store that should be considered.
	 * @throws ArgumentNullException
	 * The {@code recipientInfo} or {@code extraStore} parameter is {@code null}.
	 * @throws CryptographicException
	 * If the certificate store is empty or decryption fails.
	 */
	public void decryptWithStore(RecipientInfoBase recipientInfo,
			X509CertCollection extraStore)
	{
		if (recipientInfo == null)
		{
			throw new ArgumentNullException("recipientInfo");
		}
		if (extraStore == null)
		{
			throw new ArgumentNullException("extraStore");
		}
		this.decrypt(recipientInfo, extraStore);
	}

	/**
	 * Decrypts an enveloped, digitally enveloped, or signed and enveloped message using the specified X.509 certificate store.
	 * @param extraStore Additional X.509 certificate store that should be considered.
	 * @throws ArgumentNullException
	 * The {@code extraStore} is {@code null}.
	 * @throws CryptographicException
	 * If the certificate store is empty, no appropriate certificate was found
	 * or decryption fails.
	 */
	public void decrypt(X509CertCollection extraStore)
	{
		if (extraStore == null)
		{
			throw new ArgumentNullException("extraStore");
		}
		this.decrypt(null, extraStore);
	}

	/**
	 * Gets the encoded content of the enveloped, digitally enveloped, or signed and enveloped message.
	 * @throws InvalidOperationException
	 * The message has been neither decoded nor encrypted.
	 * @throws CryptographicException
	 * If the content cannot be read.
	 */
	public byte[] getContent()
	{
		if (cmsEnvelopedData == null)
		{
			throw new InvalidOperationException(
					"The CMS message is not encrypted.");
		}
		try
		{
			return contentInfo.getContent();
		}
		catch (RuntimeException ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}

	/**
	 * Encryption without a recipient is not supported; use {@link #addRecipient(Recipient)} instead.
	 * @throws CryptographicException
	 * There is no content to encrypt.
	 * @throws NotSupportedException
	 * There is content to encrypt.
	 */
	public void encrypt()
	{
		if (contentInfo != null &&
				contentInfo.getContent() != null && contentInfo.getContent().length != 0)
		{
			throw new NotSupportedException(
					"This requires that the current process is running in user interactive mode. Try to use Encrypt(CmsRecipient) method.");
		}
		else
		{
			throw new CryptographicException("no content to encrypt");
		}
	}

	/**
	 * Encrypts the {@link EnvelopedCms} message.
	 * @param recipient Intended recipient.
	 * @throws CryptographicException
	 * An invalid parameter was specified.
	 */
	public void addRecipient(Recipient recipient)
	{
		if (recipient == null)
		{
			throw new ArgumentNullException("recipient");
		}

		try
		{
			JceKeyTransRecipientInfoGenerator generator = new JceKeyTransRecipientInfoGenerator(
					Block2.toX509(recipient
							.getCertificate().getPublicKey()))
					.setProvider(Block2.getProviderName());

			envelopedDataGenerator.addRecipientInfoGenerator(generator);

			this.encryptContent();
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}

	}

	/**
	 * Encrypts the content of the {@link EnvelopedCms} object with the certificates specified in the {@code recipients} collection parameter.
	 * @param recipients Recipients of the encrypted message.
	 * @throws ArgumentNullException
	 * The {@code recipients} parameter is {@code null}.
	 * @throws CryptographicException
	 * If encryption fails.
	 */
	public void addRecipients(RecipientCollection recipients)
	{
		if (recipients == null)
		{
			throw new ArgumentNullException("recipients");
		}

		try
		{
			Iterator iterator = recipients.iterator();
			while (iterator.hasNext())
			{
				X509Cert currentCert = ((Recipient) iterator.next()).getCertificate();
				JceKeyTransRecipientInfoGenerator generator = new JceKeyTransRecipientInfoGenerator(
						Block2.toX509(currentCert.getPublicKey()))
						.setProvider(Block2.getProviderName());

				envelopedDataGenerator.addRecipientInfoGenerator(generator);
			}

			this.encryptContent();
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}

	private void encryptContent()
	{
		if (contentInfo == null || contentInfo.getContent() == null ||
				contentInfo.getContent().length == 0)
		{
			throw new CryptographicException("no content to encrypt");
		}

		try
		{
			CMSProcessableByteArray msg = new CMSProcessableByteArray(
					contentInfo.getContent());

			ASN1ObjectIdentifier enSpec = new ASN1ObjectIdentifier(
					encryptionAlgorithm.getAlgorithm().getOid());

			OutputEncryptor encryptor = new JceCMSContentEncryptorBuilder(
					enSpec).setProvider(Block2.getProviderName())
					.build();

			cmsEnvelopedData = envelopedDataGenerator.generate(msg, encryptor);

			contentInfo = new Element2(cmsEnvelopedData.getEncoded());
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}
}
