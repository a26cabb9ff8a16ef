/*
 * Reads and writes a bibliography section: naming and protection attributes plus a
 * bibliography-source child and an index-body child. Attributes are read through indices 0 to 3 of
 * one name table and children through indices 4 and 5. writeElement writes the attributes, then
 * both children in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SlideSaveContext extends TextElementBase {

	private String styleName;
	
	private String name;

	/**
	 * -1 means text:protected was absent; when written, 1 becomes true and any other value false.
	 */
	private byte protectedFlag;
	
	private String protectionKey;
	
	private BibliographyIndex bibliographySource;
	
	private ChildElementList indexBody;
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"text:style-name",
			"text:name",
			"text:protected",
			"text:protection-key",
			"bibliography-source",
			"index-body"
	); 

	public SlideSaveContext(XmlReader2 reader) {
		this.initDefaults();
		
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch(ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					SlideSaveContext.this.styleName = value;
					return true;
				case 1:
					SlideSaveContext.this.name = value;
					return true;
				case 2:
					SlideSaveContext.this.protectedFlag = TextElementBase.parseBoolean(value);
					return true;
				case 3:
					SlideSaveContext.this.protectionKey = value;
					return true;
				default:
					return false;
				}
			}
		});

		// Only bibliography-source and index-body children are built; any other name returns false
		// to readChildren.
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 4:
					SlideSaveContext.this.bibliographySource = new BibliographyIndex(reader);
					break;
				case 5:
					SlideSaveContext.this.indexBody = new ChildElementList(reader);
					break;
				default:
					return false;
				}
				
				return true;
			}
		});
	}

	/**
	 * Creates both children up front because writeElement writes them without a null check.
	 */
	public SlideSaveContext() {
		this.initDefaults();
		
		this.bibliographySource = new BibliographyIndex();
		this.indexBody = new ChildElementList();
	}

	private void initDefaults() {
		this.protectedFlag = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		if(this.styleName != null) {
			writer.writeAttributeUri("text:style-name", this.styleName);
		}
		// text:name is written even when no value was read.
		writer.writeAttributeUri("text:name", this.name);
		
		if(this.protectedFlag != -1) {
			writer.writeAttributeUri("text:protected", (this.protectedFlag == 1) ? "true" : "false");
		}
		if(this.protectionKey != null) {
			writer.writeAttributeUri("text:protection-key", this.protectionKey);
		}
		
		// Both children are written under the text prefix whatever prefix the caller used, the
		// source before the body.
		this.bibliographySource.writeElement("text", writer, "bibliography-source");
		this.indexBody.writeElement("text", writer, "index-body");

		writer.writeEndElement();
	}
}
