/*
 * Copies two values from a Weighted record onto the canvas: the bit count goes to setOriginX and
 * the weight goes to setThickness.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Weighted;

public class WeightedHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        Weighted rec = (Weighted)record;
        int weight = rec.getBitCount();
        float width = rec.getWeight();

        // The local names are crossed against the getters: weight holds getBitCount and width
        // holds getWeight. As a result, the int goes to setOriginX and the float goes to
        // setThickness.
        context.getCanvas().setOriginX(weight);
        context.getCanvas().setThickness(width);

    }

}
