/*
 * Holds the outcome of one XPath evaluation. The constructor settles the reported result type,
 * builds an AttributeValue view over the raw result and records the document revision. iterateNext
 * and getInvalidIteratorState compare that revision with the current one, while the other
 * accessors read from the view.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.attributes3.AttributeValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.results.ResultList;

/**
 * An implementation of {@link IXPathResult} interface.
 */
public class XPathResultImpl extends DOMObject implements IXPathResult {
    // maps the return type of the compiled expression to the result type reported when ANY_TYPE is requested
    private static final Dictionary2<Integer, Integer> NEXT_RESULT_TYPE = new Dictionary2<Integer, Integer>();

    static {
        // Keys are compiled return types and values are the types reported for ANY_TYPE; for
        // example, return type 2 is reported as 3.
        NEXT_RESULT_TYPE.addItem(1, 2);
        NEXT_RESULT_TYPE.addItem(2, 3);
        NEXT_RESULT_TYPE.addItem(3, 4);
        NEXT_RESULT_TYPE.addItem(0, 1);
    }

    private final int resultType;
    private final AttributeValue value;
    private HtmlDocument document;
    private ResultList resultSet;
    private long expectedRevision;

    /**
     * Creates a new instance for result returned by XPath evaluation.
     */
    public XPathResultImpl(Object navigator, int resultType, int underlyingType, HtmlDocument document) {
        // An explicitly requested type is kept as is; only ANY_TYPE goes through the table.
        this.resultType = resultType == IXPathResult.ANY_TYPE ? NEXT_RESULT_TYPE.get_Item(underlyingType) : resultType;
        this.value = AttributeValue.create(navigator, this.resultType, underlyingType, document);
        this.document = document;
        // Any later change of document.revision makes iterateNext throw.
        this.expectedRevision = document.revision;
    }

    @Override
    public Node iterateNext() {
        // check that the document has not been modified since result have been created
        if (expectedRevision != document.revision) {
            throw DOMExceptionFactory.createInvalidStateError();
        }

        // then advance to next position
        if (value.getIterator().moveNext()) {
            // The node is read from the iterator's owner after moveNext, which for
            // ChildNodeIterator is where moveNext has just put it; the owner must be a
            // DomNodeNavigator.
            return ((DomNodeNavigator) value.getIterator().getOwner()).currentNode();
        } else {
            // null marks the end of the iteration.
            return null;
        }
    }

    @Override
    public int getResultType() {
        return resultType;
    }

    @Override
    public int getSnapshotLength() {
        return value.getNodeList().size();
    }

    @Override
    public Node snapshotItem(int index) {
        // Indices at or past the snapshot length give null rather than an error.
        return index < value.getNodeList().size() ? (Node) value.getNodeList().get_Item(index) : null;
    }

    @Override
    public boolean getInvalidIteratorState() {
        // Runs the same staleness test as iterateNext but reports it instead of throwing.
        return expectedRevision != document.revision;
    }

    @Override
    public double getNumberValue() {
        return value.getDouble();
    }

    @Override
    public String getStringValue() {
        return value.getString();
    }

    @Override
    public boolean getBooleanValue() {
        return value.getBoolean();
    }

    @Override
    public Node getSingleNodeValue() {
        return value.getNode();
    }
}
