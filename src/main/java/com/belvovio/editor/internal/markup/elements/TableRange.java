package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes a table range element.
 */
public class TableRange extends TextElementBase {
  /**
   * Label cell range address.
   */
  private String labelCellRangeAddress;
  /**
   * Data cell range address.
   */
  private String dataCellRangeAddress;
  /**
   * Orientation, parsed and formatted by <see cref="T:AxisType"/>.
   */
  private int orientation;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public TableRange(XmlReader2 reader) {
    // orientation starts at 0, so it stays 0 when the attribute is absent.
    this.reset();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Case numbers follow the order of attributeNames; other attributes return false and are
        // left to readAttributes.
        switch (TableRange.attributeNames.indexOf(name)) {
          case 0: // "table:label-cell-range-address"
            labelCellRangeAddress = value;
            return true;
          case 1: // "table:data-cell-range-address"
            dataCellRangeAddress = value;
            return true;
          case 2: // "table:orientation"
            // Kept as the int from AxisType.parseAxis and turned back into text with formatAxis
            // when written.
            orientation = AxisType.parseAxis(value);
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
   * Creates a new instance of the TableRange class.
   */
  public TableRange() {
    this.reset();
  }

  /**
   * Initializes the orientation attribute.
   */
  private void reset() {
    orientation = 0;
  }

  /**
   * Serializes content of the <see cref="TableRange"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    writer.writeAttributeUri("table:label-cell-range-address", labelCellRangeAddress);
    writer.writeAttributeUri("table:data-cell-range-address", dataCellRangeAddress);
    // orientation is always written, including the default 0 when it was never read.
    writer.writeAttributeUri("table:orientation", AxisType.formatAxis(orientation));
    writer.writeEndElement();
  }
  
  /**
   * Index of attribute names.
   */
  private static final NameIndex attributeNames = new NameIndex(
      "table:label-cell-range-address",
      "table:data-cell-range-address",
      "table:orientation"
  );
}
