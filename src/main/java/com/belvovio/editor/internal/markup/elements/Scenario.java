/*
 * Models a scenario: a name, optional locked, hidden, count, user and comment attributes, and a
 * list of inputCells children, each parsed as a FormulaResultElement. The reading constructor
 * fills the fields from the attributes, then collects the children in document order. writeElement
 * emits name on every call and the rest only when they differ from their initFields or null
 * defaults, then writes each input cell under the ssml prefix.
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

public class Scenario extends TextElementBase {
   public Scenario(XmlReader2 reader) {
      this.initFields();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(Scenario.attributeNames.indexOf(attributeName)) {
            case 0:
               Scenario.this.name = value;
               return true;
            case 1:
               Scenario.this.locked = XmlConvert.toBoolean(value);
               return true;
            case 2:
               Scenario.this.hidden = XmlConvert.toBoolean(value);
               return true;
            case 3:
               Scenario.this.count = TextElementBase.parseUnsignedLong(value);
               return true;
            case 4:
               Scenario.this.user = value;
               return true;
            case 5:
               Scenario.this.comment = value;
               return true;
            default:
               return false;
            }
         }
      });
      this.readChildren(reader, new TextElementBase.NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 node) {
            // Index 6 is the only child name and indices 0 to 5 are attributes, so the order of
            // attributeNames ties both switches together.
            switch(Scenario.attributeNames.indexOf(reader.getLocalName())) {
            case 6:
               FormulaResultElement formulaResultElement = new FormulaResultElement(reader);
               Scenario.this.inputCells.addItem(formulaResultElement);
               return true;
            default:
               return false;
            }
         }
      });
   }

   public Scenario() {
      this.initFields();
   }

   private void initFields() {
      this.locked = false;
      // Because these default to false, an element read without locked or hidden writes neither
      // attribute back.
      this.hidden = false;
      // 0xFFFFFFFF marks an unset count
      this.count = 4294967295L;
      this.inputCells = new List();
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // name is written on every call, with no null check.
      writer.writeAttributeUri("name", this.name);
      if(this.locked) {
         // Inside this branch locked is always true, so only "1" is ever written; a false flag is
         // expressed by leaving the attribute out.
         writer.writeAttributeUri("locked", this.locked?"1":"0");
      }

      if(this.hidden) {
         writer.writeAttributeUri("hidden", this.hidden?"1":"0");
      }

      // The low 32 bits are compared with the sentinel, so a count of 4294967295 is skipped while
      // a count of 12 writes count="12".
      if((this.count & 0xffffffffL) != 4294967295L) {
         writer.writeAttributeUri("count", XmlConvert.formatLong(this.count));
      }

      // user and comment have no setters and are set only by reading, so an element built with the
      // no-argument constructor writes neither.
      if(this.user != null) {
         writer.writeAttributeUri("user", this.user);
      }

      if(this.comment != null) {
         writer.writeAttributeUri("comment", this.comment);
      }

      Iterator iterator = this.inputCells.iterator();

      try {
         while(iterator.hasNext()) {
            FormulaResultElement inputCell = (FormulaResultElement)iterator.next();
            inputCell.writeElement("ssml", writer, "inputCells");
         }
      } finally {
         // This is released in finally, so a disposable iterator is freed even when writing a cell
         // throws.
         if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            IDisposable disposable = (IDisposable)iterator;
            disposable.dispose();
         }

      }

      writer.writeEndElement();
   }

   private String name;
   private boolean locked;
   private boolean hidden;
   private long count;
   private String user;
   private String comment;
   private List<FormulaResultElement> inputCells;
   private static final NameIndex attributeNames = new NameIndex(new String[]{"name", "locked", "hidden", "count", "user", "comment", "inputCells"});
}
