/*
 * Renderer that draws nothing: render and finish are both empty, so any object handed to it
 * produces no output.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;

public class EmptyRenderer extends GraphicObjectRenderer {

    @Override
    public void render(RenderContext context, CdrObject cdrObject) {
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObject) {
    }
}
