/*
 * Holds a width-type code from WidthTypeCodes in a val attribute, defaulting to the code for
 * "auto". Reading maps val to its code and skips the content. Writing leaves val out whenever the
 * value is auto.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement7 extends TextElementBase {
   public IntValueElement7(final XmlReader2 reader) {
      this.initFields();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(IntValueElement7.attributeNames.indexOf(attributeName)) {
            case 0:
               IntValueElement7.this.value = WidthTypeCodes.codeOf(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(reader);
   }

   public IntValueElement7() {
      this.initFields();
   }

   private void initFields() {
      // AUTO_VALUE is the default both for the no-argument constructor and for a read element that
      // lacks val.
      this.value = AUTO_VALUE;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // An element read with val="auto" is therefore written back with no val attribute, while any
      // other code is written by its name.
      if(this.value != AUTO_VALUE) {
         writer.writeAttributeUri("val", WidthTypeCodes.nameOf(this.value));
      }

      writer.writeEndElement();
   }

   private int value;
   public static final int AUTO_VALUE = WidthTypeCodes.codeOf("auto");
   private static final NameIndex attributeNames = new NameIndex(new String[]{"val"});
}
