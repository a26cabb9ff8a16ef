/*
 * Sentinel node type that records, as its owner, the registry that created it.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;

class RootNode extends XNode {
    final DelegateRegistry<XNode> owner;

    RootNode(DelegateRegistry<XNode> owner) {
        super();
        this.owner = owner;
    }
}
