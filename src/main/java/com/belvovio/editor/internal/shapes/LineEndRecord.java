package com.belvovio.editor.internal.shapes;

/**
 * Line ending record.
 *
 */

class LineEndRecord extends RecordBase2 {
  /**
   * Line end type.
   *
   * @param endType Type of the line end.
   */
  LineEndRecord(final int endType) {
    this.setType(0x33);
    this.setLengthInt(2);
    this.data = new byte[2];
    // endType 0, 1 and 2 are written in reverse as 3, 2 and 1; any other value leaves both bytes
    // zero.
    switch (endType) {
      case 0: {
        this.data[0] = 0x03;
        break;
      }
      case 1: {
        this.data[0] = 0x02;
        break;
      }
      case 2: {
        this.data[0] = 0x01;
        break;
      }
      default:
        break;
    }
  }
}
// class LineEndRecord
