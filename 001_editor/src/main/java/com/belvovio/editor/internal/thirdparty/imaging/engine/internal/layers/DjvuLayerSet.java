/*
 * Groups the layers of a DjVu page. One constructor keeps only the given chunks that are DjvuLayer
 * instances and wraps each in a new DjvuLayer tied to the page and to this set. The other stores
 * the given array as is, and getLayers returns that same array.
 */
package com.belvovio.editor.internal.thirdparty.imaging.engine.internal.layers;

import com.belvovio.editor.internal.thirdparty.imaging.engine.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.chunks.DjvuChunk;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;

public class DjvuLayerSet extends DjvuNode {

    private final DjvuLayer[] layers;

    public DjvuLayerSet(DjvuPage page, DjvuChunk[] xmp) {
        super(page);
        this.layers = (DjvuLayer[]) Enumerable2.ofType(DjvuLayer.class, ArrayHelper2.asEnumerable(xmp)).select(new Func1<DjvuChunk, DjvuLayer>() {
            @Override
            public DjvuLayer invoke(DjvuChunk chunk) {
                return new DjvuLayer(page, DjvuLayerSet.this, chunk);
            }
        }).toArray();
    }

    public DjvuLayerSet(DjvuPage page, DjvuLayer[] array) {
        super(page);
        this.layers = array;
    }

    public DjvuLayer[] getLayers() {
        return this.layers;
    }
}
