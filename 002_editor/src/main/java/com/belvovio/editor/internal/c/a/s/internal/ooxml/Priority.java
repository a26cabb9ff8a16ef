/*
 * Carries a "type" string and a "pri" number read from attributes, and writes both back on every
 * call to writeElement. The number is parsed with parseUnsignedInt and formatted with XmlConvert.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class Priority extends XmlElementBase {

  // fields
  private String type;

  // unsigned value read from the "pri" attribute
  private long priority;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "type",
      "pri");

  // ctor
  public Priority(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public final boolean handleAttribute(String name, String value) {
        // Case 0 is "type" and case 1 is "pri", matching the order of ATTRIBUTE_NAMES. Other
        // attribute names return false, and the field they would fill keeps its earlier value.
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
          case 0: {
            type = value;
            return true;
          }
          case 1: {
            priority = parseUnsignedInt(value);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });

    this.finishElement(reader);
  }

  public Priority() {
    super();

  }

  // methods
  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    // Both attributes are written on every call, with no check for unset fields. In a default
    // instance, priority is 0 and type is whatever null the field starts with.
    writer.writeAttribute("type", this.type);
    writer.writeAttribute("pri", XmlConvert.toXmlString(this.priority));
    writer.writeEndElement();
  }

  /**
   * Returns the value of the "type" attribute.
   */
  public final String getType() {
    return this.type;
  }

}
