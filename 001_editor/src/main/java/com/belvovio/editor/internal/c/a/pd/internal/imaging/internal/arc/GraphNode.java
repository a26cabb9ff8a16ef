package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A drawing node that carries its own transform and clip; renderers and writers push both
 * around the node's content.
 */
public interface GraphNode {
    /** The node's own transform, or null when it adds none. */
    Matrix2 getTransform();

    /** The clipping path, or null when the node is not clipped. */
    PathShape getClip();
}
