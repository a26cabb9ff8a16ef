package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Script element: xlink and language attributes plus its text content. Child elements are dropped.
 */
public class TextScriptElement extends TextElementBase {
	private String href;
	private int type;
	private String language;
	private String text;
	
	/**
	 * Default type. writeElement omits xlink:type when the type equals it.
	 */
	public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {
		"xlink:href",
		"xlink:type",
		"script:language",
	});

	public TextScriptElement(final XmlReader2 reader) {
		reset();

		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						href = value;
						return true;
					case 1:
						type = PropertyTypeLookup.parse(value);
						return true;
					case 2:
						language = value;
						return true;
					default: 
						return false;
				}
			}
		});

		// An empty element has no end tag, so reading further would run past it.
		if (reader.isEmptyElement()) return;
        // The element name is kept so the loop stops at this element's own end tag.
        String localName = reader.getName();
        // reader.skip() already moves to the next node. When set, read() is not called again, or
        // that node would be lost.
        boolean skipped = false;
        // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        while ((skipped && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.isEqual(reader.getName(), localName)) break;
            skipped = false;
            if (reader.getNodeType() == 1) {
            	// Every child element is skipped, and only text nodes are kept.
            	switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
            	default:
                    reader.skip();
                    skipped = true;
                    break;
            	}
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
            	// Text and whitespace pieces are joined in order, so surrounding whitespace is
            	// preserved.
            	text = StringHelper.concat(text, reader.getValue());
            }
        }
	}

	public TextScriptElement() {
		reset();
	}

	private void reset() {
		type = SIMPLE_TYPE;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		if (href != null){
			writer.writeAttributeUri("xlink:href", href);
		}

		if (type != SIMPLE_TYPE){
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}

		if (language != null){
			writer.writeAttributeUri("script:language", language);
		}

		// Text is written only if at least one text node was read.
		if (text != null){
			writer.writeText(text);
		}

		writer.writeEndElement();
	}		
}
