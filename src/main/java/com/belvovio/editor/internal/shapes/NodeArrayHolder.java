/*
 * Holds an array of PointF2 nodes; the setter stores the reference and the getter returns it
 * without copying.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class NodeArrayHolder extends ChartComponent {
    private PointF2[] nodes;

    public PointF2[] getNodes() {
        return nodes;
    }

    public void setNodes(PointF2[] value) {
        nodes = value;
    }

    public NodeArrayHolder() {
    }

}
