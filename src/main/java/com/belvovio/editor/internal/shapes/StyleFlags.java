/*
 * Packs style switches into the bits of styleFlags: 1 bold, 2 set when not editable, 4 italic, 8
 * underline, 16 strike, 32 hidden, 64 locked. A label, an index and dirty and selected markers sit
 * beside them.
 */
package com.belvovio.editor.internal.shapes;

class StyleFlags {
   String label;
   boolean dirty = false;
   boolean selected = false;
   /**
    * 60 is 4+8+16+32: italic, underline, strike and hidden start set, while bold and locked start
    * clear and the item starts editable.
    */
   int styleFlags = 60;
   int index;

   boolean isBold() {
      return (this.styleFlags & 1) != 0;
   }

   void setBold(boolean value) {
      // -2 equals ~1 and clears only bit 1. The other setters clear their bit with -(bit+1) in the
      // same way.
      this.styleFlags = value ? this.styleFlags | 1 : this.styleFlags & -2;
   }

   // Bit 2 is inverted: it is cleared while the item is editable.
   boolean isEditable() {
      return (this.styleFlags & 2) == 0;
   }

   void setEditable(boolean value) {
      this.styleFlags = value ? this.styleFlags & ~2 : this.styleFlags | 2;
   }

   boolean isItalic() {
      return (this.styleFlags & 4) != 0;
   }

   void setItalic(boolean value) {
      this.styleFlags = value ? this.styleFlags | 4 : this.styleFlags & -5;
   }

   boolean isUnderline() {
      return (this.styleFlags & 8) != 0;
   }

   void setUnderline(boolean value) {
      this.styleFlags = value ? this.styleFlags | 8 : this.styleFlags & -9;
   }

   boolean isStrike() {
      return (this.styleFlags & 16) != 0;
   }

   void setStrike(boolean value) {
      this.styleFlags = value ? this.styleFlags | 16 : this.styleFlags & -17;
   }

   boolean isHidden() {
      return (this.styleFlags & 32) != 0;
   }

   void setHidden(boolean value) {
      this.styleFlags = value ? this.styleFlags | 32 : this.styleFlags & -33;
   }

   boolean isLocked() {
      return (this.styleFlags & 64) != 0;
   }

   void setLocked(boolean value) {
      this.styleFlags = value ? this.styleFlags | 64 : this.styleFlags & -65;
   }
}
