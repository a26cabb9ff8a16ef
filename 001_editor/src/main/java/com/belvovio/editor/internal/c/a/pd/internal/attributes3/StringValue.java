/*
 * Converts a raw result to its string form in the constructor, choosing the rule by source kind,
 * and returns that string from getString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.xpath.DomNodeNavigator;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * String wrapper for result values.
 */
public class StringValue extends AttributeValue {
    /**
     * Remains null for a null iterator, and is null when a string source is itself null.
     */
    private String value;

    public StringValue(Object obj, int typeCode) {
        switch (typeCode) {
            case 1: {
                this.value = (String) obj;
                break;
            }
            case 0: {
                // Numbers are formatted through DoubleHelper with the number format returned by
                // CultureInfo2.
                this.value = DoubleHelper.formatDouble(TypeHelper.toValue(obj, double.class), CultureInfo2.getNumberFormat());
                break;
            }
            case 2: {
                // The text from formatBoolean goes through StringUtil.normalize before it is
                // stored.
                this.value = StringUtil.normalize(BooleanHelper.formatBoolean(TypeHelper.toValue(obj, boolean.class)));
                break;
            }
            case 3: {
                NodeIterator nodeIterator = TypeHelper.asType(obj, NodeIterator.class);
                if (nodeIterator != null) {
                    // Only the first node's text content is taken; any further nodes in the
                    // iterator are ignored.
                    nodeIterator.moveNext();
                    this.value = ((DomNodeNavigator) nodeIterator.current()).currentNode().getTextContent();
                }
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public String getString() {
        return this.value;
    }
}
