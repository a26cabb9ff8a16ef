package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.drawing.RectangleF;

/**
 * Single-method source of a RectangleF.
 */
interface ElementSource
{
	RectangleF getStyleSheet();
}
