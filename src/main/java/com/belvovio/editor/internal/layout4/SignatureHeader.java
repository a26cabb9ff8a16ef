package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Fixed header with a revision field; only the revision is stored.
 */
final class SignatureHeader implements ThrowingHandler {
   private int revision;

   SignatureHeader() {
      this(0);
   }

   private SignatureHeader(int version) {
      this.revision = 0;
   }

   SignatureHeader(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
      // The three leading shorts are skipped and only the revision is read; the last two bytes
      // (the rest of the trailing zero int that handle writes) are skipped too.
      reader.readShort();
      reader.readShort();
      reader.readShort();
      this.revision = reader.readInt();
      reader.readShort();
   }

   @Override
   public final void handle(BinaryWriter bw) throws Exception {
      // Three fixed shorts, then the revision cut to 16 bits, then a zero int.
      bw.writeShort((short)0);
      bw.writeShort((short)36);
      bw.writeShort((short)2);
      bw.writeShort((short)this.revision);
      bw.writeInt(0);
   }

   final int getRevision() {
      return this.revision;
   }

   final void setRevision(int value) {
      this.revision = value;
   }
}
