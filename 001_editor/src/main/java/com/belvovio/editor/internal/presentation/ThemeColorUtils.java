/*
 * Moves colours between a flat list or palette record and an extra colour scheme, whose colour map
 * turns each of eight levels into a scheme index. applyColors writes list colours into the scheme,
 * exportColorScheme adds a palette record holding the scheme's colours, and assignSchemeOrder maps
 * the first four colours by lightness.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.ppt.records.ContainerRecord2;
import com.belvovio.editor.internal.ppt.records.PaletteRecord;

class ThemeColorUtils {
   /**
    * The fixed colours for indexes 6 to 9 are set after the loop, so they replace any level mapped
    * onto those indexes.
    */
   static void applyColors(List<Long> sourceColors, ExtraColorScheme scheme) {
      ThemeData colorMap = scheme.getColorMap();
      IColorScheme colorScheme = scheme.getColorScheme();

      // Needs at least eight source colours; each is made fully opaque before it is stored.
      for(int i = 0; i < 8; ++i) {
         ((ColorFormat)colorScheme.getByColorSchemeIndex(colorMap.mapIndex(SchemeColors.clampLevel(i)))).setColor(MiscUtils.colorWithAlpha(255, sourceColors.get_Item(i).longValue()).toNativeColor());
      }

      ((ColorFormat)colorScheme.getByColorSchemeIndex((byte)6)).setColor(Color2.fromRgb(155, 187, 89).toNativeColor());
      ((ColorFormat)colorScheme.getByColorSchemeIndex((byte)7)).setColor(Color2.fromRgb(128, 100, 162).toNativeColor());
      ((ColorFormat)colorScheme.getByColorSchemeIndex((byte)8)).setColor(Color2.fromRgb(75, 172, 198).toNativeColor());
      ((ColorFormat)colorScheme.getByColorSchemeIndex((byte)9)).setColor(Color2.fromRgb(247, 150, 70).toNativeColor());
   }

   static void exportColorScheme(ExtraColorScheme scheme, ContainerRecord2 rec, boolean useOptions) {
      if (scheme != null) {
         int defaultVersion = 1;
         int optionsVersion = 6;
         PaletteRecord palette = new PaletteRecord();
         palette.getHeader().setVersion(useOptions ? (short)6 : (short)1);

         for(int i = 0; i < 8; ++i) {
            IColorFormat cff = scheme.getColorScheme().getByColorSchemeIndex(scheme.getColorMap().mapIndex(SchemeColors.clampLevel(i)));
            // Null entries and entries of colour type -1 are skipped, leaving that palette slot as
            // the record created it.
            if (cff != null && cff.getColorType() != -1) {
               ColorFormat cf = (ColorFormat)cff;
               palette.getPalette().set_Item(i, MiscUtils.colorToLong(cf.getColorValue().toNativeColor()));
            }
         }

         rec.addChild(palette);
      }
   }

   static void assignSchemeOrder(List<Long> colors, ExtraColorScheme scheme) {
      int[] indices = new int[]{0, 1, 2, 3};
      double[] brightness = new double[4];

      int l;
      for(l = 0; l < indices.length; ++l) {
         brightness[l] = toBrightness(colors.get_Item(l).longValue());
      }

      // Bubble sort of the indices by brightness, swapping with XOR.
      for(l = 0; l < indices.length - 1; ++l) {
         for(int i = indices.length - 1; i > l; --i) {
            // Strict comparison keeps equal brightnesses in their original order.
            if (brightness[indices[i - 1]] > brightness[indices[i]]) {
               indices[i] ^= indices[i - 1];
               indices[i - 1] ^= indices[i];
               indices[i] ^= indices[i - 1];
            }
         }
      }

      // Darkest goes with 0, then 2, then 3, brightest with 1: brightness 200, 50, 120, 10 sorts
      // the indices to 3, 1, 2, 0, giving setSlot(3, 0), setSlot(1, 2), setSlot(2, 3) and
      // setSlot(0, 1).
      scheme.getColorMap().setSlot(indices[0], (byte)0);
      scheme.getColorMap().setSlot(indices[1], (byte)2);
      scheme.getColorMap().setSlot(indices[2], (byte)3);
      scheme.getColorMap().setSlot(indices[3], (byte)1);
   }

   // Lightness of the colour (mean of the largest and smallest channel), scaled to 0..255.
   private static double toBrightness(long colorValue) {
      // Red is the low byte, then green and blue: pure red 0xFF gives max 1 and min 0, so (1 + 0)
      // × 127.5 = 127.5.
      double r = (colorValue & 0xffffffffL & 0xffL & 0xffffffffL) / 255.0;
      double g = ((colorValue & 0xffffffffL) >> 8 & 0xffffffffL & 0xffL & 0xffffffffL) / 255.0;
      double b = ((colorValue & 0xffffffffL) >> 16 & 0xffffffffL & 0xffL & 0xffffffffL) / 255.0;
      return (MathHelper.max(r, MathHelper.max(g, b)) + MathHelper.min(r, MathHelper.min(g, b))) * 127.5D;
   }
}
