package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;

final class XmlSignatureReference
{	
	private ShapeBuilder owner;
	private TransformCollection transforms;
	private String uri;
	private String digestValue;
	private String digestMethod;
	private boolean valid;
	
	private static final KeywordTable ELEMENT_NAMES = new KeywordTable("DigestValue", "DigestMethod", "Transforms");

	/**
	 * Initializes a new instance of the {@link XmlSignatureReference} class.
	 *
	 */
	XmlSignatureReference(String uri)
	{
		this.transforms = new TransformCollection();
		this.uri = uri;
	}

	/**
	 * Initializes a new instance of the {@link XmlSignatureReference} class.
	 *
	 */
	XmlSignatureReference(String rId, String contentType)
	{
		this.transforms = new TransformCollection();
		this.uri = StringFormatter.format("{0}?ContentType={1}", rId, contentType);
	}

	/**
	 * Initializes a new instance of the {@link XmlSignatureReference} class.
	 *
	 * @param reader The reader.
	 */
	XmlSignatureReference(XmlReader2 reader)
	{		
		this.transforms = new TransformCollection();
		this.uri = reader.getAttributeOrDefault("URI", null);
		while (reader.moveToNextChild("Reference"))
		{			
			switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
			{
				case 0: 
					digestValue = reader.readElementText();
					break;					
				case 1: 
					digestMethod = reader.getAttributeOrDefault("Algorithm", "");
					break;					
				case 2: 
					this.transforms.readTransforms(reader);
					break;					
				default: 
					reader.skipElement();
					break;										
			}
		}
	}

	/**
	 * Writes to.
	 *
	 * @param writer The writer
	 */
	final void writeTo(XmlWriter writer, int algorithm) throws Exception
	{
		writer.writeStartElement("Reference");
		writer.writeAttributeString("URI", escapeControlChars(this.uri));
		this.transforms.writeTransforms(writer);
		writer.writeStartElement("DigestMethod");
		writer.writeAttributeString("Algorithm", DigitalSignatureUtil.getDigestAlgorithmUri(algorithm));
		writer.writeEndElement();
		writer.writeElementString("DigestValue", computeDigest(algorithm));
		writer.writeFullEndElement("Reference");		
	}

	/**
	 * Computes the base64 digest of the transformed referenced data.
	 */
	private String computeDigest(int algorithm) throws Exception
	{
		ByteStream2 shape = this.transforms.applyTransforms(this.owner.createShape(this));
		byte[] b = shape.toByteArray();
		byte[] digest = SignatureUtils.computeHash(SignatureUtils.getDigestAlgorithm(algorithm), b);
		return MapUtil.toBase64(digest);
	}

	// <summary>
	// Gets the URI of the reference.
	// </summary>
	final String getUri()
	{
		return this.uri;
	}

	// <summary>
	// Gets the name of the reference.
	// </summary>
	final String getName()
	{
		return StringFormatter.split(XmlUnescaper.unescape(this.uri), '?')[0];
	}

	// <summary>
	// Gets the digest value.
	// </summary>
	final String getDigestValue()
	{
		return this.digestValue;
	}

	// <summary>
	// Gets the digest algorithm.
	// </summary>
	final String getDigestMethod()
	{
		return this.digestMethod;
	}

	// <summary>
	// Gets the transforms.
	// </summary>
	final TransformCollection getTransforms()
	{
		return this.transforms;
	}

	// <summary>
	// Gets a value indicating if the reference is external.
	// </summary>
	final boolean isExternal()
	{
		return !StringFormatter.contains(this.uri, "#", StringComparison2.ORDINAL);
	}

	// <summary>
	// Gets or sets a value indicating if the reference is valid.
	// </summary>
	final boolean isValid()
	{
		return this.valid;
	}

	final void setValid(boolean value)
	{
		this.valid = value;
	}

	// <summary>
	// Gets the refrence owner.
	// </summary>
	final ShapeBuilder getOwner()
	{
		return this.owner;
	}

	final void setOwner(ShapeBuilder value)
	{
		this.owner = value;
	}
	
	private static String escapeControlChars(String url)
	{
		StringBuilder buffer = new StringBuilder();
		for (int index = 0; index < url.length(); index++)
		{
			if ('\u0001' <= url.charAt(index) && url.charAt(index) <= '\t')
				MapUtil.appendFormat(buffer, "&#{0};", new Object[] { Character.valueOf((char)('0' + url.charAt(index))) });
			else
				buffer.append(url.charAt(index));
		}
		return buffer.toString();
	}
}
