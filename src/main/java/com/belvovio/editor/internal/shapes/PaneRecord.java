/*
 * Builds the 12-byte record 0x0129 from four pane values: pane[0] in bytes 0-1, the low byte of
 * pane[1] at byte 2, pane[2] - pane[0] in bytes 4-7 and pane[3] halved at byte 8. For example,
 * pane[0] 5 and pane[2] 12 store 7.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PaneRecord extends BaseRecord {

	PaneRecord(int[] pane) {
		recordId = 0x0129;
		data = new byte[12];
		System.arraycopy(ByteConverter2.getBytes(pane[0]), 0, data, 0, 2);
		data[2] = (byte) ((pane[1]) & 255);
		System.arraycopy(ByteConverter2.getBytes(pane[2] - pane[0]), 0, data, 4, 4);
		data[8] = (byte) ((pane[3] >> 1) & 255);
	}
}
