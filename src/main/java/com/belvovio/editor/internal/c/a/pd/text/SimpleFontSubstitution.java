package com.belvovio.editor.internal.c.a.pd.text;

/**
 * A substitution rule that replaces the font of one name by the font of another name.
 */
public class SimpleFontSubstitution extends FontSubstitution
{
	private String originalFontName;
	private String substitutionFontName;
	/**
	 * Set on the rule registered for the default font: when its font cannot be found, the
	 * lookup fails instead of going on.
	 */
	private boolean simple;

	public SimpleFontSubstitution(String originalFontName, String substitutionFontName)
	{
		this(originalFontName, substitutionFontName, false);
	}

	public SimpleFontSubstitution(String originalFontName, String substitutionFontName, boolean simple)
	{
		this.originalFontName = originalFontName;
		this.substitutionFontName = substitutionFontName;
		this.simple = simple;
	}

	public String getOriginalFontName()
	{
		return originalFontName;
	}

	public String getSubstitutionFontName()
	{
		return substitutionFontName;
	}

	boolean isSimple()
	{
		return simple;
	}
}
