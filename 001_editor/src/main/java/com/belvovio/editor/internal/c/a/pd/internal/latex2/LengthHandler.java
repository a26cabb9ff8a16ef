/*
 * Applies \setlength and \addtolength commands to the parser's layout parameters. parse strips the
 * command and reads two single-token arguments with splitLines, each taken from the remainder left
 * by the previous read. It then dispatches on the command's position in the KeywordTable: index 0
 * sets the parameter and index 1 adds to it. The first paragraph of the remaining text is handed
 * back with setText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

import java.util.List;
import java.util.Map;

public class LengthHandler
	extends TokenParser
{
	private final static String[] lengthCommands = { "\\setlength", "\\addtolength" };

	/**
	 * Built from lengthCommands in the same order, so indexOf gives 0 for \setlength and 1 for
	 * \addtolength, matching the cases in parse.
	 */
	private final static KeywordTable lengthOperator = new KeywordTable(lengthCommands[0], lengthCommands[1]);

	public LengthHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public SceneNode parse(String text)
	{
		String command = findCommand(text);
		text = StringUtil.substringFrom(text, command.length());

		// first parameter: store variable name
		String[] tempLet0 = new String[] { text };
		// splitLines consumes one argument and writes the unread remainder back through the array.
		// Any token count other than exactly one raises TexException.
		List<String> tokens = parser.splitLines(tempLet0);
		text = tempLet0[0];
		if (tokens.size() != 1)
		{
			throw new TexException(command + ": Invalid length parameter.");
		}

		// the name of the variable
		String variable = tokens.get(0).substring(1);

		// second parameter: the value
		tempLet0[0] = text;
		// The value is read from what the name argument left behind, and the name itself drops the
		// first character of its token; for example, a five-character token gives a four-character
		// name.
		tokens = parser.splitLines(tempLet0);
		text = tempLet0[0];
		if (tokens.size() != 1)
		{
			throw new TexException(command + ": Invalid value parameter.");
		}

		String value = tokens.get(0);

		switch (lengthOperator.indexOf(command))
		{
			case 0:
				parser.getLayout().setParameter(variable, value);
				break;
			case 1:
				parser.getLayout().addParameter(variable, value);
				break;
		}

		setText(TextHelper.firstParagraph(text));

		return null;
	}

	/**
	 * Returns null when no command prefix matches; parse relies on canParse having already
	 * confirmed a match.
	 */
	private static String findCommand(String line)
	{
		for (String candidate : lengthCommands)
		{
			if (StringUtil.startsWith(line, candidate))
			{
				return candidate;
			}
		}

		return null;
	}

	@Override
	public final boolean canParse(String text)
	{
		return findCommand(text) != null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		for (String command : lengthCommands)
		{
			lookup.put(command, this);
		}
	}
}
