/*
 * Holds a content type and its content as two ASN.1 objects, either read from an encoded sequence
 * or supplied directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampstructs;

///    
///   Class for the timestamp responses 
///    
public final class ContentPair
{
	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object privateContentType;
	public com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object getContentType()
	{
		return privateContentType;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object privateContent;
	public com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object getContent()
	{
		return privateContent;
	}

	public ContentPair(com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object sequence)
	{
		// The pair is read from the first child of the given object, not from the object itself.
		// That child must hold exactly two elements, type first and content second; any other
		// count throws CryptographicException.
		com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object seq = sequence.getChild(0);
		if (seq.getChildCount() != 2)
		{
			throw new com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException("Wrong number of elements in sequence (seq).");
		}

		privateContentType = seq.getChild(0);
		privateContent = seq.getChild(1);
	}

	///    
	///   Creates a timestamp response with the given info. 
	///    
	///     the type of info contained in the response. 
	///     the response OCTET STRING. 
	public ContentPair(com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object contentType, com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object content)
	{
		// Both parts are required, so every ContentPair built by this constructor has a non-null
		// type and content.
		if (contentType == null)
		{
			throw new com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException("The responseType parameter is null.");
		}
		if (content == null)
		{
			throw new com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException("The response parameter is null.");
		}

		this.privateContentType = contentType;
		this.privateContent = content;
	}
}
