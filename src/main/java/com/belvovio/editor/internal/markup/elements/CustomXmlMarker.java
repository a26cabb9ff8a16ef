package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CustomXmlMarker extends TextElementBase {
  /// <summary>
  /// The w:displacedByCustomXml attribute value.
  /// </summary>
  private int displacedByCustomXml;
  /// <summary>
  /// The w:id attribute value.
  /// </summary>
  private int id;

  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "w_DisplacedByCustomXml",
      "w_Id",
      });

  /**
   * Reads the displacement and id attributes, then skips the element's content.
   */
  public CustomXmlMarker(XmlReader2 reader) {
    this.initDefaults();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (CustomXmlMarker.attributeNames.indexOf(name)) {
          case 0:
            CustomXmlMarker.this.displacedByCustomXml = NavigationDirection.parse(value);
            return true;
          case 1:
            CustomXmlMarker.this.id = XmlConvert.parseInt(value);
            return true;
          default:
            return false;
        }
      }
    });

    skipElement(reader);
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="CustomXmlMarker" /> class.
  /// </summary>
  public CustomXmlMarker() {
    this.initDefaults();
  }

  /// <summary>
  /// Initializes default values.
  /// </summary>
  private void initDefaults() {
    this.displacedByCustomXml = 0;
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

    // 0 is the default and is left out of the output.
    if (this.displacedByCustomXml != 0)
      writer.writeAttributeUri("w:displacedByCustomXml", NavigationDirection.toName(this.displacedByCustomXml));

    // w:id is always written, even when it was never read or set.
    writer.writeAttributeUri("w:id", XmlConvert.formatInt(this.id));

    writer.writeEndElement();
  }
}
