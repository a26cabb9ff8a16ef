/*
 * Handles an invert-region record by checking its type and writing a trace line; nothing is drawn
 * and no bounds are reported in either mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfInvertRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class InvertRegionRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfInvertRegion invertRegion = TypeHelper.tryCast(wmfObject, WmfInvertRegion.class);
        // Any other record type throws ArgumentException, with both class names joined into the
        // message.
        if (invertRegion == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // The region index and boundsOnly are never consulted, so both passes behave the same.
        Trace.writeTraceLine("render WmfInvertRegion not implemented");
    }
}
