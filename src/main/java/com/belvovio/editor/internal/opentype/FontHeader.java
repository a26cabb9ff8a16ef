/*
 * Parses and checks a header: byte 0 must be 3, followed by three 24-bit big-endian offsets; any
 * failed check throws InvalidOperationException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FontHeader {
  public byte version;
  public int firstOffset;
  public int secondOffset;
  public int thirdOffset;

  public FontHeader(byte[] data) {
    this.version = data[0];

    if (TypeHelper.toInt(this.version, 6)
        != TypeHelper.toInt((byte) 3, 6)) {
      throw new InvalidOperationException("Version number must be 3. Maybe data is corrupted");
    }

    // ind is 3, so the first offset uses bytes 1–3, the second bytes 4–6 and the third bytes 7–9;
    // data shorter than 10 bytes throws on indexing. Bytes 0x00 0x01 0x02 give 0x000102, which is
    // 258.
    int ind = 3;
    this.firstOffset = ((TypeHelper.toInt(data[1], 6)) << 16)
        | ((TypeHelper.toInt(data[2], 6)) << 8)
        | TypeHelper.toInt(data[3], 6);
    this.secondOffset = ((TypeHelper.toInt(data[ind + 1], 6)) << 16)
        | ((TypeHelper.toInt(data[ind + 2], 6)) << 8)
        | TypeHelper.toInt(data[ind + 3], 6);
    this.thirdOffset = ((TypeHelper.toInt(data[ind + 4], 6)) << 16)
        | ((TypeHelper.toInt(data[ind + 5], 6)) << 8)
        | TypeHelper.toInt(data[ind + 6], 6);

    // Only the second and third offsets are checked: second must not exceed third, and third must
    // not exceed the data length.
    if (this.secondOffset > this.thirdOffset) {
      throw new InvalidOperationException(
          "Offset of second block is more than offset of third block. Maybe data is corrupted");
    }

    if (this.thirdOffset > data.length) {
      throw new InvalidOperationException(
          "Offset of third block is more total file length. Maybe data is corrupted");
    }
  }
}
