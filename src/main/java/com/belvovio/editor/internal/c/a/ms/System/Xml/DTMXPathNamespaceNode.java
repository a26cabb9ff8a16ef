/*
 * Holds one namespace record as a mutable value struct: two int fields plus the Name and Namespace
 * strings. CloneTo copies all four fields into a given instance, and Clone and clone build fresh
 * copies through it. equals and hashCode both cover all four fields, so equal records hash alike.
 */
package com.belvovio.editor.internal.c.a.ms.System.Xml;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

class DTMXPathNamespaceNode extends Struct<DTMXPathNamespaceNode> {
    public int DeclaredElement;
    public int NextNamespace;
    public String Name;
    public String Namespace;

    public DTMXPathNamespaceNode() {}

    /**
     * Strings are copied as references, which is enough because they are immutable; adding a field
     * means updating this method, EqualsByValue and hashCode together.
     */
    @Override
    public void CloneTo(DTMXPathNamespaceNode slot) {
        slot.DeclaredElement = this.DeclaredElement;
        slot.NextNamespace = this.NextNamespace;
        slot.Name = this.Name;
        slot.Namespace = this.Namespace;
    }

    @Override
    public DTMXPathNamespaceNode Clone() {
        DTMXPathNamespaceNode clonedItem = new DTMXPathNamespaceNode();
        this.CloneTo(clonedItem);
        return clonedItem;
    }

    @Override
    public Object clone() {
        return Clone();
    }


    /**
     * The ints are compared with == and the strings through ObjectExtensions.equals, stopping at
     * the first mismatch.
     */
    private boolean EqualsByValue(DTMXPathNamespaceNode obj) {
        return obj.DeclaredElement == this.DeclaredElement
                && obj.NextNamespace == this.NextNamespace
                && ObjectExtensions.equals(obj.Name, this.Name)
                && ObjectExtensions.equals(obj.Namespace, this.Namespace);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here with AssertionError; otherwise the
        // next check returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof DTMXPathNamespaceNode)) return false;
        return EqualsByValue((DTMXPathNamespaceNode)obj);
    }

    /**
     * a must not be null because the call is made on it.
     */
    public static boolean equals(DTMXPathNamespaceNode a, DTMXPathNamespaceNode b) {
        return a.equals(b);
    }

    /**
     * Each step computes 31 * result + field, with a null string as 0. For example,
     * DeclaredElement = 1, NextNamespace = 2 and both strings null gives 1, then 33, then 1023,
     * then 31713.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.DeclaredElement;
        result = 31 * result + this.NextNamespace;
        result = 31 * result + (this.Name != null ? this.Name.hashCode() : 0);
        result = 31 * result + (this.Namespace != null ? this.Namespace.hashCode() : 0);
        return result;
    }
}
