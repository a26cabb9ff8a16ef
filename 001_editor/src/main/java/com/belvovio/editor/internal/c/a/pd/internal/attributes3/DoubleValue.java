/*
 * Converts a raw result to a double in the constructor according to its source kind, storing NaN
 * when text does not parse; getDouble returns the stored number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.xpath.DomNodeNavigator;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Double wrapper for result values.
 */
public class DoubleValue extends AttributeValue {

    /**
     * Left at 0.0 when a branch assigns nothing, as for false or a null iterator.
     */
    private double value;

    public DoubleValue(Object rawValue, int typeCode) {
        switch (typeCode) {
            case 0: {
                this.value = TypeHelper.toValue(rawValue, double.class);
                break;
            }
            case 1: {
                // One-element array acting as an out parameter; whatever the helper leaves in it
                // after a failed parse is replaced by NaN below.
                double[] resultWrapper = { this.value };
                boolean parsed = DoubleHelper.tryParseDouble((String) rawValue, resultWrapper);
                this.value = resultWrapper[0];
                if (!parsed) {
                    this.value = Double.NaN;
                }
                break;
            }
            case 2: {
                // true maps to 1 and false leaves the value at 0.
                if (TypeHelper.toValue(rawValue, boolean.class)) {
                    this.value = 1;
                }
                break;
            }
            case 3: {
                NodeIterator nodeIterator = TypeHelper.asType(rawValue, NodeIterator.class);
                if (nodeIterator != null) {
                    // Only the first node the iterator yields is read, and its text content is
                    // parsed like a string: "42" gives 42.0 and "x" gives NaN.
                    nodeIterator.moveNext();
                    String nodeText = ((DomNodeNavigator) nodeIterator.current()).currentNode().getTextContent();
                    double[] resultWrapper = { this.value };
                    boolean parsed = DoubleHelper.tryParseDouble(nodeText, resultWrapper);
                    this.value = resultWrapper[0];
                    this.value = (parsed) ? value : Double.NaN;
                }
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public double getDouble() {
        return this.value;
    }
}
