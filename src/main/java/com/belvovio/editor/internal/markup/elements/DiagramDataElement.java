package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Diagram data element made of a point list plus optional connection, background, whole and
 * extension children.
 */
public class DiagramDataElement extends TextElementBase {
	// Fields
	private PointList3 ptList;
	private DiagramConnections cxnList;
	private FillEffectProperties background;
	private ShapeOutline whole;
	private ExtensionList3 extList;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ptLst", "cxnLst", "bg", "whole", "extLst");

	/**
	 * Absent children stay null, including ptList. Only the no-argument constructor creates an
	 * empty point list.
	 */
	public DiagramDataElement(XmlReader2 reader) {
		// read child elements
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0: // ptLst
					ptList = new PointList3(reader);
					break;
				case 1: // cxnLst
					cxnList = new DiagramConnections(reader);
					break;
				case 2: // bg
					background = new FillEffectProperties(reader);
					break;
				case 3: // whole
					whole = new ShapeOutline(reader);
					break;
				case 4: // extLst
					extList = new ExtensionList3(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public DiagramDataElement() {
		this.ptList = new PointList3();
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
		// ptLst is written unconditionally; the remaining children are written only when present.
		// The output order is fixed regardless of input order.
		this.ptList.writeElement("dgm", writer, "ptLst");
		if (this.cxnList != null)
			this.cxnList.writeElement("dgm", writer, "cxnLst");
		if (this.background != null)
			this.background.writeElement("dgm", writer, "bg");
		if (this.whole != null)
			this.whole.writeElement("dgm", writer, "whole");
		if (this.extList != null)
			this.extList.writeElement("dgm", writer, "extLst");
		writer.writeEndElement();
	}
}
