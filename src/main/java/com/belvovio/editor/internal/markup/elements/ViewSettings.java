/*
 * Reads view options, meaning three boolean attributes and optional cViewPr and guideLst children,
 * and writes them back in a fixed order. One NameIndex holds both the attribute names (0 to 2) and
 * the child names (3 and 4).
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ViewSettings extends TextElementBase {

  /**
   * snapToGrid defaults to true and the other two flags to false; each is written only when it
   * differs from its default.
   */
  private boolean snapToGrid;

  private boolean snapToObjects;

  private boolean showGuides;

  private ChartScaling viewProperties;

  private GuidesElement guideList;

  private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("snapToGrid", "snapToObjects", "showGuides", "cViewPr", "guideLst");

  public ViewSettings(XmlReader2 reader) {
    this.initFields();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
        case 0:
          ViewSettings.this.snapToGrid = XmlConvert.toBoolean(value);
          return true;
        case 1:
          ViewSettings.this.snapToObjects = XmlConvert.toBoolean(value);
          return true;
        case 2:
          ViewSettings.this.showGuides = XmlConvert.toBoolean(value);
          return true;
        default:
          return false;
        }
      }
    });
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 child) {
        // Children are matched by local name; a repeated child replaces the earlier one because
        // each case assigns a single field.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
        case 3:
          ViewSettings.this.viewProperties = new ChartScaling(reader);
          break;
        case 4:
          ViewSettings.this.guideList = new GuidesElement(reader);
          break;
        default:
          return false;
        }
        return true;
      }
    });
  }

  /**
   * Creates an empty ChartScaling so viewProperties is set before writeElement, which writes
   * cViewPr without a null check.
   */
  public ViewSettings() {
    this.initFields();
    this.viewProperties = new ChartScaling();
  }

  private void initFields() {
    this.snapToGrid = true;
    this.snapToObjects = false;
    this.showGuides = false;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    writer.writeAttributeValue(prefix, localName, null);
    // Non-default flags are written as 1 or 0; for example, snapToGrid false writes "0", and
    // snapToGrid true writes nothing.
    if (!this.snapToGrid) {
      writer.writeAttributeUri("snapToGrid", this.snapToGrid ? "1" : "0");
    }
    if (this.snapToObjects) {
      writer.writeAttributeUri("snapToObjects", this.snapToObjects ? "1" : "0");
    }
    if (this.showGuides) {
      writer.writeAttributeUri("showGuides", this.showGuides ? "1" : "0");
    }
    // cViewPr is always written and comes before guideLst, whatever the input order;
    // viewProperties must be non-null at this point.
    this.viewProperties.writeElement("p", writer, "cViewPr");
    // guideLst is optional and is written only when one was read.
    if (this.guideList != null) {
      this.guideList.writeElement("p", writer, "guideLst");
    }
    writer.writeEndElement();
  }

  public final ChartScaling getViewProperties() {
    return this.viewProperties;
  }
}
