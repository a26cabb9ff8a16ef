/*
 * Keeps an ordered list of name strings that are read from, and written back as, "attrName" child
 * elements. The reading constructor joins the text of each such child into one string, and the
 * no-arg constructor starts empty so callers can build the list with addName.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AttributeNameList extends TextElementBase {
  /**
   * Both constructors create this through initDefaults, so it is never null after construction.
   */
  private List<String> names;
  private static final NameIndex attrNameAttributes = new NameIndex("attrName");

  public AttributeNameList(XmlReader2 reader) {
    initDefaults();
    readChildren(reader, new TextElementBase.NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        // Index 0, "attrName", is the only child this filter claims. Any other name returns false
        // and is left to readChildren.
        switch (AttributeNameList.attrNameAttributes.indexOf(reader.getLocalName())) {
            case 0:
                String s = reader.getValue();
                // A self-closing attrName child is still claimed by returning true, but it adds no
                // entry to the list.
                if (!reader.isEmptyElement()) {
                    // Collect the text up to the end element (node type 15)
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        // Each node's value is appended, so text split across nodes, such as "ab"
                        // then "c", yields the single name "abc".
                        s = StringHelper.concat(s, reader.getValue());
                    }
                    names.addItem(s);
                }
                return true;
            default:
                return false;
        }
      }
    });
  }

  public AttributeNameList() {
    initDefaults();
  }

  private void initDefaults() {
    names = new List<String>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
    writer.writeAttributeValue(prefix, elementName, null);
    Iterator iterator = names.iterator();
    try {
      while (iterator.hasNext()) {
        writeTextElement("p", writer, "attrName", (String) iterator.next(), false);
      }
    } finally {
      // This runs in finally, so a disposable iterator is released even when a write throws.
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
          ((IDisposable) iterator).dispose();
    }
    writer.writeEndElement();
  }

  public final void addName(String name) {
    names.addItem(name);
  }

  public final String[] getNames() {
    return names.toArray(new String[0]);
  }
}
