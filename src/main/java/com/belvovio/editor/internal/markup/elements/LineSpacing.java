/*
 * Holds at most one spacing child, stored as a NamedObject that pairs the element name spcPct or
 * spcPts with its value object, and writes it under the a prefix. The spacing is set either by
 * reading children from an XmlReader2 or by calling parseLong on an empty instance, and is read
 * back through getSpacing. writeElement uses the stored name to choose the value type it casts to,
 * so each name must stay paired with the value type created for it here.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LineSpacing extends TextElementBase
{  
  private NamedObject spacing;  
  private static final NameIndex attributeNames = new NameIndex("spcPct", "spcPts");  

  /** Reads the text spacing having given XML reader. 
 * @param reader XML reader.
*/
  public LineSpacing(final XmlReader2 reader)
  {
    this.readChildren(reader, new TextElementBase.NodeFilter2()
    {
	  
	  @Override
	  public boolean accept(XmlReader2 node)
	  {
	    // When both children appear, the later one replaces the earlier spacing.
	    switch (attributeNames.indexOf(reader.getLocalName()))
	    {
	      case 0:
	        {
	            spacing = new NamedObject("spcPct", new ScaledValue(reader));
	            break;
	        }
	      case 1:
	        {
	            spacing = new NamedObject("spcPts", new PercentValue(reader));
	            break;
	        }
	      default:
	        return false;
	    }
	    return true;
	  }
	}
	);
  }


  /**  Creates a new text spacing element. */
  public LineSpacing()
  {}

  @Override
  public void writeElement(String ns, OoxmlUriWriter writer, String name)
  {
    writer.writeAttributeValue(ns, name, null);
    if (spacing != null)
    {
      switch (attributeNames.indexOf(spacing.getName()))
      {
        case 0:
          ((ScaledValue) spacing.getValue()).writeElement("a", writer, spacing.getName());
          break;
        case 1:
          ((PercentValue) spacing.getValue()).writeElement("a", writer, spacing.getName());
          break;
      }
    }
    writer.writeEndElement();
  }

  /**  Create the Text Spacing element. 
 * @param localName Local name of element.
*/
  public final NamedObject parseLong(String localName)
  {
    // Example: parseLong("spcPts") on a fresh instance stores and returns a pair holding an empty
    // PercentValue for the caller to fill; a second call throws, and so does an unknown name.
    if (spacing != null)
    {
      throw new Exception("TextSpacing already is initialized.");
    }
    switch (attributeNames.indexOf(localName))
    {
      case 0:
        {
          spacing = new NamedObject("spcPct", new ScaledValue());
          break;
        }
      case 1:
        {
          spacing = new NamedObject("spcPts", new PercentValue());
          break;
        }
      default:
        throw new Exception(StringHelper.concat(new String[] {"Wrong element: ", localName}));
    }
    return spacing;
  }
  
  /** Returns the spacing. 
*/
  public final NamedObject getSpacing()
  {
    return spacing;
  }
}
