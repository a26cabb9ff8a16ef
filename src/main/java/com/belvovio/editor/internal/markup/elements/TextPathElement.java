/*
 * Reads and writes a text-path element with the string attributes id, style and string, plus five
 * integer-coded flags parsed through BooleanTokens. Each flag starts at 0. writeElement writes
 * only the attributes that differ from their initial state, null for strings and 0 for flags, in a
 * fixed order whatever the input order was.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextPathElement extends TextElementBase {
   public TextPathElement(XmlReader2 reader) {
      this.initFields();
      this.readAttributes(reader, new TextElementBase.AttributeHandler() {
         @Override
         public boolean handle(String attributeName, String value) {
            switch(TextPathElement.attributeNames.indexOf(attributeName)) {
            case 0:
               TextPathElement.this.id = value;
               return true;
            case 1:
               TextPathElement.this.style = value;
               return true;
            case 2:
               // The flag fields hold whatever codes BooleanTokens.parseBoolean returns, and
               // formatBoolean converts them back on write.
               TextPathElement.this.on = BooleanTokens.parseBoolean(value);
               return true;
            case 3:
               TextPathElement.this.fitShape = BooleanTokens.parseBoolean(value);
               return true;
            case 4:
               TextPathElement.this.fitPath = BooleanTokens.parseBoolean(value);
               return true;
            case 5:
               TextPathElement.this.trim = BooleanTokens.parseBoolean(value);
               return true;
            case 6:
               TextPathElement.this.xScale = BooleanTokens.parseBoolean(value);
               return true;
            case 7:
               TextPathElement.this.string = value;
               return true;
            default:
               return false;
            }
         }
      });
      // The element's content is skipped; only the attributes carry data.
      this.skipElement(reader);
   }

   public TextPathElement() {
      this.initFields();
   }

   private void initFields() {
      // 0 doubles as the marker checked in writeElement, so a parsed flag that comes back as 0 is
      // not written.
      this.on = 0;
      this.fitShape = 0;
      this.fitPath = 0;
      this.trim = 0;
      this.xScale = 0;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, (String)null);
      if(this.id != null) {
         writer.writeAttributeUri("id", this.id);
      }

      if(this.style != null) {
         writer.writeAttributeUri("style", this.style);
      }

      // For example, an on flag parsed to a nonzero code is written through formatBoolean, while a
      // flag left at 0 is omitted entirely.
      if(this.on != 0) {
         writer.writeAttributeUri("on", BooleanTokens.formatBoolean(this.on));
      }

      if(this.fitShape != 0) {
         writer.writeAttributeUri("fitshape", BooleanTokens.formatBoolean(this.fitShape));
      }

      if(this.fitPath != 0) {
         writer.writeAttributeUri("fitpath", BooleanTokens.formatBoolean(this.fitPath));
      }

      if(this.trim != 0) {
         writer.writeAttributeUri("trim", BooleanTokens.formatBoolean(this.trim));
      }

      if(this.xScale != 0) {
         // The xScale field maps to the lower-case xscale attribute in both directions.
         writer.writeAttributeUri("xscale", BooleanTokens.formatBoolean(this.xScale));
      }

      if(this.string != null) {
         writer.writeAttributeUri("string", this.string);
      }

      writer.writeEndElement();
   }

   private String id;
   private String style;
   private int on;
   private int fitShape;
   private int fitPath;
   private int trim;
   private int xScale;
   private String string;
   /**
    * These indices must match the case numbers in the constructor's switch; the write order is set
    * by writeElement instead.
    */
   private static final NameIndex attributeNames = new NameIndex(new String[]{"id", "style", "on", "fitshape", "fitpath", "trim", "xscale", "string"});
}
