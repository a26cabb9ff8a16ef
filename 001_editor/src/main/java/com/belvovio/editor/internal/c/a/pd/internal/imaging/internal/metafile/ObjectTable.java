/*
 * Reads an object table record: its id, a skipped defined-objects count, then the table size and
 * that many 32-bit handles, each wrapped as an ObjectHandle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

class ObjectTable implements GdiObject {
  private int objectId;
  private ObjectHandle[] entries;

  void read(LeaderContextData reader) {
    objectId = reader.readInt32();
    reader.readInt16(); // number of objects defined
    short count = reader.readInt16(); // size of object table
    // A negative size read as a short makes this allocation throw.
    entries = new ObjectHandle[count];
    for (int i = 0; i < count; i++) {
      entries[i] = new ObjectHandle(reader.readInt32());
    }
  }

  @Override
  public int getObjectId() {
    return objectId;
  }

  @Override
  public void setObjectId(int value) {
    objectId = value;
  }

  @Override
  public int getRecordType() {
    return 10;
  }

  ObjectHandle[] getEntries() {
    return entries;
  }
}
