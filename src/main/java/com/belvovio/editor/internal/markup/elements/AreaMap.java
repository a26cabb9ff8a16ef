/*
 * Holds an ordered list of image-map areas read from child elements named area-rectangle,
 * area-circle or area-polygon, and writes them back out. The reading constructor wraps each
 * recognised child in a NamedObject tagged with its element name. writeElement later switches on
 * that tag to cast the value back to the class that parsed it. The same keys index drives both
 * reading and writing, so the tag stored for each kind must stay equal to its key.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AreaMap extends TextElementBase
{
	/**
	 * Kept in document order; each entry's name is one of the three keys, and its value is an
	 * object of the matching type.
	 */
	private List<NamedObject> areas;
	private static final NameIndex keys = new NameIndex("area-rectangle", "area-circle", "area-polygon");
	
	public AreaMap(XmlReader2 reader)
	{
		initAreas();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) 
			{
				switch(keys.indexOf(reader.getLocalName()))
				{
				case 0:
					Hyperlink6 rectangle = new Hyperlink6(reader);
					areas.addItem(new NamedObject("area-rectangle", rectangle));
					break;
					
				case 1:
					InnerShadowEffectConverter circle = new InnerShadowEffectConverter(reader);
					areas.addItem(new NamedObject("area-circle", circle));
					break;
					
				case 2: 
					HyperlinkDrawing polygon = new HyperlinkDrawing(reader);
					areas.addItem(new NamedObject("area-polygon", polygon));
					break;
					
				default:
					// Unrecognised children are returned as not accepted.
					return false;
				}
				
				return true;
			}
		});
	}
	
	public AreaMap()
	{
		initAreas();
	}
	
	private void initAreas() 
	{
		this.areas = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);

		Iterator<NamedObject> iterator = areas.iterator();
		try
		{
			while(iterator.hasNext())
			{
				NamedObject area = iterator.next();
				// An entry whose name matches no case is skipped without output.
				switch(keys.indexOf(area.getName()))
				{
				case 0:
					((Hyperlink6)area.getValue()).writeElement("draw", writer, area.getName());
					break;
					
				case 1:
					((InnerShadowEffectConverter)area.getValue()).writeElement("draw", writer, area.getName());
					break;
					
				case 2: 
					((HyperlinkDrawing)area.getValue()).writeElement("draw", writer, area.getName());
					break;
				}
			}
		}
		finally
		{
			// Disposed in finally when the iterator supports it, so it is released even if writing
			// an area throws.
			if(TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
}
