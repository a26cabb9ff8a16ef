/*
 * Reads and writes a conditional-text element: three attributes plus the text found inside it. The
 * reading constructor takes the attributes first. Unless the element is empty, it then loops over
 * nodes until the matching end element, appending every text and whitespace value and skipping any
 * child element. writeElement writes condition and string-value every time, writes is-hidden only
 * when it was set, and then writes the collected text raw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Conditional text: condition, string value and hidden flag plus text content.
 */
public class ConditionalText extends TextElementBase {
  /**
   * text:condition
   * Type: string
   */
  private String condition;

  /**
   * text:string-value
   * Type: string
   */
  private String stringValue;

  /**
   * text:is-hidden
   * Type: bool, -1 when unset.
   */
  private byte isHidden;

  private String textContent;

  private static final NameIndex propertyNames = new NameIndex(
      "text:condition", "text:string-value", "text:is-hidden");

  public ConditionalText(final XmlReader2 reader) {
    // defaults
    this.resetDefaults();

    // attributes
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(final String name, final String value) {
        switch (propertyNames.indexOf(name)) {
          case 0:
            condition = value;
            return true;
          case 1:
            stringValue = value;
            return true;
          case 2:
            isHidden = parseBoolean(value);
            return true;
          default:
            return false;
        }
      }
    });

    // An empty element has no content and no end tag, so the node loop below must not run for it.
    if (reader.isEmptyElement()) {
      return;
    }

    String initial = reader.getName();
    boolean processed = false;
    // processed is true right after skip(), which has already moved the reader on. In that case
    // the condition examines the current node instead of calling read() and passing over it, and
    // it stops at end of file.
    while ((processed && !reader.isEof()) || reader.read()) {
      // node type 15: end element
      if ((reader.getNodeType() == 15) &&
          StringHelper.isEqual(reader.getName(), initial)) {
        break;
      }

      processed = false;
      switch (reader.getNodeType()) {
        case 1: // element
          switch (propertyNames.indexOf(reader.getName())) {
            default:
              reader.skip();
              processed = true;
          }
          break;
        case 3: // text
        case 13: // whitespace
        case 14: // significant whitespace
          // Pieces are appended in document order, so text on either side of a skipped child
          // element is joined without that element.
          this.textContent = StringHelper.concat(this.textContent, reader.getValue());
        default:
          break;
      }
    }
  }

  public ConditionalText() {
    this.resetDefaults();
  }

  private void resetDefaults() {
    // -1 marks is-hidden as absent, so writeElement can leave it out.
    this.isHidden = -1;
  }

  @Override
  public void writeElement(String prefix, final OoxmlUriWriter writer, final String name) {
    writer.writeAttributeValue(prefix, name, null);

    writer.writeAttributeUri("text:condition", this.condition);
    writer.writeAttributeUri("text:string-value", this.stringValue);

    if (this.isHidden != -1) {
      // Only the stored value 1 is written as "true"; any other set value becomes "false".
      writer.writeAttributeUri("text:is-hidden", (this.isHidden == 1) ? "true" : "false");
    }

    if (this.textContent != null) {
      writer.writeRaw(this.textContent);
    }

    writer.writeEndElement();
  }
}
