package com.belvovio.editor.internal.layout4;

/**
	Run properties with label, level, font, color and language.
*/
final class RunProperties2 extends ChartBase
{
	/**
	 * The label, font, color, language and shading are null, and the level is 0, until they are
	 * set.
	 */
	private String privateLabel;
	private int privateLevel;
	private String privateFontName;
	private String privateColor;
	private String privateLanguage;
	private MarkdownNodeVisitor privateShading;
	private java.util.ArrayList<NumberingContext> privateRuns;
	/**
	 * Created lazily by getOrCreateRun and never added to getRuns, so it stays separate from that
	 * list.
	 */
	private NumberingContext cachedRun;

	/**
	 Creates new instance.
	*/
	public RunProperties2(StyleCache styleSheet)
	{
		super(styleSheet);
		// The runs list starts empty and has no setter, so callers change it through getRuns.
		privateRuns = new java.util.ArrayList<NumberingContext>();
	}

	/**
	 Gets a display label.
	*/
	public final String getLabel()
	{
		return this.privateLabel;
	}
	public final void setLabel(String value)
	{
		this.privateLabel = value;
	}

	/**
	 Gets a label level.
	*/
	public final int getLevel()
	{
		return this.privateLevel;
	}
	public final void setLevel(int value)
	{
		this.privateLevel = value;
	}

	/**
	 Gets a font name.
	*/
	public final String getFontName()
	{
		return this.privateFontName;
	}
	public final void setFontName(String value)
	{
		this.privateFontName = value;
	}

	/**
	 Gets text color.
	*/
	public final String getColor()
	{
		return this.privateColor;
	}
	public final void setColor(String value)
	{
		this.privateColor = value;
	}

	/**
	 Gets a language code.
	*/
	public final String getLanguage()
	{
		return this.privateLanguage;
	}
	public final void setLanguage(String value)
	{
		this.privateLanguage = value;
	}

	/**
	 Gets background shading.
	*/
	public final MarkdownNodeVisitor getShading()
	{
		return this.privateShading;
	}
	public final void setShading(MarkdownNodeVisitor value)
	{
		this.privateShading = value;
	}

	/**
	 Gets runs with text.
	*/
	public final java.util.ArrayList<NumberingContext> getRuns()
	{
		return this.privateRuns;
	}

	/**
	 Retrieves or creates a run context.

	 @return Run context.
	*/
	public final NumberingContext getOrCreateRun()
	{
		// The style name is copied only once, at creation. Later calls return the same context
		// even if getStyleName has changed since.
		if (cachedRun == null)
		{
			cachedRun = new NumberingContext(this.styleSheet);
			cachedRun.setStyleName(this.getStyleName());
		}
		return cachedRun;
	}
}
