/*
 * Keeps a record of any type as an uninterpreted copy of its bytes; playing it draws nothing,
 * since play only defers to the empty base.
 */
package com.belvovio.editor.internal.wmf.raw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.io.IOException;

public final class RawRecord extends WmfRecord2
{
	private short type;

	private byte[] data;

	public RawRecord(short type)
	{
		this.type = type;
		// data stays null until read succeeds.
		this.data = null;
	}


	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException {
		// Rejects negative sizes or offsets and any range past the buffer end; comparing against
		// buffer.length - recSize avoids overflowing offset + recSize, e.g. length 10, offset 4,
		// recSize 7 fails because 4 > 3.
		if (recSize < 0 || offset < 0 || offset > buffer.length - recSize) {
			throw new IOException("Record size exceeds available data");
		}
		this.data = new byte[recSize];
		for (int j = 0; j < recSize; j++) {
			this.data[j] = buffer[offset + j];
		}
	}

	@Override
	public int getRecordType()
	{
		return this.type;
	}


	@Override
	public void play(GraphicsRenderer renderer, Metafile meta, int recordNumber) throws EmfException2
	{
		super.play(renderer, meta, recordNumber);
	}


}
