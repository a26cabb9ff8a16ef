/*
 * Applies an exclude-clip record by removing its rectangle from the graphics' clipping area, after
 * confirming the object type.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExcludeClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class ExcludeClipRectRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfExcludeClipRect excludeClipRect = TypeHelper.tryCast(wmfObject, WmfExcludeClipRect.class);
        // A record of the wrong type throws ArgumentException, with both class names in the
        // message.
        if (excludeClipRect == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // This runs whatever boundsOnly says, so the clip state changes during measuring as well
        // as drawing, and no rectangle is added to the bounds.
        renderContext.getGraphics().excludeClipRect(excludeClipRect.getRectangle());
    }
}
