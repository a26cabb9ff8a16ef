/*
 * Parses a binary list of records into at most seven position-to-string maps. Each record has four
 * integer fields and two string fields, each field preceded by two skipped bytes. Only records
 * with opcode 0 are kept, storing the first string under the record's position. getEntry reads a
 * string back by table number and position.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class StringTable {
  private Object[] cache;
  private static int cacheSize = 7;

  StringTable(final byte[] data) throws Exception {
    cache = new Object[cacheSize];

    BinaryReader2 reader4;
    // The leading int32 is divided by 6 to get the record count, so 60 gives 10 records.
    final int count = (reader4 = new BinaryReader2(new ByteStream2(data))).readInt32() / 6;

    IntKeyMap map = null;
    // previousPosition starts at Integer.MAX_VALUE, so a first position below it goes to table 0.
    for (int i2 = 0, previousPosition = Integer.MAX_VALUE, i = 0; i < count; i++) {
      readInt(reader4);
      final int position = readInt(reader4);
      final int opcode = readInt(reader4);
      readInt(reader4);
      final String value2 = readString(reader4);
      readString(reader4);
      if (opcode == 0) {
        // A position that does not decrease starts the next table
        if (position >= previousPosition)
          i2++;
        // For example, positions 5, 3, 1 stay in table 0 and a following 2 starts table 1; each
        // map is created on first use.
        if ((map = (IntKeyMap) cache[i2]) == null) {
          map = new IntKeyMap();
          cache[i2] = map;
        }
        map.set(position, value2);
        previousPosition = position;
      }
    }
  }

  final String getEntry(final int table, final int pos) {
    // A table with no stored entries gives null.
    return (cache[table] != null) ? (String) ((IntKeyMap) cache[table])
        .get(pos)
        : null;
  }

  private static int readInt(final BinaryReader2 srdr) throws Exception {
    srdr.readByte();
    srdr.readByte();
    int val;
    return val = srdr.readInt32();
  }

  private static String readString(final BinaryReader2 srdr) throws Exception {
    srdr.readByte();
    srdr.readByte();
    final int len = srdr.readInt32();
    // Strings take two bytes per character, and an odd length is followed by two more skipped
    // bytes; the last two bytes read are dropped, so length 3 reads 6 bytes, skips 2 and decodes
    // 4.
    final byte[] strbytes = srdr.readBytes(len << 1);
    if ((len % 2) != 0) {
      srdr.getBaseStream().setPosition(srdr.getBaseStream().getPosition() + 2L);
    }
    return CodePage.getUnicode().getString(strbytes, 0, strbytes.length - 2);
  }
}
