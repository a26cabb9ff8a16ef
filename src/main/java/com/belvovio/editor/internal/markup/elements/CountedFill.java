/*
 * Holds an element with an optional count attribute and an ordered list of fill children, read
 * from an XmlReader2 or built empty, and writes it back out. Both constructors call initialize
 * first, so the unset marker for count and an empty fill list exist before any reading;
 * writeElement then emits count only when it was changed and writes each fill in list order.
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

/** FillAttributes (Per-Element Fill Attributes).
*/
public class CountedFill extends TextElementBase
{  
  /**
   * 4294967295, the largest unsigned 32-bit value, marks an unset count; writeElement omits the
   * attribute while the low 32 bits still hold it.
   */
  private long count;
  private List<FillElement> fills;  
  /**
   * Index 0 is looked up for attribute names and index 1 for child element names, so the attribute
   * handler and the child filter share this one table.
   */
  private static final NameIndex attributeNames = new NameIndex("count", "fill");  

  /** Reads the counted fill attributes having given XML reader. 
 * @param reader XML reader.
*/
  public CountedFill(final XmlReader2 reader)
  {
    initialize();
    this.readAttributes(reader, new TextElementBase.AttributeHandler()
    {


      @Override
      public boolean handle(String localName, String value)
      {
        switch (attributeNames.indexOf(localName))
        {
          case 0:
            count = TextElementBase.parseUnsignedLong(value);
            return true;
        }
        return false;
      }
    }
    );
    readChildren(reader, new TextElementBase.NodeFilter2()
    {
	  
	  @Override
	  public boolean accept(XmlReader2 node)
	  {
	    // Looks up the reader's current local name rather than the node argument; only fill
	    // children are read, and each is appended, so several fills keep document order.
	    switch (attributeNames.indexOf(reader.getLocalName()))
	    {
	      case 1:
	          {
	            FillElement fill = new FillElement(reader);
	            fills.addItem(fill);
	            return true;
	          }
	      default:
	        return false;
	    }
	  }
	}
	);
  }

  /** Creates a new counted fill element. */
  public CountedFill()
  {
    initialize();
  }

  private void initialize()
  {
    count = 4294967295L;
    fills = new List<FillElement>();
  }

  @Override
  public void writeElement(String ns, OoxmlUriWriter writer, String name)
  {
    writer.writeAttributeValue(ns, name, null);
    // Example: a count read as 3 writes count="3", while a count left at 4294967295 writes
    // nothing.
    if ((count & 0xffffffffL) != 4294967295L)
    {
      writer.writeAttributeUri("count", XmlConvert.formatUnsigned(count));
    }
    Iterator<FillElement> iterator = fills.iterator();
    try
    {
      while (iterator.hasNext())
      {
        FillElement fill = iterator.next();
        // Each fill is written with the ssml prefix, whatever ns this element itself was given.
        fill.writeElement("ssml", writer, "fill");
      }
    }
    finally
    {
		if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) { ((IDisposable)iterator).dispose(); };
    }

    writer.writeEndElement();
  }

}
