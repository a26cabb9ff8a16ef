/*
 * Holds a path fill element with an optional path kind and at most one fillToRect rectangle. Both
 * are read from attributes and children, or the rectangle is built through createFillRect, and
 * writeElement writes them back. The path kind is stored as a ShapeTypeNames index, with 0 meaning
 * absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents &lt;a:path&gt;
 *
 */
public class PathFill extends TextElementBase
{
	private int path;
	private Insets2 fillRect;
	
	private static final NameIndex ATTRIBUTES = 
		new NameIndex(
			"path", "fillToRect"
		);

	/**
	 * Reads &lt;a:path&gt;
	 * @param reader
	 */
	public PathFill(XmlReader2 reader)
	{
		resetPath();
		
		readAttributes(
			reader, 
			new AttributeHandler() {
				@Override
				public boolean handle(String name, String value) 
				{
					switch (ATTRIBUTES.indexOf(name))
					{
						case 0:
							path = ShapeTypeNames.toIndex(value);
							return true;
					}
					
					return false;
				}
			}		
		);
		
		readChildren(
			reader,
			new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 child)
				{
					// The fillToRect child is matched by local name at index 1; if several appear,
					// the last one read replaces the earlier ones.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 1:
							fillRect = new Insets2(reader);
							return true;
					}
					
					return false;
				}
			}
		);
	}
	
	/**
	 * Creates <a:path>
	 */
	public PathFill()
	{
		resetPath();
	}
	
	private void resetPath()
	{
		this.path = 0;
	}

	@Override
	public void writeElement(
		String prefix, 
		OoxmlUriWriter writer, 
		String name
	)
	{
		writer.writeAttributeValue(prefix, name, null);
		
		// Index 0 omits the path attribute, so setPath(0) removes it from the output.
		if (this.path != 0)
		{
			writer.writeAttributeUri("path", ShapeTypeNames.toName(this.path));
		}
		
		if (this.fillRect != null)
		{
			this.fillRect.writeElement("a", writer, "fillToRect");
		}
		
		writer.writeEndElement();
	}
	
	public final Insets2 createFillRect()
	{
		// Refuses a second rectangle so that building keeps to one fillToRect; once a rectangle
		// has been read or created, this call always throws.
		if (this.fillRect != null)
		{
			throw new Exception("Only one <fillToRect> element can be added.");
		}
		
		this.fillRect = new Insets2();
		return this.fillRect;
	}
	
	public final int getPath()
	{
		return this.path;
	}
	
	public final void setPath(int value)
	{
		this.path = value;
	}
	
	public final Insets2 getFillRect()
	{
		return this.fillRect;
	}
}
