/*
 * Holds one namespace record as a mutable struct made only of ints: the two int fields that
 * DTMXPathNamespaceNode also has, Name and Namespace as ints, and a line number and position.
 * CloneTo copies all six fields into a given instance, and Clone and clone make an independent
 * copy through it. equals and hashCode both read all six fields.
 */
package com.belvovio.editor.internal.c.a.ms.System.Xml;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

class DTMXPathNamespaceNode2 extends Struct<DTMXPathNamespaceNode2> {
    public int DeclaredElement;
    public int NextNamespace;
    public int Name;
    public int Namespace;
    public int LineNumber;
    public int LinePosition;

    public DTMXPathNamespaceNode2() {}

    /**
     * Overwrites all six fields of slot; a new field must also be added to EqualsByValue and
     * hashCode.
     */
    @Override
    public void CloneTo(DTMXPathNamespaceNode2 slot) {
        slot.DeclaredElement = this.DeclaredElement;
        slot.NextNamespace = this.NextNamespace;
        slot.Name = this.Name;
        slot.Namespace = this.Namespace;
        slot.LineNumber = this.LineNumber;
        slot.LinePosition = this.LinePosition;
    }

    /**
     * Creates a default instance and fills it through CloneTo; with no reference fields, the copy
     * shares nothing with the source.
     */
    @Override
    public DTMXPathNamespaceNode2 Clone() {
        DTMXPathNamespaceNode2 clonedItem = new DTMXPathNamespaceNode2();
        this.CloneTo(clonedItem);
        return clonedItem;
    }

    @Override
    public Object clone() {
        return Clone();
    }


    /**
     * Compares all six ints with ==, stopping at the first difference.
     */
    private boolean EqualsByValue(DTMXPathNamespaceNode2 obj) {
        return obj.DeclaredElement == this.DeclaredElement
                && obj.NextNamespace == this.NextNamespace
                && obj.Name == this.Name
                && obj.Namespace == this.Namespace
                && obj.LineNumber == this.LineNumber
                && obj.LinePosition == this.LinePosition;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here with AssertionError; otherwise the
        // next check returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof DTMXPathNamespaceNode2)) return false;
        return EqualsByValue((DTMXPathNamespaceNode2)obj);
    }

    /**
     * a must not be null because the call is made on it.
     */
    public static boolean equals(DTMXPathNamespaceNode2 a, DTMXPathNamespaceNode2 b) {
        return a.equals(b);
    }

    /**
     * Each step computes 31 * result + field, wrapping on overflow. For example, DeclaredElement =
     * 1 with every other field 0 is multiplied by 31 five more times, giving 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.DeclaredElement;
        result = 31 * result + this.NextNamespace;
        result = 31 * result + this.Name;
        result = 31 * result + this.Namespace;
        result = 31 * result + this.LineNumber;
        result = 31 * result + this.LinePosition;
        return result;
    }
}
