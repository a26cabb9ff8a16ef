/*
 * Provides the base for level templates, where subclasses supply format and nextItem. Callers set
 * text and repeat first; writeTo then appends the items to a TextBuilder2.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;

abstract class LevelTemplate {
	protected String text;

	protected int repeat;

	protected int indent;

	protected boolean repeatable;

	LevelTemplate() {
		indent = 0;
	}

	public final void setRepeat(int value) {
		repeat = value;
	}

	public final void setText(String value) {
		text = value;
	}

	public abstract String format(String input);

	protected abstract String nextItem();

	// Writes one item per repeat, plus one more when repeatable is set.
	protected final void writeTo(TextBuilder2 target) {
		// Example: repeat 3 with repeatable set gives 4 items.
		int max = repeatable ? (repeat + 1) : repeat;
		for (int idx = 0; idx < max; idx++)
			target.append(nextItem());
	}
}
