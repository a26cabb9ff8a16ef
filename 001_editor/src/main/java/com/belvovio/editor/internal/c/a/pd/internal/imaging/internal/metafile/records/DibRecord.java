/*
 * Wraps a TextRecord and forwards reading, sizing and writing to it unchanged, so its byte layout
 * is whatever TextRecord defines. Playback draws that record as text through the context with mode
 * 2 at offset 0,0 and then runs the superclass play.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.io.IOException;

public final class DibRecord extends AbstractRecord
{
	/**
	 * Set either by the constructor or by read. getSize, write and play all dereference it, so one
	 * of the two must run before them.
	 */
	TextRecord regionData;

	public DibRecord()
	{
	}

	public DibRecord(TextRecord textRecord)
	{
		this.regionData = textRecord;
	}

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		regionData = new TextRecord();
		regionData.read(buffer, bufferOffset, length);
	}

	@Override
	public int getType()
	{
		return 0x0A32;
	}

	@Override
	public int getSize()
	{
		return regionData.size();
	}

	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		return regionData.write(buffer, bufferOffset);
	}

	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int newContext) throws ImageFormatException
	{
		graphicsContext.drawText(metafile, regionData, 2, 0.0F, 0.0F);
		super.play(graphicsContext, metafile, newContext);
	}
}
