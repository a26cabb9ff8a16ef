/*
 * Base for records that carry four shorts, x, width, y and height, and move them to and from an
 * 8-byte buffer, while subclasses supply the record type and what play does with them. read and
 * write both use the order height, y, width, x, so bytes written at an offset read back as the
 * same values.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.io.IOException;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

abstract class BoundsOp extends AbstractRecord {
   short x;
   short width;
   short y;
   short height;

   protected BoundsOp() {
   }

   /**
    * Parameters come in the order x, width, y, height, which is not the order they take in the
    * buffer.
    */
   protected BoundsOp(short x, short width, short y, short height) {
      this.x = x;
      this.width = width;
      this.y = y;
      this.height = height;
   }

   @Override
   public void read(byte[] bytes, int offset, int length) throws ImageFormatException, IOException {
      this.height = BinaryIO.readInt16(bytes, offset);
      offset += 2;
      this.y = BinaryIO.readInt16(bytes, offset);
      offset += 2;
      this.width = BinaryIO.readInt16(bytes, offset);
      offset += 2;
      this.x = BinaryIO.readInt16(bytes, offset);
      offset += 2;
   }

   @Override
   public int getSize() {
      return 4 * 2;
   }

   @Override
   public int write(byte[] bytes, int offset) {
      BinaryIO.writeInt16(bytes, offset, this.height);
      offset += 2;
      BinaryIO.writeInt16(bytes, offset, this.y);
      offset += 2;
      BinaryIO.writeInt16(bytes, offset, this.width);
      offset += 2;
      BinaryIO.writeInt16(bytes, offset, this.x);
      offset += 2;
      return offset;
   }
}
