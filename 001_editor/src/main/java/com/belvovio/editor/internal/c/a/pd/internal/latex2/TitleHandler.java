/*
 * Collects \title and \author arguments into a LatexDocument held on Document2 and renders them
 * when \maketitle appears. The LatexDocument is created on first use. \title stores its braced
 * arguments with setPackages and \author stores them with setPreamble. \maketitle reads both back,
 * emits the title block through parser.trimText and setFilters, restores the base font size and
 * sets the finished flag. Once that flag is set, any later title command is skipped and only its
 * trailing text is passed on, so title data must come before \maketitle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexmodel.LatexDocument;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.math.latex.TextHelper.Delimiter;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TitleHandler
	extends TokenParser
{
	/**
	 * No entry is a prefix of another, so findCommand matches at most one of them.
	 */
	private final static String[] titleCommands = { "\\title", "\\author", "\\maketitle" };

	public TitleHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	public static String findCommand(String line)
	{
		for (String candidate : titleCommands)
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
		if (document.getLatexDocument() == null)
		{
			document.setLatexDocument(new LatexDocument());
		}

		String updatedText = "";

		// After \maketitle has run, these commands have no effect beyond passing on their trailing
		// text.
		if (document.getLatexDocument().isFinished())
		{
			setText(StringUtil.trimLeading(text.substring(command.length())));
			return null;
		}

		if (command.startsWith("\\title"))
		{
			text = text.substring(command.length());

			String[] tempLet0 = new String[] { text };
			// Only the argument list is kept; updatedText stays empty, so no text after the
			// arguments is handed back.
			List<String> content = parser.splitParts(tempLet0, Delimiter.BRACES);
			document.getLatexDocument().setPackages(content);
			updatedText = "";
		}
		else if (command.startsWith("\\author"))
		{
			text = text.substring(command.length());

			String[] tempLet1 = new String[] { text };
			List<String> content = parser.splitParts(tempLet1, Delimiter.BRACES);
			document.getLatexDocument().setPreamble(content);
			updatedText = "";
		}
		else if (command.startsWith("\\maketitle"))
		{
			// \maketitle requires an earlier \title and throws TexException without one.
			if (document.getLatexDocument().getPackages() == null)
			{
				throw new TexException("\\maketitle: No \\title given.");
			}

			// A missing author list, or one holding a single empty entry, gets a space appended so
			// the author block below always has at least one entry; null becomes [" "] and [""]
			// becomes ["", " "].
			if (document.getLatexDocument().getPreamble() == null
					|| (document.getLatexDocument().getPreamble().size() == 1 && StringUtil.isEmpty(document.getLatexDocument().getPreamble().get(document.getLatexDocument().getPreamble().size() - 1))))
			{
				if (document.getLatexDocument().getPreamble() == null)
				{
					document.getLatexDocument().setPreamble(new LinkedList<String>());
				}

				document.getLatexDocument().getPreamble().add(" ");
			}

			// save formating
			float fontSize = document.getBaseFontSize();
			// Existing content is detected as any BlockNode that contains a Glyph2 whose text is
			// not blank after trimming.
			List<SceneNode> items = parser.getItems();
			if (items.size() > 0)
			{
				boolean hasText = false;
				for (SceneNode item : items)
				{
					if (!(item instanceof BlockNode))
					{
						continue;
					}

					BlockNode block = (BlockNode) ((item instanceof BlockNode) ? item : null);
					for (SceneNode element : block)
					{
						if (!(element instanceof Glyph2) || StringUtil.isEmpty(((Glyph2) element).getText().trim()))
						{
							continue;
						}

						hasText = true;
					}
				}

				// With prior content, a \newpage is queued so the title starts a new page;
				// otherwise the contentless items are cleared.
				if (hasText)
				{
					parser.trimText("\\newpage");
				}
				else
				{
					items.clear();
				}
			}

			parser.trimText("\\vspace{30pt}");
			parser.trimText("\\begin{center}");
			parser.trimText("\\LARGE");
			parser.setFilters(document.getLatexDocument().getPackages());
			document.addTagNodesTrue();
			parser.trimText("\\Large");

			if (document.getLatexDocument().getPreamble().size() > 0)
			{
				// The gaps scale with the base font size and are concatenated as double text; at
				// size 10 they are 15.0, 7.5 and 15.0.
				parser.trimText("\\vspace{" + 1.5 * document.getBaseFontSize() + "");
				parser.setFilters(document.getLatexDocument().getPreamble());
				document.addTagNodesTrue();
			}

			parser.trimText("\\vspace{" + 0.75 * document.getBaseFontSize() + "");

			// today's date
			if (DateTime2.matches(parser.getPage(), DateTime2.today))
			{
				parser.trimText(DateTime2.now().format(""));
			}
			else
			{
				parser.trimText("August 1, 2019");
			}

			document.addTagNodesTrue();

			parser.trimText("\\end{center}");
			parser.trimText("\\vspace{" + 1.5 * document.getBaseFontSize() + "");

			// restore formating
			document.setCurrentLine(fontSize, true);
			// The finished flag is set only after the font size has been restored, and it makes
			// every later title command a no-op.
			document.getLatexDocument().setFinished(true);

			// Only \maketitle hands back the text that follows it.
			updatedText = StringUtil.trimLeading(text.substring(command.length()));
		}

		setText(updatedText);
		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		for (String command : titleCommands)
		{
			lookup.put(command, this);
		}
	}

}
