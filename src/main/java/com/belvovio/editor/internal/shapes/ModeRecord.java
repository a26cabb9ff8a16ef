/*
 * Record 4122: setMode sets byte 0 to 1 for shape types 1 and 4, 3 for 2 and 5, and leaves it
 * unchanged otherwise.
 */
package com.belvovio.editor.internal.shapes;

class ModeRecord extends RecordBase2 {
	ModeRecord() {
		setType(4122);
		setLengthInt(2);
		data = new byte[2];
	}

	void setMode(int shapeType) {
		switch (shapeType) {
		case 1:
		case 4:
			data[0] = 1;
			break;
		case 2:
		case 5:
			data[0] = 3;
			break;
		}
	}
}
