package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.math.latex.TextHelper.Delimiter;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UsePackageHandler
	extends TokenParser
{
	public UsePackageHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public SceneNode parse(String text)
	{
		String content = text;
		// remove command piece until beginning of first argument block
		content = StringUtil.substringFrom(content, "\\usepackage".length());

		String[] tempLet0 = new String[] { content };
		// splitParts consumes bracketed groups from content and writes the remainder back; more
		// than one group raises TexException.
		List<String> args = parser.splitParts(tempLet0, Delimiter.BRACKETS);
		content = tempLet0[0];
		if (args.size() > 1)
		{
			throw new TexException("\\usepackage: Invalid argument parameter.");
		}

		// parse package name
		String[] tempLet1 = new String[] { content };
		List<String> names = parser.splitLines(tempLet1);
		content = tempLet1[0];
		if (names.size() != 1)
		{
			throw new TexException("\\usepackage: Invalid package name parameter.");
		}

		// For example, "amsmath, graphicx" gives two names, which are trimmed to "amsmath" and
		// "graphicx" and registered separately.
		String[] packages = StringUtil.split(names.get(0), ',');
		for (String packageName : packages)
		{
			// collect the optional arguments for each package
			List<String> lines = new LinkedList<String>();
			// Each package gets a fresh list, and readArguments is called with the full original
			// command text each time rather than with content.
			FormulaParser.readArguments(text, Delimiter.BRACKETS, lines);
			parser.setHeaders(packageName.trim(), lines);
		}

		setText(TextHelper.firstParagraph(content));
		return null;
	}

	@Override
	public final boolean canParse(String line)
	{
		return line.startsWith("\\usepackage");
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		lookup.put("\\usepackage", this);
	}
}
