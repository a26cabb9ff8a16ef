/*
 * Reads and writes one element with an optional number:style attribute, which ShortOrLongForm
 * parses into an int code. The default is the code for "short", and writing omits the attribute
 * while the field holds that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberStyle8 extends TextElementBase {
   private int numberStyle;
   /**
    * Computed once from the name "short", so comparisons use the same code that
    * ShortOrLongForm.parse returns.
    */
   public static final int DEFAULT_STYLE = ShortOrLongForm.parse("short");
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number:style");

   public NumberStyle8(XmlReader2 r) {
      this.initialize();
      this.readAttributes(r, new AttributeHandler() {
         @Override
         public boolean handle(String name, String value) {
            switch(NumberStyle8.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               NumberStyle8.this.numberStyle = ShortOrLongForm.parse(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(r);
   }

   public NumberStyle8() {
      this.initialize();
   }

   private void initialize() {
      this.numberStyle = DEFAULT_STYLE;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      w.writeAttributeValue(prefix, name, null);
      // An input that spells out the default "short" loses the attribute on output. Reading that
      // output back still yields the same code.
      if(this.numberStyle != DEFAULT_STYLE) {
         w.writeAttributeUri("number:style", ShortOrLongForm.format(this.numberStyle));
      }

      w.writeEndElement();
   }
}
