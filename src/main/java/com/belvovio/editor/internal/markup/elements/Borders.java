/*
 * Models a borders list: an optional count attribute plus any number of border children, each
 * parsed into a BorderProperties2 and kept in document order. Reading fills count and the list.
 * writeElement emits count only when it was set, then writes each border back under the ssml
 * prefix as "border".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class Borders extends TextElementBase {
   public Borders(final XmlReader2 reader) {
      this.initFields();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(Borders.attributeNames.indexOf(attributeName)) {
            case 0:
               Borders.this.count = TextElementBase.parseUnsignedLong(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.readChildren(reader, new TextElementBase.NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 node) {
            // attributeNames serves both attributes and child names: index 0 is the count
            // attribute and index 1 is the border child. Any other child is refused by returning
            // false to readChildren.
            switch(Borders.attributeNames.indexOf(reader.getLocalName())) {
            case 1:
               BorderProperties2 borderProperties2 = new BorderProperties2(reader);
               Borders.this.borders.addItem(borderProperties2);
               return true;
            default:
               return false;
            }
         }
      });
   }

   public Borders() {
      this.initFields();
   }

   private void initFields() {
      // 0xFFFFFFFF marks an unset count
      this.count = 4294967295L;
      // The list starts empty, so writeElement can iterate it even when no border children were
      // read.
      this.borders = new List();
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // Only the low 32 bits are compared. A count of 4294967295, the initFields sentinel, writes
      // no attribute, while a count of 3 writes count="3".
      if((this.count & 0xffffffffL) != 4294967295L) {
         writer.writeAttributeUri("count", XmlConvert.formatLong(this.count));
      }

      Iterator iterator = this.borders.iterator();

      try {
         while(iterator.hasNext()) {
            BorderProperties2 border = (BorderProperties2)iterator.next();
            border.writeElement("ssml", writer, "border");
         }
      } finally {
         // This runs in finally, so a disposable iterator is released even when writing a border
         // throws.
         if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            IDisposable disposable = (IDisposable)iterator;
            disposable.dispose();
         }

      }

      writer.writeEndElement();
   }

   private long count;
   private List<BorderProperties2> borders;
   private static final NameIndex attributeNames = new NameIndex(new String[]{"count", "border"});
}
