/*
 * Holds an optional type child and an optional ctrlPr child of a math element, read from an
 * XmlReader2 by local name or set in code, and writes them under the "m" prefix with type first.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathElement extends TextElementBase {
   private MathValue type;
   private RunElement controlProperties;
   /**
    * These are child element names, matched against the reader's local name.
    */
   private static final NameIndex attributeNames = new NameIndex("type", "ctrlPr");

   public MathElement(final XmlReader2 reader) {

      this.readChildren(reader, new NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 current) {
            // A repeated type or ctrlPr child replaces the one read before it.
            switch(MathElement.attributeNames.indexOf(reader.getLocalName())) {
               case 0:
                  MathElement.this.type = new MathValue(reader);
                  break;
               case 1:
                  MathElement.this.controlProperties = new RunElement(reader);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   /**
    * Starts with both children null, so writeElement writes neither until setType or
    * addControlProperties is called.
    */
   public MathElement() {

   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      writer.writeAttributeValue(prefix, localName, null);
      MathValue currentType = this.type;
      if(currentType != null) {
         this.type.writeElement("m", writer, "type");
      }

      RunElement currentControlProperties = this.controlProperties;
      if(currentControlProperties != null) {
         this.controlProperties.writeElement("m", writer, "ctrlPr");
      }

      writer.endElement();
   }

   /**
    * Replaces any existing type; passing null drops it from the output.
    */
   public final void setType(MathValue type) {
      this.type = type;
   }

   /**
    * Creates the ctrlPr child on the first call and returns it for the caller to fill; a second
    * call throws, whether the existing one was read or added.
    */
   public final RunElement addControlProperties() {
      if(this.controlProperties != null) {
         throw new Exception("Only one <ctrlPr> element can be added.");
      } else {
         this.controlProperties = new RunElement();
         return this.controlProperties;
      }
   }

   public final MathValue getType() {
      return this.type;
   }

   public final RunElement getControlProperties() {
      return this.controlProperties;
   }
}
