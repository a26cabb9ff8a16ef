/*
 * Record that keeps its body as an opaque byte array. read copies exactly size bytes, write copies
 * them back unchanged, and render passes them to the graphics context's decodeString.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

public final class RawBytesRecord extends AbstractRecord
{
	byte[] bytes;
	
	@Override
	public int getRecordType()
	{
		return 0x000000F7;
	}
	
	@Override
	public int getSize()
	{
		// The size is the byte count taken by read, so a record read with size 0 writes nothing.
		return this.bytes.length;
	}
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.bytes = new byte[size];
		for(int i = 0; i < size; i++)
			this.bytes[i] = data[start + i];
	}
	
	@Override
	public int write(byte[] data, int start)
	{
		for(int i = 0; i < this.bytes.length; i++)
		{
			data[start + i] = this.bytes[i];
		}
		
		// Returns the offset just past the copied bytes.
		return start + this.bytes.length;
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.decodeString(this.bytes);
		super.render(graphics, metafile, rop);		
	}
}
