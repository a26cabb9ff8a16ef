package com.belvovio.editor.internal.graphics2;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

public class EmfPlusRenderer extends GraphicsRenderer {

    public EmfPlusRenderer(Graphics2 host, Matrix2 baseTransform) {
        super(host, baseTransform);
        // The host starts with an identity transform, and the base transform is handed to the host
        // separately as its base.
        this.host.setTransform(Matrix2.IDENTITY.copy());
        this.host.setBaseTransform(Matrix2.wrap(super.baseTransform));
    }
}
