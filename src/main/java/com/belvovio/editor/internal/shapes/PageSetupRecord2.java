/*
 * Builds an 18-byte record of type 61 from SheetDefaults, with 2-byte fields at offsets 0, 2, 4,
 * 6, 10, 12 and 16, a constant 1 at byte 14 and flag bits in byte 8.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PageSetupRecord2 extends RecordBase2 {
   PageSetupRecord2(SheetDefaults defaults) {
      this.setType(61);
      this.setLengthInt(18);
      this.data = new byte[18];
      System.arraycopy(ByteConverter2.toBytes(defaults.marginTop), 0, this.data, 0, 2);
      System.arraycopy(ByteConverter2.toBytes(defaults.marginLeft), 0, this.data, 2, 2);
      System.arraycopy(ByteConverter2.toBytes(defaults.defaultHeight), 0, this.data, 4, 2);
      System.arraycopy(ByteConverter2.toBytes(defaults.defaultWidth), 0, this.data, 6, 2);
      // Bytes 14, 16 and 17 are set before the field copies, and the printScale copy then writes
      // over bytes 16 and 17.
      this.data[14] = 1;
      this.data[16] = 88;
      this.data[17] = 2;
      System.arraycopy(ByteConverter2.toBytes(defaults.startColumn), 0, this.data, 10, 2);
      System.arraycopy(ByteConverter2.toBytes(defaults.index), 0, this.data, 12, 2);
      System.arraycopy(ByteConverter2.toBytes(defaults.printScale), 0, this.data, 16, 2);
      // Flag bits: nonzero startRow 1, hidden 2, visible 8, enabled 16, showGridlines 32; hidden
      // together with showGridlines gives 34.
      if (defaults.startRow != 0) {
         this.data[8] |= 1;
      }

      if (defaults.hidden) {
         this.data[8] |= 2;
      }

      if (defaults.visible) {
         this.data[8] |= 8;
      }

      if (defaults.enabled) {
         this.data[8] |= 16;
      }

      if (defaults.showGridlines) {
         this.data[8] |= 32;
      }

   }
}
