/*
 * Holds a table style name and four tri-state display flags stored as bytes. Flags start unset,
 * may be set by parsed attributes or by the setters, and writeElement emits only the name and
 * flags that were set. Each set flag is written as "1" or "0".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableStyleInfo2 extends TextElementBase {
	
	private String name;
	private byte showFirstColumn;
	private byte showLastColumn;
	private byte showRowStripes;
	private byte showColumnStripes;
	
	/**
	 * Defaults are applied before attributes so that any flag missing from the input stays unset.
	 */
	public TableStyleInfo2(XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					TableStyleInfo2.this.name = value;
					return true;
				case 1:
					// parseBoolean returns a byte, which keeps the flag in the same byte encoding
					// that writeElement compares against -1 and 1.
					TableStyleInfo2.this.showFirstColumn = TextElementBase.parseBoolean(value);
					return true;
				case 2:
					TableStyleInfo2.this.showLastColumn = TextElementBase.parseBoolean(value);
					return true;
				case 3:
					TableStyleInfo2.this.showRowStripes = TextElementBase.parseBoolean(value);
					return true;
				case 4:
					TableStyleInfo2.this.showColumnStripes = TextElementBase.parseBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	// -1 marks a flag that is not set and is not written
	private void resetDefaults() {
		this.showFirstColumn = -1;
		this.showLastColumn = -1;
		this.showRowStripes = -1;
		this.showColumnStripes = -1;
	}
	
	public TableStyleInfo2() {
		resetDefaults();
	}
	
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		// The name is optional and written only when present.
		if (this.name != null) {
			writer.writeAttributeUri("name", this.name);
		}
		
		// Any value other than -1 or 1 is written as "0"; for example, setting 2 writes "0",
		// setting 1 writes "1", and setting -1 writes nothing.
		if (this.showFirstColumn != -1) {
			writer.writeAttributeUri("showFirstColumn", this.showFirstColumn == 1 ? "1" : "0");
		}
		
		if (this.showLastColumn != -1) {
			writer.writeAttributeUri("showLastColumn", this.showLastColumn == 1 ? "1" : "0");
		}
		
		if (this.showRowStripes != -1) {
			writer.writeAttributeUri("showRowStripes", this.showRowStripes == 1 ? "1" : "0");
		}
		
		if (this.showColumnStripes != -1) {
			writer.writeAttributeUri("showColumnStripes", this.showColumnStripes == 1 ? "1" : "0");
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * The order of these names must match cases 0 to 4 in the reading constructor.
	 */
	private static final NameIndex attributeNames = new NameIndex("name", "showFirstColumn", "showLastColumn", "showRowStripes", "showColumnStripes");
	
	/**
	 * Setters take any byte, with no range check; passing -1 clears the flag so it is not written.
	 */
	public final void setShowFirstColumn(byte value) {
		this.showFirstColumn = value;
	}
	
	public final void setShowLastColumn(byte value) {
		this.showLastColumn = value;
	}
	
	public final void setShowRowStripes(byte value) {
		this.showRowStripes = value;
	}
	
	public final void setShowColumnStripes(byte value) {
		this.showColumnStripes = value;
	}

}
