/*
 * Holds a duration unit as an integer code from DurationUnit, read from and written to a val
 * attribute. The default is the code for "days", so an element without val keeps that unit.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class DaysValueElement extends TextElementBase {
   public DaysValueElement(final XmlReader2 reader) {
      // Calling the no-argument constructor first installs the daysUnit default before the
      // attributes can overwrite it.
      this();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(DaysValueElement.attributeNames.indexOf(attributeName)) {
            case 0:
               DaysValueElement.this.days = DurationUnit.parse(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(reader);
   }

   public DaysValueElement() {
      this.days = daysUnit;
   }

   public final int getDays() {
      return this.days;
   }

   public final void setDays(int days) {
      this.days = days;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      // val is always written, including when days still holds the default.
      writer.writeAttributeUri("val", DurationUnit.format(this.days));
      writer.writeEndElement();
   }

   private int days;
   /**
    * Computed once, during static initialization, from the DurationUnit table.
    */
   public static final int daysUnit = DurationUnit.parse("days");
   private static final NameIndex attributeNames = new NameIndex(new String[]{"val"});
}
