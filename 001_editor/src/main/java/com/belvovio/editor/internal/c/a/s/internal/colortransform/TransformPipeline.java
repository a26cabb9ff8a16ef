/*
 * Wraps a ModelColorConverter built over a DefaultColorModel and exposes one call that hands a
 * value array to it; LutTransform calls it before its LUT stages when a target tag exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ColorConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ColorModel;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DefaultColorModel;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ModelColorConverter;

class TransformPipeline {

    private ColorConverter pipeline;
    private ColorModel sourceTransform;

    public TransformPipeline() {
        sourceTransform = new DefaultColorModel();
        pipeline = new ModelColorConverter(sourceTransform);
    }

    public final void transform(float[] values) {
        pipeline.convert(values, null /* no dest. values required */);
    }
}
