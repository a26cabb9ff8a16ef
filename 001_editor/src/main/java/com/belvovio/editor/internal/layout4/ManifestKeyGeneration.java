package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.XmlReader2;

/// <summary>
/// Represents key generation information.
/// </summary>
final class ManifestKeyGeneration {

	/**
	* Name of generator.
	*/
	private String keyName;

	/**
	* Key size.
	*/
	private int keySize;

	/**
	* Writes this instance to element writer.
	* @param writer The writer to write into.
	*/
	final void writeXml(OpenXmlElementWriter writer) {
		// Writes prefixed names, while readAttributes matches local names only.
		writer.writeStartElement("manifest:start-key-generation");
		writer.writeStringAttribute("manifest:start-key-generation-name", this.keyName);
		writer.writeIntAttribute("manifest:key-size", this.keySize);
		writer.writeEndElement(); // manifest:start-key-generation
	}

	/**
	* Sets default value for this instance.
	*/
	final void setDefaults() {
		// The default pairs the SHA-256 generator name with a key size of 32.
		this.keyName = "http://www.w3.org/2000/09/xmldsig#sha256";
		this.keySize = 32;
	}

	/**
	* Gets name of key generator.
	* @returns The name.
	*/
	final String getName() {
		return this.keyName;
	}

	private static final KeywordTable attributeIndex;

	static {
		// Lookup indices follow argument order: 0 is key-size, 1 is start-key-generation-name;
		// reordering breaks the switch below.
		attributeIndex = new KeywordTable("key-size", "start-key-generation-name");
	}

	/**
	* Reads the attributes of the key generation element.
	* @param valReader The attribute reader.
	*/
	final void readAttributes(XmlReader2 valReader) {
		// Attributes that are absent keep the current field values, and unknown names are skipped.
		while (valReader.hasNextAttribute()) {
			switch (attributeIndex.lookup(valReader.getLocalName())) {
			case 0:
				this.keySize = valReader.readInt();
				break;
			case 1:
				this.keyName = valReader.getValue();
				break;
			default:
				break;
			}
		}
	}
}
