/*
 * Base for records whose parameters are a single point, set either from given coordinates or by
 * read from two 16-bit values in the buffer.
 */
package com.belvovio.editor.internal.wmf.base;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends WmfRecord2
{

	protected Point point;

	protected PointRecord() {
	}

	public PointRecord(int x, int y) {
		this.point = new Point(x, y);
	}


	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException {
		// Y is stored first and x second, so x comes from offset+2 and y from offset; both shorts
		// widen to int with their sign.
		this.point = new Point(BinaryReader2.readShort(buffer, offset + 2), BinaryReader2.readShort(buffer, offset));
	}


}
