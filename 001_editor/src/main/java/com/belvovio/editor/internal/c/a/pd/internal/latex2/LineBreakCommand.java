/*
 * Handles the "\\\\" line break: layout is re-applied only when the parser is not at the start of
 * a line, then the text after the break is passed on. It adds no nodes itself and parse returns
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

public class LineBreakCommand extends TokenParser {
	public LineBreakCommand(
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
		if (!this.parser.isLineStart( ))
			this.document.reapplyLayout();

		// The Java literal "\\\\" is two backslash characters, so exactly two characters are cut
		// before taking the first paragraph.
		this.setText( TextHelper.firstParagraph( latex.substring( "\\\\".length( ) ) ) );

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		// The same two-backslash prefix is used for matching and for registration.
		return latex.startsWith( "\\\\" );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( "\\\\", this );
	}
}
