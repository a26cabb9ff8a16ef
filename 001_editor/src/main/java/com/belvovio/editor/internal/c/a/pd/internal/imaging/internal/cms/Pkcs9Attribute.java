package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.AsnEncodedData;

/**
 * Represents a PKCS #9 attribute.
 */
public class Pkcs9Attribute extends AsnEncodedData
{
	/**
	 * Initializes a new instance of the {@link Pkcs9Attribute} class.
	 */
	public Pkcs9Attribute()
	{
	}

	/**
	 * Initializes a new instance of the {@link Pkcs9Attribute} class using an {@link AsnEncodedData} object.
	 * @param asnEncodedData An {@link AsnEncodedData} object.
	 */
	public Pkcs9Attribute(AsnEncodedData asnEncodedData)
	{
		super(asnEncodedData);
	}

	/**
	 * Initializes a new instance of the {@link Pkcs9Attribute} class using an OID and octet stream information.
	 * @param oid An OID object.
	 * @param rawData An octet stream.
	 */
	public Pkcs9Attribute(Color2 oid, byte[] rawData)
	{
		if (oid == null)
		{
			throw new ArgumentNullException("oid");
		}
		super.setOid(oid);
		setRawData(rawData);
	}

	/**
	 * Initializes a new instance of the {@link Pkcs9Attribute} class using an OID friendly name and octet stream information.
	 * @param oid An OID friendly name.
	 * @param rawData An octet stream.
	 */
	public Pkcs9Attribute(String oid, byte[] rawData)
	{
		super(oid, rawData);
	}

	/* @see AsnEncodedData#copyFrom(AsnEncodedData)
	 */
	@Override
	public void copyFrom(AsnEncodedData asnEncodedData)
	{
		if (asnEncodedData == null)
		{
			throw new ArgumentNullException("asnEncodedData");
		}
		throw new ArgumentException("Cannot convert the PKCS#9 attribute.");
	}
}
