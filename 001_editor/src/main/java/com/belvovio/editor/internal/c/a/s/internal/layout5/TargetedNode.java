/*
 * Child context that passes null as the second constructor argument and stores a LineLayoutEngine,
 * which getTarget returns.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

public class TargetedNode extends ChildContext {
    private LineLayoutEngine target;

    public TargetedNode(LabelInfo labelInfo, LineLayoutEngine lineLayoutEngine) {
        super(labelInfo, null);
        this.target = lineLayoutEngine;
    }

    public final LineLayoutEngine getTarget() {
        return this.target;
    }
}
