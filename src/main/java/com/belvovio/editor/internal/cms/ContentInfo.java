/*
 * Pairs a content-type OID with its content bytes and reads a content-type OID from encoded ASN.1
 * data. Both constructors reject null arguments, and the one-argument form uses the first OID
 * listed in knownContentTypes. parseAlgorithmOid takes the first child of the parsed structure and
 * accepts its OID only when it is one of the five listed types.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class ContentInfo
{
	private ObjectIdentifier oid;
	private byte[] content;

	/**
	 * Positions 0 to 4 are the cases accepted by parseAlgorithmOid; any other indexOf result is
	 * rejected.
	 */
	private static final KeywordTable knownContentTypes = new KeywordTable("1.2.840.113549.1.7.1",
			"1.2.840.113549.1.7.2", "1.2.840.113549.1.7.3",
			"1.2.840.113549.1.7.5", "1.2.840.113549.1.7.6");

	public ContentInfo(byte[] octets)
	{
		this(new ObjectIdentifier("1.2.840.113549.1.7.1"), octets);
	}

	public ContentInfo(ObjectIdentifier contentType, byte[] octets)
	{
		if (contentType == null)
		{
			throw new ArgumentNullException("oid");
		}

		if (octets == null)
		{
			throw new ArgumentNullException("content");
		}

		this.oid = contentType;
		// The array is stored without copying, so later caller writes to it show through
		// getContent.
		this.content = octets;
	}

	public byte[] getContent()
	{
		// The copy keeps callers from altering the stored bytes.
		return (byte[]) this.content.clone();
	}

	public ObjectIdentifier getOid()
	{
		return oid;
	}

	public static ObjectIdentifier parseAlgorithmOid(byte[] octets)
	{
		if (octets == null)
		{
			throw new ArgumentNullException("algorithm");
		}

		try
		{
			ObjectIdentifier oid;

			// Only the first child of the parsed structure is inspected.
			Asn1Object reader = new Asn1Object(octets).getChild(0);

			switch (knownContentTypes.indexOf(reader.getObjectIdentifier()))
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				oid = new ObjectIdentifier(reader.getObjectIdentifier());
				break;
			default:
				throw new CryptographicException(StringHelper.format("Bad ASN1 - invalid OID '{0}'", new Object[]{reader.getObjectIdentifier()}));
			}

			return oid;
		}
		catch (RuntimeException e)
		{
			// Runtime failures while parsing are rethrown as CryptographicException, keeping the
			// cause.
			throw new CryptographicException("Bad ASN1 - invalid structure", e);
		}
	}
}
