package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Holds raw pattern bytes that are written as the body. setupFileLink returns that same array.
 */
public class PatternResource extends LinkDataSource
{
	/**
	 * Starts empty, so getExtraDataLength is 0 before setData is called. Setting null makes that
	 * getter throw NullPointerException.
	 */
	private byte[] data = new byte[0];
	/** 
	 Initializes a new instance of the <see cref="PatternResource"/> class.
	 
	*/
	public PatternResource()
	{
		super(1);
	}

	/** 
	 Initializes a new instance of the <see cref="PatternResource"/> class.
	 
	 @param version The version.
	 @param link The link.
	 @param name Name of the data.
	 @param fileType Type of data file.
	 @param creator Creator of the data.
	*/
	public PatternResource(int version, Guid2 link, String name, String fileType, String creator)
	{
		// link must not be null, because its value is read here.
		super(1, version, link.Clone(), name, fileType, creator);
	}

	public final byte[] setupFileLink()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	/** 
	 Gets the length of the data.
	 
	*/
	@Override
	public int getExtraDataLength()
	{
		return setupFileLink().length;
	}

	/** 
	 Writes the resource data to the stream container.
	 
	 @param streamContainer The stream container.
	*/
	@Override
	public void writeBody(StreamContainer streamContainer)
	{
		streamContainer.write(data);
	}
}
