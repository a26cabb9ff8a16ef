/*
 * Base substitution rule that finds no replacement font. Callers describe the font in question
 * with the nested OriginalFontSpecification.
 */
package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.Font;

public class CustomFontSubstitutionBase extends FontSubstitution
{
	/**
	 * The one-element array is an out parameter. The base version always clears it and returns
	 * false, meaning no substitution.
	 */
	public boolean trySubstitute(OriginalFontSpecification ofd, Font[] fd)
	{
		fd[0] = null;
		return false;
	}

	/**
	 * An immutable holder for the font name and two flags given at construction.
	 */
	public static final class OriginalFontSpecification
	{
		private String originalFontName;
		private boolean embedded;
		private boolean substitutionUnavoidable;

		public OriginalFontSpecification(String originalFontName, boolean embedded, boolean substitutionUnavoidable)
		{
			this.originalFontName = originalFontName;
			this.embedded = embedded;
			this.substitutionUnavoidable = substitutionUnavoidable;
		}

		public String getOriginalFontName() {
			return originalFontName;
		}

		public boolean isEmbedded() {
			return embedded;
		}

		public boolean isSubstitutionUnavoidable() {
			return substitutionUnavoidable;
		}
	}
}
