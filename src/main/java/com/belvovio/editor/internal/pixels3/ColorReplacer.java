package com.belvovio.editor.internal.pixels3;

/**
 * Replaces a search color and zero values with a replacement color before passing the pixels on.
 */
public class ColorReplacer implements com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler, com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer
{

	private final int replacement;
	private final com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer next;
	private final int searchColor;

	public ColorReplacer(int srch, int repl, com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer pfilter)
	{
		this.searchColor = srch;
		this.replacement = repl;
		this.next = pfilter;
	}

	/**
	 * Replaces colors in the buffer and forwards it.
	 *
	 * @param size   The size.
	 * @param colors The A-RGB buffer.
	 * @param start  The start index.
	 * @param end    The end index.
	 */
	@Override
	public final void pushRows(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 size, int[] colors, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end)
	{
		// The whole array is scanned and changed in place, regardless of start and end, and the
		// same array is forwarded. A value of 0 is replaced as well as the search color.
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == searchColor || colors[i] == 0) {
				colors[i] = replacement;
			}
		}
		this.next.pushRows(size.copy(), colors, start.copy(), end.copy());
	}


	/**
	 * Measures the specified input length.
	 *
	 * @param inputLength The input length.
	 * @return The resulting length.
	 */
	@Override
	public final long scaleLength(long inputLength) {
		// The length comes only from the next consumer when it is a LengthScaler. This replacer adds
		// nothing itself and returns 0 otherwise.
		long result = 0L;
		com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler next1 = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(this.next, com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler.class);
		if (next1 != null) {
			result += next1.scaleLength(inputLength);
		}
		return result;
	}
}
