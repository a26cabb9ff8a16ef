/*
 * A group element that owns an ordered list of child nodes and a GroupRenderState. render pushes
 * the group's state on the context's metrics stack and renders every child in insertion order.
 * Each result goes into the container that the subclass's createContainer supplies. The state is
 * popped in finally, so the stack stays balanced even if a child's render throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class ElementGroup extends ElementBase {

    private final GenericList<DrawingNode> children = new GenericList<DrawingNode>();

    private com.belvovio.editor.internal.c.a.pd.internal.state.GroupRenderState drawState;

    /**
     * Overrides the shape state with a GroupRenderState. Children inside the group read their
     * layout bounds from this state in applyLayout.
     */
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.state.RenderState getRenderState() {
        if (drawState == null) {
            drawState = new com.belvovio.editor.internal.c.a.pd.internal.state.GroupRenderState();
        }
        return drawState;
    }

    public void setDrawState(com.belvovio.editor.internal.c.a.pd.internal.state.GroupRenderState drawState) {
        this.drawState = drawState;
    }

    /**
     * Null children are ignored. The child gets this group as its parent, which its layout and
     * inherited paint depend on.
     */
    public void addChild(DrawingNode child) {
        if (child == null)
            return;

        this.getChildren().addItem(child);
        child.setParent(this);
    }

    @Override
    public ApsNode render(RenderContext2 context) {
        context.getMetrics().push(getRenderState());
        try {
            ContainerNode container = createContainer();
            for (DrawingNode child : getChildren()) {
                container.addChild(child.render(context));
            }
            return container;
        } finally {
            context.getMetrics().pop();
        }
    }

    protected abstract ContainerNode createContainer();

    public GenericList<DrawingNode> getChildren() {
        return children;
    }
}
