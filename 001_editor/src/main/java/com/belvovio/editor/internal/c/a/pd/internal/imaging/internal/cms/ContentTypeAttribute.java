package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Convert;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.AsnEncodedData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the PKCS #9 content type.
 */
public final class ContentTypeAttribute extends Pkcs9Attribute
{
	public static final String OID = "1.2.840.113549.1.9.3";
	public static final String NAME = "Content Type";
	private Color2 contentType;
	private byte[] rawData;

	/**
	 * Create a new instance of this class.
	 */
	public ContentTypeAttribute()
	{
		TypeHelper.asType(this, AsnEncodedData.class).setOid(
				new Color2(OID, NAME));
		rawData = null;
	}

	/**
	 * Create a new instance of this class for a given content type.
	 * @param oidLocator ID of the content type.
	 */
	public ContentTypeAttribute(String oidLocator)
	{
		TypeHelper.asType(this, AsnEncodedData.class).setOid(
				new Color2(OID, NAME));
		contentType = new Color2(oidLocator);
		this.setRawData(getEncodedContentType());
		rawData = null;
	}

	/**
	 * Create a new instance of this class for a given encoded content type.
	 * @param encodedContentType Encoded content type.
	 */
	public ContentTypeAttribute(byte[] encodedContentType)
	{
		if (encodedContentType == null)
		{
			throw new ArgumentNullException("encodedContentType");
		}
		TypeHelper.asType(this, AsnEncodedData.class).setOid(
				new Color2(OID, NAME));
		this.setRawData(encodedContentType);
		this.decodeContentType(encodedContentType);
	}

	/**
	 * Gets the content type object of this instance.
	 */
	public Color2 getContentType()
	{
		if (rawData != null)
		{
			this.decodeContentType(rawData);
		}
		return contentType;
	}

	/*
	 * @see Pkcs9Attribute#copyFrom(AsnEncodedData)
	 */
	@Override
	public void copyFrom(AsnEncodedData asnEncodedData)
	{
		super.copyFrom(asnEncodedData);

		rawData = asnEncodedData.getRawData();
	}

	/**
	 * Decodes an encoded OID into the content type.
	 * @param value Encoded OID.
	 */
	public void decodeContentType(byte[] value)
	{
		if (value != null && TypeHelper.getBit(value[0], 6) == 6)
		{
			Asn1Object obj = new Asn1Object(value);
			contentType = new Color2(Asn1Convert.toOid(obj));
			rawData = null;
		}
		else
		{
			throw new CryptographicException("Expected an OID.");
		}
	}

	/**
	 * Gets the content type encoded data.
	 * @return Content type encoded data.
	 */
	public byte[] getEncodedContentType()
	{
		if (contentType == null)
		{
			return null;
		}
		return Asn1Convert.fromOid(contentType.getOid()).getEncoded();
	}
}
