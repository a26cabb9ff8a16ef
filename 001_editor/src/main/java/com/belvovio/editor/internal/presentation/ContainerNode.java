/*
 * ContainerNode is a render node backed by a DiagramLayoutNode that turns each diagram element
 * into a LayoutNode. buildLayoutNodes finds or creates the element's shape, then registers the
 * node with its parent and the nearest layout algorithm and gathers connector elements. It then
 * recurses so every child render node builds under the new node. prepare then links the layout
 * nodes in children4 to each other, either by the move-with name or by a shared model id, and
 * flushChildren runs layoutUntilDone over the children4 of this container and of every container
 * below it. findString resolves a field from layout constraints first and falls back to
 * FieldValueReader children up the render tree.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AxisData;
import com.belvovio.editor.internal.markup.elements.DiagramLayoutNode;
import com.belvovio.editor.internal.markup.elements.DiagramNode2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ContainerNode extends RenderNode {
    /**
     * Layout nodes held by this container and exposed by getChildren3; prepare and flushChildren
     * both walk it and do nothing when it is empty.
     */
    private List<LayoutNode> children4 = new List();

    /**
     * The source node's name is the key getOrCreateShape uses to look up an existing shape and the
     * text body name it gives a new one.
     */
    @Override
    public String getName() {
        return this.getNode().getName();
    }

    public final List<LayoutNode> getChildren3() {
        return this.children4;
    }

    public final String getStyleName() {
        return this.getNode().getStyleLabel();
    }

    /**
     * Returns the source node's move-with value; prepare treats a non-empty value as the name of
     * another layout node to link to.
     */
    public final String getValue() {
        return this.getNode().getMoveWith();
    }

    /**
     * Reads the source node's child order and returns it as is.
     */
    public final int getSize() {
        return this.getNode().getChOrder();
    }

    /**
     * The body ignores both arguments.
     */
    public ContainerNode(SmartArtBuilder builder, DiagramLayoutNode layoutNode) {
    }

    @Override
    public void buildLayoutNodes(LayoutNode parent, Element2 element) {
        // The shape and layout node are created before any checks, so when no algorithm is found
        // or the skip condition holds, the node is never registered anywhere.
        LayoutNode layoutNode = new LayoutNode(parent, this.getOrCreateShape(element), this, element);
        SmartArtLayoutAlgorithm smartArtLayoutAlgorithm = this.findDescendant(SmartArtLayoutAlgorithm.class, element, layoutNode);
        if (smartArtLayoutAlgorithm != null) {
            // A node is skipped only when its algorithm has fixed size and the element is of type
            // 6 and marked.
            boolean condition = smartArtLayoutAlgorithm.isSizeFixed() && element.getType() == 6 && element.isMarked();
            if (condition) {
                ShapeTreeWalker shapeTreeWalker = this.findParent(ShapeTreeWalker.class);
                if (shapeTreeWalker != null) {
                    ExpressionRef expressionRef = shapeTreeWalker.getContext();
                    // The skip is cancelled when the walker context's last bool value is false or
                    // its last int value is 12; for example, bool values [true, false] end in
                    // false, so the node is kept.
                    if (expressionRef.getBoolValues().size() > 0 && !(Boolean) expressionRef.getBoolValues().get_Item(expressionRef.getBoolValues().size() - 1) || expressionRef.getIntValues().size() > 0 && (Integer) expressionRef.getIntValues().get_Item(expressionRef.getIntValues().size() - 1) == 12) {
                        condition = false;
                    }
                }
            }
            if (!condition) {
                // A null parent means this node is a root and is only registered with the
                // algorithm.
                if (parent != null) {
                    parent.getChildren4().addItem(layoutNode);
                }
                smartArtLayoutAlgorithm.getShapes().addItem(layoutNode);
                layoutNode.setAlgorithm(smartArtLayoutAlgorithm);
                ConnectorFormat connectorFormat = this.findDescendant(ConnectorFormat.class, element, layoutNode);
                // The connector applies only if it has a connection type other than -1 or reports
                // itself as a connector.
                if (connectorFormat != null && (connectorFormat.getConnectionType() != -1 || connectorFormat.isConnector())) {
                    layoutNode.getNodeState().applyConnector(this.getOwner().getSmartArt(), connectorFormat);
                    ContentWrapper contentWrapper = this.findDescendant(ContentWrapper.class, element, layoutNode);
                    List<Element2> elements = null;
                    if (contentWrapper != null) {
                        // Elements come from the wrapper's content when there is one, from a
                        // "self" axis when the algorithm is an AutoFitLayout, and otherwise stay
                        // null so nothing is added.
                        elements = element.select(contentWrapper.getContent(), smartArtLayoutAlgorithm.isSizeFixed());
                    } else if (TypeHelper.isInstance2(smartArtLayoutAlgorithm, AutoFitLayout.class)) {
                        AxisData axisData = new AxisData();
                        axisData.parseLong("self");
                        elements = element.select(new ExpressionRef(axisData), smartArtLayoutAlgorithm.isSizeFixed());
                    }
                    if (elements != null) {
                        Iterator<Element2> iterator = elements.iterator();
                        try {
                            while (iterator.hasNext()) {
                                Element2 element2 = iterator.next();
                                layoutNode.getElements().addItem(element2);
                            }
                        } finally {
                            // Each loop in this class disposes its iterator in a finally block
                            // when it is disposable, so early exits still release it.
                            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                    }
                }
                // Children build under the new layout node with the same element, so the whole
                // render subtree hangs off it.
                Iterator<RenderNode> iterator2 = this.getChildren().iterator();
                try {
                    while (iterator2.hasNext()) {
                        RenderNode renderNode = iterator2.next();
                        renderNode.buildLayoutNodes(layoutNode, element);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable) iterator2).dispose();
                    }
                }
            }
        }
    }

    public final ShapeSynchronizer getOrCreateShape(Element2 element2) {
        // The lookup uses both the element's model id and this node's name, so the same element
        // can have separate shapes under different names.
        ShapeSynchronizer shapeSynchronizer = this.getOwner().getSmartArt().findShape(element2.getModelId(), this.getName());
        if (shapeSynchronizer == null) {
            // On a miss, a fresh DiagramNode2 is given its prSet, spPr and t parts and wrapped
            // with a new brace-enclosed GUID id and shape type 4.
            PresentationContext3 presentationContext3 = new PresentationContext3(this.getOwner().getSmartArt().getPresentation(), InterruptionToken.getNone());
            DiagramNode2 diagramNode2 = new DiagramNode2();
            diagramNode2.addPrSet();
            diagramNode2.addSpPr();
            diagramNode2.addT();
            shapeSynchronizer = new ShapeSynchronizer(diagramNode2, this.getOwner().getSmartArt(), presentationContext3);
            shapeSynchronizer.setId(StringHelper.concat("{", StringHelper.format(Guid2.create().toString()), "}"));
            shapeSynchronizer.setShapeType(4);
            shapeSynchronizer.getTextBody().setName(this.getName());
            shapeSynchronizer.getTextBody().setStyleLabel(this.getNode().getStyleLabel());
        }
        // The model id is set on both reused and new shapes, so a found shape always carries the
        // current element's id.
        shapeSynchronizer.getTextBody().setModelId(element2.getModelId());
        return shapeSynchronizer;
    }

    public final void flushChildren() {
        // The stack gets this first, then containers level by level, so pops run in reverse: with
        // A holding containers B and C and B holding D, the push order A, B, C, D is laid out as
        // D, C, B, A.
        Stack<ContainerNode> stack = new Stack();
        stack.push(this);
        ContainerNode.pushDescendants(this, stack);
        while (stack.size() != 0) {
            Iterator<LayoutNode> iterator = stack.pop().getChildren3().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode layoutNode = iterator.next();
                    layoutNode.layoutUntilDone();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * The first non-null value wins, searching the node's constraints, then each layout
     * ancestor's, then the render tree; the result is null if none has field n.
     */
    public final String findString(int n, LayoutNode layoutNode) {
        String string = FieldValueReader.readField(layoutNode.getLayoutData().getDefinition().getConstraints(), n);
        if (string != null) {
            return string;
        }
        LayoutNode layoutNode2 = layoutNode.getLayoutParent();
        while (layoutNode2 != null) {
            string = FieldValueReader.readField(layoutNode2.getLayoutData().getDefinition().getConstraints(), n);
            if (string != null) {
                return string;
            }
            layoutNode2 = layoutNode2.getLayoutParent();
        }
        return this.findResourceString(n);
    }

    /**
     * Walks in pre-order through every child, containers or not, and leaves this container out of
     * the list.
     */
    public final List<ContainerNode> getDescendants() {
        List<ContainerNode> list = new List();
        ContainerNode.collectDescendants(this, list);
        return list;
    }

    @Override
    protected void prepare() {
        // Each layout node goes through two passes: a link by move-with name, then a link to
        // AutoFit nodes that share its first element's model id.
        Iterator<LayoutNode> iterator = this.children4.iterator();
        try {
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                LayoutNode layoutNode = iterator.next();
                if (!StringHelper.isNullOrEmpty(this.getValue())) {
                    // Walk the following nodes, wrapping to the parent's first child, until one carries the referenced name
                    LayoutNode layoutNode2 = layoutNode.getLastChild();
                    // With no last child, the walk starts at the parent's first child.
                    if (layoutNode2 == null && layoutNode.getLayoutParent() != null) {
                        layoutNode2 = layoutNode.getLayoutParent().getChildren4().get_Item(0);
                    }
                    // The walk stops on reaching the starting node or null; on the first match
                    // this node takes the matched node's offset and the matched state links to
                    // this node's state.
                    while (layoutNode2 != null && layoutNode2 != layoutNode) {
                        if (StringHelper.areEqual(layoutNode2.getContext().getName(), this.getValue())) {
                            layoutNode.applyOffset(layoutNode2.getMarginOffset().getOffset());
                            layoutNode2.getNodeState().linkTo(layoutNode.getNodeState());
                            break;
                        }
                        layoutNode2 = layoutNode2.getLastChild();
                        if (layoutNode2 != null || layoutNode.getLayoutParent() == null) continue;
                        layoutNode2 = layoutNode.getLayoutParent().getChildren4().get_Item(0);
                    }
                }
                // Nodes with no elements have no model id to match, so the second pass is skipped.
                if (layoutNode.getElements().size() <= 0) continue;
                List<LayoutNode> list = new List();
                // The search starts at the root, so matches may lie anywhere in the layout tree,
                // not only under this container.
                ContainerNode.collectMatching(layoutNode.getRoot(), layoutNode.getElements().get_Item(0).getModelId(), list);
                Iterator<LayoutNode> iterator2 = list.iterator();
                try {
                    while (true) {
                        if (!iterator2.hasNext()) break;
                        LayoutNode layoutNode3 = iterator2.next();
                        // Skips itself and any node already linked in either direction, so
                        // repeated prepare calls do not link the same pair twice; each other match
                        // takes this node's offset and is linked from it.
                        if (layoutNode3 == layoutNode || layoutNode.getNodeState().isLinkedTo(layoutNode3.getNodeState()) || layoutNode.getNodeState().getLinkedState() == layoutNode3.getNodeState()) continue;
                        layoutNode3.applyOffset(layoutNode.getMarginOffset().getOffset());
                        layoutNode.getNodeState().linkTo(layoutNode3.getNodeState());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable) iterator2).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Zero returns null at once. Otherwise each ancestor that is a container asks its first
     * FieldValueReader child, and the walk moves up on null; non-container ancestors are passed
     * over.
     */
    private String findResourceString(int n) {
        if (n == 0) {
            return null;
        }
        RenderNode renderNode = this;
        while (renderNode != null) {
            ContainerNode containerNode = TypeHelper.asType(renderNode, ContainerNode.class);
            if (containerNode != null) {
                FieldValueReader fieldValueReader = null;
                Iterator<RenderNode> iterator = containerNode.getChildren().iterator();
                try {
                    do {
                        if (!iterator.hasNext()) break;
                        fieldValueReader = TypeHelper.asType(iterator.next(), FieldValueReader.class);
                    } while (fieldValueReader == null);
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                if (fieldValueReader != null) {
                    String string = fieldValueReader.findField(n);
                    if (string != null) {
                        return string;
                    }
                }
            }
            renderNode = renderNode.getParent();
        }
        return null;
    }

    /**
     * Pushes every direct container child first, then recurses into all children, so each level's
     * containers sit on the stack above their parents.
     */
    private static void pushDescendants(RenderNode renderNode, Stack<ContainerNode> stack) {
        Iterator<RenderNode> iterator = renderNode.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode renderNode2 = iterator.next();
                ContainerNode containerNode = TypeHelper.asType(renderNode2, ContainerNode.class);
                if (containerNode == null) continue;
                stack.push(containerNode);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        iterator = renderNode.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode renderNode3 = iterator.next();
                ContainerNode.pushDescendants(renderNode3, stack);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds a container before its own descendants and recurses through non-container nodes too.
     */
    private static void collectDescendants(RenderNode renderNode, List<ContainerNode> list) {
        Iterator<RenderNode> iterator = renderNode.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode renderNode2 = iterator.next();
                ContainerNode containerNode = TypeHelper.asType(renderNode2, ContainerNode.class);
                if (containerNode != null) {
                    list.addItem(containerNode);
                }
                ContainerNode.collectDescendants(renderNode2, list);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static void collectMatching(LayoutNode layoutNode, String string, List<LayoutNode> list) {
        // A node matches only if its first element has the given model id, its state is active and
        // its engine is an AutoFitLayout; children are searched whether or not it matches.
        if (layoutNode.getElements().size() > 0 && StringHelper.areEqual(layoutNode.getElements().get_Item(0).getModelId(), string) && layoutNode.getNodeState().isActive() && TypeHelper.isInstance2(layoutNode.getEngine(), AutoFitLayout.class)) {
            list.addItem(layoutNode);
        }
        Iterator<LayoutNode> iterator = layoutNode.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode layoutNode2 = iterator.next();
                ContainerNode.collectMatching(layoutNode2, string, list);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private DiagramLayoutNode getNode() {
        // Throws ClassCastException if the source is not a DiagramLayoutNode.
        return (DiagramLayoutNode) this.getSource();
    }
}
