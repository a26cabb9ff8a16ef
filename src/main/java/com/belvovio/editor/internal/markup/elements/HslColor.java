/*
 * Holds an HSL color read from the XML attributes h, s and l, storing hue in degrees and
 * saturation and luminance as percentages. Reading accepts either scaled integers or percent
 * strings. Writing picks the form from the writer's useStrictUris flag. The fields stay NaN until
 * parsing or a setter fills them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HslColor extends TextElementBase {
   /**
    * Hue in degrees; the attribute holds 60000ths of a degree, so h="5400000" gives 90.0.
    */
   private float hue;
   private float saturation;
   private float luminance;
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("h", "s", "l");

   public HslColor(XmlReader2 r) {
      this.initialize();
      this.readAttributes(r, new AttributeHandler() {
         @Override
         public boolean handle(String name, String value) {
            switch(HslColor.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               HslColor.this.hue = XmlConvert.parseInt(value) / 60000.0F;
               return true;
            case 1:
               // A trailing percent sign (char 37) marks a percent string, so s="50%" gives 50.0.
               // Any other value is thousandths of a percent: s="50000" gives 50000 / 1000 = 50.0.
               HslColor.this.saturation = value.charAt(value.length() - 1) == 37?(float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)):XmlConvert.parseInt(value) / 1000.0F;
               return true;
            case 2:
               // Accepts the same two forms as saturation.
               HslColor.this.luminance = value.charAt(value.length() - 1) == 37?(float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)):XmlConvert.parseInt(value) / 1000.0F;
               return true;
            default:
               return false;
            }
         }
      });
      this.skipElement(r);
   }

   public HslColor() {
      this.initialize();
   }

   private void initialize() {
      // NaN marks a component that has not been read or set.
      this.hue = Float.NaN;
      this.saturation = Float.NaN;
      this.luminance = Float.NaN;
   }

   @Override
   public void writeElement(String prefix, OoxmlUriWriter w, String name) {
      w.writeAttributeValue(prefix, name, null);
      // Scales back to 60000ths, rounds and converts to int, so 90.0 becomes 5400000.
      w.writeAttributeUri("h", XmlConvert.format(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.hue * 60000.0F)), 14)));
      // Strict output writes the percent string, such as 50.0 followed by "%". Otherwise 50.0 is
      // written as 50 * 1000 = 50000.
      if(w.useStrictUris) {
         w.writeAttributeUri("s", StringHelper.concat(new String[]{XmlConvert.format(this.saturation), "%"}));
      } else {
         w.writeAttributeUri("s", XmlConvert.format(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.saturation * 1000.0F)), 14)));
      }

      if(w.useStrictUris) {
         w.writeAttributeUri("l", StringHelper.concat(new String[]{XmlConvert.format(this.luminance), "%"}));
      } else {
         w.writeAttributeUri("l", XmlConvert.format(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.luminance * 1000.0F)), 14)));
      }

      w.writeEndElement();
   }

   public final float getHue() {
      return this.hue;
   }

   public final void setHue(float value) {
      this.hue = value;
   }

   public final float getSaturation() {
      return this.saturation;
   }

   public final void setSaturation(float value) {
      this.saturation = value;
   }

   public final float getLuminance() {
      return this.luminance;
   }

   public final void setLuminance(float value) {
      this.luminance = value;
   }
}
