/*
 * Holds a single integer "val" attribute, parsed and formatted with ValueConverter, that starts at
 * zero in both constructors.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;

public class ValueAttr extends XmlElementBase {

  // fields
  private int value;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "val");

  // ctor
  public ValueAttr(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.resetValue();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public final boolean handleAttribute(String name, String value) {
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
          case 0: {
            // The field is qualified because the handler parameter named value hides it. Any other
            // attribute name returns false.
            ValueAttr.this.value = ValueConverter.parse(value);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });

    this.finishElement(reader);
  }

  public ValueAttr() {
    super();

    this.resetValue();

  }

  private void resetValue() {
    this.value = 0;
  }

  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    // Written on every call, including when the value is zero, so a default instance still writes
    // val with the formatted zero.
    writer.writeAttribute("val", ValueConverter.format(this.value));
    writer.writeEndElement();
  }

}
