/*
 * Holds the algorithm name and initialization vector of an encryption entry. It is either filled
 * from XML attributes or given defaults, and it is written back as a manifest:algorithm element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class EncryptionData
{
	final void readAttributes(XmlReader2 reader)
	{
		while (reader.moveToNextAttribute())
		{
			// The attribute name is matched by its position in ATTRIBUTE_KEYS, so case 0 is the
			// initialisation vector and case 1 the algorithm name; any other attribute is skipped.
			switch (EncryptionData.ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
			{
				case 0:
					this.initVector = MapUtil.decode(reader.getValue());
					break;
				case 1:
					this.algorithmName = reader.getValue();
					break;
			}
		}
	}
	final void writeXml(OpenXmlElementWriter writer)
	{
		writer.writeStartElement("manifest:algorithm");
		writer.writeOptionalAttribute("manifest:algorithm-name", this.algorithmName);
		// Only the name goes through writeOptionalAttribute; the vector is always written, encoded
		// as Base64.
		writer.writeAttribute("manifest:initialisation-vector", MapUtil.encodeBase64(this.initVector));
		writer.writeEndElement();
	}
	final void initDefaults()
	{
		this.algorithmName = "http://www.w3.org/2001/04/xmlenc#aes256-cbc";
		// Each call replaces the vector with freshly generated random bytes.
		this.initVector = RandomBytes.generate(16);
	}

	/**
	 Initialization vector; 16 bytes when created by initDefaults.
	 */
	private byte[] initVector;
	final byte[] getInitVector()
	{
		return this.initVector;
	}
	/**
	 The algorithm identifier, e.g. the xmlenc aes256-cbc URI.
	 */
	private String algorithmName;
	final String getName()
	{
		return this.algorithmName;
	}
	private static final KeywordTable ATTRIBUTE_KEYS = new KeywordTable("initialisation-vector", "algorithm-name");
}
