/*
 * Carries one optional svg:name attribute. Reading stores it and skips the element's content.
 * Writing emits it only when a name is held, so an element from the no-argument constructor has no
 * attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeNameElement extends TextElementBase {
   public ShapeNameElement(final XmlReader2 reader) {
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(ShapeNameElement.attributeNames.indexOf(attributeName)) {
            case 0:
               ShapeNameElement.this.name = value;
               return true;
            default:
               return false;
            }
         }
      });
      // Child content is not parsed; the reader is only moved past it.
      this.skipElement(reader);
   }

   public ShapeNameElement() {
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // A null name means the attribute was absent on input, and leaving it out keeps the output
      // matching.
      if(this.name != null) {
         writer.writeAttributeUri("svg:name", this.name);
      }

      writer.writeEndElement();
   }

   private String name;
   private static final NameIndex attributeNames = new NameIndex(new String[]{"svg:name"});
}
