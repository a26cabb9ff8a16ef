/*
 * Keeps one 32-bit integer, read from and written to four bytes, and on playback converts it to
 * float and passes it to the renderer's setMiterLimit. The value can come either from parsed data
 * or from a caller.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

public final class ScaleRecord extends Record {
	public ScaleRecord()
	{
	}

	public ScaleRecord(int scale)
	{
		this.scale = scale;
	}

	/**
	 * Whole-number value, so fractional limits cannot be held here.
	 */
	int scale;

	@Override
	public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
		// Only the four bytes at offset are read.
		scale = ByteUtil.readInt(data, offset);
	}

        
		@Override
	public int getDeclaredSize() {
		return 0x3A;
	}

        	@Override
	public int getSize()
	{
		return 4;
	}

	@Override
	public int write(byte[] data, int offset)
	{
                ByteUtil.writeInt(data, offset, scale);
		offset += 4;
		return offset;
	}

	@Override
	protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException
	{
            // The int-to-float cast is exact for magnitudes up to 2^24; 10 becomes 10.0f.
            emfRenderer.setMiterLimit((float) scale);
	}
}
