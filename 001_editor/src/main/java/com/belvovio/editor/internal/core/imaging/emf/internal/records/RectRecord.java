package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * 
 * Generic type of records that are dealing with a given Rectangle
 */
public abstract class RectRecord extends BaseRecord
{
	/**
	 * Rect data.
	 */
	protected Rectangle bounds;

	@Override
	public void load(byte[] wmf, int offset, int length) throws EmfException2, IOException
	{
		// One 16-byte rectangle is read at offset into bounds; length is not checked against it.
		bounds = BinaryReader2.readRectangle(wmf, offset);
		offset += 16;
	}
}
