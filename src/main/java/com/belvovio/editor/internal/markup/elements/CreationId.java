/*
 * Reads the val attribute of an element into a long through parseUnsignedLong and writes it back
 * as an empty p14 element carrying that value. Only attributes become fields, and the no-arg
 * constructor leaves the value at zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CreationId extends TextElementBase {
  private long value;

  public CreationId(XmlReader2 reader) {
    readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (attributeNames.indexOf(name)) {
          case 0: {
            CreationId.this.value = TextElementBase.parseUnsignedLong(value);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    skipElement(reader);
  }

  /**
   * Position 0 is the case 0 in the constructor's handler, so val is the only attribute stored.
   */
  private static final NameIndex attributeNames = new NameIndex("val");

  public CreationId() {
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    // The prefix argument is not used; the fixed p14 prefix and the PowerPoint 2010 main namespace
    // URI are written in its place.
    writer.writeAttributeValue("p14", name, "http://schemas.microsoft.com/office/powerpoint/2010/main");
    writer.writeAttributeUri("val", XmlConvert.toLongString(value));
    writer.writeEndElement();
  }

  /**
   * Gets Value.
   */
  public final long getValue() {
    return value;
  }
}
