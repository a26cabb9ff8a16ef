package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Holds the handoutMasterId child element.
/// </summary>
public class HandoutMaster extends TextElementBase {
  /// <summary>
  /// The handoutMasterId child element.
  /// </summary>
  private RelationshipReference5 handoutMaster;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "handoutMasterId",
      });

  /**
   * Reads only handoutMasterId children. If there are several, the last one read replaces the
   * earlier ones.
   */
  public HandoutMaster(XmlReader2 reader) {
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (HandoutMaster.attributeNames.indexOf(reader.getLocalName())) {
          case 0:
            HandoutMaster.this.handoutMaster = new RelationshipReference5(reader);
            return true;
          default:
            return false;
        }
      }
    });
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="HandoutMaster"/> class.
  /// </summary>
  public HandoutMaster() {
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

    // The child is written with the "p" prefix, whatever prefix the parent uses.
    if (this.handoutMaster != null)
      this.handoutMaster.writeElement("p", writer, "handoutMasterId");

    writer.writeEndElement();
  }

  /// <summary>
  /// Adds the HandoutMasterId element.
  /// </summary>
  public final RelationshipReference5 addHandoutMaster() {
    // Unlike reading, adding allows at most one child and throws instead of replacing it.
    if (this.handoutMaster != null)
      throw new Exception("Only one <handoutMasterId> element can be added.");

    this.handoutMaster = new RelationshipReference5();
    return this.handoutMaster;
  }

  /// <summary>
  /// Gets the handoutMasterId child element.
  /// </summary>
  public final RelationshipReference5 getHandoutMaster() {
    return this.handoutMaster;
  }
}
