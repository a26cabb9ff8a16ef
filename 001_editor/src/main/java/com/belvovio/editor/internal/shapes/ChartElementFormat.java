/*
 * Holds the fill, line, shadow, glow and visibility settings for a chart element. Fill type 0
 * makes both colour getters return the empty colour whatever is stored, and fill types 3, 4 and 5
 * count as preset fills. applyPresetStyle sets a solid line colour or a black-on-white pattern
 * from a style number. applyFormat passes the current colours through
 * ConnectorRouteUtils.toGrayscale or the fill style's convertToGrayscale.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.core.FormatSource;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartElementFormat implements FormatSource {
   protected Color fillColor;
   protected FillFormat fillStyle;
   protected Color lineColor;
   protected int fillType;
   /**
    * Starts true; setVisible clears it, so any explicit visibility choice marks the format as no
    * longer automatic.
    */
   boolean automatic = true;
   protected boolean visible = false;
   protected ColorValue2 shadowFormat;
   protected ColorValue2 glowFormat;
   protected boolean shadowVisible = false;
   protected boolean presetFill = false;
   protected boolean customFormat = false;
   protected boolean autoFit = false;

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
      this.automatic = false;
   }

   public Color getFillColor() {
      // With fill type 0 the stored colour is ignored, so a colour set while the type is 0 only
      // shows once a non-zero type is set; getLineColor below follows the same rule.
      return this.fillType == 0 ? Color.getEmpty() : this.fillColor;
   }

   public void setFillColor(Color color) {
      this.fillColor = color;
   }

   public FillStyle getFillStyle() {
      return this.fillStyle;
   }

   public Color getLineColor() {
      return this.fillType == 0 ? Color.getEmpty() : this.lineColor;
   }

   public void setLineColor(Color color) {
      this.lineColor = color;
   }

   public int getFillType() {
      return this.fillType;
   }

   public void setFillType(int fillType) {
      this.fillType = fillType;
   }

   public void setShadowFormat(ColorValue2 format) {
      this.shadowFormat = format;
   }

   public ColorValue2 getGlowFormat() {
      return this.glowFormat;
   }

   public void setGlowFormat(ColorValue2 format) {
      this.glowFormat = format;
   }

   public boolean isShadowVisible() {
      return this.shadowVisible;
   }

   public void setShadowVisible(boolean shadowVisible) {
      this.shadowVisible = shadowVisible;
   }

   public boolean isAutoFit() {
      return this.autoFit;
   }

   public void setAutoFit(boolean autoFit) {
      this.autoFit = autoFit;
   }

   /**
    * Preset fills are never the default and fill type 0 always is. Other types depend on the alpha
    * of lineColor, not fillColor: alpha 250 counts as default, alpha 251 does not.
    */
   boolean isDefaultColor() {
      if (this.isPresetFill()) {
         return false;
      } else if (this.fillType == 0) {
         return true;
      } else {
         // a nearly transparent colour counts as the default
         if ((this.lineColor.getA() & 255) <= 250) {
            return true;
         }

         return false;
      }
   }

   /**
    * True only for fill types 3, 4 and 5.
    */
   boolean isPresetFill() {
      return this.fillType != 3 && this.fillType != 5 && this.fillType != 4 ? false : true;
   }

   void applyPresetStyle(int style) {
      // The style wraps modulo 19, so 20 acts as 1 (solid type with a white line) and 21 acts as 2
      // (pattern 12). Java keeps the sign of the remainder, so -1 stays -1 and reaches the default
      // branch, which only sets a black line colour.
      style %= 19;
      Color black = Color.getBlack();
      Color white = Color.getWhite();
      switch(style) {
         case 0:
            this.setFillType(2);
            this.setLineColor(black);
            break;
         case 1:
            this.setFillType(2);
            this.setLineColor(white);
            break;
         case 2:
            // Cases 2 to 18 leave the fill type unchanged and change only the fill style, so
            // fillStyle must be non-null for them.
            this.getFillStyle().setPatternFill(black, white, 12);
            break;
         case 3:
            this.getFillStyle().setPatternFill(black, white, 15);
            break;
         case 4:
            this.getFillStyle().setPatternFill(black, white, 9);
            break;
         case 5:
            this.getFillStyle().setPatternFill(black, white, 8);
            break;
         case 6:
            this.getFillStyle().setPatternFill(black, white, 29);
            break;
         case 7:
            this.getFillStyle().setPatternFill(black, white, 28);
            break;
         case 8:
            this.getFillStyle().setPatternFill(black, white, 20);
            break;
         case 9:
            this.getFillStyle().setPatternFill(black, white, 21);
            break;
         case 10:
            this.getFillStyle().setPatternFill(black, white, 49);
            break;
         case 11:
            this.getFillStyle().setPatternFill(black, white, 46);
            break;
         case 12:
            this.getFillStyle().setPatternFill(black, white, 25);
            break;
         case 13:
            this.getFillStyle().setPatternFill(black, white, 24);
            break;
         case 14:
            this.getFillStyle().setPatternFill(black, white, 18);
            break;
         case 15:
            this.getFillStyle().setPatternFill(black, white, 19);
            break;
         case 16:
            this.getFillStyle().setPatternFill(black, white, 48);
            break;
         case 17:
            this.getFillStyle().setPatternFill(black, white, 5);
            break;
         case 18:
            this.getFillStyle().setPatternFill(black, white, 6);
            break;
         default:
            this.setLineColor(black);
      }

   }

   /**
    * Fill type 0 is left alone. Type 2 replaces the line colour with its grayscale conversion, and
    * every other non-zero type hands the conversion to the fill style.
    */
   void applyFormat() throws Exception {
      if (this.getFillType() != 0) {
         if (this.getFillType() == 2) {
            this.setLineColor(ConnectorRouteUtils.toGrayscale(this.getLineColor()));
         } else {
            this.getFillStyle().convertToGrayscale();
         }

      }
   }

   /**
    * Holds no resources of its own, so there is nothing to release.
    */
   @Override
   public void dispose() {
   }
}
