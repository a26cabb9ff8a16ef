package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.bmp.PenStyle;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

import java.awt.Color;
import java.io.IOException;

/** 
 Color record.
*/
public final class ColorRecord extends RecordBase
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
	 Color data.
	*/
	Color color;

	/** 
	 Initializes a new instance of the {@link ColorRecord} class.
	*/
	public ColorRecord()
	{
	}
	
	/** 
	 Initializes a new instance of the {@link ColorRecord} class.
	 
	 @param color Color data.
	*/
	public ColorRecord(Color color)
	{
		// Flags and weight stay 0 for a record built from a color alone.
		this.color = color;
	}
	
	/** 
	 Initializes a new instance of the {@link ColorRecord} class.
	 
	 @param pen Pen.
	*/
	public ColorRecord(Pen2 pen)
	{
		// Flags combine dash style, join bits and end-cap bits; e.g. dash style 1, line join 0 and
		// end cap 1 give 1 | 8192 | 256 = 8449.
		this.color = Color2.toColor(pen.getPaint());
		short s = 0;
		switch (pen.getLineJoin())
		{
			// Line joins other than 0 and 1 set no join bit.
			case 0:
				s |= 8192;
				break;
			case 1:
				s |= 4096;
				break;
		}
		int ps = 0;
		switch (pen.getEndCap())
		{
			// End caps other than 0 and 1 leave ps at 0.
			case 0:
				ps = 512;
				break;
			case 1:
				ps = 256;
				break;
		}
		this.flags = (short)(pen.getDashStyle() | s | ps);
		// The width is narrowed to a short, so any fraction or high bits are lost.
		this.weight = (short)pen.getWidth();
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
		this.flags = ByteUtils.readShort(data, start);
		start += 2;
		this.weight = ByteUtils.readShort(data, start);
		// Advances by 4, so the two bytes after the weight are skipped and the color is read at
		// start + 6.
		start += 4;
		this.color = ByteUtils.readColor(data, start);
	}
	
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 762;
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
		renderer.addObject(new PenStyle(PenStyle.createStroke(this.flags, this.weight), this.color));
		super.execute(renderer, metafile, flags);
	}
}
