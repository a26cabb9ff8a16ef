/*
 * Snapshots a CellLocation's flags, position and payload so store can write them back later, and
 * load refreshes the snapshot. The payload is kept as a reference.
 */
package com.belvovio.editor.internal.shapes;

class CursorState
{
  private byte flags;
  private int position;
  private Object payload;

  /**
   * Stays -1 unless the two-argument constructor supplies an index, and load and store never touch
   * it.
   */
  short index = -1;

  CursorState(CellLocation location)
  {
    this.flags = location.getFlags();
    this.position = location.position;
    this.payload = location.payload;
  }

  CursorState(CellLocation location, short index)
  {
    this.flags = location.getFlags();
    this.position = location.position;
    this.payload = location.payload;
    this.index = index;
  }

  void load(CellLocation location)
  {
    this.flags = location.getFlags();
    this.position = location.position;
    this.payload = location.payload;
  }

  void store(CellLocation location)
  {
    location.setFlags(this.flags);
    location.position = this.position;
    location.payload = this.payload;
  }

}
