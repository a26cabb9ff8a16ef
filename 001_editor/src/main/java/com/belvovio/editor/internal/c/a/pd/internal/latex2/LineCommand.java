/*
 * Handles \line(x,y){w}: three numbers are read from the arguments and a line segment node is
 * created on the document and added through addNodes. At top level or in compact mode the node is
 * also appended to the document's node list, and the parser continues with the text after the
 * braced argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;

public class LineCommand extends TokenParser {
	private static final String lineCommand = "\\line";

	public LineCommand(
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
		String command = latex.substring( LineCommand.lineCommand.length( ) ).trim( );

		// Splitting on parentheses, commas and braces yields the numbers in order; e.g.
		// "(1,2){30}" gives "1", "2", "30" for x, y and w. Fewer than three tokens makes
		// nextElement throw NoSuchElementException, and non-numeric text makes parseFloat throw
		// NumberFormatException.
		StringTokenizer lexer = new StringTokenizer( command.trim( ), "(),{}" );
		float x = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float y = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );
		float w = Float.parseFloat( ((String)lexer.nextElement( )).trim( ) );

		SceneNode node = this.document.addLineSegment( x, y, w );
		this.document.addNodes( new LinkedList<SceneNode>( Arrays.asList( node ) ) );
		// The node is added a second time, to getNodes, only at top level or in compact mode.
		if (this.document.isTopLevel() || this.document.isCompact()) {
			this.document.getNodes().add(node);
		}

		// Two cuts drop the consumed arguments: first at the position indexOfDelimiter gives for
		// one parenthesis group, then, on that remainder, at the position it gives for one brace
		// group.
		command = command.substring( TextHelper.indexOfDelimiter( command, TextHelper.Delimiter.PARENTHESES, 1 ) );

		this.setText( TextHelper.firstParagraph( command.substring( TextHelper.indexOfDelimiter( command, TextHelper.Delimiter.BRACES, 1 ) ) ) );

		return null;
	}

	@Override
	public final boolean canParse(
		String latex )
	{
		return latex.startsWith( LineCommand.lineCommand );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( LineCommand.lineCommand, this );
	}
}
