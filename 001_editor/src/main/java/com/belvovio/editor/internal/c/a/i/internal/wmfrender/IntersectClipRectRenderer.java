/*
 * Applies an intersect-clip record by narrowing the graphics' clipping area to its overlap with
 * the record's rectangle, after confirming the object type.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class IntersectClipRectRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfIntersectClipRect intersectClipRect = TypeHelper.tryCast(wmfObject, WmfIntersectClipRect.class);
        // A record of the wrong type throws ArgumentException, naming this renderer and the
        // object's class.
        if (intersectClipRect == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // This runs whatever boundsOnly says, so the clip changes in the measuring pass too, and
        // no rectangle is added to the bounds.
        renderContext.getGraphics().intersectClipRect(intersectClipRect.getRectangle());
    }
}
