/*
 * Holds a sixteen-field node record like DTMXPathLinkedNode, except that the name, value, base URI
 * and language fields are ints rather than Strings, so every field is primitive. CloneTo copies
 * all fields into a given instance, and Clone and clone produce a fresh copy through it. equals
 * and hashCode both read every field, which keeps equal instances hashing alike.
 */
package com.belvovio.editor.internal.c.a.ms.System.Xml;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * No field holds a reference, so a copy made by CloneTo or Clone is fully independent of its
 * source. Fields are public and mutable, and changing one after the instance is placed in a
 * hash-based collection leaves it under its old hash.
 */
class DTMXPathLinkedNode2 extends Struct<DTMXPathLinkedNode2> {
    public int FirstChild;
    public int Parent;
    public int PreviousSibling;
    public int NextSibling;
    public int FirstAttribute;
    public int FirstNamespace;
    public int NodeType;
    public int BaseURI;
    public boolean IsEmptyElement;
    public int LocalName;
    public int NamespaceURI;
    public int Prefix;
    public int Value;
    public int XmlLang;
    public int LineNumber;
    public int LinePosition;

    public DTMXPathLinkedNode2() {}

    /**
     * Overwrites every field of slot; this list, EqualsByValue and hashCode must cover the same
     * fields whenever one is added.
     */
    @Override
    public void CloneTo(DTMXPathLinkedNode2 slot) {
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
     * Creates a default instance and fills it through CloneTo.
     */
    @Override
    public DTMXPathLinkedNode2 Clone() {
        DTMXPathLinkedNode2 clonedItem = new DTMXPathLinkedNode2();
        this.CloneTo(clonedItem);
        return clonedItem;
    }

    /**
     * Meets Object.clone by delegating to Clone rather than using Object's own copying.
     */
    @Override
    public Object clone() {
        return Clone();
    }


    /**
     * Every field is a primitive compared with ==, so BaseURI, LocalName and the other int fields
     * match only when the numbers are identical; the chain stops at the first difference.
     */
    private boolean EqualsByValue(DTMXPathLinkedNode2 obj) {
        return obj.FirstChild == this.FirstChild
                && obj.Parent == this.Parent
                && obj.PreviousSibling == this.PreviousSibling
                && obj.NextSibling == this.NextSibling
                && obj.FirstAttribute == this.FirstAttribute
                && obj.FirstNamespace == this.FirstNamespace
                && obj.NodeType == this.NodeType
                && obj.BaseURI == this.BaseURI
                && obj.IsEmptyElement == this.IsEmptyElement
                && obj.LocalName == this.LocalName
                && obj.NamespaceURI == this.NamespaceURI
                && obj.Prefix == this.Prefix
                && obj.Value == this.Value
                && obj.XmlLang == this.XmlLang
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
        if (!(obj instanceof DTMXPathLinkedNode2)) return false;
        return EqualsByValue((DTMXPathLinkedNode2)obj);
    }

    /**
     * a must not be null because the call is made on it.
     */
    public static boolean equals(DTMXPathLinkedNode2 a, DTMXPathLinkedNode2 b) {
        return a.equals(b);
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + field, and int overflow
     * wraps. For example, IsEmptyElement true with every other field 0 adds 1, which seven later
     * steps multiply to 31^7 = 27512614111; that wraps modulo 2^32 to 1742810335.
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
        result = 31 * result + this.BaseURI;
        result = 31 * result + (this.IsEmptyElement ? 1 : 0);
        result = 31 * result + this.LocalName;
        result = 31 * result + this.NamespaceURI;
        result = 31 * result + this.Prefix;
        result = 31 * result + this.Value;
        result = 31 * result + this.XmlLang;
        result = 31 * result + this.LineNumber;
        result = 31 * result + this.LinePosition;
        return result;
    }
}
