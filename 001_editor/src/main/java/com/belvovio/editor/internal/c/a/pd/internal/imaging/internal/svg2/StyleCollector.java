/*
 * SVG element that gathers the paths of all its descendants into one cached graphics path and
 * wraps that path in a region. parseInlineStyles rebuilds the cache through the recursive
 * collectStyles when the cache is missing or dirty, then clears dirty so later calls reuse the
 * same path. The element's own length is 0 and its own path is an empty one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;

public class StyleCollector extends SvgElement {
    @Override
    public int getLength() {
        return 0;
    }

    /**
     * Starts as true so that the first parseInlineStyles call builds the cache.
     */
    private boolean dirty = true;
    private GraphicsPath2 cachedRoot = null;
    private final int baseLevel = 0;

    private void collectStyles(SvgElement input, GraphicsPath2 output) {
        if (input != null) {
            if (input.getOwnerDocument() != null) {
                // The fill mode is chosen per element from its length: length 0 selects mode 1 and
                // any other length selects mode 0. The mode is set on the shared output just
                // before that element's path is added.
                output.setFillMode(input.getLength() == 0 ? 1 : 0);
                // Each matrix entry in getParent is applied in order to the path object the
                // element returns, so that object itself is transformed.
                GraphicsPath2 matrix = input.getOwnerDocument();
                if (input.getParent != null) {
                    for (DictionaryEntry2 matrixEntry : input.getParent) {
                        matrix.transform((Matrix2) (matrixEntry.getValue()));
                    }
                }

                output.addPath(matrix, false);
            }

            // Children are visited after their parent, depth first, so paths are added in document
            // order.
            for (SvgElement child : input.children.getItems()) {
                collectStyles(child, output);
            }

        }
    }

    public Region2 parseInlineStyles(SvgElement element) {
        if (this.cachedRoot == null || dirty) {
            this.cachedRoot = new GraphicsPath2();
            for (SvgElement item : this.children.getItems()) {
                collectStyles(item, this.cachedRoot);
            }

            dirty = false;
        }

        // Every call makes a new region, but all of them share the one cached path.
        return new Region2(this.cachedRoot);
    }

    private final GraphicsPath2 emptyRoot = new GraphicsPath2();

    @Override
    public GraphicsPath2 getOwnerDocument() {
        return this.emptyRoot;
    }
}
