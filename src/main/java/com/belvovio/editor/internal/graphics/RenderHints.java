package com.belvovio.editor.internal.graphics;

/**
 * How text is laid out in its rectangle (the .NET StringFormat of the chart renderer): the
 * horizontal alignment, the vertical (line) alignment (0 near, 1 center, 2 far) and the format
 * flags (2048 no wrap, 4096 measure trailing spaces, 8192 line limit, 16384 no clip ...).
 */
public class RenderHints {

	private int flags;
	private int alignment;
	private int lineAlignment;

	public RenderHints()
	{
	}

	public RenderHints(int flags)
	{
		this.flags = flags;
	}

	/**
	 * A copy of the given hints.
	 */
	public RenderHints(RenderHints source)
	{
		this.flags = source.flags;
		this.alignment = source.alignment;
		this.lineAlignment = source.lineAlignment;
	}

	/**
	 * New default hints: no flags, near alignment both ways.
	 */
	public static RenderHints getDefault()
	{
		return new RenderHints();
	}

	public static RenderHints defaultHints()
	{
		return getDefault();
	}

	public static RenderHints defaults()
	{
		return getDefault();
	}

	public static RenderHints getDefaults()
	{
		return getDefault();
	}

	public static RenderHints createDefault()
	{
		return getDefault();
	}

	public static RenderHints defaultFlags()
	{
		return getDefault();
	}

	/**
	 * New typographic hints: fit black box (4), line limit (8192) and no clip (16384).
	 */
	public static RenderHints getGenericTypographic()
	{
		return new RenderHints(4 | 8192 | 16384);
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	public int getFormatFlags()
	{
		return flags;
	}

	public void setFormatFlags(int value)
	{
		flags = value;
	}

	public int getHorizontalAlign()
	{
		return alignment;
	}

	public void setHorizontalAlignment(int value)
	{
		alignment = value;
	}

	public void setAlignment(int value)
	{
		alignment = value;
	}

	public void setHorizontal(int value)
	{
		alignment = value;
	}

	public void setHAlign(int value)
	{
		alignment = value;
	}

	public int getVerticalAlign()
	{
		return lineAlignment;
	}

	public void setVerticalAlignment(int value)
	{
		lineAlignment = value;
	}

	public void setLineAlignment(int value)
	{
		lineAlignment = value;
	}

	public void setVertical(int value)
	{
		lineAlignment = value;
	}

	public void setVAlign(int value)
	{
		lineAlignment = value;
	}
}
