/*
 * Serializes a cell-anchored link into a fixed 16-byte record of type 0x236: the anchor area, a
 * flags byte, then one or two row/column position pairs taken from the link.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Represents the Area1 record.
 */
class CellAreaRecord extends RecordBase2 {
	/**
	 * Initializes a new instance of this record.
	 * 
	 * @param link
	 *            The object link.
	 */
	CellAreaRecord(CellAnchoredLink link) {
		this.setType(0x236);
		this.data = new byte[16];
		setLengthInt(16);

		// Copy the anchor area
		CellArea area = link.getArea();
		// Only the first two bytes of each converted row value are copied, so the rows fill bytes
		// 0-1 and 2-3.
		System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, this.data, 0, 2);
		System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, this.data, 2, 2);
		// Columns are narrowed to one byte each, keeping only their low 8 bits; byte 7 is never
		// written and stays zero.
		this.data[4] = (byte) area.StartColumn;
		this.data[5] = (byte) area.EndColumn;

		this.data[6] = link.getFlags();

		// With a relative start both position pairs fill bytes 8-15; otherwise only the anchored
		// end's pair goes to bytes 8-11, and bytes 12-15 stay zero.
		if (link.isRelativeStart()) {
			System.arraycopy(ByteConverter2.getBytes(link.startRow), 0, this.data, 8, 2);
			System.arraycopy(ByteConverter2.getBytes(link.startColumn), 0, this.data, 10, 2);

			System.arraycopy(ByteConverter2.getBytes(link.endRow), 0, this.data, 12, 2);
			System.arraycopy(ByteConverter2.getBytes(link.endColumn), 0, this.data, 14, 2);
		} else {
			if (link.isStartAnchored()) {
				System.arraycopy(ByteConverter2.getBytes(link.startRow), 0, this.data, 8, 2);
				System.arraycopy(ByteConverter2.getBytes(link.startColumn), 0, this.data, 10, 2);
			} else {
				System.arraycopy(ByteConverter2.getBytes(link.endRow), 0, this.data, 8, 2);
				System.arraycopy(ByteConverter2.getBytes(link.endColumn), 0, this.data, 10, 2);
			}
		}
	}
}
