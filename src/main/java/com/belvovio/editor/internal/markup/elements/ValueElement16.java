/*
 * Reads a val attribute as a DisplayUnit code, discards the element's content, and writes the code
 * back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ValueElement16 extends TextElementBase {

  private int value;

  private static final NameIndex VAL_NAMES = new NameIndex("val");

  public ValueElement16(XmlReader2 reader) {
    this.initFields();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (VAL_NAMES.indexOf(name)) {
        case 0:
          ValueElement16.this.value = DisplayUnit.parse(value);
          return true;
        default:
          return false;
        }
      }
    });
    // Any child content is skipped, so only val survives a round trip.
    this.skipElement(reader);
  }

  public ValueElement16() {
    this.initFields();
  }

  private void initFields() {
    // 0 is the default. writeElement leaves val out when the code is 0, so a parsed value that
    // maps to 0 is also dropped on output.
    this.value = 0;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    // A non-zero code is turned back into text with DisplayUnit.format, the counterpart of the
    // parse used on read.
    if (this.value != 0) {
      writer.writeAttributeUri("val", DisplayUnit.format(this.value));
    }
    writer.writeEndElement();
  }

  public final int getValue() {
    return this.value;
  }

  public final void setValue(int value) {
    // Accepts any int without checks; the value reaches DisplayUnit.format only when it is
    // non-zero.
    this.value = value;
  }
}
