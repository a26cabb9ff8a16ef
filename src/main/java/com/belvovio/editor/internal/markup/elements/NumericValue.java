package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumericValue extends TextElementBase {
  /// <summary>
  /// The w:val attribute value.
  /// </summary>
  private int value;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "w_Val",
      });

  /**
   * Reads one attribute through FieldType2.parse and skips the element's content.
   */
  public NumericValue(XmlReader2 reader) {
    this.initDefaults();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (NumericValue.attributeNames.indexOf(name)) {
          case 0:
            NumericValue.this.value = FieldType2.parse(value);
            return true;
          default:
            return false;
        }
      }
    });

    skipElement(reader);
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="NumericValue"/> class.
  /// </summary>
  public NumericValue() {
    this.initDefaults();
  }

  /// <summary>
  /// Initializes default values.
  /// </summary>
  private void initDefaults() {
    // 0 is the value kept when the attribute is absent.
    this.value = 0;
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // w:val is always written, even when the value is still the default 0.
    writer.writeAttributeUri("w:val", FieldType2.toName(this.value));
    writer.writeEndElement();
  }
}
