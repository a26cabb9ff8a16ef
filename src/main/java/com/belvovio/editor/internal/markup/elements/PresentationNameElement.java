/*
 * Reads an element with a presentation:name attribute and its text content, and writes both back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PresentationNameElement extends TextElementBase {

  /**
   * Neither field gets a default, so each stays null when its attribute or text is absent.
   */
  private String name;

  private String content;

  private static final NameIndex NAME_ATTRIBUTES = new NameIndex("presentation:name");

  public PresentationNameElement(XmlReader2 reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String attrName, String value) {
        switch (NAME_ATTRIBUTES.indexOf(attrName)) {
        case 0:
          PresentationNameElement.this.name = value;
          return true;
        default:
          return false;
        }
      }
    });
    // An empty element has no content and no separate end element, so the text loop is not
    // entered.
    if (reader.isEmptyElement()) {
      return;
    }
    // Collect text (3) and whitespace (13, 14) until the matching end element (15); child elements (1) are skipped.
    String startName = reader.getLocalName();
    // skip() already leaves the reader on the next node, so after a skip required is set. The loop
    // condition then tests isEof instead of calling read() again, so that node is not passed over.
    boolean required = false;
    while ((required && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName))) {
      required = false;
      if (reader.getNodeType() == 1) {
        // No child names are recognized, so every child element is skipped in full and adds
        // nothing to content.
        switch (NAME_ATTRIBUTES.indexOf(reader.getLocalName())) {
        default:
          reader.skip();
          required = true;
          break;
        }
      } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
        // Text pieces are appended in order, so text split across several nodes is joined.
        this.content = StringHelper.concat(this.content, reader.getValue());
      }
    }
  }

  public PresentationNameElement() {
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    // presentation:name is written on every call, even when no name was read.
    writer.writeAttributeUri("presentation:name", this.name);
    if (this.content != null) {
      writer.writeString(this.content);
    }
    writer.writeEndElement();
  }
}
