/*
 * Holds one paragraph's start, end, hanging and first-line indents plus inline and keep-together
 * flags, all fixed at construction, and derives indent values from them. Subclasses supply
 * numbered-list indents through computeNumberedIndent and may override resolveIndent, while the
 * protected getters expose the stored values to them.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractParagraphIndent {
	private Paragraph paragraph;
	private ScalarValue endIndent;
	private boolean keepTogether;
	private ScalarValue startIndent;
	private ScalarValue hangingIndent;
	private ScalarValue firstLineIndent;
	private boolean inline;

	protected AbstractParagraphIndent(Paragraph paragraph, ScalarValue startIndent, ScalarValue endIndent,
			ScalarValue hangingIndent, ScalarValue firstLineIndent, boolean isInline, boolean keepTogether) {
		this.paragraph = paragraph;
		this.startIndent = startIndent;
		this.endIndent = endIndent;
		this.hangingIndent = hangingIndent;
		this.firstLineIndent = firstLineIndent;
		this.inline = isInline;
		this.keepTogether = keepTogether;
	}

	/**
	 * Inline indents skip the offset math and return questionMarkValue unchanged; otherwise, e.g.
	 * firstLineIndent 10, hangingIndent 5, indent 30 and endIndent 20 give -(15 + 10) = -25.
	 */
	final ScalarValue computeIndent(ScalarValue indent, ScalarValue questionMarkValue)
	{
		if (inline) return questionMarkValue;

		return applyIndentOffset(indent);
	}
	
	/**
	 * The default result is baseIndent plus startIndent; the method is not final, so subclasses
	 * can replace it.
	 */
	ScalarValue resolveIndent(ScalarValue baseIndent, ScalarValue questionMarkValue)
	{
		return ScalarValue.add(baseIndent, startIndent);
	}

	abstract ScalarValue computeNumberedIndent(ScalarValue offset, ScalarValue indentOffset, ListLevel level);

	private ScalarValue applyIndentOffset(ScalarValue offset) {
		// -(firstLineIndent + hangingIndent + (offset - endIndent))
		return ScalarValue.negate(
				ScalarValue.add(ScalarValue.add(firstLineIndent, hangingIndent),
						ScalarValue.subtract(offset, endIndent)));
	}

	final Paragraph getParagraph() { return paragraph; }

	final boolean isKeepTogether() { return keepTogether; }

	protected final ScalarValue getStartIndent() { return startIndent; }

	protected final ScalarValue getHangingIndent() { return hangingIndent; }

	protected final ScalarValue getFirstLineIndent() { return firstLineIndent; }

	protected final boolean isInline() { return inline; }
}
