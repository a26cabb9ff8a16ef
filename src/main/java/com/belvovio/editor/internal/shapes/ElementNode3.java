/*
 * Writes an element and its children as markup text: the opening tag with its attributes, then
 * each child in list order, then the closing text and end tag. Both methods build the same string.
 * One appends to output[0] and the other to record.content, and each recurses through the
 * children's matching method.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

class ElementNode3 extends ElementBase {
   public final String closingText;
   /**
    * Items are cast to StringPair2 when written, so any other type fails with a
    * ClassCastException.
    */
   ArrayList attributes = new ArrayList();

   ElementNode3(String text, String closingText) {
      this.text = text;
      // Null or empty closing text becomes empty, so the final append never writes "null".
      if (closingText != null && closingText.length() != 0) {
         this.closingText = closingText;
      } else {
         this.closingText = "";
      }

   }

   @Override
   void applyValues(String[] output) {
      output[0] = output[0] + "<" + this.text;
      Iterator iterator = this.attributes.iterator();

      while(iterator.hasNext()) {
         StringPair2 attribute = (StringPair2)iterator.next();
         // Each attribute follows a single space as key="value", so key id and value 7 give
         // id="7".
         output[0] = output[0] + ' ' + attribute.key + "=\"" + attribute.value + '"';
      }

      output[0] = output[0] + '>';
      iterator = this.children.iterator();

      while(iterator.hasNext()) {
         ElementBase child = (ElementBase)iterator.next();
         child.applyValues(output);
      }

      // The closing text comes after all children and just before the end tag.
      output[0] = output[0] + this.closingText + "</" + this.text + '>';
   }

   @Override
   void load(RecordBase record) throws Exception {
      record.content = record.content + "<" + this.text;
      Iterator iterator = this.attributes.iterator();

      while(iterator.hasNext()) {
         StringPair2 attribute = (StringPair2)iterator.next();
         record.content = record.content + ' ' + attribute.key + "=\"" + attribute.value + '"';
      }

      record.content = record.content + '>';
      iterator = this.children.iterator();

      while(iterator.hasNext()) {
         ElementBase child = (ElementBase)iterator.next();
         child.load(record);
      }

      record.content = record.content + this.closingText + "</" + this.text + '>';
   }
}
