/*
 * Handles the font size commands listed by FontSize2. parse finds the size whose command prefixes
 * the input, sets both line size and font size on the document from its point value, and continues
 * with the text after the command. canParse uses the same prefix search, and registerTokens maps
 * every FontSize2 command to this one instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.FontSize2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

public class FontSizeCommand extends TokenParser {
	public FontSizeCommand(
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
		// canParse must have matched first; otherwise size is null and the next line throws
		// NullPointerException.
		FontSize2 size = this.findSize( latex );

		// Line size is set first from the point value cast to float, then the font size from the
		// same points.
		this.document.setLineSize( (float) size.getPoints(), true );
		this.document.setFontSize( size.getPoints( ) );

		this.setText( TextHelper.firstParagraph( latex.substring( size.getCommand( ).length( ) ) ) );

		return null;
	}

	private FontSize2 findSize(
		String latex )
	{
		// Sizes are tried in copyValues order and the first prefix match wins, so if one command
		// were a prefix of another, the earlier-listed one would be chosen.
		for (FontSize2 size : FontSize2.copyValues( )) {
			if (latex.startsWith( size.getCommand( ) )) {
				return size;
			}
		}

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		return (this.findSize( latex ) != null);
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		for (FontSize2 size : FontSize2.copyValues())
		{
			semanticMap.put( size.getCommand( ), this );
		}
	}
}
