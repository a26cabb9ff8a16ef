/*
 * Holds an element id and an index, read from the id and idx attributes through parseUnsignedLong,
 * and writes both back as attributes of one empty element. The setters let a caller fill an
 * instance made with the no-arg constructor.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ElementRef extends TextElementBase {
  private long elementId;
  /**
   * Stays 0 when the idx attribute is absent, as elementId does for id.
   */
  private long index;

  public ElementRef(XmlReader2 reader) {
    readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (attributeNames.indexOf(name)) {
          case 0: {
            ElementRef.this.elementId = TextElementBase.parseUnsignedLong(value);
            return true;
          }
          case 1: {
            ElementRef.this.index = TextElementBase.parseUnsignedLong(value);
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
   * Positions 0 and 1 match the handler's cases, so id goes to elementId and idx goes to index.
   */
  private static final NameIndex attributeNames = new NameIndex("id", "idx");

  public ElementRef() {
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // Both attributes are written on every call, so a source element that lacks idx is written
    // back with idx="0".
    writer.writeAttributeUri("id", XmlConvert.toLongString(elementId));
    writer.writeAttributeUri("idx", XmlConvert.toLongString(index));
    writer.writeEndElement();
  }

  public final long getElementId() {
    return elementId;
  }

  public final void setElementId(long value) {
    elementId = value;
  }

  public final long getIndex() {
    return index;
  }

  public final void setIndex(long value) {
    index = value;
  }
}
