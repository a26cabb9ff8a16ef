/*
 * Declares the result of an XPath evaluation and the codes that pick its form; getResultType
 * reports which code applies, and the getters and node methods read the value in that form.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * The result of evaluating an XPath expression: a number, string, boolean, one node, or nodes
 * as an iterator or a snapshot, as the result type says.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "XPathResult")
public interface IXPathResult {
    /**
     * ANY_TYPE lets the expression yield its natural form; the other nine codes ask for one
     * particular form.
     */
    int ANY_TYPE = 0;
    int NUMBER_TYPE = 1;
    int STRING_TYPE = 2;
    int BOOLEAN_TYPE = 3;
    /**
     * Codes 4 and 5 give iterators read through iterateNext, 6 and 7 give snapshots read through
     * snapshotItem and getSnapshotLength, and 8 and 9 give one node through getSingleNodeValue.
     */
    int UNORDERED_NODE_ITERATOR_TYPE = 4;
    int ORDERED_NODE_ITERATOR_TYPE = 5;
    int UNORDERED_NODE_SNAPSHOT_TYPE = 6;
    int ORDERED_NODE_SNAPSHOT_TYPE = 7;
    int ANY_UNORDERED_NODE_TYPE = 8;
    int FIRST_ORDERED_NODE_TYPE = 9;

    @DOMNameAttribute(name = "resultType")
    int getResultType();

    @DOMNameAttribute(name = "numberValue")
    double getNumberValue();

    @DOMNameAttribute(name = "stringValue")
    String getStringValue();

    @DOMNameAttribute(name = "booleanValue")
    boolean getBooleanValue();

    @DOMNameAttribute(name = "singleNodeValue")
    Node getSingleNodeValue();

    @DOMNameAttribute(name = "invalidIteratorState")
    boolean getInvalidIteratorState();

    @DOMNameAttribute(name = "snapshotLength")
    int getSnapshotLength();

    @DOMNameAttribute(name = "iterateNext")
    Node iterateNext();

    @DOMNameAttribute(name = "snapshotItem")
    Node snapshotItem(int index);
}
