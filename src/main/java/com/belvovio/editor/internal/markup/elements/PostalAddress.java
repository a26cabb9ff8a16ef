/*
 * Holds seven address attributes as strings and writes back only those that were present. Each
 * value is stored as read, with no parsing or checking, and no child content becomes a field.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PostalAddress extends TextElementBase {
  /**
   * Filled from the address1 attribute. The attribute keeps the name address1 on both read and
   * write.
   */
  private String addressLine;
  private String countryRegion;
  private String adminDistrict1;
  private String adminDistrict2;
  private String postalCode;
  private String locality;
  private String isoCountryCode;

  public PostalAddress(XmlReader2 reader) {
    readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // The case numbers are positions in attributeNames, so reordering that list would send
        // values to the wrong fields.
        switch (attributeNames.indexOf(name)) {
          case 0: {
            addressLine = value;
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
    skipElement(reader);
  }

  /**
   * There are seven names for the seven cases. An attribute not listed here reaches default and is
   * left to readAttributes.
   */
  private static final NameIndex attributeNames = new NameIndex("address1", "countryRegion", "adminDistrict1", "adminDistrict2", "postalCode", "locality", "isoCountryCode");

  public PostalAddress() {
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    // A null field means the attribute was absent and is skipped. An empty string is not null, so
    // it is written back as an empty attribute.
    if (addressLine != null) {
      writer.writeAttributeUri("address1", addressLine);
    }
    if (countryRegion != null) {
      writer.writeAttributeUri("countryRegion", countryRegion);
    }
    if (adminDistrict1 != null) {
      writer.writeAttributeUri("adminDistrict1", adminDistrict1);
    }
    if (adminDistrict2 != null) {
      writer.writeAttributeUri("adminDistrict2", adminDistrict2);
    }
    if (postalCode != null) {
      writer.writeAttributeUri("postalCode", postalCode);
    }
    if (locality != null) {
      writer.writeAttributeUri("locality", locality);
    }
    if (isoCountryCode != null) {
      writer.writeAttributeUri("isoCountryCode", isoCountryCode);
    }
    writer.writeEndElement();
  }
}
