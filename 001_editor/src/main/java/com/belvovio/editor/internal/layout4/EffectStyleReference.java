/*
 * Refers to a theme effect style by a 1-based index, where 0 means none.
 */
package com.belvovio.editor.internal.layout4;

class EffectStyleReference extends CopyableHolder {
   private int index;

   final int getIndex() {
      return this.index;
   }

   final void setIndex(int index) {
      this.index = index;
   }

   public final PropertyBundle getEffect(ThemeStyleProvider provider) {
      // Index 3 reads provider entry 2; an index of 0 or a null provider gives null.
      return this.index != 0 && provider != null ? provider.getEffectStyle(this.index - 1) : null;
   }
}
