/*
 * Handles the begin and end markers of the abstract environment during a token-driven LaTeX layout
 * pass. registerTokens maps both markers to this handler, and canParse and parse both use
 * findCommand to identify which marker the text starts with. parse then adjusts nesting level,
 * spacing and indentation on the shared Document2 and hands the rest of the line back through
 * setText. The begin branch raises the level and the end branch lowers it, so the markers are
 * expected in pairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.Map;

public class AbstractHandler
	extends TokenParser
{
	/**
	 * None of these entries is a prefix of the other, so at most one of them can match a given
	 * line.
	 */
	private final static String[] abstractCommands = { "\\begin{abstract}", "\\end{abstract}" };

	public AbstractHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	/**
	 * Returns the first marker the line starts with, or null when none matches; parse does not
	 * check for null, so canParse must have returned true first.
	 */
	public static String findCommand(String line)
	{
		for (String candidate : abstractCommands)
		{
			if (StringUtil.startsWith(line, candidate))
			{
				return candidate;
			}
		}

		return null;
	}

	@Override
	public boolean canParse(String text)
	{
		return findCommand(text) != null;
	}

	@Override
	public SceneNode parse(String text)
	{
		String command = findCommand(text);
		text = text.substring(command.length());

		if (command.startsWith("\\begin"))
		{
			document.setLevel(document.getLevel() + 1);

			// eject current paragraph
			document.ejectLine();

			// Space before grows by one bracket-size step scaled by the page base unit, and space
			// after then drops by twice the new space-before value; for example, before 2 with a
			// step of 3 gives before 5 and lowers after by 10.
			document.setSpaceBefore(document.getSpaceBefore() + DocumentBuilder2.BRACKET_SIZES[1] * document.getPageStyle().getBaseUnit());
			document.setSpaceAfter(document.getSpaceAfter() - 2f * document.getSpaceBefore());

			document.flushLayout();

			// Queues the caption markup through the parser so that the following flush lays it out
			// as a separate block ahead of the abstract body.
			parser.trimText("\\small");
			parser.trimText("\\begin{center}");
			parser.trimText("\\bfseries");
			parser.trimText("Abstract");
			parser.trimText("\\end{center}");

			// eject abstract caption
			document.flushLayout();

			document.getCurrentStyle().setVisible(false);

			// new document indentation
			document.setIndent(-0.6f * document.getBaseFontSize());
		}
		else
		{
			// new page after abstract
			document.ejectPage();

			document.setLevel(document.getLevel() - 1);

			// write closing tag
			document.addTagNodesTrue();

			// eject current paragraph
			document.flushLayout();

			// explicitly set padding after abstract
			document.setIndent(0.6f * document.getBaseFontSize());
		}

		// process remaining text
		setText(StringUtil.trimLeading(text));

		// Returns null because output goes through the document, and any remaining text has
		// already been staged with setText.
		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		for (String command : abstractCommands)
		{
			lookup.put(command, this);
		}
	}
}
