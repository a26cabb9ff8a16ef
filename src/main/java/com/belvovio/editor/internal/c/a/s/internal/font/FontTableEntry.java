/*
 * Describes one font by a name and a file name that have no setters once built. Its source, loaded
 * flag and Os2Table fields are mutable and are set by callers through their setters.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class FontTableEntry
{
	private String name;
	private String fileName;
	private FontSource2 source;
	private boolean loaded;
	private Os2Table os2;

	public final String getName()
	{
		return this.name;
	}

	public final String getFileName()
	{
		return this.fileName;
	}

	public final FontSource2 getSource()
	{
		return source;
	}

	public final void setSource(FontSource2 value)
	{
		source = value;
	}

	public final boolean isLoaded()
	{
		return loaded;
	}

	public final void setLoaded(boolean value)
	{
		loaded = value;
	}

	public final Os2Table getOs2()
	{
		return this.os2;
	}

	public final void setOs2(Os2Table value)
	{
		this.os2 = value;
	}


	public FontTableEntry(String name, String fileName)
	{
		this.name = name;
		this.fileName = fileName;
		this.os2 = os2;
	}
}
