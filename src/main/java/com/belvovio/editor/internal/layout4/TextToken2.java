package com.belvovio.editor.internal.layout4;

/**
 * A CSS token that carries text: an ident, a function name, an at-keyword, a string, a url or a hash
 * (the type tells which; the Tokenizer fixes it at construction).
 */
class TextToken2 extends RtfToken
{
	private String text;

	TextToken2(int type, String text)
	{
		super(type);
		this.text = text;
	}

	final String getText()
	{
		return text;
	}
}
