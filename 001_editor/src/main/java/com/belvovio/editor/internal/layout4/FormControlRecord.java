/*
 * Reads and writes the property block of a form control record. The block holds a 16-bit value and
 * a 16-bit field, a 32-bit presence mask, and the flagged fixed-size values in a fixed order. The
 * caption and an 8-byte value follow, then padding to 4 bytes, the picture and mouse icon streams
 * when flagged, and last the alternate font data. readProperties and writeProperties must keep the
 * same field order and mask bits.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class FormControlRecord extends Forms2OleControl {
   /**
    * The constructor applies this size, so a new control starts at 72 by 18.
    */
   private Dimensions2 size = Dimensions2.fromDoubles(72.0, 18.0);

   FormControlRecord(String ccid) {
      super(ccid, new StandardCharTable());
      setSize(this.size);
   }

   @Override
   final void readProperties(BinaryReader2 r) throws Exception {
      // Header order matches writeProperties(): two 16-bit fields, which are not kept, then the 32-bit
      // presence mask.
      r.readUInt16();
      r.readInt16();
      long rawFlags = r.readUInt32();
      PropertyReader pr = new PropertyReader(r, this.propertyTable);
      // Narrowing the unsigned mask to int keeps every bit tested below, the highest of which is
      // 4096.
      int flags = (int)rawFlags;
      pr.attributeMask = flags;
      // Each mask bit gates one fixed-size field. The order of these calls must match writeProperties(), or
      // later fields shift.
      pr.dispatchIntIfFlagged(1, 4, 31000);
      pr.dispatchIntIfFlagged(2, 4, 31005);
      pr.dispatchIntIfFlagged(4, 4, 31010);
      // The length in the bit-8 slot is read along with the fixed fields, but the caption bytes it
      // measures come only after all of them, in dispatchStringIfFlagged.
      int keyLength = pr.readInt(8, 4);
      pr.dispatchIntIfFlagged(16, 4, 31040);
      pr.dispatchIntIfFlagged(64, 1, 31045);
      pr.dispatchIntIfFlagged(128, 4, 31050);
      pr.dispatchIntIfFlagged(256, 2, 31020);
      pr.dispatchIntIfFlagged(512, 2, 31055);
      pr.dispatchIntIfFlagged(1024, 2, 31060);
      pr.dispatchIntIfFlagged(2048, 2, 31065);
      pr.dispatchIntIfFlagged(4096, 2, 31070);
      pr.dispatchStringIfFlagged(flags & 8, keyLength, 31015);
      pr.dispatchBlob(flags & 32, 8, 31025);
      pr.alignTo(4);
      // Picture and mouse icon data follow the padded fields in that order, the same order
      // writeProperties uses.
      if ((flags & 1024) != 0) {
         pr.readBinaryData(31060);
      }

      if ((flags & 4096) != 0) {
         pr.readBinaryData(31070);
      }

      AltFontReader.read(r, this.propertyTable);
   }

   @Override
   final int writeProperties(BinaryWriter w) throws Exception {
      // The start position is handed to writeHeader and also used to compute the returned byte
      // count.
      int start = (int)w.getStream().getPosition();
      w.writeInt16((short)512);
      // These fill the second 16-bit field and the 4-byte mask slot, matching the two plus four
      // bytes readProperties reads after the first field; writeHeader later receives the final
      // mask.
      w.writeFill(2,1);
      w.writeFill(4,1);
      ObjectPropertyWriter properties = new ObjectPropertyWriter(w, this.propertyTable);
      long tmpMask = 0L;
      // A bit is set only if its property was actually written. The bit values match the ones
      // readProperties() tests.
      int rc = (int)(tmpMask | (long)(properties.writeProperty(31000, 4) ? 1 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31005, 4) ? 2 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31010, 4) ? 4 : 0));
      // This call only encodes the caption; its bytes are written after the first align(4).
      byte[] keyBuffer = properties.writeStringProperty(this.getCaption());
      rc = (int)((long)rc | (long)(properties.writeProperty(31040, 4) ? 16 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31045, 1) ? 64 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31050, 4) ? 128 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31020, 2) ? 256 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31055, 2) ? 512 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31060, 2) ? 1024 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31065, 2) ? 2048 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31070, 2) ? 4096 : 0));
      properties.align(4);
      // Bit 8 is set late, but its place in the mask is fixed, so readProperties() still finds the length in
      // the fourth slot.
      rc = (int)((long)rc | (long)(properties.writeBytes(keyBuffer, 4) ? 8 : 0));
      rc = (int)((long)rc | (long)(properties.writeProperty(31025, 8) ? 32 : 0));
      properties.align(4);
      properties.writeHeader(start, rc);
      // The picture and mouse icon streams are written only when their flags made it into the
      // mask.
      if ((rc & 1024) != 0) {
         properties.writeOle(this.getPicture());
      }

      if ((rc & 4096) != 0) {
         properties.writeOle(this.getMouseIcon());
      }

      AltFontReader.write(w, this.propertyTable);
      // Byte count from the first header byte through the alternate font data.
      return (int)(w.getStream().getPosition() - (long)start);
   }

   @Override
   public final int getType() {
      return 1;
   }

   @Override
   final int getClsidCacheIndex() {
      return 21;
   }

   @Override
   protected final String getClsidVirtual() {
      return "978c9e23-d4b0-11ce-bf2d-00aa003f40d0";
   }
}
