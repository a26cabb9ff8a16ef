/*
 * Walks a built formatting-object tree depth first to drive layout and collect page items. build
 * takes the owner context and page factory from the builder's root, recurses with appendNode, then
 * calls visitEnd and returns the owner's page items. For each element, appendNode binds
 * properties, validates, starts and finishes the element, links it to its layout parent, recurses
 * into its children and then finishes its content. The context field works as a stack of property
 * resolvers for the descendants of each node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fotree;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.BaseVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.BlockElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.NodeNavigator;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.sax.LocatorImpl;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.Pattern2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;

import java.util.Iterator;

public class FoTreeAssembler
{
    private RenderContext2 document;
    /**
     * Stays null until a bound resolver is pushed, so the nodes visited before that, starting with
     * the root, receive a null context.
     */
    private PropertyResolver context = null;
    private BaseVisitor pageFactory;

    public GenericList<ApsPageItem> build(FoDocumentBuilder tree)
    {
        this.document = tree.getOwner();
        this.pageFactory = ((LayoutNode) tree.getStyleRoot()).getPageFactory();

        appendNode(tree.getStyleRoot());
        // Called once, after the full recursion has returned.
        pageFactory.visitEnd();

        return TypeHelper.asType(document.pageItems, GenericList.class);
    }

    private void appendNode(StyledNode parent)
    {
        PropertyResolver node = null;
        ElementNode currentNode = (ElementNode) parent;
        currentNode.setLocator(new LocatorImpl());

        // Text node: hand it to the enclosing block as its content
        if (parent.getNodeType() == 1)
        {
            ElementNode parentNode = (ElementNode) parent.getParentNode();
            TextNode textNode = (TextNode) currentNode;
            textNode.loadProperties(context);

            // Kind 3 is the kind FoBlock reports, so text directly under such a node is linked to
            // it as its parent line.
            if (parentNode.getNodeKind() == 3)
            {
                textNode.setParentLine((FoBlock)parentNode);
            }

            BlockElementBase block = (BlockElementBase) parentNode;
            block.contentModel = textNode;
            // The text becomes the block's content model; when it has a previous sibling, the
            // block is instead joined with that sibling and the content model is cleared again.
            if (parent.getPreviousSibling() != null)
            {
                BlockElementBase.joinAdjacent(block, (ElementNode) parent.getPreviousSibling());
                block.contentModel = null;
            }

            // Text nodes end here: they get no bound resolver, no validation, no layout
            // registration and no recursion.
            textNode.finishContent();
            return;
        }

        // Block whose first child is not text: join it with that child, keeping its content model
        BlockElementBase b = TypeHelper.asType(parent, BlockElementBase.class);
        if (b != null && !TypeHelper.isType(parent.getFirstChild(), TextNode.class))
        {
            b.loadProperties(context);
            // The content model is saved and cleared around the join so that joinAdjacent runs
            // without it, then restored unchanged.
            ElementNode contentModel = b.contentModel;
            b.contentModel = null;
            BlockElementBase.joinAdjacent(b, (ElementNode) parent.getFirstChild());
            b.contentModel = contentModel;
        }

        // bindProperties receives the enclosing node's context; a non-null result becomes the
        // context for this node's children.
        node = currentNode.bindProperties(context, pageFactory);

        if (!TypeHelper.isType(currentNode, LayoutNode.class))
        {
            // Layout nodes skip element validation; every other element is validated against its
            // namespace and element name.
            currentNode.getValidator().validateElement(
                new LocatorImpl(), currentNode.getNamespaceUri(), currentNode.getElementName());
        }
        currentNode.startNode(parent.getName(), null, node);

        currentNode.finishElement();

        // Pushed only after finishElement, so the node's own start and finish use the resolver
        // passed to them explicitly, while its descendants read it from the field.
        if (node != null)
        {
            context = node;
        }

        // Register the node with its layout parent
        if (TypeHelper.isType(parent, ContainerBox.class))
        {
            ((BorderBox) parent.getParentNode()).addChildArea(currentNode);
        }
        else if (TypeHelper.isType(parent, BorderBox.class))
        {
            ((LayoutVisitor) parent.getParentNode()).addChildArea(currentNode);
        }
        else if (TypeHelper.isType(parent, CellSpec.class))
        {
            ((ElementList) parent.getParentNode()).addCell((CellSpec) parent);
        }
        else if (TypeHelper.isType(parent, ContainerElement.class) ||
            TypeHelper.isType(parent, ClipPath.class) || TypeHelper.isType(parent, Pattern2.class))
        {
            ElementList elementList = TypeHelper.asType(parent.getParentNode(), ElementList.class);
            if (elementList.isAutoLayout() && elementList.getLayoutHelper() == null)
            {
                elementList.setLayoutHelper(new LayoutHelper(elementList));
            }
        }
        // A single-child node becomes the owner's current node, its owner root's form-field list
        // is emptied before its flow is visited, and only that flow is recursed into.
        if (TypeHelper.isType(parent, SingleChildNode.class))
        {
            this.document.cssHelper = (SingleChildNode) parent;
            this.document.cssHelper.getOwnerRoot().getFormFields().clear();

            appendNode(this.document.cssHelper.getFlow());
        }
        else if (TypeHelper.isType(parent, ContainerNode.class))
        {
            Iterator iterator = ((ContainerNode) parent).getEntries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Only the values of the container's key-value entries are visited, in the
                    // iterator's order; the finally block disposes the iterator if it supports
                    // disposal.
                    StyledNode child = (StyledNode) ((KeyValuePair2) iterator.next()).getValue();
                    appendNode(child);
                }
            }
            finally
            {
                if (TypeHelper.isType(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        else
        {
            Annotation2 ano = TypeHelper.asType(parent, Annotation2.class);
            // An annotation's body, when present, is visited before the nodes from the navigator.
            if (ano != null && ano.getBody() != null)
            {
                appendNode(ano.getBody());
            }
            NodeNavigator it = parent.getNavigator();
            if (it != null)
                while (it.hasNext())
                {
                    appendNode(it.getPrevious());
                }

        }

        // Content is finished after all descendants; if this node pushed a resolver, the context
        // is then set back to that resolver's parent so that siblings see the enclosing resolver
        // again.
        currentNode.finishContent();
        if (node != null)
        {
            context = context.getParent();
        }
    }
}
