/*
 * Wraps a value of one requested result kind, built from a raw value whose own kind is given by a
 * source code. create picks the subclass from the requested kind and passes it the raw value and
 * source code. The subclass converts the value in its constructor and overrides only its own
 * getter, so asking for any other kind throws a type error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class AttributeValue {
    /**
     * sourceType is passed through unchanged; the subclasses read 0 as a number, 1 as a string, 2
     * as a boolean and 3 as a node iterator, and throw for codes they do not handle.
     */
    public static AttributeValue create(Object value, int valueType, int sourceType, HtmlDocument document) {
        // valueType: 1 number, 2 string, 3 boolean, 4-5 node iterator, 6-7 node snapshot, 8-9 single node
        switch (valueType) {
            case 1: {
                return new DoubleValue(value, sourceType);
            }
            case 2: {
                return new StringValue(value, sourceType);
            }
            case 3: {
                return new BooleanValue(value, sourceType);
            }
            case 4:
            case 5: {
                return new NodeIteratorValue(value, sourceType, document);
            }
            case 6:
            case 7: {
                return new NodeListValue(value, sourceType);
            }
            case 8:
            case 9: {
                return new NodeValue(value, sourceType);
            }
        }

        // Any valueType outside 1 to 9, such as 0 or 10, yields null rather than an exception.
        return null;
    }

    /**
     * Each getter throws by default; a DoubleValue, for example, answers getDouble but throws from
     * getString.
     */
    public double getDouble() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }

    public String getString() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }

    public boolean getBoolean() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }

    public NodeIterator getIterator() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }

    public GenericList<Node> getNodeList() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }

    public Node getNode() {
        throw DOMExceptionFactory.createTypeErrorWithDescription();
    }
}
