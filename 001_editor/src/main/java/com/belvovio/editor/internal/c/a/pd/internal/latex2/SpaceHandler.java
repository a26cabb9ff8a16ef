/*
 * Handles the backslash-space and backslash-comma commands by inserting a single space through the
 * document. parse separates the token from the remainder only when the parser is not locked. It
 * adds the space nodes unless the parser reports bold, then returns them as a group if there are
 * any. Otherwise it hands the first paragraph of the remainder back with setText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.List;
import java.util.Map;

public class SpaceHandler
	extends TokenParser
{
	public SpaceHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public boolean canParse(String text)
	{
		return StringUtil.startsWith(text, "\\ ") || StringUtil.startsWith(text, "\\,");
	}

	@Override
	public SceneNode parse(String text)
	{
		String line = null;
		String rest = null;
		// When the parser is locked, both line and rest stay null.
		if (!parser.isLocked())
		{
			String[] tempLet0 = new String[] { line };
			String[] tempLet1 = new String[] { rest };
			FormulaParser.splitToken(text, tempLet0, tempLet1);
			line = tempLet0[0];
			rest = tempLet1[0];
		}

		// insert space
		List<SceneNode> spaceNode = TextHelper.flattenNode(document.addUnicodeText(" "));
		if (!parser.isBold())
		{
			document.addNodes(spaceNode);
		}

		// Returning the group ends the call, so setText is reached only when the inserted space
		// produced no nodes.
		if (spaceNode.size() > 0)
		{
			return ElementFactoryBuilder.getInstance().getFactory().createGroup(spaceNode.toArray(new SceneNode[0]));
		}

		// separate paragraphs
		setText(TextHelper.firstParagraph(rest));

		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		// Both tokens map to this one handler, and parse treats them the same way.
		lookup.put("\\ ", this);
		lookup.put("\\,", this);
	}
}
