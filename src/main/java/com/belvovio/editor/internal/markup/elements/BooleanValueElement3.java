/*
 * Reads and writes an element whose single val attribute holds a boolean flag. The reading
 * constructor converts val through XmlConvert.toBoolean and then skips the rest of the element.
 * writeElement emits the flag back as "1" or "0".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BooleanValueElement3 extends TextElementBase {
   public BooleanValueElement3(final XmlReader2 reader) {
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(BooleanValueElement3.attributeNames.indexOf(attributeName)) {
            case 0:
               BooleanValueElement3.this.flag = XmlConvert.toBoolean(value);
               return true;
            default:
               return false;
            }
         }
      });
      // Any child content is passed over without being read, so only the val attribute carries
      // data.
      this.skipElement(reader);
   }

   public BooleanValueElement3() {
   }

   public final boolean getFlag() {
      return this.flag;
   }

   public final void setFlag(boolean flag) {
      this.flag = flag;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // val is written on every call, so a flag that was never set (Java default false) comes out
      // as val="0" instead of being omitted.
      writer.writeAttributeUri("val", this.flag?"1":"0");
      writer.writeEndElement();
   }

   private boolean flag;
   private static final NameIndex attributeNames = new NameIndex(new String[]{"val"});
}
