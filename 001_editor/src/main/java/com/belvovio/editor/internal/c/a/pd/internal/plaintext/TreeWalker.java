/*
 * Depth-first pre-order walk that passes each text and element node to a visitor before recursing
 * into its children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.plaintext;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

import java.util.Iterator;

class TreeWalker {
    public void walk(Node node, Visitor visitor) {
        // Codes 3 and 1 are the DOM text and element node types. Other node types get no visit
        // call, but their children are still walked.
        switch (node.getNodeType()) {
            case 3: // text node
                visitor.visitText((Text)node);
                break;

            case 1: // element node
                visitor.visitElement((Element)node);
                break;
        }

        Iterator iterator = node.getChildNodes().iterator();
        while (iterator.hasNext()) {
            walk((Node) iterator.next(), visitor);
        }
    }
}
