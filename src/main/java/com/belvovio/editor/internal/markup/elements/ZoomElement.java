/*
 * Reads a zoom percentage from a val attribute, discards the element's content, and writes the
 * value back only when it is not the default of 100.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ZoomElement extends TextElementBase {

  private int percent;

  private static final NameIndex VAL_NAME = new NameIndex("val");

  public ZoomElement(XmlReader2 reader) {
    this.initFields();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (VAL_NAME.indexOf(name)) {
        case 0:
          // XmlConvert.parseInt converts the text; the result replaces the default of 100.
          ZoomElement.this.percent = XmlConvert.parseInt(value);
          return true;
        default:
          return false;
        }
      }
    });
    // Content is skipped, so only val is kept.
    this.skipElement(reader);
  }

  public ZoomElement() {
    this.initFields();
  }

  private void initFields() {
    // 100 is the default and matches the check in writeElement, so an unchanged zoom produces no
    // val attribute.
    this.percent = 100;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    // Only the low 16 bits are compared with 100: percent 100 and 65636 (65536 + 100) both give
    // 100 and are omitted, while 150 is written.
    if ((this.percent & 65535) != 100) {
      writer.writeAttributeUri("val", XmlConvert.formatInt(this.percent));
    }
    writer.writeEndElement();
  }

  public final int getPercent() {
    return this.percent;
  }

  public final void setPercent(int percent) {
    // No range check is applied; the stored value is used as is by writeElement.
    this.percent = percent;
  }
}
