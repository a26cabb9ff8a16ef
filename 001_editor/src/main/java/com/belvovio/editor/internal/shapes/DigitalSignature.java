package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.UUID;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.c.a.c.b.a.Guid2;

/**
 * Represents a single digital signature of a document.
 */
public class DigitalSignature
{

	private KeyStore certificate;
	private String comments;
	private DateTime signTime;
	private Guid2 idGuid = Guid2.EMPTY;
	private String text = "";
	private byte[] image = null;
	private Guid2 providerGuid = Guid2.EMPTY;
	/**
	 * Starts true. Only the package constructor can make it false, because there is no setter.
	 */
	private boolean valid = true;
	
	private CertificateSigner signer;
	
	//it is XAdES type
	private int xadesType = 0;
	/**
	 * Digital signature constructor
	 * 
	 * @param keystore Signing keystore
	 * @param keystoreAlias Signing keystore alias
	 * @param comments Signature comments
	 * @param signTime Sign time
	 */
	public DigitalSignature(KeyStore keystore, String keystoreAlias, String comments, DateTime signTime)
	{	
		
		// The keystore is also kept as the certificate.
		this.certificate = keystore;
		this.comments = comments;
		this.signTime = signTime;				
		// A failure to build the signer is only logged. The signer stays null, and getSigner then
		// returns null.
		try {
			this.signer = new CertificateSigner(keystore, keystoreAlias);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}
	
	/**
	 * No signer or certificate is set here, so getSigner and getCertificate return null for these
	 * signatures.
	 */
	DigitalSignature(X509Certificate certificate, String comments, DateTime signTime, boolean valid)
	{
		 
		this.comments = comments;
		this.signTime = signTime;
		this.valid = valid;
	}

	public KeyStore getCertificate()
	{
		return certificate;
	}
	
	CertificateSigner getSigner()
	{
		return signer;
	}

	public void setCertificate(KeyStore value)
	{
		certificate = value;
	}
	
	/**
	 * Signature comments.
	 */
	public String getComments()
	{
		return comments;
	}

	public void setComments(String value)
	{
		comments = value;
	}

	
	/**
	 * Specifies a signature date.
	 */
	public DateTime getSignTime()
	{
		return signTime;
	}

	public void setSignTime(DateTime value)
	{
		signTime = value;
	}

	/**
	 * Specifies a signature id. 
	 */
	public UUID getId()
	{
		// The id starts as Guid2.EMPTY until setId or setIdGuid changes it.
		return getIdGuid().toUUID();
	}

	public void setId(UUID value)
	{
		setIdGuid(Guid2.fromUUID(value));
	}

	Guid2 getIdGuid()
	{
		return this.idGuid;
	}

	void setIdGuid(Guid2 value)
	{
		this.idGuid = value;
	}

	/**
	 * Gets or sets the signature text.
	 * If default is empty text.
	 */
	public String getText()
	{
		return this.text;
	}

	public void setText(String value)
	{
		this.text = value;
	}

	/**
	 * Gets or sets a byte array representation of the signature image.
	 * If default is null.
	 */
	public byte[] getImage()
	{
		return this.image;
	}

	public void setImage(byte[] value)
	{
		this.image = value;
	}

	/**
	 * Gets or sets Id. Specifies a signature provider Id.
	 */
	public UUID getProviderId()
	{
		return getProviderGuid().toUUID();
	}

	public void setProviderId(UUID value)
	{
		setProviderGuid(Guid2.fromUUID(value));
	}

	Guid2 getProviderGuid()
	{
		return this.providerGuid;
	}

	void setProviderGuid(Guid2 value)
	{
		this.providerGuid = value;
	}

	/**
	 * Gets type code of signature provider.
	 * If default is 9.
	 */
	int getProviderTypeCode()
	{
		// Code 29 only for that one provider GUID. An empty provider and every other provider give
		// 9.
		if (this.providerGuid.equals(Guid2.EMPTY))
		{
			return 9;
		}
		else if (this.providerGuid.equals(new Guid2("000CD6A4-0000-0000-C000-000000000046")))
		{
			return 29;
		}
		else
		{
			return 9;
		}
	}

	/**
	 * Gets type code of signature Id.
	 * It is 1 when the id is empty, otherwise 2.
	 */
	int getIdTypeCode()
	{
		if (this.idGuid.equals(Guid2.EMPTY))
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Gets value indicating if a signature is valid.
	 * @return True if value indicating if a signature is valid.
	 */
	public boolean isValid()
	{
		return this.valid;
	}

	/**
	 * Gets the value of XAdES type for specified signature.
	 * The default value of this property is 0. 
	 */
	public int getXAdESType()
	{
		return this.xadesType;
	}

	public void setXAdESType(int value)
	{
		this.xadesType = value;
	}

	/**
	 * Same effect as setXAdESType, for use inside the package.
	 */
	void setXAdESTypeValue(int value)
	{
		this.xadesType = value;
	}
}
