/*
 * Reads and writes a hyperlink element: ten attributes for target, link type, display and
 * geometry, plus optional title, desc and event-listeners children. The constructor reads the
 * attributes first, then passes the children to readChildren, whose filter builds each known
 * child. writeElement emits the attributes that differ from their defaults, then the children in a
 * fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Hyperlink6 extends TextElementBase {

	private String href;
	
	private int linkType;
	
	private String targetFrameName;
	
	private int show;
	
	private String name;
	
	private int noHref;
	
	private String x;
	
	private String y;
	
	private String width;
	
	private String height;
	
	private String title;
	
	private String desc;
	
	private EventListeners eventListeners;
	
	/**
	 * Code for the link type "simple". initDefaults uses it as the default, and writeElement
	 * compares against it to decide whether to write xlink:type.
	 */
	public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");
	
	/**
	 * Indices 0 to 9 are matched as attribute names and 10 to 12 as child element names, so this
	 * order must stay in step with both switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"xlink:href",
			"xlink:type",
			"office:target-frame-name",
			"xlink:show",
			"office:name",
			"draw:nohref",
			"svg:x",
			"svg:y",
			"svg:width",
			"svg:height",
			"title",
			"desc",
			"event-listeners"
	); 

	public Hyperlink6(XmlReader2 reader) {
		this.initDefaults();
		
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch(ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					Hyperlink6.this.href = value;
					return true;
				case 1:
					Hyperlink6.this.linkType = PropertyTypeLookup.parse(value);
					return true;
				case 2:
					Hyperlink6.this.targetFrameName = value;
					return true;
				case 3:
					Hyperlink6.this.show = ReplaceMode.parseMode(value);
					return true;
				case 4:
					Hyperlink6.this.name = value;
					return true;
				case 5:
					Hyperlink6.this.noHref = ImageMapHrefValues.parse(value);
					return true;
				case 6:
					Hyperlink6.this.x = value;
					return true;
				case 7:
					Hyperlink6.this.y = value;
					return true;
				case 8:
					Hyperlink6.this.width = value;
					return true;
				case 9:
					Hyperlink6.this.height = value;
					return true;
				default:
					return false;
				}
			}
		});
		
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 10:
					// readString supplies the first text. Unless the element is empty, the loop
					// keeps reading and appending each node's string until the reader stands on an
					// end element (type 15), so text split across nodes is joined into one title.
					Hyperlink6.this.title = reader.readString();
					if(reader.isEmptyElement()) {
						break;
					}
					// 15: end element
					for(; reader.getNodeType() != 15; ) {
						reader.read();
						Hyperlink6.this.title = StringHelper.concat(Hyperlink6.this.title, reader.readString());
					}
					break;
				case 11:
					// Gathered the same way as title.
					Hyperlink6.this.desc = reader.readString();
					if(reader.isEmptyElement()) {
						break;
					}
					for(; reader.getNodeType() != 15; ) {
						reader.read();
						Hyperlink6.this.desc = StringHelper.concat(Hyperlink6.this.desc, reader.readString());
					}
					break;
				case 12:
					// The event-listeners child is parsed by its own class from the current reader
					// position.
					Hyperlink6.this.eventListeners = new EventListeners(reader);
					break;
				default:
					return false;				
				}
				
				return true;				
			}
		});
	}

	public Hyperlink6() {
		this.initDefaults();
	}

	private void initDefaults() {
		// With these defaults, a link read with xlink:type="simple" and no show or nohref is
		// written back with none of those three attributes.
		this.linkType = SIMPLE_TYPE;
		this.show = 0;
		this.noHref = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		if(this.href != null) {
			writer.writeAttributeUri("xlink:href", this.href);
		}
		if(this.linkType != SIMPLE_TYPE) {
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));
		}
		if(this.targetFrameName != null) {
			writer.writeAttributeUri("office:target-frame-name", this.targetFrameName);
		}
		if(this.show != 0) {
			writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(this.show));
		}
		if(this.name != null) {
			writer.writeAttributeUri("office:name", this.name);
		}
		if(this.noHref != 0) {
			writer.writeAttributeUri("draw:nohref", ImageMapHrefValues.format(this.noHref));
		}
		if(this.x != null) {
			writer.writeAttributeUri("svg:x", this.x);
		}
		if(this.y != null) {
			writer.writeAttributeUri("svg:y", this.y);
		}
		if(this.width != null) {
			writer.writeAttributeUri("svg:width", this.width);
		}
		if(this.height != null) {
			writer.writeAttributeUri("svg:height", this.height);
		}

		// title and desc are written as text elements under the svg prefix, and event listeners
		// under office, whatever prefix the caller used.
		if(this.title != null) {
			writeTextElement(
				"svg",
				writer,
				"title",
				this.title,
				false
			);
		}
		if(this.desc != null) {
			writeTextElement(
				"svg",
				writer,
				"desc",
				this.desc,
				false
			);
		}

		if(this.eventListeners != null) {
			this.eventListeners.writeElement("office", writer, "event-listeners");				
		}
		
		writer.writeEndElement();
	}
}
