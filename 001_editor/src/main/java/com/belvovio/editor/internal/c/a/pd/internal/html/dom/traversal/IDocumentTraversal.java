/*
 * The document-side factory for traversal objects. Both methods take the same three inputs: the
 * root that bounds the walk, a whatToShow bit mask of node kinds, and an INodeFilter consulted for
 * the nodes the mask lets through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * What a document offers to walk its nodes: node iterators and tree walkers.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "DocumentTraversal")
public interface IDocumentTraversal {
    @DOMNameAttribute(name = "createNodeIterator")
    INodeIterator createNodeIterator(Node root, long whatToShow, INodeFilter filter);

    @DOMNameAttribute(name = "createTreeWalker")
    ITreeWalker createTreeWalker(Node root, long whatToShow, INodeFilter filter);
}
