/*
 * Forms a tree of laid-out math elements. Each node wraps one IMathElement, keeps its layout
 * builder, and links to a parent only when the construction context is itself a node. Construction
 * and attachment are separate steps: a node joins its parent's children only through addToParent.
 * arrange walks the children, moving the render context to each child's position. offsetChildren
 * zeroes positions down the tree and has each subclass recompute its format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.util.Iterator;

abstract class MathNode implements SourceProvider {
    private ShapeStyle2 format = new ShapeStyle2();
    private PointF3 position = new PointF3();
    private boolean visible;
    public final ReadOnlyCollection<MathNode> childrenView;
    /**
     * Null when the construction context is not a MathNode. In that case addToParent does nothing
     * and resolveColor's upward walk ends after this node.
     */
    final MathNode parent;
    /**
     * Set to the parent's last child at construction time, before this node is attached. It is
     * null for a first child or when the context is not a MathNode.
     */
    MathNode previousSibling;
    List<MathNode> children;
    public final IMathElement element;
    private final MathLayoutBuilder context;

    public final ShapeStyle2 getFormat3() {
        return format.copy();
    }

    private void setFormat(ShapeStyle2 value) {
        format = value.copy();
    }

    public final PointF3 getPosition21() {
        return position.copy();
    }

    public final void setPosition(PointF3 value) {
        position = value.copy();
    }

    public final boolean getVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    protected MathNode(IMathElement element, SourceProvider context) {
        this.children = new List<>();
        this.childrenView = new ReadOnlyCollection<>(children);
        this.context = context.getSource();
        this.parent = TypeHelper.asType(context, MathNode.class);
        this.element = element;
        // The last child read here is a true predecessor because this node is not in the list yet.
        // addToParent must therefore run after construction, or the next sibling built will not
        // see this node.
        if (TypeHelper.isInstance2(context, MathNode.class)) {
            if (((MathNode) context).childrenView.size() > 0) {
                this.previousSibling = ((MathNode) context).childrenView.get_Item(
                        ((MathNode) context).childrenView.size() - 1);
            }
        }
    }

    final void addToParent() {
        if (parent != null) {
            parent.children.addItem(this);
        }
    }

    public void arrange(ColorPair colors) {
        arrangeList(colors.copy(), children);
    }

    /**
     * Each node gets its own ScopedHandle, which is disposed in finally even if arrange throws.
     * For a child at (10, 5) whose own child sits at (2, 3), moveTo(10, 5) runs and then moveTo(2,
     * 3), both before the outer handle is disposed.
     */
    public static void arrangeList(ColorPair colors, IGenericList<MathNode> list) {
        RenderContext2 renderTo = colors.renderContext;
        for (int index = 0; index < list.size(); index++) {
            MathNode parent = list.get_Item(index);
            IDisposable state = new ScopedHandle(renderTo);
            try {
                PointF3 tr = parent.getPosition21().copy();
                renderTo.moveTo(tr.x, tr.y);

                parent.arrange(colors.copy());
            } finally {
                if (state != null) {
                    state.dispose();
                }
            }
        }
    }

    /**
     * Works depth first: every descendant's position is set to zero and its format recomputed from
     * the same value before this node's computeFormat runs, so children are updated before their
     * parent.
     */
    public final void offsetChildren(PointF3 value) {
        Iterator<MathNode> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                MathNode it = iterator.next();
                it.setPosition(PointF3.Zero.copy());
                it.offsetChildren(value.copy());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        setFormat(this.computeFormat(value.copy()).copy());
    }

    /**
     * Receives the value given to offsetChildren, and the returned style becomes this node's
     * format.
     */
    protected abstract ShapeStyle2 computeFormat(PointF3 parentPos);

    final void setPosition(float x, float y) {
        this.setPosition(new PointF3(x, y));
    }

    /**
     * Hands layout to the builder with this node as the context argument.
     */
    protected final MathNode createElement(IMathElement element, StyleState style) {
        return this.getSource().layoutElement(element, this, style.copy());
    }

    /**
     * Climbs from this node through parent links. The nearest element supplying control character
     * properties whose portion fill type is 1 yields a BitmapSurface of its solid fill color. If
     * none matches, the given color is returned unchanged.
     */
    protected final TransformablePaint resolveColor(TransformablePaint color) {
        MathNode node = this;
        while (node != null) {
            IMathElement element = node.element;
            if (TypeHelper.isInstance2(element, ControlCharacterPropertiesProvider.class)) {
                PortionFormatHolder props = (TypeHelper.asType(element,
                        ControlCharacterPropertiesProvider.class)).getControlCharacterProperties();
                IPortionFormat portionFormat = null;
                if (props.getPortionFormat() != null) {
                    portionFormat = props.getPortionFormat();
                }

                if (portionFormat != null) {
                    IFillFormat fills = portionFormat.getFillFormat();
                    if (fills != null && fills.getFillType() == 1) {
                        return new BitmapSurface(((ColorFormat) fills.getSolidFillColor()).getInternalColor().copy());
                    }
                }
            }

            node = node.parent;
        }

        return color;
    }

    @Override
    public final MathLayoutBuilder getSource() {
        return context;
    }
}
