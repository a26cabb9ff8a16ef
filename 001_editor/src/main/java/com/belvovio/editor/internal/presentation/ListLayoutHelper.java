/*
 * Feeds a surface mesh into a chart point view: applyLayout builds triangles for the given height
 * from the layout through SurfaceMeshBuilder and passes each one, cast to DocumentContext, to
 * drawImage of a single point view.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ListLayoutHelper {
    // Draws the triangles built for the given height onto the first point of the last series.
    static void applyLayout(final ChartLayout lowerLayout, float height) {
        final List allSeries = lowerLayout.getAllSeries();
        final SurfaceMeshBuilder meshBuilder = new SurfaceMeshBuilder(lowerLayout);
        // Assumes the layout has at least one series and that the last series has at least one
        // point.
        final ChartDataPointView pointView =
                (ChartDataPointView) ((SeriesLayout) allSeries.get_Item(allSeries.size() - 1)).getPoints().get_Item(0);
        Iterator iterator = meshBuilder.buildTriangles(height).iterator();
        try {
            while (iterator.hasNext()) {
                pointView.drawImage((DocumentContext) iterator.next());
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if drawImage throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
