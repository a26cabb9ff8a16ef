/*
 * Record that, when played, asks the renderer to delete the object stored under its handle before
 * base playback continues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

public final class DeleteObjectRecord extends ObjectHandleRecord
{

	@Override
	public int getType()
	{
		return 496;
	}

	public DeleteObjectRecord()
	{
	}

	public DeleteObjectRecord(int handle)
	{
		super(handle);
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.deleteObject(handle);
		super.play(renderer, imageSource, level);
	}
}
