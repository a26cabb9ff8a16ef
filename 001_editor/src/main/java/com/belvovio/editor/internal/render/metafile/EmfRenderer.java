package com.belvovio.editor.internal.render.metafile;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;

/**
 * The EMF renderer.
 */
public class EmfRenderer extends EmfRendererBase {

    /**
     * Initializes a new instance of the EmfRenderer class.
     *
     * @param metafile The metafile.
     * @param settings The render settings.
     */
    public EmfRenderer(EmfMetafile metafile, RenderSettings settings) {
        super(metafile, settings);
    }

    /**
     * Prepares the device context for playing with the specified transform.
     *
     * @param transform     The pre-calculated transform matrix.
     * @param deviceContext device context.
     */
    @Override
    protected void playRecord(Matrix2 transform, DeviceContext deviceContext) {
        // play sets the surface just before this call. A surface that is not a RenderContext2
        // fails this cast.
        RenderContext2 c = (RenderContext2) deviceContext.getSurface();
        // The context's transform and shape are saved before beginLayer and applyTransform change
        // them.
        deviceContext.setSourceMatrix(c.getTransform10());
        deviceContext.setSourceRegion((c.getShape()).copy());
        deviceContext.setSourceWorld(transform);
        c.beginLayer();
        // Copied so that inverting leaves transform untouched. The saved region is then mapped
        // back through the inverse into metafile coordinates.
        Matrix2 mx2 = (transform).copy();
        mx2.invert();
        deviceContext.getSourceRegion().transform(mx2);
        c.applyTransform((transform).copy());
    }
}
