/*
 * Models an OOXML math accent element that holds optional accent properties and a base expression.
 * Reading fills both children from the reader's child elements. writeElement writes them back in
 * schema order, always under the "m" prefix whatever prefix is passed for the outer element.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;

public class Accent extends XmlElementBase {

  // fields
  private AccentProperties accPr;

  private BaseExpression baseExpression;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "accPr",
      "e");

  // ctor
  public Accent(final com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    this.readChildElements(reader, new ElementHandler() {
      @Override
      public final boolean handleElement(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader elementReader) {
        // Case numbers follow the order of the names in ATTRIBUTE_NAMES. Any other child name
        // returns false, so this handler does not claim it.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
          case 0: {
            accPr = new AccentProperties(reader);
            break;
          }
          case 1: {
            baseExpression = new BaseExpression(reader);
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

  public Accent() {
    super();

    // A default instance gets an empty base expression so that writeElement can write "e" without
    // a null check.
    this.baseExpression = new BaseExpression();
  }

  // methods
  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    writer.writeStartElement(nsPrefix, name, null);
    if (this.accPr != null) {
      this.accPr.writeElement("m", writer, "accPr");
    }
    this.baseExpression.writeElement("m", writer, "e");
    writer.writeEndElement();
  }

  public final void setAccPr(AccentProperties value) {
    this.accPr = value;
  }

  public final AccentProperties getAccPr() {
    return this.accPr;
  }

  public final BaseExpression getBaseExpression() {
    return this.baseExpression;
  }

}
