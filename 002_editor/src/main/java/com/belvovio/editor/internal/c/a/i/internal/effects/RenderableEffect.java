/*
 * A drawing effect that draws itself through a GDI graphics controller in render.
 */
package com.belvovio.editor.internal.c.a.i.internal.effects;

import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiGraphics;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.imaging.DrawingEffect;

public interface RenderableEffect extends DrawingEffect {
    void render(GdiGraphics controller);
}
