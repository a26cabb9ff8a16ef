/*
 * Holds document-level properties (template, company, counts, three-state flags, heading pairs and
 * part titles) that are read from and written back as one XML element with named child elements.
 * The reader constructor walks the child elements and dispatches each one by its position in
 * propertyNames: it stores a text or number value, builds a nested VectorElement or
 * VectorContainer, or skips the child. writeElement writes the stored values in a fixed order and
 * leaves out the values still at their unset markers. The no-argument constructor and the setters
 * build the same state in code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ExtendedProperties extends TextElementBase
{
	private String templateField;
	private String managerField;
	private String companyField;
	private String presentationFormatField;
	private int paragraphsField;
	private int slidesField;
	private int notesField;
	/**
	 * A long that carries an unsigned 32-bit value; it is written back with toUnsignedString, and
	 * only its low 32 bits are compared with the unset marker.
	 */
	private long totalTimeField;
	private int hiddenSlidesField;
	private int mmClipsField;
	/**
	 * Three-state flag, as are linksUpToDate, sharedDoc and hyperlinksChanged: -1 means unset and
	 * is not written, 1 is written as "1", and any other value is written as "0".
	 */
	private byte scaleCropField;
	/**
	 * Null until it is read or created by addHeadingPairs; only one is allowed.
	 */
	private VectorElement headingPairsField;
	private VectorContainer titlesOfPartsField;
	private byte linksUpToDateField;
	private byte sharedDocField;
	private String hyperlinkBaseField;
	private byte hyperlinksChangedField;
	private String applicationField;
	private String appVersionField;
	/**
	 * Each name's position is the case number in the constructor's switch, so inserting or
	 * reordering a name shifts every case after it.
	 */
	private static final NameIndex propertyNames;

	public ExtendedProperties(final XmlReader2 reader) {
		this.resetDefaults();
		// An empty element has no children, so every field keeps its default.
		if (reader.isEmptyElement()) {
			return;
		}
		// The start element's name is kept so that its own closing node can be told apart from the
		// closing nodes of nested children.
		final String localName = reader.getLocalName();
		// set when the reader was already advanced by skip()
		boolean isEmpty = false;
		while ((!isEmpty && !reader.isEof()) || reader.read()) {
			// Only a node of type 15 with the start element's local name ends the loop; closing
			// nodes of other names pass on.
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), localName)) {
				break;
			}
			isEmpty = false;
			// Only nodes of type 1 are dispatched; any other node is passed over.
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (ExtendedProperties.propertyNames.indexOf(reader.getLocalName())) {
				case 0: {
					// The value is the first readString result, plus each further readString
					// result read until the reader stands on node type 15; an empty element keeps
					// just the first result.
					this.templateField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.templateField = StringHelper.concat(this.templateField, reader.readString());
					}
					continue;
				}
				case 1: {
					this.managerField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.managerField = StringHelper.concat(this.managerField, reader.readString());
					}
					continue;
				}
				case 2: {
					this.companyField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.companyField = StringHelper.concat(this.companyField, reader.readString());
					}
					continue;
				}
				case 3: {
					// Pages, Words and Characters (cases 3 to 5) are skipped and not stored, so
					// they are not written back.
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 4: {
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 5: {
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 6: {
					// Same joining of readString results as for Template.
					this.presentationFormatField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.presentationFormatField = StringHelper.concat(this.presentationFormatField, reader.readString());
					}
					continue;
				}
				case 7: {
					// Lines is skipped and not stored.
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 8: {
					// Steps onto the element's content node and parses its value as a 32-bit
					// integer; Slides, Notes, HiddenSlides and MMClips follow the same pattern.
					reader.read();
					this.paragraphsField = XmlConvert.toInt32(reader.getValue());
					continue;
				}
				case 9: {
					reader.read();
					this.slidesField = XmlConvert.toInt32(reader.getValue());
					continue;
				}
				case 10: {
					reader.read();
					this.notesField = XmlConvert.toInt32(reader.getValue());
					continue;
				}
				case 11: {
					reader.read();
					// TotalTime goes through parseUnsignedLong into the long field rather than
					// through toInt32.
					this.totalTimeField = parseUnsignedLong(reader.getValue());
					continue;
				}
				case 12: {
					reader.read();
					this.hiddenSlidesField = XmlConvert.toInt32(reader.getValue());
					continue;
				}
				case 13: {
					reader.read();
					this.mmClipsField = XmlConvert.toInt32(reader.getValue());
					continue;
				}
				case 14: {
					reader.read();
					// parseBoolean gives the byte that fills the three-state field.
					this.scaleCropField = parseBoolean(reader.getValue());
					continue;
				}
				case 15: {
					// VectorElement takes over the reader and reads the HeadingPairs content
					// itself.
					this.headingPairsField = new VectorElement(reader);
					continue;
				}
				case 16: {
					// VectorContainer reads the TitlesOfParts content in the same way.
					this.titlesOfPartsField = new VectorContainer(reader);
					continue;
				}
				case 17: {
					reader.read();
					this.linksUpToDateField = parseBoolean(reader.getValue());
					continue;
				}
				case 18: {
					// CharactersWithSpaces is skipped and not stored.
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 19: {
					reader.read();
					this.sharedDocField = parseBoolean(reader.getValue());
					continue;
				}
				case 20: {
					this.hyperlinkBaseField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.hyperlinkBaseField = StringHelper.concat(this.hyperlinkBaseField, reader.readString());
					}
					continue;
				}
				case 21: {
					// HLinks is skipped and not stored, and so is DigSig below.
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 22: {
					reader.read();
					this.hyperlinksChangedField = parseBoolean(reader.getValue());
					continue;
				}
				case 23: {
					reader.skip();
					isEmpty = true;
					continue;
				}
				case 24: {
					this.applicationField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.applicationField = StringHelper.concat(this.applicationField, reader.readString());
					}
					continue;
				}
				case 25: {
					this.appVersionField = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.appVersionField = StringHelper.concat(this.appVersionField, reader.readString());
					}
					continue;
				}
				case 26: {
					// DocSecurity is skipped and not stored.
					reader.skip();
					isEmpty = true;
					continue;
				}
					default: {
						// Child names that are not in the table are skipped in the same way as
						// known but unstored properties.
						reader.skip();
						isEmpty = true;
						continue;
					}
			}
		}
	}

	/**
	 * Starts from the defaults so an instance can be built entirely through setters and the add
	 * methods.
	 */
	public ExtendedProperties() {
		this.resetDefaults();
	}

	/**
	 * Strings start empty and flags start at -1 so writeElement omits them; the int counts are not
	 * set here, stay 0 and are always written.
	 */
	private void resetDefaults() {
		this.templateField = "";
		this.managerField = "";
		this.companyField = "";
		this.presentationFormatField = "";
		// 4294967295L and -1 mark values that are not set and are not written
		this.totalTimeField = 4294967295L;
		this.scaleCropField = -1;
		this.linksUpToDateField = -1;
		this.sharedDocField = -1;
		this.hyperlinkBaseField = "";
		this.hyperlinksChangedField = -1;
		this.applicationField = "";
		this.appVersionField = "";
	}

	@Override
	public void writeElement(final String preferredPrefix, final OoxmlUriWriter writer, final String localName) {
		// Opens the element with an empty prefix in the extended-properties namespace.
		writer.writeAttributeValue("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
		// The vt prefix is declared on this element only when the writer does not already resolve
		// that namespace, so it is not declared twice.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null) {
			writer.writeNamespacedAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
		if (!"".equals(this.templateField)) {
			this.writeTextElement("", writer, "Template", this.templateField, false);
		}
		if (!"".equals(this.managerField)) {
			this.writeTextElement("", writer, "Manager", this.managerField, false);
		}
		// Company is always written, even when empty, unlike the other text properties.
		this.writeTextElement("", writer, "Company", this.companyField, false);
		if (!"".equals(this.presentationFormatField)) {
			this.writeTextElement("", writer, "PresentationFormat", this.presentationFormatField, false);
		}
		// Paragraphs, Slides, Notes, HiddenSlides and MMClips are always written; a count that was
		// never set is written as 0.
		this.writeTextElement("", writer, "Paragraphs", XmlConvert.toString(this.paragraphsField), false);
		this.writeTextElement("", writer, "Slides", XmlConvert.toString(this.slidesField), false);
		this.writeTextElement("", writer, "Notes", XmlConvert.toString(this.notesField), false);
		// Masking keeps the low 32 bits, so both the default 4294967295L and a value such as -1L
		// (low bits all set) count as unset and are not written.
		if ((this.totalTimeField & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			this.writeTextElement("", writer, "TotalTime", XmlConvert.toUnsignedString(this.totalTimeField), false);
		}
		this.writeTextElement("", writer, "HiddenSlides", XmlConvert.toString(this.hiddenSlidesField), false);
		this.writeTextElement("", writer, "MMClips", XmlConvert.toString(this.mmClipsField), false);
		if (this.scaleCropField != -1) {
			// Only 1 gives "1"; any other value except -1, for example 2, is written as "0".
			this.writeTextElement("", writer, "ScaleCrop", (this.scaleCropField == 1) ? "1" : "0", false);
		}
		if (this.headingPairsField != null) {
			// The nested vectors are written after the scalar counts and before the link flags,
			// which keeps the child order fixed.
			this.headingPairsField.writeElement("", writer, "HeadingPairs");
		}
		if (this.titlesOfPartsField != null) {
			this.titlesOfPartsField.writeElement("", writer, "TitlesOfParts");
		}
		if (this.linksUpToDateField != -1) {
			this.writeTextElement("", writer, "LinksUpToDate", (this.linksUpToDateField == 1) ? "1" : "0", false);
		}
		if (this.sharedDocField != -1) {
			this.writeTextElement("", writer, "SharedDoc", (this.sharedDocField == 1) ? "1" : "0", false);
		}
		if (!"".equals(this.hyperlinkBaseField)) {
			this.writeTextElement("", writer, "HyperlinkBase", this.hyperlinkBaseField, false);
		}
		if (this.hyperlinksChangedField != -1) {
			this.writeTextElement("", writer, "HyperlinksChanged", (this.hyperlinksChangedField == 1) ? "1" : "0", false);
		}
		if (!"".equals(this.applicationField)) {
			this.writeTextElement("", writer, "Application", this.applicationField, false);
		}
		if (!"".equals(this.appVersionField)) {
			this.writeTextElement("", writer, "AppVersion", this.appVersionField, false);
		}
		// Closes the element opened at the start of this method.
		writer.writeEndElement();
	}

	/**
	 * Creates, stores and returns an empty VectorElement for the caller to fill; it throws if one
	 * already exists, including one that was read from XML.
	 */
	public final VectorElement addHeadingPairs() {
		if (this.headingPairsField != null) {
			throw new Exception("Only one <headingPairs> element can be added.");
		}
		return this.headingPairsField = new VectorElement();
	}

	/**
	 * Same single-instance rule for TitlesOfParts.
	 */
	public final VectorContainer addTitlesOfParts() {
		if (this.titlesOfPartsField != null) {
			throw new Exception("Only one <titlesOfParts> element can be added.");
		}
		return this.titlesOfPartsField = new VectorContainer();
	}

	public final String getTemplate() {
		return this.templateField;
	}

	public final void setTemplate(final String value) {
		this.templateField = value;
	}

	public final String getManager() {
		return this.managerField;
	}

	public final void setManager(final String value) {
		this.managerField = value;
	}

	public final String getCompany() {
		return this.companyField;
	}

	public final void setCompany(final String value) {
		this.companyField = value;
	}

	public final String getPresentationFormat() {
		return this.presentationFormatField;
	}

	public final void setPresentationFormat(final String value) {
		this.presentationFormatField = value;
	}

	public final void setParagraphs(final int value) {
		this.paragraphsField = value;
	}

	public final void setSlides(final int value) {
		this.slidesField = value;
	}

	public final void setNotes(final int value) {
		this.notesField = value;
	}

	/**
	 * Returns 4294967295L while TotalTime is unset.
	 */
	public final long getTotalTime() {
		return this.totalTimeField;
	}

	public final void setTotalTime(final long value) {
		this.totalTimeField = value;
	}

	public final void setHiddenSlides(final int value) {
		this.hiddenSlidesField = value;
	}

	public final void setMmClips(final int value) {
		this.mmClipsField = value;
	}

	/**
	 * Returns -1 while ScaleCrop is unset.
	 */
	public final byte getScaleCrop() {
		return this.scaleCropField;
	}

	public final void setScaleCrop(final byte value) {
		this.scaleCropField = value;
	}

	public final byte getLinksUpToDate() {
		return this.linksUpToDateField;
	}

	public final void setLinksUpToDate(final byte value) {
		this.linksUpToDateField = value;
	}

	public final byte getSharedDoc() {
		return this.sharedDocField;
	}

	public final void setSharedDoc(final byte value) {
		this.sharedDocField = value;
	}

	public final String getHyperlinkBase() {
		return this.hyperlinkBaseField;
	}

	public final void setHyperlinkBase(final String value) {
		this.hyperlinkBaseField = value;
	}

	public final void setHyperlinksChanged(final byte value) {
		this.hyperlinksChangedField = value;
	}

	public final String getApplication() {
		return this.applicationField;
	}

	public final void setApplication(final String value) {
		this.applicationField = value;
	}

	public final String getAppVersion() {
		return this.appVersionField;
	}

	public final void setAppVersion(final String value) {
		this.appVersionField = value;
	}

	static {
		propertyNames = new NameIndex(new String[] { "Template", "Manager", "Company", "Pages", "Words", "Characters", "PresentationFormat", "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips", "ScaleCrop", "HeadingPairs", "TitlesOfParts", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc", "HyperlinkBase", "HLinks", "HyperlinksChanged", "DigSig", "Application", "AppVersion", "DocSecurity" });
	}
}
