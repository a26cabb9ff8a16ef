/*
 * Holds the anchored shapes of a chart drawing and reads and writes them as XML. The reading
 * constructor walks the child elements and turns each relSizeAnchor into an AnchorShape and each
 * absSizeAnchor into a DrawingContainer. Both kinds go into one list, each stored beside its
 * element name. writeElement declares the namespaces the children need, then writes the anchors
 * back in list order, using the stored name to choose both the cast and the element name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ChartDrawing extends TextElementBase {
	/**
	 * Keeps relative and absolute anchors mixed in their document order. The name in each
	 * NamedObject is what writeElement uses to tell the two kinds apart, so it must stay one of
	 * the two names in anchorNames.
	 */
	private List<NamedObject> anchors;
	
	/**
	 * Index 0 is relSizeAnchor and index 1 is absSizeAnchor; the switches in the reading
	 * constructor, writeElement and addAnchor all rely on this order.
	 */
	private static final NameIndex anchorNames = new NameIndex("relSizeAnchor", "absSizeAnchor");
	
	public ChartDrawing(XmlReader2 reader) {
		initAnchors();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A child with any other local name reaches the default case and returns false,
				// reporting it as not handled by this filter.
				switch (anchorNames.indexOf(reader.getLocalName())) {
				case 0:
					{
						AnchorShape relAnchor = new AnchorShape(reader);
						anchors.addItem(new NamedObject("relSizeAnchor", relAnchor));
						break;
					}
					
				case 1:
					{
						DrawingContainer absAnchor = new DrawingContainer(reader);
						anchors.addItem(new NamedObject("absSizeAnchor", absAnchor));
						break;
					}
					
				default:
					return false;
				}
				return true;
			}			
		});
	}
	
	public ChartDrawing() {
		initAnchors();
	}
	
	private void initAnchors() {
		anchors = new List<NamedObject>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		// Write local namespaces.
		writer.writeAttributeValue("c", name, "http://schemas.openxmlformats.org/drawingml/2006/chart");
		// Each namespace is declared only when the writer cannot yet resolve its URI, so a
		// namespace already in scope from an enclosing element is not declared a second time.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing") == null)
			writer.writeNamespacedAttribute("xmlns", "cdr", null, "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
			
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
			writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");

		if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
			writer.writeNamespacedAttribute("xmlns",  "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");

		if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
			writer.writeNamespacedAttribute("xmlns",  "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
			writer.writeNamespacedAttribute("xmlns",  "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");

		if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns",  "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");

		if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
			writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
	
		// Write elements.
		Iterator iterator = anchors.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject entry = (NamedObject) iterator.next();
				// An entry whose name matches neither anchor name, for example one added straight
				// through getAnchors, falls through the switch and writes nothing.
				switch (anchorNames.indexOf(entry.getName()))
				{
				case 0:
					((AnchorShape) entry.getValue()).writeElement("cdr", writer, entry.getName());
					break;
				case 1:
					((DrawingContainer) entry.getValue()).writeElement("cdr", writer, entry.getName());
					break;
				}
			}
		} finally {
			// The iterator may hold resources that need releasing.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		// Closes the element opened with the "c" prefix before the namespace declarations.
		writer.writeEndElement();
	}
	
	/**
	 * Creates an empty anchor of the named kind, appends it after the existing anchors and returns
	 * the entry so the caller can fill it in. For example, addAnchor("absSizeAnchor") appends a
	 * NamedObject wrapping a new DrawingContainer. Any other name throws, with "Wrong element: "
	 * followed by the name as the message.
	 */
	public final NamedObject addAnchor(String name) {
		NamedObject entry;
		
		switch (anchorNames.indexOf(name)) {
		case 0:
			entry = new NamedObject("relSizeAnchor", new AnchorShape());
			break;
		case 1:
			entry = new NamedObject("absSizeAnchor", new DrawingContainer());
			break;
		default:
			throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
		}

		anchors.addItem(entry);
		return entry;
	}
	
	/**
	 * Returns the field itself, so items added or removed through it change what writeElement
	 * writes.
	 */
	public final List<NamedObject> getAnchors() {
		return anchors;
	}
}
