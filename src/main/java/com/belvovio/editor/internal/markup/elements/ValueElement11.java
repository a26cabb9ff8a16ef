/*
 * Holds one legend-position code read from the val attribute. It writes that code back only when
 * it differs from the default position parsed from "r".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement11 extends TextElementBase {
  private int value;
  /**
   * Computed once, when the class loads, by parsing "r". It serves as both the initial value and
   * the test for omitting val on write.
   */
  public static final int DEFAULT_VALUE = LegendPosition.parse("r");
  private static final NameIndex valueAttributeName = new NameIndex("val");

  public ValueElement11(XmlReader2 reader) {
    initDefaults();
    readAttributes(reader, new TextElementBase.AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (ValueElement11.valueAttributeName.indexOf(name)) {
            case 0:
                // Qualified with ValueElement11.this because the handler's parameter is also named
                // value.
                ValueElement11.this.value = LegendPosition.parse(value);
                return true;
            default:
                return false;
        }
      }
    });
    // No children are read. After the attribute is taken, the reader is moved past the element.
    skipElement(reader);
  }

  public ValueElement11() {
    initDefaults();
  }

  private void initDefaults() {
    value = DEFAULT_VALUE;
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
    writer.writeAttributeValue(prefix, elementName, null);
    if (value != DEFAULT_VALUE)
        writer.writeAttributeUri("val", LegendPosition.format(value));
    writer.writeEndElement();
  }

  public final int getValue() {
    return value;
  }

  public final void setValue(int value) {
    this.value = value;
  }
}
