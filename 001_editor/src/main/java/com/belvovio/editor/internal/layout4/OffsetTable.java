/*
 * Reads a binary header and the table of 32-bit offsets it points to, turning each offset into an
 * absolute position. parse is the only way to build an instance, which keeps the header's own base
 * offset and the shifted positions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;

final class OffsetTable {
  private long offset;
  private long[] offsets;

  private OffsetTable(final long offset, final long[] offsets) {
    this.offset = offset;
    this.offsets = offsets;
  }

  static OffsetTable parse(final byte[] sp, long baseOffset, long pickScoreThreshold)
      throws Exception {
    BinaryReader2 reader;
    final BinaryHeader header = BinaryHeader
        .read(reader = new BinaryReader2(new ByteStream2(sp)));

    reader.getBaseStream().setPosition(header.getTableOffset());
    // There is one extra slot, so the table has count + 1 entries and the last one comes from the
    // header's end offset.
    final long[] offsets = new long[header.getCount() + 1];

    for (int i = 0; i < header.getCount(); i++) {
      // Every entry, the end one included, is shifted by baseOffset plus pickScoreThreshold: with
      // 100, 20 and a raw value of 8 the entry is 128.
      offsets[i] = baseOffset + pickScoreThreshold + reader.readUInt32();
    }
    offsets[header.getCount()] = baseOffset + pickScoreThreshold
        + header.getEndOffset();
    return new OffsetTable(header.getBaseOffset(), offsets);
  }

  final long getOffset() {
    return offset;
  }

  final long[] getOffsets() {
    return offsets;
  }
}
