/*
 * Handles \centerline. Unless the current style is default or nested, it first re-applies layout,
 * then turns off auto layout, pushes a new CenterlineContext and switches parser centering on. It
 * then raises the document level by one with centered alignment and passes the remaining text on.
 * The CenterlineContext records the level of its first handleNodeAt call and, on a later call one
 * level below that, pops the saved line mode, applies it as line spacing and re-enables itself.
 * canParse, parse and registerTokens share the one-entry commandNames list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.ListNodeHandler;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CenterlineCommand extends TokenParser {
	/**
	 Handler which is notified when context switching starts.
	 */
	private static class CenterlineContext extends ListNodeHandler {
		private final CenterlineCommand owner;
		private boolean firstCall = true;	// True until handleNodeAt is first called.
		private int		savedLevel;			// Level passed on the first call to handleNodeAt.

		public CenterlineContext(
			CenterlineCommand owner,
			ListNodeHandler.ReactionType reaction)
		{
			super( reaction );
			this.owner = owner;
		}

		/** {@inheritDoc} */
		@Override
		public int getIndex( ) {
			// Holds 0 until handleNodeAt has been called once.
			return savedLevel;
		}

		@Override
		public SceneNode handleNode(
			SceneNode node )
		{
			return null;
		}

		@Override
		public SceneNode handleNodeAt(
			SceneNode node,
			int        level )
		{
			// The first call only records the level and returns.
			if (this.firstCall) {
				this.firstCall = false;
				this.savedLevel = level;
				return null;
			}

			// Example: a first call at level 3 saves 3; a later call at level 2 passes 3 == 2 + 1
			// and restores line spacing, while calls at levels 3 or 4 change nothing.
			if (this.savedLevel == (level + 1)) {
				this.owner.document.applyLineSpacing( this.owner.document.popLineMode( ) );
				setEnabled( true );
			}

			return null;
		}
	}

	private static final String centerlineCommand = "\\centerline";

	/**
	 * Holds only "\\centerline"; findCommand and registerTokens both iterate it, so adding a name
	 * here makes it both matched and registered.
	 */
	private static final List<String> commandNames = new LinkedList<String>();
	static {
		commandNames.add( centerlineCommand );
	}

	private static final KeywordTable centerlineToken = new KeywordTable( centerlineCommand );

	/**
	 Initializes a new instance of the {@link CenterlineCommand} class
	 for the specified parser and parser state instances.

	 @param context  The active document context.
	 @param document The document processing state.
	 */
	public CenterlineCommand(
		DocumentContext context,
		Document2        document)
	{
		super( context, document);
	}

	/** The active handler for nodes handling. */
	private ListNodeHandler context;

	/** {@inheritDoc} */
	@Override
	public SceneNode parse(
		String latex )
	{
		// canParse must have matched first; a null commandName would throw at the substring call
		// below.
		String commandName = this.findCommand( latex );

		if (!(this.document.getCurrentStyle( ).isDefaultStyle( ) || this.document.getCurrentStyle( ).isNested( ))) {
			this.document.reapplyLayout( );
		}

		this.document.getCurrentStyle( ).setAutoLayout( false );

		// Prepare for post-processing nodes.
		this.context = new CenterlineContext( this, ListNodeHandler.ReactionType.ReactOnContextSwitchingStart );
		// The handler is pushed and centering enabled before the level is raised and the alignment
		// changed.
		this.document.pushContext( this.context );
		this.parser.setCentering( true );

		// Enter a nested, centered level.
		this.document.setLevel(this.document.getLevel( ) + 1);
		this.document.pushAlignment( DocumentBuilder2.Alignment.Center );
		this.document.setAlignment( DocumentBuilder2.Alignment.Center );

		// "\\centerline" is 11 characters, so the text after it is cut from index 11 and reduced
		// to its first paragraph.
		this.setText( TextHelper.firstParagraph( latex.substring( commandName.length( ) ) ) );
		return null;
	}

	@Override
	public final boolean canParse(
		String latex )
	{
		return (this.findCommand( latex ) != null);
	}

	private String findCommand(
		String latex )
	{
		for (String commandName : CenterlineCommand.commandNames) {
			if (latex.startsWith( commandName )) {
				return commandName;
			}
		}

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		for (String commandName : CenterlineCommand.commandNames) {
			semanticMap.put( commandName, this );
		}
	}
}
