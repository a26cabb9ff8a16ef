package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Reads and writes a blip fill: the dpi and rotWithShape attributes, plus an optional blip, an
 * optional srcRect and one tile or stretch child.
 */
public class BlipFill extends TextElementBase {
  /// <summary>
  /// The dpi attribute value; 0xFFFFFFFF when not set.
  /// </summary>
  private long dpi;
  /// <summary>
  /// The rotWithShape attribute value; -1 when not set.
  /// </summary>
  private byte rotWithShape;
  /// <summary>
  /// Specifies the contents of a picture to be used inside this DrawingML shape.
  /// </summary>
  private BlipPayload blip;
  /// <summary>
  /// Specifies the portions of the blip used for the fill.
  /// </summary>
  private Insets2 srcRect;
  /// <summary>
  /// The tile or stretch fill mode element.
  /// </summary>
  private NamedObject fillMode;

  /**
   * Attribute names and child names share this table. Indices 0–1 are attributes and 2–5 are
   * children. writeElement and addFillMode reuse indices 4 and 5.
   */
  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "dpi",
      "rotWithShape",
      "blip",
      "srcRect",
      "tile",
      "stretch",
      });

  public BlipFill(XmlReader2 reader) {
    // The sentinels are set before reading so that an absent attribute still counts as unset when
    // the element is written.
    this.resetDefaults();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (BlipFill.attributeNames.indexOf(name)) {
          case 0:
            BlipFill.this.dpi = TextElementBase.parseUnsignedLong(value);
            return true;
          case 1:
            BlipFill.this.rotWithShape = TextElementBase.parseBoolean(value);
            return true;
          default:
            return false;
        }
      }
    });

    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (BlipFill.attributeNames.indexOf(reader.getLocalName())) {
          case 2:
            BlipFill.this.blip = new BlipPayload(reader);
            break;
          case 3:
            BlipFill.this.srcRect = new Insets2(reader);
            break;
          case 4:
            // tile and stretch share one slot, so whichever is read last replaces the earlier one.
            BlipFill.this.fillMode = new NamedObject("tile", new ShapeTransform(reader));
            break;
          case 5:
            BlipFill.this.fillMode = new NamedObject("stretch", new BlipFillNode(reader));
            break;
          default:
            return false;
        }

        return true;
      }
    });
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="BlipFill"/> class.
  /// </summary>
  public BlipFill() {
    this.resetDefaults();
  }

  /// <summary>
  /// Reset attribute fields to default values.
  /// </summary>
  private void resetDefaults() {
    // 0xFFFFFFFF for dpi and -1 for rotWithShape mean unset, and neither is written.
    this.dpi = 0xFFFFFFFFL;
    this.rotWithShape = -1;
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    // The DrawingML namespace URI is emitted only when the writer does not already resolve it to
    // "a", the prefix used for the children.
    if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
      writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
    else
      writer.writeAttributeValue(prefix, name, null);

    // Only the low 32 bits are compared with the sentinel.
    if ((this.dpi & 0xFFFFFFFFL) != 0xFFFFFFFFL)
      writer.writeAttributeUri("dpi", XmlConvert.formatLong(this.dpi));

    // Any set value other than 1 is written as "0".
    if (this.rotWithShape != -1)
      writer.writeAttributeUri("rotWithShape", (this.rotWithShape == 1) ? "1" : "0");

    if (this.blip != null)
      this.blip.writeElement("a", writer, "blip");

    if (this.srcRect != null)
      this.srcRect.writeElement("a", writer, "srcRect");

    if (this.fillMode != null) {
      // The stored name chooses the cast. addFillMode and reading always pair "tile" with
      // ShapeTransform and "stretch" with BlipFillNode.
      switch (BlipFill.attributeNames.indexOf(this.fillMode.getName())) {
        case 4:
          ShapeTransform tile = (ShapeTransform)this.fillMode.getValue();
          tile.writeElement("a", writer, this.fillMode.getName());
          break;
        case 5:
          BlipFillNode stretch = (BlipFillNode)this.fillMode.getValue();
          stretch.writeElement("a", writer, this.fillMode.getName());
          break;
      }
    }

    writer.writeEndElement();
  }

  /// <summary>
  /// Adds the Blip element.
  /// </summary>
  public final BlipPayload addBlip() {
    // The add methods throw on a second child, whereas reading overwrites the existing one.
    if (this.blip != null)
      throw new Exception("Only one <blip> element can be added.");

    this.blip = new BlipPayload();
    return this.blip;
  }

  /// <summary>
  /// Adds the SrcRect element.
  /// </summary>
  public final Insets2 addSrcRect() {
    if (this.srcRect != null)
      throw new Exception("Only one <srcRect> element can be added.");

    this.srcRect = new Insets2();
    return this.srcRect;
  }

  /// <summary>
  /// Adds the FillMode element.
  /// </summary>
  /// <param name="name">Name of the fill mode element.</param>
  public final NamedObject addFillMode(String name) {
    if (this.fillMode != null)
      throw new Exception("FillModeProperties already is initialized.");

    // Only "tile" and "stretch" are accepted. Any other name throws, with the name in the message.
    switch (BlipFill.attributeNames.indexOf(name)) {
      case 4:
        this.fillMode = new NamedObject("tile", new ShapeTransform());
        break;
      case 5:
        this.fillMode = new NamedObject("stretch", new BlipFillNode());
        break;
      default:
        throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
    }

    return this.fillMode;
  }

  /// <summary>
  /// Gets or sets the dpi attribute value.
  /// </summary>
  public final long getDpi() {
    return this.dpi;
  }

  public final void setDpi(long value) {
    this.dpi = value;
  }

  /// <summary>
  /// Gets or sets the rotWithShape attribute value.
  /// </summary>
  public final byte getRotWithShape() {
    return this.rotWithShape;
  }

  public final void setRotWithShape(byte value) {
    this.rotWithShape = value;
  }

  /// <summary>
  /// Gets Specifies the contents of a picture to be used inside this DrawingML shape.
  /// </summary>
  public final BlipPayload getBlip() {
    return this.blip;
  }

  /// <summary>
  /// Gets Specifies the portions of the blip used for the fill.
  /// </summary>
  public final Insets2 getSrcRect() {
    return this.srcRect;
  }

  /// <summary>
  /// Gets the tile or stretch fill mode element.
  /// </summary>
  public final NamedObject getFillMode() {
    return this.fillMode;
  }
}
