/*
 * Holds an entity reference made of a location-kind code and an id. The reader constructor fills
 * both from attributes, and writeElement writes them back as the attributes of an element with no
 * content. The order of names in attributeNames sets the case numbers in the attribute handler.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EntityReference3 extends TextElementBase
{
	private int entityType;
	private String entityId;
	private static final NameIndex attributeNames;

	public EntityReference3(final XmlReader2 reader) {
		// Defaults are set first so that a missing entityType attribute leaves code 0.
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String attrName, final String value) {
				switch (EntityReference3.attributeNames.indexOf(attrName)) {
					case 0: {
						EntityReference3.this.entityType = LocationKind.parseLocationKind(value);
						return true;
					}
					case 1: {
						EntityReference3.this.entityId = value;
						return true;
					}
						default: {
							return false;
						}
				}
			}
		});
		// The element's content is not stored; skipElement is left to move the reader past it.
		this.skipElement(reader);
	}

	public EntityReference3() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		this.entityType = 0;
	}

	@Override
	public void writeElement(final String preferredPrefix, final OoxmlUriWriter writer, final String localName) {
		writer.writeAttributeValue(preferredPrefix, localName, null);
		writer.writeAttributeUri("entityType", LocationKind.formatLocationKind(this.entityType));
		writer.writeAttributeUri("entityId", this.entityId);
		writer.writeEndElement();
	}

	static {
		attributeNames = new NameIndex(new String[] { "entityType", "entityId" });
	}
}
