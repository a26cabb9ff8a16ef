package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Point;
import java.io.IOException;

/**
 * 
 * Generic type of records based on 'origin' coordinates only
 */
public abstract class OriginRecord extends BaseRecord
{
	/**
	 * Unified Origin data
	 */
	protected Point origin;

	@Override
	public void load(byte[] buf, int offset, int length) throws EmfException2, IOException
	{
		// This is the same read as PointRecord: one 8-byte point at offset, with length unused.
		origin = BinaryReader2.readPoint(buf, offset);
	}
}
