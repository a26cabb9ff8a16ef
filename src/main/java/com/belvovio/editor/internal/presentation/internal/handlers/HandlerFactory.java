/*
 * Factory contract whose create method builds a TiffDataType2 for a given item count.
 */
package com.belvovio.editor.internal.presentation.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;

public interface HandlerFactory
{
	TiffDataType2 create(int itemsCount);
}
