package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewEnvironmentCommand extends TokenParser {
	/**
	 * Neither name is a prefix of the other, so their order does not affect findCommandName.
	 */
	private static final String[] commandNames =
	{
		"\\newtheorem",
		"\\newenvironment"
	};

	/**
	 * Initializes a new instance of the {@link NewEnvironmentCommand} class.
	 *
	 * @param context  The document context.
	 * @param document The document processing state.
	 */
	public NewEnvironmentCommand(
		DocumentContext context,
		Document2        document)
	{
		super( context, document);
	}

	/**
	 * Finds the \newtheorem or \newenvironment command in the specified string.
	 *
	 * @param latex  The partial LaTeX string to parse.
	 * @return The command or <b>null</b>.
	 */
	public static String findCommandName(
		String latex )
	{
		// Returns the first name that prefixes the input, or null.
		for (String command : NewEnvironmentCommand.commandNames) {
			if (StringUtil.startsWith( latex, command )) {
				return command;
			}
		}

		return null;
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
		return (findCommandName( latex ) != null);
	}

	/** {@inheritDoc} */
	@Override
	public SceneNode parse(
		String latex )
	{
		// command is non-null only when canParse accepted this input.
		String command = findCommandName( latex );

		latex = latex.substring( command.length( ) );

		// Arguments read in the last pass.
		List<String> sink = null;

		// Get the arguments.
		List<List<String>> args = new LinkedList<List<String>>( );
		// Reads argument groups until a pass returns an empty list. That final empty list is also
		// appended, so args always ends with one.
		do {
			String[] latexRef = new String[] {latex};
			args.add( sink = this.parser.extractArguments( latexRef ) );
			latex = latexRef[0];

		} while (sink.size( ) > 0);

		// Check if environment.
		if (command.startsWith( "\\newenvironment" )) {
			// Register the new environment.
			if (args.size( ) >= 3) {
				// The first entry of the first group is the environment name. The second and third
				// groups go to the BlockHandler.
				this.parser.registerEnvironment( args.get( 0 ).get( 0 ), new BlockHandler(
					this.parser,
					this.document,
					args.get( 1 ),
					args.get( 2 ) ) );
			}
			else {
				throw new ArgumentException2( "Insufficient arguments to \\newenvironment command." );
			}
		}

		// Reached for both commands. For \newtheorem the arguments are only consumed and nothing
		// is registered. The remainder is normalized rather than cut to its first paragraph.
		this.setText( StringUtil.normalize( latex ) );

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void registerTokens(
		Map<String, TokenParser> semanticMap )
	{
		for (String command : NewEnvironmentCommand.commandNames) {
			semanticMap.put( command, this );
		}
	}
}
