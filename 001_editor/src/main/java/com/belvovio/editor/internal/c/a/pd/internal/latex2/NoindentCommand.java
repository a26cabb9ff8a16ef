/*
 * Handles \noindent by resetting the document layout and continuing with the text after the
 * command; it adds no nodes and returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

public class NoindentCommand extends TokenParser {
	public NoindentCommand(
		DocumentContext fontCollector,
		Document2        document)
	{
		super( fontCollector, document);
	}

	/** {@inheritDoc} */
	@Override
	public SceneNode parse(
		String latex )
	{
		this.document.resetLayout();
		// "\\noindent" is 9 characters, so the first paragraph is taken from index 9 onward.
		this.setText( TextHelper.firstParagraph( latex.substring( "\\noindent".length( ) ) ) );
		return null;
	}
	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		return latex.startsWith( "\\noindent" );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( "\\noindent", this );
	}
}
