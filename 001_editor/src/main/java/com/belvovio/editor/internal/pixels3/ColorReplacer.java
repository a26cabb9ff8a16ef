package com.belvovio.editor.internal.pixels3;

/**
 * Replaces a search color and zero values with a replacement color before passing the pixels on.
 */
public class ColorReplacer implements com.belvovio.editor.internal.common.ported.system.internal.imaging.Measurable, com.belvovio.editor.internal.common.ported.system.internal.imaging.ArgbConsumer
{

	private final int replacement;
	private final com.belvovio.editor.internal.common.ported.system.internal.imaging.ArgbConsumer next;
	private final int searchColor;

	public ColorReplacer(int srch, int repl, com.belvovio.editor.internal.common.ported.system.internal.imaging.ArgbConsumer pfilter)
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
	public final void applyArgb(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 size, int[] colors, com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2 start, com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2 end)
	{
		// The whole array is scanned and changed in place, regardless of start and end, and the
		// same array is forwarded. A value of 0 is replaced as well as the search color.
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == searchColor || colors[i] == 0) {
				colors[i] = replacement;
			}
		}
		this.next.applyArgb(size.copy(), colors, start.copy(), end.copy());
	}


	/**
	 * Measures the specified input length.
	 *
	 * @param inputLength The input length.
	 * @return The resulting length.
	 */
	@Override
	public final long measure(long inputLength) {
		// The length comes only from the next consumer when it is Measurable. This replacer adds
		// nothing itself and returns 0 otherwise.
		long result = 0L;
		com.belvovio.editor.internal.common.ported.system.internal.imaging.Measurable next1 = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(this.next, com.belvovio.editor.internal.common.ported.system.internal.imaging.Measurable.class);
		if (next1 != null) {
			result += next1.measure(inputLength);
		}
		return result;
	}
}
