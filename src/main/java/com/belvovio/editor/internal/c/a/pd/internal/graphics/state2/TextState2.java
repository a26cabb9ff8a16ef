/*
 * Keeps a text matrix, character spacing, word spacing, leading and a font reference alongside the
 * header handed to ObjectBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class TextState2 extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private int charSpacing;
	private int wordSpacing;
	private int leading;
	private FontReference font;

	public TextState2(ObjectBase header)
	{
		super(header);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	/**
	 * Copies into the existing final matrix through CloneTo instead of replacing the reference, so
	 * getMatrix keeps returning the same object; a null value throws NullPointerException.
	 */
	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getCharSpacing() { return this.charSpacing; }

	public void setCharSpacing(int value) { this.charSpacing = value; }

	public int getWordSpacing() { return this.wordSpacing; }

	public void setWordSpacing(int value) { this.wordSpacing = value; }

	public int getLeading() { return this.leading; }

	public void setLeading(int value) { this.leading = value; }

	public FontReference getFont() { return this.font; }

	public void setFont(FontReference value) { this.font = value; }
}
