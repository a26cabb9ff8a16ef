package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.tex.parser.TexException;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.List;
import java.util.Map;

public class VerbHandler
	extends TokenParser
{
	public VerbHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public boolean canParse(String text)
	{
		return StringUtil.startsWith(text, "\\verb");
	}

	@Override
	public SceneNode parse(String text)
	{
		// remove command piece until beginning of first argument block
		text = StringUtil.substringFrom(text, "\\verb".length());

		// declare as transparent
		parser.setTransparent(true);

		// parse single symbol parameter
		String[] tempLet0 = new String[] { text };
		List<String> content = parser.splitLines(tempLet0);
		text = tempLet0[0];

		if (content.size() == 0)
		{
			throw new TexException("\\verb: Invalid content argument.");
		}

		// display interior of the arguments
		document.setLevel(document.getLevel() + 1);

		// set font family
		document.pushFont(TextHelper.detectFont("", ""), true);

		// apply to the Parser
		parser.setFilters(content);

		// restore the level and transparency
		document.setLevel(document.getLevel() - 1);
		parser.setTransparent(false);

		// output remaining text for parsing the next formula line
		setText(text);

		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> table)
	{
		table.put("\\verb", this);
	}
}
