package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * One entry of the font's table directory: the table tag, its checksum, and its offset and length
 * in the font data (unsigned 32-bit values kept in longs).
 */
class TableHeader {
    String tag;
    long checksum;
    long offset;
    long length;
}
