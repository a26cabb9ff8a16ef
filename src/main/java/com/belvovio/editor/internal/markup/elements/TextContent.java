/*
 * Reads a text container whose children are "number" text plus paragraphs, headings, lists and
 * soft page breaks, and writes them back. Number text is concatenated into one string. Every other
 * child becomes a NamedObject keyed by its element name, in one list that keeps document order.
 * writeElement emits the number text first and then the list in order, dispatching on each stored
 * name. addElement appends new empty children to the same list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TextContent extends TextElementBase {
   private String text;
   /**
    * Ordered children. Each NamedObject name is "p", "h", "list" or "soft-page-break", and that
    * name fixes the value's type on write.
    */
   private List<NamedObject> items;
   /**
    * Index 0 ("number") is only ever stored in text, never in items.
    */
   private static final NameIndex ELEMENT_NAMES = new NameIndex("number", "p", "h", "list", "soft-page-break");

   public TextContent(XmlReader2 r) {
      this.initialize();
      this.readChildren(r, new NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 reader) {
            // Child elements are matched by local name. Any other name returns false and is left
            // to readChildren.
            switch(TextContent.ELEMENT_NAMES.indexOf(r.getLocalName())) {
            case 0:
               // Starts with the text at the current node; for a non-empty element, the text of
               // each following node is appended.
               TextContent.this.text = r.readString();
               if(!r.isEmptyElement()) {
                  // collect text until the end-element node (type 15)
                  while(r.getNodeType() != 15) {
                     r.read();
                     TextContent.this.text = StringHelper.concat(TextContent.this.text, r.readString());
                  }
               }
               break;
            case 1:
               Paragraph2 paragraph = new Paragraph2(r);
               TextContent.this.items.addItem(new NamedObject("p", paragraph));
               break;
            case 2:
               HeadingElement2 heading = new HeadingElement2(r);
               TextContent.this.items.addItem(new NamedObject("h", heading));
               break;
            case 3:
               ListStyle3 list = new ListStyle3(r);
               TextContent.this.items.addItem(new NamedObject("list", list));
               break;
            case 4:
               BareElement2 softPageBreak = new BareElement2(r);
               TextContent.this.items.addItem(new NamedObject("soft-page-break", softPageBreak));
               break;
            default:
               return false;
            }

            return true;
         }
      });
   }

   public TextContent() {
      this.initialize();
   }

   private void initialize() {
      // Both constructors start with an empty list and a null text.
      this.items = new List<>();
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      w.writeAttributeValue(prefix, name, null);
      if(this.text != null) {
         // Written as a text:number child ahead of all items, so a number child that sat between
         // paragraphs moves to the front on output.
         writeTextElement("text", w, "number", this.text, false);
      }

      Iterator iterator = this.items.iterator();
      try {
         while(iterator.hasNext()) {
            NamedObject item = (NamedObject)iterator.next();
            // The cases mirror ELEMENT_NAMES indexes. A name outside 1–4 is skipped without
            // output.
            switch(ELEMENT_NAMES.indexOf(item.getName())) {
            case 1:
               ((Paragraph2)item.getValue()).writeElement("text", w, item.getName());
               break;
            case 2:
               ((HeadingElement2)item.getValue()).writeElement("text", w, item.getName());
               break;
            case 3:
               ((ListStyle3)item.getValue()).writeElement("text", w, item.getName());
               break;
            case 4:
               ((BareElement2)item.getValue()).writeElement("text", w, item.getName());
               break;
            default:
               break;
            }
         }
      } finally {
         // Disposes the iterator if it implements IDisposable, even when a write throws.
         if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }

      w.writeEndElement();
   }

   public final NamedObject addElement(String elementName) {
      NamedObject element;
      // Only the four list kinds are accepted. "number" (index 0) or an unknown name throws, so
      // addElement("number") fails.
      switch(ELEMENT_NAMES.indexOf(elementName)) {
      case 1:
         element = new NamedObject("p", new Paragraph2());
         break;
      case 2:
         element = new NamedObject("h", new HeadingElement2());
         break;
      case 3:
         element = new NamedObject("list", new ListStyle3());
         break;
      case 4:
         element = new NamedObject("soft-page-break", new BareElement2());
         break;
      default:
         throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
      }

      // The new child is appended last and returned so the caller can fill it in.
      this.items.addItem(element);
      return element;
   }

   public final List<NamedObject> getItems() {
      return this.items;
   }
}
