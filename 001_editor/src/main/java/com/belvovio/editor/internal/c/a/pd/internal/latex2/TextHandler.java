/*
 * Switches the document into single-line mode and passes the incoming text back to the parser;
 * parse has no early exit, so every call sets the mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.Map;

public class TextHandler
	extends TokenParser
{
	public TextHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public SceneNode parse(String text)
	{
		// enable one-line mode
		document.setSingleLine(true);

		// stage processed text
		text = text.substring("".length());

		// Staging the text with setText leaves further parsing to the caller, and this handler
		// never returns a scene node.
		setText(text);
		return null;
	}

	@Override
	public final boolean canParse(String text)
	{
		return text.toLowerCase().startsWith("");
	}

	@Override
	public void registerTokens(Map<String, TokenParser> lookup)
	{
		lookup.put("", this);
	}
}
