/*
 * Builds and queries a tree of content nodes from a flat sequence of content-stream operators.
 * Operators arrive one at a time through addOperator, which appends each one to the node held in
 * currentParent. BMC and BDC open a new MarkedContentNode and make it current, and EMC closes it
 * by moving back to its parent, so nesting follows the begin/end pairs in stream order. The query
 * methods walk the children recursively to collect marked content, resource contexts and leaf
 * nodes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.BMC;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;

/**
 * Base class for nodes which may contain children, such as Marked Content.
 * Contains the initialization of the children collection,
 * and the logic of implementing the common ContainerNode interface.
 */
public abstract class ContentContainer extends ContentNode implements ContainerNode {
    private GenericList<ContentItem> children = new GenericList<ContentItem>();
    /**
     * Container that receives the next operator; it starts as this node, moves down on each
     * BMC/BDC and moves up on each EMC.
     */
    private ContainerNode currentParent;

    public ContentContainer(ContainerNode parent) {
        super(parent);
        currentParent = this;
    }

    @Override
    public GenericList<ContentItem> getChildren() {
        return children;
    }

    @Override
    public GenericList<MarkedContent> getMarkedContents() {
        return filterMarkedContents(null);
    }

    @Override
    public GenericList<MarkedContent> getMarkedContents(int artifactType) {
        return filterMarkedContents(new int[]{artifactType});
    }

    private GenericList<MarkedContent> filterMarkedContents(int[] artifactType) {
        GenericList<MarkedContent> result = new GenericList<MarkedContent>();
        for (ContentItem node : getChildren()) {
            // A matching marked-content child is taken whole and not searched further, while any
            // other container, including non-matching marked content, is searched recursively;
            // with a null filter every marked-content child matches.
            if (TypeHelper.is(node, MarkedContent.class)
                    && (artifactType == null || TypeHelper.asOf(node, MarkedContent.class).getArtifactType() == artifactType[0])) {
                result.addItem(TypeHelper.<MarkedContent>asOf(node, MarkedContent.class));
            } else if (TypeHelper.is(node, ContainerNode.class)) {
                if (artifactType != null) {
                    result.addRange(TypeHelper.<ContainerNode>asOf(node, ContainerNode.class).getMarkedContents(artifactType[0]));
                } else {
                    result.addRange(TypeHelper.<ContainerNode>asOf(node, ContainerNode.class).getMarkedContents());
                }
            }
        }
        return result;
    }

    @Override
    public GenericList<ResourceContext> getTextNodes() {
        GenericList<ResourceContext> result = new GenericList<ResourceContext>();
        for (ContentItem node : getChildren()) {
            if (TypeHelper.is(node, ResourceContext.class)) {
                result.addItem(TypeHelper.<ResourceContext>asOf(node, ResourceContext.class));
            }
            // This is not an else branch: a resource context that is also a container is listed
            // and then searched for nested ones too.
            if (TypeHelper.is(node, ContainerNode.class)) {
                result.addRange(TypeHelper.<ContainerNode>asOf(node, ContainerNode.class).getTextNodes());
            }
        }
        return result;
    }


    @Override
    public GenericList<LeafNode> getLeaves() {
        GenericList<LeafNode> result = new GenericList<LeafNode>();
        for (ContentItem node : getChildren()) {
            result.addRange(node.getLeaves());
        }
        return result;
    }

    protected void addOperator(Operator operator) {
        if (TypeHelper.is(operator, EMC.class)) {
            if (currentParent != null) {
                // The EMC node is stored inside the container it closes, before moving up; for
                // BMC, Tj, EMC the result is one MarkedContentNode holding the BMC, Tj and EMC
                // nodes.
                currentParent.getChildren().addItem(new OperatorNode(operator, currentParent));
                // When the current container has no parent, currentParent becomes null, and later
                // operators reaching the final branch are not added.
                currentParent = currentParent.getParent();
            }
        } else if (TypeHelper.is(operator, BMC.class)
                || TypeHelper.is(operator, BDC.class)) {
            // Need to register nested tag to put the subsequent primitives into the container
            GenericList<ContentItem> oldParent = currentParent.getChildren();
            currentParent = new MarkedContentNode(operator, currentParent);
            // The new node already holds the BMC/BDC node as its first child (see
            // MarkedContentNode); it is linked into the old container and becomes current for the
            // operators that follow.
            oldParent.addItem(currentParent);
        } else if (currentParent !=null){
            boolean wasXObject = false;
            boolean wasImage = false;
            if (TypeHelper.is(operator, Do.class)) {
                FormNode xOperator = new FormNode(TypeHelper.asOf(operator, Do.class), currentParent);
                ImageNode imgOperator = new ImageNode(TypeHelper.asOf(operator, Do.class), currentParent);
                // A Do operator is stored as a form node when it resolves to a form, otherwise as
                // an image node when it resolves to an image; if neither resolves, the check below
                // falls back to a plain operator node.
                if (xOperator.getForm() != null) {
                    currentParent.getChildren().addItem(xOperator);
                    wasXObject = true;
                } else if (imgOperator.getImage() != null){
                    currentParent.getChildren().addItem(imgOperator);
                    wasImage = true;
                }
            }
            if (!(wasXObject || wasImage)) {
                currentParent.getChildren().addItem(new OperatorNode(operator, currentParent));
            }
        }
    }


}
