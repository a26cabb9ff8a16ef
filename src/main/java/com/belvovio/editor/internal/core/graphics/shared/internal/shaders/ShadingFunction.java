/*
 * Declares the per-pixel contract: the color for point (x, y), given a hit test of type T.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public interface ShadingFunction<T extends PixelHitTest>
{
	Color2 shade(float x, float y, T hitTest);
}
