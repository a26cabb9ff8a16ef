/*
 * Record of type 4010 holding a sequence of PropertyEntry items that are read until the header
 * length is used up and written back one after another. getRecordSize sums the entry sizes, so it
 * matches what writeData emits. isEmpty and mergeShapes examine and compact the array that
 * setShapes or readData left in place.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ShapeListRecord extends ParentedRecord
{
  public final PropertyEntry[] getShapes()
  {
    return this.shapes;
  }

  public final void setShapes(PropertyEntry[] value)
  {
    this.shapes = value;
  }
  /**
   * A new record starts with one default entry, so writing it without a read or setShapes still
   * emits a single entry.
   */
  private PropertyEntry[] shapes = new PropertyEntry[] { new PropertyEntry() };

  public ShapeListRecord(RecordContext parent)
  {
    super(parent);
    getHeader().setRecordType(4010);
  }

    @Override
    protected void readData(BinaryReader2 reader)
  {
      // Subtracts each entry's size from the header length and stops once nothing is left; if the
      // length is zero, no entry is read and the default array is kept.
      int rest = getHeader().getLength();
    List<PropertyEntry> items = new List<PropertyEntry>();
    while (rest > 0) {
      PropertyEntry entry = new PropertyEntry();
      entry.read(reader);
      rest -= entry.getSize();
      items.addItem(entry);
    }

    if (items.size() > 0)
      this.shapes = ((PropertyEntry[])items.toArray(new PropertyEntry[0]));
  }

    @Override
    public void writeData(BinaryWriter writer)
  {
    for (int i = 0; i < this.shapes.length; i++)
      this.shapes[i].write(writer);
    
  }

    @Override
    public int getRecordSize()
  {
    int result = 0;
    for (int i = 0; i < this.shapes.length; i++)
      result += this.shapes[i].getSize();
      return result;
  }

    /**
     * Treats a null array, a zero-length array, or an array whose entries all have empty data as
     * empty; the first entry with non-empty data ends the scan with false.
     */
    public final boolean isEmpty()
  {
    if (this.shapes == null)
    {
      return true;
    }

    if (this.shapes.length < 1)
    {
      return true;
    }

    for (int i = 0; i < this.shapes.length; i++)
    {
      if (!this.shapes[i].getData().isEmpty())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Arrays of fewer than two entries are left as they are.
   */
  public final void mergeShapes() {
    if ((this.shapes == null) || (this.shapes.length < 2)){
    	return;
    }
    List<PropertyEntry> items = new List<PropertyEntry>();
    PropertyEntry item = this.shapes[0];
    items.addItem(item);
    for (int i = 1; i < this.shapes.length; i++) {
      // Adjacent entries with the same data are combined by summing their values
      if (this.shapes[i].sameDataAs(item)) {
        // The sum wraps at 32 bits: values 0xFFFFFFFF and 1 merge to 0, while 3 and 5 merge to 8.
        // The kept entry object is modified in place, so any other holder of it sees the new
        // value.
        item.setValue((item.getValue() & 0xFFFFFFFFL) + (this.shapes[i].getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        continue;
      }
      // A differing entry starts a new run, so only adjacent matches merge: data A, A, B, A
      // becomes A, B, A.
      item = this.shapes[i];
      items.addItem(item);
    }

    this.shapes = ((PropertyEntry[])items.toArray(new PropertyEntry[0]));
  }
}
