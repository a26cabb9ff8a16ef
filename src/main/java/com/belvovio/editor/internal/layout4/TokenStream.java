package com.belvovio.editor.internal.layout4;

final class TokenStream extends CursorBase
{
	/// <summary>
	/// The tokenizer to read the tokens from.
	/// </summary>
	private Tokenizer tk;
	/// <summary>
	/// Flag indicating the next <see cref="getCurrent"/> call returns the current token again without moving.
	/// </summary>
	private boolean fInside;

	/// <summary>
	/// Creates an instance of the <see cref="TokenStream"/> class.
	/// </summary>
	/// <param name="text">The text to read the tokens from.</param>
	TokenStream(String text)
	{
		super();
		this.tk = new Tokenizer(text);
	}

	/// <summary>
	/// Moves to the next token, unless the current one was pushed back, and returns it.
	/// </summary>
	/// <returns>The current token.</returns>
	@Override
	final RtfToken getCurrent()
	{
		// After advance the tokenizer is not moved, so the same token comes back; the flag is
		// cleared on every read, so a push-back lasts one call only, however often advance ran.
		if (!fInside)
		{
			this.tk.moveNext();
		}
		fInside = false;
		return (this.tk.getToken());
	}

	/// <summary>
	/// Makes the next <see cref="getCurrent"/> call return the current token again.
	/// </summary>
	@Override
	final void advance()
	{
		fInside = true;
	}
}
