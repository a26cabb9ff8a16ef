package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Describes a chart layout element.
 */
public class ChartLayout extends TextElementBase {
  /**
   * Area Layout.
   */
  private IntValueElement5 layoutTarget;
  /**
   * Mode elements for x, y, w and h. Unlike the position and size elements, their public setters
   * replace an existing value without a check.
   */
  private FactorElement xMode;
  private FactorElement yMode;
  private FactorElement wMode;
  private FactorElement hMode;
  /**
   * X Position.
   */
  private DoubleValue2 xPos;
  /**
   * Y Position.
   */
  private DoubleValue2 yPos;
  /**
   * Width.
   */
  private DoubleValue2 width;
  /**
   * Height.
   */
  private DoubleValue2 height;
  /**
   * Extension list.
   */
  private ExtensionList2 extLst;

  /**
   * Reads the element from an XML reader.
   *
   * @param reader XML reader.
   */
  public ChartLayout(XmlReader2 reader) {
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        // Case numbers follow the order of attributeNames. A repeated child replaces the earlier
        // one. Unlisted children return false and are left to readChildren.
        switch (ChartLayout.attributeNames.indexOf(reader.getLocalName())) {
          case 0: // "layoutTarget"
            layoutTarget = new IntValueElement5(reader);
            break;
          case 1: // "xMode"
            xMode = new FactorElement(reader);
            break;
          case 2: // "yMode"
            yMode = new FactorElement(reader);
            break;
          case 3: // "wMode"
            wMode = new FactorElement(reader);
            break;
          case 4: // "hMode"
            hMode = new FactorElement(reader);
            break;
          case 5: // "x"
            xPos = new DoubleValue2(reader);
            break;
          case 6: // "y"
            yPos = new DoubleValue2(reader);
            break;
          case 7: // "w"
            width = new DoubleValue2(reader);
            break;
          case 8: // "h"
            height = new DoubleValue2(reader);
            break;
          case 9: // "extLst"
            extLst = new ExtensionList2(reader);
            break;
          default:
            return false;
        }
        // true marks the child as consumed by this element.
        return true;
      }
    });
  }

  /**
   * Creates a new instance of the ChartLayout class.
   */
  public ChartLayout() {
  }

  /**
   * Serializes content of the <see cref="ChartLayout"/> element into an XML string.
   *
   * @param prefix XML prefix.
   * @param writer XML writer.
   * @param name   Local element name.
   */
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    // Children are written in a fixed order (layoutTarget, the four modes, x, y, w, h, extLst)
    // whatever order they were read in, and always with the "c" prefix whatever prefix is passed.
    // Absent children are left out.
    writer.writeAttributeValue(prefix, name, null);
    if (layoutTarget != null) {
      layoutTarget.writeElement("c", writer, "layoutTarget");
    }
    if (xMode != null) {
      xMode.writeElement("c", writer, "xMode");
    }
    if (yMode != null) {
      yMode.writeElement("c", writer, "yMode");
    }
    if (wMode != null) {
      wMode.writeElement("c", writer, "wMode");
    }
    if (hMode != null) {
      hMode.writeElement("c", writer, "hMode");
    }
    if (xPos != null) {
      xPos.writeElement("c", writer, "x");
    }
    if (yPos != null) {
      yPos.writeElement("c", writer, "y");
    }
    if (width != null) {
      width.writeElement("c", writer, "w");
    }
    if (height != null) {
      height.writeElement("c", writer, "h");
    }
    if (extLst != null) {
      extLst.writeElement("c", writer, "extLst");
    }
    writer.writeEndElement();
  }

  /**
   * Index of child element names.
   */
  private static final NameIndex attributeNames = new NameIndex(
      "layoutTarget",
      "xMode",
      "yMode",
      "wMode",
      "hMode",
      "x",
      "y",
      "w",
      "h",
      "extLst"
  );

  /**
   * Adds an &lt;layoutTarget&gt; element.
   *
   * @return &lt;layoutTarget&gt; element object.
   */
  public final IntValueElement5 addLayoutTarget() {
    // Each add method allows only one element and throws on a second call. It also throws when the
    // element was already read from XML.
    if (layoutTarget != null) {
      throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <layoutTarget> element can be added.");
    }
    return layoutTarget = new IntValueElement5();
  }

  /**
   * Sets &lt;xMode&gt; element object.
   *
   * @param value &lt;xMode&gt; element object value.
   */
  public final void setXMode(FactorElement value) {
    xMode = value;
  }

  /**
   * Sets &lt;yMode&gt; element object.
   *
   * @param value &lt;yMode&gt; element object value.
   */
  public final void setYMode(FactorElement value) {
    yMode = value;
  }

  /**
   * Sets &lt;wMode&gt; element object.
   *
   * @param value &lt;wMode&gt; element object value.
   */
  public final void setWMode(FactorElement value) {
    wMode = value;
  }

  /**
   * Sets &lt;hMode&gt; element object.
   *
   * @param value &lt;hMode&gt; element object value.
   */
  public final void setHMode(FactorElement value) {
    hMode = value;
  }

  /**
   * Adds an &lt;x&gt; element.
   *
   * @return &lt;x&gt; element object.
   */
  public final DoubleValue2 addXPos() {
    if (xPos != null) {
      throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <x> element can be added.");
    }
    return xPos = new DoubleValue2();
  }

  /**
   * Adds an &lt;y&gt; element.
   *
   * @return &lt;y&gt; element object.
   */
  public final DoubleValue2 addYPos() {
    if (yPos != null) {
      throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <y> element can be added.");
    }
    return yPos = new DoubleValue2();
  }

  /**
   * Adds an &lt;w&gt; element.
   *
   * @return &lt;w&gt; element object.
   */
  public final DoubleValue2 addWidth() {
    if (width != null) {
      throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <w> element can be added.");
    }
    return width = new DoubleValue2();
  }

  /**
   * Adds an &lt;h&gt; element.
   *
   * @return &lt;h&gt; element object.
   */
  public final DoubleValue2 addHeight() {
    if (height != null) {
      throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <h> element can be added.");
    }
    return height = new DoubleValue2();
  }

  /**
   * Sets &lt;extLst&gt; element object.
   *
   * @param value &lt;extLst&gt; element object value.
   */
  public final void setExtLst(ItemGroup value) {
    // The cast throws ClassCastException for an ItemGroup that is not an ExtensionList2. A null
    // value passes the cast and drops extLst from the output.
    extLst = (ExtensionList2) value;
  }

  /**
   * Gets &lt;layoutTarget&gt; element.
   */
  public final IntValueElement5 getLayoutTarget() {
    return layoutTarget;
  }

  /**
   * Gets &lt;xMode&gt; element.
   */
  public final FactorElement getXMode() {
    return xMode;
  }

  /**
   * Gets &lt;yMode&gt; element.
   */
  public final FactorElement getYMode() {
    return yMode;
  }

  /**
   * Gets &lt;wMode&gt; element.
   */
  public final FactorElement getWMode() {
    return wMode;
  }

  /**
   * Gets &lt;hMode&gt; element.
   */
  public final FactorElement getHMode() {
    return hMode;
  }

  /**
   * Gets &lt;x&gt; element.
   */
  public final DoubleValue2 getXPos() {
    return xPos;
  }

  /**
   * Gets &lt;y&gt; element.
   */
  public final DoubleValue2 getYPos() {
    return yPos;
  }

  /**
   * Gets &lt;w&gt; element.
   */
  public final DoubleValue2 getWidth() {
    return width;
  }

  /**
   * Gets &lt;h&gt; element.
   */
  public final DoubleValue2 getHeight() {
    return height;
  }

  /**
   * Gets &lt;extLst&gt; element.
   */
  public final ItemGroup getExtLst() {
    return extLst;
  }
}
