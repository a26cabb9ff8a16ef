/*
 * Handles StretchDIB records as a MaskCompositor for the parent renderer. The renderEmfStretchDib
 * override has an empty body, so such records draw nothing here.
 */
package com.belvovio.editor.internal.c.a.s.internal.render2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.EmfStretchDibRecord;
import com.belvovio.editor.internal.visitors.MaskCompositor;
import com.belvovio.editor.internal.visitors.Renderer;

public class SectionRenderer extends MaskCompositor {

    public SectionRenderer(Renderer parentRenderer) {
        super(parentRenderer);
    }

    @Override
    protected void renderEmfStretchDib(EmfStretchDibRecord objectRecord, DeviceContext deviceContext) {
    }

}
