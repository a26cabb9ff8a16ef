package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TexturePattern;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

import java.io.IOException;

/** 
 Base class for data containing records.
*/
public abstract class DataBlockRecord extends RecordBase
{
	/** 
	 Flags data.
	*/
	short flags;

	/** 
	 Weight data.
	*/
	short weight;

	/** 
	 Image data.
	*/
	BmpImage2 payload;

	/** 
	 Initializes a new instance of the {@link DataBlockRecord} class.
	*/
	DataBlockRecord()
	{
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
		// Layout: 16-bit flags at start, 16-bit weight at start + 2, then image data from start +
		// 4.
		this.flags = ByteUtils.readShort(data, start);
		start += 2;
		this.weight = ByteUtils.readShort(data, start);
		start += 2;
		payload = new BmpImage2();
		// Image length is length minus the advanced offset; e.g. start 10 and length 100 give 86
		// bytes from offset 14.
		payload.setDibData(data, start, length - start, false);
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
		// Needs read to have run first; otherwise payload is null and this throws
		// NullPointerException.
		renderer.addObject(new TexturePattern(this.payload.getImage()));
		super.execute(renderer, metafile, flags);
	}
}
