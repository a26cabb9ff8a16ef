/*
 * Holds a node iterator as the result for the iterator kinds, accepting only a node-iterator
 * source and throwing a type error for anything else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * NodeIterator wrapper for result values.
 */
public class NodeIteratorValue extends AttributeValue {
    private final NodeIterator value;

    public NodeIteratorValue(Object rawValue, int typeCode, HtmlDocument document) {
        switch (typeCode) {
            case 3: {
                // The iterator is stored without being advanced here, so the caller does its own
                // moveNext calls.
                this.value = TypeHelper.asType(rawValue, NodeIterator.class);
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public NodeIterator getIterator() {
        return value;
    }
}
