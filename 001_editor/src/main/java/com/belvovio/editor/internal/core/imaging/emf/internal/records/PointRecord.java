package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Point;
import java.io.IOException;

/**
 * 
 * Generic type of records that are dealing with a given Point
 */
public abstract class PointRecord extends BaseRecord
{
	/**
	 * Point data
	 */
	protected Point origin;

	@Override
	public void load(byte[] wmf, int offset, int length) throws EmfException2, IOException
	{
		// Only the point at offset is read; length is ignored and not checked against the buffer.
		origin = BinaryReader2.readPoint(wmf, offset);
	}
}
