/*
 * Holds three marker children, docMk, sldMk and spMk, read through readChildren or created empty,
 * and writes them back under the ac prefix. writeElement declares the ac namespace on the element
 * itself and adds the pc namespace declaration only when the writer cannot already resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideShowExtensions extends TextElementBase {
	private CommandExtension documentMarker;
	private SlideCommand slideMarker;
	private ObjectIdElement shapeMarker;

	private static final NameIndex keys = new NameIndex("docMk", "sldMk", "spMk");

	public SlideShowExtensions(final XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() { // anonymous
			@Override
			public boolean accept(XmlReader2 node) {
				switch (keys.indexOf(reader.getLocalName())) {
				case 0: // "docMk"
					documentMarker = new CommandExtension(reader);
					return true;
				case 1: // "sldMk"
					slideMarker = new SlideCommand(reader);
					return true;
				case 2: // "spMk"
					shapeMarker = new ObjectIdElement(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	/**
	 * All three markers are created because writeElement writes each without a null check; a read
	 * element missing one of these children leaves that field null.
	 */
	public SlideShowExtensions() {
		documentMarker = new CommandExtension();
		slideMarker = new SlideCommand();
		shapeMarker = new ObjectIdElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// The prefix argument is ignored: the element is always written as ac, with that prefix's
		// namespace URI passed here.
		writer.writeAttributeValue("ac", localName, "http://schemas.microsoft.com/office/drawing/2013/main/command");
		// Declaring pc only when resolveUri returns null keeps a second xmlns:pc off the element
		// when an enclosing scope already declares it.
		if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null) {
			writer.writeNamespacedAttribute("xmlns", "pc", null,
					"http://schemas.microsoft.com/office/powerpoint/2013/main/command");
		}
		documentMarker.writeElement("ac", writer, "docMk");
		slideMarker.writeElement("ac", writer, "sldMk");
		shapeMarker.writeElement("ac", writer, "spMk");
		writer.writeEndElement();
	}

	public final SlideCommand getSlideMarker() {
		return slideMarker;
	}

	public final ObjectIdElement getShapeMarker() {
		return shapeMarker;
	}
}
