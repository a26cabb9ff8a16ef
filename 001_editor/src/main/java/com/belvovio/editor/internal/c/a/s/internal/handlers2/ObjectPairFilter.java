/*
 * Reads a Bounds record: two floats for left and top, then a corner rectangle in one of two
 * layouts, chosen by isEnabled.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.Bounds;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;

public class ObjectPairFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		Bounds bounds = new Bounds(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		bounds.setLeft(reader.readFloat());
		bounds.setTop(reader.readFloat());

		// Each branch copies its reader's result into this local RectangleF2 with copyTo, so both
		// layouts end up in the same type before corners.copy() is stored.
		RectangleF2 corners = new RectangleF2();
		if (bounds.isEnabled()) {
			ColorTableReader.readBounds(reader).copyTo(corners);
		} else {
			ColorReader.readColor(reader).copyTo(corners);
		}
		bounds.setCorners(corners.copy());

		record[0] = bounds;
		return true;
	}
}
