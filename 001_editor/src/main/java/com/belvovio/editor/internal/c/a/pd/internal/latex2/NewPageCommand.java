/*
 * Handles \newpage. It finishes any open equation, detaches the tail of the parser's nodes and
 * wraps it in a box, then ends the document and continues with the text after "\\newpage". Unlike
 * the other commands here, it returns a node: the box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;
import java.util.Map;

public class NewPageCommand extends TokenParser {
	public NewPageCommand(
		DocumentContext context,
		Document2        document)
	{
		super( context, document);
	}

	/** {@inheritDoc} */
	@Override
	public SceneNode parse(
		String latex)
	{
		SceneNode sink;

		this.document.finishEquation( );
		// The detached tail becomes the box contents.
		List<SceneNode> content = TextHelper.detachTail(this.parser.getNodes());

		sink = this.document.createBox( content );

		// End our document.
		this.document.endDocument();

		// "\\newpage" is 8 characters, so the remaining text starts at index 8.
		this.setText( TextHelper.firstParagraph( latex.substring( "\\newpage".length( ) ) ) );

		return sink;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		return latex.startsWith( "\\newpage" );
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		semanticMap.put( "\\newpage", this );
	}
}
