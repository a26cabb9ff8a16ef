package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The parameters a PenRecord is built from when the pen comes with its own brush (an extended pen):
 * the pen style bits, the width, and the brush whose colour the pen takes.
 */
final class PenSource
{
	BrushData brush;
	int penStyle;
	int width;
}
