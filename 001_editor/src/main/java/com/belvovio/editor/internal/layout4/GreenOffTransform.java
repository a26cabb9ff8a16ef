/*
 * A numeric attribute that adds its value times 255 to a colour's green channel. It reports key
 * 11, writes itself as a "greenOff" attribute, and createEmpty gives a fresh instance of the same
 * type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class GreenOffTransform extends NumericAttribute {
   @Override
   public final ColorValue2 normalize(ColorValue2 value) {
      // Alpha, red and blue pass through unchanged; a value of 0.2, for example, adds round(51.0)
      // = 51 to green.
      return new ColorValue2(value.getAlpha(), value.getRed(), value.getGreen() + MapUtil.round(255.0D * this.getValue()), value.getBlue());
   }

   @Override
   public final int getKey() {
      return 11;
   }

   @Override
   protected final NumericAttribute createEmpty() {
      return new GreenOffTransform();
   }

   @Override
   public final void write(String elementName, DocumentXmlWriter writer) {
      writeAttribute("greenOff", elementName, this.getValue(), writer);
   }
}
