/*
 * Holds one node's record as a mutable value struct: seven int fields, the names, value, base URI
 * and language as Strings, an empty-element flag and a line number and position. CloneTo copies
 * every field into an instance the caller supplies, and Clone and clone build a fresh copy through
 * it. equals and hashCode both read all sixteen fields, so two separate instances with the same
 * contents are equal and hash alike.
 */
package com.belvovio.editor.internal.c.a.ms.System.Xml;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Every field is public and mutable, and hashCode reads them all, so changing a field after the
 * instance is stored in a hash-based collection leaves it under its old hash.
 */
class DTMXPathLinkedNode extends Struct<DTMXPathLinkedNode> {
    public int FirstChild;
    public int Parent;
    public int PreviousSibling;
    public int NextSibling;
    public int FirstAttribute;
    public int FirstNamespace;
    public int NodeType;
    public String BaseURI;
    public boolean IsEmptyElement;
    public String LocalName;
    public String NamespaceURI;
    public String Prefix;
    public String Value;
    public String XmlLang;
    public int LineNumber;
    public int LinePosition;

    public DTMXPathLinkedNode() {}

    /**
     * Overwrites all sixteen fields of slot with this instance's values; String fields are copied
     * as references, which is enough because Java strings are immutable. A new field must go here,
     * in EqualsByValue and in hashCode alike, or copies and equality drift apart.
     */
    @Override
    public void CloneTo(DTMXPathLinkedNode slot) {
        slot.FirstChild = this.FirstChild;
        slot.Parent = this.Parent;
        slot.PreviousSibling = this.PreviousSibling;
        slot.NextSibling = this.NextSibling;
        slot.FirstAttribute = this.FirstAttribute;
        slot.FirstNamespace = this.FirstNamespace;
        slot.NodeType = this.NodeType;
        slot.BaseURI = this.BaseURI;
        slot.IsEmptyElement = this.IsEmptyElement;
        slot.LocalName = this.LocalName;
        slot.NamespaceURI = this.NamespaceURI;
        slot.Prefix = this.Prefix;
        slot.Value = this.Value;
        slot.XmlLang = this.XmlLang;
        slot.LineNumber = this.LineNumber;
        slot.LinePosition = this.LinePosition;
    }

    /**
     * Builds a default instance and fills it through CloneTo, so the copy shares nothing with this
     * one except the immutable String references.
     */
    @Override
    public DTMXPathLinkedNode Clone() {
        DTMXPathLinkedNode clonedItem = new DTMXPathLinkedNode();
        this.CloneTo(clonedItem);
        return clonedItem;
    }

    /**
     * Meets Object.clone by delegating to Clone, so Object's own field copy and
     * CloneNotSupportedException never come into play.
     */
    @Override
    public Object clone() {
        return Clone();
    }


    /**
     * Checks the fields in declaration order and stops at the first mismatch; ints and the flag
     * use ==, while the String fields go through ObjectExtensions.equals instead. obj must be
     * non-null, which equals ensures before calling.
     */
    private boolean EqualsByValue(DTMXPathLinkedNode obj) {
        return obj.FirstChild == this.FirstChild
                && obj.Parent == this.Parent
                && obj.PreviousSibling == this.PreviousSibling
                && obj.NextSibling == this.NextSibling
                && obj.FirstAttribute == this.FirstAttribute
                && obj.FirstNamespace == this.FirstNamespace
                && obj.NodeType == this.NodeType
                && ObjectExtensions.equals(obj.BaseURI, this.BaseURI)
                && obj.IsEmptyElement == this.IsEmptyElement
                && ObjectExtensions.equals(obj.LocalName, this.LocalName)
                && ObjectExtensions.equals(obj.NamespaceURI, this.NamespaceURI)
                && ObjectExtensions.equals(obj.Prefix, this.Prefix)
                && ObjectExtensions.equals(obj.Value, this.Value)
                && ObjectExtensions.equals(obj.XmlLang, this.XmlLang)
                && obj.LineNumber == this.LineNumber
                && obj.LinePosition == this.LinePosition;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here with AssertionError; without them the
        // next check returns false for null.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        // The same reference returns true at once, skipping the sixteen-field comparison.
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof DTMXPathLinkedNode)) return false;
        return EqualsByValue((DTMXPathLinkedNode)obj);
    }

    /**
     * a must not be null because the call is made on it; b is handled by the instance equals.
     */
    public static boolean equals(DTMXPathLinkedNode a, DTMXPathLinkedNode b) {
        return a.equals(b);
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + field, with a null String
     * counting as 0 and the flag as 1 or 0; int overflow wraps silently. For example, LineNumber =
     * 2 and LinePosition = 5 with every other field 0 or null gives 2 * 31 + 5 = 67.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.FirstChild;
        result = 31 * result + this.Parent;
        result = 31 * result + this.PreviousSibling;
        result = 31 * result + this.NextSibling;
        result = 31 * result + this.FirstAttribute;
        result = 31 * result + this.FirstNamespace;
        result = 31 * result + this.NodeType;
        result = 31 * result + (this.BaseURI != null ? this.BaseURI.hashCode() : 0);
        result = 31 * result + (this.IsEmptyElement ? 1 : 0);
        result = 31 * result + (this.LocalName != null ? this.LocalName.hashCode() : 0);
        result = 31 * result + (this.NamespaceURI != null ? this.NamespaceURI.hashCode() : 0);
        result = 31 * result + (this.Prefix != null ? this.Prefix.hashCode() : 0);
        result = 31 * result + (this.Value != null ? this.Value.hashCode() : 0);
        result = 31 * result + (this.XmlLang != null ? this.XmlLang.hashCode() : 0);
        result = 31 * result + this.LineNumber;
        result = 31 * result + this.LinePosition;
        return result;
    }
}
