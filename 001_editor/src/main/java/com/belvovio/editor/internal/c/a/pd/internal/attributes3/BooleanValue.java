/*
 * Converts a raw result to a boolean once, in the constructor, using rules picked by the source
 * kind; getBoolean then returns the stored flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.xpath.DomNodeNavigator;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Boolean wrapper for result values.
 */
public class BooleanValue extends AttributeValue {
    /**
     * Starts false, so any branch that assigns nothing, such as an empty string or a null
     * iterator, yields false.
     */
    private boolean value;

    public BooleanValue(Object rawValue, int typeCode) {
        switch (typeCode) {
            case 0: {
                double d = TypeHelper.toValue(rawValue, double.class);
                // Zero and NaN become false and every other number becomes true: 0.5 and -3 give
                // true, while -0.0 compares equal to 0 and gives false.
                this.value = (d == 0 || DoubleHelper.isNaN(d)) ? false: true;
                break;
            }
            case 2: {
                this.value = TypeHelper.toValue(rawValue, boolean.class);
                break;
            }
            case 3: {
                NodeIterator nodeIterator = TypeHelper.asType(rawValue, NodeIterator.class);
                if (nodeIterator != null) {
                    nodeIterator.moveNext();
                    String nodeText = ((DomNodeNavigator) nodeIterator.current()).currentNode().getTextContent();
                    // The one-element array serves as an out parameter for the parse helper.
                    boolean[] resultWrapper = { this.value };
                    boolean parseFailed = !BooleanHelper.tryParseBoolean(nodeText, resultWrapper);
                    this.value = resultWrapper[0];
                    // Text that is not a boolean literal still counts as true when the first node
                    // has any text at all, so "abc" yields true.
                    if (parseFailed) {
                        this.value = nodeText != null;
                    }
                }
                break;
            }
            case 1: {
                if (((String) rawValue).length() != 0) {
                    this.value = true;
                }
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public boolean getBoolean() {
        return value;
    }
}
