/*
 * Common base for WMF records: read fills a record from a byte buffer and play later draws it
 * through a renderer. The default play does nothing, so subclasses that draw override it.
 */
package com.belvovio.editor.internal.wmf.base;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.io.IOException;

public abstract class WmfRecord2 implements PlayableRecord
{

	protected WmfRecord2()
	{
	}


	/**
	 * Subclasses decode their fields starting at offset; recSize is the size value they use to
	 * bound or size what they take.
	 */
	public abstract void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException;

	@Override
	public void play(GraphicsRenderer renderer, Metafile meta, int recordNumber) throws EmfException2
	{
	}


	/** The RecordFunction of the record. */
	public abstract int getRecordType();

	@Override
	public int getRecordNumber()
	{
		// Because this returns the type, records of the same kind report the same number.
		return getRecordType();
	}


}
