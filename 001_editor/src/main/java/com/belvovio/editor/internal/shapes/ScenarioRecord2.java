/*
 * Packs a scenario collection into a record: two 16-bit indexes followed by its list of cell
 * areas.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.ScenarioCollection;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ScenarioRecord2
	extends BaseRecord
{
	ScenarioRecord2(ScenarioCollection arg)
	{
		super();
		this.recordId = 0x01F4;
		// The buffer holds 8 bytes plus 16 per cell area, so three areas give 56 bytes and a null
		// list gives 8.
		this.data = new byte[8 + (arg.cellAreas == null ? 0 : arg.cellAreas.size() * 16)];
		System.arraycopy(ByteConverter2.getBytes(arg.activeIndex), 0, this.data, 0, 2);
		System.arraycopy(ByteConverter2.getBytes(arg.shownIndex), 0, this.data, 2, 2);
		BinaryRecordIO.writeCellAreaList(arg.cellAreas, this.data, 4);
	}
}
