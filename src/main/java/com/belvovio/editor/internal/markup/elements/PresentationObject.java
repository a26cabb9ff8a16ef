package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes an element with presentation:object and svg position and size attributes.
 */
public class PresentationObject extends TextElementBase {
  /**
   * Type of rendered graphics.
   */
  private int presentationType;
  /**
   * X position.
   */
  private String posX;
  /**
   * Y position.
   */
  private String posY;
  /**
   * Width.
   */
  private String width;
  /**
   * Height.
   */
  private String height;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public PresentationObject(XmlReader2 reader) {
    // Sets presentationType to 0 before reading, so an element without presentation:object keeps
    // 0.
    reset();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Case numbers follow the order of names in attributeNames, so reordering that list means
        // renumbering these cases. Returning false leaves an unrecognised attribute to
        // readAttributes.
        switch (PresentationObject.attributeNames.indexOf(name)) {
          case 0: // "presentation:object"
            presentationType = PlaceholderTypes.toIndex(value);
            return true;
          case 1: // "svg:x"
            posX = value;
            return true;
          case 2: // "svg:y"
            posY = value;
            return true;
          case 3: // "svg:width"
            width = value;
            return true;
          case 4: // "svg:height"
            height = value;
            return true;
          default:
            return false;
        }
      }
    });
    // Only attributes are kept; skipElement moves the reader past any content of the element.
    this.skipElement(reader);
  }

  /**
   * Creates a new instance of the PresentationObject class.
   */
  public PresentationObject() {
    reset();
  }

  /**
   * Initializes the presentation type attribute.
   */
  private void reset() {
    presentationType = 0;
  }

  /**
   * Serializes content of the <see cref="PresentationObject"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // Every attribute goes to the writer on each call, with unset position and size passed as
    // null. presentationType is turned back into text with PlaceholderTypes.toName.
    writer.writeAttributeUri("presentation:object", PlaceholderTypes.toName(presentationType));
    writer.writeAttributeUri("svg:x", posX);
    writer.writeAttributeUri("svg:y", posY);
    writer.writeAttributeUri("svg:width", width);
    writer.writeAttributeUri("svg:height", height);
    writer.writeEndElement();
  }

  /**
   * Index of attribute names.
   */
  private static final NameIndex attributeNames = new NameIndex(
      "presentation:object",
      "svg:x", "svg:y", "svg:width", "svg:height"
  );
}
