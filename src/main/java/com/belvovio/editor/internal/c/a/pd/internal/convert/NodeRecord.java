/*
 * Holds one node's tree links as int indices, plus its names, namespace, value, base URI and
 * source position, with value semantics. copyTo copies every field into an existing record, and
 * copy and both clone methods build a fresh record through it. equals and hashCode both cover all
 * sixteen fields. Every field is public and mutable, so a record used as a hash key must not
 * change while it is stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * XML node properties.
 */
class NodeRecord extends GenericWrapper {

    /**
     * The six link fields and nodeType are plain ints holding indices or codes, not references to
     * other records.
     */
    public int firstChild;
    public int nextSibling;
    public int parent;
    public int previousSibling;
    public int firstAttribute;
    public int nextAttribute;
    public int nodeType;
    public String name;
    public boolean emptyElement;
    public String localName;
    public String namespaceUri;
    public String prefix;
    public String value;
    public String baseUri;
    /**
     * Source position, copied, compared and hashed like every other field.
     */
    public int lineNumber;
    public int columnNumber;

    public NodeRecord() {}

    /**
     * Shallow field-by-field copy in which strings are shared, harmless because String is
     * immutable; a null target throws NullPointerException at the first assignment.
     */
    public void copyTo(NodeRecord nodeRecord) {
        NodeRecord targetRecord = nodeRecord;
        {
            nodeRecord.firstChild = this.firstChild;
            targetRecord.nextSibling = this.nextSibling;
            targetRecord.parent = this.parent;
            targetRecord.previousSibling = this.previousSibling;
            targetRecord.firstAttribute = this.firstAttribute;
            targetRecord.nextAttribute = this.nextAttribute;
            targetRecord.nodeType = this.nodeType;
            targetRecord.name = this.name;
            targetRecord.emptyElement = this.emptyElement;
            targetRecord.localName = this.localName;
            targetRecord.namespaceUri = this.namespaceUri;
            targetRecord.prefix = this.prefix;
            targetRecord.value = this.value;
            targetRecord.baseUri = this.baseUri;
            targetRecord.lineNumber = this.lineNumber;
            targetRecord.columnNumber = this.columnNumber;
        }
    }

    /**
     * Builds an empty record and fills it through copyTo, so a field added later must be added
     * there to be copied.
     */
    public NodeRecord copy() {
        NodeRecord res = new NodeRecord();
        this.copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Ints and the flag compare with ==, strings through MapUtil.objectEquals; all sixteen fields
     * must match.
     */
    private boolean isEqualTo(NodeRecord record) {
        return record.firstChild == this.firstChild
                && record.nextSibling == this.nextSibling
                && record.parent == this.parent
                && record.previousSibling == this.previousSibling
                && record.firstAttribute == this.firstAttribute
                && record.nextAttribute == this.nextAttribute
                && record.nodeType == this.nodeType
                && MapUtil.objectEquals(record.name, this.name)
                && record.emptyElement == this.emptyElement
                && MapUtil.objectEquals(record.localName, this.localName)
                && MapUtil.objectEquals(record.namespaceUri, this.namespaceUri)
                && MapUtil.objectEquals(record.prefix, this.prefix)
                && MapUtil.objectEquals(record.value, this.value)
                && MapUtil.objectEquals(record.baseUri, this.baseUri)
                && record.lineNumber == this.lineNumber && record.columnNumber == this.columnNumber;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here with AssertionError; with them
        // disabled the reference check below returns false.
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true; // common equality
        }

        if (!(obj instanceof NodeRecord)) {
            return false;
        }

        NodeRecord record = (NodeRecord) obj;
        return this.isEqualTo(record);
    }

    /**
     * Calls equals on left, so a null left argument throws NullPointerException.
     */
    public static boolean areEqual(NodeRecord left, NodeRecord right) {
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        // Folds the same sixteen fields as isEqualTo with multiplier 31 and lets int overflow
        // wrap; null strings and a false flag add 0, so a record with all ints 0 and all strings
        // null hashes to 0.
        int hash = this.firstChild;
        hash = 31 * hash + this.nextSibling;
        hash = 31 * hash + this.parent;
        hash = 31 * hash + this.previousSibling;
        hash = 31 * hash + this.firstAttribute;
        hash = 31 * hash + this.nextAttribute;
        hash = 31 * hash + this.nodeType;
        hash = 31 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 31 * hash + (this.emptyElement == true ? 1 : 0);
        hash = 31 * hash + (this.localName != null ? this.localName.hashCode() : 0);
        hash = 31 * hash + (this.namespaceUri != null ? this.namespaceUri.hashCode() : 0);
        hash = 31 * hash + (this.prefix != null ? this.prefix.hashCode() : 0);
        hash = 31 * hash + (this.value != null ? this.value.hashCode() : 0);
        hash = 31 * hash + (this.baseUri != null ? this.baseUri.hashCode() : 0);
        hash = 31 * hash + this.lineNumber;
        hash = 31 * hash + this.columnNumber;
        return hash;
    }

    /**
     * Returns an independent record, the same result as clone.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The argument must be a NodeRecord, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object clone) {
        this.copyTo((NodeRecord) clone);
    }

}
