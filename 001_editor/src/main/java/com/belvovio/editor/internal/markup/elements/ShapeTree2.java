/*
 * Wraps one group shape as the root shape tree of a drawing part, both when reading markup and
 * when writing it back. The parsing constructor keeps the spTree child as a GroupShape3, and the
 * no-argument constructor starts with an empty one. Writing opens the element under the dsp prefix
 * in the diagram drawing namespace, declares each further prefix only when the writer cannot yet
 * resolve its namespace, writes the group shape as dsp:spTree and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeTree2 extends TextElementBase
{
	/**
	 * The parsing constructor assigns this only when it reads a spTree child; the no-argument
	 * constructor always fills it.
	 */
	private GroupShape3 shapeTree;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("spTree");

	public ShapeTree2(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// The switch tests the reader's current element name; any name other than spTree
				// gives false, so that child is not taken here.
				switch (ShapeTree2.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						ShapeTree2.this.shapeTree = new GroupShape3(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ShapeTree2()
	{
		this.shapeTree = new GroupShape3();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The element is always opened with the dsp prefix, and the writeEndElement call at the
		// end of this method closes it.
		writer.writeAttributeValue("dsp", localName, "http://schemas.microsoft.com/office/drawing/2008/diagram");

		// A null from resolveUri means no prefix is bound to that namespace in scope, so each
		// declaration is added here only when no enclosing element has already made it.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
		}

		if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
		}

		if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		}

		// All the namespace declarations come before this call because the child shape is written
		// as content after them.
		this.shapeTree.writeElement("dsp", writer, "spTree");

		writer.writeEndElement();
	}

	public final GroupShapeBase getShapeTree()
	{
		return shapeTree;
	}
}
