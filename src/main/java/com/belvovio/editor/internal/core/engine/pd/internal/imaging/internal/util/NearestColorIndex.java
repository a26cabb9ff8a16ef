/*
 * Maps an ARGB color to the index of the closest palette entry, memoizing each answer by exact
 * color in a HashMap. The cache is unbounded and unsynchronized, and palette is the same array
 * reference given to the superclass.
 */
package com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteMapper;

import java.util.HashMap;
import java.util.Map;

public class NearestColorIndex extends PaletteMapper {
   private final int[] palette;
   private final Map<Integer, Integer> cache = new HashMap<>();

   public NearestColorIndex(int[] palette) {
      super(palette);
      this.palette = palette;
   }

   @Override
   public int nearestIndex(int argb) {
      // A miss computes and stores the index, so each distinct argb value is searched at most once
      // per instance.
      Integer index = this.cache.get(argb);
      if (index == null) {
         index = this.findNearestIndex(argb);
         this.cache.put(argb, index);
      }

      return index;
   }

   // Squared distance over R, G, B, A; stops early once the partial sum exceeds the best match.
   private int findNearestIndex(int argb) {
      int alpha1 = argb >> 24 & 0xFF;
      int red1 = argb >> 16 & 0xFF;
      int green1 = argb >> 8 & 0xFF;
      int blue1 = argb & 0xFF;
      // Ties keep the earlier index because an update needs a strictly smaller distance; an empty
      // palette returns 0.
      int result = 0;
      int distance = Integer.MAX_VALUE;

      for (int i = 0; i < this.palette.length; i++) {
         // An exact color match ends the search at once.
         if (this.palette[i] == argb) {
            result = i;
            break;
         }

         int diff = (this.palette[i] >> 16 & 0xFF) - red1;
         int delta = diff * diff;
         if (delta < distance) {
            diff = (this.palette[i] >> 8 & 0xFF) - green1;
            delta += diff * diff;
            if (delta < distance) {
               diff = (this.palette[i] & 0xFF) - blue1;
               delta += diff * diff;
               if (delta < distance) {
                  // An unsigned shift by 24 already yields 0 to 255, so alpha needs no mask.
                  diff = (this.palette[i] >>> 24) - alpha1;
                  delta += diff * diff;
                  if (delta < distance) {
                     result = i;
                     distance = delta;
                  }
               }
            }
         }
      }

      return result;
   }
}
