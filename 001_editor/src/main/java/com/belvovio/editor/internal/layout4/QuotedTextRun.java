package com.belvovio.editor.internal.layout4;

/// <summary>
/// Fragment Markdown ujęty w ograniczniki ze znaków '`'.
/// </summary>
/// 
final class QuotedTextRun extends ElementBase
{
	/// <summary>
	/// Ogranicznik złożony ze znaków '`'.
	/// </summary>
	/// 
	private String delimiter;

	@Override
	final boolean matchesAt(String html, int pos)
	{
		// This element never reports a match at any position.
		return false;
	}

	/// <param name="quotes">Liczba znaków '`' w ograniczniku.</param>
	///  
	QuotedTextRun(int quotes)
	{
		// For example, quotes = 3 gives "```" and quotes = 0 gives an empty delimiter.
		this.delimiter = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.repeat('`', quotes);
	}

	/*
	 * Methods
	 */

	/// <summary>
	/// Zastępuje zawartość fragmentu tekstem przekazanego węzła.
	/// </summary>
	/// 
	@Override
	final boolean canContain(NodeVisitor visitor)
	{
		// Earlier content is dropped, so only the last visited node's text is kept.
		this.clearContent();

		// Single spaces are stripped here, and getText adds one space back on each side.
		String block = MarkdownHelper.stripSingleSpaces(visitor.getText());
		this.addChild(new EmptyTokenMatcher(block));

		return true;
	}

	/// <summary>
	/// Zwraca priorytet fragmentu.
	/// </summary>
	/// 
	@Override
	final byte getKind()
	{
		return 0x04;
	}

	@Override
	final int getNodeKind()
	{
		return 1;
	}

	/// <summary>
	/// Zwraca treść fragmentu otoczoną ogranicznikami.
	/// </summary>
	/// 
	@Override
	final String getText()
	{
		// Null or empty content gets no padding. With delimiter "``", content a`b gives "`` a`b
		// ``".
		String text = com.belvovio.editor.internal.support.internal.StringUtils.isNullOrEmpty(super.getText())
				? super.getText()
				: com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(" {0} ", super.getText());

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}{1}{2}", this.delimiter, text,
				this.delimiter);
	}

	/// <summary>
	/// Zwraca długość ogranicznika.
	/// </summary>
	/// 
	final int getDelimiterLength()
	{
		return this.delimiter.length();
	}
}
