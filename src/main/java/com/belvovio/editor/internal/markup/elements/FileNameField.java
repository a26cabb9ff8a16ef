/*
 * Reads and writes a file-name field made of two optional attributes plus the element's text.
 * Parsing fills displayMode and fixedFlag from the attributes, then gathers text until the
 * element's own end tag while skipping every child element. Writing reverses this and leaves out
 * attributes that are still at their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FileNameField extends TextElementBase {

	private int displayMode;
	
	/**
	 * Three-state flag: -1 means the attribute was absent, 1 means true, and writeElement writes
	 * any other value as false.
	 */
	private byte fixedFlag;

	private String content;
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:display", "text:fixed"); 
	
	public FileNameField(XmlReader2 reader) {
		this.initDefaults();
		
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch(ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					FileNameField.this.displayMode = PathDisplayType.parseValue(value);
					return true;
				case 1:
					FileNameField.this.fixedFlag = TextElementBase.parseBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		
		if(reader.isEmptyElement()) {
			return;
		}
		
		// node types: 1 element, 15 end element, 3 text, 13 and 14 whitespace
		String startName = reader.getLocalName();
		for(boolean unparsed = false;
			(unparsed && !reader.isEof()) || reader.read();
			) {
			unparsed = false;
			
			if(reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), startName)) {
				break;
			}
			else if(reader.getNodeType() == 1) {				
				// No case matches a child element, so every child is skipped, and unparsed keeps
				// the reader on the node that follows it.
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					unparsed = true;
					continue;
				}
			}
			else if(reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				// Text and whitespace nodes are appended in order, so the runs "a", " " and "b"
				// build "a b".
				this.content = StringHelper.concat(this.content, reader.getValue());
			}
		}
	}
	
	public FileNameField() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.displayMode = 0;
		this.fixedFlag = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// displayMode 0 is the default from initDefaults and is never written.
		if(this.displayMode != 0) {
			writer.writeAttributeUri("text:display", PathDisplayType.formatValue(this.displayMode));
		}
		if(this.fixedFlag != -1) {
			writer.writeAttributeUri("text:fixed", (this.fixedFlag == 1) ? "true" : "false");
		}			
		if(this.content != null) {
			writer.writeString(this.content);				
		}
		
		writer.writeEndElement();
	}
}
