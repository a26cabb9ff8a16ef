/*
 * Holds a geographic address as seven optional string attributes. The reader constructor copies
 * each recognised attribute into its field and then calls finishElement. writeElement writes only
 * the non-null attributes, in a fixed order, and writes no child content.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;

public class Address extends XmlElementBase {

  // fields
  private String address1;

  private String countryRegion;

  private String adminDistrict1;

  private String adminDistrict2;

  private String postalCode;

  private String locality;

  private String isoCountryCode;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "address1",
      "countryRegion",
      "adminDistrict1",
      "adminDistrict2",
      "postalCode",
      "locality",
      "isoCountryCode");

  // ctor
  public Address(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public final boolean handleAttribute(String name, String value) {
        // The index is the name's position in ATTRIBUTE_NAMES, so case 0 is address1 and case 6 is
        // isoCountryCode. Reordering that list without changing the cases would put values into
        // the wrong fields. Unknown names return false.
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
          case 0: {
            address1 = value;
            return true;
          }
          case 1: {
            countryRegion = value;
            return true;
          }
          case 2: {
            adminDistrict1 = value;
            return true;
          }
          case 3: {
            adminDistrict2 = value;
            return true;
          }
          case 4: {
            postalCode = value;
            return true;
          }
          case 5: {
            locality = value;
            return true;
          }
          case 6: {
            isoCountryCode = value;
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });

    // Runs once every attribute has gone through the handler, leaving the rest of the element to
    // the base class.
    this.finishElement(reader);
  }

  public Address() {
    super();
  }

  // methods
  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    // A null field means the attribute was absent on read or never set, so it is left out rather
    // than written empty. An empty string read from the document is still written back.
    if (this.address1 != null) {
      writer.writeAttribute("address1", this.address1);
    }
    if (this.countryRegion != null) {
      writer.writeAttribute("countryRegion", this.countryRegion);
    }
    if (this.adminDistrict1 != null) {
      writer.writeAttribute("adminDistrict1", this.adminDistrict1);
    }
    if (this.adminDistrict2 != null) {
      writer.writeAttribute("adminDistrict2", this.adminDistrict2);
    }
    if (this.postalCode != null) {
      writer.writeAttribute("postalCode", this.postalCode);
    }
    if (this.locality != null) {
      writer.writeAttribute("locality", this.locality);
    }
    if (this.isoCountryCode != null) {
      writer.writeAttribute("isoCountryCode", this.isoCountryCode);
    }
    writer.writeEndElement();
  }
}
