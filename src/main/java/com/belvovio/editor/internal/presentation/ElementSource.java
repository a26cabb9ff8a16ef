/*
 * Exposes one float rectangle through getStyleSheet.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

interface ElementSource
{
	RectangleF getStyleSheet();
}
