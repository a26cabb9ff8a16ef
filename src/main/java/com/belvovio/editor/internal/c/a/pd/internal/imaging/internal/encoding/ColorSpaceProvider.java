/*
 * Interface through which an implementer exposes the ColorSpace2 it works in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace2;

/** 
 Provides underlying color space.
*/
public interface ColorSpaceProvider
{
	ColorSpace2 getColorSpace();
}
