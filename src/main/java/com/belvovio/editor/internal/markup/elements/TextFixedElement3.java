/*
 * Reads an element with an optional text:fixed flag and its text content, and writes both back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextFixedElement3 extends TextElementBase {

  /**
   * Tri-state byte: -1 means the attribute was absent, 1 is written as true, and any other value
   * is written as false.
   */
  private byte fixed;

  private String content;

  private static final NameIndex TEXT_FIXED_NAMES = new NameIndex("text:fixed");

  public TextFixedElement3(XmlReader2 reader) {
    this.initFields();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (TEXT_FIXED_NAMES.indexOf(name)) {
        case 0:
          TextFixedElement3.this.fixed = TextFixedElement3.parseBoolean(value);
          return true;
        default:
          return false;
        }
      }
    });
    if (reader.isEmptyElement()) {
      return;
    }
    // Collect text (3) and whitespace (13, 14) until the matching end element (15); child elements (1) are skipped.
    String startName = reader.getLocalName();
    boolean required = false;
    while ((required && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName))) {
      required = false;
      if (reader.getNodeType() == 1) {
        // No child names are recognized, so every nested element is skipped and contributes no
        // text.
        switch (TEXT_FIXED_NAMES.indexOf(reader.getLocalName())) {
        default:
          reader.skip();
          required = true;
          break;
        }
      } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
        // Text and whitespace nodes are appended in arrival order.
        this.content = StringHelper.concat(this.content, reader.getValue());
      }
    }
  }

  public TextFixedElement3() {
    this.initFields();
  }

  private void initFields() {
    // -1 keeps text:fixed out of the output unless the input supplied it.
    this.fixed = -1;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    // For example, fixed 1 writes true, 0 writes false, and -1 writes nothing.
    if (this.fixed != -1) {
      writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false");
    }
    if (this.content != null) {
      writer.writeString(this.content);
    }
    writer.writeEndElement();
  }
}
