package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** NumericValue (Numeric Property Value).
*/
public class NumericValue3  extends TextElementBase
{
  /**
   * NaN marks a value that was neither read nor set.
   */
  private double value;
  private static final NameIndex attributeNames = new NameIndex("val");

  /** Reads the numeric value attributes having given XML reader.
   * @param reader XML reader. 
*/
  public NumericValue3(XmlReader2 reader)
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
                    NumericValue3.this.value = TextElementBase.parseDouble(value);
                    return true;
        }
        return false;
      }
    }
    );

    // Only the val attribute is used. Any content is passed over so the reader ends after this
    // element.
    skipElement(reader);
  }

  /**Creates a new numeric value element.  */
  public NumericValue3()
  {
    initialize();
  }

  private void initialize()
  {
    value = Double.NaN;
  }

  @Override
  public void writeElement(String ns, OoxmlUriWriter writer, String name)
  {
    writer.writeAttributeValue(ns, name, null);
    // Written unconditionally, so an unset value is formatted from NaN.
    writer.writeAttributeUri("val", XmlConvert.formatDouble(value));
    writer.writeEndElement();
  }

  /** Gets the numeric value.  */
public final double getValue()
  {
    return value;
  }

  /**  Sets the numeric value. 
 * @param value Numeric value.
*/
  public final void setValue(double value)
  {
    this.value = value;
  }
}
