/*
 * Plays back a record of type 0x0228 that holds a mode and an object index, four bytes in total
 * with the mode first. Playback looks up the pattern at that index and fills it under the given
 * mode. The fill is wrapped in saveState and restoreState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import java.io.IOException;

public final class SelectRegionRecord extends AbstractRecord
{
	short objectIndex;
	short mode;

	public SelectRegionRecord()
	{
	}

	public SelectRegionRecord(int index, int mode)
	{
		// Both values are narrowed to short by a cast, so ints outside the short range wrap.
		this.objectIndex = (short) index;
		this.mode = (short) mode;
	}

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		mode = BinaryIO.readInt16(buffer, bufferOffset);
		bufferOffset += 2;
		objectIndex = BinaryIO.readInt16(buffer, bufferOffset);
		bufferOffset += 2;
	}

	@Override
	public int getType()
	{
		return 0x0228;
	}

	@Override
	public int getSize()
	{
		return 4;
	}

	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt16(buffer, bufferOffset, mode);
		bufferOffset += 2;
		BinaryIO.writeInt16(buffer, bufferOffset, objectIndex);
		bufferOffset += 2;
		return bufferOffset;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int newContext) throws ImageFormatException
	{
		RectRegion pattern = graphicsContext.getPattern(objectIndex);
		if (pattern == null) throw new ImageFormatException("MetafileImage broken.");
		// The state is saved before selectObject applies the mode and restored after the fill, so
		// records that follow see the state that was in place before.
		graphicsContext.saveState();
		graphicsContext.selectObject(mode);
		graphicsContext.fillShape(pattern);
		graphicsContext.restoreState(-1);
		super.play(graphicsContext, metafile, newContext);
	}
}
