/*
 * Handles \put(x,y){content}: it reads the coordinates, starts a block on the document at that
 * position, runs the parser over the braced content, then lowers the document level by one. Each
 * extractDelimited call takes a one-element array as an in-out reference and shortens it, so latex
 * is reassigned after every call. The remaining text is passed on, and parse always returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;
import java.util.Map;

public class PutCommand extends TokenParser {
	public PutCommand(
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
		// Both coordinates are either overwritten below or a TexException is thrown.
		float y = 0f;
		float x = 0f;

		// Skip the command name.
		latex = latex.substring( "\\put".length( ) );

		// Set values of x and y.
		List<String> placement;

		// Wraps latex so extractDelimited can hand back the text after the consumed argument.
		String[] latexRef = new String[] { latex };
		placement = this.parser.extractDelimited( latexRef, TextHelper.Delimiter.PARENTHESES );
		latex = latexRef[0];

		// Exactly one parenthesised group is accepted; commas are removed, e.g. "10, 20" becomes
		// "10 20", and the result must split into exactly two parts or TexException is thrown.
		if (placement.size( ) == 1) {
			String[] placements = TextHelper.splitArguments( StringUtil.removeChar( placement.get( 0 ), ',' ) );

			if (placements.length == 2) {
				x = Single.parse( StringUtil.trim( placements[0] ) );
				y = Single.parse( StringUtil.trim( placements[1] ) );
			}
			else {
				throw new TexException( "\\put: Invalid argument (x, y)." );
			}
		}
		else {
			throw new TexException( "\\put: Invalid argument (x, y)." );
		}

		// Get content.
		List<String> content;
		latexRef = new String[] { latex };
		content = this.parser.extractDelimited( latexRef, TextHelper.Delimiter.BRACES );
		latex = latexRef[0];

		// At least one braced group is required.
		if (content.size( ) == 0) {
			throw new TexException( "\\put: Invalid content argument." );
		}

		// Stays null; the content is added through processNodes, not returned.
		SceneNode sink = null;

		// processNodes runs between startBlock and the level decrement, so the content is
		// processed inside the block placed at (x, y).
		this.document.startBlock( x, y, true );
		this.parser.processNodes( content );
		this.document.setLevel( this.document.getLevel( ) - 1);
		this.setText( TextHelper.firstParagraph( latex ) );

		return sink;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		return latex.startsWith( "\\put" );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( "\\put", this );
	}
}
