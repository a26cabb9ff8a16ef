/*
 * Holds a content-type OID and the byte content to be signed, and rejects null for either.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public final class ContentInfo
{
	private ObjectIdentifier contentType;
	private byte[] content;
	
	private static final NameIndex knownContentTypes = new NameIndex(
        "1.2.840.113549.1.7.1",
        "1.2.840.113549.1.7.2",
        "1.2.840.113549.1.7.3",
        "1.2.840.113549.1.7.5",
        "1.2.840.113549.1.7.6");
	
	/**
	 * Shorthand for untyped content. Null content still throws from the delegated constructor.
	 */
	public ContentInfo(byte[] content)
	{
		this(new ObjectIdentifier("1.2.840.113549.1.7.1"), content);
	}
	
	public ContentInfo(ObjectIdentifier oid, byte[] content)
	{
		if (oid == null)
		{
			throw new ArgumentNullException("oid");
		}
		
		if (content == null)
		{
			throw new ArgumentNullException("content");
		}
		
		this.contentType = oid;
		this.content = content;
	}
	
	/**
	 * Returns a fresh copy on each call, so edits to the result cannot reach the stored bytes. The
	 * constructor, however, keeps the caller's array itself.
	 */
	public byte[] getContent()
	{
		return (byte[])this.content.clone();
	}
}
