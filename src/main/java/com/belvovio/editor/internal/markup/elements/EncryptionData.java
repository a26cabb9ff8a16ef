/*
 * Represents a manifest encryption-data element with two checksum attributes and algorithm,
 * start-key-generation and key-derivation children. The reading constructor matches attribute and
 * child names by their position in attributeNames. writeElement emits the attributes first, then
 * the children in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EncryptionData extends TextElementBase {

	private String checksumType;
	private String checksum;
	private EncryptionData2 algorithm;
	private ManifestEncryption startKeyGeneration;
	private ManifestEncryptionKey keyDerivation;

	public EncryptionData(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String attrName, String attrValue) {
				// Positions 0 and 1 are the checksum attributes, and other names are reported as
				// not handled.
				switch (attributeNames.indexOf(attrName)) {
				case 0: {
					checksumType = attrValue;
					return true;
				}
				case 1: {
					checksum = attrValue;
					return true;
				}
				default:
					return false;
				}
			}

		});

		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 child) {
				// Child local names use positions 2 to 4 of the same table; a repeated child
				// replaces the one read before it.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 2: {
					algorithm = new EncryptionData2(reader);
					break;
				}
				case 3: {
					startKeyGeneration = new ManifestEncryption(reader);
					break;
				}
				case 4: {
					keyDerivation = new ManifestEncryptionKey(reader);
					break;
				}
				default:
					return false;
				}
				return true;
			}

		});
	}

	/**
	 * Creates algorithm and keyDerivation, which writeElement calls without a null check;
	 * startKeyGeneration stays null until createStartKeyGeneration is called.
	 */
	public EncryptionData() {
		this.algorithm = new EncryptionData2();
		this.keyDerivation = new ManifestEncryptionKey();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// Both checksum attributes are written without a null check.
		writer.writeAttributeUri("manifest:checksum-type", this.checksumType);
		writer.writeAttributeUri("manifest:checksum", this.checksum);
		this.algorithm.writeElement("manifest", writer, "algorithm");
		// Start-key-generation is the only child that is optional in output.
		if (this.startKeyGeneration != null) {
			this.startKeyGeneration.writeElement("manifest", writer, "start-key-generation");
		}
		this.keyDerivation.writeElement("manifest", writer, "key-derivation");
		writer.endElement();
	}

	/**
	 * Allows only one start-key-generation: a second call throws, whether the first one came from
	 * parsing or from this method.
	 */
	public final ManifestEncryption createStartKeyGeneration() {
		if (this.startKeyGeneration != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <start_key_generation> element can be added.");

		this.startKeyGeneration = new ManifestEncryption();
		return this.startKeyGeneration;
	}

	public final String getChecksumType() {
		return this.checksumType;
	}

	public final void setChecksumType(String value) {
		this.checksumType = value;
	}

	public final String getChecksum() {
		return this.checksum;
	}

	public final void setChecksum(String value) {
		this.checksum = value;
	}

	public final EncryptionData2 getAlgorithm() {
		return this.algorithm;
	}

	public final ManifestEncryption getStartKeyGeneration() {
		return this.startKeyGeneration;
	}

	public final ManifestEncryptionKey getKeyDerivation() {
		return this.keyDerivation;
	}

	/**
	 * The order fixes the case numbers used in the constructor's two switches.
	 */
	private final static NameIndex attributeNames = new NameIndex("manifest:checksum-type", "manifest:checksum",
			"algorithm", "start-key-generation", "key-derivation");
}
