/*
 * Wraps two optional child elements: a geo data entity query and geo data. The reader constructor
 * fills whichever of the two it meets. writeElement writes each one that is set, entity query
 * first, under the "cx" prefix.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;

public class GeoDataQuery extends XmlElementBase {

  // fields
  private GeoDataEntityQuery entityQuery;

  private GeoData geoData;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "geoDataEntityQuery",
      "geoData");

  // ctor
  public GeoDataQuery(final com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.readChildElements(reader, new ElementHandler() {
      @Override
      public final boolean handleElement(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader elementReader) {
        // A later child with the same name replaces the earlier object. Names outside the two
        // listed return false.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
          case 0: {
            entityQuery = new GeoDataEntityQuery(reader);
            break;
          }
          case 1: {
            geoData = new GeoData(reader);
            break;
          }
          default: {
            return false;
          }
        }

        return true;
      }

    });
  }

  /**
   * Both children start null, so a default instance writes only an empty element.
   */
  public GeoDataQuery() {
    super();

  }

  // methods
  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    if (this.entityQuery != null) {
      this.entityQuery.writeElement("cx", writer, "geoDataEntityQuery");
    }
    if (this.geoData != null) {
      this.geoData.writeElement("cx", writer, "geoData");
    }
    writer.writeEndElement();
  }

}
