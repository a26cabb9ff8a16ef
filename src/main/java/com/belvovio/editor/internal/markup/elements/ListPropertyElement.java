/*
 * Represents a form list property: a property name, a value type held as an int code, and an
 * ordered list of OfficeValue children. The reading constructor takes the two attributes, then
 * builds one OfficeValue per list-value child. writeElement writes both attributes and then each
 * value in stored order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ListPropertyElement extends TextElementBase {
  private String propertyName;
  /**
   * Defaults to 0. Conversion between this code and its text goes through DataType.parse and
   * DataType.format.
   */
  private int valueType;
  private List<OfficeValue> listValues;
  /**
   * The attribute handler uses indices 0 and 1, and the child filter uses only index 2.
   */
  private static final NameIndex propertyNameAttributes = new NameIndex("form:property-name", "office:value-type", "list-value");

  public ListPropertyElement(XmlReader2 reader) {
    initDefaults();
    readAttributes(reader, new TextElementBase.AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (ListPropertyElement.propertyNameAttributes.indexOf(name)) {
            case 0:
                propertyName = value;
                return true;
            case 1:
                valueType = DataType.parse(value);
                return true;
            default:
                return false;
        }
      }
    });
    readChildren(reader, new TextElementBase.NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (ListPropertyElement.propertyNameAttributes.indexOf(reader.getLocalName())) {
            case 2:
                // OfficeValue parses each list-value child from the current reader position, and
                // the result is appended, so duplicates are kept in document order.
                OfficeValue officeValue = new OfficeValue(reader);
                listValues.addItem(officeValue);
                return true;
            default:
                return false;
        }
      }
    });
  }

  public ListPropertyElement() {
    initDefaults();
  }

  private void initDefaults() {
    valueType = 0;
    listValues = new List<OfficeValue>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
    writer.writeAttributeValue(prefix, elementName, null);
    writer.writeAttributeUri("form:property-name", propertyName);
    writer.writeAttributeUri("office:value-type", DataType.format(valueType));
    // Each value is written with an empty prefix as a list-value child. The finally block disposes
    // the iterator when it is disposable, even if a write throws.
    Iterator iterator = listValues.iterator();
    try {
      while (iterator.hasNext()) {
        ((OfficeValue) iterator.next()).writeElement("", writer, "list-value");
      }
    } finally {
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
          ((IDisposable) iterator).dispose();
    }
    writer.writeEndElement();
  }
}
