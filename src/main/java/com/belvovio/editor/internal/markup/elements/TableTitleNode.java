/*
 * Models a table title holding an optional title attribute, a display flag and an ordered list of
 * paragraphs. One name table serves both steps: the attribute handler takes only table:title and
 * table:display, and the child filter takes only p. writeElement writes the attributes and then
 * each paragraph in list order with the "text" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Table title
 */
public class TableTitleNode extends TextElementBase {

	private String title; // Table Title
	private boolean display; // Table 'display' attribute
	/**
	 * Paragraphs in document order; never null once a constructor has run.
	 */
	private List<TextParagraph> children; // List of TextParagraph

	// OASIS OpenDocument tags names
	private final static NameIndex tagNames = new NameIndex(
			"table:title", // tableTitle
			"table:display", // tableDisplay
			"p" // paragraph
	);

	public TableTitleNode(XmlReader2 reader) {
		super();
		// Sets the defaults and creates the paragraph list before readChildren adds to it.
		resetFields();

		// Attributes are read while the reader is still on the start tag, before readChildren
		// moves into the content.
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (tagNames.indexOf(name)) {
				case 0: // table:title
					title = value;
					return true;
				case 1: // table:display
					display = XmlConvert.toBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// An attribute-only name such as table:title never matches here, so only p
				// children are kept.
				switch (tagNames.indexOf(reader.getLocalName())) {
				case 2: // p
					TextParagraph paragraph = new TextParagraph(reader);
					children.addItem(paragraph);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public TableTitleNode() {
		super();
		resetFields();
	}

	private void resetFields() {
		this.display = false;
		this.children = new List<TextParagraph>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (title != null) {
			writer.writeAttributeUri("table:title", title);
		}
		if (display) {
			// Written only when true, as "true"; false is the default and is left out.
			writer.writeAttributeUri("table:display", display ? "true" : "false");
		}
		Iterator iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				((TextParagraph) iterator.next()).writeElement("text", writer, "p");
			}
		} finally {
			// The enumerator may hold resources that need releasing
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
