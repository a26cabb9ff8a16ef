/*
 * Accepts only WmfInvertRegion records and throws an ArgumentException naming both classes for any
 * other record type. For an accepted record it logs a diagnostic warning and produces neither
 * drawing nor bounds, because skipDraw and the worker are never consulted after the type check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfInvertRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * Renderer for {@link WmfInvertRegion} instances.
 */
public class InvertRegionRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        WmfInvertRegion wmfInvRegion = TypeHelper.tryCast(record, WmfInvertRegion.class);
        if (wmfInvRegion == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // No rectangle or point is passed to the worker, so in skip mode this record adds nothing
        // to the geometry the worker receives.
        Diagnostics.warn("render WmfInvertRegion not implemented");
    }
}
