package com.belvovio.editor.internal.graphics2;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

public class EmfPlusRenderer extends GraphicsRenderer {

    public EmfPlusRenderer(Graphics2 host, Matrix2 baseTransform) {
        super(host, baseTransform);
        // The host transform is reset to identity, then set to the base transform (the host's
        // setTransform is where the controller puts its base transform, see GraphicsModeController).
        this.host.setTransform(Matrix2.IDENTITY.copy());
        this.host.setTransform(Matrix2.wrap(super.baseTransform));
    }
}
