/*
 * Builds and walks a tree of render nodes made from markup elements. create maps each source
 * element type to a node class, records the owner, parent and source, and appends the node to its
 * parent. It then recurses into the children of layout nodes and node elements, and into rules and
 * constraints. render runs prepare on each node before its children. findDescendant, findParent
 * and findByName search the finished tree.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AxisData;
import com.belvovio.editor.internal.markup.elements.ConditionalRule2;
import com.belvovio.editor.internal.markup.elements.ConstraintsElement;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.DiagramChoice;
import com.belvovio.editor.internal.markup.elements.DiagramLayout2;
import com.belvovio.editor.internal.markup.elements.DiagramLayoutNode;
import com.belvovio.editor.internal.presentation.internal.elements.DiagramNodeElement;
import com.belvovio.editor.internal.markup.elements.DiagramPointElement;
import com.belvovio.editor.internal.markup.elements.DiagramRules;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeProperties3;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class RenderNode {

    /**
     * All four fields are assigned only inside create, except that createChild assigns the parent
     * again.
     */
    private SmartArtBuilder owner;
    private RenderNode parent;
    private ChartNodeCollection children;
    private TextElementBase source;

    public final RenderNode getParent() {
        return this.parent;
    }

    public final ChartNodeCollection getChildren() {
        // The children collection is created on first access, so nodes without children allocate
        // none until asked.
        if (this.children == null)
            this.children = new ChartNodeCollection();
        return this.children;
    }

    public final SmartArtBuilder getOwner() {
        return this.owner;
    }

    public String getName() {
        // The default name is empty. findByName and toString use whatever a subclass returns.
        return StringHelper.EMPTY;
    }

    public static RenderNode create(SmartArtBuilder builder, TextElementBase source, RenderNode parent) {
        RenderNode result = null;

        // The first matching type check wins. A source whose type matches none of the branches
        // yields null, and nothing is attached to the parent.
        if (TypeHelper.isInstanceOf(source, DiagramLayoutNode.class))
            result = new ContainerNode(builder, (DiagramLayoutNode) source);
        else if (TypeHelper.isInstanceOf(source, DiagramNodeElement.class))
            result = new ShapeTreeWalker(builder, (DiagramNodeElement) source);
        else if (TypeHelper.isInstanceOf(source, ContentVersion.class))
            result = EnumBase.create((ContentVersion) source);
        else if (TypeHelper.isInstanceOf(source, AxisData.class))
            result = new ContentWrapper((AxisData) source);
        else if (TypeHelper.isInstanceOf(source, ShapeProperties3.class))
            result = new ConnectorFormat((ShapeProperties3) source);
        else if (TypeHelper.isInstanceOf(source, ConstraintsElement.class))
            result = new LayoutTreeConstraintsNode((ConstraintsElement) source);
        else if (TypeHelper.isInstanceOf(source, DiagramChoice.class))
            result = new ShapeGroupExporter(builder, (DiagramChoice) source);
        else if (TypeHelper.isInstanceOf(source, DiagramLayout2.class))
            result = new FieldValueReader((DiagramLayout2) source);
        else if (TypeHelper.isInstanceOf(source, DiagramRules.class))
            result = new RunCollection2((DiagramRules) source);
        else if (TypeHelper.isInstanceOf(source, DiagramPointElement.class))
            result = new ConnectedShape((DiagramPointElement) source);
        else if (TypeHelper.isInstanceOf(source, ConditionalRule2.class))
            result = new FormulaToken((ConditionalRule2) source);

        if (result != null) {
            result.owner = builder;
            result.parent = parent;
            result.source = source;

            // The node joins its parent before its own children are built, so the tree grows
            // top-down and siblings keep their source order.
            if (parent != null)
                parent.getChildren().add(result);

            // Children whose element type create does not recognise are silently left out of the
            // tree.
            if (TypeHelper.isInstanceOf(source, DiagramLayoutNode.class)) {
                DiagramLayoutNode diagramLayoutNode = (DiagramLayoutNode) source;
                final Iterator<NamedObject> iterator = diagramLayoutNode.getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        NamedObject layoutWrapper = iterator.next();
                        // Creates nodes hierarchy
                        RenderNode.create(builder, layoutWrapper.getElement(), result);
                    }
                } finally {
                    // The iterator is disposed, when it supports that, even if building a child
                    // throws.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            } else if (TypeHelper.isInstanceOf(source, DiagramNodeElement.class)) {
                DiagramNodeElement nodeElement = (DiagramNodeElement) source;
                final Iterator<NamedObject> iterator = nodeElement.getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        NamedObject layoutWrapper = iterator.next();
                        // Creates nodes hierarchy
                        RenderNode.create(builder, layoutWrapper.getElement(), result);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            } else if (TypeHelper.isInstanceOf(source, DiagramRules.class))
            {
                DiagramRules diagramRules = (DiagramRules) source;
                // Each rule is a point element, so it becomes a ConnectedShape child.
                for (DiagramPointElement rule : diagramRules.getRules()) {
                    RenderNode.create(builder, rule, result);
                }
            }
            else if (TypeHelper.isInstanceOf(source, ConstraintsElement.class))
            {
                ConstraintsElement constraintsElement = (ConstraintsElement) source;
                // Each constraint becomes a FormulaToken child through the ConditionalRule2
                // branch.
                for (ConditionalRule2 constraint : constraintsElement.getConstraints()) {
                    RenderNode.create(builder, constraint, result);
                }
            }
        }
        return result;
    }

    public final RenderNode createChild(RenderNode parent) {
        // Builds a fresh node and its whole subtree from this node's source, and create already
        // appends it to the given parent.
        RenderNode result = RenderNode.create(this.getOwner(), this.source, parent);
        result.parent = parent;

        return result;
    }

    public void update(LayoutNode layoutNode, Element2 element) {}

    public final void render() {
        // Pre-order: a node is prepared before any of its children render.
        this.prepare();
        final Iterator<RenderNode> iterator = this.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().render();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }


    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // Gives the runtime type name followed by the node name in parentheses. With the default
        // name, the parentheses are empty.
        return StringHelper.format("{0} ({1})", new Object[]{ObjectHelper.getType(this).getName(), this.getName()});
    }

    /**
     * Scans in two passes. The first checks every direct child returned by getChildrenFor for the
     * type. Only then does the second descend into composite children, passing the same element
     * and layout node. A direct match always wins over a deeper one, and non-composite children
     * are never searched inside.
     */
    public final <T extends RenderNode> T findDescendant(Class<T> cls, Element2 element, LayoutNode layoutNode) {
        // Subclasses can override getChildrenFor to narrow which children are searched for a given
        // element and layout node.
        ChartNodeCollection nodes = this.getChildrenFor(element, layoutNode);
        final Iterator<RenderNode> iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode node = iterator.next();
                if (TypeHelper.isInstanceOf(node, cls))
                    return (T) node; // Child by the type
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        final Iterator<RenderNode> iterator2 = nodes.iterator();
        try {
            while (iterator2.hasNext()) {
                RenderNode node = iterator2.next();
                // Only composite nodes are searched recursively
                if (node.isComposite()) {
                    RenderNode result = node.findDescendant(cls, element, layoutNode);
                    if (result != null)
                        return (T) result;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable)iterator2).dispose();
            }
        }

        return null;
    }

    public final <T extends RenderNode> T findParent(Class<T> cls) {
        // Starts at the parent, so a node never finds itself. Returns the nearest ancestor of the
        // type, or null at the root.
        RenderNode iter = this.getParent();
        while (iter != null && !TypeHelper.isInstanceOf(iter, cls))
            iter = iter.getParent();

        return (T) (iter != null && TypeHelper.isInstanceOf(iter, cls) ? iter : null);
    }

    //region Routines

    public final RenderNode findByName(RenderNode searchFrom, String name) {
        // Uses the same two passes as findDescendant, but recurses into every child regardless of
        // isComposite and compares only names. searchFrom itself is never matched.
        final Iterator<RenderNode> iterator = searchFrom.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode node = iterator.next();

                if (StringHelper.equals(node.getName(), name))
                    return node;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        final Iterator<RenderNode> iterator2 = searchFrom.getChildren().iterator();
        try {
            while (iterator2.hasNext()) {
                RenderNode node = iterator2.next();
                // Depth-first after the direct-child pass: the first child's whole subtree is
                // searched before the second child's.
                RenderNode result = findByName(node, name);
                if (result != null)
                    return result;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable)iterator2).dispose();
            }
        }

        return null;
    }

    //endregion

    public ChartNodeCollection getChildrenFor(Element2 element, LayoutNode layoutNode) {
        // By default all children are eligible, whatever the element and layout node.
        return this.getChildren(); // Default implementation
    }

    protected boolean isComposite() {
        // A node that is not composite stops findDescendant from searching below it.
        return false;
    }

    /**
     * Hook run by render before the node's children render; it does nothing by default.
     */
    protected void prepare() {}

    protected final TextElementBase getSource() {
        return this.source;
    }
}
