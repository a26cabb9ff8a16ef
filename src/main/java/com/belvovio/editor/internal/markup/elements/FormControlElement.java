package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Form control with four optional string attributes and optional properties and event-listeners
 * children.
 */
public class FormControlElement extends TextElementBase {
	// Fields
	private String formName;
	private String controlImplementation;
	private String formId;
	private String bind;
	private FormProperties properties;
	private EventListeners eventListeners;

	/**
	 * Indexes 0 to 3 are attributes and 4 and 5 are children; the order must match the case
	 * labels.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "properties", "event-listeners");

	public FormControlElement(XmlReader2 reader) {
		// Read the attributes in the current element
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // form:name
					FormControlElement.this.formName = value;
					break;
				case 1: // form:control-implementation
					FormControlElement.this.controlImplementation = value;
					break;
				case 2: // form:id
					FormControlElement.this.formId = value;
					break;
				case 3: // xforms:bind
					FormControlElement.this.bind = value;
					break;
				default:
					return false;
				}
				return true;
			}
		});
		// Read child elements
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 4: // properties
					FormControlElement.this.properties = new FormProperties(reader);
					break;
				case 5: // event-listeners
					FormControlElement.this.eventListeners = new EventListeners(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public FormControlElement() {
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix
	 *            the namespace prefix in the current context
	 * @param writer
	 *            the writer that is used to write the merged document
	 * @param name
	 *            the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		if (this.formName != null) {
			writer.writeAttributeUri("form:name", this.formName);
		}
		if (this.controlImplementation != null) {
			writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
		}
		// Unlike the other attributes, form:id is written without a null check.
		writer.writeAttributeUri("form:id", this.formId);
		if (this.bind != null) {
			writer.writeAttributeUri("xforms:bind", this.bind);
		}
		if (properties != null) {
			// The two children use different prefixes, "form" and "office", independent of this
			// element's own prefix.
			properties.writeElement("form", writer, "properties");
		}
		if (eventListeners != null) {
			eventListeners.writeElement("office", writer, "event-listeners");
		}
		writer.writeEndElement();
	}
}
