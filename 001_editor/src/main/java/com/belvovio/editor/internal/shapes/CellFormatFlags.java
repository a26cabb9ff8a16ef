/*
 * Keeps a cell's column index, a packed int of boolean format flags and two short size values, and
 * copies them selectively from another instance. Each flag setter clears its single bit with a
 * negated mask, then ORs the bit back only when the value is true, so the other bits are left
 * untouched.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CopyOptions;

class CellFormatFlags {
   private int columnIndex = 1025;
   private int flagBits = 2560;
   private short rawSize = 4095;
   private short sizeCopy = 4095;

   CellFormatFlags(int index, int columnIndex, int flagBits) {
      this.columnIndex = columnIndex;
      this.flagBits = flagBits;
   }

   /**
    * Sizes and the column index are copied only when the options ask for them, but flag bits are
    * always copied. Both size fields take the source's rawSize.
    */
   void copyFrom(CellFormatFlags source, CopyOptions options) {
      if (options.copySizes) {
         this.rawSize = source.rawSize;
         this.sizeCopy = source.rawSize;
      }

      if (options.copyColumnIndex) {
         this.columnIndex = source.columnIndex;
      }

      this.flagBits = source.flagBits;
   }

   int getRawSize() {
      return this.rawSize;
   }

   /**
    * The value is narrowed to short, so out-of-range values wrap (40000 becomes -25536). The
    * result is mirrored into sizeCopy, while setSizeCopy changes only the copy.
    */
   void setRawSize(int value) {
      this.rawSize = (short)value;
      this.sizeCopy = this.rawSize;
   }

   int getSizeCopy() {
      return this.sizeCopy;
   }

   void setSizeCopy(int value) {
      this.sizeCopy = (short)value;
   }

   int getColumnIndex() {
      return this.columnIndex;
   }

   void setColumnIndex(int columnIndex) {
      this.columnIndex = columnIndex;
   }

   int getFlagBits() {
      return this.flagBits;
   }

   void setFlagBits(int flagBits) {
      this.flagBits = flagBits;
   }

   void setFlagHidden(boolean value) {
      // Mask -2 is every bit except bit 0. For example, from 2560, true gives 2561 and false
      // restores 2560.
      this.flagBits &= -2;
      this.flagBits |= value ? 1 : 0;
   }

   void setFlagLocked(boolean value) {
      this.flagBits &= -3;
      this.flagBits |= value ? 2 : 0;
   }

   void setFlagWrapped(boolean value) {
      this.flagBits &= -17;
      this.flagBits |= value ? 16 : 0;
   }

   void setFlagShrink(boolean value) {
      this.flagBits &= -257;
      this.flagBits |= value ? 256 : 0;
   }

   public boolean isFlagMerged() {
      return (this.flagBits & 128) != 0;
   }

   public void setFlagMerged(boolean value) {
      this.flagBits &= -129;
      this.flagBits |= value ? 128 : 0;
   }

   boolean isFlagBold() {
      return (this.flagBits & 64) != 0;
   }

   void setFlagBold(boolean value) {
      this.flagBits &= -65;
      this.flagBits |= value ? 64 : 0;
   }

   int getEntrySize() {
      return 8;
   }
}
