/*
 * Reads a list of 16-bit indices from a font table at its stored offset.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class IndexedTable extends NamedRecord {
  private int tableVersion;

  public final int getTableVersion() {
    return this.tableVersion;
  }

  private List<Integer> indices = new List<Integer>();

  public final Integer[] getIndices() {
    return indices.toArray(new Integer[] {});
  }

  public IndexedTable(long offset, String name)
  {
    super(offset, name);
  }

  @Override
  public void load(FontDataReader reader) {
    // The offset is masked to its unsigned 32-bit value before the seek. The first 16-bit word is
    // read and discarded, then come the version, the count and count indices.
    reader.seek(offset & 0xffffffffL);
    reader.readUInt16();

    tableVersion = reader.readUInt16();
    int count = reader.readUInt16();
    indices.setCapacity(count & 0xffff);
    for (int i = 0; i < (count & 0xffff); i++) {
      indices.addItem(reader.readUInt16());
    }
  }
}
