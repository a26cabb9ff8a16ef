package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes an element with an Algorithm attribute.
 */
public class AlgorithmElement2 extends TextElementBase {
  /**
   * Algorithm value.
   */
  private String algorithm;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public AlgorithmElement2(XmlReader2 reader) {
    // Only the Algorithm attribute is recognised; any other attribute returns false and is left to
    // readAttributes.
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (algorithmNames.indexOf(name)) {
          case 0: // "Algorithm"
            algorithm = value;
            return true;
          default:
            return false;
        }
      }
    });
    // Child content is not kept; skipElement moves the reader past it.
    this.skipElement(reader);
  }

  /**
   * Creates a new instance of the AlgorithmElement2 class.
   */
  public AlgorithmElement2() {
  }

  /**
   * Serializes content of the <see cref="AlgorithmElement2"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // algorithm is written as is, and is null when it was neither read nor set.
    writer.writeAttributeUri("Algorithm", algorithm);
    writer.writeEndElement();
  }

  /**
   * Index of attribute names.
   */
  private static final NameIndex algorithmNames = new NameIndex(
      "Algorithm"
  );

  /**
   * Sets algorithm value.
   *
   * @param value Algorithm value.
   */
  public final void setAlgorithm(String value) {
    // Replaces any value read from XML.
    algorithm = value;
  }

}
