/*
 * Holds one integer math attribute named "m:val", converted from and to text by
 * MathValueConverter. Zero acts as the unset value: both constructors start from it, and
 * writeElement leaves the attribute out when the value is zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;

public class MathVal extends XmlElementBase {

  // fields
  private int value;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "m:val");

  // ctor
  public MathVal(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.resetValue();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public final boolean handleAttribute(String name, String value) {
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
          case 0: {
            // Qualified with MathVal.this because the handler parameter named value shadows the
            // field.
            MathVal.this.value = MathValueConverter.parse(value);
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

  public MathVal() {
    super();

    this.resetValue();

  }

  private void resetValue() {
    this.value = 0;
  }

  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    // A value that parses to zero is dropped on write. Reading an element whose attribute gives
    // zero and writing it again produces an element with no "m:val".
    if (this.value != 0) {
      writer.writeAttribute("m:val", MathValueConverter.format(this.value));
    }
    writer.writeEndElement();
  }

  public final int getValue() {
    return this.value;
  }

  public final void setValue(int value) {
    this.value = value;
  }

}
