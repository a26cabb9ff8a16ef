package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.SignatureSpec;
import java.util.Date;

/**
 An audit details to sign PDF document.

 **/
public class PdfDigitalSignatureDetails
{
	private CertificateHolder certificateHolder;
	private String reason;
	private String location;
	private DateValue signatureTime;
	private PdfDigitalSignatureTimestampSettings timestampSettings;
	private int hashAlgorithm;

	/**
	* Initializes a new instance of the {@link PdfDigitalSignatureDetails} class.
	**/
	public PdfDigitalSignatureDetails()
	{
		// Leaves the certificate holder, reason and location null; createSignatureSpec fails with
		// NullPointerException until a certificate holder is set.
		this(null, null, null, DatePropertyReader.defaultValue());
	}
	
	private PdfDigitalSignatureDetails(CertificateHolder certificateHolder, String reason, String location, DateValue signatureTime)
	{
		this.signatureTime = DatePropertyReader.defaultValue();
		// No constructor takes a hash algorithm, so every instance starts with SHA_256 until
		// setHashAlgorithm is called.
		hashAlgorithm = PdfDigitalSignatureHashAlgorithm.SHA_256;
		
		this.certificateHolder = certificateHolder;
		setReason(reason);
		setLocation(location);
		setSignatureTime(signatureTime);
	}
	
	/**
	* Initializes a new instance of the {@link PdfDigitalSignatureDetails} class.
	* <param name="certificateHolder">A certificate holder.</param>
	* <param name="reason">The reason.</param>
	* <param name="location">The location.</param>
	* <param name="signatureTime">The signature time.</param>
	**/
	public PdfDigitalSignatureDetails(CertificateHolder certificateHolder, String reason, String location, Date signatureTime)
	{
		this(certificateHolder, reason, location, DateValue.fromDate(signatureTime));
	}

	/**
	* Gets the certificate holder.
	**/
	public CertificateHolder getCertificateHolder()
	{
		return this.certificateHolder;
	}

	/**
	* Sets the certificate holder.
	* <param name="value">The value.</param>
	**/
	public void setCertificateHolder(CertificateHolder value)
	{
		this.certificateHolder = value;
	}

	/**
	* Gets the reason for document signing. 
	**/
	public String getReason()
	{
		return this.reason;
	}

	/**
	* Sets the reason for document signing.
	* <param name="value">The value.</param>
	**/
	public void setReason(String value)
	{
		this.reason = value;
	}

	/**
	* Gets the location in document signed.
	**/
	public String getLocation()
	{
		return this.location;
	}

	/**
	* Sets the location in document signed.
	* <param name="value">The value.</param>
	**/
	public void setLocation(String value)
	{
		this.location = value;
	}

	/**
	* Gets the signature date and time.
	**/
	public Date getSignatureDate()
	{
		return DateValue.toDate(this.signatureTime);
	}

	private void setSignatureTime(DateValue value)
	{
		// Stores value.copy(), not value itself; a null value throws NullPointerException here.
		this.signatureTime = value.copy();
	}
	
	/**
	* Sets the signature date and timestamp.
	* <param name="value">The value.</param>
	**/
	public void setSignatureDate(Date value)
	{
		setSignatureTime(DateValue.fromDate(value));
	}
	
	/**
	* Gets the hash algorithm.
	* Default value is PdfDigitalSignatureHashAlgorithm.SHA_256
	**/
	public int getHashAlgorithm()
	{
		return this.hashAlgorithm;
	}

	/**
	* Sets the hash algorithm.
	* Default value is PdfDigitalSignatureHashAlgorithm.SHA_256
	* <param name="value">The value.</param>
	**/
	public void setHashAlgorithm(int value)
	{
		// The int is not checked here; it is resolved only when createSignatureSpec runs.
		this.hashAlgorithm = value;
	}

	/**
	* Gets the timestamp settings.
	**/
	public PdfDigitalSignatureTimestampSettings getTimestampSettings()
	{
		return this.timestampSettings;
	}

	/**
	* Sets the timestamp settings.
	* <param name="value">The value.</param>
	**/
	public void setTimestampSettings(PdfDigitalSignatureTimestampSettings value)
	{
		this.timestampSettings = value;
	}

	final SignatureSpec createSignatureSpec()
	{
		// certificateHolder must be non-null or getInternal throws NullPointerException.
		// timestampSettings is optional, and a null one passes a null service config.
		return new SignatureSpec(
			this.certificateHolder.getInternal(),
			this.reason,
			this.location,
			this.signatureTime,
			StyleResolver2.resolveHashAlgorithm(this.hashAlgorithm),
			this.timestampSettings != null ? this.timestampSettings.createServiceConfig() : null
		);
	}
}
