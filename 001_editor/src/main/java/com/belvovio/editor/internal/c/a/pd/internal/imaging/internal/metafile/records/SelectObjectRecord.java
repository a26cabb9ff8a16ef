/*
 * Plays back a record of type 0x012B that carries the single value held by WordValueRecord. That
 * value serves as an index into the context's patterns, and the pattern found is filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;

public final class SelectObjectRecord extends WordValueRecord
{

	public SelectObjectRecord()
	{
	}

	public SelectObjectRecord(int index)
	{
		super(index);
	}

	@Override
	public int getType()
	{
		return 0x012B;
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int newContext) throws ImageFormatException
	{
		RectRegion pattern = graphicsContext.getPattern(value);
		// An index with no pattern makes the whole record fail with ImageFormatException instead
		// of being skipped, so the superclass play is not reached.
		if (pattern == null) throw new ImageFormatException("MetafileImage broken.");
		graphicsContext.fillShape(pattern);
		super.play(graphicsContext, metafile, newContext);
	}
}
