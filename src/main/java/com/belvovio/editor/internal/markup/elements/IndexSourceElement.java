/*
 * Reads and writes an index-source element that carries an outline level, a style name and an
 * ordered mix of index-entry children. Each child is parsed into its own type and stored in one
 * entries list, wrapped in a NamedObject tagged with its element name. writeElement uses that tag
 * to cast each value back and write it under the "text" prefix, so children come out in the order
 * they were read.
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

public class IndexSourceElement extends TextElementBase {
   public IndexSourceElement(final XmlReader2 reader) {
      this.initFields();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(IndexSourceElement.attributeNames.indexOf(attributeName)) {
            case 0:
               IndexSourceElement.this.outlineLevel = TextElementBase.parseUnsignedLong(value);
               return true;
            case 1:
               IndexSourceElement.this.styleName = value;
               return true;
            default:
               return false;
            }
         }
      });
      this.readChildren(reader, new TextElementBase.NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 node) {
            // Indices 2 to 6 of attributeNames are the child names, while 0 and 1 are the
            // attributes, so the list order must match every switch in this class. An unknown
            // child returns false to readChildren.
            switch(IndexSourceElement.attributeNames.indexOf(reader.getLocalName())) {
            case 2:
               TextDisplayElement textDisplayElement = new TextDisplayElement(reader);
               IndexSourceElement.this.entries.addItem(new NamedObject("index-entry-chapter", textDisplayElement));
               break;
            // Page-number and text entries share the TextStyleRef2 type; only the NamedObject tag
            // keeps them apart on output.
            case 3:
               TextStyleRef2 textStyleRef2 = new TextStyleRef2(reader);
               IndexSourceElement.this.entries.addItem(new NamedObject("index-entry-page-number", textStyleRef2));
               break;
            case 4:
               TextStyleRef2 indexEntryText = new TextStyleRef2(reader);
               IndexSourceElement.this.entries.addItem(new NamedObject("index-entry-text", indexEntryText));
               break;
            case 5:
               StyledText styledText = new StyledText(reader);
               IndexSourceElement.this.entries.addItem(new NamedObject("index-entry-span", styledText));
               break;
            case 6:
               TabStopStyle tabStopStyle = new TabStopStyle(reader);
               IndexSourceElement.this.entries.addItem(new NamedObject("index-entry-tab-stop", tabStopStyle));
               break;
            default:
               return false;
            }

            return true;
         }
      });
   }

   public IndexSourceElement() {
      this.initFields();
   }

   private void initFields() {
      // Only entries needs setup here. outlineLevel and styleName keep the Java defaults 0 and
      // null when their attributes are absent.
      this.entries = new List();
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // Both attributes are written on every call with no check for an unread value, so an element
      // read without outline-level writes it as 0.
      writer.writeAttributeUri("text:outline-level", XmlConvert.formatLong(this.outlineLevel));
      writer.writeAttributeUri("text:style-name", this.styleName);
      Iterator iterator = this.entries.iterator();

      try {
         while(iterator.hasNext()) {
            NamedObject entry = (NamedObject)iterator.next();
            // Dispatch uses the stored tag instead of the value's runtime type, which is what lets
            // cases 3 and 4 reuse TextStyleRef2. A tag outside 2 to 6 writes nothing.
            switch(attributeNames.indexOf(entry.getName())) {
            case 2:
               ((TextDisplayElement)entry.getValue()).writeElement("text", writer, entry.getName());
               break;
            case 3:
               ((TextStyleRef2)entry.getValue()).writeElement("text", writer, entry.getName());
               break;
            case 4:
               ((TextStyleRef2)entry.getValue()).writeElement("text", writer, entry.getName());
               break;
            case 5:
               ((StyledText)entry.getValue()).writeElement("text", writer, entry.getName());
               break;
            case 6:
               ((TabStopStyle)entry.getValue()).writeElement("text", writer, entry.getName());
            }
         }
      } finally {
         // This runs in finally, so a disposable iterator is released even if writing an entry
         // throws.
         if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            IDisposable disposable = (IDisposable)iterator;
            disposable.dispose();
         }

      }

      writer.writeEndElement();
   }

   private long outlineLevel;
   private String styleName;
   private List<NamedObject> entries;
   /**
    * The names serve both reading and writing, and reordering them shifts the case numbers in all
    * three switches.
    */
   private static final NameIndex attributeNames = new NameIndex(new String[]{"text:outline-level", "text:style-name", "index-entry-chapter", "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop"});
}
