/*
 * Holds named values that can be looked up either by namespace plus local name or by plain name,
 * alongside a node registry whose initializer creates the RootNode sentinel.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlQualifiedName;

public class ResourceContext {
    private Hashtable2 qualifiedNames = new Hashtable2();
    private Hashtable2 simpleNames = new Hashtable2();
    public XNode root = null;
    XNode sentinel;

    /**
     * The instance initializer runs while this field is initialized and stores, in the outer
     * sentinel field, a RootNode owned by the registry rather than by this context.
     */
    public final DelegateRegistry<XNode> nodeFactory = new DelegateRegistry<XNode>() {
        {
            // The registry creates the sentinel node of its owner.
            sentinel = new RootNode(this);
        }
    };

    public final Object getByQName(String ns, String localName) {
        return qualifiedNames.lookup(new XmlQualifiedName(localName, ns));
    }

    public final Object getByName(String name) {
        return simpleNames.lookup(name);
    }
}
