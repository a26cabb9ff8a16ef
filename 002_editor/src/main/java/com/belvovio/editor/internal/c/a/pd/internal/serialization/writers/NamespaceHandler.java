/*
 * Holds namespace state for one serialization scope: the inherited default namespace, a map from
 * namespace URI to its bound prefixes, a prefix counter and a qualified-name builder. A root scope
 * starts with the XML namespace bound to "xml" and a counter of 1. A child scope links to its
 * parent, copies the parent's namespace and counter, and puts a new list under each key, so
 * bindings added in the child stay in the child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(name = "T:Aspose.Html.Serialization.Writers.NamespaceHandler")
class NamespaceHandler {
    /**
     * Default namespace in effect for the scope. It is null at the root and copied from the parent
     * in a child.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.NamespaceHandler.InheritedNs")
    @ApiMember
    public String inheritedNs;
    /**
     * Enclosing scope; stays null for a scope built by the no-argument constructor.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.NamespaceHandler.Parent")
    @ApiMember
    public NamespaceHandler parent;
    /**
     * Starts at 1 at the root and is copied by value into a child, so increments in a child never
     * reach the parent.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.NamespaceHandler.PrefixIndex")
    @ApiMember
    public int prefixIndex;
    /**
     * Maps a namespace URI to its list of prefixes. Each scope holds its own list objects.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.NamespaceHandler.PrefixMap")
    @ApiMember
    public Dictionary2<String, List2<String>> prefixMap = new Dictionary2<>();
    /**
     * Each handler gets a new, empty builder; the parent's builder is never copied.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.NamespaceHandler.QualifiedName")
    @ApiMember
    public TextBuilder2 qualifiedName = new TextBuilder2();

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.NamespaceHandler.#ctor()")
    @ApiMember
    public NamespaceHandler() {
        this.inheritedNs = null;
        List2 list2 = new List2();
        list2.addItem("xml");
        // After this call the root map holds exactly one entry, the XML namespace mapped to the
        // list ["xml"].
        this.prefixMap.addItem(DomConstants.Namespaces.XML, list2);
        this.prefixIndex = 1;
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.NamespaceHandler.#ctor(NamespaceHandler)")
    @ApiMember
    public NamespaceHandler(NamespaceHandler namespaceHandler) {
        this.parent = namespaceHandler;
        this.inheritedNs = namespaceHandler.inheritedNs;
        // Copy each prefix list so changes in this scope do not leak into the parent.
        Iterator it = namespaceHandler.prefixMap.iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair2 keyValuePair2 = (KeyValuePair2) it.next();
                ((Dictionary2) this.prefixMap).addItem(keyValuePair2.getKey(), new List2((Enumerable) keyValuePair2.getValue()));
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // Copied after the map, so the child continues the parent's count.
        this.prefixIndex = namespaceHandler.prefixIndex;
    }
}
