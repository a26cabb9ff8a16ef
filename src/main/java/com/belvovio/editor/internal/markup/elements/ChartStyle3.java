package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes an element with a chart:style-name attribute.
 */
public class ChartStyle3 extends TextElementBase {
  /**
   * Value of chart:style-name; stays null when the attribute is absent.
   */
  private String styleName;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public ChartStyle3(XmlReader2 reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Only chart:style-name is recognised; other attributes return false and are left to
        // readAttributes.
        switch (ChartStyle3.attributeNames.indexOf(name)) {
          case 0: // "chart:style-name"
            styleName = value;
            return true;
          default:
            return false;
        }
      }
    });
    // Content is not kept; skipElement moves the reader past it.
    this.skipElement(reader);
  }

  /**
   * Creates a new instance of the ChartStyle3 class.
   */
  public ChartStyle3() {
  }

  /**
   * Serializes content of the <see cref="ChartStyle3"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // Unlike several elements here, the attribute is left out entirely when no style name was
    // read.
    if (styleName != null) {
      writer.writeAttributeUri("chart:style-name", styleName);
    }
    writer.writeEndElement();
  }

  /**
   * Index of attribute names.
   */
  private static final NameIndex attributeNames = new NameIndex(
      "chart:style-name"
  );
}
