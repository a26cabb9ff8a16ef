/*
 * Integer constants 0 to 12 for input method editor modes. They run from no control, on, off and
 * disable through the kana, alphanumeric, Hangul and Hanzi modes, each with a full form beside the
 * plain one where listed. The class only holds these values and cannot be instantiated.
 */
package com.belvovio.editor.internal.shapes;

public final class InputMethodEditorMode
{
	public static final int NO_CONTROL = 0;
	public static final int ON = 1;
	public static final int OFF = 2;
	public static final int DISABLE = 3;
	public static final int HIRAGANA = 4;
	public static final int KATAKANA = 5;
	public static final int KATAKANA_HALF = 6;
	public static final int ALPHA_FULL = 7;
	public static final int ALPHA = 8;
	public static final int HANGUL_FULL = 9;
	public static final int HANGUL = 10;
	public static final int HANZI_FULL = 11;
	public static final int HANZI = 12;
	private InputMethodEditorMode()
	{
	}
}
