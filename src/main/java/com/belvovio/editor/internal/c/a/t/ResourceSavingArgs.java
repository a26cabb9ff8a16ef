package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.components.formats.project.private_.ms.System.IO.StreamWrapper;

import java.io.OutputStream;

/** 
 Holds the arguments for saving a resource.
*/
public class ResourceSavingArgs
{
	private boolean keepStreamOpen;
	private String fileName;
	private StreamWrapper streamWrapper;
	private String uri;
	
	/** 
	 Flushes the stream if it is kept open; otherwise closes it.
	*/
	public final void closeStreamIfRequired()
	{
		if (this.getKeepStreamOpen())
		{
			this.getStreamWrapper().flush();
		}
		else
		{
			this.getStreamWrapper().close();
		}
	}
	
	/** 
	 Gets the external file name of resource on disk, which can equal to <c>null</c>. 
	*/
	public final String getFileName()
	{
		return this.fileName;
	}
	
	public final void setFileName(String value)
	{
		this.fileName = value;
	}
	
	/** 
	 Gets a value indicating whether to keep the stream open instead of closing it.
	*/
	public final boolean getKeepStreamOpen()
	{
		return this.keepStreamOpen;
	}
	
	public final void setKeepStreamOpen(boolean value)
	{
		this.keepStreamOpen = value;
	}
	
	/** 
	 Gets the stream to write external content to or to save an embedded resource.
	*/
	public final OutputStream getStream()
	{
		return this.getStreamWrapper().getOutputStream();
	}
	
	public final void setStream(OutputStream value)
	{
		this.setStreamWrapper(StreamWrapper.wrap(value));
	}
	
	StreamWrapper getStreamWrapper()
	{
		return streamWrapper;
	}
	
	void setStreamWrapper(StreamWrapper value)
	{
		streamWrapper = value;
	}
	
	/** 
	 Gets the path to an external file on disk (a URI), which can equal to <c>null</c>. 
	*/
	public final String getUri()
	{
		return this.uri;
	}
	
	public final void setUri(String value)
	{
		this.uri = value;
	}
}
