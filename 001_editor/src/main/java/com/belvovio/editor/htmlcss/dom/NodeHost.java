/*
 * Gives access to an element's relation tree node and sets its containing document.
 */
package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.tree.TreeNode;

public interface NodeHost {
    TreeNode<ElementNode> getNode();

    void setDocument(HtmlDom value);
}
