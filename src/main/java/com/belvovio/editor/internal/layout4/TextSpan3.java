package com.belvovio.editor.internal.layout4;

final class TextSpan3
{
	/**
	 * Empty text at offset 0. The length is not checked against the text.
	 */
	TextSpan3(int length)
	{
		this("", 0, length);
	}

	TextSpan3(String text, int offset, int length)
	{
		// Only the text is validated. Offset and length are stored as given.
		if (text == null) {
			throw new NullPointerException("Value cannot be null.\r\nParameter name: text");
		}
		else
		{
			this.length = length;
			this.text = text;
			this.offset = offset;
		}
	}

	/**
	 * @return the text
	 */
	final String getText()
	{
		return this.text;
	}

	/**
	 * @return the offset
	 */
	final int getOffset()
	{
		return this.offset;
	}

	/**
	 * @return the length
	 */
	final int getLength()
	{
		return this.length;
	}

	/**
	 * @return the flagged
	 */
	final boolean isFlagged()
	{
		return this.flagged;
	}

	final void markFlagged(boolean flagged)
	{
		this.flagged = true;
	}

	/**
	 * @return the owner
	 */
	final NumberedParagraphInfo getOwner()
	{
		return this.owner;
	}

	/**
	 * @param owner the owner to set
	 */
	final void setOwner(NumberedParagraphInfo owner)
	{
		this.owner = owner;
	}


	private String text;
	private int offset;
	private int length;
	private NumberedParagraphInfo owner;
	private boolean flagged;
}
