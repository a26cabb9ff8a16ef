/*
 * Base for records whose parameters are one rectangle of four 16-bit values, held in bounds either
 * from the constructor or from read.
 */
package com.belvovio.editor.internal.wmf.base;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectRecord extends WmfRecord2
{

	protected Rectangle bounds;

	protected RectRecord() {
	}

	public RectRecord(Rectangle bounds) {
		this.bounds = bounds;
	}


	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException {
		// The four shorts are read from the end of the block backward, each two bytes apart.
		short right = BinaryReader2.readShort(buffer, offset+6);
		short left = BinaryReader2.readShort(buffer, offset+4);
		short bottom = BinaryReader2.readShort(buffer, offset+2);
		short top = BinaryReader2.readShort(buffer, offset);
		// Width is bottom minus right and can be negative; y is the smaller of left and top and
		// height their distance, e.g. right 10, left 50, bottom 30, top 20 gives Rectangle(10, 20,
		// 20, 30).
		this.bounds = new Rectangle(right, (int)(left < top ? left : top), bottom - right, left < top ? top - left
						: left - top);
	}


}
