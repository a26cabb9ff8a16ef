/*
 * Handles \qbezier(x,y)(cx,cy)(ex,ey). It takes the text up to the end of three parenthesised
 * groups and parses six numbers as start, control and end points. A quadratic Bezier node is added
 * in the document's active style, and it is also appended to the node list at top level or in
 * compact mode. Parsing then continues with the text after the points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;

public class QbezierCommand extends TokenParser {
	private static final String qbezierCommand = "\\qbezier";

	public QbezierCommand(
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
		String command = latex.substring( QbezierCommand.qbezierCommand.length( ) ).trim( );

		// The cut point that indexOfDelimiter gives for three parenthesis groups bounds the point
		// text and later marks where the remaining text starts.
		int delimiter = TextHelper.indexOfDelimiter(command, TextHelper.Delimiter.PARENTHESES, 3);

		// Spaces are removed before tokenising, e.g. "(0, 0)(50, 100)(100, 0)" yields 0, 0, 50,
		// 100, 100, 0 in order, because StringTokenizer skips the empty gaps between ")(".
		String points = command.substring(0, delimiter).replaceAll(" ", "");

		StringTokenizer lexer = new StringTokenizer( points, "()," );
		// Fewer than six numbers makes nextElement throw NoSuchElementException; non-numeric text
		// makes parseFloat throw NumberFormatException.
		float x = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float y = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float cx = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float cy = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float ex = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float ey = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );

		final Color2 style = this.document.getActiveStyle( );
		SceneNode node = this.document.addQuadraticBezier( x, y, cx, cy, ex, ey, style );
		this.document.addNodes( new LinkedList<SceneNode>( Arrays.asList( node ) ) );
		// As with other drawing commands, the node goes to getNodes as well only at top level or
		// in compact mode.
		if (this.document.isTopLevel() || this.document.isCompact()) {
			this.document.getNodes().add(node);
		}

		// Cuts from the same delimiter position, so the points are never passed on as text.
		this.setText( TextHelper.firstParagraph( command.substring(delimiter)) );

		return null;
	}

	@Override
	public final boolean canParse(
		String latex )
	{
		return latex.startsWith( QbezierCommand.qbezierCommand );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( QbezierCommand.qbezierCommand, this);
	}
}
