package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipId2 extends TextElementBase {
  /// <summary>
  /// Specifies the relationship ID.
  /// </summary>
  private String relationshipId;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "r:id",
      });

  public RelationshipId2(XmlReader2 reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (RelationshipId2.attributeNames.indexOf(name)) {
          case 0:
            RelationshipId2.this.relationshipId = value;
            return true;
          default:
            return false;
        }
      }
    });

    skipElement(reader);
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="RelationshipId2"/> class.
  /// </summary>
  public RelationshipId2() {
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
    // Declares the relationships namespace here when it is not already bound, so the r: prefix of
    // the next attribute resolves.
    if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
      writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

    // r:id is always written, even when no id was read or set.
    writer.writeAttributeUri("r:id", this.relationshipId);
    writer.writeEndElement();
  }
}
