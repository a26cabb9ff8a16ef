/*
 * Renders an ellipse record by checking that the object is a WmfEllipse, then either feeding the
 * ellipse's bounding rectangle to the context's bounds or adding an ellipse inscribed in that
 * rectangle to the graphics.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class EllipseRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfEllipse ellipse = TypeHelper.tryCast(wmfObject, WmfEllipse.class);
        // Any other record type is rejected with an ArgumentException naming this renderer and the
        // object's class.
        if (ellipse == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        if (boundsOnly) {
            renderContext.transformRectangle(ellipse.getRectangle());
        } else {
            // Both modes use the same rectangle, so the measured bounds match the drawn shape; it
            // is converted to floating point for the canvas.
            renderContext.getGraphics().addEllipse(RectangleF.to_RectangleF(ellipse.getRectangle()));
        }
    }
}
