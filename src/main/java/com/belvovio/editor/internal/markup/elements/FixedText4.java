/*
 * Reads an element with an optional text:fixed flag and collects its character content, then
 * writes both back out. The reading constructor handles the attribute, returns at once for an
 * empty element, and otherwise walks nodes until the matching closing node, skipping each child
 * element and appending text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedText4 extends TextElementBase
{
  /**
   * -1 marks an unset flag; writeElement writes "true" only for 1 and "false" for any other set
   * value.
   */
  private byte fixed;
  private String text;  
  private static final NameIndex attributeNames = new NameIndex("text:fixed");  

  /** Reads the fixed text attributes having given XML reader. 
 
 * @param reader XML reader.
*/
  public FixedText4(XmlReader2 reader)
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
            fixed = parseBoolean(value);
            return true;
         }
        return false;
      }
    }
    );
    if (reader.isEmptyElement()) { return; }
    // Saved so the loop can recognise the closing node of this same element and stop there.
    String localName = reader.getLocalName();
    // After a skip the reader already stands on the next node, so no further read is needed
    boolean skipped=false;
    // At end of file after a skip, reader.read() is still called, and its false result ends the
    // loop.
    while (skipped && !reader.isEof() || reader.read())
    {
      skipped=false;
      if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), localName))
        break;

      // Process element content
      if (reader.getNodeType() == 1)
      {
        // The table lists no child names, so every child element takes the default branch and is
        // skipped whole, including any text inside it.
        switch (attributeNames.indexOf(reader.getLocalName()))
        {          
          default:
            reader.skip();
            skipped=true;
            continue;
        }
      }

      // Process text
      if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
      {
        // Successive text nodes are joined in order, so text split around skipped child elements
        // comes out as one string.
        this.text = StringHelper.concat(this.text, reader.getValue());
      }
    }
  }

  /**  Creates a new fixed text element. */
  public FixedText4()
  {
    initialize();
  }

  private void initialize()
  {
    this.fixed = -1;
  }

  @Override
  public void writeElement(String ns, OoxmlUriWriter writer, String name)
  {
    writer.writeAttributeValue(ns, name, null);
    if (fixed != -1)
    {
      writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
    }
    if (this.text != null)
    {
        writer.writeText(this.text);
    }
    writer.writeEndElement();
  }
}
