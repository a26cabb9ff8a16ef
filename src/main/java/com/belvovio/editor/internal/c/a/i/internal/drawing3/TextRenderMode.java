/*
 * Byte constants for text rendering modes, registered with their names as a flagged enum.
 * FILL_STROKE_TEXT is 3, the union of FILL_TEXT 1 and STROKE_TEXT 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public class TextRenderMode extends Enum
{
	public static final byte UNDEFINED_TEXT = 0;
	public static final byte FILL_TEXT = 1;
	public static final byte STROKE_TEXT = 2;
	public static final byte FILL_STROKE_TEXT = 3;

	private TextRenderMode()
	{
	}

	static
	{
		register(new Enum.FlaggedEnum(TextRenderMode.class, Byte.class)
		{
			{
				addConstant("UndefinedText", UNDEFINED_TEXT);
				addConstant("FillText", FILL_TEXT);
				addConstant("StrokeText", STROKE_TEXT);
				addConstant("FillStrokeText", FILL_STROKE_TEXT);
			}
		});
	}
}
