/*
 * Holds a byte array together with an index, length and offset. Setting the data or the index
 * raises a version counter that getVersion returns, while the length and offset setters leave it
 * unchanged.
 */
package com.belvovio.editor.internal.presentation;

class ChangeTrackingBuffer extends ShapeBase2 {
   public final void setData(byte[] value) {
      this.data = value;
      this.markChanged();
   }

   private byte[] data;

   public final void setIndex(int value) {
      this.index = value;
      this.markChanged();
   }

   private int index;

   public final int getLength() {
      return this.length;
   }

   public final void setLength(int value) {
      this.length = value;
   }

   private int length;

   public final int getOffset() {
      return this.offset;
   }

   public final void setOffset(int value) {
      this.offset = value;
   }

   private int offset;
   private long version;

   private void markChanged() {
      ++this.version;
   }

   final long getVersion() {
      return this.version;
   }
}
