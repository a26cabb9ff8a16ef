/*
 * Reads and writes table-row style properties: seven attributes, an optional background-image
 * child and a list of other child elements. The reading constructor takes the attributes, then
 * scans nodes until the matching end element. A background-image element becomes the ImageFill
 * field, every other element becomes a HeaderFooterElement appended to cells in document order,
 * and text is ignored. writeElement writes the set attributes, then the background image, then the
 * cells, so a background-image that sat between other children is written ahead of them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Table row style properties: height, background, break and keep-together attributes.
 */
public class RowStyle extends TextElementBase {
  //region attribute fields

  /**
   * style:row-height
   * Type: string.
   */
  private String rowHeight;

  /**
   * style:min-row-height
   * Type: string.
   */
  private String minRowHeight;

  /** style:use-optimal-row-height Type: bool, -1 when unset. */
  private byte useOptimalRowHeight;

  /** fo:background-color Type: string. */
  private String backgroundColor;

  /** fo:break-before Type:enum. */
  private int breakBefore;

  /** fo:break-after Type:enum. */
  private int breakAfter;

  /**
   * fo:keep-together
   * Type:enum.
   */
  private int keepTogether;

  /**
   * background-image child element, written with the style prefix.
   */
  private ImageFill backgroundImage;

  /**
   * Holds every child element other than background-image, in the order read.
   */
  private List<HeaderFooterElement> cells;

  /**
   * Indexes 0–6 are attributes. Index 7 is matched only as a child element name in the node loop.
   */
  private static final NameIndex propertyNames = new NameIndex("style:row-height",
      "style:min-row-height", "style:use-optimal-row-height",
      "fo:background-color", "fo:break-before", "fo:break-after",
      "fo:keep-together", "background-image");

  public RowStyle(final XmlReader2 reader) {
    // defaults
    this.resetDefaults();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(final String name, final String value) {
        switch (propertyNames.indexOf(name)) {
          case 0:
            rowHeight = value;
            return true;
          case 1:
            minRowHeight = value;
            return true;
          case 2:
            useOptimalRowHeight = parseBoolean(value);
            return true;
          case 3:
            backgroundColor = value;
            return true;
          case 4:
            // break-before and break-after are parsed by different mappers, and writeElement
            // formats each with the matching mapper, so each pair must stay in step.
            breakBefore = BreakTypeMapper2.parseBreakType(value);
            return true;
          case 5:
            breakAfter = BreakTypeMapper.parse(value);
            return true;
          case 6:
            keepTogether = PageBreakMode2.parse(value);
            return true;
          default:
            return false;
        }
      }
    });

    // An empty element has no children and no end tag to scan.
    if (reader.isEmptyElement()) {
      return;
    }

    String initial = reader.getName();
    boolean processed = false;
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
            // In this branch processed stays false, so the loop calls read() next. After the
            // default branch processed is true, and the reader's current node is examined without
            // another read.
            case 7:
              this.backgroundImage = new ImageFill(reader);
              break;
            default:
              HeaderFooterElement cell = new HeaderFooterElement(reader);
              this.cells.addItem(cell);
              processed = true;
          }
          break;
        default:
          break;
      }
    }
  }

  public RowStyle() {
    this.resetDefaults();
  }

  /**
   * -1 and 0 mark the attributes as unset, so writeElement leaves them out. cells starts empty so
   * children can be appended.
   */
  private void resetDefaults() {
    this.useOptimalRowHeight = -1;
    this.breakBefore = 0;
    this.breakAfter = 0;
    this.keepTogether = 0;
    this.cells = new List<HeaderFooterElement>();
  }

  @Override
  public void writeElement(String prefix, final OoxmlUriWriter writer, final String name) {
    writer.writeAttributeValue(prefix, name, null);

    if (this.rowHeight != null) {
      writer.writeAttributeUri("style:row-height", this.rowHeight);
    }

    if (this.minRowHeight != null) {
      writer.writeAttributeUri("style:min-row-height", this.minRowHeight);
    }

    // Only the stored value 1 is written as "true"; any other set value is written as "false".
    if (this.useOptimalRowHeight != (byte) -1) {
      writer.writeAttributeUri(
          "style:use-optimal-row-height",
          (this.useOptimalRowHeight == 1) ? "true" : "false");
    }

    if (this.backgroundColor != null) {
      writer.writeAttributeUri("fo:background-color", this.backgroundColor);
    }

    if (this.breakBefore != 0) {
      writer.writeAttributeUri("fo:break-before",
          BreakTypeMapper2.formatBreakType(this.breakBefore));
    }

    if (this.breakAfter != 0) {
      writer.writeAttributeUri("fo:break-after",
          BreakTypeMapper.format(this.breakAfter));
    }

    if (this.keepTogether != 0) {
      writer.writeAttributeUri("fo:keep-together",
          PageBreakMode2.format(this.keepTogether));
    }

    if (this.backgroundImage != null) {
      this.backgroundImage.writeElement("style", writer, "background-image");
    }

    // Each cell is written with an empty prefix and an empty name. The iterator is disposed in
    // finally when it supports disposal.
    Iterator<HeaderFooterElement> enumerator = this.cells.iterator();
    try {
      while (enumerator.hasNext()) {
        HeaderFooterElement c = enumerator.next();
        c.writeElement("", writer, "");
      }
    } finally {
      if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
        ((IDisposable) enumerator).dispose();
      }
    }

    writer.writeEndElement();
  }

  //region properties

  public final String getRowHeight() {
    // Returns null when the attribute was neither read nor set.
    return this.rowHeight;
  }

  //endregion

  //region parse

  public final void parseLong(final String value) {
    // Stores the string unchanged as the row height, with no parsing, and replaces any value read
    // from the attribute.
    this.rowHeight = value;
  }

  //endregion
}
