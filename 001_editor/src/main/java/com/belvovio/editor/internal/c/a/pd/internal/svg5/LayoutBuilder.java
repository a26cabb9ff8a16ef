/*
 * An SVG element that merges the paths of all its descendant elements into one GeometryPath and
 * returns it wrapped in a ClipRegion. buildLayout passes each direct child to appendTree.
 * appendTree adds that element's own buffer after applying its stored transforms, then recurses
 * into its children, so paths are added depth-first, each parent before its children. The merged
 * path is cached and rebuilt only when it is null or dirty is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.svgdom.SvgElement;

import java.util.Iterator;
import java.util.Map;

public class LayoutBuilder extends SvgElement {
    private boolean dirty = true;
    private GeometryPath cachedLayout = null;
    private int depth = 0;
    private GeometryPath buffer = new GeometryPath();

    private void appendTree(SvgElement obj, GeometryPath dst)
    {
        if (obj != null && obj.getBuffer() != null) {
            // Fill mode is set on the shared destination before each add: depth 0 gives 1, and any
            // other depth gives 0.
            dst.setFillMode(obj.getDepth() == 0 ? 1 : 0);
            GeometryPath tempSrc = obj.getBuffer();
            if (obj.cachedSlot21 != null) {
                // apply every stored transform to the element's path
                for (Map.Entry kvp : obj.cachedSlot21.entrySet()) {
                    tempSrc.transform((GeometryMatrix) kvp.getValue());
                }
            }
            dst.addPath(tempSrc, false);
        }
        Iterator children = obj.getChildren().iterator();
        while (children.hasNext()) {
            appendTree((SvgElement) children.next(), dst);
        }
    }

    public ClipRegion buildLayout(SvgElement root)
    {
        // rebuild the cached path when it is missing or stale
        if (cachedLayout == null || dirty) {
            cachedLayout = new GeometryPath();
            Iterator children = getChildren().iterator();
            while (children.hasNext()) {
                appendTree((SvgElement) children.next(), cachedLayout);
            }
            dirty = false;
        }
        return new ClipRegion(cachedLayout);
    }

    @Override
    public int getDepth() {
        return this.depth;
    }

    @Override
    public GeometryPath getBuffer() {
        return this.buffer;
    }

}
