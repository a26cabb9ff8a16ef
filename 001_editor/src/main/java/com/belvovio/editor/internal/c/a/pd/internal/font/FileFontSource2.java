/*
 * Represents a font stored in a file at a fixed path, opening it for reading and caching whether
 * the file exists and how large it is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FileFontSource2 extends FontSource2
{
	private final String path;
	/**
	 * 0 until exists first runs, then 2 for a null path or non-file and 1 for a file; the answer
	 * is read back through TypeHelper.getBit.
	 */
	private byte cachedStatus;
	/**
	 * -1 means the length has not been measured yet.
	 */
	private int cachedSize = -1;

	public String getPath()
	{
		return path;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="FileFontSource2"/> class.
	/// </summary>
	/// <param name="path">The path.</param>
	public FileFontSource2(String path)
	{
		this.path = path;
	}

	@Override public Stream openStream()
	{
		return FileAccess.openRead(this.getPath());
	}

	/**
	 * A missing file gives 0 without caching; otherwise the length is measured once and reused.
	 */
	@Override public int getSize()
	{
		if (!this.exists())
		{
			return 0;
		}

		if (this.cachedSize > -1)
		{
			return this.cachedSize;
		}

		return this.cachedSize = (int)(new FileInfo2(this.getPath()).getLength());
	}

	@Override public boolean exists()
	{
		if (TypeHelper.getBit(cachedStatus, 6) != 0)
		{
			return (TypeHelper.getBit(cachedStatus, 6) == 1);
		}

		if (this.getPath() == null)
		{
			this.cachedStatus = (byte)2;
			return false;
		}

		this.cachedStatus = (byte)2;
		if (FileAccess.isFile(this.getPath()))
		{
			this.cachedStatus = (byte)1;
		}

		return (TypeHelper.getBit(cachedStatus, 6) == 1);
	}
}
