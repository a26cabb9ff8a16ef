/*
 * Holds the three points of a "pt" list. The reading constructor adds one point per "pt" child, in
 * document order. The no-argument constructor supplies three default points. writeElement emits
 * the first three points by index. Both constructors call initPoints first, so the list exists
 * before anything is added to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PointList2 extends TextElementBase {

private List < PointCoordinates > points;


private final static NameIndex elementNames = new NameIndex(
    "pt");



	public PointList2(XmlReader2 reader)
	{
		initPoints();

		// Each "pt" child becomes a point appended to the list; other names return false so
		// readChildren sees them as not handled.
		readChildren(reader, new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 node) {
						switch (elementNames.indexOf(reader.getName()))
						{
						case 0:
							PointCoordinates point = new PointCoordinates(reader);
							points.addItem(point);
							return true;
						default:
							return false;
						}
				}
			
			});
	}
	
	public PointList2()  {
		initPoints();

		// Three defaults are needed because writeElement and the getters read indices 0 to 2
		// without checking the list size.
		points.addItem(new PointCoordinates());
		points.addItem(new PointCoordinates());
		points.addItem(new PointCoordinates());
    }
	
	private void initPoints()
	{
		points = new List < PointCoordinates >();
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix )  {
        
       writer.writeAttributeValue(name, prefix, null); 
        
       getFirstPoint().writeElement("a", writer, "pt");
       
       getSecondPoint().writeElement("a", writer, "pt");

       getThirdPoint().writeElement("a", writer, "pt");
        
       writer.writeEndElement();
    }
	
	public final PointCoordinates getFirstPoint()
	{
		return points.get_Item(0);
	}

	public final PointCoordinates getSecondPoint()
	{
		return points.get_Item(1);
	}

	public final PointCoordinates getThirdPoint()
	{
		return points.get_Item(2);
	}
	
	
}
