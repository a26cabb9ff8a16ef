/*
 * Holds a bounding rectangle and a list of cluster items; SvgPageExtractor reads the bounds to
 * shift output to the origin and walks the entries to emit drawing operators.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.pdf.vector.GraphicElement;

public class ElementCluster {
    private Rectangle bounds;
    List2<ClusterItem> entries;

    public final Rectangle getBounds() {
        return this.bounds;
    }

    final List2<ClusterItem> getEntries() {
        return this.entries;
    }

    ElementCluster(Rectangle rect, List2<ClusterItem> entries) {
        this.bounds = rect;
        this.entries = entries;
        // Sorting on construction lets extractors walk entries in sorted order instead of the
        // order the caller built them.
        getEntries().sort();
    }

    ElementCluster(ClusterItem element) {
        this.bounds = element.getBounds();
        this.entries = new List2<ClusterItem>();
        getEntries().addItem(element);
    }

    ElementCluster(Rectangle bounds, GraphicElement element) {
        this.bounds = bounds;
        this.entries = new List2<ClusterItem>();
        this.getEntries().addItem(new ClusterItem(0, element));
    }
}
