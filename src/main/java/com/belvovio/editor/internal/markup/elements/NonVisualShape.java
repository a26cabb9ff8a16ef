/*
 * Pairs a cNvPr part with a cNvSpPr part: the reader constructor builds each from its child
 * element, the no-argument constructor creates both empty, and writeElement writes them under the
 * dsp prefix with cNvPr first.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NonVisualShape extends ChartShapeBase
{
	private NonVisualDrawingProps3 cNvPr;
	private TextBoxShape cNvSpPr;
	
	private static final NameIndex ATTR_NAMES = new NameIndex("cNvPr", "cNvSpPr");
	
	public NonVisualShape(XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// A repeated child replaces the part read before it; a part whose child is absent
				// stays null, yet writeElement needs both parts set.
				switch (NonVisualShape.ATTR_NAMES.indexOf(reader.getName()))
				{
					case 0:
						cNvPr = new NonVisualDrawingProps3(reader);
						break;
					case 1:
						cNvSpPr = new TextBoxShape(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		
		});
	}
	
	public NonVisualShape()
	{
		this.cNvPr = new NonVisualDrawingProps3();
		this.cNvSpPr = new TextBoxShape();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		this.cNvPr.writeElement("dsp", writer, "cNvPr");
		this.cNvSpPr.writeElement("dsp", writer, "cNvSpPr");
		writer.writeEndElement();
	}
	
	@Override
	public NonVisualDrawingProps3 getPrimaryProperties()
	{
		return this.cNvPr;
	}
	
	@Override
	public TextBoxShape getSecondaryProperties()
	{
		return this.cNvSpPr;
	}
}
