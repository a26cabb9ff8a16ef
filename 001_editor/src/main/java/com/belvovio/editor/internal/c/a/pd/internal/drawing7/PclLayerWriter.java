/*
 * A writer for layer nodes that queues no commands; writeLayer ignores the node it is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.foundation.rendering.RenderNode;

public class PclLayerWriter extends PclWriter {

    public PclLayerWriter(RenderContext2 context) {
        super(context);
    }

    public void writeLayer(RenderNode node) {
        // Layers produce no output
    }
}
