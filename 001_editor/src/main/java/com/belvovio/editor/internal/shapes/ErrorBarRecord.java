/*
 * Serialises an ErrorBar into a 14-byte record body of type 4187: a source/display code, a mapped
 * type code, flags, the 8-byte amount and two trailing bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ErrorBarRecord extends RecordBase2 {
	public ErrorBarRecord() {
		setType(4187);
		setLengthInt(14);
		data = new byte[14];
	}

	void populate(ErrorBar bar) {
		if (bar.isCustomValue())
			if (bar.getDisplayType() == 3)
				data[0] = 3;
			else
				data[0] = 4;
		else if (bar.getDisplayType() == 3)
			data[0] = 1;
		else
			data[0] = 2;
		// A type outside 0..4 leaves data[1] at 0.
		switch (bar.getType()) {
		case 1:
			data[1] = 2;
			break;
		case 2:
			data[1] = 1;
			break;
		case 3:
			data[1] = 3;
			break;
		case 4:
			data[1] = 5;
			break;
		case 0:
			data[1] = 4;
			break;
		}
		if (bar.getShowMarkerTTop())
			data[2] = 1;
		data[3] = 1;
		System.arraycopy(ByteConverter2.toBytes(bar.getAmount()), 0, data, 4, 8);
		if (bar.getType() == 0) {
			int index = 0;
			SeriesData seriesData = null;
			if (bar.getDisplayType() == 3)
				seriesData = bar.getPlusData();
			else
				seriesData = bar.getMinusData();
			// Without series data, bytes 12 and 13 stay 0.
			if (seriesData == null)
				return;
			System.arraycopy(ByteConverter2.toBytes(seriesData.getValue()), 0, data, 12, 2);
		} else
			data[12] = 1;
	}
}
