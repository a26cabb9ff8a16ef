package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.LogFont;
import com.belvovio.editor.internal.metafile.records7.TextFont;

import java.io.IOException;

/** 
 Font record.
*/
public final class StreamRecord extends RecordBase
{
	/** 
	 Font data.
	*/
	LogFont stream;

	/** 
	 Initializes a new instance of the {@link StreamRecord} class.
	*/
	public StreamRecord()
	{
	}
	
	/** 
	 Initializes a new instance of the {@link StreamRecord} class.
	 
	 @param stream Font data.
	*/
	public StreamRecord(LogFont stream)
	{
		// Stored as given; each execute wraps this same font data in a new TextFont.
		this.stream = stream;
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
		// Font data is read from start only; length does not bound the read.
		this.stream = new LogFont();
		this.stream.readAdaptive(data, start);
	}
	
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 763;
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
		// A new TextFont is built on every execution and tied to the renderer passed in.
		renderer.addObject(new TextFont(renderer, this.stream));
		super.execute(renderer, metafile, flags);
	}
	
	/** 
	 Gets the text of the font data.
	 
	 @param renderer Renderer.
	 @return Text data, or null if there is no font data.
	*/
	public String getText(GraphicsRenderer renderer)
	{
		// Without font data (default constructor and no read) there is no family to report.
		if (this.stream != null)
		{
			// This TextFont only supplies the family name and is never added to the renderer.
			return (new TextFont(renderer, this.stream)).getFamily();
		}
		else
			return null;
	}
}
