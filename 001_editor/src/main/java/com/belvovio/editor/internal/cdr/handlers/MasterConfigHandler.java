/*
 * For a CdrMcfg object, enterObject records its width and height as the page renderer's offsets.
 * It then adds a clip path built from a translation matrix set to half the width and half the
 * height in pixels. exitObject does nothing.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The MasterConfig handler.
 */
public class MasterConfigHandler extends BaseObjectHandler {
    @Override
    public void enterObject(CdrPageRenderer pageRenderer, CdrObject obj) {
        CdrMcfg masterConfig = TypeHelper.tryCast(obj, CdrMcfg.class);
        if (masterConfig == null) {
            return;
        }

        // The offsets are stored in the units returned by getWidth and getHeight, while the
        // translation below is converted with toPixels.
        pageRenderer.setOffsetX(masterConfig.getWidth());
        pageRenderer.setOffsetY(masterConfig.getHeight());

        Matrix2 clip = new Matrix2();
        // For example, width 200 and height 100 give a translation of toPixels(100) and
        // toPixels(50).
        clip.setTranslation(DrawingConverter.toPixels(masterConfig.getWidth() / 2.0),
        DrawingConverter.toPixels(masterConfig.getHeight() / 2.0));

        pageRenderer.getRenderer().addClipPath(clip);
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }
}
