/*
 * Declares one factory call that builds a PixelBuffer, given whether transparency is wanted.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;

public interface ColorModelFactory {

  PixelBuffer createColorModel(boolean useTransparency);
}
