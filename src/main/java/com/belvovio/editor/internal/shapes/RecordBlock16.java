/*
 * Record of type 0x857 whose 16-byte body fillHeader sets from fixed bytes, a width byte and a
 * mode flag.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Record with 16 bytes of data.
 */
class RecordBlock16 extends RecordBase2
{
    RecordBlock16() {
  setType(0x857);
    }
    
    void fillHeader(boolean taskPaneMode, int width) {
  this.setLengthInt(16);
  this.data = new byte[16];
  this.data[0] = (byte)0x57;
  this.data[1] = 8;
  // Only the low eight bits of width are stored, so 300 becomes 44.
  this.data[4] = (byte)width;
  this.data[12] = 0x59;
  this.data[13] = 0x40;
  if (taskPaneMode) {
   this.data[14] = 3;
  } else {
   this.data[14] = 1;
  }
    }
}
