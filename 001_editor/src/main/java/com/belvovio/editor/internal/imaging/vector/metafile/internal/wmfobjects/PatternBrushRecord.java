/*
 * A pattern brush record whose parsing and playback both come from AbstractDrawRecord; it adds
 * only its type code.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

public final class PatternBrushRecord extends AbstractDrawRecord
{
	@Override
	public int getRecordType()
	{
		return 0x01F9;
	}
}
