/*
 * Reads and writes a note-reference element: a reference name, a note class and a reference
 * format, plus the text inside it. The two enum attributes are stored as ints and converted
 * through the NoteType and TextSourceKinds parse and format helpers. The reading constructor takes
 * the attributes, then collects text and whitespace until the matching end element and skips child
 * elements. writeElement writes the attributes and then the text raw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Note reference: ref-name, note-class and reference-format attributes plus text content.
 */
public class NoteReference extends TextElementBase {
  /**
   * text:ref-name
   * Type: string.
   */
  private String refName;

  /**
   * text:note-class
   * Type: enum.
   */
  private int noteClass;

  /**
   * text:reference-format
   * Type: enum.
   */
  private int referenceFormat;

  private String textContent;

  private static final NameIndex propertyNames = new NameIndex(
      "text:ref-name", "text:note-class", "text:reference-format");

  public NoteReference(final XmlReader2 reader) {
    // defaults
    this.resetDefaults();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(final String name, final String value) {
        switch (propertyNames.indexOf(name)) {
          case 0:
            refName = value;
            return true;
          case 1:
            noteClass = NoteType.parseNoteType(value);
            return true;
          case 2:
            referenceFormat = TextSourceKinds.parseSourceKind(value);
            return true;
          default:
            return false;
        }
      }
    });


    // An empty element has no content and no end tag to scan for.
    if (reader.isEmptyElement()) {
      return;
    }

    String initial = reader.getName();
    boolean processed = false;
    // After skip(), processed stops the loop from calling read(), so the node that follows the
    // skipped element is examined next.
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
          // Text, whitespace and significant whitespace are all kept and appended in document
          // order.
          this.textContent = StringHelper.concat(this.textContent, reader.getValue());
        default:
          break;
      }
    }
  }

  public NoteReference() {
    this.resetDefaults();
  }

  private void resetDefaults() {
    // Both enums start at 0. For referenceFormat, 0 means the attribute is left out on write.
    this.noteClass = 0;
    this.referenceFormat = 0;
  }

  @Override
  public void writeElement(String prefix, final OoxmlUriWriter writer, final String name) {
    writer.writeAttributeValue(prefix, name, null);

    if (this.refName != null) {
      writer.writeAttributeUri("text:ref-name", this.refName);
    }

    // note-class is always written, even when no attribute was read, using whatever formatNoteType
    // returns for 0.
    writer.writeAttributeUri("text:note-class", NoteType.formatNoteType(this.noteClass));

    if (this.referenceFormat != 0) {
      writer.writeAttributeUri(
          "text:reference-format", TextSourceKinds.formatSourceKind(this.referenceFormat));
    }

    if (this.textContent != null) {
      writer.writeRaw(this.textContent);
    }

    writer.writeEndElement();
  }
}
