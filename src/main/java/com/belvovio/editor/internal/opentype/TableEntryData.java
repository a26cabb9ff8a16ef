package com.belvovio.editor.internal.opentype;

class TableEntryData {
    private long startOffset;
    private long endOffset;
	
    public final long getStartOffset() {
  		return this.startOffset;
  	}
  	
  	public final void setStartOffset(long value) {
  		this.startOffset = value;
  	}
	
    public final long getEndOffset() {
  		return this.endOffset;
  	}
  	
  	public final void setEndOffset(long value) {
  		this.endOffset = value;
  	}

    private int tableIndex;

    public final int getTableIndex() {
		return this.tableIndex;
	}

	public final void setTableIndex(int value) {
		this.tableIndex = value;
	}

    private byte format;

    public final byte getFormat() {
		return this.format;
	}

	public final void setFormat(byte value) {
		this.format = value;
	}

    private int[] offsets;

    public final int[] getOffsets() {
		return this.offsets;
	}

	public final void setOffsets(int[] value) {
		this.offsets = value;
	}

    private byte[] data;

    public final byte[] getData() {
		return this.data;
	}

	public final void setData(byte[] value) {
		this.data = value;
	}

	/**
     * Computes the offset and length of the run starting at the given index,
     * skipping following entries whose offset is zero.
     *
     * @param index  Index of the current entry.
     * @param offset Receives the entry offset minus one.
     * @param length Receives the distance to the next non-zero offset.
     */
    public final void computeRun(int index, int[] offset, int[] length) {
        // Zero offsets after index are skipped. Example: offsets {1,5,0,0,9}, tableIndex 4, index
        // 1 gives length 9-5=4 and offset 5-1=4.
        int next = index + 1;

        // next can reach tableIndex itself, so offsets needs at least tableIndex+1 entries.
        while (next < this.getTableIndex() && this.getOffsets()[next] == 0) {
            next++;
        }

        // If every following entry is zero, the run is measured to the entry at tableIndex.
        length[0] = this.getOffsets()[next] - this.getOffsets()[index];
        offset[0] = this.getOffsets()[index] - 1;
    }
}// internal class TableEntryData
