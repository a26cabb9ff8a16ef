/*
 * Element with no attributes or content: reading only skips over it, and writing emits an empty
 * element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement9 extends TextElementBase {
   public EmptyElement9(XmlReader2 r) {
      this.skipElement(r);
   }

   public EmptyElement9() {
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      w.writeAttributeValue(prefix, name, null);
      w.writeEndElement();
   }
}
