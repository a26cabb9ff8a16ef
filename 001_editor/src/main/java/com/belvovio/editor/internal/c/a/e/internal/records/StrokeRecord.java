/*
 * Reads an object id, a stroke width, a cap code and a color. On render, it builds a java.awt
 * Stroke through Pen2.createStroke, pairs it with the color in a new Pen2, and registers the pen
 * with the renderer under the id.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class StrokeRecord extends BaseRecord {

	int objectId;
	int strokeWidth;
	int strokeCap;
	Color strokeColor;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {

		int offset = baseOffset;
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;
		strokeWidth = BinaryReader2.readInt(buf, offset);
		offset += 4;
		strokeCap = BinaryReader2.readInt(buf, offset);
		// The offset advances by 8 here rather than 4, stepping over a 4-byte field after the cap
		// before the color is read.
		offset += 8;
		// The color is read as a single 4-byte value.
		strokeColor = BinaryReader2.readColor(buf, offset);
		offset += 4;
	}

	@Override
	public int getRecordType() {
		return 38;
	}

	@Override
	public void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		// Width and cap are passed exactly as read; Pen2.createStroke decides how they are
		// interpreted.
		Stroke stroke = Pen2.createStroke(strokeWidth, strokeCap);
		Pen2 pen = new Pen2(stroke, strokeColor);
		renderer.setObject(objectId, pen);
	}
}
