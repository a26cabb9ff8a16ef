package com.belvovio.editor.internal.shapes;

/**
 * One record of a sheet's record block (IndexedItemList2): its id, by which WorkbookLoader2 finds
 * it, and its raw bytes, which WorkbookLoader2 hands to a RecordReader (null when it has none).
 */
class RecordEntry {
    int id;
    byte[] data;
}
