/*
 * Record 4159: byte 0 starts at 1, is set to 0 for shape types 70 and 72, and is ORed with 2 when
 * the stream reports locked text.
 */
package com.belvovio.editor.internal.shapes;

class ObjectFlagsRecord3 extends RecordBase2 {
	ObjectFlagsRecord3() {
		setType(4159);
		setLengthInt(2);
		data = new byte[2];
		data[0] = 1;
	}

	void applyFlags(int shapeType, RecordStream s) {
		switch (shapeType) {
		case 70:
		case 72:
			data[0] = 0;
			break;
		}
		if (s.isTextLocked())
			data[0] |= 2;
	}
}
