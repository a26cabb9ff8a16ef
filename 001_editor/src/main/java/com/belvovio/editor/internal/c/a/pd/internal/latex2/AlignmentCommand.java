/*
 * Handles the LaTeX alignment switches \raggedleft, \raggedright and \centering. Each switch maps
 * to a DocumentBuilder2 alignment, which is pushed onto and set on the shared Document2, and the
 * text after the command goes back through setText. canParse and parse both use findAlignment,
 * which matches the input by string prefix against the enum's command names. registerTokens puts
 * this one instance under every command name, and parse returns null, so its only effects are the
 * document state and the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

public class AlignmentCommand extends TokenParser {
	/**
	 * Each constant holds the exact command prefix it matches; \raggedleft yields right-justified
	 * text and \raggedright left-justified, following LaTeX's naming.
	 */
	private static enum AlignmentType {
		RaggedLeft ("\\raggedleft"),
		RaggedRight("\\raggedright"),
		Center     ("\\centering");

		public static AlignmentType[] all() { return AlignmentType.values().clone(); }
		public static AlignmentType fromName(String name) { return Enum.valueOf(AlignmentType.class, name); }

		private final String commandName;

		AlignmentType(String commandName) {
			this.commandName = commandName;
		}

		private String getCommandName(){
			return this.commandName;
		}
	}

	public AlignmentCommand(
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
		// canParse must have matched first: with no matching prefix, type is null and the switch
		// on it throws NullPointerException.
		AlignmentType type = this.findAlignment( latex );
		DocumentBuilder2.Alignment alignment = DocumentBuilder2.Alignment.FullyJustified;

		switch (type)
		{
			case RaggedRight:
				alignment = DocumentBuilder2.Alignment.LeftJustified;
				break;

			case RaggedLeft:
				alignment = DocumentBuilder2.Alignment.RightJustified;
				break;

			case Center:
				alignment = DocumentBuilder2.Alignment.Center;
				break;

			default:
				throw new IllegalArgumentException( "Specified parameter can't be processed: " + type );
		}

		// The alignment is both pushed onto the document's alignment stack and made the current
		// one.
		this.document.pushAlignment(alignment);
		this.document.setAlignment( alignment );

		// Drops the matched prefix, e.g. "\\centering Text" loses its first 10 characters, and the
		// first paragraph of what remains becomes the text to continue with.
		this.setText( TextHelper.firstParagraph( latex.substring( type.getCommandName().length( ) ) ) );

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final boolean canParse(
		String latex )
	{
		return (this.findAlignment( latex ) != null);
	}

	private AlignmentType findAlignment(
		String latex )
	{
		// Constants are tried in declaration order and the first prefix match wins.
		for (AlignmentType alignment : AlignmentType.all()) {
			if (latex.startsWith( alignment.getCommandName() )) {
				return alignment;
			}
		}

		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> semanticMap) {
		for (AlignmentType alignment : AlignmentType.all()) {
			semanticMap.put(alignment.getCommandName(), this);
		}
	}
}
