package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Holds a name and val attribute pair. An attribute that was never read or set stays null and is
 * not written.
 */
public class CustomProperty extends TextElementBase {
  /// <summary>
  /// Name of the custom property.
  /// </summary>
  private String name;
  /// <summary>
  /// Value for the custom property.
  /// </summary>
  private String value;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "name",
      "val",
      });

  /**
   * Reads only the name and val attributes and reports any other attribute as unhandled. The
   * element's content is then skipped.
   */
  public CustomProperty(XmlReader2 reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (CustomProperty.attributeNames.indexOf(name)) {
          case 0:
            CustomProperty.this.name = value;
            return true;
          case 1:
            CustomProperty.this.value = value;
            return true;
          default:
            return false;
        }
      }
    });

    skipElement(reader);
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="CustomProperty"/> class.
  /// </summary>
  public CustomProperty() {
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    // Opens the element under the caller's prefix and name. The null argument means no namespace
    // URI is passed.
    writer.writeAttributeValue(prefix, name, null);

    if (this.name != null)
      writer.writeAttributeUri("name", this.name);

    if (this.value != null)
      writer.writeAttributeUri("val", this.value);

    writer.writeEndElement();
  }

  /// <summary>
  /// Gets or sets name of the custom property.
  /// </summary>
  public final String getName() {
    return this.name;
  }

  public final void setName(String value) {
    this.name = value;
  }

  /// <summary>
  /// Gets or sets value for the custom property.
  /// </summary>
  public final String getValue() {
    return this.value;
  }

  public final void setValue(String value) {
    this.value = value;
  }
}
