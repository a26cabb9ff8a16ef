/*
 * A pattern fill that stores a foreground colour, a background colour and a pattern style byte,
 * with its fill kind set to 3. getPatternImage renders the pattern from these values through
 * PatternFormat and throws if the fill kind is not 3.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class PatternFill extends RotatedShapeBase {
   private final byte patternStyle;

   public PatternFill(ShapeContext3 shapeContext, Color2 foreColor, Color2 backColor, byte patternStyle, boolean autoRotate) {
      super(shapeContext, autoRotate);
      // The value 3 is the fill kind that getPatternImage requires.
      this.fillKind = 3;
      this.setForeColor(foreColor.toColor());
      this.setBackColor(backColor.toColor());
      this.patternStyle = patternStyle;
   }

   public final byte getPatternStyle() {
      return this.patternStyle;
   }

   public final ImageBase getPatternImage() {
      if (this.getFillKind() != 3) {
         // The message names the current fill kind through the FillType enum formatting.
         throw new InvalidOperationException(StringHelper.concat(new String[]{"GetPatternImage for ", EnumFormatter.format(FillType.class, this.getFillKind()), " filling called"}));
      } else {
         // The background colour is passed before the foreground colour.
         return PatternFormat.createImage(false, this.patternStyle, this.getBackColor().toColor(), this.getForeColor().toColor());
      }
   }
}
