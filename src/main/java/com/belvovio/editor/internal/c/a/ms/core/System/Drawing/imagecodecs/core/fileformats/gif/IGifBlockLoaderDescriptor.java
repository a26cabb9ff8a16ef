/*
 * Pairs a test of whether the stream holds a block this loader handles with the call that loads
 * that block as an IGifBlock, given the global palette.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public interface IGifBlockLoaderDescriptor
{
	boolean canLoad(StreamContainer stream);

	IGifBlock load(StreamContainer stream, IColorPalette globalPalette);
}
