package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

import java.io.IOException;

/** 
 Data record.
*/
public final class BytesRecord extends RecordBase
{
	/** 
	 Data.
	*/
	byte[] data;

	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 247;
	}
	
	/** 
	 Reads record data from byte array.
	 
	 @param data Byte array.
	 @param start Start offset.
	 @param length Length of data to read.
	 @throws RenderException Data reading error
	*/
	@Override
	public void read(byte[] data, int start, int length) throws RenderException, IOException
	{
		// Copies exactly length bytes starting at start; zero length gives an empty array, and a
		// range past the source end throws ArrayIndexOutOfBoundsException.
		this.data = new byte[length];
		for (int i = 0; i < length; i++)
		{
			this.data[i] = data[start + i];
		}
	}
	
	/** 
	 Executes the record using specified graphics renderer.
	 
	 @param renderer Graphics renderer.
	 @param metafile Metafile.
	 @param flags Execution flags.
	*/
	@Override
	public void execute(GraphicsRenderer renderer, Metafile metafile, int flags) throws RenderException
	{
		// Adds this record's own array, so the renderer and the record share the same bytes.
		renderer.addObject(this.data);
		super.execute(renderer, metafile, flags);
	}
}
