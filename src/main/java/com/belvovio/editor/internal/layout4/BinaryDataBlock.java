/*
 * Keeps a record body as raw bytes. readBody takes exactly as many bytes as the header length
 * states, and writeBody emits them unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class BinaryDataBlock extends OfficeArtRecord {
   private byte[] data;

   @Override
   protected final void readBody(BinaryReader2 reader) throws Exception {
      this.data = reader.readBytes(this.getHeader().getLength());
   }

   @Override
   protected final void writeBody(BinaryWriter sink) throws Exception {
      sink.write(this.data);
   }
}
