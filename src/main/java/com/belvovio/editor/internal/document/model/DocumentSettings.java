package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;

/**
 * The DocumentSettings node of DocumentData. No entry of it is read as a property: the
 * serializer keeps all its keys in the node's data and writes them back unchanged.
 */
public class DocumentSettings extends DataTreeNode {
}
