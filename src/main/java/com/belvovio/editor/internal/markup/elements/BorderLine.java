/*
 * Reads a border line element's type, width and shadow attributes from XML into int fields and
 * writes them back. Zero in any field means the attribute is absent. Both constructors reset the
 * fields through initialize, and the reading constructor then fills them by attribute name and
 * skips the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BorderLine extends TextElementBase {
   /**
    * Style code from BorderStyles.parse for the "type" attribute; 0 means not set.
    */
   private int shadowType;
   private int width;
   private int shadow;
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "width", "shadow");

   public BorderLine(XmlReader2 r) {
      this.initialize();
      this.readAttributes(r, new AttributeHandler() {
         @Override
         public boolean handle(String name, String value) {
            // The NameIndex position picks the field: "type" is 0, "width" 1, "shadow" 2. Unknown
            // names return false to readAttributes.
            switch(BorderLine.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               BorderLine.this.shadowType = BorderStyles.parse(value);
               return true;
            case 1:
               BorderLine.this.width = XmlConvert.parseInt(value);
               return true;
            case 2:
               BorderLine.this.shadow = BoolParser.parseBoolean(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(r);
   }

   public BorderLine() {
      this.initialize();
   }

   private void initialize() {
      this.shadowType = 0;
      this.width = 0;
      this.shadow = 0;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      // Starts the element; writeEndElement at the end closes it, so every attribute written
      // between them lands on this element.
      w.writeAttributeValue(prefix, name, null);
      if(this.shadowType != 0) {
         w.writeAttributeUri("type", BorderStyles.name(this.shadowType));
      }

      // A width of 0 counts as unset, so an explicit width="0" in the input is dropped on write.
      if(this.width != 0) {
         w.writeAttributeUri("width", XmlConvert.format(this.width));
      }

      if(this.shadow != 0) {
         w.writeAttributeUri("shadow", BoolParser.formatBoolean(this.shadow));
      }

      w.writeEndElement();
   }
}
