package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OvalCommand extends TokenParser {
	private static final String ovalCommand = "\\oval";

	/**
	 * Initializes a new instance of the {@link OvalCommand} class
	 * for the specified parser and parser state instances.
	 *
	 * @param context  The active document context.
	 * @param document The document processing state.
	 */
	public OvalCommand(
		DocumentContext context,
		Document2        document)
	{
		super( context, document );
	}

	/**
	 Verifies that the specified code can be processed by the parser.

	 @param latex  The partial LaTeX string to parse.
	 @return <b>true</b> when the parser handles this command; otherwise, <b>false</b>.
	 */
	@Override
	public boolean canParse(
		String latex )
	{
		// Prefix match, so longer names beginning with \oval also match.
		return StringUtil.startsWith( latex, OvalCommand.ovalCommand );
	}

	/** {@inheritDoc} */
	@Override
	public SceneNode parse(
		String latex )
	{
		latex = latex.substring( OvalCommand.ovalCommand.length( ) );

		// Get the diameters.
		List<String> sizes;
		String[] latexRef = new String[] { latex };
		sizes = this.parser.extractDelimited( latexRef, TextHelper.Delimiter.PARENTHESES );
		latex = latexRef[0];

		// Exactly one parenthesised group is required, and it must hold exactly two values: width
		// and height.
		if (sizes.size( ) != 1) {
			throw new TexException( "\\oval: Invalid diameters argument." );
		}
		String[] sizeList = TextHelper.splitArguments( StringUtil.removeChar( sizes.get( 0 ), ',' ) );

		if (sizeList.length != 2) {
			throw new TexException( "\\oval: Invalid diameters argument." );
		}

		float w = Single.parse( sizeList[0].trim( ) );
		float h = Single.parse( sizeList[1].trim( ) );

		// Get the optional portion argument.
		List<String> portions;
		latexRef = new String[] { latex };
		// The bracketed portion is optional, and more than one bracket group is rejected.
		portions = this.parser.extractDelimited( latexRef, TextHelper.Delimiter.BRACKETS );
		latex = latexRef[0];

		// At most one portion argument is allowed.
		if (portions.size( ) > 1) {
			throw new TexException( "\\oval: Invalid portion argument." );
		}
		// Is the optional parameter supplied?
		String portion = portions.get( 0 );
		// An empty portion is passed on unchanged. Otherwise it must be exactly one of t, l, r or
		// b, so combinations such as "tl" are rejected.
		if (!portion.isEmpty( )) {
			// We were supplied something. Is it valid?
			if (!portion.equals( "t" ) & !portion.equals( "l" ) & !portion.equals( "r" ) & !portion.equals( "b" )) {
				throw new TexException( "\\oval: Invalid portion argument." );
			}
		}

		// Add the oval.
		final Color2 style = this.document.getActiveStyle( );
		// The portion string, possibly empty, is passed through as read.
		SceneNode sink = this.document.addBorderedText( w, h, portion, style );
		this.document.addNodes( new LinkedList<SceneNode>( Arrays.asList( sink ) ) );

		// The node is also added to getNodes, but only at top level or in compact mode.
		if (this.document.isTopLevel() || this.document.isCompact()) {
			this.document.getNodes().add(sink);
		}

		// The remainder is set as is, not cut to its first paragraph as the other commands do.
		this.setText( latex );

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put(OvalCommand.ovalCommand, this);
	}
}
